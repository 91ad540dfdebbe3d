/*
 * Shows a paged list of fixed-term investment items for a parent LiCaiFragment, switching between
 * the list and an empty-state layout. The parent pushes the first page through notifyDataChanged
 * and asks for later pages through getListDataMore. Later pages go through DingqiPresenter, which
 * answers through the IDingqiListView callbacks below. allItemArrayList holds every item shown so
 * far and is handed whole to the adapter after each change, while page and isloading track paging.
 * The load-more callbacks cast getParentFragment() to LiCaiFragment, so this fragment must be
 * hosted as that fragment's child.
 */
package com.ixtefen.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtefen.R;
import com.ixtefen.bean.DingqiInvestListBean;
import com.ixtefen.bean.DingqiItemBean;
import com.ixtefen.bean.LicaiBean;
import com.ixtefen.presenter.DingqiPresenter;
import com.ixtefen.view.adapter.DingqiInvestListAdapter;
import com.ixtefen.view.customviews.PTRListView;
import com.ixtefen.view.interfaces.IDingqiListView;

import java.util.ArrayList;
import java.util.List;

public class DQFragment extends BaseFragment implements IDingqiListView {
    private String Tag = "DQFragment";

    private Activity mActivity;
    private View mWholeView;
    private DingqiPresenter mPresenter;
    /**
     * Last requested page; reset to 0 on each refresh, so the first getListDataMore after it asks
     * for page 1.
     */
    private int page;
    private DingqiInvestListAdapter mListAdapter;
    private PTRListView mListView;
    /**
     * Every item currently shown, in order; replaced on refresh or on page 1, appended to on later
     * pages.
     */
    private ArrayList<DingqiItemBean> allItemArrayList = new ArrayList<DingqiItemBean>();
    private View mLayout_no_dingqi;

    @Override
    public String getFragmentName() {
        return Tag;
    }

    public DQFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWholeView = View.inflate(mActivity, R.layout.fragment_dingqi, null);
        mListView = (PTRListView) mWholeView.findViewById(R.id.listview);
        mListView.setFocusable(false);
        mLayout_no_dingqi = mWholeView.findViewById(R.id.layout_no_dingqi);
        return mWholeView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter only exists from here on, so getListDataMore needs this method to have run
        // first.
        mPresenter = new DingqiPresenter(mActivity, this);
        mListAdapter = new DingqiInvestListAdapter(mActivity);
        mListView.setAdapter(mListAdapter);
    }

    @Override
    public int getFragmentHeight() {
        // Reports the height of whichever of the list or the empty layout is showing, so the
        // parent can size around it.
        return mListView.getVisibility() == View.VISIBLE ? mListView.getHeight() : mLayout_no_dingqi.getHeight();
    }

    public void notifyDataChanged(LicaiBean data) {
        // A null bean is treated as a failed refresh and shows the empty layout; either way paging
        // restarts from 0.
        if (data != null) {
            DQFragment.this.getDingqiListRefresh(data.dinvest);
        } else {
            DQFragment.this.getDingqiListRefreshFail(null);
        }
        page = 0;
    }

    // 加载更多
    public void getListDataMore() {
        // Increments before requesting: after a refresh page is 0, so the calls ask for page 1,
        // then 2, then 3.
        page++;
        mPresenter.loadMore(page);
        // Cleared again by either load-more callback, on success or failure.
        isloading = true;
    }

    // 是否正在加载
    private boolean isloading;

    public boolean getIsLoading() {
        return isloading;
    }

    @Override
    public <T> void getDingqiListRefresh(T obj) {
        if (null != obj) {
            // Unchecked cast, so the refresh data must be a List of DingqiItemBean; an empty list
            // shows the empty layout and leaves allItemArrayList as it was, only hidden.
            List<DingqiItemBean> mList = (List<DingqiItemBean>) obj;
            if (mList.size() > 0) {
                mLayout_no_dingqi.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                // The adapter is given the same list instance each time, after its contents are
                // replaced wholesale.
                allItemArrayList.clear();
                allItemArrayList.addAll(mList);
                mListAdapter.mNotifyDataSetChange(allItemArrayList);
            } else {
                mLayout_no_dingqi.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.INVISIBLE);
            }
        } else {
            mLayout_no_dingqi.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public <T> void getDingqiListRefreshFail(T result) {
        // Checked because a null bean from notifyDataChanged can reach here before onCreateView
        // has bound the views.
        if (mLayout_no_dingqi != null && mListView != null) {
            mLayout_no_dingqi.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public <T> void getDingqiListLoadMore(T obj, int requestPage) {
        // The parent's loading state ends before the bean is read, so it ends even when the bean
        // is null.
        isloading = false;
        ((LiCaiFragment) getParentFragment()).onLoadMoreOver();

        DingqiInvestListBean mBean = (DingqiInvestListBean) obj;
        if (mBean != null) {
            ((LiCaiFragment) getParentFragment()).setDingqiHasMore(mBean.borrow_has_more);
        }

        if (mBean != null) {
            // Page 1 replaces the list and any other page appends. Example: after a refresh page
            // is 0, the next load asks for page 1 and its items replace the list, while page 2
            // adds its items to the end. An empty borrow_list changes nothing.
            if (requestPage == 1 && mBean.borrow_list.size() > 0) {
                allItemArrayList.clear();
                allItemArrayList.addAll(mBean.borrow_list);
                mListAdapter.mNotifyDataSetChange(allItemArrayList);
            } else if (mBean != null && mBean.borrow_list.size() > 0) {
                allItemArrayList.addAll(mBean.borrow_list);
                mListAdapter.mNotifyDataSetChange(allItemArrayList);
            }
        }
    }

    @Override
    public <T> void getDingqiListLoadMoreFail(T result) {
        // Only ends the parent's loading state; the list stays as it was.
        isloading = false;
        ((LiCaiFragment) getParentFragment()).onLoadMoreOver();

    }
}
