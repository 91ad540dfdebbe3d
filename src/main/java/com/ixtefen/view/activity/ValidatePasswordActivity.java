/*
 * Shows a six-digit password field that takes input from an on-screen custom keyboard rather than
 * the system input method. The keyboard view is bound to the field once in initViews, and tapping
 * the field brings it back if it has been hidden. A listener reads the entered text after every
 * change and checks whether six characters have been entered. onBack closes the screen, and click
 * handling has only the default case.
 */
package com.ixtefen.view.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import com.ixtefen.R;
import com.ixtefen.view.customviews.MyKeyboardWindow;
import com.ixtefen.view.customviews.SixPasswdFullScreenEditText;
import com.ixtefen.view.interfaces.OnPasswdInputListener;

public class ValidatePasswordActivity extends BaseActivity implements View.OnClickListener {

    SixPasswdFullScreenEditText mPayEditSix;
    MyKeyboardWindow mKeyboard; //键盘布局

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int setLayoutById() {
        return R.layout.activity_validate_password_layout;
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    public void initViews() {

        mPayEditSix = (SixPasswdFullScreenEditText) findViewById(R.id.mPassword);
        // TYPE_NULL stops the system soft keyboard from opening, so digits come from the custom
        // keyboard.
        mPayEditSix.setInputType(InputType.TYPE_NULL);
        mPayEditSix.setOnPasswdInputListener(new OnPasswdInputListener() {
            @Override
            public void onTextChange() {
                // Runs on each change; reads the digits entered so far and compares their count
                // with six.
                String text = mPayEditSix.getInputText();
                if (text.length() == 6) {

                }
            }
        });
        mKeyboard = (MyKeyboardWindow) findViewById(R.id.custom_keyboard);
        // Sends the custom keyboard's key presses into this field.
        mKeyboard.setInputEditText(mPayEditSix);

        mPayEditSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a hidden keyboard is reopened; tapping while it is visible has no effect.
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
    protected void onResume() {
        super.onResume();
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
        // Closes the screen after the base class handles back.
        finish();
    }
}
