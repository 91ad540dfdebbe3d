/*
 * Shows a repeat-payment screen for a bank card and takes a six-digit SMS code to confirm it. The
 * screen gets the order and card data from a PayGateModel in the "data" extra, and a
 * ResultReceiver in "key_receiver" that receives outcome codes. It shows the amount, a masked
 * phone number and the bank name with the card's last four digits. When the sixth digit is
 * entered, standardImmediatePay builds a signed URL, posts it, and branches on the returned
 * status. The resend control posts an SMS request and runs a 60-second countdown through
 * updateHandler; onStop pauses the countdown and onResume deducts the time spent away.
 */
package com.melnetec.plugin.certification.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melnetec.plugin.certification.model.BaseModel;
import com.melnetec.plugin.certification.model.PayGateModel;
import com.melnetec.plugin.certification.request.ResultCallback;
import com.melnetec.plugin.certification.utils.CommonUtils;
import com.melnetec.plugin.certification.utils.Constants;
import com.melnetec.plugin.certification.utils.Logger;
import com.melnetec.plugin.certification.utils.ResourceHelper;
import com.melnetec.plugin.certification.utils.SignUtils;
import com.melnetec.plugin.certification.views.GridPasswordView;
import com.melnetec.plugin.certification.views.MyKeyboardWindow;
import com.melnetec.plugin.certification.views.PaySuccessDialog;

public class CertificationAgainPayAndCaptchaActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Prefixed to log messages so entries from this screen can be found.
	 */
	private static final String LTAG = CertificationAgainPayAndCaptchaActivity.class
			.getSimpleName();
	/**
	 * Message codes for updateHandler. onResume, onStop and the 30030 branch use the literal 0,
	 * which is the same code as UPDATE_BUTTON.
	 */
	private static final int UPDATE_BUTTON = 0; // 更新按钮
	private static final int STOP_UPDATE = 1; // 停止更新按钮
	private static final int STOP_TIME = 2; // 停止计时
	Context mContext;
	/**
	 * Set to false once six digits are entered and back to true on any other length.
	 */
	boolean mAllowUIOpt = true;// 是否允许UI操作
	private String mMerchantId;
	private String mMemberUserId;
	private String mOutOrderId;
	/**
	 * Whole seconds between onStop and the next onResume, passed to the handler as arg1 so the
	 * countdown can catch up.
	 */
	int lockSeconds;// 锁定秒数
	private String mBankCardType;
	private String mBankCardNo;
	private String mBankName;
	private String mBankCode;

	private String mReserveMobileNo;
	private String mRealName;
	private String mCardNo;
	private String mCardType;
	private String mTradeNo;
	private String mAmount;
	private String mPaymentId;
	private String mPayChannel;
	private TextView mMoney;
	private TextView mPhone;
	TextView mAgain;
	PayGateModel mPayGate;
	ResultReceiver mCallback;
	private TextView mBankInfo;
	GridPasswordView mPassWD;
	private ImageButton mCloseBtn;
	private MyKeyboardWindow mKeyboard;
	/**
	 * Increased before each pay request and mixed into the checkNo signature input as seq, so each
	 * attempt signs different text.
	 */
	private int mSequence = 0;
	private View scrollView;
	// 以下是倒计时的变量
	int countDownSecond = 60;
	/**
	 * True while the countdown runs. Because it starts true, the first onResume begins the
	 * countdown even though the resend button was never tapped.
	 */
	boolean isTime = true;

	/**
	 * Drives the resend button's countdown label. Each UPDATE_BUTTON message schedules the next
	 * one until the count reaches zero.
	 */
	Handler updateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case UPDATE_BUTTON:// 开始更新
				isTime = true;

				// A non-zero arg1 subtracts the time spent in the background in one step. For
				// example, 45 with arg1 20 gives 25, and 45 with arg1 70 gives -25, which the
				// clamp below turns into 0 and ends the countdown.
				if (msg.arg1 != 0) {// 算出锁定的秒数
					countDownSecond = countDownSecond - msg.arg1;
				} else {
					countDownSecond--;
				}
				if (countDownSecond < 0) {
					countDownSecond = 0;
					isTime = false;
				}

				Logger.debug("paylog", "countDownSecond:" + countDownSecond);
				mAgain.setText("(" + countDownSecond + ResourceHelper.getString(CertificationAgainPayAndCaptchaActivity.this, "vp_btn_second") + ")");
				// Ticks once per second. At zero, the next message is STOP_UPDATE, one second
				// later, which resets the count to 60 and re-enables the button.
				sendEmptyMessageDelayed(countDownSecond > 0 ? UPDATE_BUTTON : STOP_UPDATE, 1000);
				break;
			case STOP_UPDATE:// 停止更新
				isTime = false;
				countDownSecond = 60;
				mAgain.setText(ResourceHelper.getString(CertificationAgainPayAndCaptchaActivity.this, "vp_btn_get_msg_code"));
				mAgain.setEnabled(true);
				break;
			// Only repaints the frozen count and schedules nothing, so the countdown stays paused
			// until onResume restarts it.
			case STOP_TIME:
				mAgain.setText("(" + countDownSecond + ResourceHelper.getString(CertificationAgainPayAndCaptchaActivity.this, "vp_btn_second") + ")");
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// 加载view
		setContentView(ResourceHelper.getLayout(mContext, "vp_certification_againpay_and_captcha_activity"));
		// initData finishes the activity when no model arrived. Returning here keeps initView from
		// reading fields that are still null.
		initData();
		if (isFinishing()) {
			return;
		}
		initView();
	}

	private void initData() {

		Intent intent = getIntent();
		if (null != intent) {
			// The model and the receiver come from the same extra keys that this screen passes on
			// to CertificationPayResultActivity.
			mPayGate = (PayGateModel) intent.getSerializableExtra("data");
			mCallback = intent.getParcelableExtra("key_receiver");
		} else {
			Logger.debug("paylog", LTAG + "--intent is null!");
		}

		if (null != mPayGate) {

			Logger.debug("paylog", "bankName:" + mPayGate.bankName);
			Logger.debug("paylog", "bankCardNo:" + mPayGate.bankCardNo);
			Logger.debug("paylog", "bankCardType:" + mPayGate.bankCardType);
			Logger.debug("paylog", "cardNo:" + mPayGate.cardNo);
			Logger.debug("paylog", "cardType:" + mPayGate.cardType);

			// Each field is copied only when non-empty. Otherwise it stays null and is only
			// logged.
			if (!CommonUtils.isEmpty(mPayGate.reserveMobileNo)) {
				mReserveMobileNo = mPayGate.reserveMobileNo;
			} else {
				Logger.debug("paylog", LTAG + "--mPayGate.reserveMobileNo is null or empty!");
			}

			if (!CommonUtils.isEmpty(mPayGate.merchantId)) {
				mMerchantId = mPayGate.merchantId;
			} else {
				Logger.debug("paylog", LTAG + "--mPayGate.merchantId is null or empty!");
			}
			if (!CommonUtils.isEmpty(mPayGate.amount)) {
				mAmount = mPayGate.amount;
			} else {
				Logger.debug("paylog", LTAG + "--mPayGate.amount is null or empty!");
			}
			if (!CommonUtils.isEmpty(mPayGate.memberUserId)) {
				mMemberUserId = mPayGate.memberUserId;
			} else {
				Logger.debug("paylog", LTAG + "--mPayGate.memberUserId is null or empty!");
			}
			if (!CommonUtils.isEmpty(mPayGate.bankCardNo)) {
				mBankCardNo = mPayGate.bankCardNo;
			} else {
				Logger.debug("paylog", LTAG + "--mPayGate.bankCardNo is null or empty!");
			}
			if (!CommonUtils.isEmpty(mPayGate.bankCardType)) {
				mBankCardType = mPayGate.bankCardType;
			} else {
				Logger.debug("paylog", LTAG + "--mPayGate.bankCardType is null or empty!");
			}
			Logger.debug("paylog", "mBankCardType:"+mBankCardType);

			if (!CommonUtils.isEmpty(mPayGate.outOrderId)) {
				mOutOrderId = mPayGate.outOrderId;
			} else {
				Logger.debug("paylog", LTAG + "--mPayGate.outOrderId is null or empty!");
			}
			Logger.debug("paylog", "mOutOrderId:"+mOutOrderId);
			if (!CommonUtils.isEmpty(mPayGate.bankCode)) {
				mBankCode = mPayGate.bankCode;
			} else {
				Logger.debug("paylog", LTAG + "--mPayGate.bankCode is null or empty!");
			}
			if (!CommonUtils.isEmpty(mPayGate.paymentId)) {
				mPaymentId = mPayGate.paymentId;
			} else {
				Logger.debug("paylog", LTAG + "--mPayGate.paymentId is null or empty!");
			}
			if (!CommonUtils.isEmpty(mPayGate.tradeNo)) {
				mTradeNo = mPayGate.tradeNo;
			} else {
				Logger.debug("paylog", LTAG + "--mPayGate.tradeNo is null or empty!");
			}
			if (!CommonUtils.isEmpty(mPayGate.realName)) {
				mRealName = mPayGate.realName;
			} else {
				Logger.debug("paylog", LTAG + "--mPayGate.realName is null or empty!");
			}
			if (!CommonUtils.isEmpty(mPayGate.cardType)) {
				mCardType = mPayGate.cardType;
			} else {
				Logger.debug("paylog", LTAG + "--mPayGate.cardType is null or empty!");
			}
			if (!CommonUtils.isEmpty(mPayGate.cardNo)) {
				mCardNo = mPayGate.cardNo;
			} else {
				Logger.debug("paylog", LTAG + "--mPayGate.cardNo is null or empty!");
			}
			if (!CommonUtils.isEmpty(mPayGate.bankName)) {
				mBankName = mPayGate.bankName;
			} else {
				Logger.debug("paylog", LTAG + "--mPayGate.bankName is null or empty!");
			}
			if (!CommonUtils.isEmpty(mPayGate.payChannel)) {
				mPayChannel = mPayGate.payChannel;
			} else {
				Logger.debug("paylog", LTAG + "--mPayGate.payChannel is null or empty!");
			}
		} else {
			Logger.debug("paylog", LTAG + "--payGateModel is null!");
			// Without a model, the caller is told -2 with the give-up message, and the screen
			// closes before any view is set up.
			if (null != mCallback) {
				Bundle resultData = new Bundle();
				resultData.putString("respMsg",
						ResourceHelper.getString(this, "vp_callback_user_giveup_pay"));
				mCallback.send(-2, resultData);
			}
			finish();
		}
	}

	private void initView() {
		scrollView = findViewById(ResourceHelper.getId(mContext, "root_layout"));
		mMoney = (TextView) findViewById(ResourceHelper.getId(mContext, "vp_againpay_money"));
		mPhone = (TextView) findViewById(ResourceHelper.getId(mContext, "vp_againpay_phone"));
		mAgain = (TextView) findViewById(ResourceHelper.getId(mContext, "vp_againpay_again"));
		mBankInfo = (TextView) findViewById(ResourceHelper.getId(mContext, "vp_againpay_bank_info"));
		mPassWD = (GridPasswordView) findViewById(ResourceHelper.getId(mContext, "vp_againpay_passwordType"));
		mCloseBtn = (ImageButton) findViewById(ResourceHelper.getId(mContext, "vp_againpay_close_btn"));
		mKeyboard = (MyKeyboardWindow) findViewById(ResourceHelper.getId(mContext, "custom_keyboard"));
		String money =CommonUtils.formatAmount(mAmount, 0);
		mMoney.setText("￥"+money);
		
		String starPhone = mReserveMobileNo;
		// Masks the middle digits. For 13812345678, subSequence(3, 7) is "1234", which is replaced
		// with "****" to give 138****5678. Numbers of ten characters or fewer leave the label
		// unchanged.
		if (starPhone.length() > 10) {
			starPhone = starPhone.replace(
					starPhone.subSequence(3,starPhone.length() - 4), "****");
			mPhone.setText("短信已发送至" + starPhone);
		}

		// Shows the last four digits of the card, so mBankCardNo must have at least four
		// characters.
		mBankInfo.setText("支付方式：" + mBankName+ "（"+mBankCardNo.substring(mBankCardNo.length() - 4,mBankCardNo.length()) + "）");

		mPassWD.togglePasswordVisibility();

		mPassWD.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {

			@Override
			public void onMaxLength(String psw) {
				
			}

			@Override
			public void onChanged(String psw) {

				// Fires on every edit. Reaching six characters sends the pay request straight
				// away, with no confirm button.
				if (mPassWD.getPassWord().length() == 6) {
					mAllowUIOpt = false;
					standardImmediatePay();// 重新发起支付请求
				} else {
					mAllowUIOpt = true;
				}

			}
		});
		
		// The custom keyboard is bound to the root view and to the password grid, which then
		// receives its keys.
		mKeyboard.setView(scrollView);
		mPassWD.setKeyboard(mKeyboard);
		
		mCloseBtn.setOnClickListener(this);
		mPassWD.setOnClickListener(this);
		mAgain.setOnClickListener(this);

	}



	@Override
	public void onBackPressed() {
		// Back does not close the screen directly; it asks for confirmation first, the same as the
		// close button.
		giveupPay();
	}

	/**
	 * 当用户点击返回键、关闭按钮时，取消继续支付
	 */
	private void giveupPay() {
		// Confirming sends the give-up callback and then closes. The second listener is empty, so
		// declining leaves the screen as it was.
		CommonUtils.showConfirmDialog(mContext, ResourceHelper.getString(mContext, "vp_cancel_withdrawal"), null, null,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								CommonUtils.sendGiveUpCallback(mCallback,mContext);
								CertificationAgainPayAndCaptchaActivity.this.finish();
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						});
	}

	@Override
	public void onClick(View v) {
		// Ids are looked up by name at runtime through ResourceHelper, which is why an if-else
		// chain is used instead of a switch.
		int vId = v.getId();

		// 关闭
		if (vId == ResourceHelper.getId(this, "vp_againpay_close_btn")) {
			giveupPay();
		}
		// 输入密码键盘
		else if (vId == ResourceHelper.getId(this, "vp_againpay_passwordType")) {
			// Only shows the keyboard when it is GONE. Taps while it is visible change nothing.
			if (mKeyboard.getVisibility() == View.GONE) {
				mKeyboard.setVisibility(View.VISIBLE);
			}

		}
		// 获取短信验证码
		else if (vId == ResourceHelper.getId(this, "vp_againpay_again")) {

			// Clears the code and disables the button, then starts the countdown before the
			// request is sent. The button stays disabled until STOP_UPDATE, whatever the request
			// returns.
			mPassWD.clearPassword();
			mAgain.setEnabled(false);
			updateHandler.sendEmptyMessage(UPDATE_BUTTON);
			StringBuffer reqUrlBuf = new StringBuffer();
			reqUrlBuf.append(Constants.getBaseUrl())
					.append("/certpay/sms/standardSendSmsCode");
			reqUrlBuf.append("?merchantId=").append(mMerchantId);
			reqUrlBuf.append("&reserveMobileNo=").append(mReserveMobileNo);
			// The response is used only to close the progress dialog. A failure neither stops the
			// countdown nor shows a message.
			post(reqUrlBuf.toString(), true,
					new ResultCallback() {

						@Override
						public void onFailure(BaseModel error) {
							closeProgressDialog();
						}

						@Override
						public <T> void onModel(T arg0) {
							closeProgressDialog();
						}

					}, BaseModel.class);
		}

	}
