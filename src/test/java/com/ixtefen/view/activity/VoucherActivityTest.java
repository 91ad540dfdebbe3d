/*
 * Checks the voucher screen's three tabs, each a fragment in the ViewPager's
 * VoucherFragmentPageAdapter holding a refreshable list of sample vouchers. The helper tabs builds
 * a new screen, and the helper tab selects a page and waits for its fragment to create its view
 * and fill its list. One test checks every tab's rows and empty-state view. The other presses a
 * row's button and follows the intent into the detail screen.
 */
package com.ixtefen.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.ixtefen.R;
import com.ixtefen.view.adapter.VoucherFragmentPageAdapter;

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
public class VoucherActivityTest extends AppTest {

    /**
     * Reaches the fragment through the adapter's getItem; both the fragment's view and its rows
     * appear only after the page is selected, so the wait checks for each before the list is
     * returned.
     */
    private static ListView tab(int index, ViewPager pager) {
        VoucherFragmentPageAdapter adapter = (VoucherFragmentPageAdapter) pager.getAdapter();
        pager.setCurrentItem(index);
        Wait.until("tab " + index, () -> adapter.getItem(index).getView() != null
                && ((ListView) adapter.getItem(index).getView().findViewById(R.id.MyRefreshListView)).getChildCount() > 1);
        return (ListView) adapter.getItem(index).getView().findViewById(R.id.MyRefreshListView);
    }

    /**
     * Each call builds a new VoucherActivity, so tests share no screen state.
     */
    private static ViewPager tabs() {
        VoucherActivity activity = Robolectric.buildActivity(VoucherActivity.class).setup().get();
        return (ViewPager) activity.findViewById(R.id.viewpager);
    }

    @Test
    public void eachTabListsTheSampleVouchers() {
        ViewPager pager = tabs();
        VoucherFragmentPageAdapter adapter = (VoucherFragmentPageAdapter) pager.getAdapter();
        assertEquals(3, adapter.getCount());
        for (int i = 0; i < 3; i++) {
            ListView list = tab(i, pager);
            // Each tab shows 13 data rows once header and footer views are subtracted.
            assertEquals(13, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
            List<String> texts = texts(list);
            assertTrue(i + ": " + texts, texts.containsAll(Arrays.asList("4.4", "加息券", "这是个给你加利息的", "有效期至2015.8.9",
                    "14.4", "有效期至2017.8.9", "7.9", "你猜猜看券", "我不告诉你")));
            // With rows present, the empty-state layout is INVISIBLE rather than GONE.
            assertEquals(View.INVISIBLE, adapter.getItem(i).getView().findViewById(R.id.layout_no_voucher).getVisibility());
        }
    }

    @Test
    public void aBagVouchersButtonOpensItsDetail() {
        ViewPager pager = tabs();
        VoucherFragmentPageAdapter adapter = (VoucherFragmentPageAdapter) pager.getAdapter();
        ListView list = tab(2, pager);
        // Presses the action button in child view 1, whose voucher the toast names as 4.4.
        list.getChildAt(1).findViewById(R.id.Btn_action).performClick();
        assertEquals("点击了按钮4.4", ShadowToast.getTextOfLatestToast());
        // The detail intent is started from the fragment's activity, so it is read from that
        // activity's shadow.
        Intent next = shadowOf(adapter.getItem(2).getActivity()).getNextStartedActivity();
        assertEquals(VoucherDetailActivity.class.getName(), next.getComponent().getClassName());
        VoucherDetailActivity detail = Robolectric.buildActivity(VoucherDetailActivity.class, next).setup().get();
        // The detail content must hold exactly these two texts, in this order.
        assertEquals(Arrays.asList("代金券详情", "立即使用"), texts(detail.findViewById(android.R.id.content)));
    }
}
