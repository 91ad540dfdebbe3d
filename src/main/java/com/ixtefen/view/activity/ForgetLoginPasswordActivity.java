/*
 * Collects a phone number for resetting the login password and hands it to a presenter that
 * requests the reset. A text watcher keeps the next button and the clear icon in step with the
 * field, enabling the button once the space-stripped number is longer than ten characters.
 * Pressing next validates the number and calls the presenter. The success callback stores the
 * returned SMS session id and opens the SMS verification screen with the phone and that id, and a
 * successful result with request code 100 closes this screen.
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
import android.widget.ImageView;

import com.ixtefen.R;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.ForgetPasswordBean;
import com.ixtefen.presenter.ForgetLoginPasswordPresenter;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.interfaces.IForgetPasswordView;

/**
 * 忘记登录密码
 */

public class ForgetLoginPasswordActivity extends BaseActivity implements View.OnClickListener, IForgetPasswordView {
    private static final String mClassName = "ForgetLoginPasswordActivity";
    private WalletTitleView mTitleView;
    private Button mNextStep;
    ImageView mIvClose;
    EditText etPhone;
    String mPhone;


    private Context mContext;

    /**
     * Set only in success from the returned bean, and only when it is non-empty.
     */
    private String mSessionid;  //短信验证码session id
    private ForgetLoginPasswordPresenter mForgetLoginPresenter;

    /**
     * 启动此 Activity
     */
    public static void LaunchSelf(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ForgetLoginPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    /**
     * 加载当前布局
     */
    @Override
    public int setLayoutById() {
        return R.layout.activity_forget_login_password_layout;
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    /**
     * 初始化 view控件 及 相关操作
     */
    @Override
    public void initViews() {
        mTitleView = (WalletTitleView) findViewById(R.id.title);
        mNextStep = (Button) findViewById(R.id.btn_next);
        etPhone = (EditText)findViewById(R.id.et_mobile);
        mIvClose = (ImageView)findViewById(R.id.iv_clear);
        mTitleView.setTitle(getString(R.string.login_password_forget));
        mTitleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mNextStep.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Spaces are stripped before measuring, so "123 4567 8901" becomes "12345678901"
                // with length 11 and enables the button, while ten digits keep it disabled.
                String s1 = getData(etPhone);
                if (s1.length() > 10) {
                    setNextBtnState(true);
                } else {
                    setNextBtnState(false);
                }
                // The clear icon shows only while the stripped text is non-empty, so a field of
                // spaces alone hides it.
                if (!CommonUtils.isEmpty(s1)) {
                    mIvClose.setVisibility(View.VISIBLE);
                } else {
                    mIvClose.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String s1 = getData(etPhone);
                // mPhone keeps its last value when the field is cleared, so it can be stale;
                // onClick re-reads the field before using it.
                if (!CommonUtils.isEmpty(s1)) {
                    mPhone = s1;
                }
            }
        });
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus hides the clear icon even when text remains, and regaining focus
                // shows it again if the raw text is not empty.
                if (hasFocus) {
                    if (!CommonUtils.isEmpty(etPhone.getText().toString())) {
                        mIvClose.setVisibility(View.VISIBLE);
                    } else {
                        mIvClose.setVisibility(View.GONE);
                    }
                } else {
                    mIvClose.setVisibility(View.GONE);
                }
            }
        });

        // Starts disabled because the field is empty before any typing.
        setNextBtnState(false);
    }

    /**
     * 只用于初始化 presenter
     */
    @Override
    public void initPresenter() {
        // Passes this activity for both constructor arguments; it implements IForgetPasswordView.
        mForgetLoginPresenter = new ForgetLoginPasswordPresenter(this, this);
    }


    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_clear:
                etPhone.setText("");
                break;
            case R.id.btn_next:
                // Re-reads the raw field text, so the checks and the request use what is on screen
                // now rather than the watcher's copy.
                mPhone = etPhone.getText().toString();
                if (TextUtils.isEmpty(mPhone)) {
                    CommonUtils.showToast(ForgetLoginPasswordActivity.this, getString(R.string.phone_num_not_null));
                    return;
                }
                // Empty input gets its own message before the format check, and either failure
                // returns without calling the presenter.
                if (!CommonUtils.isPhoneNumber(mPhone)) {
                    CommonUtils.showToast(ForgetLoginPasswordActivity.this, getString(R.string.phone_num_input_wrong));
                    return;
                }
                mForgetLoginPresenter.requestPasswordReset(mPhone);
                break;
            default:
                break;
        }
    }

    @Override
    public void success(ForgetPasswordBean bean) {
        // A missing bean or an empty session id ends here without a message, leaving the user on
        // this screen.
        if (bean == null || CommonUtils.isEmpty(bean.getSms_sessionid())) {
            return;
        }
        mSessionid = bean.getSms_sessionid();
        if (!CommonUtils.isEmpty(mSessionid)) {
            SMSVerifyActivity.LaunchSelf(ForgetLoginPasswordActivity.this, mPhone, mSessionid, 2);
        }

    }

    @Override
    public void fail(BaseBean errBean) {

    }

    /**
     * 获取短信验证码结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or a cancelled result leaves this screen open so the user can try
        // again.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }


    /**
     * 设置下一步按钮状态
     */
    final void setNextBtnState(boolean flag) {
        // The null check lets this be called before initViews assigns the button without throwing.
        if (mNextStep != null) {
            mNextStep.setEnabled(flag);
            mNextStep.setClickable(flag);
        }
    }

    /**
     * Only plain space characters are removed, so tabs, dashes or other separators stay in the
     * result.
     */
    public String getData(EditText editText) {
        String phone = editText.getText().toString().replaceAll(" ", "");
        return phone;
    }
}
