/*
 * Shows a user's current-deposit account figures and routes to the buy, redeem, debt-list and
 * appointment pages. The presenter loads the details using the application token, and its success
 * callback hands the bean to showData. showData copies the bean's strings into fields and writes
 * them to the views. The click handlers then read those fields to fill intent extras.
 * initPresenter must run before onResume, which calls the presenter on every resume, while
 * initData first renders the screen with no bean.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.AccountBean;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.CurrentDetailsBean;
import com.ixtefen.bean.UserStatisticsBean;
import com.ixtefen.presenter.CurrentDetailsPresenter;
import com.ixtefen.util.LogUtil;
import com.ixtefen.util.MoneyFormatter;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.util.UrlConfig;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.interfaces.ICurrentDetailsView;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的活期
 */
public class CurrentDetailsActivity extends  BaseActivity implements View.OnClickListener,ICurrentDetailsView {

    /**
     * Prefix for the log messages written when an account field is missing.
     */
    private static final String mClassName = "CurrentDetailsActivity";
    private WalletTitleView mTitle;
    private TextView mTvAssets, mTvMoney, mTvBonds, mTv_leijishouyi;
    private Button mBuy,mRedeem;
    private RelativeLayout mLayCreditor, mLayAppointment;

    /**
     * Raw strings from the latest account section; a later bean without an account leaves them
     * unchanged, so views and intent extras keep the last loaded values.
     */
    private String mAppointment;  //预约金额
    private String mBonds;  //债权金额
    private String mAssets;  //活期宝资产
    private String mAvailble;    //可用金额

    private String mUseMoney; //提现可用余额

    /**
     * Must be numeric text, since showData parses it with Double.parseDouble before display.
     */
    private String mInterestMoney;  //累计收益详情

    private Context mContext;

    private CurrentDetailsPresenter mCurrentDetailsPresenter;


    @Override
    public int setLayoutById() {
        // Stored so onClick can build intents and show toasts with it.
        mContext = this;
        return R.layout.activity_my_current;
    }

    @Override
    public View setLayoutByView() {
        // No view-based layout is supplied; the resource id from setLayoutById is the only layout
        // given.
        return null;
    }

    private TextView tv_yest_earn;

    @Override
    public void initViews() {
        mTitle = (WalletTitleView) findViewById(R.id.title);
        mTv_leijishouyi = (TextView) findViewById(R.id.tv_leijishouyi);
        tv_yest_earn = (TextView) findViewById(R.id.tv_yest_earn);
        //上部资产金额
        mTvAssets = (TextView) findViewById(R.id.tv_current_details_up_assets);
        //预约金额
        mTvMoney = (TextView) findViewById(R.id.tv_current_details_appointment);
        //债权金额
        mTvBonds = (TextView) findViewById(R.id.tv_current_details_bonds);
        //买入
        mBuy = (Button) findViewById(R.id.btn_current_details_buy);
        //赎回
        mRedeem = (Button) findViewById(R.id.btn_current_details_redeem);

        mLayCreditor = (RelativeLayout) findViewById(R.id.layout_current_details_bonds);
        mLayAppointment = (RelativeLayout) findViewById(R.id.layout_current_details_appointment);

        mLayFillMoney = (LinearLayout) findViewById(R.id.layout_income_rebuy);


        // Both detail rows and both buttons share this activity's onClick, which dispatches on the
        // view id.
        mLayCreditor.setOnClickListener(this);
        mLayAppointment.setOnClickListener(this);
        mBuy.setOnClickListener(this);
        mRedeem.setOnClickListener(this);

        mTitle.setTitle("活期宝");
        mTitle.setLeftClickListener(new TitleLeftOnClickListener());
    }


    @Override
    public void initPresenter() {
        // The activity is passed both as context and as the ICurrentDetailsView that receives the
        // load results.
        mCurrentDetailsPresenter = new CurrentDetailsPresenter(this, this);
    }

    @Override
    public void initData() {
        // A null bean renders placeholders: the earnings views show "--", and each account view is
        // logged as missing and keeps its layout text.
        showData(null);
    }

    private LinearLayout mLayFillMoney;
    String huoqishouyi;

