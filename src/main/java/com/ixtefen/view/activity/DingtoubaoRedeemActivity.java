/*
 * Runs a redeem screen where the user types an amount to take out of a holding, capped at the
 * balance passed in the launching intent. initViews reads rates and day counts from the intent,
 * binds the views and attaches a TextWatcher that, on every edit, recomputes an estimated income
 * range and corrects the text. initData sets the balance cap, which both the watcher and
 * getRedeemAmount read. Clicks on the action button pass the parsed amount and plus_pre_id to
 * RedeemPresenter2, and the title's left button calls its close().
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.R;
import com.ixtefen.presenter.RedeemPresenter2;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.interfaces.IDingtoubaoRedeemView;

import java.text.DecimalFormat;

/**
 * 叮投宝赎回界面
 */
public class DingtoubaoRedeemActivity extends BaseActivity implements View.OnClickListener, IDingtoubaoRedeemView {
	private Context mCtx;
	private String tag = "DingtoubaoRedeemActivity";
	private WalletTitleView mTitle;
	private TextView mTextV_total_amount;                //账户总额
	EditText mEditT_amount;                                //赎回金额
	Button mBtn_action;                                    //赎回
	RedeemPresenter2 mPresenter;
	/**
	 * Upper limit for the entered amount, parsed from the "integrate_dingtoubao_money" extra in
	 * initData.
	 */
	double mIntegrate_huoqi_money;                //可赎回金额
	private String plus_pre_id;
	/**
	 * curRate and lastDayRate hold the percentage extras divided by 100, so "3.6" becomes 0.036;
	 * lastDayTime and mHold_time are day counts; all four stay 0 unless parsed.
	 */
	float curRate;
	float lastDayRate;
	int lastDayTime;
	int mHold_time;
	TextView mAllRedeem;                //全部赎回
	private String current_rate;//今日收益率
	private String last_day_time;//上次计算收益时间
	private String last_day_rate;//上次计算收益率
	ImageView mIvClose;                //输入框右边的清按钮

	TextView mTip_reddem_0;


	@Override
	public int setLayoutById() {
		return R.layout.activity_dingtoubao_redeem;
	}

	@Override
	public View setLayoutByView() {
		return null;
	}

