/*
 * Drives the current-product screens end to end against the stub server. It checks both the text
 * the screens show and the server-side user's balance and integrate_huoqi_money holding
 * afterwards. Each test signs in with its own phone number, sets a starting balance, then clicks
 * through the details, buy or redeem screens, calling answered() after each submit before
 * asserting. A holding comes either from the buy screen or from call on the purchase route.
 */
package com.ixtefen.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtefen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import stubserver.AppApi;
import testsupport.Wait;

/** The current product (活期宝): details, buying and redeeming. */
@RunWith(RobolectricTestRunner.class)
public class CurrentProductTest extends InvestTest {

    @Test
    public void buyingMovesMoneyIntoTheHoldingAndRedeemingBack() {
        AppApi.User user = signIn("13800000011", "secret1");
        // Buying 300 from this 1000.00 leaves 700.00 in the balance and 300.00 held; redeeming 100
        // then gives 800.00 and 200.00.
        user.balance = new BigDecimal("1000.00");
        Activity details = open(CurrentDetailsActivity.class, null);
        details.findViewById(R.id.btn_current_details_buy).performClick();
        Activity buy = next(PurchaseFinanceActivity.class);
        // The buy screen shows the available balance with thousands separators, as 1,000.00.
        assertTrue(shown(buy).toString(), shown(buy).contains("1,000.00元"));
        ((EditText) buy.findViewById(R.id.EditT_purchase_amount)).setText("300");
        buy.findViewById(R.id.Btn_buy).performClick();
        answered();
        Activity bought = next(PurchaseFinanceResultActivity.class);
        assertTrue(shown(bought).toString(), shown(bought).contains("成功购买300.00元"));
        assertEquals("700.00", AppApi.amount(user.balance));
        assertEquals("300.00", AppApi.amount(user.money("integrate_huoqi_money")));

        // Reopened so the details screen loads the holding the purchase just created.
        details = open(CurrentDetailsActivity.class, null);
        assertEquals("300.00", ((TextView) details.findViewById(R.id.tv_current_details_up_assets)).getText().toString());
        details.findViewById(R.id.btn_current_details_redeem).performClick();
        Activity redeem = next(RedeemActivity.class);
        // The redeem screen offers the whole 300.00 holding.
        assertTrue(shown(redeem).toString(), shown(redeem).contains("300.00元"));
        ((EditText) redeem.findViewById(R.id.EditT_amount)).setText("100");
        redeem.findViewById(R.id.Btn_action).performClick();
        answered();
        Activity redeemed = next(RedeemResultActivity.class);
        assertTrue(shown(redeemed).toString(), shown(redeemed).contains("赎回资金100.00元已转入账户余额"));
        assertEquals("800.00", AppApi.amount(user.balance));
        assertEquals("200.00", AppApi.amount(user.money("integrate_huoqi_money")));
    }

    @Test
    public void aLargeAmountIsRedeemedToTheCent() {
        AppApi.User user = signIn("13800000018", "secret1");
        user.balance = new BigDecimal("2000000.00");
        // The call buys 1,500,000 through the route, so the redeem screen starts with that holding
        // without using the buy screen.
        call("/pre/post?money=1500000");
        Activity details = open(CurrentDetailsActivity.class, null);
        details.findViewById(R.id.btn_current_details_redeem).performClick();
        Activity redeem = next(RedeemActivity.class);
        ((EditText) redeem.findViewById(R.id.EditT_amount)).setText("1234567.89");
        redeem.findViewById(R.id.Btn_action).performClick();
        answered();
        next(RedeemResultActivity.class);
        assertEquals("265432.11", AppApi.amount(user.money("integrate_huoqi_money")));
    }

    @Test
    public void theAccountTabShowsTheBalanceAfterAPurchase() {
        AppApi.User user = signIn("13800000014", "secret1");
        user.balance = new BigDecimal("1000.00");
        MainActivity main = startMain(new Intent());
        ((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(3).performClick();
        Wait.until("the account", () -> texts(main.findViewById(R.id.center_layout)).contains("1,000.00"));
        answered();
        Activity buy = open(PurchaseFinanceActivity.class, null);
        ((EditText) buy.findViewById(R.id.EditT_purchase_amount)).setText("800");
        buy.findViewById(R.id.Btn_buy).performClick();
        answered();
        next(PurchaseFinanceResultActivity.class).findViewById(R.id.Btn_action).performClick();
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(main); // back on the main screen
        // After buying 800 from 1000.00, the resumed account page must show the remaining 200.00.
        Wait.until("the new balance", () -> texts(main.findViewById(R.id.center_layout)).contains("200.00"));
    }

    @Test
    public void anAmountUnderTheMinimumOrOverTheBalanceIsRefused() {
        AppApi.User user = signIn("13800000012", "secret1");
        user.balance = new BigDecimal("1000.00");
        Activity buy = open(PurchaseFinanceActivity.class, null);
        EditText amount = (EditText) buy.findViewById(R.id.EditT_purchase_amount);
        // 0.5 is below the one-yuan minimum that the toast names.
        amount.setText("0.5");
        buy.findViewById(R.id.Btn_buy).performClick();
        answered();
        // A refusal is read from the latest toast, because no result screen opens.
        assertEquals("1元起购", ShadowToast.getTextOfLatestToast());
        amount.setText("1500");
        buy.findViewById(R.id.Btn_buy).performClick();
        answered();
        // the account's amount_availble is the balance: the purchase limit refuses first
        assertEquals("您当前最多可购买1000.0元", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt moved any money.
        assertEquals("1000.00", AppApi.amount(user.balance));
        assertEquals("0.00", AppApi.amount(user.money("integrate_huoqi_money")));
    }

    @Test
    public void theRedeemAmountCannotGoOverTheHolding() {
        AppApi.User user = signIn("13800000013", "secret1");
        user.balance = new BigDecimal("1000.00");
        // A 300 holding is bought through the route, and the later 730.00 balance shows it came
        // out of the 1000.00.
        call("/pre/post?money=300");
        Activity details = open(CurrentDetailsActivity.class, null);
        details.findViewById(R.id.btn_current_details_redeem).performClick();
        Activity redeem = next(RedeemActivity.class);
        EditText amount = (EditText) redeem.findViewById(R.id.EditT_amount);
        amount.setText("301");
        // the field drops the digit that goes over the holding
        assertEquals("30", amount.getText().toString());
        // The click submits the trimmed 30, so the holding falls to 270.00 and the balance rises
        // from 700.00 to 730.00.
        redeem.findViewById(R.id.Btn_action).performClick();
        answered();
        next(RedeemResultActivity.class);
        assertEquals("730.00", AppApi.amount(user.balance));
        assertEquals("270.00", AppApi.amount(user.money("integrate_huoqi_money")));
    }
}
