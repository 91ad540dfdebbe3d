/*
 * Tests the signed-in user's login-password screens against the stub server: changing the password
 * on ModifyLoginPwdActivity and checking it on VerifyLoginPwdActivity. Each test signs in with a
 * known password, builds the screen with Robolectric, types into its fields and clicks btn_finish.
 * It then waits for a toast or for the screen to finish. Assertions look at both the screen and
 * the server's user record, query log and token map.
 */
package com.ixtefen.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.R;
import com.ixtefen.util.GestureUtil;
import com.ixtefen.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppApi;
import testsupport.AppTest;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class ModifyLoginPwdActivityTest extends AppTest {

    @Test
    public void theLoginPasswordIsChanged() {
        AppApi.User user = signIn("13800000031", "oldpass1");
        IxteFenApplication app = IxteFenApplication.getInstance();
        // A gesture lock is set up first, so the test can show that the password change leaves it
        // on.
        PreferenceUtil.put(app, PreferenceUtil.GESTURE_PASSWORD, "1236");
        GestureUtil.enableGesture(app);
        // setup() takes the activity through create, start and resume, so its fields can be typed
        // into at once.
        ModifyLoginPwdActivity modify = Robolectric.buildActivity(ModifyLoginPwdActivity.class).setup().get();
        ((EditText) modify.findViewById(R.id.et_old_login_pwd)).setText("oldpass1");
        ((EditText) modify.findViewById(R.id.et_new_login_pwd)).setText("newpass1");
        modify.findViewById(R.id.btn_finish).performClick();
        // The screen finishes itself once the server accepts the change.
        Wait.until("the change", () -> modify.isFinishing());
        assertEquals("登录密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass1", user.password);
        assertFalse(server.queries.get("/user/chg_pwd").contains("pass1")); // the passwords are not in the address
        // the server's new token is the one the app now sends
        Wait.until("the new token", () -> AppApi.tokens.get(IxteFenApplication.getInstance().getToken()) == user);
        // the same account carries on: its phone, its gesture lock, and a greeting with the account it signs in with
        assertEquals("13800000031", PreferenceUtil.getPhone(app));
        assertTrue(GestureUtil.isGestureEnabled(app));
        VerifyLoginPwdActivity verify = Robolectric.buildActivity(VerifyLoginPwdActivity.class).setup().get();
        assertEquals("欢迎回来，13800000031", ((TextView) verify.findViewById(R.id.tv_account)).getText().toString());
    }

    @Test
    public void aWrongOldPasswordIsRefused() {
        AppApi.User user = signIn("13800000032", "oldpass1");
        ModifyLoginPwdActivity modify = Robolectric.buildActivity(ModifyLoginPwdActivity.class).setup().get();
        ((EditText) modify.findViewById(R.id.et_old_login_pwd)).setText("wrongpw1");
        ((EditText) modify.findViewById(R.id.et_new_login_pwd)).setText("newpass1");
        modify.findViewById(R.id.btn_finish).performClick();
        Wait.until("the refusal", () -> "原登录密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused change leaves the server's stored password as it was.
        assertEquals("oldpass1", user.password);
    }

    @Test
    public void theLoginPasswordIsVerifiedAndWrongOnesCounted() {
        signIn("13800000033", "secret1");
        VerifyLoginPwdActivity verify = Robolectric.buildActivity(VerifyLoginPwdActivity.class).setup().get();
        EditText pwd = verify.findViewById(R.id.et_login_pwd);
        // Each wrong entry is answered by a toast and lowers retryCount; after the first it is 5.
        pwd.setText("wrong11");
        verify.findViewById(R.id.btn_finish).performClick();
        Wait.until("the refusal", () -> "登录密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, verify.retryCount);
        for (int i = 0; i < 6; i++) {
            // Clearing the toast each round makes the wait below see a new toast rather than the
            // previous one.
            ShadowToast.reset();
            verify.findViewById(R.id.btn_finish).performClick();
            Wait.until("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        }
        // Even after this lockout message, the correct password below is still accepted, and the
        // screen returns RESULT_OK.
        assertEquals("登录密码已连续输错6次，请稍后再试", ShadowToast.getTextOfLatestToast());
        pwd.setText("secret1");
        verify.findViewById(R.id.btn_finish).performClick();
        Wait.until("the check", () -> verify.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(verify).getResultCode());
    }
}
