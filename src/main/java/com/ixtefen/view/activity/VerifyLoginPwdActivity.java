/*
 * Lets the user confirm their login password before a protected step, with the result reported
 * back to the caller. The finish button is only enabled once the entered password, with spaces
 * removed, is longer than five characters. Pressing it sends the password and the app's session
 * token to AuthPasswordModel. On success the activity returns RESULT_OK and, depending on the
 * "purpose" extra, opens the gesture editor. On failure it counts attempts and shows a warning
 * toast. The model is created in initData and used from the click handler.
 */
package com.ixtefen.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtefen.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.api.AuthPasswordModel;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.UserBean;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.util.PreferenceUtil;
import com.ixtefen.view.customviews.WalletTitleView;

public class VerifyLoginPwdActivity extends BaseActivity implements View.OnClickListener {

    private AuthPasswordModel verifyModel;

    EditText mLoginPwd;
    int retryCount = 6;

    /**
     * Starts this screen with request code 100, so the caller gets RESULT_OK or RESULT_CANCELED
     * back in onActivityResult. The purpose value decides what happens after a successful check.
     */
    public static void LaunchSelf(Activity activity, int purpose) {
        Intent in = new Intent();
        in.setClass(activity, VerifyLoginPwdActivity.class);
        in.putExtra("purpose", purpose);
        activity.startActivityForResult(in, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int setLayoutById() {
        return R.layout.activity_verify_login_pwd_layout;
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    public void initViews() {
        WalletTitleView title = (WalletTitleView) findViewById(R.id.title);
        title.setTitle(getString(R.string.verify_login_pwd));
        title.setLeftText(getString(R.string.close));
        title.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tvAccount = (TextView) findViewById(R.id.tv_account);

        // Account label precedence: the user's real name if present, otherwise the saved account
        // name after the welcome prefix, otherwise the stored user account passed through
        // maskMobile.
        UserBean user = IxteFenApplication.getInstance().getUserBean();
        if (user != null && !TextUtils.isEmpty(user.realname)) {
            tvAccount.setText(user.realname);
        } else {
            String usrn = (String) PreferenceUtil.get(this, PreferenceUtil.KEY_ACCOUNT, "");
            if (!CommonUtils.isEmpty(usrn)) {
                tvAccount.setText(getString(R.string.welcome_back) + usrn);
            } else {
                String col = PreferenceUtil.getUserAccount(this);
                col = CommonUtils.maskMobile(col);
                tvAccount.setText(col);
            }
        }

        mLoginPwd = (EditText) findViewById(R.id.et_login_pwd);

        final Button btnFinish = (Button) findViewById(R.id.btn_finish);
        btnFinish.setOnClickListener(this);
        // Starts disabled because the field is empty; the text watcher below is the only thing
        // that enables it.
        btnFinish.setEnabled(false);
        CheckBox cbEye = (CheckBox) findViewById(R.id.cb_eye);
        cbEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecked shows the password as plain text and checked hides it, so the checkbox
                // means "hide" rather than "show".
                if (!isChecked) {
                    mLoginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    mLoginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Puts the cursor back at the end of the text after the input type is switched.
                mLoginPwd.setSelection(mLoginPwd.length());
            }

        });

        mLoginPwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Measured after spaces are stripped, so six or more non-space characters are
                // needed. For example, "abc de" counts as 5 and keeps the button disabled, while
                // "abcdef" enables it.
                if (getData(mLoginPwd).length() > 5) {
                    btnFinish.setEnabled(true);
                } else {
                    btnFinish.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initData() {
        verifyModel = new AuthPasswordModel();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_finish:
                verifyModel.verifyPassword(VerifyLoginPwdActivity.this, IxteFenApplication.getInstance().getToken(), getData(mLoginPwd), new PresenterCallback() {
                    @Override
                    public <T> void onSuccess(T object) {
                        setResult(RESULT_OK);
                        // A missing extra defaults to 1, which only finishes. A purpose of 2 opens
                        // the gesture editor with true and 0 opens it with false. RESULT_OK is set
                        // first so the caller sees success either way.
                        int purpose = getIntent().getIntExtra("purpose", 1);
                        if (purpose == 2) {
                               GestureEditActivity.LaunchSelf(VerifyLoginPwdActivity.this, true);
                        } else if (purpose == 0) {
                               GestureEditActivity.LaunchSelf(VerifyLoginPwdActivity.this, false);
                        }
                        finish();
                    }

                    @Override
                    public <T> void onFail(T object) {
                        // Only BaseBean failures whose status code is not "-1" count as a wrong
                        // password. Any other failure object shows nothing and leaves retryCount
                        // unchanged.
                        if (object instanceof BaseBean && !"-1".equals(((BaseBean) object).getRespStatusCode())) {
                            retryCount--;
                            // retryCount starts at 6, so failures one to six show the first tip
                            // (6→5 … 1→0). From the seventh failure on (0→-1) the second tip is
                            // shown, formatted with 6. The counter keeps dropping and nothing here
                            // blocks further attempts.
                            if (retryCount < 0) {
                                CommonUtils.showToast(VerifyLoginPwdActivity.this, String.format(
                                        getString(R.string.verify_login_pwd_err_tips_2), 6));
                            } else {
                                CommonUtils.showToast(VerifyLoginPwdActivity.this, getString(R.string.verify_login_pwd_err_tips_1));
                            }
                        }
                    }
                });
                break;
        }
    }

    public String getData(EditText editText) {
        // Removes only ASCII spaces; tabs and other whitespace stay in the password.
        return editText.getText().toString().replaceAll(" ", "");
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // onBack runs for every back-key event that reaches here, both press and release, and the
        // event is still passed on to the superclass afterward.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                onBack();
                break;

            default:
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBack() {
        super.onBack();
        // Marks the result as cancelled so the caller can tell a back press apart from a verified
        // password.
        setResult(RESULT_CANCELED);
    }
}
