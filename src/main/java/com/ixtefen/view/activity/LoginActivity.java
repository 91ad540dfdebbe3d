/*
 * Login screen. The phone number and password are checked locally and sent through LoginPresenter,
 * which reports back through loginSuccess or loginFail. Three launchers set intent extras: "close"
 * changes the title bar, and "not_mianact" changes what gesture setup is asked for after login. On
 * success the user goes to gesture password setup and this screen closes.
 */
package com.ixtefen.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtefen.R;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.LoginBean;
import com.ixtefen.bean.LoginUrlParameBean;
import com.ixtefen.presenter.LoginPresenter;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.util.PreferenceUtil;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.interfaces.ILoginView;

/**
 * 登录界面：手机号 + 登录密码，忘记密码、注册入口
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, ILoginView {

    private static final String mClassName = "LoginActivity";

    private LoginPresenter mLoginPresenter;

    EditText etPhone;
    EditText etPassword;
    Button mBtnLogin;

    /** 非主页进入（投资、H5等）：登录并设置手势后回到原页面 */
    boolean isNotMainAct;

    /**
     * Starts the screen with no extras; outside an activity context the NEW_TASK flag is added,
     * because Android requires it to start an activity from there.
     */
    public static void LaunchSelf(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    //非主页进入登录
    public static void LaunchSelfNotMainact(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        // Read back in initData as isNotMainAct, so the key must match there exactly.
        intent.putExtra("not_mianact", true);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    //登录失效后重新登录，标题栏左侧为关闭
    public static void LaunchSelfWithClose(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        // Read in initViews to replace the left title text with the close string.
        intent.putExtra("close", true);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int setLayoutById() {
        return R.layout.activity_login;
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    public void initViews() {
        WalletTitleView title = (WalletTitleView) findViewById(R.id.title);
        title.setTitle("登录");
        // Only the label changes; the left click still calls onBack, which finishes the screen
        // either way.
        if (getIntent().getBooleanExtra("close", false)) {
            title.setLeftText(getString(R.string.close));
        }
        title.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });

        etPhone = (EditText) findViewById(R.id.et_phone_num);
        etPassword = (EditText) findViewById(R.id.et_login_pwd);
        mBtnLogin = (Button) findViewById(R.id.btn_login);
        TextView tvForget = (TextView) findViewById(R.id.tv_forget_pwd);
        TextView tvRegister = (TextView) findViewById(R.id.tv_register);

        mBtnLogin.setOnClickListener(this);
        // Stays disabled until the watcher below sees a long enough phone number and password.
        mBtnLogin.setEnabled(false);
        tvForget.setOnClickListener(this);
        tvRegister.setOnClickListener(this);

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = getData(etPhone);
                // Both fields are checked with spaces removed: the phone needs at least 11
                // characters and the password at least 6, so "138 0013 8000" (11 digits) counts as
                // complete.
                mBtnLogin.setEnabled(phone.length() > 10 && getData(etPassword).length() > 5);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        // One watcher on both fields checks the button again whichever field changes.
        etPhone.addTextChangedListener(watcher);
        etPassword.addTextChangedListener(watcher);
    }

    @Override
    public void initPresenter() {
        mLoginPresenter = new LoginPresenter(this, this);
    }

    @Override
    public void initData() {
        // Defaults to false for plain launches that carry no extra.
        isNotMainAct = getIntent().getBooleanExtra("not_mianact", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 上次登录或注册页"去登录"留下的手机号
        String phone = PreferenceUtil.getPhone(this);
        // The saved phone is filled in only when the field is empty, so a number the user typed
        // survives a resume.
        if (!CommonUtils.isEmpty(phone) && CommonUtils.isEmpty(getData(etPhone))) {
            etPhone.setText(phone);
            etPhone.setSelection(etPhone.length());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_login:
                String phone = getData(etPhone);
                // Checks run on the phone with spaces removed; each failure shows a toast and
                // stops before the presenter is called.
                if (TextUtils.isEmpty(phone)) {
                    CommonUtils.showToast(LoginActivity.this, getString(R.string.phone_num_not_null));
                    break;
                }
                if (!CommonUtils.isValidPhone(phone)) {
                    CommonUtils.showToast(LoginActivity.this, getString(R.string.phone_num_input_wrong));
                    break;
                }
                LoginUrlParameBean bean = new LoginUrlParameBean();
                bean.setPhone(phone);
                // The password is sent as typed, without the space removal applied to the phone.
                bean.setPassword(etPassword.getText().toString());
                mLoginPresenter.login(bean);
                break;
            case R.id.tv_forget_pwd:
                ForgetLoginPasswordActivity.LaunchSelf(LoginActivity.this);
                break;
            case R.id.tv_register:
                // The current phone, spaces removed, is passed on so registration can start with
                // it.
                RegisterActivity.LaunchSelf(LoginActivity.this, getData(etPhone));
                break;
            default:
                break;
        }
    }

    /**
     * 登录成功：LoginPresenter 已保存 token、用户并发出登录广播，这里设置手势密码后离开
     */
    @Override
    public void loginSuccess(LoginBean bean) {
        if (isNotMainAct) {
            // The extra third argument is passed only when login was started from outside the main
            // screen.
            GestureEditActivity.LaunchSelf(LoginActivity.this, false, true);
        } else {
            GestureEditActivity.LaunchSelf(LoginActivity.this, false);
        }
        // finish runs after the launch, so this screen leaves the back stack once gesture setup
        // opens.
        finish();
    }

    @Override
    public void loginFail(BaseBean bean) {
        String err = bean.getRespErrorMsg();
        // No toast for status code "-1" or for an empty message; any other failure shows the
        // server's message.
        if (!"-1".equals(bean.getRespStatusCode()) && !CommonUtils.isEmpty(err)) {
            CommonUtils.showToast(LoginActivity.this, err);
        }
    }

    /**
     * 去除空格
     */
    public String getData(EditText editText) {
        // Removes plain space characters only, not other whitespace; the enable check and the
        // phone sent both use it.
        return editText.getText().toString().replaceAll(" ", "");
    }

    @Override
    public void onBack() {
        super.onBack();
        // Closes the screen after the base hook, for both the back label and the close label.
        finish();
    }
}
