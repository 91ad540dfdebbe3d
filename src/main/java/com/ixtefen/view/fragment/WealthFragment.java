package com.ixtefen.view.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.open.utils.Util;
import com.ixtefen.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.AccountBean;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.TipsBean;
import com.ixtefen.bean.UserBean;
import com.ixtefen.bean.WealthBean;
import com.ixtefen.presenter.WealthPresenter;
import com.ixtefen.util.ImageManager;
import com.ixtefen.util.LogUtil;
import com.ixtefen.util.LoginStateHelper;
import com.ixtefen.util.UriPathUtil;
import com.ixtefen.util.PreferenceUtil;
import com.ixtefen.util.MoneyFormatter;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.util.UrlConfig;
import com.ixtefen.util.DialogUtil;
import com.ixtefen.view.activity.CurrentDetailsActivity;
import com.ixtefen.view.activity.DingqiListActivity;
import com.ixtefen.view.activity.DingtoubaoListActivity;
import com.ixtefen.view.activity.FundRecordActivity;
import com.ixtefen.view.activity.IdentityActivity;
import com.ixtefen.view.activity.LoginActivity;
import com.ixtefen.view.activity.MyActivity;
import com.ixtefen.view.activity.RechargeActivity;
import com.ixtefen.view.activity.WebViewActivity;
import com.ixtefen.view.activity.WithDrawCashActivity;
import com.ixtefen.view.customviews.CircleBadgeView;
import com.ixtefen.view.customviews.SelectPicPopupWindow;
import com.ixtefen.view.customviews.pullToRefresh.PullToRefreshBase;
import com.ixtefen.view.customviews.pullToRefresh.PullToRefreshScrollView;
import com.ixtefen.view.interfaces.IWealthView;

import java.io.File;
import java.util.Calendar;

/**
 * Fragment that shows the signed-in user's assets, earnings, coupons and red packets, and routes
 * taps to login or detail screens. WealthPresenter loads data and reports back through
 * getDataSuccess and getDataFail. The avatar can be replaced by taking or picking a photo,
 * cropping it and uploading it. Red-dot badges on several entries are driven by flags on the
 * application object.
 */
public class WealthFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ScrollView>, IWealthView {
    /**
     * Returned by getFragmentName as this fragment's name.
     */
    private static final String mClassName = "WealthFragment";

    /**
     * 本地存储
     */
    private SharedPreferences sp;
    /**
     * Boolean key in the STORE_NAME preference file. It becomes true once the settings badge has
     * been dismissed, and from then on initBadge and refurbishBadge no longer show that badge.
     */
    public static String KEY_IS_BADGE_SETTING = "is_badge_setting";
    /**
     * Name of the private SharedPreferences file opened by initSharedPreferences. This class
     * stores only the settings-badge flag in it.
     */
    public static String STORE_NAME = "ucf_wallet";

    /**
     * The yesterday row gets a click listener in initViews. The accumulated-income row is used by
     * initHeaderView to post a delayed task.
     */
    View mLayout_income_all, mLayout_income_yesterday;

    ImageView mImIcon;
    private ImageView mImSetting;
    private ImageView mImMsgCenter;
    private TextView mTvName, mTvIphone, mTextV_dingqi;
    TextView mDinghuobao_new;
    /**
     * dtb_new is read from preferences once, in initViews. When it is empty, the first tap on the
     * dingtoubao row stores "1". mUserName is filled only if the user was logged in when initViews
     * ran, and the withdraw branch checks whether it is empty.
     */
    String dtb_new, mUserName;
    private TextView mTvBalance;
    /**
     * 昨日收益
     */
    private TextView mProfit;

    /**
     * 累计收益
     */
    private TextView mTvAccumulatedIncome;

    /**
     * 活期资产
     */
    private TextView mTvCurrentAssets;

    private TextView mAssets;

    private TextView mLogin, mTextV_redPacket_amount, mTextV_redPacket_tip;

    private RelativeLayout mLayCurrentAssets;
    private RelativeLayout mLayoutDingqi;

    private TextView mTvMyJiaXiQuan, mTvMyJiaXiQuanTip, mTvMyJiaXiQuanNum, mTvMyTiEQuan, mTvMyTiEQuanNum, mTvMyTiEQuanTip, mTvDingoubao;
    private CircleBadgeView mBadgeSetting, mBadgeMsgCenter;

    private CircleBadgeView mBadgeMyJiaxi;
    private CircleBadgeView mBadgeMyTiE;
    CircleBadgeView mBadge_redPacket;

    private RelativeLayout mLayoutdingtoubao;
    private RelativeLayout mLayFundRecord;
    private RelativeLayout mLayMyInvite;
    private RelativeLayout mLayMyJiaxiCoupon;
    private RelativeLayout mLayMyTiECoupon;
    private View mLayout_redPacket;

    private Button mBtWithdraw;

    private Button mBtRecharge;

    /**
     * Holds the last bean passed to getDataSuccess, which may be null. The withdraw branch reads
     * cash_info from it only when it is non-null.
     */
    private WealthBean mWealthBean;

    /**
     * Created in initViews. setVisible and onPullDownToRefresh call it, so they must not load data
     * before onViewCreated has run.
     */
    private WealthPresenter mWealthPresenter;

    private ScrollView mScrollView;

    private PullToRefreshScrollView mPullRefreshScrollView;

    /**
     * mActivity and mContext are set in onAttach and both refer to the host activity. Every later
     * lifecycle step and click handler depends on them.
     */
    Activity mActivity;
    Context mContext;

    /**
     * Root of the inflated fragment layout, returned from onCreateView. The actual content lives
     * in mainLayout.
     */
    private View view;

    private Bitmap cutBitmap;

