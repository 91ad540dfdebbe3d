/*
 * Shows the result page after an investment, using the HuanlesongInvestBean passed in the intent
 * under the key "LicaigouInvestBean". The left button opens the investment detail page in a
 * WebViewActivity, passing the bean's invest_id. The right button opens the bean's list URL and
 * closes this screen. Both buttons read investBean, so initData must have stored it before a click
 * arrives.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.ixtefen.R;
import com.ixtefen.bean.HuanlesongInvestBean;
import com.ixtefen.util.UrlConfig;
import com.ixtefen.view.customviews.WalletTitleView;

import java.util.HashMap;

public class HuanlesongInvestResultActivity extends BaseActivity implements
		OnClickListener {
	private WalletTitleView mTitle;
	private Context mCtx;
	private Button mBtn_left;
	private Button mBtn_right;

	private HuanlesongInvestBean investBean;

	@Override
	public int setLayoutById() {
		// The context is kept for the WebViewActivity launches in onClick.
		mCtx = this;
		return R.layout.activity_licaigou_invest_result;
	}

	@Override
	public View setLayoutByView() {
		return null;
	}

	@Override
	public void initViews() {
		mTitle = (WalletTitleView) findViewById(R.id.title);
		mBtn_left = (Button) findViewById(R.id.Btn_left);
		mBtn_right = (Button) findViewById(R.id.Btn_right);

		mTitle.setTitle(R.string.licaigou_invest_result);
		mTitle.setLeftVisiable(false);

		mBtn_left.setOnClickListener(this);
		mBtn_right.setOnClickListener(this);
	}

	@Override
	public void initPresenter() {
	}

	@Override
	public void initData() {
		investBean = (HuanlesongInvestBean) this.getIntent().getSerializableExtra("LicaigouInvestBean");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Btn_left:
			StringBuffer buffer = new StringBuffer();
			// Detail page address is the configured base URL plus "/borrow/borrow_invest", and the
			// invest_id goes along as a request parameter.
			buffer.append(UrlConfig.getBaseUrl()).append("/borrow/borrow_invest");
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("invest_id", investBean.invest_id);
			WebViewActivity.LaunchSelf(mCtx, buffer.toString(), "投资详情", map);
			break;
		case R.id.Btn_right:
			WebViewActivity.LaunchSelf(mCtx, investBean.licaigouListUrl, "");
			// Finishing removes the result page, so going back from the list page does not return
			// here.
			finish();
			break;

		default:
			break;
		}
	}

}
