/*
 * Shows the user's bank cards in a pull-to-refresh list, falling back to a no-cards panel when the
 * list is empty. initData asks the presenter for the cards, and the presenter hands them back
 * through showData. showData creates the adapter once and afterwards only updates it, then toggles
 * the empty panel. Pull-down and load-more each wait two seconds, end the refresh animation and
 * query the full list again.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtefen.R;
import com.ixtefen.bean.ManageBankCardsBean;
import com.ixtefen.presenter.ManageBankCardsPresenter;
import com.ixtefen.presenter.PullRefreshListHelper;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.view.adapter.ManageBankCardsListViewAdapter;
import com.ixtefen.view.customviews.MyRefreshListView;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.interfaces.IManageBankCardsView;

import java.util.ArrayList;

public class ManageBankCardsActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,MyRefreshListView.IMyListViewListener,IManageBankCardsView{
	private WalletTitleView mTitle;
	private MyRefreshListView mListView;
	private ArrayList<ManageBankCardsBean> mManageBankCardsData;
	private ManageBankCardsListViewAdapter mAdapter;
	
	ManageBankCardsPresenter mManageBankCardsPresenter;
	PullRefreshListHelper mListViewPresenter;
	Context mContext;
	
	private LinearLayout mLayNoCards;
	private TextView mNoCards;
	
	private static final String mClassName ="ManageBankCardsActivity";
	@Override
	public int setLayoutById() {
		// mContext is set only here, so this hook has to run before initPresenter and the list
		// callbacks, which pass or use it.
		mContext=this;
		return R.layout.activity_manage_bank_cards;
	}

	@Override
	public View setLayoutByView() {
		return null;
	}

	@Override
	public void initViews() {
		mTitle=(WalletTitleView) findViewById(R.id.title);
		mLayNoCards=(LinearLayout) findViewById(R.id.manage_bank_cards_no_cards);
		mNoCards=(TextView) findViewById(R.id.nocards);
		mListView=(MyRefreshListView) findViewById(R.id.manage_bank_cards_listview);
		mTitle.setTitle(getString(R.string.mamang_bank_card_title));
		mTitle.setRightClickListener(new TitleRightOnClickListener(),getString(R.string.settings_title));
		mTitle.setLeftClickListener(new TitleLeftOnClickListener());
        // The no-cards panel shows by default until showData learns whether any cards exist.
        mLayNoCards.setVisibility(View.VISIBLE);
	}

	public class TitleLeftOnClickListener implements View.OnClickListener {
        public void onClick(View v) {
        }
    }
	public class TitleRightOnClickListener implements View.OnClickListener {
        public void onClick(View v) {
        }
    }
	@Override
	public void initPresenter() {
		mManageBankCardsPresenter=new ManageBankCardsPresenter(this, mContext);
		mListViewPresenter=new PullRefreshListHelper(mContext, mListView, this, this);
	}

	@Override
	public void initData() {
		mManageBankCardsPresenter.queryBankCards("");
	}

	@Override
	public void showData(ArrayList<ManageBankCardsBean> mManageBankCardsData) {
		// A null result leaves the current list and panel untouched.
		if(mManageBankCardsData!=null){
			this.mManageBankCardsData=mManageBankCardsData;
			// The adapter is built and attached once; later results go through
			// myNotifyDataChanged, so the list keeps the same adapter.
			if (mAdapter == null) { 
	        	mAdapter = new ManageBankCardsListViewAdapter(mContext);
				mAdapter.setData(mManageBankCardsData);
				mListView.setAdapter(mAdapter);
	        }else{
	        	mAdapter.myNotifyDataChanged(mManageBankCardsData);
	        }
			resetNoDateView();
		}
	}

	@Override
	public void onRefresh() {
		// The delay runs through the list view; the refresh indicator is stopped first, then the
		// list is re-queried and the result arrives via showData.
		mListView.postDelayed(new Runnable() {
			public void run() {
				mListViewPresenter.refreshComplete();
				CommonUtils.showToast(mContext, "下拉刷新");
				mManageBankCardsPresenter.queryBankCards("");
			}
        }, 2000);
	}

	@Override
	public void onLoadMore() {
		// Load-more has no paging: it re-fetches the same full list as onRefresh.
		mListView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mListViewPresenter.refreshComplete();
				CommonUtils.showToast(mContext, "加载更多");
				mManageBankCardsPresenter.queryBankCards("");
			}
        }, 2000);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions 0 to 3 each show a short toast; any other row does nothing.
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

	@Override
	public void onClick(View v) {
	}

	/**
	 * Needs mManageBankCardsData to be non-null, which showData ensures before calling. With 0
	 * cards the list hides and the panel shows the no-record text; with 2 cards the list shows and
	 * the panel hides.
	 */
	public void resetNoDateView(){
		if(mManageBankCardsData.size()>0){
	    	  mListView.setVisibility(View.VISIBLE);
	    	  mLayNoCards.setVisibility(View.GONE);
		}else{
	    	  mLayNoCards.setVisibility(View.VISIBLE);
	    	  mListView.setVisibility(View.GONE);
	    	  mNoCards.setText(getString(R.string.trading_records_no_record));
		}
	}

}
