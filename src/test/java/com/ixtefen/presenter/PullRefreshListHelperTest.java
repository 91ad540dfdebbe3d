/*
 * Checks PullRefreshListHelper on a two-row MyRefreshListView. A short pull springs back, and a
 * long pull refreshes once and not again while refreshing. refreshComplete collapses the header,
 * and the footer loads more until it is disabled. The counters are raised by the listener handed
 * to the helper. The list is measured and laid out before any touch so that its header and footer
 * exist as children.
 */
package com.ixtefen.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixtefen.view.customviews.MyRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** PullRefreshListHelper (first commit) driving the bank-card / trading-record list: pull down to refresh, tap the footer to load more. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PullRefreshListHelperTest {

    /**
     * Counts of listener calls, which the assertions read after each gesture.
     */
    final int[] refreshes = {0};
    final int[] loads = {0};

    /**
     * Sends DOWN at y=10, a MOVE every 20px from 30 up to the target, then UP at the target. For
     * 60 the moves are at 30 and 50. For 400 there are 19 moves, from 30 to 390.
     */
    private void pull(MyRefreshListView list, float to) {
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (float y = 30; y <= to; y += 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, to, 0));
    }

    @Test
    public void pullPastTheHeaderRefreshesOnceAndTheFooterLoadsMoreUntilDisabled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyRefreshListView list = new MyRefreshListView(activity, null);
        activity.setContentView(list);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        PullRefreshListHelper helper = new PullRefreshListHelper(activity, list, new MyRefreshListView.IMyListViewListener() {
            @Override
            public void onRefresh() {
                refreshes[0]++;
            }

            @Override
            public void onLoadMore() {
                loads[0]++;
            }
        }, null);
        // An exact 480x800 measure and layout give the list real children, so getChildAt can
        // return the header and footer.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Child 0 is the header. Its height and text show the pull state.
        TextView header = (TextView) list.getChildAt(0);

        pull(list, 60);   // a short pull springs back
        assertEquals(0, refreshes[0]);
        assertEquals(0, header.getLayoutParams().height);

        pull(list, 400);
        assertEquals(1, refreshes[0]);
        assertTrue(header.getText().toString().startsWith("正在刷新"));
        // A second long pull during a refresh must not call onRefresh again.
        pull(list, 400);  // already refreshing: no second request
        assertEquals(1, refreshes[0]);

        helper.refreshComplete();
        assertEquals(0, header.getLayoutParams().height);
        pull(list, 60);
        // After a completed refresh, the header shows the last-updated time on the next pull.
        assertTrue(header.getText().toString().contains("最后更新："));

        // The footer is the list's last child.
        View footer = list.getChildAt(list.getChildCount() - 1);
        footer.performClick();
        // While a load is running, a second click does not call onLoadMore again.
        footer.performClick();  // still loading
        assertEquals(1, loads[0]);
        // refreshComplete also ends the loading state, so the next footer click loads again.
        helper.refreshComplete();
        footer.performClick();
        assertEquals(2, loads[0]);
        helper.refreshComplete();
        helper.disableLoadMore();
        // After disableLoadMore the footer is gone and further clicks load nothing.
        assertEquals(View.GONE, footer.getVisibility());
        footer.performClick();
        assertEquals(2, loads[0]);
    }
}
