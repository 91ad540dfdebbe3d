/*
 * Shows a spinning loading screen while it reads payment parameters from the launching intent's
 * "data" bundle, asks the standardPayGate endpoint how to proceed, and routes on the reply. The
 * parsed reply is kept in mPayGate. isFirstPay "1" posts MSG_FIRST_PAY, which opens the first-pay
 * screen. isFirstPay "0" with channelWay "0" posts MSG_STANDARD_PAY, which runs
 * goToStandardPreparePay. channelWay "1" hands the bank transaction number to UPPayAssistEx, whose
 * result comes back in onActivityResult. Outcomes go to the caller's ResultReceiver (0 success, -1
 * cancel, -2 failure), and screens started from here get that same receiver.
 */
package com.melnetec.plugin.certification.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melnetec.plugin.certification.model.BaseModel;
import com.melnetec.plugin.certification.model.PayGateModel;
import com.melnetec.plugin.certification.request.ResultCallback;
import com.melnetec.plugin.certification.utils.CommonUtils;
import com.melnetec.plugin.certification.utils.Constants;
import com.melnetec.plugin.certification.utils.Logger;
import com.melnetec.plugin.certification.utils.ResourceHelper;
import com.melnetec.plugin.certification.views.TipsDialog;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

/**
 * mHandler is an anonymous inner Handler that holds a reference to this activity, which is what
 * this lint warning flags.
 */
@SuppressLint("HandlerLeak")
public class LoadingActivity extends BaseActivity {

	static final String LTAG = LoadingActivity.class.getSimpleName();
	Context mContext;

	/**
	 * Receiver supplied under "key_receiver"; it may be null, so every send in this class checks
	 * it first.
	 */
	ResultReceiver mCallback;

	// 网关数据
	PayGateModel mPayGate;

	// Handler中使用
	final int MSG_FIRST_PAY = 1001;
	/**
	 * Message codes for mHandler; the gateway callback posts them so the next step runs from the
	 * main looper's queue.
	 */
	final int MSG_STANDARD_PAY = 1002;

	private Intent intent;
	private ImageView mAnimationView;
	private Animation mAnimation;
	private FrameLayout animationView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(ResourceHelper.getLayoutId(this,
				"vp_loading_activity"));
		animationView = (FrameLayout) findViewById(ResourceHelper.getId(this,
				"animation_view"));

