/*
 * Settings screen with a checkbox that switches the gesture lock on or off, and a row for changing
 * the pattern that is shown only while gestures are enabled. Checking the box opens
 * GestureEditActivity. Unchecking it, or tapping the row, opens VerifyLoginPwdActivity instead.
 * Results under request code 100 either confirm the checkbox state or roll it back. backResultFlag
 * guards those programmatic setChecked calls so they do not retrigger the listener.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.util.PreferenceUtil;
import com.ixtefen.util.GestureUtil;
import com.ixtefen.view.customviews.WalletTitleView;

/**
 * 启动手势密码页面
 */
public class GestureSwitchActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout modifyField;
    private CheckBox cbSwitch;
    /**
     * Set true only around setChecked calls in onActivityResult, so the listener returns early and
     * opens no screen.
     */
    boolean backResultFlag = false;//回调结果返回时使用

    public static void LaunchSelf(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, GestureSwitchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int setLayoutById() {
        return R.layout.activity_gesture_switch;
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    public void initViews() {
        WalletTitleView title = (WalletTitleView) findViewById(R.id.title);
        title.setTitle(getString(R.string.gesture_password));
        title.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        modifyField = (RelativeLayout) findViewById(R.id.modify_gesture_pwd);
        // The initial checkbox and row state come from GestureUtil.isGestureEnabled.
        boolean modify = GestureUtil.isGestureEnabled(this);
        cbSwitch = (CheckBox) findViewById(R.id.cb_switch);
        cbSwitch.setChecked(modify);
        // The listener is attached after setChecked, so setting the initial state does not fire
        // it.
        cbSwitch.setOnCheckedChangeListener(listener);
        if (modify) {
            modifyField.setVisibility(View.VISIBLE);
        } else {
            modifyField.setVisibility(View.GONE);
        }
        modifyField.setOnClickListener(this);
        ((TextView) modifyField.findViewById(R.id.tv_item_value)).setVisibility(View.GONE);
        ((TextView) modifyField.findViewById(R.id.tv_item_key)).setText(getString(R.string.modify_gesture_password));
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
            case R.id.modify_gesture_pwd:
                VerifyLoginPwdActivity.LaunchSelf(GestureSwitchActivity.this, 2);
                break;
        }
    }

    @Override
    public void onBack() {
        finish();
    }


    private CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (backResultFlag) {//回调结果返回的时候不处理
                return;
            }
            if (isChecked) {
                // Passes modify=true, so the edit screen shows a cancel button instead of skip.
                GestureEditActivity.LaunchSelf(GestureSwitchActivity.this, true);
            } else {
                VerifyLoginPwdActivity.LaunchSelf(GestureSwitchActivity.this, 1);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                // An OK result while unchecked confirms disabling: gestures are turned off and the
                // row is hidden. While checked, the row is revealed.
                if (resultCode == RESULT_OK) {
                    if (!cbSwitch.isChecked()) {
                        modifyField.setVisibility(View.GONE);
                        GestureUtil.disableGesture(this);
                    } else {
                        modifyField.setVisibility(View.VISIBLE);
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    // On cancel, a checked box with no stored pattern is unchecked; every other
                    // case rechecks it. Example: the user unchecks and then backs out of
                    // verification, and the box returns to checked.
                    Object getGps = PreferenceUtil.get(IxteFenApplication.getContext(), PreferenceUtil.GESTURE_PASSWORD, "");
                    String gesture = getGps.toString();
                    if (cbSwitch.isChecked() && TextUtils.isEmpty(gesture)) {
                        backResultFlag = true;
                        cbSwitch.setChecked(false);
                        backResultFlag = false;
                    } else {
                        backResultFlag = true;
                        cbSwitch.setChecked(true);
                        backResultFlag = false;
                    }
                }
                break;
        }
    }
}
