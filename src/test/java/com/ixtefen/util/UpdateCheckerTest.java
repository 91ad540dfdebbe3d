/*
 * Checks what UpdateChecker shows for the update service's answer, which the test sets through
 * UmengUpdateAgent's static fields. newest is the reply and downloads records started downloads.
 * With app version 1.0, no reply gives a "latest" toast and the same version gives no dialog. A
 * newer reply shows a dialog whose message is the text after "###", and the part before it is
 * stored in shared preferences. Accepting an optional update dismisses the dialog and keeps the
 * page open. A required update cannot be cancelled and finishes the page.
 */
package com.ixtefen.util;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixtefen.view.activity.BaseActivity;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** UpdateChecker: what the update service's answer makes the app show (app version 1.0). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UpdateCheckerTest {

    /**
     * A minimal BaseActivity with a blank FrameLayout and no-op init hooks, giving the checker a
     * real activity for dialogs and toasts.
     */
    public static class Host extends BaseActivity {
        public int setLayoutById() { return 0; }
        public View setLayoutByView() { return new FrameLayout(this); }
        public void initViews() { }
        public void initPresenter() { }
        public void initData() { }
    }

    /**
     * A new host is built for each test, because JUnit creates a new instance per test method.
     */
    private final Host activity = Robolectric.buildActivity(Host.class).setup().get();

    /**
     * The static reply and download list outlive a test. Clearing them makes each test start with
     * no newer version and no downloads.
     */
    @After
    public void forget() {
        UmengUpdateAgent.newest = null;
        UmengUpdateAgent.downloads.clear();
    }

    @Test
    public void manualCheckSaysCurrentUntilANewerVersionThenOffersIt() {
        // With newest null, the manual check toasts that the app is current. Idling the main
        // looper runs the posted work before the assertion.
        new UpdateChecker().checkUpdateSafely(activity);
        shadowOf(getMainLooper()).idle();
        assertEquals("当前已经是最新版本", ShadowToast.getTextOfLatestToast());

        // 1.0 equals the app's own version, so no dialog may appear.
        UmengUpdateAgent.newest = new UpdateResponse("1.0", "同一版本");
        new UpdateChecker().checkUpdateSafely(activity);
        shadowOf(getMainLooper()).idle();
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        // The reply text is "mode###message": "optional" is the mode and "修复问题" is the dialog
        // message.
        UpdateResponse v12 = UmengUpdateAgent.newest = new UpdateResponse("1.2", "optional###修复问题");
        new UpdateChecker().checkUpdateSafely(activity);
        shadowOf(getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本1.2", shadowOf(dialog).getTitle().toString());
        assertEquals("修复问题", shadowOf(dialog).getMessage().toString());
        // Accepting must start a download of this exact reply, dismiss the dialog and leave the
        // activity running.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(v12, UmengUpdateAgent.downloads.get(0));
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // The mode before "###" is saved under KEY_VERSION_UPDATE.
        assertEquals("optional", SharedPreferencesUtil.getString(activity, SharedPreferencesUtil.KEY_VERSION_UPDATE, ""));

        // A later check, after the download started, shows a downloading toast instead of a new
        // dialog.
        new UpdateChecker().checkUpdateSafely(activity);
        shadowOf(getMainLooper()).idle();
        assertEquals("更新包正在下载", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void requiredUpdateCannotBeDismissedAndClosesThePageToDownload() {
        UpdateResponse v2 = UmengUpdateAgent.newest = new UpdateResponse("2.0", "required###请更新到新版本");
        new UpdateChecker().checkUpdate(activity);
        shadowOf(getMainLooper()).idle();
        // The dialog is read as a plain Dialog. Its texts are gathered from the decor view in tree
        // order: title, message, then the button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        List<TextView> texts = new ArrayList<TextView>();
        collect(dialog.getWindow().getDecorView(), texts);
        assertEquals("发现新版本2.0", texts.get(0).getText().toString());
        assertEquals("请更新到新版本", texts.get(1).getText().toString());
        assertEquals("required", SharedPreferencesUtil.getString(activity, SharedPreferencesUtil.KEY_VERSION_UPDATE, ""));
        Button update = (Button) texts.get(2);
        assertEquals("更新", update.getText().toString());
        update.performClick();
        assertEquals(v2, UmengUpdateAgent.downloads.get(0));
        // Accepting a required update finishes the activity once the download has started.
        assertTrue(activity.isFinishing());
    }

    /**
     * Walks the tree depth-first and keeps TextViews, Buttons included, that have non-empty text.
     * Skipping empty ones keeps indices 0 to 2 as title, message and button.
     */
    private static void collect(View view, List<TextView> out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