		// With no network, the animation is hidden and a dialog whose button reports failure and
		// closes the screen is shown.
		if (!CommonUtils.isNetworkConnected(this)) {
			animationView.setVisibility(View.GONE);
			CommonUtils.showConfirmDialog(mContext,
					ResourceHelper.getString(this, "vp_no_connection"),
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							sendCallBackOnFailure();
							finish();
						}
					}, false, null);
		}

		// Order matters: initData fills mBundle, mFrom and the request fields that payGate reads
		// to build its URL.
		initData();
		initView();
		payGate();
	}

	private void initView() {
		// 查找View
		mAnimationView = (ImageView) findViewById(ResourceHelper.getId(this,
				"circle"));

		// 创建动画
		mAnimation = AnimationUtils.loadAnimation(this,
				ResourceHelper.getAnimId(this, "vp_loading_anim"));

		// 设置插补器
		mAnimation.setInterpolator(new LinearInterpolator());
		mAnimationView.startAnimation(mAnimation);

		int t = ResourceHelper.getStyleId(this, "vp_dialog_activity");
		setTheme(t);
	}

	/**
	 * Picks the dialog text from pwd: non-null and not exactly 18 characters (say 15) gives
	 * "vp_dialog_card_infor"; null or 18 characters gives "vp_dialog_card_infor_2". The button
	 * reports failure and closes.
	 */
	private void invalidateIdInfo(String pwd) {
		final TipsDialog dialog = new TipsDialog(mContext,
				ResourceHelper.getStyleId(mContext, "vp_loading_dialog"));
		dialog.setTitle(ResourceHelper.getString(mContext,
				"vp_dialog_tips_title"));
		if (pwd != null && pwd.length() != 18) {
			dialog.setContent(ResourceHelper.getString(mContext,
					"vp_dialog_card_infor"));
		} else {
			dialog.setContent(ResourceHelper.getString(mContext,
					"vp_dialog_card_infor_2"));
		}
		dialog.setClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendCallBackOnFailure();
				finish();
			}
		});

		dialog.show();
	}

	String mMerchantId;
	private String mOutOrderId;
	private String mUserId;
	/**
	 * mIsCardNum becomes "1" when the bundle carried a non-empty merchantBankCardNo, otherwise
	 * "0".
	 */
	private String mMerchantBankCardNo, mIsCardNum;
	private String mSign;

	private Bundle mBundle;
	private String mFrom;

	/**
	 * Each request field is assigned only when its bundle value is non-empty; otherwise it stays
	 * null and a debug line is logged.
	 */
	private void initData() {
		intent = getIntent();
		if (intent != null) {
			mBundle = intent.getBundleExtra("data");
			mCallback = intent
					.getParcelableExtra("key_receiver");
			mFrom = intent.getStringExtra("enter_from");
		} else {
			Logger.logD("paylog", LTAG + "--" + "intent" + " is " + null + "!");
		}

		// 获取bundle中的信息
		if (mBundle != null) {
			if (!CommonUtils.isEmpty(mBundle
					.getString("merchantId"))) {
				mMerchantId = mBundle.getString("merchantId");

			} else {
				Logger.logD("paylog", LTAG + "--" + "mMerchantId" + " is "
						+ "null or empty" + "!");
			}

			if (!CommonUtils.isEmpty(mBundle
					.getString("outOrderId"))) {
				mOutOrderId = mBundle.getString("outOrderId");
			} else {
				Logger.logD("paylog", LTAG + "--" + "mOutOrderId" + " is "
						+ "null or empty" + "!");
			}

			if (!CommonUtils
					.isEmpty(mBundle.getString("userId"))) {
				mUserId = mBundle.getString("userId");
			} else {
				Logger.logD("paylog", LTAG + "--" + "mUserId" + " is "
						+ "null or empty" + "!");
			}

			if (!CommonUtils.isEmpty(mBundle
					.getString("merchantBankCardNo"))) {
				mMerchantBankCardNo = mBundle
						.getString("merchantBankCardNo");
				mIsCardNum = "1";
			} else {
				mIsCardNum = "0";
				Logger.logD("paylog", LTAG + "--" + "mMerchantBankCardNo"
						+ " is " + "null or empty" + "!");
			}

			if (!CommonUtils.isEmpty(mBundle.getString("sign"))) {
				mSign = mBundle.getString("sign");
			} else {
				Logger.logD("paylog", LTAG + "--" + "mSign" + " is "
						+ "null or empty" + "!");
			}
		} else {
			Logger.logD("paylog", LTAG + "--" + "mBundle" + " is " + null + "!");
			// Without a bundle there is nothing to pay, so the caller gets -2 with the give-up
			// message and the activity finishes.
			if (mCallback != null) {
				Bundle b = new Bundle();
				b.putString("respMsg", ResourceHelper
						.getString(this, "vp_callback_user_giveup_pay"));
				mCallback.send(-2, b);
			}
			finish();
		}

		// A null mFrom is only logged; payGate then sends no request because it requires "pay".
		if (mFrom == null) {
			Logger.logD("paylog", LTAG + "--" + "from" + " is " + null + "!");
		}
	}

	/**
	 * Builds the gateway URL from the fields set in initData. For example, merchantId M1, userId
	 * U1, outOrderId O1 and sign S give
	 * ".../certpay/pay/standardPayGate?merchantId=M1&userId=U1&outOrderId=O1&sign=S".
	 * merchantBankCardNo is inserted before sign only when non-empty.
	 */
	private void payGate() {
		Bundle b = mBundle;
		// 仅在from为支付时请求支付网关
		if ("pay".equals(mFrom)) {
			if (b != null) {
				StringBuffer sBuffer = new StringBuffer();
				sBuffer.append(Constants.getBaseUrl())
						.append("/certpay/pay/standardPayGate").append("?");

				sBuffer.append("merchantId").append("=")
						.append(mMerchantId);
				sBuffer.append("&").append("userId").append("=")
						.append(mUserId);
				sBuffer.append("&").append("outOrderId")
						.append("=").append(mOutOrderId);

				if (!CommonUtils.isEmpty(mMerchantBankCardNo)) {
					sBuffer.append("&")
							.append("merchantBankCardNo")
							.append("=").append(mMerchantBankCardNo);
				}

				sBuffer.append("&").append("sign").append("=")
						.append(mSign);

				// The reply is parsed as PayGateModel and delivered to onModel, or onFailure
				// reports -2 and closes the screen.
				postWithoutLoading(sBuffer.toString(), true,
						new ResultCallback() {

							@Override
							public void onFailure(BaseModel baseModel) {
								sendCallBackOnFailure();
								finish();
							}

							@Override
							public <T> void onModel(T model) {
								mPayGate = (PayGateModel) model;
								if (mPayGate != null) {

									// 直接赋值
									if (!CommonUtils.isEmpty(mMerchantId)) {
										// The caller's merchantId replaces the gateway's value,
										// because goToStandardPreparePay sends
										// mPayGate.merchantId.
										mPayGate.merchantId = mMerchantId;
									}

									if ("1".equals(mPayGate.isFirstPay)) {
										mHandler.sendEmptyMessage(MSG_FIRST_PAY);
									} else if ("0".equals(mPayGate.isFirstPay)) {
										// 标准支付
										if ("0".equals(mPayGate.channelWay)) {
											mHandler.sendEmptyMessage(MSG_STANDARD_PAY);
										} else if ("1".equals(mPayGate.channelWay)) {
											UPPayAssistEx
													.startPayByJAR(
															LoadingActivity.this,
															PayActivity.class,
															null,
															null,
															mPayGate.bankTn,
															"00");
										}
									} else {
										// Any isFirstPay other than "1" or "0", including null, is
										// treated as bad gateway data and reported as failure.
										Logger.logD("paylog", LTAG + "网关数据有误");
										sendCallBackOnFailure();
										finish();
									}
								}
							}
						}, PayGateModel.class);
			}
		}
	}

	/**
	 * Reached only through MSG_STANDARD_PAY after mPayGate is set. An empty bankCode shows an
	 * error dialog that reports failure. Otherwise the prepare-pay URL is built entirely from the
	 * gateway reply's fields.
	 */
	final void goToStandardPreparePay() {
		Logger.logD("paylog", "payGateModel.bankCode:" + mPayGate.bankCode);

		if (CommonUtils.isEmpty(mPayGate.bankCode)) {
			CommonUtils.showConfirmDialog(mContext, "银行卡信息有误",
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							sendCallBackOnFailure();
							finish();
						}
					}, false, null);
		} else {
			StringBuffer sBuffer = new StringBuffer();
			sBuffer.append(Constants.getBaseUrl())
					.append("/certpay/pay/standardPreparePay").append("?");

			sBuffer.append("reserveMobileNo").append("=")
					.append(mPayGate.reserveMobileNo);
			sBuffer.append("&").append("merchantId").append("=")
					.append(mPayGate.merchantId);
			sBuffer.append("&").append("amount").append("=")
					.append(mPayGate.amount);
			sBuffer.append("&").append("memberUserId")
					.append("=").append(mPayGate.memberUserId);
			sBuffer.append("&").append("bankCode").append("=")
					.append(mPayGate.bankCode);
			sBuffer.append("&").append("bankCardNo").append("=")
					.append(mPayGate.bankCardNo);
			sBuffer.append("&").append("bankCardType")
					.append("=").append(mPayGate.bankCardType);
			sBuffer.append("&").append("outOrderId").append("=")
					.append(mPayGate.outOrderId);

			// The reply is handed over regardless of its status, so the status is checked below;
			// both paths first close the progress dialog.
			postIgnorStatus(sBuffer.toString(), true, new ResultCallback() {

				@Override
				public <T> void onModel(T model) {
					closeProgressDialog();

					PayGateModel payModel = (PayGateModel) model;
					if (payModel != null) {
						String respCode = payModel.getRespCode();
						String respMsg = payModel.getRespMsg();
						String status = payModel.getStatus();

						// Non-empty reserveMobileNo and payChannel from this reply overwrite
						// mPayGate, so the next screen receives the newest values.
						if (!CommonUtils.isEmpty(payModel.reserveMobileNo)) {
							mPayGate.reserveMobileNo = payModel.reserveMobileNo;
						}

						if (!CommonUtils.isEmpty(payModel.payChannel)) {
							mPayGate.payChannel = payModel.payChannel;
						}

						// Status "00" moves on to the captcha screen with mPayGate and the same
						// receiver. "4001" shows the server's respMsg and reports failure when
						// confirmed. Any other status fails at once.
						if ("00".equals(status)) {
							Intent intent = new Intent(mContext,
									CertificationAgainPayAndCaptchaActivity.class);
							intent.putExtra("data", mPayGate);
							intent.putExtra("key_receiver",
									mCallback);
							startActivity(intent);
							finish();
						} else if ("4001".equals(status)) {
							CommonUtils.showConfirmDialog(mContext, respMsg,
									new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											sendCallBackOnFailure();
											finish();
										}
									}, false, null);
						} else {
							sendCallBackOnFailure();
							finish();
						}
					}
				}

				@Override
				public void onFailure(BaseModel baseModel) {
					closeProgressDialog();
					sendCallBackOnFailure();
					finish();
				}
			}, PayGateModel.class, true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		/*************************************************
		 * 
		 * 银联
		 * 
		 * ***********************************************
		 */
		String str = data.getExtras().getString("pay_result");
		// "pay_result" comes from the payment plugin: "success" sends 0, "fail" sends -2, "cancel"
		// sends -1; any other value leaves the screen open.
		if (!CommonUtils.isEmpty(str)) {
			String result = data.getExtras().getString("pay_result");
			if (result.equalsIgnoreCase("success")) {
				if (mCallback != null) {
					Logger.logD("paylog", "mCallback is not null");
					Bundle b = new Bundle();
					b.putString("respMsg", "成功");
					mCallback.send(0, b);
				} else {
					Logger.logD("paylog", "mCallback is  null");
				}
				finish();
			} else if (result.equalsIgnoreCase("fail")) {
				sendCallBackOnFailure();
				finish();
			} else if (result.equalsIgnoreCase("cancel")) {
				if (mCallback != null) {
					Logger.logD("paylog", "mCallback is not null");
					Bundle b = new Bundle();
					b.putString("respMsg", "用户退出");
					mCallback.send(-1, b);
				} else {
					Logger.logD("paylog", "mCallback is  null");
				}
				finish();
			}
		}
	}

	/**
	 * Runs on the main looper. MSG_FIRST_PAY passes key_is_cardnum "0" when the gateway's
	 * bankCardNo is empty and "1" otherwise, then finishes this screen.
	 */
	protected Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_FIRST_PAY:
				Intent intent = new Intent(mContext,
						CertificationFirstPayActivity.class);
				intent.putExtra("data", mPayGate);
				intent.putExtra("key_receiver", mCallback);

				if (CommonUtils.isEmpty(mPayGate.bankCardNo)) {
					intent.putExtra("key_is_cardnum", "0");
				} else {
					intent.putExtra("key_is_cardnum", "1");
				}

				startActivity(intent);
				finish();
				break;
			case MSG_STANDARD_PAY:
				goToStandardPreparePay();
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Reports -2 with the give-up text but does not finish; every caller calls finish itself
	 * afterward.
	 */
	final void sendCallBackOnFailure() {
		if (mCallback != null) {
			Bundle b = new Bundle();
			b.putString("respMsg", ResourceHelper.getString(
					this, "vp_callback_user_giveup_pay"));
			mCallback.send(-2, b);
		} else {
			Logger.logD("paylog", LTAG + "mCallback is " + " null");
		}
	}

	/**
	 * Consuming every touch and ignoring the back key means the screen closes only through the
	 * payment flows above.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public void onBackPressed() {

	}
}
