/*
 * Last step of registration (type 1) or password recovery (type 2). The new password is checked,
 * packed with the SMS session, type and phone from the launching intent, and sent through
 * SetLoginPasswordPresenter. On success the screen returns RESULT_OK, opens gesture setup and
 * closes.
 */
package com.ixtefen.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixtefen.R;
import com.ixtefen.api.PasswordRequestParams;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.SetLoginPasswordBean;
import com.ixtefen.presenter.SetLoginPasswordPresenter;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.interfaces.ISetLoginPasswordView;

/**
 * 设置登录密码（注册 type=1 / 找回登录密码 type=2 的最后一步）
 */
public class LoginPwdSetActivity extends BaseActivity implements View.OnClickListener, ISetLoginPasswordView {

    private SetLoginPasswordPresenter mPresenter;
    EditText etPassword;
    Button mBtnFinish;

    public static void LaunchSelf(Activity activity, String session, String phone, int type) {
        Intent intent = new Intent();
        intent.setClass(activity, LoginPwdSetActivity.class);
        intent.putExtra("session", session);
        intent.putExtra("phone", phone);
        intent.putExtra("type", type);
        // Started for a result with request code 100, so the caller can react to the RESULT_OK set
        // on success.
        activity.startActivityForResult(intent, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int setLayoutById() {
        return R.layout.activity_login_pwd_set;
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    public void initViews() {
        WalletTitleView title = (WalletTitleView) findViewById(R.id.title);
        title.setTitle("设置登录密码");
        title.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });

        etPassword = (EditText) findViewById(R.id.et_login_pwd);
        mBtnFinish = (Button) findViewById(R.id.btn_finish);
        mBtnFinish.setOnClickListener(this);
        // Stays off until at least six non-space characters are typed.
        mBtnFinish.setEnabled(false);
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the same space removal as onClick, so the button enables at six characters.
                mBtnFinish.setEnabled(getData(etPassword).length() > 5);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void initPresenter() {
        mPresenter = new SetLoginPasswordPresenter(this, this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_finish:
                String password = getData(etPassword);
                // A length outside 6–16 after removing spaces only shows a toast; a 17-character
                // password passes the button check but is stopped here.
                if (password.length() < 6 || password.length() > 16) {
                    CommonUtils.showToast(this, "请输入6-16位登录密码");
                    break;
                }
                PasswordRequestParams params = new PasswordRequestParams();
                // A missing type extra counts as 1, the registration case; setLoginPasswordSuccess
                // uses the same default to choose its toast.
                params.setType(getIntent().getIntExtra("type", 1));
                params.setSmsSessionId(getIntent().getStringExtra("session"));
                // The password sent has its spaces removed, so spaces the user typed are dropped.
                params.setPassword(password);
                // SetLoginPasswordPresenter 把 vcode 存为账号（手机号）
                params.setVcode(getIntent().getStringExtra("phone"));
                mPresenter.setLoginPassword(params);
                break;
            default:
                break;
        }
    }

    @Override
    public void setLoginPasswordSuccess(SetLoginPasswordBean bean) {
        if (getIntent().getIntExtra("type", 1) == 1) {
            CommonUtils.showToast(this, "注册成功");
        } else {
            CommonUtils.showToast(this, "登录密码设置成功");
        }
        // Set before finish so the result reaches the activity that called startActivityForResult.
        setResult(RESULT_OK);
        // Gesture setup is launched for both types, not only after registration.
        GestureEditActivity.LaunchSelf(this, false);
        finish();
    }

    @Override
    public void setLoginPasswordFail(BaseBean bean) {
        // 错误提示已由网络层弹出
    }

    /**
     * 去除空格
     */
    public String getData(EditText editText) {
        // Removes plain space characters only.
        return editText.getText().toString().replaceAll(" ", "");
    }

    @Override
    public void onBack() {
        super.onBack();
        finish();
    }
}
