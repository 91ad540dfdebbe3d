/*
 * Lists one tab of investment records and loads further pages, along the same path as
 * DingqiListView. setData replaces listdata. loadMore fetches the page after the last row's id
 * through InvestApi and appends the list that matches type. The hosting HuanlesongListActivity is
 * told to end its loading state on every outcome. It reuses DingqiListView's init and bindItem, so
 * its list, empty view and rows match that view.
 */
package com.ixtefen.view.customviews;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.ixtefen.api.InvestApi;
import com.ixtefen.bean.HuanlesongItemBean;
import com.ixtefen.bean.HuanlesongListBean;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.view.activity.HuanlesongListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢乐送：一个 tab（0 进行中、1 还款中、2 已结束）的投资列表，可加载更多
 */
public class HuanlesongListView extends LinearLayout {

    /**
     * Must be a HuanlesongListActivity, because loadMore casts it to report completion.
     */
    Activity mContext;
    int type;
    List<HuanlesongItemBean> listdata = new ArrayList<HuanlesongItemBean>();
    HuanlesongListBean loadMoreBean;
    BaseAdapter myAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return listdata.size();
        }

        @Override
        public Object getItem(int position) {
            return listdata.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HuanlesongItemBean bean = listdata.get(position);
            // Same row layout as DingqiListView, with borrow_loan_period as the term. Type 2 shows
            // repaid interest; the other types show expected earnings.
            return DingqiListView.bindItem(mContext, convertView, bean.name, bean.invest_money, bean.borrow_loan_period,
                    type == 2 ? bean.repayed_interest : bean.expected_earn, type == 2);
        }
    };

    public HuanlesongListView(Activity context, int type) {
        super(context);
        this.mContext = context;
        this.type = type;
        DingqiListView.init(this, myAdapter);
    }

    public void setData(List<HuanlesongItemBean> data) {
        listdata.clear();
        if (data != null) {
            listdata.addAll(data);
        }
        myAdapter.notifyDataSetChanged();
    }

    public HuanlesongListBean getLoadMoreBean() {
        return loadMoreBean;
    }

    public void setLoadMoreBean(HuanlesongListBean loadMoreBean) {
        this.loadMoreBean = loadMoreBean;
    }

    /** 以最后一条的 id 为起点加载下一页（type 1 进行中、2 还款中、3 已结束） */
    public void loadMore() {
        // An empty list has no last id to page from, so this only ends the activity's loading
        // state.
        if (listdata.isEmpty()) {
            ((HuanlesongListActivity) mContext).onLoadMoreFinish();
            return;
        }
        new InvestApi().fetchInvestList(type + 1, listdata.get(listdata.size() - 1).id, mContext,
                new PresenterCallback() {
                    @Override
                    public <T> void onSuccess(T bean) {
                        loadMoreBean = (HuanlesongListBean) bean;
                        // type 0 takes invest_deal_list, 1 takes invest_refund_list, and any other
                        // value takes invest_off_list.
                        List<HuanlesongItemBean> more = type == 0 ? loadMoreBean.invest_deal_list
                                : type == 1 ? loadMoreBean.invest_refund_list : loadMoreBean.invest_off_list;
                        if (more != null) {
                            listdata.addAll(more);
                            myAdapter.notifyDataSetChanged();
                        }
                        ((HuanlesongListActivity) mContext).onLoadMoreFinish();
                    }

                    @Override
                    public <T> void onFail(T bean) {
                        ((HuanlesongListActivity) mContext).onLoadMoreFinish();
                    }
                });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Same unbounded AT_MOST height as DingqiListView, so the view measures to its whole
        // content.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
