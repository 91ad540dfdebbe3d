/*
 * Lock screen that asks for the stored gesture before the app continues. It reads the stored
 * pattern and a name for the greeting, and hands the pattern to GestureContentView in check mode,
 * which reports checkedSuccess or checkedFail. retryCount is persisted under GESTURE_RETRY_COUNT,
 * so remaining attempts survive leaving the screen. At zero the session is emptied, a
 * token-clearing broadcast is sent and the login screen opens. Pressing back twice within 1.5 s
 * exits the whole app.
 */
package com.ixtefen.view.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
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
import com.ixtefen.bean.UserBean;
import com.ixtefen.util.ActivityStackUtil;
import com.ixtefen.util.AnimatorUtil;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.util.GestureUtil;
import com.ixtefen.util.PreferenceUtil;
import com.ixtefen.util.SessionUtil;
import com.ixtefen.view.customviews.GestureContentView;
import com.ixtefen.view.customviews.GestureDrawline;

public class GestureVerifyActivity extends BaseActivity implements View.OnClickListener {

    GestureContentView mGestureContentView;//手势密码输入区域
    private FrameLayout mGestureContainer;
    TextView mTextTip;
    /**
     * The stored gesture password, read in initViews with an empty string as the default.
     */
    private String getGpsd = "";
    private String nameString;
    long mBackTime;
    private boolean isbackground = false;//是否在后台了
    /**
     * Starts at 5. initData replaces it with the persisted count, which also defaults to 5.
     */
    int retryCount = 5;//允许错误次数

    public static void LaunchSelf(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, GestureVerifyActivity.class);
        // NEW_TASK lets this start from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A SessionUtil is started only when the application is not yet in session-idle state.
        // Setting the flag makes later instances skip this while it stays true.
        boolean sessionIdleState = IxteFenApplication.getInstance().isSessionIdleState();
        if(!sessionIdleState) {
            new SessionUtil().start(this,false);
            IxteFenApplication.getInstance().setSessionIdleState(true);
        }
    }

    @Override
    public int setLayoutById() {
        return R.layout.activity_gesture_verify;
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    public void initViews() {
        //手势密码
        Object getGps = PreferenceUtil.get(IxteFenApplication.getContext(), PreferenceUtil.GESTURE_PASSWORD, "");
        getGpsd = getGps.toString();
        //用户名
        Object getNickName = PreferenceUtil.getUserName(IxteFenApplication.getContext());
        nameString = getNickName.toString();
        ObtainExtraData();
        setUpViews();
        setUpListeners();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            savedInstanceState.putInt("retryCount", retryCount);
        }
    }

    /**
     * When the activity is recreated with a saved bundle, retryCount is read back from it.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (savedInstanceState != null) {
            retryCount = savedInstanceState.getInt("retryCount");
        }
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData() {
        Object counts = PreferenceUtil.get(IxteFenApplication.getContext(), PreferenceUtil.GESTURE_RETRY_COUNT, 5);
        // The cast expects the stored value to be an int, which matches what checkedSuccess and
        // checkedFail write.
        retryCount = (int) counts;
    }

    private void ObtainExtraData() {
    }

    private void setUpViews() {
        mTextTip = (TextView) findViewById(R.id.text_tip);
        mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
        TextView close = (TextView) findViewById(R.id.tv_close);
        TextView forget = (TextView) findViewById(R.id.text_forget_gesture);
        TextView account = (TextView) findViewById(R.id.text_other_account);
        close.setVisibility(View.GONE);
        close.setOnClickListener(this);
        forget.setOnClickListener(this);
        account.setOnClickListener(this);

        TextView txtPhone = (TextView) findViewById(R.id.text_phone_number);
        //使用真实姓名
        UserBean userBean = IxteFenApplication.getInstance().getUserBean();
        // Greeting order: real name if present, then the stored phone number, then the stored user
        // name.
        if(null != userBean && !TextUtils.isEmpty(userBean.realname)) {
            txtPhone.setText(getString(R.string.welcome_back) + userBean.realname);
        }else {
            String userPhone = (String) PreferenceUtil.get(this, PreferenceUtil.USER_PHONE, "");
            if (!CommonUtils.isEmpty(userPhone)) {
                txtPhone.setText(getString(R.string.welcome_back) + userPhone);
            } else {
                txtPhone.setText(getString(R.string.welcome_back) + nameString);
            }
        }
        // 初始化一个显示各个点的viewGroup
        mGestureContentView = new GestureContentView(this, true, getGpsd, new GestureDrawline.GestureCallBack() {

            @Override
            public void onGestureCodeInput(String inputCode) {

            }

            @Override
            public void checkedSuccess() {
                // A correct pattern restores the full five attempts and persists that count before
                // leaving.
                retryCount = 5;
                PreferenceUtil.put(IxteFenApplication.getContext(), PreferenceUtil.GESTURE_RETRY_COUNT, retryCount);
                mGestureContentView.clearDrawlineState(0L);
                GestureUtil.enableGesture(GestureVerifyActivity.this);

                ActivityStackUtil.refresh();
                // MainActivity is started only when the refreshed stack holds two or fewer
                // activities. Otherwise finish() just reveals the screen underneath.
                if (ActivityStackUtil.activities.size() <= 2) {
                    MainActivity.LaunchSelf(GestureVerifyActivity.this);
                }

                finish();
            }

            @Override
            public void checkedFail() {
                // Example: a stored count of 5 becomes 4 and the tip says 4 tries remain. A count
                // of 1 becomes 0 and takes the logout branch.
                retryCount--;
                if (retryCount <= 0) {
                    // The count is stored as 0 and the session preference is emptied before the
                    // broadcast and the switch to login.
                    PreferenceUtil.put(IxteFenApplication.getContext(), PreferenceUtil.GESTURE_RETRY_COUNT, 0);
                    PreferenceUtil.put(IxteFenApplication.getContext(),PreferenceUtil.USER_SESSION,"");
                    sendBroadcast(new Intent("BroadCast_Action_Clear_Token"));
                    IxteFenApplication.getInstance().refresh();
                    LoginActivity.LaunchSelfWithClose(GestureVerifyActivity.this);
                    finish();
                } else {
                    PreferenceUtil.put(IxteFenApplication.getContext(), PreferenceUtil.GESTURE_RETRY_COUNT, retryCount);
                    // Clearing is delayed 1300 ms so the wrong path stays visible while the tip
                    // updates.
                    mGestureContentView.clearDrawlineState(1300L);

                    mTextTip.setText(Html.fromHtml("<font color='#c70c1e'>密码错误,还可再试</font><font color='#c70c1e'>" + retryCount + "</font><font color='#c70c1e'>次</font>"));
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
                }
            }
        });
        // 设置手势解锁显示到哪个布局里面
        mGestureContentView.setParentView(mGestureContainer);

    }

    private void setUpListeners() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                finish();
                break;
            case R.id.text_forget_gesture:
                VerifyLoginPwdActivity.LaunchSelf(GestureVerifyActivity.this, 0);
                break;
            case R.id.text_other_account:
                LoginActivity.LaunchSelf(GestureVerifyActivity.this);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first press, or any press 1500 ms or more after the last, only shows a toast and
            // consumes the event. A second press within 1500 ms finishes all activities, schedules
            // app exit 1 s later, and passes the event to super.
            if (System.currentTimeMillis() - mBackTime >= 1500) {
                mBackTime = System.currentTimeMillis();
                CommonUtils.showToast(this, "再按一次离开" + getResources().getString(R.string.app_name));
                return true;
            } else {
                ActivityStackUtil.exitAll();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtils.exitApp();
                    }
                },1000);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
