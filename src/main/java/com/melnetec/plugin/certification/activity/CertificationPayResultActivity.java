/*
 * Shows the result of a certification payment and reports it back to the caller. onCreate sets the
 * context and layout, then initData reads the payment model, result receiver, state code and
 * message from the intent. initView finds the views, draws the page through refresh and wires the
 * finish button. The state code decides both the page drawn and the code that sendCallBack sends
 * before the session is cleared and the screen closes. A title refresh button, kept hidden here,
 * is wired to re-query the trade and redraw the page.
 */
package com.melnetec.plugin.certification.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnetec.plugin.certification.model.BaseModel;
import com.melnetec.plugin.certification.model.PayGateModel;
import com.melnetec.plugin.certification.request.ResultCallback;
import com.melnetec.plugin.certification.utils.CommonUtils;
import com.melnetec.plugin.certification.utils.Constants;
import com.melnetec.plugin.certification.utils.Logger;
import com.melnetec.plugin.certification.utils.ResourceHelper;
import com.melnetec.plugin.certification.views.ClickSpan;
import com.melnetec.plugin.certification.views.UcfTitleView;

public class CertificationPayResultActivity extends BaseActivity
{
	private static final String LTAG = CertificationPayResultActivity.class.getSimpleName();

	private Button button;

	private TextView mMessage;
	private TextView mSubMessage;

	private ImageView mStateImg;

	/**
	 * Payment model from the intent. Its merchant and order ids feed the trade query.
	 */
	private PayGateModel mPayGate;
	Context mContext;

	/**
	 * Result code from the intent's "from" extra, read by refresh and the finish button: "00"
	 * failure, "01" and "02" processing, "03" success.
	 */
	String state;
	String mMerchantId;
	String mOutOrderId;

	private UcfTitleView titleView;

	private String msg;

	/**
	 * Caller's receiver for the result code and respMsg bundle. When it is null, nothing is
	 * reported.
	 */
	private ResultReceiver mCallback;

	/**
	 * The back key is ignored, so the finish button is the way out that reports a result.
	 */
	@Override
	public void onBackPressed()
	{
	}

	/**
	 * 初始化传过来的数据
	 */
	private void initData()
	{
		Intent intent = getIntent();
		if (intent != null)
		{
			mPayGate = (PayGateModel) intent.getSerializableExtra("data");
			mCallback = intent.getParcelableExtra("key_receiver");
			state = intent.getStringExtra("from");
			// msg stays null when the extra is missing or empty, and refresh then shows only the
			// resource text.
			if (!CommonUtils.isEmpty(intent.getStringExtra("msg")))
				msg = intent.getStringExtra("msg");
		} else
		{
			Logger.log("tao", LTAG + "--intent is null!");
		}

		if (mPayGate != null)
		{
			if (!CommonUtils.isEmpty(mPayGate.merchantId))
				mMerchantId = mPayGate.merchantId;
			else
				Logger.log("tao", LTAG + "--mPayGate.merchantId is null or empty!");
			if (!CommonUtils.isEmpty(mPayGate.outOrderId))
				mOutOrderId = mPayGate.outOrderId;
			else
				Logger.log("tao", LTAG + "--mPayGate.outOrderId is null or empty!");

			if (state != null)
			{
				if (state.equals("00") || state.equals("01") || !state.equals("02"))
				{
				}
			} else
			{
				Logger.log("tao", LTAG + "--from is null!");
			}
		} else
		{
			// Without a model, the caller is told the user gave up (code -2) and the screen is
			// finished. onCreate still goes on to call initView.
			Logger.log("tao", LTAG + "--payGateModel is null!");
			// 返回校验结果
			if (mCallback != null)
			{
				Bundle bundle = new Bundle();
				bundle.putString("respMsg", ResourceHelper.getString(this, "vp_callback_user_giveup_pay"));
				mCallback.send(-2, bundle);
			}
			finish();
		}
	}

