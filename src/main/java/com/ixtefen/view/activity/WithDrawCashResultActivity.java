/*
 * Shows the result screen after a cash withdrawal. It reads a WithDrawCashBean from the launching
 * intent and fills the sub-message and an optional fee line from it. Pressing the finish button
 * closes the application's activity stack and then this screen. The BaseActivity hooks supply the
 * layout id, bind the views and load the data.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixtefen.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.WithDrawCashBean;
import com.ixtefen.util.LogUtil;
import com.ixtefen.view.customviews.WalletTitleView;

public class WithDrawCashResultActivity extends BaseActivity implements View.OnClickListener {
	
	private static final String mClassName =  "WithDrawCashResultActivity";
	private WalletTitleView mTitle;
	private Button mBtFinish;
	private TextView mTvMessage,mTvMessage2,mTextV_cash_fee;
	private WithDrawCashBean mWithDrawCashBean;
	
	private Context mContext;
	@Override
	public int setLayoutById() {
		mContext = this;
		return R.layout.activity_withdraw_cash_result;
	}

	@Override
	public View setLayoutByView() {
		return null;
	}

	@Override
	public void initViews() {
		mTitle  = (WalletTitleView) findViewById(R.id.title);
		mTvMessage = (TextView) findViewById(R.id.message);
		mTvMessage2 = (TextView) findViewById(R.id.sub_message);
		mTextV_cash_fee  = (TextView) findViewById(R.id.TextV_cash_fee);
		
		mBtFinish = (Button) findViewById(R.id.finish_button);
		mBtFinish.setOnClickListener(this);
		
		mTitle.setTitle(getString(R.string.withdraw_cash_result_title));
		// Hiding the left title control leaves the finish button as the only exit shown on screen.
		mTitle.setLeftVisiable(false);
	}

	@Override
	public void initPresenter() {
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		if(intent != null){
			// The extra key "WithDrawCashBean" must match the key the launching screen used. A
			// missing extra leaves mWithDrawCashBean null, so every text keeps its layout default.
			mWithDrawCashBean = (WithDrawCashBean)intent.getSerializableExtra("WithDrawCashBean");
		}else{
			LogUtil.log(mClassName+"--intent is null!");
		}
		
		if(mWithDrawCashBean != null){
			mTvMessage2.setText(mWithDrawCashBean.cash_tip);
			
			// The fee line is made visible only when a tip exists. An empty or null cash_fee_tip
			// leaves the view with whatever visibility the layout declares.
			if(!TextUtils.isEmpty(mWithDrawCashBean.cash_fee_tip)) {
				mTextV_cash_fee.setVisibility(View.VISIBLE);
				mTextV_cash_fee.setText(mWithDrawCashBean.cash_fee_tip);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.finish_button:
				// finishActivityStack runs before finish(), so the stack held by the application
				// is closed before this screen closes itself.
				IxteFenApplication.getInstance().finishActivityStack();
				finish();
				break;
		}
	}
}
