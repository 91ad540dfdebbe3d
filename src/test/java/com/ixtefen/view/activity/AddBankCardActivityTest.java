/*
 * Signs in, fills the card number and bank phone on the add-card screen and presses next, then
 * checks which screen follows and what it shows.
 */
package com.ixtefen.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.ixtefen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppTest;

@RunWith(RobolectricTestRunner.class)
public class AddBankCardActivityTest extends AppTest {

    @Test
    public void cardAndPhoneTypedLeadToTheSmsCode() {
        signIn("13800000041", "secret1");
        AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        // the first commit borrows the login-password screen's layout and title
        assertEquals("[返回, 修改登录密码, 隐藏, 隐藏, 完成, 下一步, IxteFen]", texts(add.getWindow().getDecorView()).toString());
        ((EditText) add.findViewById(R.id.card_number_et)).setText("6222021000123456781");
        ((EditText) add.findViewById(R.id.bank_phone)).setText("13812345678");
        add.findViewById(R.id.mNextStep).performClick();
        // The SMS screen must be the activity the add-card screen started, and the add-card screen
        // finishes so it leaves the back stack.
        SMSVerifyActivity sms = next(add, SMSVerifyActivity.class);
        assertTrue(add.isFinishing());
        // 下一步 hands the SMS screen no phone or session (the presenter is made but never called)
        assertEquals(null, sms.getIntent().getExtras());
        // With no extras, the phone in the sent-to line prints as null.
        assertEquals("[返回, 输入验证码, 验证码已发送至手机null, 60秒后重新发送, 下一步, IxteFen]", texts(sms.getWindow().getDecorView()).toString());
    }
}
