/*
 * Robolectric test of the settings screen MyActivity for a signed-in user. It reads the masked
 * phone and the push status from the rendered texts and follows each menu item to the screen it
 * starts. It checks the feedback entry through FeedbackAPI's opened counter, and confirms that the
 * logout dialog signs the user out and closes the screen.
 */
package com.ixtefen.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import testsupport.AppTest;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest extends AppTest {

    /**
     * Clicks an item and names what it started: the target class when the intent has a component,
     * otherwise its action. getNextStartedActivity consumes the intent, so each call sees only the
     * start caused by that click.
     */
    private static String next(MyActivity my, int item) {
        my.findViewById(item).performClick();
        Intent next = shadowOf(my).getNextStartedActivity();
        return next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    @Test
    public void settingsShowTheAccountLinkItsScreensAndLogOut() {
        signIn("13800000001", "secret1");
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        List<String> texts = texts(my.getWindow().getDecorView());
        // Each value is the text right after its label, so indexOf(label) + 1 picks the value in
        // that row.
        assertEquals("138****0001", texts.get(texts.indexOf("手机号码") + 1));
        assertEquals("已开启", texts.get(texts.indexOf("推送设置") + 1));

        assertEquals(ModifyLoginPwdActivity.class.getName(), next(my, R.id.login_pwd));
        assertEquals(GestureSwitchActivity.class.getName(), next(my, R.id.gesture_pwd));
        assertEquals(NotificationSwitchActivity.class.getName(), next(my, R.id.layout_notification));
        assertEquals(AboutActivity.class.getName(), next(my, R.id.about));
        my.findViewById(R.id.common_problem).performClick();
        assertTrue(shadowOf(my).getNextStartedActivity().getStringExtra("url").endsWith("/about/faq"));
        // The counter is read before the click, so the check holds whatever count earlier tests
        // left in it.
        int opened = FeedbackAPI.opened;
        my.findViewById(R.id.feedback).performClick();
        assertEquals(opened + 1, FeedbackAPI.opened);

        my.findViewById(R.id.btn_logout).performClick();
        // The confirming choice is the dialog's negative button, and it is clicked only once it is
        // attached to the window.
        Button ok = ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE);
        Wait.until("the dialog", () -> ok.isAttachedToWindow());
        ok.performClick();
        Wait.until("the logout", () -> my.isFinishing());
        assertFalse(IxteFenApplication.getInstance().isLogin());
        assertTrue(my.isFinishing());
    }
}
