/*
 * Collects a one-time SMS code for the phone and session passed in by LaunchSelf, checks it
 * through SmsVerifyPresenter, and on success opens LoginPwdSetActivity with the same session,
 * phone and type. An SMS content observer hands any code it finds to mSMSHandler, which writes it
 * into the code field. A 60-second resend countdown runs on a java.util.Timer whose background
 * ticks are posted to handler instead of touching views from the timer thread, so initData must
 * create handler before startTimeCount schedules ticks. The screen is started for a result with
 * request code 100 and passes RESULT_OK back to its caller.
 */
package com.ixtefen.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtefen.R;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.presenter.SmsSendPresenter;
import com.ixtefen.presenter.SmsVerifyPresenter;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.util.SmsContentObserver;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.interfaces.ISMSSendView;
import com.ixtefen.view.interfaces.ISMSVerifyView;

import java.util.Timer;
import java.util.TimerTask;

public class SMSVerifyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Resend link: disabled while the countdown runs, and re-enabled with the get-again text when
     * it reaches zero or cancelTimer runs.
     */
    TextView get_verify_code_agagin;
    EditText etSMSCode;
    Timer timer;
    /**
     * Seconds left before resend is allowed; startTimeCount resets it to 60 and handler decrements
     * it once per tick.
     */
    int countdown = 60;

    Handler handler;
    private SmsVerifyPresenter smsVerifyPresenter;
    private SmsSendPresenter smsSendPresenter;
    protected SmsContentObserver mContentObserver;

    /**
     * Starts this screen with request code 100, the same code onActivityResult checks; wherever
     * type is read back it defaults to 1 if the extra is missing.
     */
    public static void LaunchSelf(Activity activity, String phone, String session, int type) {
        Intent intent = new Intent();
        intent.setClass(activity, SMSVerifyActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("session", session);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, 100);
    }

    // Fills the code field with a verification code read from incoming SMS
    protected Handler mSMSHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String code = (String) msg.obj;
            if (etSMSCode != null && !TextUtils.isEmpty(code)) {
                etSMSCode.setText(code);
                etSMSCode.selectAll();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Observes the SMS provider URI and its descendants so new messages reach mSMSHandler; the
        // observer is unregistered in onDestroy.
        mContentObserver = new SmsContentObserver(mSMSHandler, this);
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, mContentObserver);
    }

    @Override
    public int setLayoutById() {
        return R.layout.activity_sms_layout;
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    public void initViews() {
        final WalletTitleView titleview = (WalletTitleView) findViewById(R.id.title);
        titleview.setTitle(getString(R.string.input_verify_code));
        titleview.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvPhone = (TextView) findViewById(R.id.tip_text_sms);
        String phone = CommonUtils.formatPhone(getIntent().getStringExtra("phone"));
        tvPhone.setText(String.format(getString(R.string.sms_tips), phone));

        final Button button = (Button) findViewById(R.id.btn_verification);
        button.setOnClickListener(this);
        // Verify starts disabled and is enabled by the text watcher only while the code field
        // holds text.
        button.setEnabled(false);
        get_verify_code_agagin = (TextView) findViewById(R.id.tv_get_verify_code_again);
        get_verify_code_agagin.setOnClickListener(this);
        // Initial label shows 60 before the first tick; ticks then overwrite it with the
        // decremented value.
        get_verify_code_agagin.setText(countdown + getString(R.string.resend_later));

        etSMSCode = (EditText) findViewById(R.id.et_sms_code);
        etSMSCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //短信验证码输入框不为空时 验证按钮可点击
                if (TextUtils.isEmpty(etSMSCode.getText().toString())) {
                    button.setEnabled(false);
                } else {
                    button.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    public void initPresenter() {
        smsSendPresenter = new SmsSendPresenter(this, new ISMSSendView() {
            @Override
            public void onSmsSendSucess() {
                CommonUtils.showToast(SMSVerifyActivity.this, R.string.sms_code_sent_tips);
                // Restarting the countdown also clears the code field and disables resend until
                // the new countdown ends.
                startTimeCount();
            }

            @Override
            public void onSmsSendFailed(BaseBean baseBean) {
            }
        });
        smsVerifyPresenter = new SmsVerifyPresenter(this, new ISMSVerifyView() {
            @Override
            public void onSmsVerifySucess() {
                // Session, phone and type come from the launching intent, with type defaulting to
                // 1.
                LoginPwdSetActivity.LaunchSelf(SMSVerifyActivity.this, getIntent().getStringExtra("session"), getIntent().getStringExtra("phone"), getIntent().getIntExtra("type", 1));
            }

            @Override
            public void onSmsVerifyFailed(BaseBean baseBean) {
            }
        });
    }

    @Override
    public void initData() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Pre-decrement: from 60 the first tick shows 59, and the sixtieth tick reaches 0,
                // which stops the timer and re-enables resend.
                if (--countdown > 0) {
                    get_verify_code_agagin.setText(countdown + getString(R.string.resend_later));
                } else {

                    timer.cancel();
                    get_verify_code_agagin.setText(getString(R.string.get_sms_verify_code_again));
                    get_verify_code_agagin.setEnabled(true);
                }
            }
        };
        startTimeCount();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the observer does not outlive the activity.
        getContentResolver().unregisterContentObserver(mContentObserver);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.btn_verification:
                //先判断验证码是否为空
                String code = etSMSCode.getText().toString();
                // An empty code only raises a toast and sends nothing.
                if (!TextUtils.isEmpty(code)) {
                    // Stops the countdown and re-enables resend before the verify request is sent.
                    cancelTimer();
                    smsVerifyPresenter.verifySms(getIntent().getStringExtra("session"), code, getIntent().getIntExtra("type", 1)); //验证短信
                } else {
                    CommonUtils.showToast(this, getString(R.string.sms_code_not_null));
                }
                break;
            case R.id.tv_get_verify_code_again:
                // The countdown restarts only in the send presenter's success callback, not here.
                smsSendPresenter.sendSms(getIntent().getStringExtra("session"), getIntent().getIntExtra("type", 1));
                break;
            default:
                break;
        }
    }

    /**
     * Cancels any existing timer first, so repeated calls never leave two timers ticking, then
     * schedules a tick every 1000 ms after a 1000 ms delay. Each tick posts an empty message to
     * handler, which must already exist. It also resets countdown to 60, disables resend and
     * clears the code field.
     */
    final void startTimeCount() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.obtainMessage().sendToTarget();
            }
        }, 1000, 1000);
        get_verify_code_agagin.setEnabled(false);
        countdown = 60;
        etSMSCode.setText("");
    }

    /**
     * Stops ticking and restores the resend link; timer keeps its reference, and startTimeCount
     * cancels it again before replacing it.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            get_verify_code_agagin.setText(getString(R.string.get_sms_verify_code_again));
            get_verify_code_agagin.setEnabled(true);
        }
    }

    @Override
    public void onBack() {
        super.onBack();
        // Stops the countdown before closing.
        cancelTimer();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key is routed through onBack so the timer is cancelled; returning true stops the
        // default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK for request 100 is passed on to this screen's caller, and this screen closes
        // as well.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

}