/**
 * 重新支付请求
 */
	final void standardImmediatePay() {
		// 拼接重新发起支付请求URL请求地址
		mSequence++;
		// The query lists the parameters in a fixed order and ends each one with "&". The checkNo
		// signature below covers this exact text, so reordering it changes the signature.
		StringBuffer reqUrlBuf = new StringBuffer();
		reqUrlBuf.append(Constants.getBaseUrl()).append("/certpay/pay/standardImmediatePay").append("?");
		reqUrlBuf.append("merchantId").append("=").append(mMerchantId).append("&");
		reqUrlBuf.append("memberUserId").append("=").append(mMemberUserId).append("&");
		reqUrlBuf.append("outOrderId").append("=").append(mOutOrderId).append("&");
		reqUrlBuf.append("bankCardType").append("=").append(mBankCardType).append("&");
		reqUrlBuf.append("bankCardNo").append("=").append(mBankCardNo).append("&");
		reqUrlBuf.append("bankName").append("=").append(mBankName).append("&");
		reqUrlBuf.append("bankCode").append("=").append(mBankCode).append("&");
		reqUrlBuf.append("reserveMobileNo").append("=").append(mReserveMobileNo).append("&");
		reqUrlBuf.append("realName").append("=").append(mRealName).append("&");
		reqUrlBuf.append("cardNo").append("=").append(mCardNo).append("&");
		reqUrlBuf.append("paymentId").append("=").append(mPaymentId).append("&");
		reqUrlBuf.append("tradeNo").append("=").append(mTradeNo).append("&");
		reqUrlBuf.append("amount").append("=").append(mAmount).append("&");
		reqUrlBuf.append("smsCode").append("=").append(mPassWD.getPassWord()).append("&");
		reqUrlBuf.append("payChannel").append("=").append(mPayChannel).append("&");

		// checkNo signs the whole query so far plus seq=N, for example "...payChannel=X&seq=1".
		// The seq pair goes into the signed text only, not into the URL.
		StringBuffer checkNoContent = new StringBuffer();
		checkNoContent.append(reqUrlBuf.toString());
		checkNoContent.append("seq").append("=").append(mSequence);
		String checkNo = SignUtils.sign(checkNoContent.toString());
		// checkNo is appended without a trailing "&", which is why the sign parameter below starts
		// with one.
		reqUrlBuf.append("checkNo").append("=").append(checkNo);

		// sign covers only six fields, in a fixed alphabetical order and without a trailing "&".
		StringBuffer realContent = new StringBuffer();
		realContent.append("amount").append("=").append(mAmount).append("&");
		realContent.append("memberUserId").append("=")
				.append(mMemberUserId).append("&");
		realContent.append("merchantId").append("=").append(mMerchantId)
				.append("&");
		realContent.append("outOrderId").append("=").append(mOutOrderId)
				.append("&");
		realContent.append("paymentId").append("=").append(mPaymentId)
				.append("&");
		realContent.append("tradeNo").append("=").append(mTradeNo);

		String sign = SignUtils.sign(realContent.toString());
		reqUrlBuf.append("&sign").append("=").append(sign);

		postIgnorStatus(reqUrlBuf.toString(), true,
				new ResultCallback() {
					@Override
					public <T> void onModel(T arg0) {
						// Runs before the status check, so every response leaves the progress
						// dialog closed.
						setNextBtnClickable(true);
						closeProgressDialog();

						final BaseModel resultModel = (BaseModel) arg0;
						// 接口调用错误码，此处未使用
						String respCode = resultModel.getRespCode();
						String respMsg = resultModel.getRespMsg();
						String status = resultModel.getStatus();

						// The status field decides the outcome; respCode is read but not used in
						// any branch.
						if ("00".equals(status)) {
							PaySuccessDialog paySuccess = new PaySuccessDialog(
									mContext,ResourceHelper.getStyle(CertificationAgainPayAndCaptchaActivity.this, "vp_transparent_dialog"));
							paySuccess.setCanceledOnTouchOutside(true);
							// The success callback and finish run on dismiss, so they happen
							// whether the dialog is closed by a touch outside or any other way.
							paySuccess.setOnDismissListener(new DialogInterface.OnDismissListener() {

								@Override
								public void onDismiss(DialogInterface arg0) {
									sendCallBackSucess();
									finish();
								}
							});
							paySuccess.show();
						} else if ("01".equals(status)) {
							// Status 01 forwards to the result screen with from "00" plus the
							// server message. Status 02 forwards with from "02" and no message.
							// Both close this screen.
							Intent intent2 = new Intent(mContext,
									CertificationPayResultActivity.class);

							intent2.putExtra("data", mPayGate);
							intent2.putExtra("key_receiver", mCallback);
							intent2.putExtra("from", "00");
							intent2.putExtra("msg", respMsg);
							startActivity(intent2);
							finish();
							
						} else if ("02".equals(status)) {
							Intent intent2 = new Intent(mContext,
									CertificationPayResultActivity.class);

							intent2.putExtra("data", mPayGate);
							intent2.putExtra("key_receiver", mCallback);
							intent2.putExtra("from", "02");
							startActivity(intent2);
							finish();

						} else if ("30003".equals(status)) {
							CommonUtils.showAlertDialog(mContext, respMsg,
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// Clears the entered code after the alert so the user
											// can type it again. The countdown keeps running.
											mPassWD.clearPassword();
										}
									},false, null);

						} else if ("30030".equals(status)) {
							CommonUtils.showAlertDialog(mContext, respMsg,
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {

											mPassWD.clearPassword();
											// Drops the pending UPDATE_BUTTON tick before
											// STOP_UPDATE, so no later tick restarts the count
											// after the button is reset.
											updateHandler.removeMessages(0);
											updateHandler
													.sendEmptyMessage(STOP_UPDATE);

										}
									}, false,
									null);
						} else {
							// Any other status only shows respMsg, and the entered code stays in
							// the grid.
							CommonUtils.showAlertDialog(mContext, respMsg,
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {

										}
									},false, null);
						}
					}

					@Override
					public void onFailure(BaseModel error) {
						// 此处异常不作处理
						setNextBtnClickable(true);
						closeProgressDialog();
					}

				}, BaseModel.class, true);
	}

	final void sendCallBackSucess() {
		// Reports result code 0 with the success message. initData reports -2 for a missing model.
		CommonUtils.onPaySucceeded(mContext);

		if (null != mCallback) {
			Bundle resultData = new Bundle();
			resultData.putString("respMsg",ResourceHelper.getString(this, "vp_callback_succeed"));
			mCallback.send(0, resultData);
		} else {
			Logger.debug("paylog", LTAG + "mCallback is  null");
		}
	}
	
	/**
	 * Wall-clock time in milliseconds when the countdown was paused in onStop. Zero means it is
	 * not paused.
	 */
	long stopTime = 0L;

	@Override
	protected void onResume() {
		// When the countdown is not running, resuming sends no message and the button keeps its
		// current state.
		if (isTime) {
			if (stopTime != 0L) {
				// The cast applies to the millisecond difference before dividing, so 25,300 ms
				// becomes 25 seconds, dropping the remainder.
				lockSeconds = (int) (System.currentTimeMillis() - stopTime) / 1000;
				Logger.debug("paylog", "locktime:" + lockSeconds);
				Message msg = new Message();
				msg.what = 0;
				msg.arg1 = lockSeconds;
				updateHandler.sendMessage(msg);
			} else {
				lockSeconds = 0;
				updateHandler.sendEmptyMessage(0);
			}

			// Cleared so that a later resume without a stop does not subtract the same gap again.
			stopTime = 0L;
		}
		super.onResume();
	}

	@Override
	protected void onStop() {
		if (isTime) {
			// Skipped while mAgain is in the selected state. In that case the countdown keeps
			// ticking in the background.
			if (!mAgain.isSelected()) {
				stopTime = System.currentTimeMillis();
				// Cancels the pending tick and repaints the current value. The elapsed gap is
				// applied on the next onResume.
				updateHandler.removeMessages(0);
				updateHandler.sendEmptyMessage(STOP_TIME);
			}

		}
		super.onStop();
	}

}
