/*
 * Lets the user enter an amount to reserve into the current-account product, and shows the
 * available limit, the balance and the estimated income from a stored rate. The amount watcher
 * cleans up the input and toggles the buy button and the income row. Buy passes the amount, limit
 * and balance to the submit presenter, which can call back for a recharge dialog or an identity
 * dialog. A successful identity result starts a recharge of the shortfall, and rechargeSuccess
 * resubmits. Limit and balance come from the application's account bean via refreshView, except in
 * type 1 (coupon mode), where the limit is the coupon amount from the intent.
 */
package com.ixtefen.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.AccountBean;
import com.ixtefen.presenter.PurchaseFinanceInfoPresenter;
import com.ixtefen.presenter.PurchaseSubmitPresenter;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.util.DialogUtil;
import com.ixtefen.util.PreferenceUtil;
import com.ixtefen.util.RechargeUtil;
import com.ixtefen.util.RechargeUtil.AuthCallback;
import com.ixtefen.util.UrlConfig;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.interfaces.IPurchaseFinanceView;

import java.text.DecimalFormat;

/**
 * 预约活期宝
 */
public class PurchaseFinanceActivity extends BaseActivity implements OnClickListener, AuthCallback,IPurchaseFinanceView
{
	/**
	 * Request code for the identity screen; onActivityResult matches the literal 1, so the two
	 * must stay equal.
	 */
	static int REQUESTCODE_AUTH = 1;
	Context mCtx;
	Button mBtn_buy;
	// 利率
	String mRate;
	String mUse_money;
	private TextView mTextV_limit, mTextV_balance;
	EditText mEditT_amount;
	PurchaseSubmitPresenter mResultPresenter;
	public static String PURCHASE_INTENT_STRING = "type";
	public static int PURCHASE_TYPE0 = 0;
	public static int PURCHASE_TYPE1 = 1;
	/**
	 * Static, so the mode outlives a single instance; initData sets it from the intent each time.
	 */
	public static int mPurchaseType;
	private WalletTitleView mTitleView;
	private PurchaseFinanceInfoPresenter mPresenter;
	ImageView mIvClose;
	public static String INTENT_COUPON_ID = "conponId";
	public static String INTENT_COUPON_AMOUNT = "conponAmount";
	private AccountBean mAccountBean;
	/**
	 * mAmount_availble is the purchase cap; in coupon mode initData and refreshView overwrite it
	 * with mMoneyCouponAmount.
	 */
	private String mAmount_availble, mCoupon_rate,mMoneyCouponAmount, mMoneyCouponId;
	/**
	 * Five decimals so that getIncome can drop the last character and show four.
	 */
	private DecimalFormat mDf_5 = new DecimalFormat("0.00000");;
	DecimalFormat mDf_2 = new DecimalFormat("0.00");
	/**
	 * Cleared just before the identity screen is launched so that the next onRestart skips its
	 * reload once; onRestart then sets it back to true.
	 */
	boolean needRefresh = true;
	View mLayout_income;
	TextView mTextV_income;
	@Override
	public int setLayoutById()
	{
		mCtx = this;
		return R.layout.activity_purchase_finance;
	}

	@Override
	public View setLayoutByView()
	{
		return null;
	}

