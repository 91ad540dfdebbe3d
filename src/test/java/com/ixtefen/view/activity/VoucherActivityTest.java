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

    @Test
    public void theScreenShowsItsNoVoucherPage() {
        VoucherActivity activity = Robolectric.buildActivity(VoucherActivity.class).setup().get();
        assertEquals(Arrays.asList("暂无记录"), texts(activity.findViewById(R.id.scroll_layout)));
        assertEquals(null, shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** The three tabs as VoucherFragmentPageAdapter gives them, in a pager of a plain fragment activity. */
    private static ListView tab(int index, ViewPager pager, VoucherFragmentPageAdapter adapter) {
        pager.setCurrentItem(index);
        Wait.until("tab " + index, () -> adapter.getItem(index).getView() != null
                && ((ListView) adapter.getItem(index).getView().findViewById(R.id.MyRefreshListView)).getChildCount() > 1);
        return (ListView) adapter.getItem(index).getView().findViewById(R.id.MyRefreshListView);
    }

    private static VoucherFragmentPageAdapter tabs(ViewPager[] pager) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        pager[0] = new ViewPager(host);
        pager[0].setId(View.generateViewId());
        host.setContentView(pager[0]);
        VoucherFragmentPageAdapter adapter = new VoucherFragmentPageAdapter(host.getSupportFragmentManager());
        pager[0].setAdapter(adapter);
        return adapter;
    }

    @Test
    public void eachTabListsTheSampleVouchers() {
        ViewPager[] pager = new ViewPager[1];
        VoucherFragmentPageAdapter adapter = tabs(pager);
        assertEquals(3, adapter.getCount());
        for (int i = 0; i < 3; i++) {
            ListView list = tab(i, pager[0], adapter);
            assertEquals(13, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
            List<String> texts = texts(list);
            assertTrue(i + ": " + texts, texts.containsAll(Arrays.asList("4.4", "加息券", "这是个给你加利息的", "有效期至2015.8.9",
                    "14.4", "有效期至2017.8.9", "7.9", "你猜猜看券", "我不告诉你")));
            assertEquals(View.INVISIBLE, adapter.getItem(i).getView().findViewById(R.id.layout_no_voucher).getVisibility());
        }
    }

    @Test
    public void aBagVouchersButtonOpensItsDetail() {
        ViewPager[] pager = new ViewPager[1];
        VoucherFragmentPageAdapter adapter = tabs(pager);
        ListView list = tab(2, pager[0], adapter);
        list.getChildAt(1).findViewById(R.id.Btn_action).performClick();
        assertEquals("点击了按钮4.4", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(adapter.getItem(2).getActivity()).getNextStartedActivity();
        assertEquals(VoucherDetailActivity.class.getName(), next.getComponent().getClassName());
        VoucherDetailActivity detail = Robolectric.buildActivity(VoucherDetailActivity.class, next).setup().get();
        assertEquals(Arrays.asList("代金券详情", "立即使用"), texts(detail.findViewById(android.R.id.content)));
    }
}
