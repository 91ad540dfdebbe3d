/*
 * Tests the forgotten-password flow against the stub server: phone entry, the SMS code screen and
 * setting a new password, which ends signed in. The code typed is read from the stub's smsCodes
 * map, so no real message is needed. The second test checks the refusals that come before any code
 * is sent.
 */
package com.ixtefen.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppApi;
import testsupport.AppTest;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class ForgetLoginPasswordActivityTest extends AppTest {

    @Test
    public void aForgottenPasswordIsSetAnewWithTheSmsCode() {
        AppApi.User user = AppApi.register("13800000021", "oldpass1");
        ForgetLoginPasswordActivity forget = Robolectric.buildActivity(ForgetLoginPasswordActivity.class).setup().get();
        ((EditText) forget.findViewById(R.id.et_mobile)).setText("13800000021");
        forget.findViewById(R.id.btn_next).performClick();

        SMSVerifyActivity sms = next(forget, SMSVerifyActivity.class);
        ((EditText) sms.findViewById(R.id.et_sms_code)).setText(AppApi.smsCodes.get("13800000021"));
        sms.findViewById(R.id.btn_verification).performClick();

        LoginPwdSetActivity set = next(sms, LoginPwdSetActivity.class);
        ((EditText) set.findViewById(R.id.et_login_pwd)).setText("newpass1");
        set.findViewById(R.id.btn_finish).performClick();
        // Completion is waited for, then checked on the stub: the stored password has changed, and
        // the app's token maps back to this user.
        Wait.until("the sign-in", () -> IxteFenApplication.getInstance().isLogin());
        assertEquals("newpass1", user.password);
        assertEquals(user, AppApi.tokens.get(IxteFenApplication.getInstance().getToken()));
        assertEquals("登录密码设置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnknownOrMalformedPhoneIsRefused() {
        ForgetLoginPasswordActivity forget = Robolectric.buildActivity(ForgetLoginPasswordActivity.class).setup().get();
        EditText phone = forget.findViewById(R.id.et_mobile);
        // Next starts disabled while the phone field is empty.
        assertFalse(forget.findViewById(R.id.btn_next).isEnabled());
        // 12345678901 fails the phone format check and is refused with a toast.
        phone.setText("12345678901");
        forget.findViewById(R.id.btn_next).performClick();
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        // 13800000022 is well formed but was never registered, so the refusal toast comes back and
        // no SMS code is stored for it.
        phone.setText("13800000022");
        forget.findViewById(R.id.btn_next).performClick();
        Wait.until("the refusal", () -> "该手机号尚未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppApi.smsCodes.containsKey("13800000022"));
    }
}
