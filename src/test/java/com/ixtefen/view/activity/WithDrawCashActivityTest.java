/*
 * Checks the withdrawal screen against the stub server. openWithdraw gives a signed-in user
 * identity details, a bound card and a balance of 500, opens the main screen's account tab,
 * presses its withdraw button and returns the started WithDrawCashActivity. One test withdraws 200
 * and checks the balance and the record the server kept. The other tries amounts that are too
 * large or zero, then the fill-all action, and checks that nothing starts and the balance is
 * unchanged.
 */
package com.ixtefen.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import stubserver.AppApi;
import testsupport.AppTest;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class WithDrawCashActivityTest extends AppTest {

    /** A user with identity, a bound card and 500 yuan; the account tab read, its 提现 pressed. */
    WithDrawCashActivity openWithdraw(AppApi.User user) {
        // These fields are set before the main screen loads, so the account tab sees a user with
        // an identity and a card.
        user.realname = "张三";
        user.idno = "110101199003071233";
        user.bankName = "中国工商银行";
        user.bankShortName = "icbc";
        user.bankCardNo = "6222021000123456781";
        user.balance = new BigDecimal("500.00");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        MainActivity main = startMain(new Intent());
        ((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(3).performClick();
        // Waits for both the withdraw button and the id number held by the application before
        // pressing the button.
        Wait.until("the account", () -> main.findViewById(R.id.btn_wealth_down_withdraw) != null
                && IxteFenApplication.getInstance().getIdNo() != null);
        main.findViewById(R.id.btn_wealth_down_withdraw).performClick();
        return RechargeActivityTest.next(WithDrawCashActivity.class);
    }

    @Test
    public void withdrawalLowersTheBalance() {
        AppApi.User user = signIn("13800000021", "secret1");
        WithDrawCashActivity withdraw = openWithdraw(user);
        Wait.until("the balance", () -> "500.00元".equals(((TextView) withdraw.findViewById(R.id.tv_withdraw_cash_balance)).getText().toString()));
        InvestTest.answered(); // the screen's other request too: its closing dialog would cancel the withdrawal
        ((EditText) withdraw.findViewById(R.id.et_withdraw_cash_money)).setText("200");
        withdraw.findViewById(R.id.bt_withdraw_cash_next_step).performClick();
        WithDrawCashResultActivity result = RechargeActivityTest.next(WithDrawCashResultActivity.class);
        assertTrue(withdraw.isFinishing());
        // 500 minus 200 leaves 300; compareTo is used because it ignores scale.
        assertEquals(0, new BigDecimal("300").compareTo(user.balance));
        // The withdrawal is stored as the user's first record, with kind cash.
        assertEquals("cash", user.records.get(0).optString("kind"));
    }

    @Test
    public void amountRules() {
        AppApi.User user = signIn("13800000022", "secret1");
        WithDrawCashActivity withdraw = openWithdraw(user);
        EditText money = withdraw.findViewById(R.id.et_withdraw_cash_money);
        assertFalse(withdraw.findViewById(R.id.bt_withdraw_cash_next_step).isEnabled()); // no amount, no 下一步
        money.setText("600");
        withdraw.findViewById(R.id.bt_withdraw_cash_next_step).performClick();
        // 600 exceeds the balance of 500, so it is refused with a toast naming both amounts.
        assertEquals("您当前可用余额为500.00元，小于提现金额600元", ShadowToast.getTextOfLatestToast());
        money.setText("0");
        withdraw.findViewById(R.id.bt_withdraw_cash_next_step).performClick();
        // Zero is refused as an invalid amount.
        assertEquals("请输入正确的提现金额", ShadowToast.getTextOfLatestToast());
        withdraw.findViewById(R.id.TextV_withdraw_all).performClick(); // 全部提现 fills in the balance
        assertEquals("500.00", money.getText().toString());
        // Neither refusal starts a screen or changes the balance.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertEquals(0, new BigDecimal("500").compareTo(user.balance));
    }
}
