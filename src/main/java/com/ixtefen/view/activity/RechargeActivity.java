/*
 * Lets the user type or pick a recharge amount and starts the recharge through RechargeUtil, which
 * reports back through the AuthCallback methods. initData reads the token and an optional preset
 * amount from the intent. When the logged-in user has a complete bank record, it also shows the
 * card and asks RechargeApi for that bank's limits. The amount lives in mMoney: the text watcher
 * and the quick-amount buttons write it, and recharge() reads it. recharge() checks identity
 * verification first, and an identity screen started for REQUESTCODE_AUTH resumes the recharge in
 * onActivityResult. On success the screen either returns RESULT_OK to its caller or opens the
 * success screen.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.open.utils.Util;
import com.ixtefen.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.api.RechargeApi;
import com.ixtefen.bean.AccountBean;
import com.ixtefen.bean.RechargeLimitBean;
import com.ixtefen.bean.UserBean;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.util.DialogUtil;
import com.ixtefen.util.LogUtil;
import com.ixtefen.util.PreferenceUtil;
import com.ixtefen.util.RechargeUtil;
import com.ixtefen.util.UrlConfig;
import com.ixtefen.view.customviews.WalletTitleView;
import com.umeng.analytics.MobclickAgent;

/**
 * 充值
 * 从这里开始进行充值
 */

public class RechargeActivity extends BaseActivity implements View.OnClickListener, RechargeUtil.AuthCallback {
    private Button mBtNext;//下一步
    EditText mEtMoney;//金额
    ImageView mIvClose;
    private RelativeLayout mLayBankInfo;
    private ImageView mImBankIcon;
    private WalletTitleView mTitle;
    private String mToken;
    private TextView mTvBankNameAndNum;//银行名字和后面的数字
    /**
     * Holds the full card number until initData cuts it down to its last four digits.
     */
    private String mBankCardNo;//银行卡后四位
    private String mBankName;//银行名字
    private String mBankShortName;//银行名字简称
    /**
     * Request code for the identity screen; onActivityResult resumes the recharge only for this
     * code together with RESULT_OK.
     */
    static int REQUESTCODE_AUTH = 1;

    private static final String mClassName = "RechargeActivity";

    TextView mTextV_limit_one_order;//充值限额-单笔
    TextView mTextV_limit_one_day;//充值限额-单日
    TextView mTextV_overfull_tip;//充值超限提示
    private TextView mTextV_limit_link;//充值限额点击连接 有银行信息时显示
    private TextView mTextV_limit_link0;//充值限额点击连接 没有银行信息时显示
    private View mView_limit;//充值限额背景
    Context mContext;

    @Override
    public int setLayoutById() {
        // mContext is assigned here, so initData, the click handlers and the dialog listener all
        // rely on this method having run first.
        mContext = this;
        return R.layout.activity_recharge;
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    /**
     * Amount used for the recharge. It comes from the intent, from the text watcher whenever the
     * field is non-empty, or from a quick-amount button's tag.
     */
    String mMoney;

    @Override
    public void initViews() {

        mLayBankInfo = (RelativeLayout) findViewById(R.id.lay_recharge_bank);
        mTitle = (WalletTitleView) findViewById(R.id.title);
        mImBankIcon = (ImageView) findViewById(R.id.im_recharge_bank_icon);
        mTvBankNameAndNum = (TextView) findViewById(R.id.tv_recharge_bank_name_and_num);
        mEtMoney = (EditText) findViewById(R.id.et_recharge_money);
        mIvClose = (ImageView) findViewById(R.id.iv_clear);
        mBtNext = (Button) findViewById(R.id.bt_recharge_next_step);
        mTitle.setTitle(getString(R.string.recharge_title));
        mTitle.setLeftClickListener(new TitleLeftOnClickListener());
        mTitle.setRightClickListener(new TitleRightOnClickListener(), "充值记录");
        mTextV_limit_one_order = (TextView) findViewById(R.id.TextV_limit_one_order);
        mTextV_limit_one_day = (TextView) findViewById(R.id.TextV_limit_one_day);
        mTextV_limit_link = (TextView) findViewById(R.id.TextV_limit_link);
        mTextV_limit_link0 = (TextView) findViewById(R.id.TextV_limit_link0);
        mView_limit = findViewById(R.id.layout_limit_info);
        mTextV_overfull_tip = (TextView) findViewById(R.id.TextV_overfull_tip);
        mEtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Spaces are stripped before the check, so a field holding only spaces counts as
                // empty: Next stays disabled and the clear icon stays hidden.
                String textMoney = getData(mEtMoney);
                if (!CommonUtils.isEmpty(textMoney) && textMoney.length() > 0) {
                    setNextBtnState(true);
                } else {
                    setNextBtnState(false);
                }
                if (!CommonUtils.isEmpty(textMoney)) {
                    mIvClose.setVisibility(View.VISIBLE);
                } else {
                    mIvClose.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field leaves mMoney at its previous value; in that case onTextChanged
                // has already disabled Next.
                String textMoney = getData(mEtMoney);
                if (!CommonUtils.isEmpty(textMoney)) {
                    mMoney = textMoney;
                }
                String temp = s.toString();
                // Keeps at most two decimals. For "1.234" the dot is at index 1 and three digits
                // follow, so index 4 is deleted, giving "1.23". A leading dot is removed instead,
                // so ".22" becomes "22". Each delete calls this watcher again, which refreshes
                // mMoney with the edited text.
                int posDot = temp.indexOf(".");
                if (posDot >= 0) {
                    if (temp.length() - posDot - 1 > 2) {
                        s.delete(posDot + 3, posDot + 4);
                    } else if (posDot == 0) {
                        s.delete(posDot, posDot + 1);  // .22
                    }
                }
            }
        });

        mEtMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon shows only while the field has focus and holds text.
                if (hasFocus && !CommonUtils.isEmpty(mEtMoney.getText().toString())) {
                    mIvClose.setVisibility(View.VISIBLE);
                } else {
                    mIvClose.setVisibility(View.GONE);
                }

            }
        });

        mBtNext.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        mTextV_limit_link.setOnClickListener(this);
        mTextV_limit_link0.setOnClickListener(this);

        // The six quick-amount layouts carry their amount as a String tag, which onClick reads
        // into mMoney.
        findViewById(R.id.layout_quick_recharge0).setOnClickListener(this);
        findViewById(R.id.layout_quick_recharge1).setOnClickListener(this);
        findViewById(R.id.layout_quick_recharge2).setOnClickListener(this);
        findViewById(R.id.layout_quick_recharge3).setOnClickListener(this);
        findViewById(R.id.layout_quick_recharge4).setOnClickListener(this);
        findViewById(R.id.layout_quick_recharge5).setOnClickListener(this);


        // Next starts disabled and is enabled only once the watcher sees text.
        setNextBtnState(false);
    }


    @Override
    public void initPresenter() {

    }

    @Override
    public void initData() {
        //银行卡简称-bank_short_name 银行卡-bank_card_no
        Intent intent = getIntent();
        if (null != intent) {
            // mToken is later passed to both the bank-limit query and RechargeUtil.startRecharge.
            mToken = intent.getStringExtra("token");
            mMoney = intent.getStringExtra("money");
        } else {
            LogUtil.log(mClassName + "--intent is null!");
        }
        // Setting a preset amount also runs the text watcher, which enables Next and updates
        // mMoney.
        if (!CommonUtils.isEmpty(mMoney)) {
            mEtMoney.setText(mMoney);
        }
        //银行卡信息
        if (((IxteFenApplication) getApplication()).isLogin()) {
            UserBean user = ((IxteFenApplication) getApplication()).getUserBean();
            AccountBean account = ((IxteFenApplication) getApplication()).getAccount();
            // The bank block and the limit area are shown only when every listed user, bank and
            // balance field is present. If any one is missing or empty, both are hidden and the
            // second limit link is made invisible.
            if (user == null || account == null || user.bank == null || CommonUtils.isEmpty(user.bank.bank_card_no) || CommonUtils.isEmpty(user.bank.bank_name) || CommonUtils.isEmpty(user.bank.bank_short_name)
                    || CommonUtils.isEmpty(account.use_money)) {
                // 根据有无绑定银行卡的状态改变VIEW
                mLayBankInfo.setVisibility(View.GONE);
                mView_limit.setVisibility(View.GONE);
                mTextV_limit_link0.setVisibility(View.INVISIBLE);
            } else {
                mLayBankInfo.setVisibility(View.VISIBLE);
                mBankCardNo = user.bank.bank_card_no;
                mBankName = user.bank.bank_name;
                mBankShortName = user.bank.bank_short_name;
                int drawableid = CommonUtils.getDrawableId(mContext, mBankShortName);
                LogUtil.log(mClassName + "--drawableid:" + drawableid);
                // A result of 0 is treated as no icon for this bank, and the icon view is left
                // unchanged.
                if (drawableid != 0) {
                    Drawable drawable = mContext.getResources().getDrawable(drawableid);
                    mImBankIcon.setBackgroundDrawable(drawable);
                }
                if (!CommonUtils.isEmpty(mBankCardNo)) {
                    // Only the last four digits are kept, so "6222021234567890" becomes "7890".
                    // Numbers of four digits or fewer are shown whole.
                    if (mBankCardNo.length() > 4) {
                        mBankCardNo = mBankCardNo.subSequence(mBankCardNo.length() - 4, mBankCardNo.length()) + "";
                    }
                }
                mTvBankNameAndNum.setText(mBankName + "(尾号" + mBankCardNo + ")");
                mView_limit.setVisibility(View.VISIBLE);
                RechargeApi rechargeApi = new RechargeApi();
                // Limits are looked up by the bank's short name. A successful response fills the
                // limit texts, and a failure leaves them as they are.
                rechargeApi.queryBankLimit(mContext, mToken, user.bank.bank_short_name, new RechargeApi.BankLimitListener() {
                    @Override
                    public <T> void onSuccess(T data) {
                        rechargeLimitBean = (RechargeLimitBean) data;
                        if (rechargeLimitBean != null) {
                            // An empty bankCode is taken as no limit data, and both limit texts
                            // are blanked.
                            if (TextUtils.isEmpty(rechargeLimitBean.bankCode)) {
                                mTextV_limit_one_order.setText("");
                                mTextV_limit_one_day.setText("");
                            } else {
                                if (!TextUtils.isEmpty(rechargeLimitBean.singleLimit)) {
                                    // A limit of "0" is shown as unlimited. Any other value goes
                                    // through CommonUtils.formatAmount with 0 as its second
                                    // argument.
                                    if (TextUtils.equals("0", rechargeLimitBean.singleLimit)) {
                                        mTextV_limit_one_order.setText("单笔无限额");
                                    } else {
                                        mTextV_limit_one_order.setText("单笔" + CommonUtils.formatAmount(rechargeLimitBean.singleLimit, 0) + "元");
                                    }
                                }
                                if (!TextUtils.isEmpty(rechargeLimitBean.dayLimit)) {
                                    if (TextUtils.equals("0", rechargeLimitBean.dayLimit)) {
                                        mTextV_limit_one_day.setText("单日无限额");
                                    } else {
                                        mTextV_limit_one_day.setText("单日" + CommonUtils.formatAmount(rechargeLimitBean.dayLimit, 0) + "元");
                                    }
                                }
                            }
                            // The over-limit tip becomes visible only when the response carries
                            // tips text.
                            if (!TextUtils.isEmpty(rechargeLimitBean.tips)) {
                                mTextV_overfull_tip.setText(rechargeLimitBean.tips);
                                mTextV_overfull_tip.setVisibility(View.VISIBLE);
                            }

                        }
                    }

                    @Override
                    public <T> void onFail(T data) {
                    }
                });
            }

        } else {
            // 根据有无绑定银行卡的状态改变VIEW
            mLayBankInfo.setVisibility(View.GONE);
            mView_limit.setVisibility(View.GONE);
            mTextV_limit_link0.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * Last bank-limit response; only the queryBankLimit listener sets it.
     */
    RechargeLimitBean rechargeLimitBean;

    public class TitleLeftOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    public class TitleRightOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Opens the recharge records page under the configured base URL in WebViewActivity.
            StringBuffer url = new StringBuffer();
            url.append(UrlConfig.getBaseUrl());
            url.append("/recharge/records");
            WebViewActivity.LaunchSelf(RechargeActivity.this, url.toString(), "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Return from the identity screen started in recharge(). Only a successful result restarts
        // the recharge, using the current mMoney.
        if (resultCode == RESULT_OK && requestCode == REQUESTCODE_AUTH) {
            RechargeUtil.startRecharge(mContext, mToken, mMoney, this);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear://金额输入框对应的清空键
                mEtMoney.setText("");
                break;
            case R.id.bt_recharge_next_step:
                // The checks run in order: empty amount, below 1, then 1,000,000,000 or more. For
                // example "0.5" stops at the second check, while "2000" reaches recharge().
                if (CommonUtils.isEmpty(mMoney)) {
                    CommonUtils.showToast(RechargeActivity.this, "充值金额不能为空");
                    break;
                }
                if (Float.parseFloat(mMoney) < 1) {
                    CommonUtils.showToast(RechargeActivity.this, "充值金额最低1元");
                    return;
                }

                if (Double.parseDouble(mMoney) >= 1000000000) {
                    CommonUtils.showToast(RechargeActivity.this, "超出充值限额，请重新输入金额");
                } else {
                    recharge();
                }
                break;
            case R.id.TextV_limit_link:
            case R.id.TextV_limit_link0:
                StringBuffer limitUrl = new StringBuffer();

                limitUrl.append(UrlConfig.getBaseUrl()).append("/recharge/banklimit");
                WebViewActivity.LaunchSelf(mContext, limitUrl.toString(), "");
                break;
            case R.id.layout_quick_recharge0:
            case R.id.layout_quick_recharge1:
            case R.id.layout_quick_recharge2:
            case R.id.layout_quick_recharge3:
            case R.id.layout_quick_recharge4:
            case R.id.layout_quick_recharge5:
                // A quick amount replaces mMoney with the button's tag and goes straight to
                // recharge(), skipping the minimum and maximum checks that Next applies.
                mMoney = (String) v.getTag();
                recharge();
                // Each quick-amount button also reports its own analytics event to MobclickAgent.
                switch (v.getId()) {
                    case R.id.layout_quick_recharge0:
                        MobclickAgent.onEvent(this, "cz00001");
                        break;
                    case R.id.layout_quick_recharge1:
                        MobclickAgent.onEvent(this, "cz00002");
                        break;
                    case R.id.layout_quick_recharge2:
                        MobclickAgent.onEvent(this, "cz00003");
                        break;
                    case R.id.layout_quick_recharge3:
                        MobclickAgent.onEvent(this, "cz00004");
                        break;
                    case R.id.layout_quick_recharge4:
                        MobclickAgent.onEvent(this, "cz00005");
                        break;
                    case R.id.layout_quick_recharge5:
                        MobclickAgent.onEvent(this, "cz00006");
                        break;
                    default:
                        break;
                }

            default:
                break;
        }
    }

    /**
     * 充值：先验证是否实名认证
     */
    private void recharge() {
        // Verified users go straight to RechargeUtil; for others, the stored identity preference
        // decides the next step.
        if (((IxteFenApplication) getApplication()).isIdVerified()) {
            RechargeUtil.startRecharge(mContext, mToken, mMoney, this);
        } else {
            String identity = (String) PreferenceUtil.get(RechargeActivity.this, PreferenceUtil.KEY_IDENTITY, "");
            // With no stored identity, a dialog offers the identity screen, started with "from"
            // set to "1" and REQUESTCODE_AUTH so onActivityResult can continue; its other button
            // does nothing. With a stored identity, the bind-card flow opens instead.
            if (Util.isEmpty(identity)) {
                DialogUtil.showDialog(RechargeActivity.this, null, getResources().getString(R.string.recharge_identity), "实名认证", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, IdentityActivity.class);
                        intent.putExtra("token", ((IxteFenApplication) getApplication()).getToken());
                        intent.putExtra("from", "1");
                        startActivityForResult(intent, REQUESTCODE_AUTH);
                    }
                }, null, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else {
                // 绑定银行卡
                CommonUtils.openBindCard(this);
            }
        }
    }

    @Override
    public <T> void rechargeSuccess(T data) {
        // A "from" extra of 0 or 1 means the caller expects a result, so the screen sets RESULT_OK
        // and finishes. Any other value, including the default -1 when the extra is absent, opens
        // RechargeSucceseActivity with the amount.
        if (getIntent().getIntExtra("from", -1) == 0) {
            setResult(RESULT_OK);
            finish();
            return;
        } else if (getIntent().getIntExtra("from", -1) == 1) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        Intent intent = new Intent(mContext, RechargeSucceseActivity.class);
        intent.putExtra("money", mMoney);
        startActivity(intent);
        finish();
    }

    @Override
    public <T> void rechargeFail(T data, Integer type) {
    }

    /**
     * Enabled and clickable are set together, and calls made before mBtNext is looked up are
     * ignored.
     */
    final void setNextBtnState(boolean state) {
        if (null != mBtNext) {
            mBtNext.setEnabled(state);
            mBtNext.setClickable(state);
        }
    }

    /**
     * Returns the field's text with every space removed, so "1 000" becomes "1000".
     */
    public String getData(EditText editText) {
        return editText.getText().toString().replaceAll(" ", "");
    }

}
