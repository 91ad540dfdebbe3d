/*
 * Screen where the user enters an amount to buy a savings product, with the purchase limit and
 * account balance shown above the field. Product rates, limit and balance come from a LicaiBean
 * passed in the intent, or are loaded through LicaiPresenter and delivered to showData(T). The
 * limit and balance are kept as decimal strings and are parsed again wherever they are needed.
 * Typing an amount cleans up the input, enables the buy button and previews the expected income.
 * The buy button hands the figures to PurchaseFinancePresenter, which calls back through the
 * recharge, identity-check and recharge-result methods here. After a successful recharge the
 * purchase is submitted. In coupon mode (type 1) the coupon amount replaces the limit everywhere.
 */
package com.ixtefen.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.AccountBean;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.LicaiBean;
import com.ixtefen.bean.PurchaseDetailBean;
import com.ixtefen.presenter.DingtoubaoPurchaseDetailPresenter;
import com.ixtefen.presenter.LicaiPresenter;
import com.ixtefen.presenter.PurchaseFinancePresenter;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.util.DialogUtil;
import com.ixtefen.util.RechargeUtil;
import com.ixtefen.util.UrlConfig;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.interfaces.IDingtoubaoPurchaseDetailView;
import com.ixtefen.view.interfaces.ILicaiFragment;
import com.ixtefen.view.interfaces.IPurchaseFinanceView;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Implements several view interfaces so that the three presenters and RechargeUtil can all call
 * back into this one screen.
 */
public class DingtoubaoPurchaseFinanceActivity extends BaseActivity implements View.OnClickListener, RechargeUtil.AuthCallback, IDingtoubaoPurchaseDetailView, ILicaiFragment, IPurchaseFinanceView {

    private TextView mTextV_limit;

    private TextView mTextV_balance;

    private View diologView;

    PurchaseFinancePresenter mResultPresenter;

    TextView tips;

    ImageView mIvClose;

    /**
     * Purchase limit as a decimal string; in coupon mode it holds the coupon amount instead.
     * showData replaces an empty value with "0.00", and the Double.parseDouble calls on button
     * clicks depend on that.
     */
    private String mAmount_availble;

    /**
     * Account balance as a decimal string, normalized by showData in the same way as the limit.
     */
    String mUse_money;

    /**
     * Cleared just before the identity screen is launched for a result.
     */
    boolean needRefresh = true;

    Context mCtx;

    Button mBtn_buy;

    Dialog infoDialog;

    private AccountBean mAccountBean;

    public static String PURCHASE_INTENT_STRING = "type";

    public static int PURCHASE_TYPE0 = 0;

    public static int PURCHASE_TYPE1 = 1;

    /**
     * Static, so it is shared by every instance and keeps the last type read in initData.
     */
    public static int mPurchaseType;

    public static String INTENT_COUPON_ID = "conponId";

    public static String INTENT_COUPON_AMOUNT = "conponAmount";


    private String mMoneyCouponAmount;

    private String mMoneyCouponId;

    private DingtoubaoPurchaseDetailPresenter mPresenter;

    TextView mTips0;

    TextView mTips1;

    View mLayout_income;

    /**
     * Rates and holding period used for the income preview; while null, the preview row stays
     * hidden.
     */
    LicaiBean.Licai_plus plusData;

    LicaiBean bean;

    /**
     * Formats to exactly two decimals, e.g. 12.5 becomes "12.50".
     */
    DecimalFormat mDf_2 = new DecimalFormat("0.00");

    /**
     * Set when the recharge dialog is built and read again in rechargeSuccess, so the amount added
     * to the balance is the amount that was offered.
     */
    String rechargeMoney;

    String tipsString;

    private LicaiPresenter licaiPresenter;

    private WalletTitleView mTitleView;