    /**
     * A new popup is built on every avatar tap by a logged-in user, with itemsOnClick as its item
     * listener.
     */
    SelectPicPopupWindow menuWindow; //自定义的弹出框类
    /**
     * Request codes for the avatar flow. A photo taken with code 7 or picked with code 8 goes
     * through zoomPhoto, whose crop result comes back with code 32. The values must differ so
     * onActivityResult can tell the three steps apart.
     */
    private static final int SELECT_PIC_BY_TAKE_PHOTO = 7;
    private static final int SELECT_PIC_BY_PICK_PHOTO = 8;
    /**
     * Path of the image most recently given to zoomPhoto, or decoded after cropping.
     */
    private String path;
    /**
     * Created in initViews and shown just before the avatar upload starts.
     */
    ProgressDialog loadingDialog;
    private Uri photoUri;
    /**
     * photoSaveName is set on each takePhoto call, and photoSavePath ends with "/". Their plain
     * concatenation is the camera output file; for example, cache dir /c plus name 123.png gives
     * /c/123.png.
     */
    private String photoSaveName;
    private String photoSavePath;
    private static final int SELECT_PIC_BY_IMGRESOULT = 32;

    /**
     * Inflated separately and added as the only child of the ScrollView. All findViewById lookups
     * in the init methods search this layout, not view.
     */
    LinearLayout mainLayout;


