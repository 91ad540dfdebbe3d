/*
 * Lists the user's vouchers in a MyRefreshListView with pull-down refresh and load-more.
 * onViewCreated finds the list and hides the empty-state layout. onActivityCreated then creates a
 * VoucherChildPresenter that loads the vouchers, and a PullRefreshListController around the list.
 * Results come back through showData, which reads the list from the presenter and either builds
 * the adapter or updates it.
 */
package com.ixtefen.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.ixtefen.R;
import com.ixtefen.presenter.VoucherChildPresenter;
import com.ixtefen.presenter.PullRefreshListController;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.view.adapter.VoucherListViewAdapterBag;
import com.ixtefen.view.customviews.MyRefreshListView;
import com.ixtefen.view.interfaces.IVoucherChildFragment;

public class VoucherChildFragment_Bag extends BaseFragment implements
		AdapterView.OnItemClickListener, MyRefreshListView.IMyListViewListener, IVoucherChildFragment {

	private View mWholeView;
	private MyRefreshListView myRefreahListView;
	private VoucherListViewAdapterBag mAdapter;
	private View mLayout_no_vouchers;
	private String tag = " VoucherChildFragment_Bag";
	Context mCtx;
	VoucherChildPresenter mPresenter;
	PullRefreshListController mListViewPresenter;
	
	@Override
	public String getFragmentName() {
		return tag;
	}

	@Override
	public void onAttach(Activity activity) {
		this.mCtx = activity;
		super.onAttach(activity);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		mWholeView = inflater.inflate(R.layout.fragment_voucher_content, container, false);
		return mWholeView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Uses the view kept from onCreateView, the same object as the view argument.
		initView(mWholeView);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	    mPresenter = new VoucherChildPresenter(mCtx, this);
	    // mPresenter is assigned before loadVouchers runs, so if the presenter replies through
	    // showData during this call, mPresenter.getVouchers() already works.
	    mPresenter.loadVouchers("");
	    
	    // Created after initView has run in onViewCreated, so myRefreahListView is already found.
	    mListViewPresenter = new PullRefreshListController(mCtx, myRefreahListView, this, this);
	}

	private void initView(View view) {

		mLayout_no_vouchers = (View) view.findViewById(R.id.layout_no_voucher);
		// INVISIBLE hides the empty-state layout but keeps its space in the layout.
		mLayout_no_vouchers.setVisibility(View.INVISIBLE);
		myRefreahListView = (MyRefreshListView) view.findViewById(R.id.MyRefreshListView);

	}

	@Override
	public <T> void showData(T t) {
		if (mAdapter == null) {
			mAdapter = new VoucherListViewAdapterBag(mCtx, mPresenter.getVouchers());
			myRefreahListView.setAdapter(mAdapter);
		} else {
			mAdapter.myNotifyDataChanged(mPresenter.getVouchers());
		}
	}

	@Override
	public void onRefresh() {

		// After 2000 ms on the UI thread, closes the refresh indicator, shows a toast and reloads
		// with the same empty argument as the first load.
		myRefreahListView.postDelayed(new Runnable() {

			@Override
			public void run() {

				mListViewPresenter.refreshComplete();
				CommonUtils.showToast(mCtx, "下拉刷新");
				
				
				mPresenter.loadVouchers("");
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		myRefreahListView.postDelayed(new Runnable() {

			@Override
			public void run() {
				
				mListViewPresenter.refreshComplete();
				
				CommonUtils.showToast(mCtx, "加载更多");

				// Load-more makes the same loadVouchers("") call as onRefresh, so its result also
				// arrives through showData.
				mPresenter.loadVouchers("");
			}
		}, 2000);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public <T> void showNoData(T t) {
		
	}

	@Override
	public <T> void getDataFail(T t) {
		
	}

	

}