	@Override
	public void initViews() {
		plus_pre_id = getIntent().getStringExtra("plus_pre_id");
		current_rate = getIntent().getStringExtra("current_rate");
		last_day_time = getIntent().getStringExtra("last_day_time");
		String hold_time = getIntent().getStringExtra("hold_time");
		last_day_rate = getIntent().getStringExtra("last_day_rate");

		// Parsing happens only when both rate strings are present; a NumberFormatException leaves
		// the failing field and every field after it at 0, so the estimate then shows 0.00.
		if (!CommonUtils.isEmpty(current_rate) && !CommonUtils.isEmpty(last_day_rate)) {
			try {
				curRate = Float.parseFloat(current_rate) / 100;
				lastDayRate = Float.parseFloat(last_day_rate) / 100;
				lastDayTime = Integer.parseInt(last_day_time);
				mHold_time = Integer.parseInt(hold_time);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		mCtx = this;
		mTitle = (WalletTitleView) findViewById(R.id.title);
		mAllRedeem = (TextView) findViewById(R.id.tv_all_redeem);
		mTip_reddem_0 = (TextView) findViewById(R.id.tip_reddem_0);
		mTip_reddem_0.setVisibility(View.GONE);
		mTextV_total_amount = (TextView) findViewById(R.id.TextV_total_amount);
		mEditT_amount = (EditText) findViewById(R.id.EditT_amount);
		mBtn_action = (Button) findViewById(R.id.Btn_action);
		mIvClose = (ImageView) findViewById(R.id.iv_clear);
		// The button stays disabled until afterTextChanged sees an amount above zero.
		mBtn_action.setEnabled(false);
		mTitle.setTitle(R.string.title_activity_redeem);
		mAllRedeem.setOnClickListener(this);
		mBtn_action.setOnClickListener(this);
		mTitle.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPresenter.close();
			}
		});
		mEditT_amount.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Keeps the cursor at the end, since the watchers rewrite the text.
				mEditT_amount.setSelection(s.length());
				String text = getData(mEditT_amount);
				if (text.equals(".")) {
					mEditT_amount.setText("0.");
				} else if (CommonUtils.isEmpty(text) || text.trim().equals("")) {
					mTip_reddem_0.setVisibility(View.GONE);
					mIvClose.setVisibility(View.GONE);
					mAllRedeem.setVisibility(View.VISIBLE);
				} else {
					mTip_reddem_0.setVisibility(View.VISIBLE);
					mIvClose.setVisibility(View.VISIBLE);
					mAllRedeem.setVisibility(View.GONE);
					double income = Double.parseDouble(text);
					// Lower bound uses the current rate over the hold days, upper bound the last
					// rate over its days, on a 360-day year: 1000 at 3.6% for 10 days gives 1.00,
					// at 4.5% for 20 days gives 2.50.
					double amount = (income * curRate * (double) mHold_time) / 360;
					double largAmount = (double) (income * lastDayRate * lastDayTime) / 360;
					// The pattern requires no integer digit, so 0.5 formats as ".5000" and needs
					// the leading "0"; the value is rounded to four decimals, then the last two
					// are cut off, leaving two.
					DecimalFormat decimalFormat = new DecimalFormat("####.0000");

					String small = decimalFormat.format(amount);
					if (small.startsWith(".")) {
						small = "0" + small;
					}
					small = small.substring(0, small.length() - 2);

					String big = decimalFormat.format(largAmount);
					if (big.startsWith(".")) {
						big = "0" + big;
					}
					big = big.substring(0, big.length() - 2);
					String s1;
					// When both bounds print the same, one figure is shown instead of a range.
					if (big.equals(small)) {
						s1 = "本次赎回预计可获得收益" + big + "元";
					} else {
						s1 = "本次赎回预计可获得收益" + small + "元~" + big + "元";
					}
					SpannableStringBuilder sp = new SpannableStringBuilder(s1);

					ForegroundColorSpan fontSpan = new ForegroundColorSpan(
							getResources().getColor(R.color.red_main_color));
					ForegroundColorSpan fontSpanGrey = new ForegroundColorSpan(getResources().getColor(R.color.hint_text_color));

					// The first 11 characters are the fixed prefix text, shown grey; the amounts
					// after it are red.
					sp.setSpan(fontSpanGrey, 0, 11, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					sp.setSpan(fontSpan, 11, s1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					mTip_reddem_0.setText(sp);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.equals(s.toString(), ".")) {
					mEditT_amount.setText("");
				}//如果开头第一个输入的是小数点，则赋值为空。
				else if (!(TextUtils.isEmpty(s.toString().trim())) && Double.parseDouble(s.toString()) > 0f) {

					// Each setText below re-enters this watcher, so corrections repeat until the
					// text no longer changes.
					mBtn_action.setEnabled(true);
					String str_amount = s.toString().trim();
					// Drops a leading zero from whole numbers, e.g. "05" becomes "5", while "0.5"
					// is kept.
					if (s.toString().startsWith("0") && s.toString().trim().length() > 1 && !s.toString().trim().contains("0.")) {//如果开头第一个输入的是0，后面无小数点，则赋值去掉最前面一个0
						mEditT_amount.setText(str_amount.substring(1));
					} else if (Double.parseDouble(s.toString()) > mIntegrate_huoqi_money) {//如果大于限制值，则删除最后一个字符
						if (str_amount.length() > 1) {
							mEditT_amount.setText(str_amount.substring(0, str_amount.length() - 1));
						} else {
							mEditT_amount.setText("0");
							mEditT_amount.setSelection(1);
						}

					} else if (s.toString().contains(".")) {
						// Keeps at most two decimals: "12.345" splits into "12" and ".345", is cut
						// to "12.34" and the cursor goes to position 5.
						int dotIndex = s.toString().trim().indexOf(".");
						String s1 = s.toString().trim().substring(0, dotIndex);
						String s2 = s.toString().trim().substring(dotIndex);
						if (s2.length() > 3) {
							mEditT_amount.setText(s1 + s2.substring(0, 3));
							mEditT_amount.setSelection(s1.length() + 3);
						}
					}
				} else {
					mBtn_action.setEnabled(false);
				}
			}
		});
		mEditT_amount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The clear icon replaces the all-redeem link only while the field is focused and
				// not empty.
				if (hasFocus && !CommonUtils.isEmpty(mEditT_amount.getText().toString())) {
					mIvClose.setVisibility(View.VISIBLE);
					mAllRedeem.setVisibility(View.GONE);
				} else {
					mIvClose.setVisibility(View.GONE);
					mAllRedeem.setVisibility(View.VISIBLE);
				}
			}
		});

		mIvClose.setOnClickListener(this);
	}

	@Override
	public void initPresenter() {
		mPresenter = new RedeemPresenter2(mCtx, this);
	}

	@Override
	public void initData() {
		mIntegrate_huoqi_money = Double.parseDouble(getIntent().getStringExtra("integrate_dingtoubao_money"));
		mTextV_total_amount.setText(CommonUtils.formatMoney(getIntent().getStringExtra("integrate_dingtoubao_money")) + "元");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.Btn_action://赎回
				mPresenter.redeem(getRedeemAmount(), plus_pre_id);
				break;
			case R.id.tv_all_redeem://全部赎回
				String text = getIntent().getStringExtra("integrate_dingtoubao_money");
				// Commas are removed so the filled text can be parsed as a number by the watcher.
				mEditT_amount.setText(text.replace(",", ""));
				break;
			case R.id.iv_clear://清空
				mEditT_amount.setText("");
				break;
		}
	}

	@Override
	public void showInvalidAmount() {
		CommonUtils.showToast(mCtx, "请输入正确的赎回金额");
	}

	@Override
	public double getRedeemAmount() {
		// Empty input or an amount above the limit yields 0 instead of the typed value.
		if (TextUtils.isEmpty(mEditT_amount.getText().toString()) || Double.parseDouble(mEditT_amount.getText().toString()) > mIntegrate_huoqi_money) {
			return 0;
		}
		return Double.parseDouble(mEditT_amount.getText().toString());
	}

	public String getData(EditText editText) {
		// Spaces are stripped so onTextChanged tests and parses only the digits and the dot.
		return editText.getText().toString().replaceAll(" ", "");
	}
}
