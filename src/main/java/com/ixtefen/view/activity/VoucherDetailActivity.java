/*
 * Shows the details of a single voucher and acts as the view that VoucherDetailPresenter drives.
 * initViews binds the text fields and the action button and sets up the title. initPresenter
 * creates the presenter, and initData asks it to load the detail. The presenter reports back
 * through showData and showFail, and the action button calls the presenter's reset.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixtefen.R;
import com.ixtefen.presenter.VoucherDetailPresenter;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.interfaces.IVoucherDetailView;

public class VoucherDetailActivity extends BaseActivity implements
		View.OnClickListener, IVoucherDetailView {
	private String tag = "VoucherDetailActivity";
	private WalletTitleView mTitle;
	private Button mBtn_action;
	private TextView mTextV_value;
	private TextView mTextV_valid;
	private TextView mTextV_usage;
	private TextView mTextV_got_date;
	private TextView mTextV_scope_of;

	private Context mCtx;

	private VoucherDetailPresenter mPresenter;

	@Override
	public int setLayoutById() {
		return R.layout.activity_voucher_detail;
	}

	@Override
	public View setLayoutByView() {
		return null;
	}

	@Override
	public void initViews() {
		mCtx = this;

		mTitle = (WalletTitleView) findViewById(R.id.title);
		mBtn_action = (Button) findViewById(R.id.Btn_action);
		mTextV_value = (TextView) findViewById(R.id.TextV_value);
		mTextV_valid = (TextView) findViewById(R.id.TextV_valid);
		mTextV_usage = (TextView) findViewById(R.id.TextV_usage);
		mTextV_got_date = (TextView) findViewById(R.id.TextV_got_date);
		mTextV_scope_of = (TextView) findViewById(R.id.TextV_scope_of);

		initTitle();

		mBtn_action.setOnClickListener(this);
	}

	@Override
	public void initPresenter() {
		// The presenter gets this activity as its view, so its results come back through the
		// IVoucherDetailView callbacks below.
		mPresenter = new VoucherDetailPresenter(this);
	}

	@Override
	public void initData() {
		// Depends on initPresenter having set mPresenter; the argument is the literal string
		// shown.
		mPresenter.loadVoucherDetail("net url");
	}

	private void initTitle() {
		mTitle.setTitle(R.string.title_activity_voucher_detail);
		// Hides the title bar's left item, so the title offers no close action.
		mTitle.setLeftVisiable(false);
	}

	@Override
	public void showData() {

	}

	@Override
	public void showFail() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Btn_action:
			// The button's own handling runs before the superclass click handling.
			mPresenter.reset();
			break;
		}
		super.onClick(v);
	}

}
