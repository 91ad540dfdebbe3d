/*
 * Shows the outcome of a purchase from a PurchaseResultBean passed in the "PurchaseResultModel"
 * extra, with every text taken from its tips. initData sets the title, asks the presenter to show
 * success, and sends a finish broadcast. The "isFromMoneyCoupon" flag changes the title, turns the
 * back key into a no-op, and makes the button reopen the coupon web page instead of calling the
 * presenter's closeResult.
 */
package com.ixtefen.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.ixtefen.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.PurchaseResultBean;
import com.ixtefen.presenter.PurchaseFinanceResultPresenter;
import com.ixtefen.util.ActivityStackUtil;
import com.ixtefen.util.UrlConfig;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.interfaces.IPurchaseFinaceResultView;

/**
 * 活期宝购买结果页面
 */
public class PurchaseFinanceResultActivity extends BaseActivity implements OnClickListener, IPurchaseFinaceResultView
{
	private Context mCtx;
	private PurchaseFinanceResultPresenter mPresenter;
	private TextView mTextV_amount, mTextV_date;
	private Button mBtn_action;
	private PurchaseResultBean mResultBean;
	private WalletTitleView mTitle;
	private TextView mTextV_success_prompt, mTextV_all_prompt, mTextV_date_prompt, mTextV_success;
	/**
	 * Read from the intent in initData; it decides how the back key and the action button behave.
	 */
	private boolean isFromMoneyCoupon;
	@Override
	public int setLayoutById()
	{
		mCtx = this;
		return R.layout.activity_purchase_finance_result;
	}

	@Override
	public View setLayoutByView()
	{
		return null;
	}

	@Override
	public void initViews()
	{
		mTitle = (WalletTitleView) findViewById(R.id.title);
		mBtn_action = (Button) findViewById(R.id.Btn_action);
		mTextV_success = (TextView) findViewById(R.id.TextV_success);
		mTextV_amount = (TextView) findViewById(R.id.TextV_amount);

		mTextV_date = (TextView) findViewById(R.id.TextV_date);

		mTextV_success = (TextView) findViewById(R.id.TextV_success);
		mTextV_success_prompt = (TextView) findViewById(R.id.TextV_success_prompt);
		mTextV_date_prompt = (TextView) findViewById(R.id.TextV_date_prompt);
		mTextV_all_prompt = (TextView) findViewById(R.id.TextV_all_prompt);
		initTitle();
		mBtn_action.setOnClickListener(this);
	}
private void initTitle()
{
	// Hides the title's left control, so the page can be left only through the button or the back
	// key.
	mTitle.setLeftVisiable(false);
	
}
	@Override
	public void initPresenter()
	{
		mPresenter = new PurchaseFinanceResultPresenter(mCtx, this);
	}

	@Override
	public void initData()
	{
		// The extra must be present, because its tips are read at once.
		mResultBean = (PurchaseResultBean) getIntent().getSerializableExtra("PurchaseResultModel");
		mTitle.setTitle(mResultBean.tips.pre_title);
		// Runs after mResultBean is assigned, since showSuccessView reads its tips.
		mPresenter.showSuccess();
		isFromMoneyCoupon = getIntent().getBooleanExtra("isFromMoneyCoupon", false);
		if(isFromMoneyCoupon){
			mTitle.setTitle("预约成功");
		}

		sendBroadcast(new Intent("BroadCast_Action_FINISH_RECARGE_SUCCEED"));

		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// In coupon mode the back key returns false and skips both closeResult and
			// super.onKeyDown.
			if(isFromMoneyCoupon){
				return false;	
			}
			mPresenter.closeResult();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.Btn_action:
			if(isFromMoneyCoupon){
				// Finishes every WebViewActivity on the stack before launching a fresh coupon
				// page, then refreshes account info and closes this screen.
				for (Activity act : ActivityStackUtil.getActivityStack()) {
				       if (TextUtils.equals(act.getClass().getName(), WebViewActivity.class.getName())) {
				               act.finish();
				       }
				}
				WebViewActivity.LaunchSelf(this,UrlConfig.getBaseUrl() + "/money_coupon/index?showRightQuestionImage="
						  + UrlConfig.getBaseUrl() + "/about/faq"
						,getString(R.string.wealth_my_tie_coupon));
				IxteFenApplication.getInstance().refreshAccountInfo();
				finish();
			}else{
				mPresenter.closeResult();
			}
			break;
		default:
			break;

		}
	}

	@Override
	public void showSuccessView()
	{
		mTextV_success.setText(mResultBean.tips.pre_title);
		mTextV_amount.setText(mResultBean.tips.pre_content);
		// The secondary prompt is hidden when pre_content_more is empty; otherwise it shows that
		// text and pre_content_more1 on two lines.
		if(TextUtils.isEmpty(mResultBean.tips.pre_content_more))
		{
			mTextV_success_prompt.setVisibility(View.GONE);
		}
		else
		{
			mTextV_success_prompt.setVisibility(View.VISIBLE);
			mTextV_success_prompt.setText(mResultBean.tips.pre_content_more + "\n"
					+ mResultBean.tips.pre_content_more1);
		}
		mTextV_date.setText(mResultBean.tips.pre_title2);
		mTextV_date_prompt.setText(mResultBean.tips.pre_content2);
		mTextV_all_prompt.setText(mResultBean.tips.pre_content3);
	}

	@Override
	public void showFailView()
	{
		
	}

}
