/*
 * Collects a phone number and an optional invitation code for sign-up and sends them to
 * RegisterPresenter. InviteCodePresenter looks up an invitation code for the typed number. Typing
 * more than ten characters of phone enables the next button and, if the code field is empty,
 * requests a code, which InviteCodeSuccess writes into the field. A successful registration opens
 * SMSVerifyActivity with the server's SMS session id. A failure either offers to go to login for
 * an already registered number or shows the server's message. The clear icons on both fields are
 * toggled by text watchers and focus listeners that share the mHaveFocus flag.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.R;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.InviteCodeBean;
import com.ixtefen.bean.RegisterBean;
import com.ixtefen.presenter.InviteCodePresenter;
import com.ixtefen.presenter.RegisterPresenter;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.util.DialogUtil;
import com.ixtefen.util.LoginStateHelper;
import com.ixtefen.util.LogUtil;
import com.ixtefen.util.PreferenceUtil;
import com.ixtefen.util.UrlConfig;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.interfaces.IInviteCodeView;
import com.ixtefen.view.interfaces.IRegisterView;

/**
 * 注册界面
 *
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, IInviteCodeView, IRegisterView {

    private static final String mClassName = "RegisterActivity";

    private RegisterPresenter registePresenter;
    private String mPhone;

    /**
     * Adds the phone extra only when non-empty, so initData leaves the field blank instead of
     * pre-filling it.
     */
    public static void LaunchSelf(Context context, String strPhone) {
        Intent i = new Intent();
        if (!CommonUtils.isEmpty(strPhone)) {
            i.putExtra("phone", strPhone);
        }
        i.setClass(context, RegisterActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int setLayoutById() {
        return R.layout.activity_registe_layout;
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    EditText etPhone;
    EditText etInvitation_code;
    ImageView mIvCloseName;
    ImageView mIvCloseInvitation;

    @Override
    public void initViews() {
        WalletTitleView title = (WalletTitleView) findViewById(R.id.title);
        title.setTitle(getString(R.string.register_title));
        title.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        etPhone = (EditText) findViewById(R.id.et_phone_num);
        etInvitation_code = (EditText) findViewById(R.id.et_invitation_code);
        mIvCloseName = (ImageView) findViewById(R.id.iv_clear_username);
        mIvCloseInvitation = (ImageView) findViewById(R.id.iv_clear_invitation);
        final Button button = (Button) findViewById(R.id.btn_next);
        button.setOnClickListener(this);
        button.setEnabled(false);
        etPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = etPhone.getText().toString();
                LogUtil.log("phone:" + phone);
                // More than ten characters is enough to enable the button; the full format check
                // waits for the click. While the text stays over ten characters and the code field
                // is empty, each change starts another code lookup.
                if (phone.length() > 10) {
                    button.setEnabled(true);
                    if (CommonUtils.isEmpty(etInvitation_code.getText().toString())) {
                        // Requires inviteCodePresenter to have been created by initPresenter
                        // before the phone text changes.
                        inviteCodePresenter.loadInviteCode(phone);
                    }
                } else {
                    button.setEnabled(false);
                }
                if (!CommonUtils.isEmpty(getData(etPhone))) {
                    mIvCloseName.setVisibility(View.VISIBLE);
                } else {
                    mIvCloseName.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Records phone focus so the code field's watcher can keep its clear icon hidden
                // while the phone field is being edited, e.g. when a looked-up code arrives
                // mid-typing.
                mHaveFocus = hasFocus;
                if (hasFocus && !CommonUtils.isEmpty(etPhone.getText().toString())) {
                    mIvCloseName.setVisibility(View.VISIBLE);
                    // Only one clear icon is shown at a time: focusing a non-empty phone field
                    // hides the code field's icon.
                    mIvCloseInvitation.setVisibility(View.INVISIBLE);
                } else {
                    mIvCloseName.setVisibility(View.INVISIBLE);
                }
            }
        });

        etInvitation_code.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!CommonUtils.isEmpty(getData(etInvitation_code))) {
                    // A code set while the phone field has focus, such as one filled in by
                    // InviteCodeSuccess, leaves the code's clear icon hidden.
                    if (mHaveFocus) {
                        mIvCloseInvitation.setVisibility(View.INVISIBLE);
                    } else {
                        mIvCloseInvitation.setVisibility(View.VISIBLE);
                    }
                } else {
                    mIvCloseInvitation.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Sets the starting state of the code's clear icon before any watcher or focus change has
        // run.
        if (CommonUtils.isEmpty(etInvitation_code.getText().toString())) {
            mIvCloseInvitation.setVisibility(View.GONE);
        } else {
            mIvCloseInvitation.setVisibility(View.VISIBLE);
        }
        etInvitation_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !CommonUtils.isEmpty(etInvitation_code.getText().toString())) {
                    mIvCloseInvitation.setVisibility(View.VISIBLE);
                } else {
                    mIvCloseInvitation.setVisibility(View.GONE);
                }
            }
        });

        TextView protocalTextView = (TextView) findViewById(R.id.tv_register_protocal);
        protocalTextView.setOnClickListener(this);
        mIvCloseName.setOnClickListener(this);
        mIvCloseInvitation.setOnClickListener(this);
    }

    /**
     * Initialization data
     *
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mPhone = intent.getStringExtra("phone");
        } else {
            LogUtil.log(mClassName + "--intent is null!");
        }
        if (!CommonUtils.isEmpty(mPhone)) {
            // Setting the text runs the phone watcher, so a pre-filled number over ten characters
            // enables the button and may start a code lookup; the cursor is then moved to the end.
            etPhone.setText(mPhone);
            etPhone.setSelection(etPhone.length());
        }
    }

    @Override
    public void initPresenter() {
        registePresenter = new RegisterPresenter(this, this);
        inviteCodePresenter = new InviteCodePresenter(this, this);
    }

    /**
     * True while etPhone has focus; written only by the phone focus listener and read by the code
     * field's watcher.
     */
    boolean mHaveFocus;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_next:
                String strPhone = etPhone.getText().toString();
                // The stricter CommonUtils.isValidPhone check runs here, since enabling the button
                // only required more than ten characters; a failure shows a toast and skips
                // registration.
                boolean isPhoneRight = CommonUtils.isValidPhone(strPhone);
                if (!isPhoneRight) {
                    CommonUtils.showToast(RegisterActivity.this, getString(R.string.phone_num_input_wrong));
                    break;
                }
                String strVerifyCode = etInvitation_code.getText().toString();
                // The invitation code may be empty and is passed as typed, spaces included.
                registePresenter.register(strPhone, strVerifyCode);
                break;
            case R.id.tv_register_protocal:
                StringBuffer buffer = new StringBuffer();
                // Builds the agreement URL from the configured base URL plus
                // "/register/agreement?" and opens it in WebViewActivity with the title 注册协议.
                buffer.append(UrlConfig.getBaseUrl())
                        .append("/register/agreement")
                        .append("?");
                WebViewActivity.LaunchSelf(RegisterActivity.this, buffer.toString(), "注册协议");
                break;
            case R.id.iv_clear_username:
                etPhone.setText("");
                break;
            case R.id.iv_clear_invitation:
                etInvitation_code.setText("");
                break;
        }
    }

    @Override
    public void showData(RegisterBean registerBean) {
        LogUtil.log("registerBean.getRespErrorMsg():" + registerBean.getRespErrorMsg());
        // Passes the typed phone, the server's sms_sessionid and the flag 1 to the SMS step, then
        // records the registration state through LoginStateHelper.
        SMSVerifyActivity.LaunchSelf(RegisterActivity.this, etPhone.getText().toString(), registerBean.sms_sessionid, 1);
        new LoginStateHelper().saveRegisterState(RegisterActivity.this);
    }

    @Override
    public void showFailed(BaseBean registerBean) {
        String err = registerBean.getRespErrorMsg();
        // Status 42002 means the number is already registered. The dialog's 去登录 action saves a
        // non-empty phone under PreferenceUtil.KEY_PHONE and closes this screen, and the other
        // action does nothing. No dialog appears when the message is empty.
        if (registerBean.getRespStatusCode().equals("42002")) {//已注册，直接登录
            if (!CommonUtils.isEmpty(err)) {
                DialogUtil.showDialog(RegisterActivity.this, err, "您可以直接登录，或使用其他手机号注册", "去登录", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!CommonUtils.isEmpty(etPhone.getText().toString())) {
                            PreferenceUtil.putString(RegisterActivity.this, PreferenceUtil.KEY_PHONE, etPhone.getText().toString());
                            finish();
                        }
                    }
                }, null, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        } else if (!registerBean.getRespStatusCode().equals("-1")) {
            // Reached for codes other than 42002 and -1; status -1 shows nothing, and any other
            // code shows the server message as a toast when there is one.
            if (!CommonUtils.isEmpty(err)) {
                CommonUtils.showToast(RegisterActivity.this, err);
            }
        }
    }

    /**
     * 去除空格
     */
    public String getData(EditText editText) {
        // Removes plain spaces only, so a field holding only spaces counts as empty for the clear
        // icons.
        return editText.getText().toString().replaceAll(" ", "");
    }

    InviteCodePresenter inviteCodePresenter;

    @Override
    public void InviteCodeSuccess(InviteCodeBean result) {
        // Ignores a null result or an empty code, so the field keeps whatever it already holds.
        if (null != result && !CommonUtils.isEmpty(result.invite_code)) {
            etInvitation_code.setText(result.invite_code);
            mIvCloseInvitation.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void InviteCodeFail(BaseBean result) {
    }
}
