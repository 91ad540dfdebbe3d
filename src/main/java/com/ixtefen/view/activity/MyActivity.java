/*
 * Builds the settings screen ("我的") as rows showing phone, identity, bank card, gesture lock and
 * push status, and routes each tapped row to its own screen, a dialog, the dialer or the feedback
 * page. initViews wires each row once, and onResume refills the status values every time the
 * screen returns to the front, so changes made on other screens appear on return. showData reads
 * identity and bank state from the application object and stored preferences. The SettingPresenter
 * reloads settings after a card is bound through recharge, and its success callback runs showData
 * again. A red badge on the About row is shown until that row is tapped.
 */
package com.ixtefen.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.tencent.open.utils.Util;
import com.ixtefen.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.UserBean;
import com.ixtefen.presenter.SettingPresenter;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.util.DialogUtil;
import com.ixtefen.util.GestureUtil;
import com.ixtefen.util.PreferenceUtil;
import com.ixtefen.util.UrlConfig;
import com.ixtefen.view.customviews.CircleBadgeView;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.interfaces.ISettingView;

/**
 * 我的-首页
 */
public class MyActivity extends BaseActivity implements View.OnClickListener, ISettingView {
    /**
     * Request code for the RechargeActivity launched from the unbound-card dialog;
     * onActivityResult reloads settings only for this code with RESULT_OK.
     */
    private static final int REQUESTCODE_BAND_BANK = 17;
    /**
     * Created in onCreate with this activity as both context and view callback, so its results
     * come back through showSuccess and showFail.
     */
    private SettingPresenter mPresenter;
    /**
     * Value cell of the push row; filled in onResume from KEY_NOTIFICATION_ENABLED.
     */
    private TextView mTextV_noti_status;
    /**
     * Dot badge attached to the About key text; built in intiBadge and hidden the first time About
     * is tapped.
     */
    private CircleBadgeView mBadge;

