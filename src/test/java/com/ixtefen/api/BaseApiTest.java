/*
 * Robolectric tests that drive the app's API classes against the local StubServer, whose AppApi
 * static maps (users, tokens, smsCodes, invitations) serve both to seed and to check server state.
 * Each test starts from a reset server and a bare Activity used as context. Results arrive through
 * one PresenterCallback that stores the success or failure object, and Wait.until polls for it
 * because answers come back on other threads.
 */
package com.ixtefen.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.ixtefen.R;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.LoginBean;
import com.ixtefen.bean.LoginUrlParameBean;
import com.ixtefen.bean.RegisterBean;
import com.ixtefen.bean.SetLoginPasswordBean;
import com.ixtefen.presenter.PresenterCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppApi;
import stubserver.StubServer;
import testsupport.Wait;

/** Requests of the app's API classes, as the presenters make them, through HttpManager and StringResponseHandler. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseApiTest {
    static final String PHONE = "13800138000";
    Activity activity;
    /**
     * Written by the callback and polled by Wait.until; null means no answer has arrived yet.
     */
    Object success, failure;
    final PresenterCallback callback = new PresenterCallback() {
        public <T> void onSuccess(T t) {
            // A null result is stored as the text "null", so a success without a body still ends
            // the wait.
            success = t == null ? "null" : t;
        }

        public <T> void onFail(T t) {
            failure = t;
        }
    };

    @Before
    public void setUp() {
        // Puts the server back in its reset state so tests do not see each other's users or
        // tokens.
        StubServer.start().reset();
        // A plain Activity serves as context and as owner of the toasts and dialogs the APIs
        // raise.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Returns the LoginApi so a test can inspect its loadingDialog.
     */
    LoginApi login(String password) {
        LoginUrlParameBean bean = new LoginUrlParameBean();
        bean.setPhone(PHONE);
        bean.setPassword(password);
        LoginApi api = new LoginApi();
        api.login(activity, callback, bean);
        return api;
    }

    @Test
    public void loginReturnsTheServersToken() {
        AppApi.User user = AppApi.register(PHONE, "pass1234");
        LoginApi api = login("pass1234");
        // The request runs asynchronously, so right after the call the loading dialog is still
        // showing.
        assertTrue(api.loadingDialog.isShowing());
        Wait.until("login answer", () -> success != null);
        LoginBean login = (LoginBean) success;
        // The returned token must map to the registered user in the server's token table.
        assertSame(user, AppApi.tokens.get(login.token));
        assertEquals(PHONE, login.user.phone);
        assertEquals("0.00", login.account.amount_availble);
        // Once the answer is handled, the API has cleared its dialog reference.
        assertNull(api.loadingDialog);
    }

    @Test
    public void serverErrorsReachOnFailWithTheServersMessage() {
        AppApi.register(PHONE, "pass1234");
        login("wrong");
        Wait.until("answer", () -> failure != null);
        assertEquals("登录密码错误", ((BaseBean) failure).getRespErrorMsg());
        assertNull(ShadowToast.getTextOfLatestToast()); // requestWithFlag: the screen tells the error itself

        // Cleared so the next Wait.until waits for the new answer rather than the old one.
        failure = null;
        new SendVcodeApi().sendVerificationCode(activity, "no-such-session", 1, callback);
        Wait.until("answer", () -> failure != null);
        assertEquals("验证已失效，请重新获取验证码", ((BaseBean) failure).getRespErrorMsg());
        assertEquals("验证已失效，请重新获取验证码", ShadowToast.getTextOfLatestToast()); // request: toasts it
        // The failed login created no session token on the server.
        assertTrue(AppApi.tokens.isEmpty());
    }

    @Test
    public void unknownOrExpiredTokenRaisesTheReLoginDialog() {
        String token = AppApi.signIn(AppApi.register(PHONE, "pass1234"));
        new AuthPasswordModel().verifyPassword(activity, "not-a-token", "pass1234", callback);
        // An unknown token reaches neither callback method; the API raises a re-login dialog
        // instead.
        Wait.until("dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("登录已失效，请重新登录", shadowOf(dialog).getMessage().toString());
        assertEquals("重新登录", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertTrue(shadowOf(dialog).isCancelable());

        AppApi.expire(token);
        new AuthPasswordModel().verifyPassword(activity, token, "pass1234", callback);
        // Waits for a new dialog, not the one left from the first call.
        Wait.until("dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        AlertDialog expired = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("登录已过期，请重新登录", shadowOf(expired).getMessage().toString());
        // Unlike the unknown-token dialog, the expired-session dialog cannot be cancelled.
        assertFalse(shadowOf(expired).isCancelable());
        assertNull(success);
        assertNull(failure);
    }

    @Test
    public void noNetworkAnswersNoConnectionWithoutARequest() {
        AppApi.register(PHONE, "pass1234");
        // With no active network, the app's connectivity check fails before any request is made.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        login("pass1234");
        // No Wait.until here: the failure arrives synchronously with status "-1".
        assertEquals("-1", ((BaseBean) failure).getRespStatusCode());
        assertEquals(activity.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
        assertTrue(AppApi.tokens.isEmpty()); // answered at once, before any request could be made
    }

    @Test
    public void unreachableServerAnswersConnectError() {
        String url = System.getProperty(StubServer.API_URL);
        // Nothing normally listens on loopback port 1, so the request cannot connect. The property
        // is read per request, which is why changing it here takes effect, and the finally block
        // restores it so later tests reach the stub server again.
        System.setProperty(StubServer.API_URL, "http://127.0.0.1:1");
        try {
            new SendVcodeApi().sendVerificationCode(activity, "s", 1, callback);
            Wait.until("answer", () -> failure != null);
        } finally {
            System.setProperty(StubServer.API_URL, url);
        }
        // A failed connection reports status "-200" together with the connect_error toast.
        assertEquals("-200", ((BaseBean) failure).getRespStatusCode());
        assertEquals(activity.getString(R.string.connect_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerChecksTheSmsCodeThenSetsThePassword() {
        // Marks the phone as invited with code I7; registration must accept this and record it as
        // the inviter.
        AppApi.invitations.put(PHONE, "I7");
        new RegisterApi().register(activity, PHONE, "I7", callback);
        Wait.until("register", () -> success != null);
        RegisterBean reg = (RegisterBean) success;
        success = null;
        // Picks whichever of the two codes differs from the one the server stored, so this check
        // is always wrong.
        new CheckVcodeApi().checkVerificationCode(activity, reg.sms_sessionid, "000000".equals(AppApi.smsCodes.get(PHONE)) ? "111111" : "000000", 1, callback);
        Wait.until("wrong code", () -> failure != null);
        assertEquals("短信验证码错误", ((BaseBean) failure).getRespErrorMsg());

        // The correct code, taken from the server's record for this phone.
        new CheckVcodeApi().checkVerificationCode(activity, reg.sms_sessionid, AppApi.smsCodes.get(PHONE), 1, callback);
        Wait.until("right code", () -> success != null);
        success = null;
        PasswordRequestParams params = new PasswordRequestParams();
        params.setType(1);
        params.setSmsSessionId(reg.sms_sessionid);
        params.setPassword("secret88");
        new SetPasswordApi().setLoginPassword(activity, callback, params);
        Wait.until("password set", () -> success != null);
        AppApi.User user = AppApi.users.get(PHONE);
        // Setting the password signs the user in: the returned token maps to the stored user,
        // whose password and inviter are then checked.
        assertSame(user, AppApi.tokens.get(((SetLoginPasswordBean) success).token));
        assertEquals("secret88", user.password);
        assertEquals("I7", user.invitedBy);
    }
}