	@Override
	public void initViews()
	{
		mTitleView = (WalletTitleView) findViewById(R.id.title);
		mTextV_limit = (TextView) findViewById(R.id.TextV_limit);
		mTextV_balance = (TextView) findViewById(R.id.TextV_balance);
		mEditT_amount = (EditText) findViewById(R.id.EditT_purchase_amount);
		mIvClose = (ImageView) findViewById(R.id.iv_clear);
		mBtn_buy = (Button) findViewById(R.id.Btn_buy);
		mLayout_income = findViewById(R.id.layout_income);
		mTextV_income = (TextView) findViewById(R.id.TextV_income);
		mTitleView.setLeftClickListener(this);
		findViewById(R.id.layout_link).setOnClickListener(this);
		findViewById(R.id.TextV_purchase_all).setOnClickListener(this);
		mBtn_buy.setOnClickListener(this);
		mLayout_income.setOnClickListener(this);
		mBtn_buy.setEnabled(false);
		mEditT_amount.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Keeps the cursor at the end, because the setText calls in afterTextChanged would
				// otherwise move it.
				mEditT_amount.setSelection(s.length());
				if (!CommonUtils.isEmpty(getData(mEditT_amount)))
				{
					mIvClose.setVisibility(View.VISIBLE);
					findViewById(R.id.TextV_purchase_all).setVisibility(View.GONE);
				}
				else
				{
					findViewById(R.id.TextV_purchase_all).setVisibility(View.VISIBLE);
					mIvClose.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// A leading dot empties the field; that setText runs the watcher again with empty
				// text, which disables the button.
				if (s.toString().trim().startsWith("."))
				{
					mEditT_amount.setText("");
				}
				else if (TextUtils.isEmpty(s.toString().trim())|| !(Double.parseDouble(s.toString()) > 0))

				{
					// Empty or non-positive amounts disable buying and hide the income row.
					mBtn_buy.setEnabled(false);
					mLayout_income.setVisibility(View.GONE);
				}
				else
				{
					String editTxt = s.toString().trim();
					mBtn_buy.setEnabled(true);
					// The income row is shown only when a rate is known, because getIncome returns
					// "" without one.
					if(!TextUtils.isEmpty(mRate))
						mLayout_income.setVisibility(View.VISIBLE);
					// Strips one leading zero from whole numbers, e.g. "05" shows income for 5 and
					// the field becomes "5"; that setText runs the watcher again, which then takes
					// the last branch.
					if (s.toString().startsWith("0") && s.toString().trim().length() > 1 && !s.toString().contains("."))
						{
							mTextV_income.setText(getIncome(Double.parseDouble(editTxt.substring(1)), mRate));
							mEditT_amount.setText(editTxt.substring(1));
						}
					else if (editTxt.contains(".") && editTxt.substring(editTxt.indexOf(".")).length()>3)
					{
						// 最多保留两位小数
						editTxt=editTxt.substring(0, editTxt.indexOf("."))+editTxt.substring(editTxt.indexOf(".")).substring(0, 3);
						// Example: "12.345" has ".345" after the dot (length 4 > 3), so it becomes
						// "12" + ".34" = "12.34", and income and field both use that.
						mTextV_income.setText(getIncome(Double.parseDouble(editTxt),mRate));
						mEditT_amount.setText(editTxt);
					}
					else
					{
						mTextV_income.setText(getIncome(Double.parseDouble(s.toString().trim()),mRate));
					}
				}
			}
		});
		mEditT_amount.setOnFocusChangeListener(new OnFocusChangeListener()
		{

			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				// The clear icon shows only while the field has focus and non-blank text.
				if (hasFocus && !CommonUtils.isEmpty(mEditT_amount.getText().toString()))
					mIvClose.setVisibility(View.VISIBLE);
				else
					mIvClose.setVisibility(View.GONE);
			}
		});
		mIvClose.setOnClickListener(this);
	}

	@Override
	public void initPresenter()
	{
		mResultPresenter = new PurchaseSubmitPresenter(mCtx, this);
		mPresenter=new PurchaseFinanceInfoPresenter(mCtx,this);
	}

	@Override
	public void initData()
	{
		mTitleView.setTitle("预约活期宝");
		 // A missing extra means PURCHASE_TYPE0; only PURCHASE_TYPE1 switches to coupon mode.
		 mPurchaseType=getIntent().getIntExtra(PURCHASE_INTENT_STRING,PURCHASE_TYPE0);
		mRate = (String) PreferenceUtil.get(mCtx,PreferenceUtil.KEY_RATE, "");
		mCoupon_rate = (String) PreferenceUtil.get(mCtx,PreferenceUtil.KEY_COUPON_RATE, "");
		if (mPurchaseType==PURCHASE_TYPE1)
		{
			mMoneyCouponAmount=getIntent().getStringExtra(INTENT_COUPON_AMOUNT);
			mMoneyCouponId=getIntent().getStringExtra(INTENT_COUPON_ID);
			mAmount_availble=mMoneyCouponAmount;
			((TextView) findViewById(R.id.TextV_limit_tip)).setText("提额券额度");
			((TextView) findViewById(R.id.TextV_limit_tip)).setTextColor(Color.parseColor("#ff3747"));
		}
		// At this point only the coupon amount may be set; account values arrive later through
		// refreshView.
		showData();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
			// After the identity screen returns OK, recharge the gap between amount and balance,
			// with "1.00" when the gap is not above 1: amount 150 and balance 100.5 gives "49.50",
			// amount 100.5 and balance 100 gives "1.00".
			case 1:				
					RechargeUtil.recharge(mCtx,
							((IxteFenApplication) getApplication()).getToken(),
							(getBuyAmount()-Double.parseDouble(mUse_money))>1? mDf_2
									.format(getBuyAmount()
											- Double.parseDouble(mUse_money))
									: "1.00", PurchaseFinanceActivity.this);
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads account info on every resume, including after onRestart.
		mPresenter.loadFinanceInfo();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// The flag only suppresses this extra call; the onResume that follows a restart still
		// reloads.
		if(needRefresh)
			mPresenter.loadFinanceInfo();
		needRefresh=true;
	}

	@Override
	public void onBack()
	{
		finish();
	}

	/**
	 * Amounts containing a dot are formatted and then get "元"; whole numbers get ".00元" before
	 * formatting; an empty value becomes "0.00" and is stored back, so later parseDouble calls get
	 * a number.
	 */
	private void showData()
	{
		if (!TextUtils.isEmpty(mAmount_availble)&& mAmount_availble.contains("."))
		{
			mTextV_limit.setText(CommonUtils.formatAmount(mAmount_availble) + "元");
		}
		else
		{
			if (TextUtils.isEmpty(mAmount_availble))
			{
				mAmount_availble = "0.00";
				mTextV_limit.setText("0.00元");
			}
			else
			{
				
				mTextV_limit.setText(CommonUtils.formatAmount(mAmount_availble + ".00元"));
			}
		}
		if (!TextUtils.isEmpty(mUse_money)&& mUse_money.contains("."))
		{
			mTextV_balance.setText(CommonUtils.formatAmount(mUse_money) + "元");
		}
		else
		{
			if (TextUtils.isEmpty(mUse_money))
			{
				mTextV_balance.setText("0.00元");
				mUse_money = "0.00";
			}
			else
			{
				mTextV_balance.setText(CommonUtils.formatAmount(mUse_money + ".00元"));
			}
		}
		if (mPurchaseType==PURCHASE_TYPE1)
		{
			// Coupon mode reads KEY_TIPS_COUPON and normal mode reads KEY_TIPS; an empty tip hides
			// the view.
			if(TextUtils.isEmpty((String) PreferenceUtil.get(mCtx,PreferenceUtil.KEY_TIPS_COUPON, "")))
				findViewById(R.id.TextV_tips).setVisibility(View.GONE);
			else
			{
				findViewById(R.id.TextV_tips).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.TextV_tips)).setText((String)PreferenceUtil.get(mCtx,PreferenceUtil.KEY_TIPS_COUPON, ""));
			}
		}
		else
		{
			if(TextUtils.isEmpty((String) PreferenceUtil.get(mCtx,PreferenceUtil.KEY_TIPS, "")))
				findViewById(R.id.TextV_tips).setVisibility(View.GONE);
			else
			{
				findViewById(R.id.TextV_tips).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.TextV_tips)).setText((String)PreferenceUtil.get(mCtx,PreferenceUtil.KEY_TIPS, ""));
			}
		}
		
		
		if (Double.parseDouble(mAmount_availble) == 0)
		{
		}
	}

	public String getAmount_availble()
	{

		// Returns "" when the application holds no account bean.
		return IxteFenApplication.getInstance().getAccountBean() != null
				? IxteFenApplication.getInstance().getAccountBean().amount_availble
				: "";
	}
	public String getUse_money()
	{

		return IxteFenApplication.getInstance().getAccountBean() != null
				? IxteFenApplication.getInstance().getAccountBean().use_money
				: "";
	}
	/**
	 * Multiplies the rate (plus mCoupon_rate when set) by the amount and divides by 36000.
	 * Example: rate "4.5", no coupon rate, amount 10000 gives 45000/36000 = 1.25, formatted
	 * "1.25000", then cut to "1.2500".
	 */
	final String getIncome(double amount, String rate)
	{

		String money = "";
		if (TextUtils.isEmpty(rate))
			return money;
		if (TextUtils.isEmpty(mCoupon_rate))
		{
			money = mDf_5.format((Float.parseFloat(rate) * amount) / 36000);
		}
		else
		{
			money = mDf_5.format(((Float.parseFloat(rate)+Float.parseFloat(mCoupon_rate)) * amount) / 36000);		
				}
		// 截去第五位小数
		money=money.substring(0,money.length()-1);
		return money;
	}

	@Override
	public Double getBuyAmount()
	{
		
		// A blank field counts as 0.
		return TextUtils.isEmpty(mEditT_amount.getText().toString().trim())?0:Double.parseDouble(mEditT_amount.getText().toString().trim());
	}

	/**
	 * Set by showRechargeDialog and later added to the local balance in rechargeSuccess.
	 */
	String rechargeMoney;
	@Override
	public void showRechargeDialog()
	{
		// Same shortfall rule as onActivityResult, with a floor of "1.00".
		rechargeMoney = (getBuyAmount() - Double.parseDouble(mUse_money))>1 ? mDf_2
				.format(getBuyAmount() - Double.parseDouble(mUse_money))
				: "1.00";
		DialogUtil.showDialog(mCtx, getString(R.string.purchase_no_money_dialog_title),
				getString(R.string.purchase_no_money_dialog_msg, mUse_money,
						mDf_2.format(getBuyAmount())), getString(
						R.string.purchase_no_money_dialog_btn, rechargeMoney),
				"", new OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						Intent intent=new Intent(mCtx, RechargeActivity.class);
						intent.putExtra("token", ((IxteFenApplication) getApplication())
								.getToken());
						intent.putExtra("money", rechargeMoney);
						// The recharge intent goes to the presenter's checkAndPay rather than
						// being started here.
						mResultPresenter.checkAndPay(intent,PurchaseFinanceActivity.this);

					}
				}, null, true, new OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
					}
				});

	}

	@Override
	public void showAuthDialog()
	{
		DialogUtil.showDialog(mCtx,
				"",
				getString(R.string.purchase_finance_dialog_auth_info),
				getString(R.string.purchase_finance_dialog_auth_btn), "",
				new OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						Intent intent = new Intent(mCtx, IdentityActivity.class);
						intent.putExtra("token",
								((IxteFenApplication) ((Activity) mCtx)
										.getApplication()).getToken());
						intent.putExtra("from", "2");
						// Unlike the recharge dialog, this passes the raw shortfall with no 1.00
						// floor.
						intent.putExtra("money", mDf_2
								.format(getBuyAmount()
										- Double.parseDouble(mUse_money)));
						intent.putExtra("balance",
								mDf_2.format(Double.parseDouble(mUse_money)));
						needRefresh=false;
						((Activity) mCtx).startActivityForResult(intent,
								REQUESTCODE_AUTH);

					}
				}, null, true, new OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
					}
				});
	}

	@Override
	public <T> void refreshView(T data)
	{
		// The data argument is ignored; values come from the application's account bean, and a
		// null bean keeps the previous values.
		mAccountBean = ((IxteFenApplication) getApplication()).getAccountBean();
		if(mAccountBean!=null)
		mAmount_availble = mAccountBean.amount_availble;
		if(mAccountBean!=null)
		mUse_money = mAccountBean.use_money;
		if (mPurchaseType==PURCHASE_TYPE1)
		{
			// Coupon mode keeps the coupon amount as the limit even after an account refresh.
			mAmount_availble=mMoneyCouponAmount;
		}
		showData();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.TextV_purchase_all:
			// Fills the field with the smaller of balance and limit. An empty or zero balance uses
			// the limit, and a zero limit uses the balance; e.g. balance 300 with limit 200 gives
			// 200, and balance 300 with limit 0 gives 300.
			if (TextUtils.isEmpty(mUse_money) || Double.parseDouble(mUse_money) == 0)

			{
				
				mEditT_amount.setText(mAmount_availble);
			}
			else
			{
				if (Double.parseDouble(mUse_money)<=Double.parseDouble(mAmount_availble))
				{
					mEditT_amount.setText(mUse_money);
				}
				else if(Double.parseDouble(mUse_money)>Double.parseDouble(mAmount_availble)&&Double.parseDouble(mAmount_availble)>0)
				{
					mEditT_amount.setText(mAmount_availble);
				}
				else if(Double.parseDouble(mUse_money)>Double.parseDouble(mAmount_availble)&&Double.parseDouble(mAmount_availble)==0)
				{
					mEditT_amount.setText(mUse_money);
				}
				else
				{
					mEditT_amount.setText(mUse_money);
				}
			}
			// Focuses the field, moves the cursor to the end and forces the keyboard so that the
			// user can edit right away.
			mEditT_amount.requestFocus();

			Editable etext = mEditT_amount.getText();
			mEditT_amount.setSelection(etext.length());
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(mEditT_amount, InputMethodManager.SHOW_FORCED);
			break;
		case R.id.layout_link:
			StringBuffer link = new StringBuffer();
			link.append(UrlConfig.getBaseUrl()).append("/tender/agreement");
			WebViewActivity.LaunchSelf(mCtx, link.toString(), getString(R.string.purchase_finance_link2));
			break;
		case R.id.Btn_buy:
			// The parseDouble calls rely on showData having turned empty limit and balance into
			// "0.00".
			mResultPresenter.submitPurchase(mMoneyCouponId,getBuyAmount(),Double.parseDouble(mAmount_availble),Double.parseDouble(mUse_money));
			break;
		case R.id.tv_back:
			onBack();
			break;
		case R.id.iv_clear:
			mEditT_amount.setText("");
		default:
			break;

		}
	}

	public String getData(EditText edit)
	{
		return edit.getText().toString().replaceAll(" ", "");
	}

	@Override
	public <T> void rechargeSuccess(T data)
	{
		((IxteFenApplication) getApplication()).refreshAccountInfo();
		
		// Adds the recharged sum to the local balance so that the resubmission sees it before the
		// account refresh returns; the balance text shows this raw sum without "元".
		mUse_money="" + (Double.parseDouble(mUse_money)+Double.parseDouble(rechargeMoney));
		mTextV_balance.setText(mUse_money);
		mResultPresenter.submitPurchase(mMoneyCouponId, getBuyAmount(), Double.parseDouble(mAmount_availble), Double.parseDouble(mUse_money));
	}

	@Override
	public <T> void rechargeFail(T data, Integer errorCode)
	{
		
	}
}