	/**
	 * 初始化view
	 */
	private void initView()
	{
		titleView = (UcfTitleView) findViewById(ResourceHelper.getId(this, "title"));
		mMessage = (TextView) findViewById(ResourceHelper.getId(mContext, "message"));
		mSubMessage = (TextView) findViewById(ResourceHelper.getId(mContext, "sub_message"));
		mStateImg = (ImageView) findViewById(ResourceHelper.getId(mContext, "image"));
		button = (Button) findViewById(ResourceHelper.getId(mContext, "finish_button"));

		// The right-hand refresh button gets a label but stays hidden and disabled. refresh also
		// hides it in the processing states.
		titleView.setTitle(ResourceHelper.getString(this, "vp_title_verify_result"));
		titleView.setLeftButtonVisible(false);
		titleView.setRightButtonVisible(false);
		titleView.setRightButtonEnable(false);
		titleView.setRightButtonText(ResourceHelper.getString(this, "vp_refresh"));
		// Queries the trade by merchant and order id, ignoring the request status, and maps the
		// server status to a page state. Status "00" draws success ("03"), "01" draws failure
		// ("00") only when a message came back, and "02" draws processing ("01"). Any other status
		// changes nothing.
		titleView.setRightClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				StringBuffer buffer = new StringBuffer();
				buffer.append(Constants.getBaseUrl()).append("/certpay/order/standardTradeQuery").append("?");
				buffer.append("merchantId=").append(mMerchantId);
				buffer.append("&outOrderId=").append(mOutOrderId);
				// 成功，失败，处理中
				postIgnorStatus(buffer.toString(), true, new ResultCallback()
				{
					@Override
					public void onFailure(BaseModel err)
					{
						// Both outcomes re-enable the next button and close the progress dialog
						// before anything else.
						setNextBtnClickable(true);
						closeProgressDialog();
					}

					@Override
					public <T> void onModel(T t)
					{
						setNextBtnClickable(true);
						closeProgressDialog();
						BaseModel model = (BaseModel) t;
						String status = model.getStatus();
						String respMsg = model.getRespMsg();
						if ("00".equals(status))
						{
							// refresh takes state as a parameter that shadows the field. So this
							// redraw leaves the field, and with it the finish button's callback
							// code, at the intent's value.
							refresh("03", null);
						} else if ("01".equals(status))
						{
							if (!CommonUtils.isEmpty(respMsg))
								refresh("00", respMsg);
						} else if ("02".equals(status))
						{
							refresh("01", null);
						}
					}
				}, BaseModel.class, true);
			}
		});

		if (!CommonUtils.isEmpty(msg))
		{
			refresh(state, msg);
		} else
		{
			refresh(state, null);
		}

		// Maps the page state to a callback code: "00" sends -4, "01" sends -3, "02" sends -5 and
		// "03" sends 0. Each then clears the session and finishes. Any other state, or null, makes
		// the tap do nothing.
		button.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if ("00".equals(state))
				{
					sendCallBack(-4);
					CommonUtils.clearSession(mContext);
					finish();
				} else if ("01".equals(state))
				{
					sendCallBack(-3);
					CommonUtils.clearSession(mContext);
					finish();
				} else if ("02".equals(state))
				{
					sendCallBack(-5);
					CommonUtils.clearSession(mContext);
					finish();
				} else if ("03".equals(state))
				{
					sendCallBack(0);
					CommonUtils.clearSession(mContext);
					finish();
				}
			}
		});
	}

	/**
	 * 刷新页面状态
	 */
	final void refresh(String state, String msg)
	{
		// title and builder stay null when state matches no branch, which leaves both text views
		// empty.
		SpannableStringBuilder builder = null;
		String title = null;
		Logger.log("tao", "states:" + state + "    " + msg);
		// 认证失败
		if (String.valueOf("00").equals(state))
		{
			// 失败
			mStateImg.setImageResource(ResourceHelper.getDrawable(mContext, "vp_failure"));
			title = ResourceHelper.getString(mContext, "vp_verify_pay_failed");
			String message = "";
			// The server message is prefixed, followed by a full-width comma, unless it is empty
			// or the literal text "null".
			if (!CommonUtils.isEmpty(msg) && !msg.equals("null"))
				message = msg + "，";
			message += ResourceHelper.getString(mContext, "vp_verify_pay_failed_tip") +
					ResourceHelper.getString(mContext, "vp_tips_melnetec_phone_num");
			builder = new SpannableStringBuilder(message);
			Logger.log("tao", "msg:" + title + "    \n" + builder);
			// The tap span covers the last 10 characters of the text, the tail where the
			// phone-number resource was appended. Tapping it opens the dialer with that number.
			builder.setSpan(new ClickSpan(new ClickSpan.onSpanClickListener()
			{
				@Override
				public void onSpanClick()
				{
					Uri uri = Uri
							.parse("tel:" + ResourceHelper.getString(mContext, "vp_tips_melnetec_phone_num"));
					Intent intent = new Intent(Intent.ACTION_DIAL, uri);
					mContext.startActivity(intent);
				}
			}), builder.length() - 10, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			// 校验中
		} else if (String.valueOf("01").equals(state) || String.valueOf("02").equals(state))
		{
			// States "01" and "02" draw the same processing page and hide the title refresh
			// button.
			titleView.setRightButtonVisible(false);
			titleView.setRightButtonEnable(false);
			// 成功
			mStateImg.setImageResource(ResourceHelper.getDrawable(mContext, "vp_success"));
			title = ResourceHelper.getString(mContext, "vp_verify_pay_process");
			builder = new SpannableStringBuilder(ResourceHelper.getString(mContext, "vp_verify_pay_process_tip")
					+ ResourceHelper.getString(mContext, "vp_tips_melnetec_phone_num"));
			builder.setSpan(new ClickSpan(new ClickSpan.onSpanClickListener()
			{
				@Override
				public void onSpanClick()
				{
					Uri uri = Uri
							.parse("tel:" + ResourceHelper.getString(mContext, "vp_tips_melnetec_phone_num"));
					Intent intent = new Intent(Intent.ACTION_DIAL, uri);
					mContext.startActivity(intent);
				}
			}), builder.length() - 10, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			// 认证成功
		} else if (String.valueOf("03").equals(state))
		{
			// 成功
			mStateImg.setImageResource(ResourceHelper.getDrawable(mContext, "vp_success"));
			// On success the format resource is filled with an empty string and no tap span is
			// added.
			title = ResourceHelper.getString(mContext, "vp_verify_pay_success");
			// 首次实名
			builder = new SpannableStringBuilder(String.format(
					ResourceHelper.getString(mContext, "vp_first_verify_pay_success"),
					""));
		}

		mMessage.setText(title);
		mSubMessage.setMovementMethod(LinkMovementMethod.getInstance());
		mSubMessage.setText(builder);
	}

	/**
	 * 发送回调
	 */
	final void sendCallBack(int respCode)
	{
		// respCode is mapped to the code sent and its message. -1 and -2 both send -2, each with a
		// different message, and any code not listed sends nothing.
		if (mCallback != null)
		{
			Bundle bundle = new Bundle();
			switch (respCode)
			{
			case 0:
				bundle.putString("respMsg", ResourceHelper.getString(this, "vp_callback_succeed"));
				mCallback.send(0, bundle);
				break;
			case -1:
				bundle.putString("respMsg", ResourceHelper.getString(this, "vp_callback_user_giveup_pay"));
				mCallback.send(-2, bundle);
				break;
			case -2:
				bundle.putString("respMsg", ResourceHelper.getString(this, "vp_callback_error"));
				mCallback.send(-2, bundle);
				break;
			case -3:
				bundle.putString("respMsg", ResourceHelper.getString(this, "vp_callback_verify_processing"));
				mCallback.send(-3, bundle);
				break;
			case -4:
				bundle.putString("respMsg", ResourceHelper.getString(this, "vp_callback_verify_result_failure"));
				mCallback.send(-4, bundle);
				break;
			case -5:
				bundle.putString("respMsg", ResourceHelper.getString(this, "vp_callback_recharge_processing"));
				mCallback.send(-5, bundle);
				break;
			}
		} else
		{
			Logger.log("tao", LTAG + "mCallback is  null");
		}
	}

	/**
	 * 初始化页面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// mContext is set before initView, which uses it for view and resource lookups. initData
		// runs first because initView draws the state and message it reads.
		mContext = this;
		setContentView(ResourceHelper.getLayout(mContext, "vp_certification_pay_result_activity"));
		initData();
		initView();
	}
}
