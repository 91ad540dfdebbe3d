/*
 * Shows a paged, pull-to-refresh list of a member's wallet trade records for a merchant and opens
 * a detail screen when a record is tapped. onCreate reads merchantId and memberUserId from the
 * launching intent, binds ListAdapter and issues the first query. Refresh and load-more re-enter
 * querryTradeData. Its network callbacks update dataList and post a message to myHandler, which
 * stops the list indicator and switches between the list and the empty-state view. The next-button
 * clickable flag serves as a lock, so only one query runs at a time.
 */
package com.ixtefen.plugin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.plugin.model.BaseModel;
import com.ixtefen.plugin.model.WalletTradeRecordModel;
import com.ixtefen.plugin.model.WalletTradeRecordResultDetails;
import com.ixtefen.plugin.request.ApiCallback;
import com.ixtefen.plugin.utils.Constants;
import com.ixtefen.plugin.utils.ResourceUtils;
import com.ixtefen.plugin.views.PullXListView;
import com.ixtefen.plugin.views.UcfTitleView;

import java.util.ArrayList;
import java.util.List;

/** 微信钱包交易记录页面 */
public class WXWalletTradeRecordActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PullXListView.IXListViewListener {
	String merchantId, memberUserId;
	Intent intent;
	UcfTitleView titleView; // 标题栏
	TextView titleText;

	Context context;
	LinearLayout emptyLayout;
	TextView noRecordText;
	PullXListView pullListView;
	ListAdapter adapter;
	/**
	 * Shared with ListAdapter, which reads it by position; a successful refresh clears it, and
	 * every successful query appends to it.
	 */
	List<WalletTradeRecordResultDetails> dataList = new ArrayList<WalletTradeRecordResultDetails>();
	private static final int LOADMORE_SUCCESS = 1, REFRESH_SUCCESS = 2;
	/**
	 * loadedCount is set to the dataList size after each successful query and is passed as the
	 * index for load-more requests.
	 */
	int loadedCount = 0, pageSize = 10;

	/* 返回键 */
	final void backBtnPressed() {
		this.finish();
	}

	@Override
	public void onBackPressed() {
		this.backBtnPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(ResourceUtils.getLayoutId(this, "qb_wx_wallet_trade_record_activity"));
		// Starts unlocked so that the duplicate-request guard does not reject the query at the end
		// of onCreate.
		setNextBtnClickable(true);
		intent = getIntent();
		merchantId = intent.getStringExtra("merchantId");
		memberUserId = intent.getStringExtra("memberUserId");

		titleView = (UcfTitleView) findViewById(ResourceUtils.getId(this,"title"));
		titleView.findViewById(ResourceUtils.getId(this,"arrow")).setVisibility(View.GONE);
		titleView.setLeftButtonVisible(true);
		titleView.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				backBtnPressed();
			}
		});
		titleText = (TextView) titleView.findViewById(ResourceUtils.getId(this,"title_text"));
		titleView.setTitle(ResourceUtils.getString(this,"qb_wallet_trade_record"));

		emptyLayout = (LinearLayout) findViewById(ResourceUtils.getId(this,"empty_record"));
		emptyLayout.setVisibility(View.GONE);
		noRecordText = (TextView) findViewById(ResourceUtils.getId(context, "norecord"));

		pullListView = (PullXListView) findViewById(ResourceUtils.getId(this,"pullListView"));
		adapter = new ListAdapter(this);
		pullListView.setAdapter(adapter);
		pullListView.setPullLoadEnable(true);
		pullListView.setPullRefreshEnable(true);
		pullListView.setXListViewListener(this);
		pullListView.setOnItemClickListener(this);
		loadedCount = dataList.size();
		querryTradeData(loadedCount, 1);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
		// The tapped position is shifted down by one before dataList is indexed, and results
		// outside the list are ignored, so taps that match no record open nothing.
		int position = position1 - 1;
		if (position >= 0 && position <= dataList.size() - 1) {
			Intent intent = new Intent(this, WXWalletTradeDetailActivity.class);
			intent.putExtra("data", dataList.get(position));
			startActivity(intent);
		}
	}

	@Override
	public void onLoadMore() {
		querryTradeData(loadedCount, 2);
	}

	@Override
	public void onRefresh() {
		querryTradeData(0, 1);
	}

	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Both codes run the same steps except for which list indicator is stopped; both
			// success and failure callbacks send them, so the indicator stops either way.
			switch (msg.what) {
			case LOADMORE_SUCCESS:
				adapter.notifyDataSetChanged();
				pullListView.stopLoadMore();
				resetNoDateView();
				setNextBtnClickable(true);
				closeProgressDialog();
				break;
			case REFRESH_SUCCESS:
				adapter.notifyDataSetChanged();
				pullListView.stopRefresh();
				resetNoDateView();
				setNextBtnClickable(true);
				closeProgressDialog();
				break;
			default:
				break;
			}
		}
	};

	public void querryTradeData(int index, final int flag) {
		// 防止重复请求
		if (!getNextBtnClickable()) {// 如果为false说明已经请求过一次了
			return;
		} else {
			// The lock is taken before the request is built and is released in both callbacks, so
			// a pull made while a query is running is dropped, not queued.
			setNextBtnClickable(false);
			StringBuffer RequestURL = new StringBuffer();
			RequestURL.append(Constants.getCurrUrl()).append("/wallet/querySelfBatchTradeRecord").append("?");
			RequestURL.append("merchantId=").append(merchantId);
			RequestURL.append("&memberUserId=").append(memberUserId);
			// Load-more sends the last loaded record's merchantNo as the cursor for the next page;
			// when the list is empty, no cursor is sent.
			if (flag == 2 && dataList.size() > 0) {
				RequestURL.append("&merchantNo=").append(dataList.get(dataList.size()-1).merchantNo);
			}
			postWithoutLoading(RequestURL.toString(), true,
					new ApiCallback() {
						@Override
						public <T> void onModel(T model) {
							if (flag == 1) {// 刷新
								// Old records are cleared only after a response arrives, so a
								// failed refresh keeps what was already shown.
								dataList.clear();
							}
							setNextBtnClickable(true);
							WalletTradeRecordModel tmpModel = (WalletTradeRecordModel) model;
							// A null model or result list adds nothing, but the handler message
							// below still runs and shows the empty view if dataList stays empty.
							if (tmpModel != null && tmpModel.mobileQuerySelfTradeRecordResults != null) {
								dataList.addAll(tmpModel.mobileQuerySelfTradeRecordResults);
								loadedCount = dataList.size();
								adapter.notifyDataSetChanged();
							}
							if (flag == 1) {// 刷新
								myHandler.sendEmptyMessage(REFRESH_SUCCESS);
							} else if (flag == 2) {// 加载更多
								myHandler.sendEmptyMessage(LOADMORE_SUCCESS);
							}
							closeProgressDialog();
						}

						@Override
						public void onFailure(BaseModel errorModel) {
							if (flag == 1) {// 刷新
								myHandler.sendEmptyMessage(REFRESH_SUCCESS);
							} else if (flag == 2) {// 加载更多
								myHandler.sendEmptyMessage(LOADMORE_SUCCESS);
							}
							setNextBtnClickable(true);
							closeProgressDialog();
						}
					}, WalletTradeRecordModel.class);
		}
	}

	public void resetNoDateView() {
		// Exactly one of the list and the empty-state layout is visible, chosen by whether
		// dataList holds any record.
		if (dataList.size() > 0) {
			pullListView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
			pullListView.setVisibility(View.GONE);
			noRecordText.setText(ResourceUtils.getString(this,"qb_wxb_no_in_record"));
		}
	}
}
