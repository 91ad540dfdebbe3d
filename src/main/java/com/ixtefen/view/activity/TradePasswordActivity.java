/*
 * Shows a six-digit trade password field that takes input from an on-screen custom keyboard rather
 * than the system input method. The keyboard view is bound to the field once in initViews and made
 * visible again when the field is tapped while hidden. A listener reads the entered text on each
 * change and checks for a full six characters. Both the title's left button and onBack close the
 * screen.
 */
package com.ixtefen.view.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.ixtefen.R;
import com.ixtefen.view.customviews.MyKeyboardWindow;
import com.ixtefen.view.customviews.SixPasswdFullScreenEditText;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.interfaces.OnPasswdInputListener;

public class TradePasswordActivity extends BaseActivity implements View.OnClickListener {

    WalletTitleView mTitleView;
    TextView mTextTips;
    SixPasswdFullScreenEditText mPayEditSix;
    MyKeyboardWindow mKeyboard; //键盘布局


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int setLayoutById() {
        return R.layout.activity_trade_password_layout;
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    public void initViews() {

        mTitleView = (WalletTitleView) findViewById(R.id.title);
        // Title text is a literal here rather than a string resource.
        mTitleView.setTitle("交易密码");
        mTitleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title back goes through onBack, the same path as other back handling.
                onBack();
            }
        });
        mTextTips = (TextView) findViewById(R.id.mTextTips);

        mPayEditSix = (SixPasswdFullScreenEditText) findViewById(R.id.mPayEditSix);
        // TYPE_NULL keeps the system soft keyboard from opening, leaving the custom keyboard as
        // the way to enter digits.
        mPayEditSix.setInputType(InputType.TYPE_NULL);
        mPayEditSix.setOnPasswdInputListener(new OnPasswdInputListener() {
            @Override
            public void onTextChange() {
                // Called on each change; reads the current digits and compares the length with
                // six.
                String text = mPayEditSix.getInputText();
                if (text.length() == 6) {

                }
            }
        });
        mKeyboard = (MyKeyboardWindow) findViewById(R.id.custom_keyboard);
        // Routes the custom keyboard's key presses into this field.
        mKeyboard.setInputEditText(mPayEditSix);

        mPayEditSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reopens a hidden keyboard; a tap while it is visible changes nothing.
                if (mKeyboard.getVisibility() == View.GONE) {
                    mKeyboard.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    public void onBack() {
        super.onBack();
        finish();
    }
}
