/*
 * Tests sign-in, its refusals, the links to registration and password recovery, logging out, and
 * the re-login dialog shown when the server no longer accepts the token. On the server side,
 * AppApi.tokens maps each issued token to its user, so sign-in and refusal are checked by looking
 * there. started() drains the screens the application started, so each call sees only what was
 * started since the previous one. Tests call it once before the step under test to discard earlier
 * screens.
 */
package com.ixtefen.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.R;
import com.ixtefen.util.GestureUtil;
import com.ixtefen.util.PreferenceUtil;
import com.ixtefen.util.UrlConfig;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppApi;
import testsupport.AppTest;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTest {

    @Test
    public void signInKeepsTheServersTokenAndUser() {
        AppApi.User user = signIn("13800000001", "secret1");
        IxteFenApplication app = IxteFenApplication.getInstance();
        // The token the app keeps must be one the server issued, and it maps back to the same user
        // object.
        assertEquals(user, AppApi.tokens.get(app.getToken()));
        assertEquals(user.id, app.getUid());
        Wait.until("the tabs marked for refresh", () -> app.isNeedRefresh()); // by the login broadcast
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        AppApi.register("13800000002", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone_num)).setText("13800000002");
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("wrong11");
        login.findViewById(R.id.btn_login).performClick();
        // The toast text comes with the server's answer, so it is awaited rather than read at
        // once.
        Wait.until("the refusal", () -> "登录密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(IxteFenApplication.getInstance().isLogin());
        // A refused sign-in issues no token.
        assertTrue(AppApi.tokens.isEmpty());
    }

    @Test
    public void anEmptyOrMalformedPhoneIsRefusedBeforeAnyRequest() {
        AppApi.register("13800000003", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.et_phone_num);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("secret1");
        // With only the password filled, the button starts disabled; any eleven-digit number
        // enables it, and the format is checked only on click.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        phone.setText("12345678901");
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        login.findViewById(R.id.btn_login).performClick();
        // Read at once: the format check runs on the click itself, before any request.
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        phone.setText("");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        // Neither click led to a sign-in, so no token exists.
        assertTrue(AppApi.tokens.isEmpty());
    }

    @Test
    public void registerAndForgotPasswordAreReachedFromTheLoginScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone_num)).setText("13800000004");
        login.findViewById(R.id.tv_register).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        // The typed phone number is passed on to the registration screen as the phone extra.
        assertEquals("13800000004", next.getStringExtra("phone"));
        login.findViewById(R.id.tv_forget_pwd).performClick();
        assertEquals(ForgetLoginPasswordActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logOutFromTheAccountScreenClearsTokenAndGesture() {
        AppApi.User user = signIn("13800000005", "secret1");
        // Drains the screens started by the sign-in, so the last assertion sees only what logout
        // starts.
        started();
        PushAgent push = PushAgent.getInstance(IxteFenApplication.getInstance());
        // The push alias is bound to the user id after sign-in; logout must remove it.
        Wait.until("the push alias", () -> user.id.equals(push.aliases.get(UrlConfig.ALIAS_TYPE)));
        PreferenceUtil.put(IxteFenApplication.getInstance(), PreferenceUtil.GESTURE_PASSWORD, "1235");
        GestureUtil.enableGesture(IxteFenApplication.getInstance());
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        my.findViewById(R.id.btn_logout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("您确定退出当前账户？", shadowOf(dialog).getMessage().toString());
        // The confirming button is the negative one, so that is the one clicked.
        assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        IxteFenApplication app = IxteFenApplication.getInstance();
        // Waits until the application has started a screen, which the logout broadcast leads to.
        Wait.until("the logout broadcast", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertTrue(my.isFinishing());
        Wait.until("the push alias removed", () -> !push.aliases.containsKey(UrlConfig.ALIAS_TYPE));
        assertFalse(app.isLogin());
        assertFalse(GestureUtil.hasGesture(app));
        assertFalse(GestureUtil.isGestureEnabled(app));
        // Only the main screen was started since the drain; MyActivity was built directly, not
        // started.
        assertEquals("[" + MainActivity.class.getName() + "]", started().toString());
    }

    @Test
    public void aTokenTheServerDroppedBringsTheReLoginDialog() {
        signIn("13800000006", "secret1");
        started();
        // The server forgets this token, so the next request made with it is refused.
        AppApi.expire(IxteFenApplication.getInstance().getToken());
        VerifyLoginPwdActivity verify = Robolectric.buildActivity(VerifyLoginPwdActivity.class).setup().get();
        ((EditText) verify.findViewById(R.id.et_login_pwd)).setText("secret1");
        verify.findViewById(R.id.btn_finish).performClick();
        // The dialog appears only after the verify request answers, hence the wait inside
        // reLoginDialog.
        AlertDialog dialog = reLoginDialog();
        assertEquals("登录已过期，请重新登录", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until("the logout", () -> !IxteFenApplication.getInstance().isLogin());
        assertTrue(started().contains(LoginActivity.class.getName()));

        // 40001: signed in on another device, the old token is no longer known
        signIn("13800000007", "secret1");
        started();
        // Signing the same user in again on the server issues a new token and leaves the app's old
        // one unknown, which gives a different refusal with a different message.
        AppApi.signIn(AppApi.users.get("13800000007"));
        VerifyLoginPwdActivity again = Robolectric.buildActivity(VerifyLoginPwdActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.et_login_pwd)).setText("secret1");
        again.findViewById(R.id.btn_finish).performClick();
        dialog = reLoginDialog();
        assertEquals("登录已失效，请重新登录", shadowOf(dialog).getMessage().toString());
        assertEquals("重新登录", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until("the logout", () -> !IxteFenApplication.getInstance().isLogin());
        assertTrue(started().contains(LoginActivity.class.getName()));
    }

    /** The screens started since the last call, in order. */
    private static List<String> started() {
        List<String> out = new ArrayList<>();
        // getNextStartedActivity removes each intent it returns, so the loop empties the queue.
        for (Intent i; (i = shadowOf(IxteFenApplication.getInstance()).getNextStartedActivity()) != null; )
            out.add(i.getComponent().getClassName());
        return out;
    }

    private static AlertDialog reLoginDialog() {
        // Waits for the latest dialog to be a showing AlertDialog, since it appears only after a
        // request answers.
        Wait.until("the re-login dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