    @Override
    public int setLayoutById() {
        // mCtx serves as the context for presenters, dialogs and intents, so it has to be assigned
        // before any of those run.
        mCtx = this;
        return R.layout.activity_dingtoubao_purchase_finance;
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    static int REQUESTCODE_AUTH = 1;

    EditText mEditT_amount;

    @Override
    public void initViews() {
        // May be null; initData then loads the same data asynchronously.
        bean = (LicaiBean) getIntent().getSerializableExtra("licaibean");
        mTitleView = (WalletTitleView) findViewById(R.id.title);
        mTextV_limit = (TextView) findViewById(R.id.TextV_limit);
        mTextV_balance = (TextView) findViewById(R.id.TextV_balance);
        mEditT_amount = (EditText) findViewById(R.id.EditT_purchase_amount);
        mIvClose = (ImageView) findViewById(R.id.iv_clear);
        mTips0 = (TextView) findViewById(R.id.tips0);
        tips = (TextView) findViewById(R.id.tips);
        mTips1 = (TextView) findViewById(R.id.tips1);
        mBtn_buy = (Button) findViewById(R.id.Btn_buy);
        mLayout_income = findViewById(R.id.layout_income);
        mLayout_income.setVisibility(View.GONE);
        mTitleView.setLeftClickListener(this);
        findViewById(R.id.layout_link).setOnClickListener(this);
        findViewById(R.id.TextV_purchase_all).setOnClickListener(this);
        mBtn_buy.setOnClickListener(this);
        mLayout_income.setOnClickListener(this);
        // Stays disabled until afterTextChanged sees a positive amount.
        mBtn_buy.setEnabled(false);
        mEditT_amount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the cursor at the end of the text, including after the rewrites made in
                // afterTextChanged.
                mEditT_amount.setSelection(s.length());
                String data = getData(mEditT_amount);
                if (!CommonUtils.isEmpty(data)) {
                    mIvClose.setVisibility(View.VISIBLE);
                    findViewById(R.id.TextV_purchase_all).setVisibility(View.GONE);
                    Double money = 0.0;
                    if (plusData != null) {
                        float min_rate = 0.0f;
                        if (!CommonUtils.isEmpty(plusData.min_rate)) {
                            min_rate = Float.parseFloat(plusData.min_rate);
                        }
                        // Total annual rate in percent is min_rate plus float_rate; a missing part
                        // counts as 0.
                        float float_rate = min_rate;
                        if (!CommonUtils.isEmpty(plusData.float_rate)) {
                            float_rate = float_rate + Float.parseFloat(plusData.float_rate);
                        }
                        // Holding period defaults to 30 days. Example: rates "4" and "2" over 30
                        // days on 1000 give 30*0.06/360*1000 = 5.0, which formats as "5.0000" and
                        // is shown as "5.00".
                        int redeemable_day = 30;
                        if (!CommonUtils.isEmpty(plusData.redeemable_day)) {
                            redeemable_day = Integer.parseInt(plusData.redeemable_day);
                        }
                        // expected income: annual rate spread over a 360-day year
                        money = (redeemable_day * (float_rate / 100f) / 360f) * Double.parseDouble(data);
                        DecimalFormat df = new DecimalFormat("####.0000");
                        String dd = df.format(money);
                        // The pattern has no required integer digit, so results below 1 come out
                        // as ".0500" (for example 10 at 6% over 30 days); a leading 0 is added.
                        if (dd.startsWith(".")) {
                            dd = "0" + dd;
                        }
                        // Drops the last two of the four decimals, so the preview shows two
                        // decimals taken from the value rounded to four places.
                        dd = dd.substring(0, dd.length() - 2);
                        mTips0.setText("存满" + redeemable_day + "天可获得");
                        mTips1.setText("" + dd);
                        mLayout_income.setVisibility(View.VISIBLE);
                    }
                } else {
                    findViewById(R.id.TextV_purchase_all).setVisibility(View.VISIBLE);
                    mIvClose.setVisibility(View.GONE);
                    mLayout_income.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An amount starting with "." is cleared outright.
                if (editable.toString().trim().startsWith(".")) {
                    mEditT_amount.setText("");
                } else if (!TextUtils.isEmpty(editable.toString().trim()) && Double.parseDouble(editable.toString()) > 0) {
                    String trim = editable.toString().trim();
                    mBtn_buy.setEnabled(true);
                    // Strips a leading zero from whole numbers. The setText call fires the watcher
                    // again, so "005" becomes "05" and then "5".
                    if (editable.toString().startsWith("0") && editable.toString().trim().length() > 1 && !editable.toString().contains(".")) {
                        mEditT_amount.setText(trim.substring(1));
                    } else if (trim.contains(".")) {
                        // Keeps at most two decimals: for "12.345", the part from the point is
                        // ".345", which is longer than 3 characters, so the text becomes "12.34".
                        if (trim.substring(trim.indexOf(".")).length() > 3) {
                            String show = trim.substring(0, trim.indexOf("."));
                            show += trim.substring(trim.indexOf(".")).substring(0, 3);
                            mEditT_amount.setText(show);
                        }
                    }
                } else {
                    // Empty or zero amounts disable the buy button and hide the income row.
                    mBtn_buy.setEnabled(false);
                    mLayout_income.setVisibility(View.GONE);
                }
            }
        });
        mEditT_amount.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon shows only while the field has focus and holds text.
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
        // PurchaseFinancePresenter makes the buy and recharge decisions, the detail presenter
        // feeds getDateSuccess/getDateFail, and LicaiPresenter feeds showData(T)/showDataFail.
        mResultPresenter = new PurchaseFinancePresenter(mCtx, this);
        mPresenter = new DingtoubaoPurchaseDetailPresenter(mCtx);
        licaiPresenter = new LicaiPresenter(IxteFenApplication.getInstance(), DingtoubaoPurchaseFinanceActivity.this);
    }

    @Override
    public void initData() {
        mTitleView.setTitle("预约定活宝");
        // Read before initAccountData runs, because that method picks the tip text and limit
        // according to the type.
        mPurchaseType = getIntent().getIntExtra(PURCHASE_INTENT_STRING, PURCHASE_TYPE0);
        // A passed-in bean is applied at once; otherwise the data arrives later through
        // showData(T), which runs initAccountData and showData again.
        if (bean != null) {
            initAccountData(bean);
        } else {
            licaiPresenter.loadLicaiData(IxteFenApplication.getInstance());
        }
        // The coupon extras are read after initAccountData, which therefore saw no coupon amount
        // yet; the assignment here puts the coupon amount back as the limit.
        if (mPurchaseType == PURCHASE_TYPE1) {
            mMoneyCouponAmount = getIntent().getStringExtra(INTENT_COUPON_AMOUNT);
            mMoneyCouponId = getIntent().getStringExtra(INTENT_COUPON_ID);
            mAmount_availble = mMoneyCouponAmount;
            ((TextView) findViewById(R.id.TextV_limit_tip)).setText("提额券额度");
            ((TextView) findViewById(R.id.TextV_limit_tip)).setTextColor(Color.parseColor("#ff3747"));
        }
        // Also turns an empty limit or balance into "0.00" before any click can parse them.
        showData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Back from the identity screen, a recharge of the shortfall starts, with a floor of
            // 1.00. Buying 500 with a balance of 120.5 asks for "379.50"; buying 100 with 99.5
            // gives a gap of 0.5, which is not above 1, so "1.00" is asked for.
            if (requestCode == REQUESTCODE_AUTH) {
                RechargeUtil.startRecharge(mCtx, ((IxteFenApplication) getApplication()).getToken(), getBuyAmount().doubleValue() - Double.parseDouble(mUse_money) > 1 ? mDf_2.format(getBuyAmount().doubleValue() - Double.parseDouble(mUse_money)) : "1.00", this);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }


    @Override
    public void onBack() {
        finish();
    }


    /**
     * Hides the soft keyboard for the window that the given view belongs to.
     */
    private void hideInput(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The dialog is built once and reused, then refilled on each call. It is full screen width and
     * full height, is not cancelable, and closes only through its close icon. The list must hold
     * at least four entries.
     */
    private void showMoreInfoDialog(List<String> list) {
        if (infoDialog == null) {
            diologView = View.inflate(this, R.layout.dialog_purchase_detail, null);
            infoDialog = new Dialog(this, R.style.noTitleDialog);
            infoDialog.setContentView(diologView);
            infoDialog.setCancelable(false);
            WindowManager.LayoutParams attributes = infoDialog.getWindow().getAttributes();
            attributes.width = CommonUtils.getScreenSize(IxteFenApplication.getInstance())[0];
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            infoDialog.getWindow().setAttributes(attributes);
            diologView.findViewById(R.id.ImageV_close).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    infoDialog.dismiss();
                }
            });
        }
        ((TextView) diologView.findViewById(R.id.tv_0)).setText(list.get(0) + "元");
        ((TextView) diologView.findViewById(R.id.tv_1)).setText(list.get(1) + "元");
        ((TextView) diologView.findViewById(R.id.tv_2)).setText(list.get(2) + "元");
        ((TextView) diologView.findViewById(R.id.tv_3)).setText(list.get(3) + "元");
        infoDialog.show();
    }

    /**
     * Each figure is formatted through CommonUtils.formatMoney when it has a decimal point and
     * gets ".00" appended when it does not. An empty figure shows as "0.00" and is stored as
     * "0.00".
     */
    private void showData() {
        if (!CommonUtils.isEmpty(tipsString)) {
            tips.setText(tipsString);
        }
        if (!TextUtils.isEmpty(mAmount_availble) && mAmount_availble.contains(".")) {
            mTextV_limit.setText(CommonUtils.formatMoney(mAmount_availble) + "元");
        } else if (TextUtils.isEmpty(mAmount_availble)) {
            mAmount_availble = "0.00";
            mTextV_limit.setText("0.00元");
        } else {
            mTextV_limit.setText(CommonUtils.formatMoney(mAmount_availble + (".00") + "元"));
        }

        if (!TextUtils.isEmpty(mUse_money) && mUse_money.contains(".")) {
            mTextV_balance.setText(CommonUtils.formatMoney(mUse_money) + "元");
        } else if (TextUtils.isEmpty(mUse_money)) {
            mTextV_balance.setText("0.00元");
            mUse_money = "0.00";
        } else {
            mTextV_balance.setText(CommonUtils.formatMoney(mUse_money + (".00") + "元"));
        }
        if (Double.parseDouble(mAmount_availble) == 0) {

        }
    }


    @Override
    public Double getBuyAmount() {
        if (TextUtils.isEmpty(mEditT_amount.getText().toString().trim())) {
            return 0.0d;
        }
        return Double.parseDouble(mEditT_amount.getText().toString().trim());
    }

    @Override
    public void showRechargeDialog() {
        // Shortfall between the amount and the balance, with a floor of 1.00, the same rule used
        // after the identity check; it is kept in rechargeMoney for rechargeSuccess.
        rechargeMoney = getBuyAmount().doubleValue() - Double.parseDouble(mUse_money) > 1 ? mDf_2.format(getBuyAmount().doubleValue() - Double.parseDouble(mUse_money)) : "1.00";
        DialogUtil.showDialog(mCtx, getString(R.string.purchase_no_money_dialog_title), getString(R.string.purchase_no_money_dialog_msg, mUse_money, mDf_2.format(getBuyAmount()))
                , getString(R.string.purchase_no_money_dialog_btn, rechargeMoney), "", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mCtx, RechargeActivity.class);
                        intent.putExtra("token", ((IxteFenApplication) getApplication()).getToken());
                        intent.putExtra("money", rechargeMoney);
                        // The prepared recharge intent is handed to the presenter, which decides
                        // how to continue.
                        mResultPresenter.verifyAndSubmit(intent, DingtoubaoPurchaseFinanceActivity.this);
                    }
                }, null, true, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                    }
                });
    }

    @Override
    public void showAuthDialog() {
        // The confirm button opens the identity screen for a result with the unclamped shortfall
        // and the balance; onActivityResult picks it up through REQUESTCODE_AUTH.
        DialogUtil.showDialog(mCtx, "", getString(R.string.purchase_finance_dialog_auth_info), getString(R.string.purchase_finance_dialog_auth_btn), "", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mCtx, IdentityActivity.class);
                intent.putExtra("token", ((IxteFenApplication) ((Activity) mCtx).getApplication()).getToken());
                intent.putExtra("from", "2");
                intent.putExtra("money", mDf_2.format(getBuyAmount().doubleValue() - Double.parseDouble(mUse_money)));
                intent.putExtra("balance", mDf_2.format(Double.parseDouble(mUse_money)));
                needRefresh = false;
                ((Activity) mCtx).startActivityForResult(intent, REQUESTCODE_AUTH);
            }
        }, null, true, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public <T> void refreshView(T data) {
        // Reloads limit and balance from the account held by the application; a null account
        // leaves both as they were.
        mAccountBean = ((IxteFenApplication) getApplication()).getAccountBean();
        if (mAccountBean != null) {
            mAmount_availble = mAccountBean.amount_availble;
        }
        if (mAccountBean != null) {
            mUse_money = mAccountBean.use_money;
        }
        // Coupon mode keeps the coupon amount as the limit, whatever the account says.
        if (mPurchaseType == PURCHASE_TYPE1) {
            mAmount_availble = mMoneyCouponAmount;
        }
        showData();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.TextV_purchase_all:
                // 判断余额与剩余额度
                if (TextUtils.isEmpty(mUse_money) || Double.parseDouble(mUse_money) == 0) {
                    mEditT_amount.setText(mAmount_availble);
                } else if (Double.parseDouble(mUse_money) <= Double.parseDouble(mAmount_availble)) {
                    mEditT_amount.setText(mUse_money);
                } else if (Double.parseDouble(mUse_money) > Double.parseDouble(mAmount_availble) && Double.parseDouble(mAmount_availble) > 0) {
                    mEditT_amount.setText(mAmount_availble);
                } else if (Double.parseDouble(mUse_money) > Double.parseDouble(mAmount_availble) && Double.parseDouble(mAmount_availble) == 0) {
                    mEditT_amount.setText(mUse_money);
                } else {
                    mEditT_amount.setText(mUse_money);
                }
                // Focuses the field, moves the cursor to the end and forces the keyboard open so
                // the filled value can be edited at once.
                mEditT_amount.requestFocus();
                mEditT_amount.setSelection(mEditT_amount.getText().length());
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEditT_amount, InputMethodManager.SHOW_FORCED);
                break;
            case R.id.layout_link:
                StringBuffer buffer = new StringBuffer();
                // The agreement page URL is built from the configured base URL.
                buffer.append(UrlConfig.getBaseUrl()).append("/plus/agreement").append("?");
                WebViewActivity.LaunchSelf(mCtx, buffer.toString(), "彩豆定活宝服务协议");
                break;
            case R.id.Btn_buy:
                // Passes the coupon id (null outside coupon mode), the amount, the limit and the
                // balance to the presenter. Parsing the limit and balance works because showData
                // already replaced empty values.
                mResultPresenter.purchaseChecked(mMoneyCouponId, getBuyAmount(), Double.parseDouble(mAmount_availble), Double.parseDouble(mUse_money));
                break;
            case R.id.iv_clear:
                mEditT_amount.setText("");
                break;
            case R.id.getdetail:
                // Hides the keyboard before loading the detail; the result comes back through
                // getDateSuccess or getDateFail.
                hideInput(DingtoubaoPurchaseFinanceActivity.this, mEditT_amount);
                mPresenter.loadPurchaseDetail(mCtx, mEditT_amount.getText().toString(), DingtoubaoPurchaseFinanceActivity.this);
                break;
            case R.id.tv_back:
                onBack();
                break;
        }
    }

    /**
     * Returns the field text with all spaces removed.
     */
    public String getData(EditText editText) {
        return editText.getText().toString().replaceAll(" ", "");
    }

    @Override
    public <T> void rechargeSuccess(T data) {
        ((IxteFenApplication) getApplication()).refreshAccount();
        mUse_money = "" + (Double.parseDouble(mUse_money) + Double.parseDouble(rechargeMoney));
        mTextV_balance.setText(mUse_money);
        mResultPresenter.purchase(mMoneyCouponId, getBuyAmount(), Double.parseDouble(mAmount_availble), Double.parseDouble(mUse_money) + Double.parseDouble(rechargeMoney));
    }

    @Override
    public <T> void rechargeFail(T data, Integer code) {

    }


    @Override
    public void getDateSuccess(PurchaseDetailBean bean) {
        // The breakdown dialog appears only when the response has a non-empty expect_money list.
        if (bean != null) {
            if (bean.expect_money != null && bean.expect_money.size() > 0) {
                showMoreInfoDialog(bean.expect_money);
            }
        }
    }

    @Override
    public void getDateFail(BaseBean baseBean) {
        CommonUtils.showToast(mCtx, baseBean.getRespErrorMsg());
    }

    @Override
    public <T> void showData(T data) {
        if (data != null) {
            initAccountData((LicaiBean) data);
            showData();
        }
    }

    /**
     * Requires bean.tips and bean.account to be non-null. The tip text depends on the purchase
     * type, and coupon mode swaps the product limit for the coupon amount.
     */
    public void initAccountData(LicaiBean bean) {
        if (mPurchaseType == PURCHASE_TYPE1) {
            tipsString = bean.tips.money_coupon;
        } else {
            tipsString = bean.tips.plus_pre;
        }
        plusData = bean.plus;
        mAmount_availble = bean.account.plus_amount_avalible;
        if (mPurchaseType == PURCHASE_TYPE1) {
            mAmount_availble = mMoneyCouponAmount;
        }
        mUse_money = bean.account.use_money;
    }

    @Override
    public <T> void showDataFail(T data) {

    }

}
