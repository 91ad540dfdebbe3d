/*
 * Drives the sign-up flow on the emulated Android runtime against the stub server AppApi, whose
 * maps of users, invitations, SMS codes and tokens the tests both seed beforehand and read back
 * afterwards. Each test builds RegisterActivity and presses through to the following screen with
 * next from AppTest. Wait.until polls for results that appear later, such as toasts, dialogs,
 * filled fields or the signed-in state. The nested Inbox provider serves one fixed SMS body, so
 * the last test can feed the verify screen an incoming message.
 */
package com.ixtefen.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.EditText;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.R;
import com.ixtefen.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppApi;
import testsupport.AppTest;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends AppTest {

    @Test
    public void registerWithTheSmsCodeThenSetThePasswordAndIsSignedIn() {
        // Seeds an existing member with invite code I77 and an invitation linking the new phone to
        // that code, so typing the phone should make the screen fill the invite field without
        // input.
        AppApi.register("13900000001", "secret1").inviteCode = "I77";
        AppApi.invitations.put("13800000011", "I77");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.et_phone_num)).setText("13800000011");
        EditText invite = register.findViewById(R.id.et_invitation_code);
        // The invite code appears some time after the phone is typed, so the test polls for it
        // before pressing next; the later invitedBy assertion depends on this wait.
        Wait.until("the invite code", () -> "I77".equals(invite.getText().toString()));
        register.findViewById(R.id.btn_next).performClick();

        // The code is taken from the stub server's record of what it sent to this phone, not from
        // the screen.
        SMSVerifyActivity sms = next(register, SMSVerifyActivity.class);
        ((EditText) sms.findViewById(R.id.et_sms_code)).setText(AppApi.smsCodes.get("13800000011"));
        sms.findViewById(R.id.btn_verification).performClick();

        LoginPwdSetActivity set = next(sms, LoginPwdSetActivity.class);
        ((EditText) set.findViewById(R.id.et_login_pwd)).setText("Sun+moon#8"); // sent as typed
        set.findViewById(R.id.btn_finish).performClick();
        Wait.until("the sign-in", () -> IxteFenApplication.getInstance().isLogin());
        AppApi.User user = AppApi.users.get("13800000011");
        // The stored password must match the typed one exactly, including + which a form body
        // reads as a space if it is not escaped.
        assertEquals("Sun+moon#8", user.password);
        assertEquals("I77", user.invitedBy);
        // The token now held by the application must map to this same user in the stub server,
        // which shows the sign-in used the new account.
        assertEquals(user, AppApi.tokens.get(IxteFenApplication.getInstance().getToken()));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // After the password is set, the test expects the gesture setup screen to be started.
        next(set, GestureEditActivity.class);
    }

    @Test
    public void aWrongSmsCodeIsRefusedAndANewOneCanBeSent() {
        // The phone arrives as an intent extra, so next can be pressed without typing.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("phone", "13800000012")).setup().get();
        register.findViewById(R.id.btn_next).performClick();
        SMSVerifyActivity sms = next(register, SMSVerifyActivity.class);
        String first = AppApi.smsCodes.get("13800000012");
        ((EditText) sms.findViewById(R.id.et_sms_code)).setText(first.equals("000000") ? "111111" : "000000");
        sms.findViewById(R.id.btn_verification).performClick();
        Wait.until("the refusal", () -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code must start no further screen.
        assertTrue(shadowOf(sms).peekNextStartedActivity() == null);

        sms.findViewById(R.id.tv_get_verify_code_again).performClick();
        Wait.until("the new code", () -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        // Verification never succeeded, so no user may exist for this phone.
        assertFalse(AppApi.users.containsKey("13800000012"));
    }

    @Test
    public void aMalformedOrRegisteredPhoneIsRefused() {
        AppApi.register("13800000013", "secret1");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        EditText phone = register.findViewById(R.id.et_phone_num);
        // With the phone field empty, the next button starts disabled.
        assertFalse(register.findViewById(R.id.btn_next).isEnabled());
        // This number has eleven digits but fails the format check; the toast is read at once with
        // no Wait, so the refusal comes without a server reply.
        phone.setText("12345678901");
        register.findViewById(R.id.btn_next).performClick();
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        // An already registered phone is refused only after the server answers, which is why the
        // test waits for the dialog here.
        phone.setText("13800000013");
        register.findViewById(R.id.btn_next).performClick();
        Wait.until("the offer to sign in", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("该手机号已注册", shadowOf(dialog).getTitle().toString());
        assertEquals("您可以直接登录，或使用其他手机号注册", shadowOf(dialog).getMessage().toString());
        // The negative button finishes the register screen and leaves the phone stored in
        // preferences.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Wait.until("back to the login", () -> register.isFinishing());
        assertEquals("13800000013", PreferenceUtil.getPhone(register));
    }

    /** The inbox a test's incoming SMS lands in. */
    public static class Inbox extends ContentProvider {
        /**
         * Static, so every query in the process sees whatever the test last set, and the value
         * stays set after that test ends.
         */
        static String body;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Any query returns the same result whatever its uri, selection or sort: one row in a
            // single body column holding the current body, or null if none has been set.
            MatrixCursor c = new MatrixCursor(new String[]{"body"});
            c.addRow(new Object[]{body});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes are ignored: insert returns null, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void anIncomingSmsFillsTheCode() {
        Robolectric.setupContentProvider(Inbox.class, "sms");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("phone", "13800000014")).setup().get();
        register.findViewById(R.id.btn_next).performClick();
        SMSVerifyActivity sms = next(register, SMSVerifyActivity.class);
        // The code is wrapped in surrounding text, so the verify screen has to pick the digits out
        // of the body.
        Inbox.body = "【IxteFen】您的验证码是" + AppApi.smsCodes.get("13800000014") + "，10分钟内有效";
        // The test relies on the verify screen observing this uri and querying the inbox again
        // when it changes.
        sms.getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
        EditText code = sms.findViewById(R.id.et_sms_code);
        Wait.until("the code", () -> code.getText().toString().equals(AppApi.smsCodes.get("13800000014")));
        // Once the code is filled in, the verify button becomes enabled.
        assertTrue(sms.findViewById(R.id.btn_verification).isEnabled());
    }
}
