/*
 * Exercises the plus-plan screens against the stub server: buying on the purchase screen, listing
 * holdings on DingtoubaoListActivity, and redeeming a row once its holding period has passed.
 * InvestRoutes.elapse lets days pass for the server, as the interest and the enabled redeem button
 * later show. Checks read both the screens' text and the server-side user's balance and plus_money
 * holding. Index 1 of mListViews is the tab listing held items, whose rows carry the redeem
 * button.
 */
package com.ixtefen.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ixtefen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import stubserver.AppApi;
import stubserver.InvestRoutes;
import testsupport.Wait;

/** The "plus" plan (定投宝): buying, my plus list, redeeming after the holding period. */
@RunWith(RobolectricTestRunner.class)
public class DingtoubaoTest extends InvestTest {

    @Test
    public void buyingAddsAHoldingThatIsRedeemedAfterThirtyDays() {
        AppApi.User user = signIn("13800000021", "secret1");
        user.balance = new BigDecimal("1000.00");
        final Activity buy = open(DingtoubaoPurchaseFinanceActivity.class, null);
        // The plan's limit arrives later than the screen, so the test waits for it before checking
        // that the 1,000.00 balance is also shown.
        Wait.until("the plan's limit", () -> shown(buy).contains("2,000,000.00元"));
        assertTrue(shown(buy).toString(), shown(buy).containsAll(Arrays.asList("2,000,000.00元", "1,000.00元")));
        ((EditText) buy.findViewById(R.id.EditT_purchase_amount)).setText("300");
        buy.findViewById(R.id.Btn_buy).performClick();
        answered();
        Activity bought = next(DingtoubaoPurchaseFinanceResultActivity.class);
        assertTrue(shown(bought).toString(), shown(bought).contains("您已成功购买定投宝300.00元，30天后可赎回"));
        assertEquals("700.00", AppApi.amount(user.balance));
        assertEquals("300.00", AppApi.amount(user.money("plus_money")));

        // This moves past the 30-day holding period, so the row can be redeemed.
        InvestRoutes.elapse(31);
        DingtoubaoListActivity list = open(DingtoubaoListActivity.class, null);
        List<List<String>> held = rows(list.mListViews.get(1));
        assertEquals(1, held.size());
        // The row shows the amount, the 7.5% rate and the 赎回 label.
        assertTrue(held.get(0).toString(), held.get(0).containsAll(Arrays.asList("300.00", "7.5%", "赎回")));
        ListView rowsView = find(list.mListViews.get(1), ListView.class);
        // The row view is built straight from the adapter, and its btn is clicked to open the
        // redeem screen.
        rowsView.getAdapter().getView(0, null, rowsView).findViewById(R.id.btn).performClick();
        Activity redeem = next(DingtoubaoRedeemActivity.class);
        // The redeem screen offers the whole 300.00 holding.
        assertTrue(shown(redeem).toString(), shown(redeem).contains("300.00元"));
        ((EditText) redeem.findViewById(R.id.EditT_amount)).setText("100");
        redeem.findViewById(R.id.Btn_action).performClick();
        answered();
        Activity redeemed = next(DingtoubaoRedeemResultActivity.class);
        assertTrue(shown(redeemed).toString(), shown(redeemed).toString().contains("赎回本金：100.00元"));
        assertEquals("200.00", AppApi.amount(user.money("plus_money")));
        // 100 back with 31 days' interest at 7.5%
        assertEquals("800.64", AppApi.amount(user.balance));
    }

    @Test
    public void aLargeAmountIsRedeemedToTheCent() {
        AppApi.User user = signIn("13800000025", "secret1");
        user.balance = new BigDecimal("2000000.00");
        // The route sets up a 1,500,000 holding, and elapse moves it past the holding period;
        // redeeming 1,234,567.89 then leaves 265,432.11.
        call("/plus_pre/post?money=1500000");
        InvestRoutes.elapse(31);
        DingtoubaoListActivity list = open(DingtoubaoListActivity.class, null);
        ListView rowsView = find(list.mListViews.get(1), ListView.class);
        rowsView.getAdapter().getView(0, null, rowsView).findViewById(R.id.btn).performClick();
        Activity redeem = next(DingtoubaoRedeemActivity.class);
        ((EditText) redeem.findViewById(R.id.EditT_amount)).setText("1234567.89");
        redeem.findViewById(R.id.Btn_action).performClick();
        answered();
        next(DingtoubaoRedeemResultActivity.class);
        assertEquals("265432.11", AppApi.amount(user.money("plus_money")));
    }

    @Test
    public void anAmountUnderTheMinimumIsRefusedAndOneOverTheBalanceOffersRecharge() {
        AppApi.User user = signIn("13800000022", "secret1");
        user.balance = new BigDecimal("1000.00");
        final Activity buy = open(DingtoubaoPurchaseFinanceActivity.class, null);
        Wait.until("the plan's limit", () -> shown(buy).contains("2,000,000.00元"));
        EditText amount = (EditText) buy.findViewById(R.id.EditT_purchase_amount);
        // 50 is under the 100 minimum that the toast names.
        amount.setText("50");
        buy.findViewById(R.id.Btn_buy).performClick();
        answered();
        assertEquals("100元起投", ShadowToast.getTextOfLatestToast());

        amount.setText("1500");
        buy.findViewById(R.id.Btn_buy).performClick();
        // There is no answered() here: the shortfall dialog appears on the click itself and offers
        // to recharge 1500 − 1000 = 500.00.
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您的可用余额为1000.00元，不足以购买1500.00元", shadowOf(offer).getMessage().toString());
        assertEquals("充值500.00元", offer.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The short idle lets the recharge click open its next dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // no identity yet: recharging asks for it first
        assertEquals(buy.getString(R.string.purchase_finance_dialog_auth_info),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Neither the refusal nor the recharge offer moved any money.
        assertEquals("1000.00", AppApi.amount(user.balance));
        assertEquals("0.00", AppApi.amount(user.money("plus_money")));
    }

    @Test
    public void aHoldingCannotBeRedeemedBeforeThirtyDays() {
        AppApi.User user = signIn("13800000023", "secret1");
        user.balance = new BigDecimal("1000.00");
        // Bought with no time elapsed, so the row shows a countdown and its btn is disabled.
        call("/plus_pre/post?money=300");
        DingtoubaoListActivity list = open(DingtoubaoListActivity.class, null);
        ListView held = find(list.mListViews.get(1), ListView.class);
        View row = held.getAdapter().getView(0, null, held);
        assertTrue(texts(row).toString(), texts(row).contains("29天后可赎回"));
        assertFalse(row.findViewById(R.id.btn).isEnabled());
    }

    @Test
    public void myHoldingsLoadMoreUntilTheLastPage() {
        AppApi.User user = signIn("13800000024", "secret1");
        user.balance = new BigDecimal("1200.00");
        // 1200.00 is exactly twelve purchases of 100.
        for (int i = 0; i < 12; i++)
            call("/plus_pre/post?money=100");
        DingtoubaoListActivity list = open(DingtoubaoListActivity.class, null);
        // The first page holds ten rows.
        assertEquals(10, rows(list.mListViews.get(1)).size());
        list.mListViews.get(1).loadMore(); // what pulling up the held tab does
        answered();
        // Idling for a second lets the appended page reach the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(12, rows(list.mListViews.get(1)).size());
        // With all 12 rows loaded, pull-to-load is switched off on the scroll view; the test reads
        // that field by reflection.
        assertFalse((Boolean) ReflectionHelpers.getField(list.mPullRefreshScrollView, "mPullLoadEnabled"));
    }
}
