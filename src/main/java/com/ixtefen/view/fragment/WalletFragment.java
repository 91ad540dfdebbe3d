/*
 * Embeds a wallet view, built by IxteFenInterface.gotoWalletByView, into the main layout. The view
 * is fed a bundle of cached merchant id and sign plus the current user's details. Before the view
 * loads, setVisible checks whether the application marks the user as identified. If not, it
 * requests wealth data, and getDataSuccess either opens IdentityActivity or loads the wallet,
 * while getDataFail shows the not-identified layout. When the cached merchant id or sign is
 * missing, WalletLoginPresenter logs in, and walletLoginSuccess stores both values and shows the
 * wallet. The isNeedRefresh flag controls whether a visibility change reloads anything.
 */
package com.ixtefen.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.UserBean;
import com.ixtefen.bean.WalletLoginBean;
import com.ixtefen.bean.WealthBean;
import com.ixtefen.plugin.utils.IxteFenInterface;
import com.ixtefen.presenter.WalletLoginPresenter;
import com.ixtefen.presenter.WealthPresenter;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.util.LogUtil;
import com.ixtefen.util.PreferenceUtil;
import com.ixtefen.util.UrlConfig;
import com.ixtefen.view.activity.IdentityActivity;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.interfaces.IWealthView;
import com.ixtefen.view.interfaces.WalletLoginView;

/**
 * 钱包
 * 
 */
