/*
 * Robolectric tests of the products tab on the main screen, using inherited helpers
 * (openProductsTab, shown, rows, call, next, webPage, answered) against the stub server's invest
 * routes. The tests buy products through the stub API and read the tab's texts. They also press
 * its buy buttons, pull the fixed-term list up to page in more borrows, and open the banner and
 * notice pages. InvestRoutes.dinvest is a static list that the paging tests grow in place.
 * LiCaiFragment's chosen page index is static too and is reset after each test.
 */
package com.ixtefen.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixtefen.R;
import com.ixtefen.view.customviews.CycleImageLayout;
import com.ixtefen.view.customviews.pullToRefresh.PullToRefreshScrollView;
import com.ixtefen.view.fragment.LiCaiFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.AppApi;
import stubserver.InvestRoutes;
import testsupport.Wait;

/** The products tab (LiCaiFragment: current, plus and fixed-term pages) and where its buttons lead. */
@RunWith(RobolectricTestRunner.class)
public class ProductsTabTest extends InvestTest {

    @After
    public void firstPage() {
        LiCaiFragment.setForceIndex(0); // the page chosen stays chosen for the next main screen (a static)
    }

    /**
     * Collects, depth first, every view in the tree with the given id, the root included, so
     * repeated ids such as the per-product buy buttons all land in out in layout order.
     */
    static void byId(View v, int id, List<View> out) {
        if (v.getId() == id)
            out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                byId(((ViewGroup) v).getChildAt(i), id, out);
    }

    @Test
    public void theTabListsTheProductsAsTheServerHoldsThem() {
        AppApi.User user = signIn("13800000041", "secret1");
        // A balance of 1000.00 covers the three purchases below: 300 + 200 + 100 = 600.
        user.balance = new BigDecimal("1000.00");
        call("/pre/post?money=300");
        call("/plus_pre/post?money=200");
        call("/dinvest/invest?borrow_id=101&invest_money=100");
        MainActivity main = openProductsTab();
        List<String> shown = shown(main);
        // current: rate and what is left to buy; plus: top rate, left, starting rate
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("6.5", "4,999,700.00", "10.0", "1,999,800.00", "7.0%起息")));
        // The fixed-term rows come from DingqiTest.borrowList and are split into their texts. The
        // seed holds five borrows, and the first row shows name, tag, rate, term, amount left and
        // button text.
        List<List<String>> borrows = rows(DingqiTest.borrowList(main.getWindow().getDecorView()));
        assertEquals(5, borrows.size());
        assertEquals(Arrays.asList("车贷宝 A001", "新手", "8.0%", "30天", "可购49900.00元", "购买"), borrows.get(0));

        // Buy buttons share the id Btn_buy across the pages, so byId collects them in layout
        // order, and next() checks which activity each click starts.
        List<View> buy = new ArrayList<>();
        byId(main.getWindow().getDecorView(), R.id.Btn_buy, buy);
        buy.get(0).performClick();
        next(PurchaseFinanceActivity.class);
        buy.get(1).performClick();
        next(DingtoubaoPurchaseFinanceActivity.class);
    }

    /** The fixed-term page's rows after pulling it up twice as a person would (the app's first pull asks page 1 again). */
    List<List<String>> pulledUp(int borrows) throws Exception {
        // Clones the fifth seed borrow with a new id and name until the list holds borrows
        // entries. With the seed's 5 and borrows = 14, i runs from 6 to 14, adding ids 26 to 214
        // named D6 to D14.
        for (int i = InvestRoutes.dinvest.size() + 1; i <= borrows; i++) // more borrows than the seed's
            InvestRoutes.dinvest.add(new JSONObject(InvestRoutes.dinvest.get(4).toString()).put("id", "2" + i).put("name", "消费贷 D" + i));
        MainActivity main = openProductsTab();
        // Switches the tab to the page whose list is pulled below.
        main.findViewById(R.id.TextV_TabTitle0_2).performClick();
        PullToRefreshScrollView pull = find(main.getWindow().getDecorView(), PullToRefreshScrollView.class);
        for (int n = 0; n < 2; n++) {
            long look = System.currentTimeMillis() + 1500; // a person looks first: the tab's late reload answers, the list takes its height
            Wait.until("a look", () -> System.currentTimeMillis() > look);
            // Scrolling by the content's full height puts the list at its end, so the upward drag
            // that follows counts as a pull up.
            pull.getRefreshableView().scrollTo(0, pull.getRefreshableView().getChildAt(0).getHeight()); // to the end first
            // All four events share one timestamp: down at y 300, moves to 250 and then 50, and up
            // at 50, an upward drag of 250 pixels at x 50.
            long t = SystemClock.uptimeMillis();
            for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 250}, {MotionEvent.ACTION_MOVE, 50}, {MotionEvent.ACTION_UP, 50}})
                pull.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
            // Each pull's request is settled before the next pull starts.
            answered();
        }
        return rows(DingqiTest.borrowList(main.getWindow().getDecorView()));
    }

    @Test
    public void pullingUpAppendsTheNextBorrows() throws Exception {
        signIn("13800000042", "secret1");
        // With fourteen borrows and two pulls, the seed's first row stays first and the last clone
        // ends the list, so pages were appended in order, not replaced.
        List<List<String>> rows = pulledUp(14);
        assertEquals(14, rows.size());
        assertEquals("车贷宝 A001", rows.get(0).get(0));
        assertEquals("消费贷 D14", rows.get(13).get(0));
    }

    @Test
    public void aVisitorPullsUpTheNextBorrowsToo() throws Exception {
        // Without signing in, the same paging yields all 11 rows, and no alert dialog is shown at
        // any point.
        assertEquals(11, pulledUp(11).size());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theBannerAndTheNoticeShowAndOpenTheirPages() throws Exception {
        MainActivity main = openProductsTab();
        // The shown texts are passed as the failure message, so a miss prints what the tab did
        // show.
        assertTrue(shown(main).toString(), shown(main).contains("春节期间提现顺延至节后到账"));
        CycleImageLayout banner = find(main.getWindow().getDecorView(), CycleImageLayout.class);
        // The banner loads its picture asynchronously, so its first ImageView is clicked only once
        // it holds a drawable.
        Wait.until("the banner's picture", () -> find(banner, ImageView.class) != null
                && find(banner, ImageView.class).getDrawable() != null);
        find(banner, ImageView.class).performClick();
        assertTrue(webPage().contains("活动详情"));
        // The notice row opens a web page that holds the same notice text.
        main.findViewById(R.id.Layout_notice).performClick();
        assertTrue(webPage().contains("春节期间提现顺延至节后到账"));
    }
}
