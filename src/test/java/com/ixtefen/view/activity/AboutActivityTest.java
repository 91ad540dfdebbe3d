/*
 * Drives the about screen through a full activity lifecycle. It checks the shown version, then
 * clicks version update twice: once with no newer release, and once with a release set on the
 * update agent's static field. Finally it follows the about-us entry to the web view screen.
 */
package com.ixtefen.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.ixtefen.R;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTest;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest extends AppTest {

    /**
     * Clears the static newest release after each test, so a release offered here does not carry
     * over into later tests in the same process.
     */
    @After
    public void forget() {
        UmengUpdateAgent.newest = null;
    }

    @Test
    public void aboutShowsTheVersionChecksForUpdatesAndOpensAboutUs() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(texts(about.getWindow().getDecorView()).contains("V1.0"));

        about.findViewById(R.id.version_update).performClick();
        Wait.until("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("当前已经是最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // From here the agent reports release 1.2, so the same click that gave a toast now shows
        // an offer dialog titled with that version.
        UmengUpdateAgent.newest = new UpdateResponse("1.2", "optional###修复问题");
        about.findViewById(R.id.version_update).performClick();
        Wait.until("the offer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本1.2", shadowOf(dialog).getTitle().toString());

        about.findViewById(R.id.about_us).performClick();
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url").endsWith("/about/us"));
    }
}