public class WalletFragment extends BaseFragment implements View.OnClickListener,
		IWealthView, WalletLoginView {
	private String tag = "WalletFragment";

	@Override
	public String getFragmentName() {
		return tag;
	}

	private Context mCtx;
	private TextView mRefersh;

	private View mRootView;
	/**
	 * The currently embedded wallet view; showWalletUI builds a new one only while this is null,
	 * and setVisible clears it to force a rebuild.
	 */
	View mWalletView;
	private WealthPresenter mWealthPresenter;
	RelativeLayout mMainWalletLaout;
	RelativeLayout mNotIdentityWalletLaout;
	LinearLayout manage_bank_cards_no_cards;
	// 登录服务
	WalletLoginPresenter mWalletLoginPresenter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mCtx = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is inflated once and reused on later onCreateView calls, so both titles
		// are set only on the first inflation.
		if (mRootView == null) {
			mRootView = this.getLayoutInflater(savedInstanceState).inflate(
					R.layout.fragment_wallet_layout, null);
			WalletTitleView mTitle = (WalletTitleView) mRootView
					.findViewById(R.id.title);
			mTitle.setTitle("生活");
			mTitle.setLeftVisiable(false);
			WalletTitleView mTitle2 = (WalletTitleView) mRootView
					.findViewById(R.id.not_identity_title);
			mTitle2.setTitle("生活");
			mTitle2.setLeftVisiable(false);
		}
		return mRootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		initView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every activity result to IxteFenInterface.onActivityResult as well.
		IxteFenInterface.onActivityResult(requestCode, resultCode, data);
	}

	private void initView() {

		mMainWalletLaout = (RelativeLayout) mRootView
				.findViewById(R.id.wallet_lin_main);
		mNotIdentityWalletLaout = (RelativeLayout) mRootView
				.findViewById(R.id.not_identity_wallet_lin_main);
		manage_bank_cards_no_cards = (LinearLayout) mRootView
				.findViewById(R.id.manage_bank_cards_no_cards);

		mRefersh = (TextView) mRootView.findViewById(R.id.not_identity_tv);
		mRefersh.setOnClickListener(this);

		// Set so that the next setVisible(true) runs the identity check and the wallet load.
		isNeedRefresh = true;
		initWalletData();

	}

	public void initWalletData() {
		String merchantId = (String) PreferenceUtil.get(mCtx,
				PreferenceUtil.KEY_MERCHANT_ID, "");
		String sign = (String) PreferenceUtil.get(mCtx,
				PreferenceUtil.KEY_SIGN, "");
		UserBean user = IxteFenApplication.getInstance().getUserBean();
		// Shows the wallet only when the user, user_id, merchant id and sign are all present.
		// Otherwise nothing is shown here, and the login is left to loadWalletUI.
		if (user != null && !CommonUtils.isEmpty(user.user_id)
				&& !CommonUtils.isEmpty(merchantId) && !CommonUtils.isEmpty(sign)) {
			showWalletUI(merchantId, sign, user);
		}
	}

	// 界面是否显示
	@Override
	public void setVisible(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		LogUtil.debug("是否显示：" + isVisibleToUser + "    isNeedRefresh:"
				+ isNeedRefresh);
		// Example: with isNeedRefresh true, setVisible(true) clears the flag and mWalletView, so
		// showWalletUI builds a fresh view. A second setVisible(true) does nothing until initView,
		// loadWalletUI or walletLoginSuccess sets the flag again.
		if (isVisibleToUser && isNeedRefresh) {
			isNeedRefresh = false;
			mWalletView = null;
			// A false result means a wealth request has started; the flow continues in
			// getDataSuccess or getDataFail.
			if (checkIsIdentity()) {
				loadWalletUI();

			}

		}

	}

	private void loadWalletUI() {

		mMainWalletLaout.setVisibility(View.VISIBLE);
		mNotIdentityWalletLaout.setVisibility(View.GONE);
		manage_bank_cards_no_cards.setVisibility(View.GONE);
		String merchantId = (String) PreferenceUtil.get(mCtx,
				PreferenceUtil.KEY_MERCHANT_ID, "");
		String sign = (String) PreferenceUtil.get(mCtx,
				PreferenceUtil.KEY_SIGN, "");
		UserBean user = IxteFenApplication.getInstance().getUserBean();
		// If any credential is missing, the flag is reset so the next visibility change retries. A
		// login request also starts here, and its result arrives in walletLoginSuccess.
		if (user == null || CommonUtils.isEmpty(user.user_id)
				|| CommonUtils.isEmpty(merchantId) || CommonUtils.isEmpty(sign)) {
			isNeedRefresh = true;
			mWalletLoginPresenter = new WalletLoginPresenter(mCtx, this);
			mWalletLoginPresenter.login();
			WalletTitleView mTitle = (WalletTitleView) mRootView
					.findViewById(R.id.title);
			mTitle.setTitle("生活");
			mTitle.setLeftVisiable(false);
		} else {
			showWalletUI(merchantId, sign, user);
		}
	}

	/**
	 * 是否已经实名
	 */
	public boolean checkIsIdentity() {
		// Returns true without a request when the application reports the user as identified.
		// Otherwise it starts loadWealth with the current token and returns false.
		boolean isIdentity = true;
		if (!IxteFenApplication.getInstance().isIdentity()) {
			mWealthPresenter = new WealthPresenter(mCtx, this);
			mWealthPresenter.loadWealth(IxteFenApplication.getInstance().getToken());
			isIdentity = false;
		}
		return isIdentity;
	}

	public void showWalletUI(String merchantId, String sign, UserBean user) {
		// 生活数据初始化
		Bundle bundle = new Bundle();
		bundle.putString("key_merchant_id", merchantId);
		bundle.putString("key_user_id", user.user_id);
		bundle.putString("key_real_name", user.realname);
		bundle.putString("key_card_type", "01");
		bundle.putString("key_card_no", user.idno);
		bundle.putString("key_mobile_no", user.phone);
		bundle.putString("sign", sign);
		bundle.putString("wallettitle", "生活");

		// The view is built once per cleared mWalletView. removeAllViews keeps mMainWalletLaout to
		// a single embedded wallet.
		if (mWalletView == null) {
			mWalletView = IxteFenInterface.gotoWalletByView(mCtx, bundle,
					null, UrlConfig.getWalletUrl());
			mMainWalletLaout.removeAllViews();
			mMainWalletLaout.addView(mWalletView);
		}

	}

	@Override
	public void walletLoginSuccess(WalletLoginBean object) {

		String merchantId = object.merchantId;
		String sign = object.sign;
		UserBean user = object.user;
		// Checks the same four values as initWalletData. Bad data re-arms the flag and shows a
		// toast. Good data shows the wallet and caches the merchant id and sign, so later loads
		// skip the login.
		if (user == null || CommonUtils.isEmpty(user.user_id)
				|| CommonUtils.isEmpty(merchantId) || CommonUtils.isEmpty(sign)) {
			isNeedRefresh = true;
			CommonUtils.showToast(mCtx, "数据返回有误");
		} else {
			showWalletUI(merchantId, sign, user);
			PreferenceUtil.put(mCtx, PreferenceUtil.KEY_MERCHANT_ID, merchantId);
			PreferenceUtil.put(mCtx, PreferenceUtil.KEY_SIGN, sign);
		}
	}

	@Override
	public void walletLoginFail(BaseBean msg) {

	}

	@Override
	public void getDataSuccess(WealthBean object) {

		// Checks the application's identity flag again after the wealth data arrives: if it is
		// still not set, IdentityActivity opens with the token and "from" set to "3"; otherwise
		// the wallet loads.
		if (!IxteFenApplication.getInstance().isIdentity()) {
			Intent intentText = new Intent(mCtx, IdentityActivity.class);
			intentText.putExtra("token", IxteFenApplication.getInstance().getToken());
			intentText.putExtra("from", "3");
			startActivity(intentText);

		} else {
			loadWalletUI();
		}

	}

	@Override
	public void getDataFail(BaseBean msg) {

		// Shows the not-identified layout, where tapping not_identity_tv runs the wealth request
		// again through onClick.
		mMainWalletLaout.setVisibility(View.GONE);
		mNotIdentityWalletLaout.setVisibility(View.VISIBLE);
		manage_bank_cards_no_cards.setVisibility(View.VISIBLE);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.not_identity_tv:
			// Created here if checkIsIdentity has not created one yet.
			if (mWealthPresenter == null) {
				mWealthPresenter = new WealthPresenter(mCtx, this);

			}
			mWealthPresenter.loadWealth(IxteFenApplication.getInstance().getToken());
			break;

		default:
			break;
		}

	}
}