    String yest_earn;

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        // Reloads each time the activity comes to the foreground, including after returning from
        // the screens started in onClick.
        super.onResume();
        //网络加载
        mCurrentDetailsPresenter.loadCurrentDetails(IxteFenApplication.getInstance().getToken());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private void showData(CurrentDetailsBean mCurrentDetailsBean) {


        // Statistics and account sections are read separately, so a bean missing one still updates
        // the other.
        if (mCurrentDetailsBean != null && mCurrentDetailsBean.user_statistics != null) {
            UserStatisticsBean userS = mCurrentDetailsBean.user_statistics;
            huoqishouyi = userS.total_earn;
            yest_earn = userS.yesterday_earn;
        }

        if (mCurrentDetailsBean != null && mCurrentDetailsBean.account != null) {
            AccountBean mAccountBean = mCurrentDetailsBean.account;
            mAppointment = mAccountBean.pre_money;
            mBonds = mAccountBean.tender_money;
            mAssets = mAccountBean.integrate_huoqi_money;
            mAvailble = mAccountBean.amount_availble;
            mUseMoney = mAccountBean.use_money;
            mInterestMoney = mAccountBean.interest_money;
        }

        // Earnings fall back to "--" when empty, whereas the account views below only log and keep
        // their current text.
        if (CommonUtils.isEmpty(yest_earn)) {
            tv_yest_earn.setText("--");
        } else {
            tv_yest_earn.setText(yest_earn);
        }

        if (CommonUtils.isEmpty(huoqishouyi)) {
            mTv_leijishouyi.setText("--");
        } else {
            mTv_leijishouyi.setText(huoqishouyi);
        }

        if (!CommonUtils.isEmpty(mAppointment)) {
            mTvMoney.setText(MoneyFormatter.format(mAppointment));
        } else {
            LogUtil.e(mClassName + "--mAccountBean.pre_money is null or empty!");
        }

        if (!CommonUtils.isEmpty(mBonds)) {
            mTvBonds.setText(MoneyFormatter.format(mBonds));
        } else {
            LogUtil.e(mClassName + "--mAccountBean.tender_money is null or empty!");
        }

        if (!CommonUtils.isEmpty(mAssets)) {
            mTvAssets.setText(MoneyFormatter.format(mAssets));
        } else {
            LogUtil.e(mClassName + "--mAccountBean.integrate_huoqi_money is null or empty!");
        }

        if (!CommonUtils.isEmpty(mInterestMoney)) {
            TextView tv_income_rebuy = (TextView) findViewById(R.id.TextV_income_rebuy);
            // Shown with two decimals and a trailing space, e.g. "12.3456" becomes "12.35 ".
            tv_income_rebuy.setText(String.format("%.2f ", Double.parseDouble(mInterestMoney)));
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_current_details_bonds:
                //跳转至债权列表
                StringBuffer tenderUrl = new StringBuffer();
                // Opens the debt list in WebViewActivity at the base URL plus "/tender/debts",
                // titled from a string resource.
                tenderUrl.append(UrlConfig.getBaseUrl()).append("/tender/debts");
                //标题
                String title = getResources().getString(R.string.tender_debts_title);
                WebViewActivity.LaunchSelf(mContext, tenderUrl.toString(), title);
                break;
            case R.id.layout_current_details_appointment:
                //跳转至预约信息
                StringBuffer preList = new StringBuffer();
                // The appointment URL ends with "?" and carries no parameters.
                preList.append(UrlConfig.getBaseUrl()).append("/pre/list").append("?");
                String preTitle = getResources().getString(R.string.pre_list_title);
                WebViewActivity.LaunchSelf(mContext, preList.toString(), preTitle);
                break;
            case R.id.btn_current_details_redeem://赎回
                // The displayed assets text decides whether data has loaded: redeem opens only
                // when that text is non-empty and not "--", otherwise a network-error toast is
                // shown.
                if (!CommonUtils.isEmpty(mTvAssets.getText().toString()) &&
                        !"--".equals(mTvAssets.getText().toString())){
                    Intent intent = new Intent(mContext,RedeemActivity.class);
                    // Passes the raw assets string from the bean, not the formatted text shown on
                    // screen.
                    intent.putExtra("integrate_huoqi_money",mAssets);
                    mContext.startActivity(intent);
                }else {
                    CommonUtils.showToast(mContext,"网络错误，请返回重试");
                }
                break;
            case R.id.btn_current_details_buy://买入
                // Same loaded-data check as redeem, based on the assets text.
                if (!CommonUtils.isEmpty(mTvAssets.getText().toString()) &&
                        !"--".equals(mTvAssets.getText().toString())){
                    // Records the analytics event before the purchase screen is started.
                    MobclickAgent.onEvent(mContext, "A00002");
                    Intent intent = new Intent(mContext,PurchaseFinanceActivity.class);
                    // Both extras are the raw strings last copied from the account section and may
                    // be null if no account has loaded.
                    intent.putExtra("amount_availble",mAvailble);
                    intent.putExtra("use_money",mUseMoney);
                    mContext.startActivity(intent);
                }else {
                    CommonUtils.showToast(mContext,"网络错误，请返回重试");
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void getDateSuccess(CurrentDetailsBean baseBean) {

        // Each successful load re-runs showData with the new bean.
        showData(baseBean);
    }

    /**
     * A failed load leaves the current display and cached values unchanged.
     */
    @Override
    public void getDateFail(BaseBean baseBean) {

    }


    /**
     * The title bar's left button closes this activity.
     */
    public class TitleLeftOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            finish();
        }

    }
}