    /**
     * Runs before onCreateView. Both context fields must be set here because the view code
     * inflates with mActivity and mContext.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        mContext = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Builds the pull-to-refresh container and puts mainLayout inside its ScrollView. It also
     * records where camera photos are saved. Views are only looked up later, in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's own layout params are not applied; the value
        // returned here becomes the fragment's view.
        view = View.inflate(mActivity, R.layout.fragment_wealth, null);
        mainLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.my_main_layout, null);
        mPullRefreshScrollView = (PullToRefreshScrollView) view
                .findViewById(R.id.pullscrollview);
        mPullRefreshScrollView.setBackgroundColor(IxteFenApplication.getAppContext().getResources().getColor(R.color.app_bg));
        mScrollView = mPullRefreshScrollView.getRefreshableView();
        // Over-scroll glow and the scroll bar are turned off. Fill-viewport stretches mainLayout
        // to the full height when it is shorter than the screen.
        mScrollView.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
        mScrollView.setVerticalScrollBarEnabled(false);
        mScrollView.setFillViewport(true);

        // A ScrollView accepts only one direct child, so mainLayout must not be added a second
        // time.
        mScrollView.addView(mainLayout);

        mPullRefreshScrollView.setOnRefreshListener(this);
        // The trailing slash matters because onActivityResult joins photoSavePath and
        // photoSaveName by plain string concatenation.
        photoSavePath = ImageManager.getInstance(mContext).getCacheDirectory() + "/";
        return view;
    }

    /**
     * The order is required. initViews attaches listeners to views found by the first two calls,
     * such as mLogin, mImSetting and mImIcon, and initBadge anchors badges to them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTopLoginView(mainLayout);
        initHeaderView(mainLayout);
        initViews(mainLayout);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Reloads only when the fragment becomes visible and isNeedRefresh is set. Logged-in users get
     * a presenter load; others get the placeholder state. The flag is then cleared, so later
     * visibility changes do nothing until it is set again.
     */
    @Override
    public void setVisible(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.log("是否显示：" + isVisibleToUser + "    isNeedRefresh:" + isNeedRefresh);
        if (isVisibleToUser) {
            if (isNeedRefresh) {
                if (((IxteFenApplication) mActivity.getApplication()).isLogin()) {
                    // 已登录
                    mWealthPresenter.loadWealth(((IxteFenApplication) mActivity.getApplication()).getToken());
                } else {
                    // 未登录
                    initViewNotLogin();
                }
                // Cleared on both branches, so a single visibility event consumes the refresh
                // request.
                isNeedRefresh = false;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public void onMyResume() {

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
    public String getFragmentName() {
        return mClassName;
    }

    /**
     * 头部登录
     *
     * @param view
     */
    private void initTopLoginView(View view) {
        mImIcon = (ImageView) view.findViewById(R.id.im_wealth_icon);
        mImSetting = (ImageView) view.findViewById(R.id.im_wealth_user_setting);
        mImMsgCenter = (ImageView) view.findViewById(R.id.im_message_center);
        mTvName = (TextView) view.findViewById(R.id.tv_wealth_user_name);
        mTvIphone = (TextView) view.findViewById(R.id.tv_wealth_user_iphone);
        mLogin = (TextView) view.findViewById(R.id.tv_wealth_user_login);
    }

    /**
     * 头部信息
     *
     * @param view
     */
    private void initHeaderView(View view) {
        mProfit = (TextView) view.findViewById(R.id.tv_wealth_on_profit);
        mAssets = (TextView) view.findViewById(R.id.tv_wealth_assets);
        mLayout_income_yesterday = view.findViewById(R.id.layout_income_yesterday);
        mTvAccumulatedIncome = (TextView) view.findViewById(R.id.tv_wealth_down_accumulated_income);
        mLayout_income_all = view.findViewById(R.id.layout_wealth_down_accumulated_income);
        // Runs WealthFragmentClosure, which holds this fragment, on the main thread after a 100 ms
        // delay.
        mLayout_income_all.postDelayed(new WealthFragmentClosure(this), 100);
    }

    /**
     * 用户资产信息
     *
     * @param view
     */
    private void initViews(View view) {
        loadingDialog = new ProgressDialog(mActivity);
        loadingDialog.setTitle("上传头像...");

        mDinghuobao_new = (TextView) view.findViewById(R.id.dinghuobao_new);
        dtb_new = (String) PreferenceUtil.get(mActivity, PreferenceUtil.KEY_DTB_NEW, "");
        // The new-marker is hidden whatever value dtb_new holds.
        mDinghuobao_new.setVisibility(View.INVISIBLE);

        mLayoutdingtoubao = (RelativeLayout) view.findViewById(R.id.layout_dingtoubao);
        mLayCurrentAssets = (RelativeLayout) view.findViewById(R.id.layout_wealth_down_current_assets);
        mLayFundRecord = (RelativeLayout) view.findViewById(R.id.layout_wealth_down_fund_record);
        mLayMyInvite = (RelativeLayout) view.findViewById(R.id.layout_wealth_down_my_invite);
        mLayMyJiaxiCoupon = (RelativeLayout) view.findViewById(R.id.layout_my_jiaxi_coupon);
        mLayMyTiECoupon = (RelativeLayout) view.findViewById(R.id.layout_my_tie_coupon);
        mTvDingoubao = (TextView) view.findViewById(R.id.tv_dingoubao);
        mTvCurrentAssets = (TextView) view.findViewById(R.id.tv_wealth_down_current_assets);
        mTvBalance = (TextView) view.findViewById(R.id.tv_wealth_down_balance);
        mTvMyJiaXiQuanNum = (TextView) view.findViewById(R.id.tv_wealth_down_my_jiaxi_coupon_num);
        mTvMyJiaXiQuanTip = (TextView) view.findViewById(R.id.tv_wealth_down_my_jiaxi_coupon_tip);
        mTvMyJiaXiQuan = (TextView) view.findViewById(R.id.tv_wealth_down_my_jiaxi_coupon);
        mTvMyTiEQuanNum = (TextView) view.findViewById(R.id.tv_wealth_down_my_tie_coupon_num);
        mTvMyTiEQuanTip = (TextView) view.findViewById(R.id.tv_wealth_down_my_tie_coupon_tip);
        mTvMyTiEQuan = (TextView) view.findViewById(R.id.tv_wealth_down_my_tie_coupon);
        mBtRecharge = (Button) view.findViewById(R.id.btn_wealth_down_recharge);
        mBtWithdraw = (Button) view.findViewById(R.id.btn_wealth_down_withdraw);
        mLayoutDingqi = (RelativeLayout) view.findViewById(R.id.layout_dingqi);
        mTextV_dingqi = (TextView) view.findViewById(R.id.TextV_dignqi);

        // Every listener in this block is the fragment itself. onClick tells the entries apart by
        // view id.
        mLayoutDingqi.setOnClickListener(this);

        mLayout_redPacket = view.findViewById(R.id.layout_wealth_redPacket);
        mTextV_redPacket_tip = (TextView) view.findViewById(R.id.tv_wealth_redPacket);
        mTextV_redPacket_amount = (TextView) view.findViewById(R.id.TextV_redPacket_amount);

        mLayout_redPacket.setOnClickListener(this);

        mLayCurrentAssets.setOnClickListener(this);
        mLayoutdingtoubao.setOnClickListener(this);
        mBtRecharge.setOnClickListener(this);
        mBtWithdraw.setOnClickListener(this);
        mLayFundRecord.setOnClickListener(this);
        mLayMyInvite.setOnClickListener(this);
        mLayMyJiaxiCoupon.setOnClickListener(this);
        mLayMyTiECoupon.setOnClickListener(this);
        mLogin.setOnClickListener(this);
        mImSetting.setOnClickListener(this);
        mImMsgCenter.setOnClickListener(this);
        mLayout_income_yesterday.setOnClickListener(this);

        mImIcon.setOnClickListener(this);

        // Must come after the view lookups, because badges attach to mImSetting, mImMsgCenter and
        // the coupon and red-packet text views. It also opens sp, which the badge checks read.
        initBadge();

        // The presenter receives this fragment as its IWealthView, and load results come back
        // through getDataSuccess and getDataFail.
        mWealthPresenter = new WealthPresenter(mActivity, this);
        // 加载数据
        if (((IxteFenApplication) mActivity.getApplication()).isLogin()) {
            // 已登录
            mWealthPresenter.loadWealth(((IxteFenApplication) mActivity.getApplication()).getToken());
            // The header is filled at once from stored preferences, before the load returns.
            // getDataSuccess later overwrites name and phone with server values.
            mImIcon.setImageResource(R.drawable.login_icon);
            mUserName = (String) PreferenceUtil.get(mActivity, PreferenceUtil.KEY_USER_NAME, "");
            mTvName.setVisibility(View.VISIBLE);
            mTvName.setText(mUserName);
            String phone = (String) PreferenceUtil.get(mActivity, PreferenceUtil.KEY_PHONE, "");
            mTvIphone.setVisibility(View.VISIBLE);
            mTvIphone.setText(phone);
            mLogin.setVisibility(View.INVISIBLE);
        } else {
            // 未登录
            initViewNotLogin();
        }
    }

    /**
     * 未登录
     */
    public void initViewNotLogin() {
        if (mTvName != null) {
            mTvName.setVisibility(View.GONE);
            mTvIphone.setVisibility(View.GONE);
            mLogin.setVisibility(View.VISIBLE);
            mLogin.setText(getResources().getString(R.string.wealth_login));
            mImIcon.setImageResource(R.drawable.login_icon);
            mAssets.setText("--");
            mProfit.setText("--");
            mTvAccumulatedIncome.setText("--");
            mTvBalance.setText("--");
            mTvCurrentAssets.setText("");
            mTvDingoubao.setText("");
            mTextV_dingqi.setText("");
            mTvMyJiaXiQuanNum.setVisibility(View.GONE);
            mTvMyJiaXiQuanTip.setVisibility(View.GONE);
            mTvMyTiEQuanNum.setVisibility(View.GONE);
            mTvMyTiEQuanTip.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches taps by view id. Most entries first send logged-out users to login, otherwise
     * they open the matching screen or web page. Badge-hiding calls run before the login check.
     * The message-center entry opens its page without any login check.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_wealth_icon:
                if (!((IxteFenApplication) mActivity.getApplication()).isLogin()) {
                    //未登录
                    LoginActivity.LaunchSelf(mActivity);
                } else {
                    //登陆
                    menuWindow = new SelectPicPopupWindow(mContext, itemsOnClick);
                    // The popup is placed at the bottom centre of the window; v only supplies the
                    // window to attach to.
                    menuWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            case R.id.tv_wealth_user_login:
                if (!((IxteFenApplication) mActivity.getApplication()).isLogin()) {
                    // 未登录
                    LoginActivity.LaunchSelf(mActivity);
                }
                break;
            case R.id.im_wealth_user_setting:
                // Runs for logged-out users too, so a first tap persists the dismissed flag even
                // when the login screen opens next.
                hideBadgeSetting();
                if (!((IxteFenApplication) mActivity.getApplication()).isLogin()) {
                    //未登录
                    LoginActivity.LaunchSelf(mActivity);
                } else {
                    //登陆
                    MyActivity.LaunchSelf(mActivity);
                }
                break;
            case R.id.im_message_center:
                hideBadgeMsgCenter();
                // The page URL is the configured base URL plus a fixed path. The same pattern is
                // used by the invite, coupon and red-packet entries below.
                String report = UrlConfig.getBaseUrl() + "/message_center/index";
                WebViewActivity.LaunchSelf(mContext, report, "", true);
                break;
            case R.id.layout_wealth_down_current_assets:
                if (!((IxteFenApplication) mActivity.getApplication()).isLogin()) {
                    //未登录
                    mActivity.startActivity(new Intent(
                            mActivity, LoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, CurrentDetailsActivity.class));
                }
                break;
            case R.id.layout_dingtoubao:
                // The first tap stores "1" under KEY_DTB_NEW and hides the marker.
                if (CommonUtils.isEmpty(dtb_new)) {
                    PreferenceUtil.put(mActivity, PreferenceUtil.KEY_DTB_NEW, "1");
                    mDinghuobao_new.setVisibility(View.INVISIBLE);
                }
                if (!((IxteFenApplication) mActivity.getApplication()).isLogin()) {
                    //未登录
                    mActivity.startActivity(new Intent(
                            mActivity, LoginActivity.class));
                } else {
                    //定投宝列表页
                    startActivity(new Intent(mContext, DingtoubaoListActivity.class));
                }
                break;
            case R.id.layout_dingqi:
                if (!((IxteFenApplication) mActivity.getApplication()).isLogin()) {
                    //未登录
                    mActivity.startActivity(new Intent(
                            mActivity, LoginActivity.class));
                } else {
                    //定期列表页
                    startActivity(new Intent(mContext, DingqiListActivity.class));
                }
                break;
            case R.id.btn_wealth_down_recharge:
                if (!((IxteFenApplication) mActivity.getApplication()).isLogin()) {
                    //未登录
                    mActivity.startActivity(new Intent(
                            mActivity, LoginActivity.class));
                } else {
                    Intent intent = new Intent(mContext, RechargeActivity.class);
                    intent.putExtra("token", ((IxteFenApplication) mActivity.getApplication()).getToken());
                    // Passes the balance exactly as displayed: MoneyFormatter output after a load,
                    // or "--" in the logged-out state.
                    intent.putExtra("balance", mTvBalance.getText().toString());
                    startActivity(intent);
                }
                break;
            case R.id.btn_wealth_down_withdraw:
                if (!((IxteFenApplication) mActivity.getApplication()).isLogin()) {
                    //未登录
                    mActivity.startActivity(new Intent(
                            mActivity, LoginActivity.class));
                } else {// 跳转提现页面
                    // Withdrawal needs real-name verification, then a bank card, then non-null
                    // user, account and bank data, then four non-empty strings. If any of the
                    // final checks fails, the tap ends with no screen and no message.
                    if (((IxteFenApplication) mActivity.getApplication()).isRealNameVerified()) {
                        if (((IxteFenApplication) mActivity.getApplication()).isBankCardSet()) {
                            // 获取银行卡信息:
                            UserBean userBean = ((IxteFenApplication) mActivity.getApplication()).getUserBean();
                            AccountBean accountBean = ((IxteFenApplication) mActivity.getApplication()).getAccountBean();
                            TipsBean tipsBean = ((IxteFenApplication) mActivity.getApplication()).getTipsBean();
                            if (userBean != null && accountBean != null && userBean.bank != null) {
                                String bankCardId = userBean.bank.bank_card_no;
                                String bankCardName = userBean.bank.bank_name;
                                String bankCardShortName = userBean.bank.bank_short_name;
                                // The available amount comes from the application's AccountBean,
                                // not from mWealthBean.
                                String availableMoney = accountBean.use_money;
                                if (!CommonUtils.isEmpty(bankCardId) && !CommonUtils.isEmpty(bankCardName) && !CommonUtils.isEmpty(bankCardShortName) && !CommonUtils.isEmpty(availableMoney)) {
                                    Intent intent = new Intent(mContext, WithDrawCashActivity.class);
                                    intent.putExtra("token", ((IxteFenApplication) mActivity.getApplication()).getToken());
                                    intent.putExtra("bank_card_no", bankCardId);
                                    intent.putExtra("bank_name", bankCardName);
                                    intent.putExtra("bank_short_name", bankCardShortName);
                                    intent.putExtra("available_money", availableMoney);

                                    // cash_info is added only after a successful load. cash_tip is
                                    // always added, falling back to an empty string.
                                    if (mWealthBean != null) {
                                        // 传递提示信息
                                        intent.putExtra("cash_info", mWealthBean.cash_info);
                                    }

                                    if (tipsBean != null) {
                                        // 提现提示
                                        intent.putExtra("cash_tip", tipsBean.cash_tip);
                                    } else {
                                        intent.putExtra("cash_tip", "");
                                    }

                                    startActivity(intent);
                                }
                            }
                        } else {
                            // 弹框提示用户设置银行卡
                            DialogUtil.showDialog(mContext, "未设置提现银行卡", "您需要通过充值1元设置提现银行卡，验证银行卡为您本人所有，充值后可立即提现", "", "我知道了", null, new WealthFragmentClosure2(this), false, null);
                        }
                    } else {
                        // 判断是姓名是否为空
                        if (Util.isEmpty(mUserName)) {
                            Intent intent = new Intent(mContext, IdentityActivity.class);
                            intent.putExtra("token", ((IxteFenApplication) mActivity.getApplication()).getToken());
                            intent.putExtra("from", "2");
                            startActivity(intent);
                        } else {
                            //实名认证
                            CommonUtils.startIdentityVerification(mActivity);
                        }
                    }
                }
                break;
            case R.id.layout_wealth_down_fund_record:
                if (!((IxteFenApplication) mActivity.getApplication()).isLogin()) {
                    //未登录
                    mActivity.startActivity(new Intent(
                            mActivity, LoginActivity.class));
                } else {
                    Intent intent = new Intent(mContext, FundRecordActivity.class);
                    intent.putExtra("token", ((IxteFenApplication) mActivity.getApplication()).getToken());
                    startActivity(intent);
                }
                break;
            case R.id.layout_wealth_down_my_invite:
                if (!((IxteFenApplication) mActivity.getApplication()).isLogin()) {
                    //未登录
                    mActivity.startActivity(new Intent(
                            mActivity, LoginActivity.class));
                } else {
                    String myInvite = UrlConfig.getBaseUrl() + "/invite/list";
                    WebViewActivity.LaunchSelf(mContext, myInvite, "");
                }
                break;
            case R.id.layout_my_jiaxi_coupon:
                hideBadgeJiaXiQuan();
                if (!((IxteFenApplication) mActivity.getApplication()).isLogin()) {
                    //未登录
                    mActivity.startActivity(new Intent(
                            mActivity, LoginActivity.class));
                } else {
                    // The FAQ page's full URL is passed as the value of the showRightQuestionImage
                    // query parameter. The tie-coupon and red-packet entries follow the same
                    // scheme.
                    String myJiaxiCoupon = UrlConfig.getBaseUrl() + "/coupon/index?showRightQuestionImage=" + UrlConfig.getBaseUrl() + "/about/faq";
                    WebViewActivity.LaunchSelf(mActivity, myJiaxiCoupon, getString(R.string.wealth_my_jiaxi_coupon));
                    // Both coupon entries reset the same coupon notice on the application.
                    IxteFenApplication.getInstance().resetCouponNotice();
                }
                break;
            case R.id.layout_my_tie_coupon:
                hideBadgeTiEQuan();
                if (!((IxteFenApplication) mActivity.getApplication()).isLogin()) {
                    //未登录
                    mActivity.startActivity(new Intent(
                            mActivity, LoginActivity.class));
                } else {
                    String myTieCoupon = UrlConfig.getBaseUrl() + "/money_coupon/index?showRightQuestionImage=" + UrlConfig.getBaseUrl() + "/about/faq";
                    WebViewActivity.LaunchSelf(mActivity, myTieCoupon, getString(R.string.wealth_my_tie_coupon));
                    IxteFenApplication.getInstance().resetCouponNotice();
                }
                break;
            case R.id.layout_wealth_redPacket:
                hideBadgeRedPacket();
                if (!((IxteFenApplication) mActivity.getApplication()).isLogin()) {
                    //未登录
                    mActivity.startActivity(new Intent(
                            mActivity, LoginActivity.class));
                } else {
                    String redPacketUrl = UrlConfig.getBaseUrl() + "/bonus/index?showRightQuestionImage=" + UrlConfig.getBaseUrl() + "/about/faq";
                    WebViewActivity.LaunchSelf(mActivity, redPacketUrl, getString(R.string.wealth_my_tie_bonus));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stores the bean, even when it is null, then refreshes every section it carries. A null bean
     * leaves the screen unchanged. Each section checks its own parts for null or empty text, so a
     * partial response updates only the fields it contains.
     */
    @Override
    public void getDataSuccess(WealthBean wealthBean) {
        this.mWealthBean = wealthBean;
        if (wealthBean != null) {
            // The real name is shown only when the user is logged in, both user and
            // user_statistics exist, and realname is non-empty.
            if (IxteFenApplication.getInstance().isLogin() && wealthBean.user_statistics != null && wealthBean.user != null && !CommonUtils.isEmpty(wealthBean.user.realname)) {
                mTvName.setVisibility(View.VISIBLE);
                mTvName.setText(wealthBean.user.realname);
                mLogin.setVisibility(View.INVISIBLE);
            } else {
                mTvName.setVisibility(View.GONE);
                mLogin.setVisibility(View.INVISIBLE);
                mLogin.setText(getResources().getString(R.string.wealth_login));
            }
            // This block decides the final visibility of mLogin. For example, with realname and
            // phone both present, mLogin goes INVISIBLE above and then GONE here. Without a phone
            // it ends VISIBLE, whatever the name block set.
            if (wealthBean.user_statistics != null && wealthBean.user != null && !CommonUtils.isEmpty(wealthBean.user.phone)) {
                mTvIphone.setVisibility(View.VISIBLE);
                mTvIphone.setText(wealthBean.user.phone);
                mLogin.setVisibility(View.GONE);
            } else {
                mLogin.setVisibility(View.VISIBLE);
            }

            // 昨日收益
            if (wealthBean.user_statistics != null && !CommonUtils.isEmpty(wealthBean.user_statistics.yesterday_total)) {
                mProfit.setText(wealthBean.user_statistics.yesterday_total);
                // Server text containing this phrase is shown at 15 dip in the fixed colour. Any
                // other value is shown at 18 dip in the main red. The "0.00" fallback below leaves
                // size and colour as they were.
                if (wealthBean.user_statistics.yesterday_total.contains("客官稍等")) {
                    //字号15、颜色959595
                    this.mProfit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    mProfit.setTextColor(Color.parseColor("#959595"));
                } else {
                    this.mProfit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    mProfit.setTextColor(getResources().getColor(R.color.red_main_color));
                }
            } else {
                mProfit.setText("0.00");
            }

            // 累计收益
            if (wealthBean.user_statistics != null && !CommonUtils.isEmpty(wealthBean.user_statistics.cumulative_total)) {
                // Unlike the account fields below, the cumulative total goes to MoneyFormatter
                // without ".00" padding.
                mTvAccumulatedIncome.setText(MoneyFormatter.format(wealthBean.user_statistics.cumulative_total));
            } else {
                mTvAccumulatedIncome.setText("0.00");
            }

            // 没有小数点时补上两位小数
            if (wealthBean.account != null) {
                String moneyStr = "0";
                // 资产总额
                if (!CommonUtils.isEmpty(wealthBean.account.total)) {
                    if (wealthBean.account.total.contains(".")) {
                        moneyStr = wealthBean.account.total;
                    } else {
                        moneyStr = wealthBean.account.total + ".00";
                    }
                    mAssets.setText(MoneyFormatter.format(moneyStr));
                }

                // 可用余额
                if (!CommonUtils.isEmpty(wealthBean.account.use_money)) {
                    if (wealthBean.account.use_money.contains(".")) {
                        moneyStr = wealthBean.account.use_money;
                    } else {
                        moneyStr = wealthBean.account.use_money + ".00";
                    }
                    mTvBalance.setText(MoneyFormatter.format(moneyStr));
                }

                // 活期资产
                if (!CommonUtils.isEmpty(wealthBean.account.integrate_huoqi_money)) {
                    String integrate_huoqi_money = wealthBean.account.integrate_huoqi_money;
                    if (integrate_huoqi_money.contains(".")) {
                        integrate_huoqi_money = MoneyFormatter.format(integrate_huoqi_money);
                    } else {
                        integrate_huoqi_money = MoneyFormatter.format(integrate_huoqi_money + ".00");
                    }

                    // When MoneyFormatter returns exactly "0.00", the row is left blank. Any other
                    // result gets the yuan suffix, so a zero holding shows nothing.
                    if (integrate_huoqi_money.equals("0.00")) {
                        mTvCurrentAssets.setText("");
                    } else {
                        mTvCurrentAssets.setText(integrate_huoqi_money + "元");
                    }

                }

                // 定投宝总资产
                if (!CommonUtils.isEmpty(wealthBean.account.plus_total_money)) {
                    String plus_total_money = wealthBean.account.plus_total_money;
                    if (plus_total_money.contains(".")) {
                        plus_total_money = MoneyFormatter.format(plus_total_money);
                    } else {
                        plus_total_money = MoneyFormatter.format(plus_total_money + ".00");
                    }

                    if (plus_total_money.equals("0.00")) {
                        mTvDingoubao.setText("");
                    } else {
                        mTvDingoubao.setText(plus_total_money + "元");
                    }

                }
            }

            // 未使用加息券数量
            // 未使用的加息券数量和活动信息只显示一个
            if (!CommonUtils.isEmpty(wealthBean.coupon_use_num) && !("0").equals(wealthBean.coupon_use_num)) {
                mTvMyJiaXiQuanNum.setVisibility(View.VISIBLE);
                mTvMyJiaXiQuanTip.setVisibility(View.VISIBLE);
                mTvMyJiaXiQuanTip.setText(" 张未使用");
                mTvMyJiaXiQuanNum.setText(wealthBean.coupon_use_num);
            } else {
                // 加息券活动描述信息
                if (!TextUtils.isEmpty(wealthBean.campaign_activity_info)) {
                    mTvMyJiaXiQuanNum.setVisibility(View.GONE);
                    mTvMyJiaXiQuanTip.setVisibility(View.VISIBLE);
                    mTvMyJiaXiQuanTip.setText(wealthBean.campaign_activity_info);
                } else {
                    mTvMyJiaXiQuanNum.setVisibility(View.GONE);
                    mTvMyJiaXiQuanTip.setVisibility(View.GONE);
                }

            }

            // The tie-coupon row is shown only when money_coupon_on is exactly "1";
            // TextUtils.equals also treats null as not equal.
            if (TextUtils.equals("1", wealthBean.money_coupon_on)) {
                mLayMyTiECoupon.setVisibility(View.VISIBLE);
                // 未使用贴贴券数量
                // 贴贴券只展示未使用数量
                if (!CommonUtils.isEmpty(wealthBean.money_coupon_use_num) && !("0").equals(wealthBean.money_coupon_use_num)) {
                    mTvMyTiEQuanNum.setVisibility(View.VISIBLE);
                    mTvMyTiEQuanTip.setVisibility(View.VISIBLE);
                    mTvMyTiEQuanNum.setText(wealthBean.money_coupon_use_num);
                } else {
                    mTvMyTiEQuanNum.setVisibility(View.GONE);
                    mTvMyTiEQuanTip.setVisibility(View.GONE);
                }
            } else {
                mLayMyTiECoupon.setVisibility(View.GONE);
            }

            // 定期金额
            if (wealthBean.account != null && !CommonUtils.isEmpty(wealthBean.account.dinvest_total_money)) {
                String dinvest_total_money = wealthBean.account.dinvest_total_money;
                if (dinvest_total_money.contains(".")) {
                    dinvest_total_money = MoneyFormatter.format(dinvest_total_money);
                } else {
                    dinvest_total_money = MoneyFormatter.format(dinvest_total_money + ".00");
                }

                if (dinvest_total_money.equals("0.00")) {
                    mTextV_dingqi.setText("");
                } else {
                    mTextV_dingqi.setText(dinvest_total_money + "元");
                }
            }
            // 红包的显示
            if (wealthBean.account == null || wealthBean.bonus_info == null) {
                // 容错
            } else {
                if (!TextUtils.isEmpty(wealthBean.bonus_info.no_share_num) &&
                        Double.parseDouble(wealthBean.bonus_info.no_share_num) > 0) {
                    mTextV_redPacket_amount.setText(Html.fromHtml("<font color ='#ff3747'>" +
                            wealthBean.bonus_info.no_share_num +
                            "</font>" +
                            "<font color='#959595'>个未分享</font>"));
                } else if (!TextUtils.isEmpty(wealthBean.bonus_info.bonus_money) &&
                        Double.parseDouble(wealthBean.bonus_info.bonus_money) > 0) {
                    mTextV_redPacket_amount.setText(Html.fromHtml("<font color ='#ff3747'>" +
                            wealthBean.bonus_info.bonus_money +
                            "</font>" +
                            "<font color='#959595'>元未使用</font>"));
                } else {
                    // 红包金额为0
                    mTextV_redPacket_amount.setText("");
                }
            }
            // refurbishBadge can only show badges. Hiding them happens through the hideBadge
            // methods when an entry is tapped.
            refurbishBadge();

            // The avatar is replaced only when image_url is non-empty. WealthFragmentClosure3
            // receives the load callbacks.
            if (wealthBean.user != null && !TextUtils.isEmpty(wealthBean.user.image_url)) {
                ImageManager.getInstance(mActivity).displayImage(wealthBean.user.image_url, new WealthFragmentClosure3(this), mImIcon);
            }
        }
    }

    @Override
    public void getDataFail(BaseBean baseBean) {

    }

    /**
     * The refresh indicator is completed at once, before any load, so it never waits for data.
     * Logged-out users get a toast and the placeholder state instead of a request.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        mPullRefreshScrollView.setLastUpdatedLabel("更新于:" + Calendar.getInstance().getTime().toLocaleString());
        mPullRefreshScrollView.onPullDownRefreshComplete();
        if (!((IxteFenApplication) mActivity.getApplication()).isLogin()) {
            // 未登录
            CommonUtils.showToast(mActivity, "您未登录，请登录后再刷新");
            initViewNotLogin();
        } else {
            mWealthPresenter.loadWealth(((IxteFenApplication) mActivity.getApplication()).getToken());
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    /**
     * The camera is told to write the full image to a timestamped file in the cache directory.
     * onActivityResult rebuilds that path from the two fields rather than reading the result
     * intent. The request is started on the host activity, so its result comes back through that
     * activity.
     */
    final void takePhoto() {
        photoSaveName = String.valueOf(System.currentTimeMillis()) + ".png";
        Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 下面这句指定调用相机拍照后的照片存储的路径
        Uri uri = Uri.fromFile(new File(photoSavePath, photoSaveName));
        intent1.putExtra("orientation", 0);
        intent1.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        getActivity().startActivityForResult(intent1, SELECT_PIC_BY_TAKE_PHOTO);
    }

    /**
     * Opens a content picker for images. The result's Uri is turned into a file path by
     * UriPathUtil before cropping.
     */
    final void pickPhoto() {
        Intent intent2 = new Intent(Intent.ACTION_GET_CONTENT);
        intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        getActivity().startActivityForResult(intent2, SELECT_PIC_BY_PICK_PHOTO);
    }

    /**
     * Handles only RESULT_OK, so a cancel at any step ends the flow silently. Taking or picking
     * leads to zoomPhoto, and the crop result leads to the upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_PIC_BY_TAKE_PHOTO:
                    path = photoSavePath + photoSaveName;
                    zoomPhoto(path);
                    break;
                case SELECT_PIC_BY_PICK_PHOTO:
                    if (data != null) {
                        Uri uri = data.getData();
                        path = UriPathUtil.getPath(mActivity, uri);
                        zoomPhoto(path);
                    }
                    break;
                case SELECT_PIC_BY_IMGRESOULT:
                    if (data != null) {
                        Uri uri = data.getData();
                        // The inline bitmap in the "data" extra is used first. The Uri's file is
                        // decoded only when the intent has no extras at all. Extras without a
                        // "data" bitmap leave head null, and the user sees the retry toast.
                        Bundle extras = data.getExtras();
                        Bitmap head = null;
                        if (extras != null) {
                            head = extras.getParcelable("data");
                        } else if (uri != null) {
                            path = UriPathUtil.getPath(mActivity, uri);
                            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                                head = BitmapFactory.decodeFile(path);
                            }
                        }
                        if (head == null) {
                            // 操作失败，请重试
                            CommonUtils.showToast(mActivity, "操作失败，请重试");
                            return;
                        }
                        // The dialog is shown before the asynchronous upload.
                        // WealthFragmentClosure5, holding this fragment, receives the upload
                        // result.
                        loadingDialog.show();
                        mWealthPresenter.uploadImage(IxteFenApplication.getInstance().getToken(), head, new WealthFragmentClosure5(this));
                    }
                    break;
            }

        }

    }

    /**
     * Sends the image to a crop activity with a 1:1 aspect ratio and 100×100 output. return-data
     * asks for the cropped bitmap in the result extras, which onActivityResult reads under "data".
     */
    private void zoomPhoto(String path) {
        Intent intent = new Intent(
                "com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");// 已经选择的图片
        intent.putExtra("crop", "true");// 发送裁剪信号
        intent.putExtra("aspectX", 1); // X方向上的比例
        intent.putExtra("aspectY", 1); // Y方向上的比例
        intent.putExtra("outputX", 100);// 裁剪区的宽
        intent.putExtra("outputY", 100);
        intent.putExtra("return-data", true);
        getActivity().startActivityForResult(intent, SELECT_PIC_BY_IMGRESOULT);
    }

    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new WealthFragmentClosure4(this);

    /**
     * Creates all five badges, each anchored to its view, and shows each one whose condition
     * holds. An empty text with a tiny text size draws a plain red dot. The later refresh and hide
     * methods use these badge objects, so this must run first.
     */
    public void initBadge() {
        initSharedPreferences();
        mBadgeSetting = new CircleBadgeView(mActivity, mImSetting);
        if (IxteFenApplication.getInstance().hasNewFunction() && isShowNewFunctionIntroduction() == false) {
            //显示小红点
            mBadgeSetting.setText("");
            mBadgeSetting.setBackgroundColor(Color.RED);
            mBadgeSetting.setTextSize(2);
            mBadgeSetting.setGravity(Gravity.CENTER);
            mBadgeSetting.show();

        }

        mBadgeMsgCenter = new CircleBadgeView(mActivity, mImMsgCenter);
        if (TextUtils.equals("1", IxteFenApplication.getInstance().getMessageCenterBadge())) {
            //显示小红点
            mBadgeMsgCenter.setText("");
            mBadgeMsgCenter.setBackgroundColor(Color.RED);
            mBadgeMsgCenter.setTextSize(2);
            mBadgeMsgCenter.setGravity(Gravity.CENTER);
            mBadgeMsgCenter.show();
        }

        mBadgeMyJiaxi = new CircleBadgeView(mActivity, mTvMyJiaXiQuan);
        if (IxteFenApplication.getInstance().isLogin() && "1".equals(IxteFenApplication.getInstance().getJiaxiCouponBadge())) {
            mBadgeMyJiaxi.setText("");
            mBadgeMyJiaxi.setBackgroundColor(Color.RED);
            mBadgeMyJiaxi.setTextSize(5);
            mBadgeMyJiaxi.setGravity(Gravity.CENTER);
            mBadgeMyJiaxi.show();
        }

        mBadgeMyTiE = new CircleBadgeView(mActivity, mTvMyTiEQuan);
        if (IxteFenApplication.getInstance().isLogin() && "1".equals(IxteFenApplication.getInstance().getTieCouponBadge())) {
            mBadgeMyTiE.setText("");
            mBadgeMyTiE.setBackgroundColor(Color.RED);
            mBadgeMyTiE.setTextSize(5);
            mBadgeMyTiE.setGravity(Gravity.CENTER);
            mBadgeMyTiE.show();
        }
        mBadge_redPacket = new CircleBadgeView(mActivity, mTextV_redPacket_tip);
        if (IxteFenApplication.getInstance().isLogin() && TextUtils.equals("1", IxteFenApplication.getInstance().getRedPacketBadge())) {
            mBadge_redPacket.setText("");
            mBadge_redPacket.setBackgroundColor(Color.RED);
            mBadge_redPacket.setTextSize(5);
            mBadge_redPacket.setGravity(Gravity.CENTER);
            mBadge_redPacket.show();
        }
    }

    /**
     * Re-checks the badge conditions after data arrives and shows any badge whose condition now
     * holds. It never hides a badge. Its message-center condition is the new-function check, not
     * the message-center flag used in initBadge.
     */
    public void refurbishBadge() {
        // 设置页上角标
        if (IxteFenApplication.getInstance().hasNewFunction() && isShowNewFunctionIntroduction() == false) {
            //显示小红点
            mBadgeSetting.setText("");
            mBadgeSetting.setBackgroundColor(Color.RED);
            mBadgeSetting.setTextSize(2);
            mBadgeSetting.setGravity(Gravity.CENTER);
            mBadgeSetting.show();
        }

        // 消息中心上角标
        if (IxteFenApplication.getInstance().hasNewFunction() && isShowNewFunctionIntroduction() == false) {
            //显示小红点
            mBadgeMsgCenter.setText("");
            mBadgeMsgCenter.setBackgroundColor(Color.RED);
            mBadgeMsgCenter.setTextSize(2);
            mBadgeMsgCenter.setGravity(Gravity.CENTER);
            mBadgeMsgCenter.show();
        }

        // 加息券上角标
        if (IxteFenApplication.getInstance().isLogin() && "1".equals(IxteFenApplication.getInstance().getJiaxiCouponBadge())) {
            mBadgeMyJiaxi.setText("");
            mBadgeMyJiaxi.setBackgroundColor(Color.RED);
            mBadgeMyJiaxi.setTextSize(5);
            mBadgeMyJiaxi.setGravity(Gravity.CENTER);
            mBadgeMyJiaxi.show();
        }

        // 贴贴券上角标
        if (IxteFenApplication.getInstance().isLogin() && "1".equals(IxteFenApplication.getInstance().getTieCouponBadge())) {
            mBadgeMyTiE.setText("");
            mBadgeMyTiE.setBackgroundColor(Color.RED);
            mBadgeMyTiE.setTextSize(5);
            mBadgeMyTiE.setGravity(Gravity.CENTER);
            mBadgeMyTiE.show();
        }
        if (IxteFenApplication.getInstance().isLogin() && "1".equals(IxteFenApplication.getInstance().getRedPacketBadge())) {
            mBadge_redPacket.setText("");
            mBadge_redPacket.setBackgroundColor(Color.RED);
            mBadge_redPacket.setTextSize(5);
            mBadge_redPacket.setGravity(Gravity.CENTER);
            mBadge_redPacket.show();
        }
    }


    /**
     * Acts only while the dismissed flag is false and the badge is on screen. It hides the dot and
     * stores true, so neither initBadge nor refurbishBadge shows it again.
     */
    public void hideBadgeSetting() {
        if (isShowNewFunctionIntroduction() == false) {
            if (mBadgeSetting.isShown()) {
                mBadgeSetting.toggle();
                setIsShowNewFunctionIntroduction(true);
            }
        }
    }

    /**
     * Acts only when the application flag is "1" and the badge is visible. It clears the flag and
     * reports the read under "message_center".
     */
    public void hideBadgeMsgCenter() {
        if (TextUtils.equals("1", IxteFenApplication.getInstance().getMessageCenterBadge())) {
            if (mBadgeMsgCenter.isShown()) {
                mBadgeMsgCenter.toggle();
                IxteFenApplication.getInstance().setMessageCenterBadge("0");
                LoginStateHelper.reportBadgeRead(mActivity, "message_center");
            }
        }
    }

    /**
     * Checks the same condition that showed the badge in initBadge or refurbishBadge, so toggle
     * here hides it. It then resets the flag and reports the read under its own key. The
     * tie-coupon and red-packet methods below follow the same pattern.
     */
    public void hideBadgeJiaXiQuan() {
        if (IxteFenApplication.getInstance().isLogin() && "1".equals(IxteFenApplication.getInstance().getJiaxiCouponBadge())) {
            mBadgeMyJiaxi.toggle();
            IxteFenApplication.getInstance().setJiaxiCouponBadge("0");
            LoginStateHelper.reportBadgeRead(mActivity, "account_coupon");
        }
    }

    public void hideBadgeTiEQuan() {
        if (IxteFenApplication.getInstance().isLogin() && "1".equals(IxteFenApplication.getInstance().getTieCouponBadge())) {
            mBadgeMyTiE.toggle();
            IxteFenApplication.getInstance().setTieCouponBadge("0");
            LoginStateHelper.reportBadgeRead(mActivity, "money_coupon");
        }
    }

    public void hideBadgeRedPacket() {
        if (IxteFenApplication.getInstance().isLogin() && "1".equals(IxteFenApplication.getInstance().getRedPacketBadge())) {
            mBadge_redPacket.toggle();
            IxteFenApplication.getInstance().setRedPacketBadge("0");
            LoginStateHelper.reportBadgeRead(mActivity, "account_bonus");
        }
    }

    /**
     * 初始化本地存储
     */
    public void initSharedPreferences() {
        sp = mActivity.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return 是否显示过新功能提示信息，如果返回true表示已经显示过点击按钮不需要再显示小红点，如果是false则显示小红点。
     */
    public boolean isShowNewFunctionIntroduction() {
        // Defaults to false, so a fresh install shows the settings dot whenever the application
        // reports a new function.
        return sp.getBoolean(KEY_IS_BADGE_SETTING, false);
    }

    /**
     * 使用该参数来判断是否显示过该按钮点击一次之后将不会在显示小红点,false代表没有显示过小红点，true表示已经显示过了
     */
    public void setIsShowNewFunctionIntroduction(boolean isShow) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_IS_BADGE_SETTING, isShow);
        // commit writes to disk synchronously on the calling thread, and its success result is not
        // checked here.
        editor.commit();
    }
}
