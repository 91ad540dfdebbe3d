/*
 * Tests the borrow-investment list screen, its paging and the detail page reached from an invest
 * result, against the test server's app API. Each test signs in, sets the server-side user's
 * balance, places investments with call(), which carries the app's sign-in token, then opens
 * HuanlesongListActivity through open(), which returns only once its loading dialogs are gone.
 * Rows are read with rows() straight from each tab's adapter. In these tests index 0 of mListViews
 * lists investments in borrows still raising, index 1 those in fully raised ones, and index 2
 * stays empty. The detail tests click the result's left button and read the HTML of the address
 * the opened web page loaded.
 */
package com.ixtefen.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.R;
import com.ixtefen.bean.HuanlesongInvestBean;
import com.ixtefen.bean.HuanlesongItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.Arrays;

import stubserver.AppApi;
import testsupport.Wait;

/** My borrow investments (欢乐送): the list by status, its paging, and the invest result's detail link. */
@RunWith(RobolectricTestRunner.class)
public class HuanlesongTest extends InvestTest {

    /** As Android would start the manifest's activity: nothing in the app starts it. */
    static HuanlesongListActivity openList() {
        return open(HuanlesongListActivity.class, new Intent(RuntimeEnvironment.getApplication(), HuanlesongListActivity.class));
    }

    @Test
    public void myInvestmentsShowByStatus() {
        AppApi.User user = signIn("13800000051", "secret1");
        user.balance = new BigDecimal("60000.00");
        call("/dinvest/invest?borrow_id=101&invest_money=50000"); // raised in full: repaying
        call("/dinvest/invest?borrow_id=102&invest_money=500");
        HuanlesongListActivity list = openList();
        // Borrow 102 only took 500, so it stays on the first tab; the 50000 that filled borrow 101
        // moves that investment to the second.
        assertEquals(Arrays.asList(Arrays.asList("车贷宝 A002", "投资金额(元)", "500.00", "期限", "90天", "待收收益(元)", "11.09")),
                rows(list.mListViews.get(0)));
        assertEquals(Arrays.asList(Arrays.asList("车贷宝 A001", "投资金额(元)", "50000.00", "期限", "30天", "待收收益(元)", "328.75")),
                rows(list.mListViews.get(1)));
        assertTrue(rows(list.mListViews.get(2)).isEmpty());
    }

    @Test
    public void eachListLoadsMoreUntilTheLastPage() {
        AppApi.User user = signIn("13800000052", "secret1");
        user.balance = new BigDecimal("1200.00");
        // Twelve investments of 100 spend the 1200.00 balance exactly, two more than the first
        // load shows.
        for (int i = 0; i < 12; i++)
            call("/dinvest/invest?borrow_id=102&invest_money=100");
        HuanlesongListActivity list = openList();
        assertEquals(10, rows(list.mListViews.get(0)).size());
        list.mListViews.get(0).loadMore(); // what pulling up the tab in progress does
        // Waits out the next page's loading dialog, so the second page's rows reach the adapter
        // before they are counted.
        answered();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(12, rows(list.mListViews.get(0)).size());
        // With all twelve loaded, the scroll view no longer offers pull-to-load; the flag is read
        // by reflection.
        assertFalse((Boolean) ReflectionHelpers.getField(list.mPullRefreshScrollView, "mPullLoadEnabled"));
    }

    @Test
    public void theInvestResultLinksToTheInvestmentsDetail() throws Exception {
        AppApi.User user = signIn("13800000053", "secret1");
        user.balance = new BigDecimal("1000.00");
        call("/dinvest/invest?borrow_id=102&invest_money=500");
        HuanlesongListActivity list = openList();
        ListView rowsView = find(list.mListViews.get(0), ListView.class);
        HuanlesongInvestBean invested = new HuanlesongInvestBean();
        invested.invest_money = "500.00";
        // The id is taken from the listed row, so the result screen points at the investment the
        // server actually holds.
        invested.invest_id = ((HuanlesongItemBean) rowsView.getAdapter().getItem(0)).id;
        // as WebViewActivity starts it after a borrow invest
        HuanlesongInvestResultActivity result = open(HuanlesongInvestResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HuanlesongInvestResultActivity.class)
                        .putExtra("LicaigouInvestBean", invested));
        String html = detail(result);
        assertTrue(html, html.contains("车贷宝 A002") && html.contains("500.00元"));
    }

    /** The page the invest result's 查看投资详情 opens, as the stand-in answers it. */
    static String detail(HuanlesongInvestResultActivity result) throws Exception {
        // The click starts a WebViewActivity; webPage() skips any other started screens to build
        // that one and fetches the address it loaded.
        result.findViewById(R.id.Btn_left).performClick();
        return webPage();
    }

    @Test
    public void anInvestmentMadeFromAWebPageOpens() throws Exception {
        AppApi.User user = signIn("13800000054", "secret1");
        user.balance = new BigDecimal("1000.00");
        startMain(null);
        // Waits for the app's copy of the account, loaded through the main screen, to show the
        // server's balance before the invest link is followed.
        Wait.until("the account", () -> "1000.00".equals(IxteFenApplication.getInstance().getUserInfo().use_money));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", server.root + "/about/faq").putExtra("title", "")).setup().get();
        // Hands the web view client the link a page would follow to invest 500 in borrow 102, as
        // if the page navigated to it.
        shadowOf(page.mWebView).getWebViewClient().shouldOverrideUrlLoading(page.mWebView,
                "h5tonative://invest?money=500&investProjectId=102&orderSn=O7&awardTitle=gift&awardPrice=5");
        // The page finishes once the order is placed, and the result screen it started is then
        // taken from its started intents.
        Wait.until("the order", page::isFinishing);
        HuanlesongInvestResultActivity result = Robolectric.buildActivity(HuanlesongInvestResultActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        String html = detail(result);
        assertTrue(html, html.contains("车贷宝 A002") && html.contains("500.00元"));
    }
}
