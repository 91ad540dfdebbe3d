/*
 * Screen with a title bar, card number and bank phone fields and a next button. Tapping next
 * starts SMSVerifyActivity and finishes this activity. The back key and the title back button both
 * go through onBack, which logs and finishes. The layout comes from a login-password resource and
 * the title is a fixed string. The presenter is created with empty success and fail callbacks, so
 * any result it delivers has no effect here.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixtefen.R;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.ForgetPasswordBean;
import com.ixtefen.presenter.ForgetLoginPasswordPresenter;
import com.ixtefen.util.LogUtil;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.interfaces.IForgetPasswordView;

/**
 * @描述 添加银行卡Activity
 */
public class AddBankCardActivity extends BaseActivity implements View.OnClickListener{

    WalletTitleView mTitleView;
    EditText mCardNumber;
    EditText mBankPhone;
    Button mNextStep;
    Context mContext;
    /**
     * Built in initPresenter; its view callbacks are empty, so results are ignored.
     */
    ForgetLoginPasswordPresenter mForgetLoginPresenter;

    @Override
    public int setLayoutById() {
        // Stores this activity as mContext, which onClick later uses to build the SMS verification
        // intent.
        mContext = this;
        return R.layout.activity_modify_login_password_layout;
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    public void initViews() {
        mTitleView = (WalletTitleView)findViewById(R.id.title);
        mTitleView.setTitle("修改登录密码");
        mTitleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBack();
            }
        });

        mNextStep = (Button)findViewById(R.id.mNextStep);
        mNextStep.setOnClickListener(this);

        mCardNumber = (EditText)findViewById(R.id.card_number_et);
        // The two input fields are looked up here, but this class never reads their text.
        mBankPhone = (EditText)findViewById(R.id.bank_phone);
    }

    @Override
    public void initPresenter() {
        mForgetLoginPresenter = new ForgetLoginPasswordPresenter(this, new IForgetPasswordView() {
            @Override
            public void success(ForgetPasswordBean data) {

            }

            @Override
            public void fail(BaseBean data) {

            }
        });
    }

    @Override
    public void initData() {

    }

    public void finishActivity()
    {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId())
        {
            case R.id.mNextStep:
                //下一步
                Intent i = new Intent(mContext,SMSVerifyActivity.class);
                // Starts SMS verification without passing the card number or phone, then finishes
                // so that going back does not return to this screen.
                startActivity(i);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key is consumed and sent to onBack, so it closes the screen the same way the
        // title button does; other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            onBack();
            return true;
        } else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBack() {
        // Logs the activity instance before finishing it.
        LogUtil.log("onBack:"+this);
        finish();
    }
}
