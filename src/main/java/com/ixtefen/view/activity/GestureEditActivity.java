/*
 * Lets the user draw an unlock pattern twice to set or change the gesture password. A first
 * instance collects the pattern, shows it on the lock indicator and starts a second instance of
 * itself for a result, passing the pattern as "inputCode" with "isFirst" false. The second
 * instance compares the new drawing with it. On a match it stores the pattern in preferences,
 * enables gestures and returns RESULT_OK. The first instance's onActivityResult forwards RESULT_OK
 * or RESULT_CANCELED to its own caller and finishes, so the whole chain closes together. The
 * "modify" and "not_mianact" extras are carried on every hop: they choose which buttons show, and
 * whether success opens MainActivity or sends a broadcast.
 */
package com.ixtefen.view.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixtefen.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.util.AnimatorUtil;
import com.ixtefen.util.PreferenceUtil;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.util.GestureUtil;
import com.ixtefen.view.customviews.GestureContentView;
import com.ixtefen.view.customviews.GestureDrawline;
import com.ixtefen.view.customviews.LockIndicator;

/**
 * 手势密码编辑页面
 */

public class GestureEditActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTextReset;
    TextView mTextTip;
    LockIndicator mLockIndicator;
    private FrameLayout mGestureContainer;
    GestureContentView mGestureContentView;
    /**
     * Filled from the "not_mianact" extra. When true, success and skip send a broadcast instead of
     * starting MainActivity.
     */
    boolean isNotMainAct;
    /**
     * True for the first drawing step and false for the confirm step. initData overwrites it from
     * the "isFirst" extra, which defaults to true.
     */
    boolean mIsFirstInput = true;
    /**
     * The pattern from the first step. In the confirm instance it comes from the "inputCode"
     * extra, and the second drawing must equal it exactly.
     */
    String mFirstPassword = null;

    private static final String ERR_TEXT_COLOR = "#ff3747";

    private static final String NORMAL_TEXT_COLOR = "#ffffff";

    //修改手势密码
    public static void LaunchSelf(Activity context, boolean modify) {
        Intent intent = new Intent();
        intent.setClass(context, GestureEditActivity.class);
        intent.putExtra("modify", modify);
        // Request code 100 is the value that onActivityResult here and in GestureSwitchActivity
        // match on.
        context.startActivityForResult(intent, 100);
    }

    //修改或设置主页 非主页 修改的手势密码
    public static void LaunchSelf(Activity context, boolean modify, boolean isNotMainAct) {
        Intent intent = new Intent();
        intent.setClass(context, GestureEditActivity.class);
        intent.putExtra("modify", modify);
        intent.putExtra("not_mianact", isNotMainAct);
        context.startActivityForResult(intent, 100);
    }

    /**
     * Used to start the confirm step: first is false and code carries the first pattern to the new
     * instance.
     */
    static void LaunchSelf(Activity context, boolean first, String code, boolean modify) {
        Intent intent = new Intent();
        intent.setClass(context, GestureEditActivity.class);
        intent.putExtra("isFirst", first);
        intent.putExtra("inputCode", code);
        intent.putExtra("modify", modify);
        context.startActivityForResult(intent, 100);
    }

    //修改手势密码，第2次初始化手势密码
    static void LaunchSelf(Activity context, boolean first, String code, boolean modify, boolean isNotMainAct) {
        Intent intent = new Intent();
        intent.setClass(context, GestureEditActivity.class);
        intent.putExtra("isFirst", first);
        intent.putExtra("inputCode", code);
        intent.putExtra("modify", modify);
        intent.putExtra("not_mianact", isNotMainAct);
        context.startActivityForResult(intent, 100);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int setLayoutById() {
        return R.layout.activity_gesture_edit;
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    public void initViews() {
        setUpViews();
        setUpListeners();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData() {

        mIsFirstInput = getIntent().getBooleanExtra("isFirst", true);

        mFirstPassword = getIntent().getStringExtra("inputCode");

        isNotMainAct = getIntent().getBooleanExtra("not_mianact", false);

        // On the confirm step the reset link is shown and the indicator is preloaded with the
        // first pattern, so the user sees what to repeat.
        if (mIsFirstInput) {

            mTextTip.setText(Html.fromHtml("<font color="+NORMAL_TEXT_COLOR+">绘制解锁图案</font>"));

            mTextReset.setVisibility(View.GONE);
        } else {

            mTextTip.setText(Html.fromHtml("<font color="+NORMAL_TEXT_COLOR+">再次绘制解锁图案</font>"));

            mTextReset.setText(getString(R.string.reset_gesture_code));

            mTextReset.setVisibility(View.VISIBLE);

            updateCodeList(mFirstPassword);
        }
    }

    private void setUpViews() {
        TextView tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        TextView tv_jump = (TextView) findViewById(R.id.tv_jump);
        tv_cancel.setOnClickListener(this);
        tv_jump.setOnClickListener(this);
        Intent i = getIntent();
        // With "modify" true the user can only cancel. Otherwise a skip option is offered instead.
        boolean isModify = i.getBooleanExtra("modify", false);
        if (isModify) {
            tv_cancel.setVisibility(View.VISIBLE);
            tv_jump.setVisibility(View.GONE);
        } else {
            tv_jump.setVisibility(View.VISIBLE);
            tv_cancel.setVisibility(View.GONE);
        }
        mTextReset = (TextView) findViewById(R.id.text_reset);
        mLockIndicator = (LockIndicator) findViewById(R.id.lock_indicator);
        mTextTip = (TextView) findViewById(R.id.text_tip);
        mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
        // 初始化一个显示各个点的viewGroup
        mGestureContentView = new GestureContentView(this, false, "", new GestureDrawline.GestureCallBack() {

            @Override
            public void onGestureCodeInput(String inputCode) {
                // A code that is empty or shorter than four characters is rejected. The tip turns
                // red and the drawing is cleared at once, with no delay.
                if (!isInputPassValidate(inputCode)) {
                    mTextTip.setText(Html.fromHtml("<font color="+ERR_TEXT_COLOR+">最少链接4个点, 请重新输入</font>"));
                    mGestureContentView.clearDrawlineState(0L);
                    return;
                }

                // First step: remember and show the code, clear the pad, then open the confirm
                // step. This instance stays alive waiting for that result with request code 100.
                if (mIsFirstInput) {
                    mFirstPassword = inputCode;
                    updateCodeList(inputCode);
                    mGestureContentView.clearDrawlineState(0L);
                    if (!isNotMainAct) {
                        LaunchSelf(GestureEditActivity.this, false, inputCode, getIntent().getBooleanExtra("modify", false));
                    } else {
                        LaunchSelf(GestureEditActivity.this, false, inputCode, getIntent().getBooleanExtra("modify", false), true);
                    }
                } else {
                    // Confirm step. Only an exact string match with the first pattern saves it.
                    if (inputCode.equals(mFirstPassword)) {
                        if (!isNotMainAct) {
                            mTextTip.setText(Html.fromHtml("<font color="+NORMAL_TEXT_COLOR+">设置成功</font>"));
                            PreferenceUtil.put(IxteFenApplication.getContext(), PreferenceUtil.GESTURE_PASSWORD, inputCode);
                            mGestureContentView.clearDrawlineState(0L);
                            GestureUtil.enableGesture(GestureEditActivity.this);
                            setResult(RESULT_OK);
                            // Only during initial setup, not a change, is MainActivity launched
                            // before this screen finishes.
                            if (!getIntent().getBooleanExtra("modify", false)) {
                                MainActivity.LaunchSelf(GestureEditActivity.this);
                            }

                            CommonUtils.showToast(GestureEditActivity.this, R.string.gesture_pwd_set_success);
                            finish();
                        } else {
                            mTextTip.setText(Html.fromHtml("<font color="+NORMAL_TEXT_COLOR+">设置成功</font>"));
                            PreferenceUtil.put(IxteFenApplication.getContext(), PreferenceUtil.GESTURE_PASSWORD, inputCode);
                            mGestureContentView.clearDrawlineState(0L);
                            GestureUtil.enableGesture(GestureEditActivity.this);
                            setResult(RESULT_OK);
                            CommonUtils.showToast(GestureEditActivity.this, R.string.gesture_pwd_set_success);
                            finish();
                            // In the not-main flow, success is announced by this broadcast, which
                            // is sent after finish() has been requested.
                            Intent intentcastaction = new Intent("broadcast_action_jiaxiquan");
                            sendBroadcast(intentcastaction);
                        }
                    } else {
                        mTextTip.setText(Html.fromHtml("<font color="+ERR_TEXT_COLOR+">两次绘制的图案不一致，请重新绘制</font>"));
                        // The shake and fade start 100 ms later. clear(1300L) then resets the pad
                        // and the tip after 1.3 s, so the red message stays readable until then.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ObjectAnimator anim1 = AnimatorUtil.createShakeAnimator(mTextTip);
                                anim1.setRepeatCount(0);
                                anim1.start();

                                ObjectAnimator anim2 = AnimatorUtil.createFadeAnimator(mTextTip);
                                anim2.setRepeatCount(0);
                                anim2.start();
                            }

                        }, 100);
                        clear(1300L);
                    }
                }
            }

            @Override
            public void checkedSuccess() {

            }

            @Override
            public void checkedFail() {

            }

        });
        // 设置手势解锁显示到哪个布局里面
        mGestureContentView.setParentView(mGestureContainer);
        // The indicator starts empty. The confirm branch of initData sets it to the first pattern.
        updateCodeList("");
    }

    /**
     * 更新指示器
     */
    final void clear(long time) {
        // The reset is posted to the indicator view so it runs on the UI thread after time ms. In
        // a confirm instance mIsFirstInput is false, so the indicator keeps showing the first
        // pattern; only the tip reverts.
        mLockIndicator.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mIsFirstInput) mLockIndicator.setPath("");
                mTextTip.setText(Html.fromHtml("<font color="+NORMAL_TEXT_COLOR+">再次绘制解锁图案</font>"));
            }
        }, time);
        mGestureContentView.clearDrawlineState(time);
    }

    private void setUpListeners() {
        mTextReset.setOnClickListener(this);
    }

    final void updateCodeList(String inputCode) {
        // 更新选择的图案
        mLockIndicator.setPath(inputCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel returns RESULT_CANCELED, so each waiting first-step instance also finishes
            // with RESULT_CANCELED.
            case R.id.tv_cancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
            // Skip turns gestures off and returns RESULT_CANCELED in both flows. The flows differ
            // only in launching MainActivity (when not modifying) or sending the broadcast.
            case R.id.tv_jump:
                if (!isNotMainAct) {
                    if (!getIntent().getBooleanExtra("modify", false)) {
                        MainActivity.LaunchSelf(this);
                    }
                    GestureUtil.disableGesture(this);
                    setResult(RESULT_CANCELED);
                    finish();
                } else {
                    GestureUtil.disableGesture(this);
                    setResult(RESULT_CANCELED);
                    finish();
                    Intent intent = new Intent("broadcast_action_jiaxiquan");
                    sendBroadcast(intent);
                }
                break;
            // Reset opens a fresh first-step instance ("isFirst" defaults to true) under request
            // code 100. Its result arrives in onActivityResult here and also finishes this
            // instance.
            case R.id.text_reset:
                boolean isModify = getIntent().getBooleanExtra("modify", false);
                LaunchSelf(this, isModify, isNotMainAct);
                break;
        }
    }

    /**
     * Example: "123" has length 3 and fails, while "1234" passes. A null or empty string fails
     * through TextUtils.isEmpty.
     */
    final boolean isInputPassValidate(String inputPassword) {
        if (TextUtils.isEmpty(inputPassword) || inputPassword.length() < 4) {
            return false;
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = true;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                result = false;
                break;

        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relays the child's result up the chain. On cancel the indicator is cleared first; result
        // codes other than OK or CANCELED are ignored.
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                } else if (resultCode == RESULT_CANCELED) {
                    updateCodeList("");
                    setResult(RESULT_CANCELED);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onBack() {
        super.onBack();
        finish();
    }
}
