/*
 * Routes WebViewActivity's navigation: each link the page tries to open is matched by substring
 * against custom scheme URLs. The first match drives a native screen, dialog, broadcast or
 * JavaScript callback, and anything unmatched falls through to an ordinary load in the same
 * WebView. The page callbacks own the activity's mReadingProgress dialog: onPageStarted creates it
 * once, and onPageFinished, onReceivedError or a lost connection dismiss it and reset the field to
 * null so the next load can create a fresh one. Every method reads and writes the activity's
 * package-visible fields directly.
 */
package com.ixtefen.view.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixtefen.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.ShareBean;
import com.ixtefen.util.LogUtil;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.view.customviews.CircleProgressDialog;
import com.ixtefen.view.fragment.LiCaiFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

class WebViewClientImpl extends WebViewClient {
		WebViewClientImpl(WebViewActivity a) {
			activity = a;
		}

		/**
		 * Always returns true, so the WebView never loads a URL by itself: ordinary links load
		 * only through the explicit loadUrl calls at the end of the chain, and with no network
		 * only a toast appears. Branch order matters because each test uses contains, so the first
		 * match wins.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (!CommonUtils.isNetworkAvailable(activity)) {
				CommonUtils.showToast(activity.mContext, R.string.no_connection);
			} else {
				// Recorded before matching, so scheme URLs handled natively also become the
				// activity's current URL.
				activity.mCurUrl = url;
				LogUtil.log("shouldOverrideUrlLoading:" + url);
				if (url.contains("hongdouh5andnative://showanimation")) {
					String plusRate = CommonUtils.getUrlParam(url, "plusrate");
					String time = CommonUtils.getUrlParam(url, "time");
					String finalRate = CommonUtils.getUrlParam(url, "finalrate");

					// User state is refreshed before the parameters are checked, so it happens
					// even when the animation is skipped.
					IxteFenApplication.getInstance().refreshUserState();
					// All three parameters must be non-empty; for example plusrate=0.5, time=30,
					// finalrate=3.5 gives "活期利率+0.5%，持续30天" and "加息至3.5%" before the card
					// animates.
					if (!CommonUtils.isEmpty(plusRate) && !CommonUtils.isEmpty(time) && !CommonUtils.isEmpty(finalRate)) {
						activity.mCardVolumeView.mTv3.setText("活期利率+" + plusRate + "%，持续" + time + "天");
						activity.mCardVolumeView.mTv4.setText("加息至" + finalRate + "%");
						activity.mCardVolumeView.setVisibility(View.VISIBLE);
						activity.mCardVolumeView.StartAnima();
					}
				} else if (url.contains("hongdouh5andnative://found")) {//邀请好友
					// Both paths send the invite broadcast; a logged-in user also leaves this
					// screen, while a guest stays and isInvitei is set instead.
					Boolean isLogin = IxteFenApplication.getInstance().isLogin();
					if (isLogin) {
						activity.finish();
						Intent intent = new Intent("broadcast_action_invite");
						activity.sendBroadcast(intent);
					} else {
						activity.isInvitei = true;
						Intent intent = new Intent("broadcast_action_invite");
						activity.sendBroadcast(intent);
					}
				} else if (url.contains("hongdouh5andnative://login") || url.contains("h5tonative://login")) {
					// loginUrl is stored before the login check because both paths use it: the
					// logged-in path passes it straight into native_login_callback, and the other
					// leaves it on the activity while LoginActivity runs.
					activity.loginUrl = CommonUtils.getUrlParam(url, "url");
					Boolean isLogin = IxteFenApplication.getInstance().isLogin();
					if (isLogin) {
						activity.mWebView.loadUrl("javascript: native_login_callback('" + activity.getTmAndDataString(activity.mContext, activity.loginUrl) + "')");
					} else {
						// The activity's receiver starts listening for broadcast_action_jiaxiquan
						// here, just before LoginActivity opens.
						IntentFilter filter = new IntentFilter();
						filter.addAction("broadcast_action_jiaxiquan");
						activity.registerReceiver(activity.broadcastReceiver, filter);
						LoginActivity.LaunchSelfNotMainact(activity);
					}
				} else if (url.contains("hongdouh5andnative://share?")) {
					// Everything after the literal prefix is treated as the query and parsed into
					// the map from which getBean builds the share content.
					Map<String, String> shareMap = CommonUtils.parseUrlParams(url.substring("hongdouh5andnative://share?".length()));
					ShareBean bean = activity.getBean(shareMap);

					if (shareMap != null) {
						activity.showShare(bean);
					}
				} else if (url.contains("showIncreaseAmount")) {
					String increaseAmount = CommonUtils.getUrlParam(url, "increaseAmount");
					String finalAmount = CommonUtils.getUrlParam(url, "finalAmount");

					IxteFenApplication.getInstance().refreshUserState();
					if (!CommonUtils.isEmpty(increaseAmount) && !CommonUtils.isEmpty(finalAmount)) {
						activity.mCardVolumeView.mTv2.setText("提额券使用成功");
						// The amounts arrive URL-encoded; a decoding failure leaves that line
						// blank rather than showing raw text.
						try {
                            activity.mCardVolumeView.mTv3.setText(URLDecoder.decode(increaseAmount, "utf-8"));
                        } catch (UnsupportedEncodingException e) {
                            activity.mCardVolumeView.mTv3.setText("");
                        }
						try {
                            activity.mCardVolumeView.mTv4.setText(URLDecoder.decode(finalAmount, "utf-8"));
                        } catch (UnsupportedEncodingException e) {
                            activity.mCardVolumeView.mTv4.setText("");
                        }
						activity.mCardVolumeView.setVisibility(View.VISIBLE);
						activity.mCardVolumeView.StartAnima();
					}
				} else if (url.contains("h5tonative://recharge")) {//充值
					Intent cz = new Intent(activity.mContext, RechargeActivity.class);
					cz.putExtra("token", IxteFenApplication.getInstance().getToken());
					cz.putExtra("from", 1);
					// Request code 49 identifies this launch when its result returns to the
					// activity.
					activity.startActivityForResult(cz, 49);
				} else if (url.contains("h5tonative://invest")) {//投资
					IxteFenApplication us = (IxteFenApplication) activity.getApplication();
					String use_money = us.getUserInfo().use_money;
					String money = CommonUtils.getUrlParam(url, "money");

					// Nothing happens unless both amounts are present; money=500 against a
					// use_money of 200 opens the recharge dialog with 500, while 200 or less,
					// equality included, goes straight to licaigouInvest.
					if (!CommonUtils.isEmpty(money) && !CommonUtils.isEmpty(use_money)) {
						double dm = Double.parseDouble(money);
						double dum = Double.parseDouble(use_money);
						if (dm > dum) {
							activity.showRechargeDialog(money);
						} else {
							activity.licaigouInvest();
						}
					}
				} else if (url.contains("h5tonative://share")) {
					Map<String, String> m =CommonUtils.parseUrlParams(url.substring("h5tonative://share?".length()));
					ShareBean bean = activity.getBean(m);
					if (m != null) {
						activity.showShare(bean);
					}
				} else if (url.contains("h5tonative://gobackReload")) {
					activity.mWebView.goBack();
				} else if (url.contains("h5tonative://dInvest")) {
					// A guest is sent to login and this page stays; a logged-in user gets the
					// investment screen for borrowId and this activity closes.
					if (IxteFenApplication.getInstance().isLogin()) {
						Intent int2 = new Intent(activity.mContext, DingqiInvestActivity.class);
						int2.putExtra("borrow_id", CommonUtils.getUrlParam(url, "borrowId"));
                        try {
                            int2.putExtra("dingqi_name", URLDecoder.decode(CommonUtils.getUrlParam(url, "name"), "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            int2.putExtra("dingqi_name", "");
                        }
						activity.mContext.startActivity(int2);
						activity.finish();
					} else {
						LoginActivity.LaunchSelfNotMainact(activity);
					}

				} else if (url.contains("hongdouh5andnative://useredpacket")) {
                    // Sets static state in MainActivity and LiCaiFragment, index 2, then finishes;
                    // this branch launches no screen.
                    MainActivity.setIndexInit();
                    LiCaiFragment.setForceIndex(2);
                    activity.finish();

				} else if (url.contains("hongdouh5andnative://moneyCoupon4huoqi")) {
                    // Coupon values are passed on exactly as read from the URL, without the
                    // URL-decoding the increase amounts get.
                    String couponId = CommonUtils.getUrlParam(url, "couponId");
                    String couponAmount = CommonUtils.getUrlParam(url, "couponAmount");

                    Intent intent = new Intent(activity, PurchaseFinanceActivity.class);
                    intent.putExtra(PurchaseFinanceActivity.PURCHASE_INTENT_STRING, PurchaseFinanceActivity.PURCHASE_TYPE1);
                    intent.putExtra(PurchaseFinanceActivity.INTENT_COUPON_ID, couponId);
                    intent.putExtra(PurchaseFinanceActivity.INTENT_COUPON_AMOUNT, couponAmount);

                    activity.startActivity(intent);
				} else if (url.contains("hongdouh5andnative://moneyCoupon4dinghuo")) {
                    String couponId = CommonUtils.getUrlParam(url, "couponId");
                    String couponAmount = CommonUtils.getUrlParam(url, "couponAmount");

                    // Same as the branch above, but opens the Dingtoubao purchase screen.
                    Intent intent = new Intent(activity, DingtoubaoPurchaseFinanceActivity.class);
                    intent.putExtra(DingtoubaoPurchaseFinanceActivity.PURCHASE_INTENT_STRING, DingtoubaoPurchaseFinanceActivity.PURCHASE_TYPE1);
                    intent.putExtra(DingtoubaoPurchaseFinanceActivity.INTENT_COUPON_ID, couponId);
                    intent.putExtra(DingtoubaoPurchaseFinanceActivity.INTENT_COUPON_AMOUNT, couponAmount);
                    activity.startActivity(intent);
                } else if (url.contains("showRightQuestionImage") || activity.showRightCloseBtn) {
                    activity.mWebView.loadUrl(url);
                } else {
					activity.mTitleView.setRightVisiable(false);
					activity.mWebView.loadUrl(url);
				}
			}

			return true;
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			handler.cancel();// 拒绝证书无效的网站
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon){
			super.onPageStarted(view, url, favicon);
			// Only one dialog is kept: while it exists, later page starts such as redirects reuse
			// it. Going offline instead removes any dialog.
			if (CommonUtils.isNetworkAvailable(activity)) {
				if (activity.mReadingProgress == null) {
					// 还没有创建浮窗，那么让它显示
					activity.mReadingProgress = new CircleProgressDialog(activity,
							R.style.loading_dialog);
					activity.mReadingProgress.setMessage("正在加载，请稍候...");
					// Cancelable so the back key dismisses it, and ProgressCancelListener then
					// stops the WebView load.
					activity.mReadingProgress.setCancelable(true);
					activity.mReadingProgress.setOnCancelListener(new ProgressCancelListener(this));
					activity.mReadingProgress.show();
				}
			} else {
				if (activity.mReadingProgress != null) {
					activity.mReadingProgress.dismiss();
					activity.mReadingProgress = null;
				}
			}
		};

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Cleared to null so the next onPageStarted creates a new dialog.
			if (activity.mReadingProgress != null) {
				activity.mReadingProgress.dismiss();
				activity.mReadingProgress = null;
			}

			activity.title = view.getTitle();

			LogUtil.logWithTag("ouou","^^^title:" + activity.title);
			// The nested branches set the page title as is when it is non-null, an empty one
			// included, and an empty string when it is null.
			if (!CommonUtils.isEmpty(activity.title)) {
				activity.mTitleView.setTitle(activity.title);
			} else {
				if(activity.title != null) {
					activity.mTitleView.setTitle(activity.title);
				} else {
					activity.mTitleView.setTitle("");
				}
			}

			// Runs after every finished page, sending the app's versionName to the page's
			// getSdkVersion function.
			activity.mWebView.loadUrl("javascript:getSdkVersion('" + IxteFenApplication.getInstance().getPackageInfo().versionName + "')");
		};

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// A failed load also hides the dialog and clears the field, as onPageFinished does.
			if (activity.mReadingProgress != null) {
				activity.mReadingProgress.dismiss();
				activity.mReadingProgress = null;
			}
		}

        /**
         * Activity whose fields every callback reads and writes; set once in the constructor.
         */
        final WebViewActivity activity;
	}
