/*
 * Prepares a MyRefreshListView when constructed: it enables pull-down refresh and pull-up loading,
 * attaches the given list and item-click listeners, and shows the current time in the header.
 * refreshComplete is called after each load to stop both indicators and renew the time label.
 * disableLoadMore turns off paging once no more data remains.
 */
package com.ixtefen.presenter;

import android.content.Context;
import android.widget.AdapterView;

import com.ixtefen.R;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.view.customviews.MyRefreshListView;

/**
 * 拉刷新ListView辅助类
 */
public class PullRefreshListHelper {
    private MyRefreshListView listView;
    private MyRefreshListView.IMyListViewListener listener;
    private AdapterView.OnItemClickListener itemClickListener;
    private Context context;

    public PullRefreshListHelper(Context context, MyRefreshListView listView,
                                 MyRefreshListView.IMyListViewListener listener,
                                 AdapterView.OnItemClickListener itemClickListener) {
        this.context = context;
        this.listView = listView;
        this.listener = listener;
        this.itemClickListener = itemClickListener;
        initListView();
    }

    private void initListView() {
        // With a null list view nothing is configured; the public methods below still require a
        // non-null view.
        if (listView != null) {
            listView.setPullRefreshEnable(true);
            listView.setPullLoadEnable(true);
            listView.setMyListViewListener(listener);
            listView.setFooterDividersEnabled(false);
            listView.setRefreshTime(context.getString(R.string.my_listview_header_last_time) +
                    CommonUtils.formatDate(null, "yyyy-MM-dd HH:mm"));
            listView.setOnItemClickListener(itemClickListener);
        }
    }

    /**
     * 结束刷新列表
     */
    public void refreshComplete() {
        // Stopping both indicators lets a single call close either a refresh or a load-more before
        // the header time is updated.
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(context.getString(R.string.my_listview_header_last_time) + CommonUtils.formatDate(null, "yyyy-MM-dd HH:mm"));
    }

    /**
     * 禁止加载更多
     */
    public void disableLoadMore(){
        listView.setPullLoadEnable(false);
    }
}
