/*
 * Shows the reservation-success screen. It fills two texts from the DingtoubaoPurchaseResultBean
 * passed under the "PurchaseResultModel" extra and broadcasts a finish action. The back key is
 * blocked, so the action button is the only way out. initData writes to the views that initViews
 * looks up, so it relies on them being found first. On click, the "isFromMoneyCoupon" extra
 * decides whether the stack is closed down to a fresh coupon web page or simply closed.
 */
package com.ixtefen.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixtefen.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.DingtoubaoPurchaseResultBean;
import com.ixtefen.util.ActivityStackUtil;
import com.ixtefen.util.UrlConfig;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.interfaces.IPurchaseFinaceResultView;

import java.util.List;

/**
 * 描述: 叮投宝预约成功界面
 */
public class DingtoubaoPurchaseFinanceResultActivity extends BaseActivity implements View.OnClickListener, IPurchaseFinaceResultView {
	private Context mCtx;
	private WalletTitleView mTitle;
	/**
	 * Read from the intent in initData with a default of false, and only used in onClick to choose
	 * between the two exit paths.
	 */
	private boolean isFromMoneyCoupon;
	TextView mTips_succeed;
	TextView mTextV_prompt;
	Button mBtn_action;
	private DingtoubaoPurchaseResultBean mResultBean;

	@Override
	public int setLayoutById() {
		// Stores this activity so onClick can cast it back to Activity and finish it.
		mCtx = this;
		return R.layout.activity_redeem_result;
	}

	@Override
	public View setLayoutByView() {
		return null;
	}

	@Override
	public void initViews() {
		mTitle = (WalletTitleView) findViewById(R.id.title);
		initTitle();
		mBtn_action = (Button) findViewById(R.id.Btn_action);
		mBtn_action.setOnClickListener(this);
		mTips_succeed = (TextView) findViewById(R.id.tips_succeed);
		mTextV_prompt = (TextView) findViewById(R.id.TextV_prompt);
	}

	private void initTitle() {
		// Hides the title's left button; together with onKeyDown swallowing back, the action
		// button is the only exit.
		mTitle.setLeftVisiable(false);
	}

	@Override
	public void initPresenter() {

	}

	@Override
	public void initData() {
		// The next lines read mResultBean.tips without a null check, so callers must always pass a
		// bean whose tips field is set.
		mResultBean = (DingtoubaoPurchaseResultBean) getIntent().getSerializableExtra("PurchaseResultModel");
		mTitle.setTitle("预约成功");
		isFromMoneyCoupon = getIntent().getBooleanExtra("isFromMoneyCoupon", false);
		mTips_succeed.setText(mResultBean.tips.plus_pre_title);
		mTextV_prompt.setText(mResultBean.tips.plus_pre_content);

		//发送广播
		sendBroadcast(new Intent("BroadCast_Action_FINISH_RECARGE_SUCCEED"));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the screen cannot be left that way.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.Btn_action:                //完成
				if (isFromMoneyCoupon) {
					// Finishes every WebViewActivity instance that ActivityStackUtil tracks before
					// a new one is started with the coupon page.
					List<Activity> activityList = ActivityStackUtil.getActivities();
					for (Activity ctx : activityList) {
						if (TextUtils.equals(ctx.getClass().getName(), WebViewActivity.class.getName())) {
							ctx.finish();
						}
					}
					// The query parameter value is a second base-URL path (the FAQ page), appended
					// without encoding.
					WebViewActivity.LaunchSelf(this, UrlConfig.getBaseUrl() + "/money_coupon/index?showRightQuestionImage=" + UrlConfig.getBaseUrl() + "/about/faq", getString(R.string.wealth_my_tie_coupon));
					IxteFenApplication.getInstance().finishActivities();
					finish();
				} else {
					IxteFenApplication.getInstance().finishActivities();
					((Activity) mCtx).finish();
				}
				break;
		}
	}

	@Override
	public void showSuccessView() {

	}

	@Override
	public void showFailView() {

	}
}
