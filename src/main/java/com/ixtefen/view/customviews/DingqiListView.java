/*
 * Lists one tab of investment records and pages through more of them on request. Rows come from
 * listdata through myAdapter. The static init and bindItem helpers build the list, the empty view
 * and the row layout, so another list view can share them. setData replaces the rows. loadMore
 * asks the server for the page after the last row's id, appends it and tells the hosting
 * DingqiListActivity to end its loading state, whether the request succeeds or fails. type decides
 * both which earnings field a row shows and which list in the response is appended.
 */
package com.ixtefen.view.customviews;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.R;
import com.ixtefen.api.DingqiRequest;
import com.ixtefen.bean.DingqiItemBean;
import com.ixtefen.bean.DingqiMyListBean;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.view.activity.DingqiListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的定期：一个 tab（0 进行中、1 还款中、2 已结束）的投资列表，可加载更多
 */
public class DingqiListView extends LinearLayout {

    /**
     * Must be a DingqiListActivity, because loadMore casts it to report completion.
     */
    Activity mContext;
    int type;
    List<DingqiItemBean> listdata = new ArrayList<DingqiItemBean>();
    DingqiMyListBean loadMoreBean;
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
            DingqiItemBean bean = listdata.get(position);
            return bindItem(mContext, convertView, bean.name, bean.invest_money, bean.loan_period,
                    type == 2 ? bean.repayed_interest : bean.expected_earn, type == 2);
        }
    };

    public DingqiListView(Activity context, int type) {
        super(context);
        this.mContext = context;
        this.type = type;
        init(this, myAdapter);
    }

    /** 列表和无数据时的空视图（与 DingtouListView 相同） */
    static void init(LinearLayout owner, BaseAdapter adapter) {
        // setEmptyView makes the list hide itself and show emptyLayout while the adapter is empty,
        // so both views are added to owner.
        PTRListView listView = new PTRListView(owner.getContext());
        listView.setFocusable(false);
        listView.setDivider(null);
        listView.setAdapter(adapter);
        owner.addView(listView);
        RelativeLayout emptyLayout = (RelativeLayout) LayoutInflater.from(owner.getContext()).inflate(R.layout.emptview_layout, null);
        listView.setEmptyView(emptyLayout);
        owner.addView(emptyLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** 一条投资记录：名称，投资金额、期限、收益三栏 */
    static View bindItem(Activity context, View convertView, String name, String money, String period,
                         String earn, boolean finished) {
        // Only a freshly inflated row gets its hidden parts and fixed labels, since a recycled
        // convertView already has them. Every per-record field and the third label are set on each
        // call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dingtou_detail_item, null);
            convertView.findViewById(R.id.percent_layout).setVisibility(GONE);
            convertView.findViewById(R.id.btn).setVisibility(GONE);
            ((TextView) convertView.findViewById(R.id.tv_name_0)).setText("投资金额(元)");
            ((TextView) convertView.findViewById(R.id.tv_name_1)).setText("期限");
        }
        ((TextView) convertView.findViewById(R.id.tv_describe)).setText(name);
        ((TextView) convertView.findViewById(R.id.tv_value_0)).setText(money);
        ((TextView) convertView.findViewById(R.id.tv_value_1)).setText(period);
        ((TextView) convertView.findViewById(R.id.tv_name_2)).setText(finished ? "已赚利息(元)" : "待收收益(元)");
        ((TextView) convertView.findViewById(R.id.tv_value_2)).setText(earn);
        return convertView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST height of Integer.MAX_VALUE >> 2 fits in the 30 bits a MeasureSpec keeps for
        // size. It lets the content measure to its full height instead of the parent's limit.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    public void setData(List<DingqiItemBean> data) {
        // Clears before copying, so null data leaves an empty list and the empty view shows.
        listdata.clear();
        if (data != null) {
            listdata.addAll(data);
        }
        myAdapter.notifyDataSetChanged();
    }

    public DingqiMyListBean getLoadMoreBean() {
        return loadMoreBean;
    }

    public void setLoadMoreBean(DingqiMyListBean loadMoreBean) {
        this.loadMoreBean = loadMoreBean;
    }

    /** 以最后一条的 id 为起点加载下一页（type 1 进行中、2 还款中、3 已结束） */
    public void loadMore() {
        // With no rows there is no id to page from, but the activity is still told to finish so
        // its loading state ends.
        if (listdata.isEmpty()) {
            ((DingqiListActivity) mContext).onLoadMoreFinish();
            return;
        }
        new DingqiRequest().loadDingqiList(type + 1, listdata.get(listdata.size() - 1).id, mContext,
                new PresenterCallback() {
                    @Override
                    public <T> void onSuccess(T bean) {
                        loadMoreBean = (DingqiMyListBean) bean;
                        // Picks the list for this tab: invest_deal_list for 0, invest_refund_list
                        // for 1, invest_off_list for any other type.
                        List<DingqiItemBean> more = type == 0 ? loadMoreBean.invest_deal_list
                                : type == 1 ? loadMoreBean.invest_refund_list : loadMoreBean.invest_off_list;
                        if (more != null) {
                            listdata.addAll(more);
                            myAdapter.notifyDataSetChanged();
                        }
                        ((DingqiListActivity) mContext).onLoadMoreFinish();
                    }

                    @Override
                    public <T> void onFail(T bean) {
                        ((DingqiListActivity) mContext).onLoadMoreFinish();
                    }
                });
    }
}
