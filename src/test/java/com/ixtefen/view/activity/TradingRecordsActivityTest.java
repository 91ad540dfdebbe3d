/*
 * Opens the trading records screen, waits for its list to fill, and checks the rows by the visible
 * strings that texts from AppTest collects. One test drags the list down to start a
 * pull-to-refresh and checks that the number of data rows doubles. The other clicks a row and
 * builds the detail screen from the intent it started.
 */
package com.ixtefen.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.ixtefen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import testsupport.AppTest;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class TradingRecordsActivityTest extends AppTest {

    @Test
    public void theListShowsTheRecordsByMonthAndAPullLoadsThemAgain() {
        TradingRecordsActivity activity = Robolectric.buildActivity(TradingRecordsActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.trading_recirds_listview);
        // The rows arrive after setup, so the wait ends only once more than two child views are
        // laid out.
        Wait.until("the rows", () -> list.getChildCount() > 2);
        List<String> texts = texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("交易记录",
                "2015年1月", "100元充值", "1月9日 15:03", "-100.00", "支付处理中", "2015年2月", "2月9日 15:03")));
        // getCount includes header and footer views, so these are subtracted to leave two data
        // rows.
        assertEquals(2, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // A synthetic drag at x 100: down at y 50, a move to y 400, then up at y 400 within 20 ms,
        // a 350-pixel pull the test expects to start a refresh.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 400, 0));
        // Straight after the release, before the reload finishes, the list shows its refreshing
        // text.
        assertTrue(texts(list).contains("正在刷新..."));
        Wait.until("the refresh", () -> "下拉刷新".equals(ShadowToast.getTextOfLatestToast()));
        // the presenter adds its two sample records again to the ones it holds
        assertEquals(4, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void aRowOpensTheDetail() {
        TradingRecordsActivity activity = Robolectric.buildActivity(TradingRecordsActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.trading_recirds_listview);
        Wait.until("the rows", () -> list.getChildCount() > 2);
        // Clicks position 1 through the list's own item-click path; the toast then names that
        // position.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        assertEquals("点击1!", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TradingRecordsDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen is built from the captured intent, so it receives whatever extras the
        // list put on it.
        TradingRecordsDetailActivity detail = Robolectric.buildActivity(TradingRecordsDetailActivity.class, next).setup().get();
        assertTrue(texts(detail.getWindow().getDecorView()).contains("交易详情"));
    }
}
