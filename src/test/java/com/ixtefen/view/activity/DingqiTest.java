/*
 * Covers the fixed-term borrows: investing from a borrow's row in the products tab, the amount
 * checks on the invest screen, and the paged list of the user's own investments. investIn waits
 * for the borrow list to load, then clicks a row's buy button through the adapter. It then waits
 * for the invest screen to show the expected amount left, which the tests also use to confirm how
 * much a borrow has left after an investment.
 */
package com.ixtefen.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.ixtefen.R;
import com.ixtefen.view.adapter.DingqiInvestListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.Arrays;

import stubserver.AppApi;
import testsupport.Wait;

/** The fixed-term borrows (定期): investing in one, my fixed-term list. */
@RunWith(RobolectricTestRunner.class)
public class DingqiTest extends InvestTest {

    /** The invest screen of a borrow, opened from its row in the products tab (which loads the account too). */
    Activity investIn(int row, final String left) {
        Activity main = openProductsTab();
        // A one-slot array lets the wait's lambda store the list it finds, since a lambda cannot
        // assign a local variable.
        final ListView[] borrows = new ListView[1];
        Wait.until("the borrows", () -> (borrows[0] = borrowList(main.getWindow().getDecorView())) != null
                && borrows[0].getAdapter().getCount() > row);
        // The row view is built straight from the adapter rather than taken from the laid-out
        // list, so any row index can be clicked.
        borrows[0].getAdapter().getView(row, null, borrows[0]).findViewById(R.id.Btn_buy).performClick();
        final Activity invest = next(DingqiInvestActivity.class);
        // left is the remaining-amount text the borrow must show, for example 100000.00元 for row 1
        // before any investment.
        Wait.until("the borrow's figures", () -> shown(invest).contains(left));
        return invest;
    }

    /**
     * Depth-first search of the view tree for the first ListView backed by a
     * DingqiInvestListAdapter. It returns null when there is none, which keeps the wait in
     * investIn polling.
     */
    static ListView borrowList(View v) {
        if (v instanceof ListView && ((ListView) v).getAdapter() instanceof DingqiInvestListAdapter)
            return (ListView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = borrowList(((ViewGroup) v).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }

    @Test
    public void investingTakesTheBalanceAndShowsInMyList() {
        AppApi.User user = signIn("13800000031", "secret1");
        user.balance = new BigDecimal("1000.00");
        // Row 1 has 100000.00 left before investing.
        Activity invest = investIn(1, "100000.00元");
        ((EditText) invest.findViewById(R.id.EditT_purchase_amount)).setText("500");
        invest.findViewById(R.id.Btn_buy).performClick();
        answered();
        Activity result = next(DingqiInvestResultActivity.class);
        assertTrue(shown(result).toString(), shown(result).toString().contains("投资金额：500.00元"));
        assertTrue(invest.isFinishing()); // the invest screen under it closes, the result stays until 完成
        assertFalse(result.isFinishing());
        result.findViewById(R.id.Btn_action).performClick();
        assertTrue(result.isFinishing());
        assertEquals("500.00", AppApi.amount(user.balance));
        // 500 of the 1000 leaves the balance and moves into collected_capital.
        assertEquals("500.00", AppApi.amount(user.money("collected_capital")));

        DingqiListActivity list = open(DingqiListActivity.class, null);
        assertTrue(shown(list).toString(), shown(list).containsAll(Arrays.asList("500.00", "11.09")));
        assertEquals(Arrays.asList(Arrays.asList("车贷宝 A002", "投资金额(元)", "500.00", "期限", "90天", "待收收益(元)", "11.09")),
                rows(list.mListViews.get(0)));
        // Opening the same borrow again must show 100000 − 500 = 99500.00 left.
        investIn(1, "99500.00元");
    }

    @Test
    public void theAmountRulesAndTheRechargeOffer() {
        AppApi.User user = signIn("13800000032", "secret1");
        user.balance = new BigDecimal("1000.00");
        // Row 4 has 20000.00 left.
        Activity invest = investIn(4, "20000.00元");
        EditText amount = (EditText) invest.findViewById(R.id.EditT_purchase_amount);
        amount.setText("50");
        invest.findViewById(R.id.Btn_buy).performClick();
        // The toast is read right after the click with no answered(), so the minimum check must
        // complete within the click.
        assertEquals("起投金额100元", ShadowToast.getTextOfLatestToast());
        amount.setText("19950");
        invest.findViewById(R.id.Btn_buy).performClick();
        // 19950 would leave 20000 − 19950 = 50, under the 100 minimum, so the screen asks for the
        // whole remainder instead.
        assertEquals("剩余的金额已不足起投额，不差这一点了亲，全投了吧", ShadowToast.getTextOfLatestToast());
        amount.setText("1500");
        invest.findViewById(R.id.Btn_buy).performClick();
        // The over-balance dialog is read only after the main looper has run for 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("您的可用余额为1000.00元，不足以购买1500.00元",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("1000.00", AppApi.amount(user.balance));
        assertEquals("0.00", AppApi.amount(user.money("collected_capital")));
    }

    @Test
    public void myListLoadsMoreUntilTheLastPage() {
        AppApi.User user = signIn("13800000033", "secret1");
        user.balance = new BigDecimal("1200.00");
        // Twelve investments of 100 use up the 1200.00 balance exactly and make twelve entries,
        // two more than the ten on the first page.
        for (int i = 0; i < 12; i++)
            call("/dinvest/invest?borrow_id=102&invest_money=100");
        DingqiListActivity list = open(DingqiListActivity.class, null);
        assertEquals(10, rows(list.mListViews.get(0)).size());
        list.mListViews.get(0).loadMore(); // what pulling up the tab in progress does
        answered();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(12, rows(list.mListViews.get(0)).size());
        // The scroll view's private load flag is read by reflection; false means pulling up no
        // longer asks for more once the last page is in.
        assertFalse((Boolean) ReflectionHelpers.getField(list.mPullRefreshScrollView, "mPullLoadEnabled"));
    }
}