    /**
     * 启动自身的Activity
     *
     * @param context
     */
    public static void LaunchSelf(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyActivity.class);
        context.startActivity(intent);
    }

    // -------------------Views------------------------------------------------------------------
    // 绑定银行卡模块
    private RelativeLayout item_bankcard;
    private TextView item_bankcard_value;

    // 实名认证模块
    private TextView item_idcard_value;
    private View div_top_bankcard;


    // item_my_userinfo
    private TextView userInfo_value;

    // section_account_security
    private TextView item_gesture_value;



    private TextView section_about_key;


    /**
     * User name read from preferences in showData, which runs from onResume. onClick also uses it
     * to choose between the verify flow and IdentityActivity.
     */
    String mUserName;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built after super.onCreate returns and receives this activity as its
        // ISettingView.
        mPresenter =new SettingPresenter(this,this);
    }

    @Override
    public void initViews() {
        WalletTitleView title = (WalletTitleView) findViewById(R.id.title);
        title.setTitle(getString(R.string.setting));
        title.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyActivity.this.finish();
            }
        });

        // 个人信息模块
        RelativeLayout section_user_info = (RelativeLayout) findViewById(R.id.section_user_info);
        // Every row layout reuses the same child ids (tv_section_title, tv_item_key,
        // tv_item_value, iv_item_arrow), so each child is looked up inside its own row rather than
        // in the whole window.
        TextView section_user_info_title = (TextView) section_user_info.findViewById(R.id.tv_section_title);
        section_user_info_title.setText(getString(R.string.userinfo));

        RelativeLayout item_my_userinfo = (RelativeLayout) findViewById(R.id.user_info);
        TextView item_userinfo_key = (TextView) item_my_userinfo.findViewById(R.id.tv_item_key);
        item_userinfo_key.setText(getString(R.string.phone_number));
        userInfo_value = (TextView) item_my_userinfo.findViewById(R.id.tv_item_value);
        // 隐藏箭头
        ImageView arrow = (ImageView) item_my_userinfo.findViewById(R.id.iv_item_arrow);
        // The phone row gets no click listener, so its arrow is hidden to show that it cannot be
        // tapped.
        arrow.setVisibility(View.INVISIBLE);


        // 身份认证模块
        RelativeLayout item_idcrad = (RelativeLayout) findViewById(R.id.idcrad);
        TextView item_idcard_key = (TextView) item_idcrad.findViewById(R.id.tv_item_key);
        item_idcard_key.setText(getString(R.string.ture_name_verify));
        item_idcard_value = (TextView) item_idcrad.findViewById(R.id.tv_item_value);
        // Placeholder only; showData overwrites this with the real verified or unverified text on
        // each onResume.
        item_idcard_value.setText(getString(R.string.id_verified));
        item_idcrad.setOnClickListener(this);

        // 分割线
        div_top_bankcard = (View) findViewById(R.id.div_top_bankcard);



        // 银行卡
        item_bankcard = (RelativeLayout) findViewById(R.id.bankcard);
        TextView item_bankcard_key = (TextView) item_bankcard.findViewById(R.id.tv_item_key);
        item_bankcard_key.setText(getString(R.string.bankcard));
        item_bankcard_value = (TextView) item_bankcard.findViewById(R.id.tv_item_value);
        // Default text until showData checks the application's bank card number in onResume.
        item_bankcard_value.setText(getString(R.string.no_bind));
        item_bankcard.setOnClickListener(this);

        // 账户安全
        RelativeLayout section_account_security = (RelativeLayout) findViewById(R.id.section_security);
        TextView section_account_security_title = (TextView) section_account_security.findViewById(R.id.tv_section_title);
        section_account_security_title.setText(getString(R.string.account_security));

        RelativeLayout item_gesture_pwd = (RelativeLayout) findViewById(R.id.gesture_pwd);
        TextView item_gesture_key = (TextView) item_gesture_pwd.findViewById(R.id.tv_item_key);
        item_gesture_key.setText(getString(R.string.gesture_pwd));
        item_gesture_value = (TextView) item_gesture_pwd.findViewById(R.id.tv_item_value);
        // The value text is left empty here and set to on or off in onResume from GestureUtil.
        item_gesture_pwd.setOnClickListener(this);

        RelativeLayout item_login_pwd= (RelativeLayout) findViewById(R.id.login_pwd);
        TextView item_login_pwd_key = (TextView) item_login_pwd.findViewById(R.id.tv_item_key);
        item_login_pwd_key.setText(getString(R.string.login_pwd));
        TextView item_login_pwd_value = (TextView) item_login_pwd.findViewById(R.id.tv_item_value);
        item_login_pwd_value.setText(getString(R.string.modify));
        item_login_pwd.setOnClickListener(this);

        // 更多
        RelativeLayout section_more = (RelativeLayout) findViewById(R.id.section_more);
        TextView section_more_title = (TextView) section_more.findViewById(R.id.tv_section_title);
        section_more_title.setText(getString(R.string.more));

        RelativeLayout item_common_problem = (RelativeLayout) findViewById(R.id.common_problem);
        TextView item_common_problem_key = (TextView) item_common_problem.findViewById(R.id.tv_item_key);
        item_common_problem_key.setText(getString(R.string.common_problem));
        TextView item_common_problem_value = (TextView) item_common_problem.findViewById(R.id.tv_item_value);
        // Rows that only open another screen hide their value cell and show just the key text.
        item_common_problem_value.setVisibility(View.GONE);
        item_common_problem.setOnClickListener(this);

        //反馈
        RelativeLayout item_feedback = (RelativeLayout) findViewById(R.id.feedback);
        TextView item_feedback_key = (TextView) item_feedback.findViewById(R.id.tv_item_key);
        item_feedback_key.setText(getString(R.string.feedback));
        TextView item_feedback_value = (TextView) item_feedback.findViewById(R.id.tv_item_value);
        item_feedback_value.setVisibility(View.GONE);
        item_feedback.setOnClickListener(this);

        RelativeLayout item_about = (RelativeLayout) findViewById(R.id.about);
        section_about_key = (TextView) item_about.findViewById(R.id.tv_item_key);
        section_about_key.setText(getString(R.string.about));
        TextView item_about_value = (TextView) item_about.findViewById(R.id.tv_item_value);
        item_about_value.setVisibility(View.GONE);
        item_about.setOnClickListener(this);

        // 客服电话
        RelativeLayout item_customer_services = (RelativeLayout) findViewById(R.id.customer_services);
        TextView item_customer_services_key = (TextView) item_customer_services.findViewById(R.id.tv_item_key);
        item_customer_services_key.setText(getString(R.string.customer_service_text));
        TextView item_customer_services_value = (TextView) item_customer_services.findViewById(R.id.tv_item_value);
        // The same customer_service string is shown here and later dialed as a "tel:" URI in
        // onClick.
        item_customer_services_value.setText(getString(R.string.customer_service));
        item_customer_services.setOnClickListener(this);

        //通知设置
        RelativeLayout layoutNoti = (RelativeLayout) findViewById(R.id.layout_notification);
        TextView textV_noti_key = (TextView) layoutNoti.findViewById(R.id.tv_item_key);
        // The on or off status text for this row is written in onResume.
        textV_noti_key.setText("推送设置");
        mTextV_noti_status = (TextView) layoutNoti.findViewById(R.id.tv_item_value);
        layoutNoti.setOnClickListener(this);


        Button btn_logout = (Button) findViewById(R.id.btn_logout);
        btn_logout.setOnClickListener(this);

        // Must run after section_about_key is assigned above, because the badge is anchored to
        // that view.
        intiBadge();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData() {

    }

    @Override
    public int setLayoutById() {
        // The layout comes from this resource id; setLayoutByView returns null alongside it.
        return R.layout.fragment_my;
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    protected void onResume(){
        super.onResume();
        // The stored phone number is masked by CommonUtils.maskPhone before it is shown.
        String phone = CommonUtils.maskPhone(PreferenceUtil.getPhone(this));
        userInfo_value.setText(phone);

        showData();

        // Read on every resume so that a switch made in GestureSwitchActivity shows when the user
        // comes back.
        boolean enabled = GestureUtil.isGestureEnabled(MyActivity.this);
        final String content;
        if (enabled) {
            content = getString(R.string.gesture_pwd_switch_on);
        } else {
            content = getString(R.string.gesture_pwd_switch_off);
        }
        item_gesture_value.setText(content);

        // Defaults to true when the key has never been written, the same default
        // NotificationSwitchActivity uses.
        boolean notiEnabled=(Boolean) PreferenceUtil.getPreference(this,PreferenceUtil.KEY_NOTIFICATION_ENABLED,true);
        String str;
        if (notiEnabled){
            str="已开启";
        }else {
            str="已关闭";
        }
        mTextV_noti_status.setText(str);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled or failed results skip the reload; super still receives every result.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUESTCODE_BAND_BANK:
                    // Reloads settings with the current token; on success showSuccess calls
                    // showData, which flips the bank row to "bound" if the application now has a
                    // card number.
                    mPresenter.loadSettings(((IxteFenApplication)getApplication()).getToken());
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 显示页面上的数据内容
     */
    private void showData() {
        //显示模块状态信息
        mUserName = (String) PreferenceUtil.getPreference(MyActivity.this, PreferenceUtil.KEY_USER_NAME, "");
        // The row reads unverified only when both the application's ID card number and the stored
        // user name are empty. If either one is present it reads verified, for example when a name
        // is stored but no ID number is.
        if (TextUtils.isEmpty(IxteFenApplication.getInstance().getIdCardNo()) && Util.isEmpty(mUserName)) {
            item_idcard_value.setText(getString(R.string.id_no_verified));// 未验证
        } else {
            item_idcard_value.setText(getString(R.string.id_verified));// 已验证
        }

        // Bound status depends only on whether the application holds a non-empty bank card number.
        if (!TextUtils.isEmpty(IxteFenApplication.getInstance().getBankCardNo())) {
            item_bankcard_value.setText(getString(R.string.bind));
        } else {
            item_bankcard_value.setText(getString(R.string.no_bind));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.idcrad: // 实名认证
                // Three paths. If verified, the user's details are shown. If not verified but a
                // user name is stored, the verify flow runs. Otherwise the identity entry screen
                // opens.
                if (((IxteFenApplication) getApplication()).isRealNameVerified()) {  // 已验证
                    UserBean userBean = ((IxteFenApplication) getApplication()).getUserBean();
                    // Even when the user is verified, nothing opens unless the cached UserBean has
                    // both realname and idno.
                    if (userBean != null && !CommonUtils.isEmpty(userBean.realname) &&
                            !CommonUtils.isEmpty(userBean.idno)) {
                        Intent intent = new Intent(MyActivity.this, IdentityInfoActivity.class);
                        intent.putExtra("name", userBean.realname);
                        intent.putExtra("idcard", userBean.idno);
                        startActivity(intent);
                    }
                } else if (!((IxteFenApplication) getApplication()).isRealNameVerified()
                        && !Util.isEmpty(mUserName)) {
                    CommonUtils.goToVerify(this);
                } else {
                    Intent intent = new Intent(MyActivity.this, IdentityActivity.class);
                    intent.putExtra("token", ((IxteFenApplication) getApplication()).getToken());
                    // "from" is passed as the string "3" here, while the recharge launch below
                    // passes the int 0.
                    intent.putExtra("from", "3");
                    startActivity(intent);
                }
                break;

            case R.id.bankcard:// 绑定银行卡

                if (((IxteFenApplication) getApplication()).isBankBound()) {  // 已绑定
                    UserBean userBean = ((IxteFenApplication) getApplication()).getUserBean();
                    // The detail screen opens only when the card number, bank name and short name
                    // are all non-empty. MyBindBankCardActivity reads these three extras by the
                    // same keys.
                    if (userBean != null && userBean.bank != null &&
                            !CommonUtils.isEmpty(userBean.bank.bank_card_no) &&
                            !CommonUtils.isEmpty(userBean.bank.bank_name) &&
                            !CommonUtils.isEmpty(userBean.bank.bank_short_name)) {
                        Intent intent = new Intent(MyActivity.this, MyBindBankCardActivity.class);
                        intent.putExtra("bank_card_no", userBean.bank.bank_card_no);
                        intent.putExtra("bank_name", userBean.bank.bank_name);
                        intent.putExtra("bank_short_name", userBean.bank.bank_short_name);
                        startActivity(intent);
                    }
                } else {   // 未绑定，引导充值的时候绑定
                    // Binding happens through recharge. The confirm button launches
                    // RechargeActivity for a result, and the cancel listener does nothing.
                    DialogUtil.showConfirmDialog(this, null, getString(R.string.bind_crad_tips),
                            getString(R.string.go_to_recharge), null,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(MyActivity.this, RechargeActivity.class);
                                    intent.putExtra("token", ((IxteFenApplication) getApplication()).getToken());
                                    intent.putExtra("from", 0);
                                    // Started for a result so that onActivityResult can reload
                                    // settings with REQUESTCODE_BAND_BANK after a card is bound.
                                    startActivityForResult(intent, REQUESTCODE_BAND_BANK);
                                }
                            }, null, true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                }
                break;

            case R.id.gesture_pwd:// 手势密码
                GestureSwitchActivity.LaunchSelf(this);
                break;

            case R.id.login_pwd:// 修改登陆密码
                ModifyLoginPwdActivity.LaunchSelf(this);
                break;

            case R.id.common_problem:// 常见问题
                StringBuffer urlSB = new StringBuffer();
                urlSB.append(UrlConfig.getBaseUrl()).append("/about/faq");
                WebViewActivity.LaunchSelf(MyActivity.this,urlSB.toString(),getString(R.string.common_problem));
                break;

            case R.id.layout_notification:
                Intent intent=new Intent(this,NotificationSwitchActivity.class);
                startActivity(intent);
                break;

            case R.id.feedback:// 意见反馈
                FeedbackAPI.openFeedbackActivity();
                break;

            case R.id.customer_services://客服电话
                CommonUtils.showToast(MyActivity.this, getString(R.string.service_time));
                Uri uri = Uri.parse("tel:" + getString(R.string.customer_service));
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                Intent intent2 = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent2);
                break;

            case R.id.about:// 关于我们
                // The badge is cleared only if it is unread and visible. Storing read=true stops
                // intiBadge from showing it again.
                if(!IxteFenApplication.getInstance().isBadgeRead()&&mBadge.isShown()){
                    mBadge.toggle();
                    IxteFenApplication.getInstance().setBadgeRead(true);
                }
                AboutActivity.LaunchSelf(MyActivity.this);
                break;

            case R.id.btn_logout://退出登录
                DialogUtil.showConfirmDialog(MyActivity.this, null, "您确定退出当前账户？", "确定", null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((IxteFenApplication)IxteFenApplication.getContext()).clearUserData();
                                MyActivity.this.finish();
                            }
                        }, null, true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                break;
        }
    }

    @Override
    public <T> void showSuccess(T result) {
        // The result object is ignored; the bank and identity rows are simply re-rendered from
        // application state.
        showData();
    }


    @Override
    public <T> void showFail(T msg) {

    }

    /**
     * Shows the badge only when the application says it should and it has not yet been read. Empty
     * text on a red background at text size 2 draws a small red dot.
     */
    public void intiBadge(){
        mBadge=new CircleBadgeView(this,section_about_key);
        if(IxteFenApplication.getInstance().shouldShowBadge()&&!IxteFenApplication.getInstance().isBadgeRead()) {
            mBadge.setText("");
            mBadge.setBackgroundColor(Color.RED);
            mBadge.setTextSize(2);
            mBadge.setGravity(Gravity.CENTER);
            mBadge.show();
        }
    }
}
