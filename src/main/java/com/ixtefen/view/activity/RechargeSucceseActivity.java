/*
 * Shows the recharged amount and the available balances for two products, and lets the user go on
 * to either purchase screen or close. Choosing a purchase clears the application's recharge state,
 * starts that screen and registers a receiver. That receiver finishes this screen when the
 * finish-recharge broadcast arrives, and onDestroy unregisters it.
 */
package com.ixtefen.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixtefen.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.AccountBean;
import com.ixtefen.util.LogUtil;
import com.ixtefen.view.customviews.WalletTitleView;

/**
 * 充值成功
 */

public class RechargeSucceseActivity extends BaseActivity implements View.OnClickListener {
    private WalletTitleView mTitle;//标题
    private TextView mTvMessage;//成功信息
    private Button mBtFinish;//完成
    private Button mBuyDinghuobao;//立即购买
    private Context mContext;
    private String mMoney;//充值金额
    private static final String mClassName = "RechargeSucceseActivity";
    private TextView mTextV_avalible_huoqi;//可购余额
    private TextView mTextV_avalible_dinghuobao;//可购余额

    @Override
    public int setLayoutById() {
        mContext = this;
        return R.layout.activity_recharge_succese;
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    public void initViews() {
        mTitle = (WalletTitleView) findViewById(R.id.title);
        mTvMessage = (TextView) findViewById(R.id.sub_message);
        mBtFinish = (Button) findViewById(R.id.finish_button);
        mBuyDinghuobao = (Button) findViewById(R.id.finish_button_dinghuobao);
        mTextV_avalible_huoqi = (TextView) findViewById(R.id.TextV_avalible_huoqi);
        mTextV_avalible_dinghuobao = (TextView) findViewById(R.id.TextV_avalible_dinghuobao);
        mBuyDinghuobao.setOnClickListener(this);
        mBtFinish.setOnClickListener(this);
        mTitle.setTitle(getString(R.string.recharge_succese_title));
        mTitle.setLeftVisiable(false);
        mTitle.setRightVisiable(true);
        mTitle.setRightClickListener(this, "关闭");
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            mMoney = intent.getStringExtra("money");
        } else {
            LogUtil.log(mClassName + "--intent is null!");
        }
        // The amount comes from the "money" extra as given, so "100" is shown as "充值金额100元".
        mTvMessage.setText("充值金额" + mMoney + "元");

        // Balances come from the application's cached account; when there is no account, the two
        // texts keep their layout values.
        AccountBean account = IxteFenApplication.getInstance().getAccount();
        if (account != null) {
            //可用金额
            mTextV_avalible_huoqi.setText("可购金额：" + account.amount_availble + "元");
            mTextV_avalible_dinghuobao.setText("可购金额：" + account.plus_amount_avalible + "元");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finish_button:
                // Every exit path first clears the application's recharge state.
                IxteFenApplication.getInstance().clearRechargeState();
                Intent intent = new Intent(mContext, PurchaseFinanceActivity.class);
                mContext.startActivity(intent);
                // This screen is not finished here; the receiver registered now closes it once the
                // finish broadcast arrives.
                registerBroadCast();
                break;
            case R.id.finish_button_dinghuobao:
                IxteFenApplication.getInstance().clearRechargeState();
                intent = new Intent(mContext, DingtoubaoPurchaseFinanceActivity.class);
                mContext.startActivity(intent);
                registerBroadCast();
                break;
            // Closing clears the recharge state and finishes without starting another screen.
            case R.id.bt_right:
                IxteFenApplication.getInstance().clearRechargeState();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Finishes this activity only for the finish-recharge action and ignores any other action.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("BroadCast_Action_FINISH_RECARGE_SUCCEED".equals(intent.getAction())) {
                finish();
            }
        }
    };

    /**
     * Set by registerBroadCast, so onDestroy unregisters only a receiver that was actually
     * registered.
     */
    boolean isRegister;

    public void unRegisterBroadCast() {
        if (isRegister) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("BroadCast_Action_FINISH_RECARGE_SUCCEED");
            // Any exception from unregistering is caught and ignored.
            try {
                unregisterReceiver(broadcastReceiver);
            } catch (Exception e) {
            }
        }
    }

    public void registerBroadCast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("BroadCast_Action_FINISH_RECARGE_SUCCEED");
        registerReceiver(broadcastReceiver, filter);
        isRegister = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterBroadCast();
    }
}
