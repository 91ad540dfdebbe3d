package com.ixtefen.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
public class LoginActivityTest extends AppTest {

    @Test
    public void signInKeepsTheServersTokenAndUser() {
        AppApi.User user = signIn("13800000001", "secret1");
        IxteFenApplication app = IxteFenApplication.getInstance();
        assertEquals(user, AppApi.tokens.get(app.getToken()));
        assertEquals(user.id, app.getUid());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        AppApi.register("13800000002", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone_num)).setText("13800000002");
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("wrong11");
        login.findViewById(R.id.btn_login).performClick();
        Wait.until("the refusal", () -> "登录密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(IxteFenApplication.getInstance().isLogin());
        assertTrue(AppApi.tokens.isEmpty());
    }
}
