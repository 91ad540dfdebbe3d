/*
 * Lists the vouchers that VoucherChildPresenter loads in a pull-to-refresh list, or shows a
 * no-voucher layout when nothing comes back. The setup steps are spread over the lifecycle:
 * onAttach stores the activity as context, onViewCreated looks up the list and the empty-state
 * view, and onActivityCreated creates the presenter and the PullRefreshListController, which
 * depend on those views. Results arrive through showData or showNoData. Pull-down and load-more
 * each wait two seconds, close the pull state and request a reload.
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
import com.ixtefen.presenter.PullRefreshListController;
import com.ixtefen.presenter.VoucherChildPresenter;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.view.adapter.VoucherListViewAdapterFinance;
import com.ixtefen.view.customviews.MyRefreshListView;
import com.ixtefen.view.interfaces.IVoucherChildFragment;

/**
 * 理财券列表
 */
public class VoucherChildFragment_Finance extends BaseFragment implements
		AdapterView.OnItemClickListener, MyRefreshListView.IMyListViewListener, IVoucherChildFragment {

	/**
	 * getFragmentName returns this value, including its leading space.
	 */
	private String tag = " VoucherChildFragment_Finance";

	@Override
	public String getFragmentName() {
		return tag;
	}

	/**
	 * Assigned in onAttach and passed to the presenter, the controller, the adapter and every
	 * toast.
	 */
	Context mCtx;
	private View mWholeView;
	/**
	 * Created in onActivityCreated; both delayed runnables call refreshComplete on it.
	 */
	PullRefreshListController mListViewPresenter;
	private VoucherListViewAdapterFinance mAdapter;
	VoucherChildPresenter mPresenter;
	private View mLayout_no_vouchers;
	private MyRefreshListView myRefreahListView;

	@Override
	public void onAttach(Activity activity) {
		mCtx = activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		// Inflated without attaching, since the fragment framework places the returned view in the
		// container.
		mWholeView = inflater.inflate(R.layout.fragment_voucher_content,
				container, false);
		return mWholeView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(mWholeView);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// onViewCreated has already run by now, so myRefreahListView is set before the controller
		// receives it.
		mPresenter = new VoucherChildPresenter(mCtx, this);
		mPresenter.loadVouchers("");
		mListViewPresenter = new PullRefreshListController(mCtx,
				myRefreahListView, this, this);
	}

	private void initView(View mWholeView) {
		mLayout_no_vouchers = mWholeView.findViewById(R.id.layout_no_voucher);
		// Kept hidden until showNoData is called.
		mLayout_no_vouchers.setVisibility(View.INVISIBLE);
		myRefreahListView = (MyRefreshListView) mWholeView
				.findViewById(R.id.MyRefreshListView);
	}

	@Override
	public void onRefresh() {
		// Delays 2000 ms on the list's message queue. The runnable then ends the pull state, shows
		// a toast and reloads through the presenter, which answers via showData or showNoData.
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
		// Takes the same delayed route as onRefresh, with an identical loadVouchers call.
		myRefreahListView.postDelayed(new Runnable() {

			@Override
			public void run() {
				mListViewPresenter.refreshComplete();
				CommonUtils.showToast(mCtx, "加载更多");
				mPresenter.loadVouchers("");
			}

		}, 2000);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {


	}

	@Override
	public <T> void showData(T object) {

		// The list is read from the presenter, not from the argument. On the first call the
		// adapter is created and set on the list; after that the presenter's current list is
		// handed to the existing adapter.
		if (mAdapter == null) {
			mAdapter = new VoucherListViewAdapterFinance(mCtx,
					mPresenter.getVouchers());
			myRefreahListView.setAdapter(mAdapter);
		} else {
			mAdapter.myNotifyDataChanged(mPresenter.getVouchers());
		}

	}

	@Override
	public <T> void showNoData(T object) {
		// Shows the empty-state layout in place of the list, which keeps its space because it is
		// set INVISIBLE rather than GONE.
		mLayout_no_vouchers.setVisibility(View.VISIBLE);
		myRefreahListView.setVisibility(View.INVISIBLE);
	}

	@Override
	public <T> void getDataFail(T msg) {

	}

}
