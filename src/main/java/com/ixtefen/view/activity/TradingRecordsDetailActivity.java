/*
 * Shows the trading record detail screen: it sets the title from a string resource, and the
 * title's left button closes the screen.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.view.View;

import com.ixtefen.R;
import com.ixtefen.view.customviews.WalletTitleView;

public class TradingRecordsDetailActivity extends BaseActivity implements View.OnClickListener {

    private static final String mClassName = "TradingRecordsDetailActivity";
    private Context mContext;
    private WalletTitleView mTitle;

    @Override
    public int setLayoutById() {
        // mContext is captured here while the layout is chosen.
        mContext = this;
        return R.layout.activity_trading_record_detail;
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    public void initViews() {

        mTitle = (WalletTitleView) findViewById(R.id.title);
        mTitle.setTitle(getString(R.string.trading_records_detail_title));
        mTitle.setLeftClickListener(new TitleLeftOnClickListener());

    }


    @Override
    public void initPresenter() {
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Closes the detail screen and returns to the records list.
     */
    public class TitleLeftOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finish();
        }
    }
}
