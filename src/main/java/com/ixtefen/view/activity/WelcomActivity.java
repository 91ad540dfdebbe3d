/*
 * Shows a menu of buttons, each opening one screen: home, login, gesture setup and check, trade
 * password, phone recharge and payment result. The layout comes from a resource id, views are
 * bound in initViews, and all buttons share one onClick handler; the presenter and data hooks do
 * nothing.
 */
package com.ixtefen.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.ixtefen.R;

public class WelcomActivity extends com.ixtefen.view.activity.BaseActivity implements View.OnClickListener {
    Button gotohome;
    Button mLogin;
    Button mGestureSet;
    Button mGestureCheck;
    Button mTradePassword;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int setLayoutById() {
        return R.layout.activity_welecom_layout;
    }

    @Override
    public View setLayoutByView() {
        // Null, since the layout is supplied by id instead.
        return null;
    }

    @Override
    public void initViews() {
        gotohome = (Button)findViewById(R.id.gotohome);
        mLogin = (Button)findViewById(R.id.mLogin);

        mGestureSet = (Button)findViewById(R.id.mGestureSet);
        mGestureCheck = (Button)findViewById(R.id.mGestureCheck);
        mTradePassword = (Button)findViewById(R.id.mTradePassword);
        mGestureSet.setOnClickListener(this);
        mGestureCheck.setOnClickListener(this);

        gotohome.setOnClickListener(this);
        mLogin.setOnClickListener(this);
        mTradePassword.setOnClickListener(this);
        // These two buttons are needed only for their clicks, so no fields keep them.
        findViewById(R.id.phoneRecharge).setOnClickListener(this);
        findViewById(R.id.pay_ret).setOnClickListener(this);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        // BaseActivity's click handling runs first.
        super.onClick(view);
        Intent intent = null;
        // Five cases only pick an Intent, started after the switch; the recharge and payment cases
        // launch through their own LaunchSelf helpers and return early, skipping that shared
        // startActivity.
        switch(view.getId()) {
            case R.id.gotohome:
                intent = new Intent(this, MainActivity.class);
                break;
            case R.id.mLogin:
                intent = new Intent(this, LoginActivity.class);
                break;
            case R.id.mGestureSet: {
                intent = new Intent(this, GestureEditActivity.class);
            }
            break;

            case R.id.mGestureCheck: {
                intent = new Intent(this, GestureVerifyActivity.class);
            }
            break;

            case R.id.mTradePassword: {
                intent = new Intent(this, ValidatePasswordActivity.class);
            }
            break;
            case R.id.phoneRecharge:
                PhoneRechargeActivity.LaunchSelf(this);
                return;
            case R.id.pay_ret:
                PayResultActivity.LaunchSelf(this);
                return;
            default:
                break;
        }
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to onBack, which finishes the activity; returning true consumes the key so the
        // default handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBack() {
        finish();
    }
}
