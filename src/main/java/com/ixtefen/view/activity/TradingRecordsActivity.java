/*
 * Lists trading records in a pull-to-refresh list and switches between the list and an empty-state
 * panel depending on whether any records are held. TradingRecordsPresenter loads records and
 * reports back through getDataSuccess or getDataFailure, and both callbacks end in
 * resetNoDateView. The refresh and load-more gestures each wait two seconds, end the refresh
 * state, show a toast and reload with the same empty argument as the first load. mContext is set
 * in setLayoutById and is then used by the presenters, the adapter and the toasts.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtefen.R;
import com.ixtefen.bean.TradingRecordsBean;
import com.ixtefen.presenter.PullRefreshListHelper;
import com.ixtefen.presenter.TradingRecordsPresenter;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.view.adapter.TradingRecordsAdapter;
import com.ixtefen.view.customviews.MyRefreshListView;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.interfaces.ITradingRecordsView;

import java.util.ArrayList;

public class TradingRecordsActivity extends BaseActivity implements AdapterView.OnItemClickListener, MyRefreshListView.IMyListViewListener, ITradingRecordsView {

    private static final String mClassName = "TradingRecordsActivity";
    private WalletTitleView mTitle;
    private MyRefreshListView mListView;
    private LinearLayout mEmptyRecord;
    private TextView mTEmpty;
    Context mContext;
    private TradingRecordsAdapter mAdapter;

    private ArrayList<TradingRecordsBean> mTradingRecordsBean;

    PullRefreshListHelper mListViewPresenter;
    TradingRecordsPresenter mTradingRecordsPresenter;


    @Override
    public int setLayoutById() {
        // Presenters, adapter and toasts use mContext, so it has to be set before initPresenter
        // runs.
        mContext = this;
        return R.layout.activity_trading_records;
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    public void initViews() {
        mTitle = (WalletTitleView) findViewById(R.id.title);
        mEmptyRecord = (LinearLayout) findViewById(R.id.empty_record);
        mTEmpty = (TextView) findViewById(R.id.norecord);
        mListView = (MyRefreshListView) findViewById(R.id.trading_recirds_listview);

        mTitle.setTitle(getString(R.string.trading_records_title));
        mTitle.setLeftClickListener(new TitleLeftOnClickListener());
        // The empty panel shows until a load returns at least one record.
        mEmptyRecord.setVisibility(View.VISIBLE);


    }

    @Override
    public void initPresenter() {
        // This activity is passed in as the view the presenter reports results to.
        mTradingRecordsPresenter = new TradingRecordsPresenter(this, mContext);
        mListViewPresenter = new PullRefreshListHelper(mContext, mListView, this, this);
    }

    @Override
    public void initData() {
        mTradingRecordsPresenter.loadRecords("");

    }


    @Override
    public void getDataSuccess(ArrayList<TradingRecordsBean> tradingRecordsBean) {

        // A null result leaves the held records and both views unchanged.
        if (tradingRecordsBean != null) {
            this.mTradingRecordsBean = tradingRecordsBean;
            // The first result creates and attaches the adapter; later results reuse it through
            // myNotifyDataChanged.
            if (mAdapter == null) {
                mAdapter = new TradingRecordsAdapter(mContext);
                mAdapter.setData(tradingRecordsBean);
                mListView.setAdapter(mAdapter);
            } else {
                mAdapter.myNotifyDataChanged(tradingRecordsBean);
            }

            resetNoDateView();

        }
    }

    @Override
    public void getDataFailure() {

        // Held records are kept as they were, so after a failure the list still shows the last
        // successful load and the empty panel appears only if none was ever held.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        resetNoDateView();
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // The 2000 ms delay runs on the list view's message queue, so the reload starts on the UI
        // thread.
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mListViewPresenter.refreshComplete();
                CommonUtils.showToast(mContext, "下拉刷新");
                mTradingRecordsPresenter.loadRecords("");
            }
        }, 2000);
    }

    //加载更多
    @Override
    public void onLoadMore() {
        // Same flow as onRefresh, including the reload with an empty argument.
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mListViewPresenter.refreshComplete();
                CommonUtils.showToast(mContext, "加载更多");
                mTradingRecordsPresenter.loadRecords("");

            }
        }, 2000);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions 0 and 1 both show a toast and open TradingRecordsDetailActivity with no record
        // attached; other positions do nothing.
        switch (position) {
            case 0:
                Toast.makeText(mContext, "点击0!", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(mContext, TradingRecordsDetailActivity.class));
                break;

            case 1:
                Toast.makeText(mContext, "点击1!", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(mContext, TradingRecordsDetailActivity.class));
            default:
                break;
        }
    }


    /**
     * The list is visible only when at least one record is held; for a null or empty list the
     * empty panel is shown with the no-record text.
     */
    public void resetNoDateView() {

        if (mTradingRecordsBean != null && mTradingRecordsBean.size() > 0) {
            mListView.setVisibility(View.VISIBLE);
            mEmptyRecord.setVisibility(View.GONE);
        } else {
            mEmptyRecord.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            mTEmpty.setText(getString(R.string.trading_records_no_record));
        }
    }

    /**
     * Title back handler that closes the screen.
     */
    public class TitleLeftOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finish();
        }
    }
}
