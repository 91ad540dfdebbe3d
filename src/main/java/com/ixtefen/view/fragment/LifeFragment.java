/*
 * Shows a pull-to-refresh grid of entries and two tappable bars, and each tap answers only with a
 * toast. onAttach builds a LifePresenter around this fragment. onViewCreated then finds the views,
 * asks the presenter for data and wires the listeners. Rows come back through showData, which
 * installs a new three-column adapter. A header or footer pull only waits two seconds on the UI
 * thread, then closes its indicator and shows a toast.
 */
package com.ixtefen.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixtefen.R;
import com.ixtefen.presenter.LifePresenter;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.util.LogUtil;
import com.ixtefen.view.adapter.LifeGridViewAdapter;
import com.ixtefen.view.customviews.PTRGridView;
import com.ixtefen.view.customviews.PullToRefreshView;
import com.ixtefen.view.interfaces.ILifeView;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class LifeFragment extends BaseFragment implements
		View.OnClickListener, PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener, ILifeView {

	/**
	 * Returned by getFragmentName as this fragment's identifier.
	 */
	private static final String mClassName = "LifeFragment";

	PullToRefreshView mPullToRefreshView;
	private LinearLayout mBarcode;
	private LinearLayout mPaycode;
	private PTRGridView mGridView;
	private Activity mActivity;
	Context mContext;
	private LifeGridViewAdapter mAdapter;
	private List<HashMap<String, Object>> mGridViewData;
	private LifePresenter mLifePresenter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
		// getActivity already returns the attached activity here because super.onAttach has run,
		// so mActivity and mContext hold the same object.
		mContext = this.getActivity();
		// Created in onAttach so it exists by the time initViews calls loadData; it keeps this
		// fragment as its ILifeView.
		mLifePresenter = new LifePresenter(this, mContext);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_life, container, false);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initViews(view);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public String getFragmentName() {
		return mClassName;
	}

	@Override
	public void setVisible(boolean isVisible) {
		// isNeedRefresh is inherited; becoming visible only clears it and starts no reload.
		super.setUserVisibleHint(isVisible);
		LogUtil.log("是否显示：" + isVisible + "    isNeedRefresh:" + isNeedRefresh);
		if (isVisible && isNeedRefresh) {
			isNeedRefresh = false;
		}
	}

	private void initViews(View view) {
		mBarcode = (LinearLayout) view.findViewById(R.id.lay_life_barcode);
		mPaycode = (LinearLayout) view.findViewById(R.id.lay_life_paycode);
		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.main_pull_refresh_view);
		mGridView = (PTRGridView) view.findViewById(R.id.gridView);

		// Runs after mGridView is assigned, so a showData reply made during this call can already
		// set the adapter.
		mLifePresenter.loadData("");
		// 设置监听事件
		mBarcode.setOnClickListener(this);
		mPaycode.setOnClickListener(this);

		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// Seeds the header's last-updated text with the current time before any pull happens.
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		
	}

	@Override
	public void onHeaderRefresh(final PullToRefreshView view) {
		// 模拟刷新
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Passes a new last-updated label, "更新于:" followed by the current local time; the
				// call after it ends the header refresh.
				mPullToRefreshView.onHeaderRefreshComplete("更新于:"
						+ Calendar.getInstance().getTime().toLocaleString());
				mPullToRefreshView.onHeaderRefreshComplete();
				CommonUtils.showToast(mContext, "数据刷新完成!");
			}
		}, 2000);
	}

	@Override
	public void onFooterRefresh(final PullToRefreshView view) {
		// 模拟加载更多数据
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.onFooterRefreshComplete();
				CommonUtils.showToast(mContext, "加载更多数据!");
			}
		}, 2000);
	}

	@Override
	public void showData(List<HashMap<String, Object>> data) {
		// Each call replaces the adapter instead of updating the old one, so the grid shows only
		// the latest list.
		mGridViewData = data;

		mAdapter = new LifeGridViewAdapter(mContext);
		mAdapter.setData(mGridViewData);
		mGridView.setAdapter(mAdapter);
		// With three columns, a list of 7 rows lays out as rows of 3, 3 and 1.
		mGridView.setNumColumns(3);
		mGridView.setOnItemClickListener(new ItemClickListener());
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.lay_life_barcode:
			Toast.makeText(mContext, "扫描二维码", Toast.LENGTH_SHORT).show();
			break;
		case R.id.lay_life_paycode:
			Toast.makeText(mContext, "生成二维码", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// Only positions 0 to 3 give a toast; a tap on position 4 or later reaches default and
			// does nothing.
			switch (position) {
			case 0:
				Toast.makeText(mContext, "点击0!", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(mContext, "点击1!", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(mContext, "点击2!", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(mContext, "点击3", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}

		}

	}
}
