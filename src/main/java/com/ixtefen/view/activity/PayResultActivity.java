/*
 * Shows the outcome screen of a phone recharge. It gives the base activity its layout resource,
 * sets up the title bar, and adds the not-successful result fragment into the content container.
 * The screen closes from either the title's left button or the complete button.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.ixtefen.R;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.fragment.PayResultSucFragment;
import com.ixtefen.view.fragment.PayResultUnSucFragment;

/**
 * 充值结果页面
 *
 */
public class PayResultActivity extends BaseActivity {

    private WalletTitleView mTitleView;      //标题控件
    private PayResultSucFragment fragSuc; //支付成功碎片
    private PayResultUnSucFragment fragUnSec;  //支付失败碎片

    /**
     * Starts this screen with an explicit intent that carries no extras, so no result data is
     * passed in.
     */
    public static void LaunchSelf(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PayResultActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int setLayoutById() {
        return R.layout.activity_pay_result;
    }

    @Override
    public View setLayoutByView() {
        // No view is supplied here; the layout is the resource returned by setLayoutById.
        return null;
    }

    @Override
    public void initViews() {
        mTitleView = (WalletTitleView) findViewById(R.id.title);
        mTitleView.setTitle(getString(R.string.phone_recharge));
        mTitleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayResultActivity.this.finish();
            }
        });

        FragmentManager frgaManager = getSupportFragmentManager();
        fragUnSec = new PayResultUnSucFragment();
        fragSuc = new PayResultSucFragment();
        FragmentTransaction fragmentTransaction = frgaManager.beginTransaction(); //开启事务

        // Only the failure fragment is added into fg_content; commit schedules the transaction, so
        // the fragment attaches asynchronously rather than at this line.
        fragmentTransaction.add(R.id.fg_content, fragUnSec);
        fragmentTransaction.commit();

        Button btnComplete = (Button) findViewById(R.id.btn_complete);
        // The activity itself is the listener, so presses are routed to onClick below, which
        // finishes on btn_complete.
        btnComplete.setOnClickListener(this);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.btn_complete:
                finish();
                break;
            default:
                break;
        }
    }
}
