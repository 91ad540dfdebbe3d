/*
 * Shows the redeem-submitted screen. The title's back button is hidden and the headline text is
 * fixed. When a DingtoubaoRedeemResultBean arrives under the "RedeemResultBean" extra, the prompt
 * lists the redeemed principal, the expected income and the expected arrival time. The finish
 * button calls the application's finishActivities and then finishes this activity.
 */
package com.ixtefen.view.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixtefen.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.DingtoubaoRedeemResultBean;
import com.ixtefen.util.MoneyFormatter;
import com.ixtefen.view.customviews.WalletTitleView;

/**
 * 描述: 叮投宝赎回结果界面
 */
public class DingtoubaoRedeemResultActivity extends BaseActivity implements View.OnClickListener {
	private Context mCtx;
	private String tag = "RedeemResultActivity";
	private WalletTitleView mTitle;
	private Button mBtn_action;
	private TextView mTextV_prompt;
	private TextView tips_succeed;
	private DingtoubaoRedeemResultBean mResultBean;

	@Override
	public int setLayoutById() {
		return R.layout.activity_redeem_result;
	}

	@Override
	public View setLayoutByView() {
		return null;
	}

	@Override
	public void initViews() {
		// Stores this activity so onClick can cast it to Activity and finish it.
		mCtx = this;
		mTitle = (WalletTitleView) findViewById(R.id.title);
		mBtn_action = (Button) findViewById(R.id.Btn_action);
		mTextV_prompt = (TextView) findViewById(R.id.TextV_prompt);
		mBtn_action.setOnClickListener(this);
		tips_succeed = (TextView) findViewById(R.id.tips_succeed);
		tips_succeed.setText("赎回申请提交成功");
		initTitle();
	}

	private void initTitle() {
		mTitle.setLeftVisiable(false);
		mTitle.setTitle(R.string.title_activity_redeem_success);
	}

	@Override
	public void initPresenter() {
	}

	@Override
	public void initData() {
		mResultBean = (DingtoubaoRedeemResultBean) getIntent().getSerializableExtra("RedeemResultBean");
		// With no bean, the prompt keeps whatever text the layout gives it.
		if (mResultBean != null) {
			String s = MoneyFormatter.formatAmount(mResultBean.redeem_success_money);
			StringBuilder sb = new StringBuilder();
			// A formatted amount ending in ".0" gets a second zero, e.g. "100.0" becomes "100.00".
			if (s.endsWith(".0")) {
				s += "0";
			}
			// Income and arrival time are appended as received, with no formatting.
			sb.append("赎回本金：").append(s).append("元").append("\n").append("预计赎回收益：").append(mResultBean.redeem_expect_money).append("\n").append("预计到账时间：").append(mResultBean.redeem_expect_time);
			mTextV_prompt.setText(sb.toString());
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.Btn_action:                //完成
				IxteFenApplication.getInstance().finishActivities();
				((Activity) mCtx).finish();
				break;
		}
	}

}
