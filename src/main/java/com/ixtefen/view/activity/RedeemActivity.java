/*
 * Screen for redeeming part or all of a balance that arrives as the string extra
 * "integrate_huoqi_money". The amount field's text watcher rewrites input as it is typed: it
 * removes a lone dot, drops a leading zero, shortens values above the balance and keeps at most
 * two decimals. It enables the action button only for a positive amount. The clear icon and the
 * redeem-all text swap visibility depending on whether the field holds text. Taps on the action
 * button and the title's left control are passed on to RedeemPresenter.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.R;
import com.ixtefen.presenter.RedeemPresenter;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.interfaces.IRedeemView;

/**
 * 赎回界面
 *
 */
public class RedeemActivity extends BaseActivity implements View.OnClickListener, IRedeemView {
    private String tag = "RedeemActivity";

    private TextView mTextV_total_amount;
    TextView mTextV_redeem_all;
    EditText mEditT_amount;
    Button mBtn_action;
    ImageView mIvClose;
    private WalletTitleView mTitle;
    private Context mCtx;
    RedeemPresenter mPresenter;
    /**
     * Balance parsed in initData; it stays 0 when the extra is empty, so any positive entry then
     * counts as above the balance.
     */
    double mIntegrate_huoqi_money;

    @Override
    public int setLayoutById() {
        return R.layout.activity_redeem;
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    public void initViews() {
        mCtx = this;
        mTitle = (WalletTitleView) findViewById(R.id.title);
        mTextV_total_amount = (TextView) findViewById(R.id.TextV_total_amount);
        mEditT_amount = (EditText) findViewById(R.id.EditT_amount);
        mBtn_action = (Button) findViewById(R.id.Btn_action);
        mIvClose = (ImageView) findViewById(R.id.iv_clear);
        //init button
        mBtn_action.setEnabled(false);
        mTitle.setTitle(R.string.title_activity_redeem);
        mBtn_action.setOnClickListener(this);
        mTextV_redeem_all = (TextView) findViewById(R.id.TextV_redeem_all);
        mTextV_redeem_all.setOnClickListener(this);
        mTitle.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.closePage();
            }
        });

        mEditT_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the cursor at the end, including after the watcher's own setText calls.
                mEditT_amount.setSelection(s.length());
                if (!CommonUtils.isEmpty(getData(mEditT_amount))) {
                    mIvClose.setVisibility(View.VISIBLE);
                    mTextV_redeem_all.setVisibility(View.GONE);
                } else {
                    mIvClose.setVisibility(View.GONE);
                    mTextV_redeem_all.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lone "." would make Double.parseDouble below throw, so it is cleared before
                // parsing.
                if (TextUtils.equals(s.toString(), ".")) {
                    mEditT_amount.setText("");
                } else if (!TextUtils.isEmpty(s.toString().trim()) && Double.parseDouble(s.toString()) > 0) {
                    mBtn_action.setEnabled(true);
                    String amount = s.toString().trim();
                    //处理0开头的
                    if (s.toString().startsWith("0")
                            && s.toString().trim().length() > 1
                            && !s.toString().trim().contains("0.")) {
                        mEditT_amount.setText(amount.substring(1));
                    } else if (Double.parseDouble(s.toString()) > mIntegrate_huoqi_money) {
                        if (amount.length() > 1) {
                            mEditT_amount.setText(amount.substring(0, amount.length() - 1));
                        } else {
                            mEditT_amount.setText("0");
                            mEditT_amount.setSelection(1);
                        }
                    } else {
                        //控制金额小数
                        if (s.toString().contains(".")) {
                            int dotIndex = s.toString().trim().indexOf(".");
                            String integer = s.toString().trim().substring(0, dotIndex);
                            String decimal = s.toString().trim().substring(dotIndex);
                            if (decimal.length() > 3) {
                                mEditT_amount.setText(integer + decimal.substring(0, 3));
                                mEditT_amount.setSelection(integer.length() + 3);
                            }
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
                // The clear icon shows only while the field is focused and holds text.
                if (hasFocus && !CommonUtils.isEmpty(mEditT_amount.getText().toString())) {
                    mIvClose.setVisibility(View.VISIBLE);
                } else {
                    mIvClose.setVisibility(View.GONE);
                }
            }
        });
        mIvClose.setOnClickListener(this);
    }

    @Override
    public void initPresenter() {
        mPresenter = new RedeemPresenter(mCtx, this);
    }

    @Override
    public void initData() {
        String integrate_huoqi_money = getIntent().getStringExtra("integrate_huoqi_money");
        if (!CommonUtils.isEmpty(integrate_huoqi_money)) {
            // A non-numeric extra would make parseDouble throw here.
            mIntegrate_huoqi_money = Double.parseDouble(integrate_huoqi_money);
            mTextV_total_amount.setText(CommonUtils.formatAmount(integrate_huoqi_money) + "元");
        }
    }

    /**
     * onclick listener
     */
    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.Btn_action:
                // The button is enabled only by the watcher, so a positive amount is normally
                // present when this runs.
                mPresenter.redeem(getRedeemAmount());
                break;
            case R.id.iv_clear:
                mEditT_amount.setText("");
                break;
            case R.id.TextV_redeem_all:
                // Puts the full balance text in the field, and the watcher then applies its rules
                // to it.
                mEditT_amount.setText(getIntent().getStringExtra("integrate_huoqi_money"));
                break;
        }
    }

    /**
     * 显示金额不合法的提示信息
     */
    @Override
    public void showInvalidAmount() {
        CommonUtils.showToast(mCtx, "请输入正确的赎回金额");
    }

    @Override
    public double getRedeemAmount() {
        // Returns 0 for an empty field or an amount above the balance, so the presenter gets 0 in
        // both cases.
        return TextUtils.isEmpty(mEditT_amount.getText().toString())
                || Double.parseDouble(mEditT_amount.getText().toString()) > mIntegrate_huoqi_money ? 0d : Double
                .parseDouble(mEditT_amount.getText().toString());
    }

    /**
     * 去除空格
     */
    public String getData(EditText editText) {
        // Only plain space characters are removed; tabs and other whitespace remain.
        return editText.getText().toString().replaceAll(" ", "");
    }
}
