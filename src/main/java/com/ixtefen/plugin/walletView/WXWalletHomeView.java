/*
 * Shows a wallet home screen: a looping image carousel on top and a three-column grid of app
 * entries below, inside a pull-to-refresh scroll area. init reads launch parameters from the
 * Intent bundle, and initData turns them into a gateway request URL. refresh then requests that
 * URL, while content cached for the user (or a built-in default model) is shown in the meantime.
 * Every model that is loaded is stored in walletModel and rendered through initViews, which builds
 * the carousel (initTopViewpager) and the grid (initAppsView). The carousel turns pages
 * automatically through mHandler messages that share curViewPagerID, imageUrls and imagePoints.
 * Taps on grid cells go through gotoNextApp to other activities, and some taps post a delayed
 * usage log through updateHandler.
 */
package com.ixtefen.plugin.walletView;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixtefen.plugin.activity.WXWalletChargeMoneyActivity;
import com.ixtefen.plugin.activity.WXWalletMoreActivity;
import com.ixtefen.plugin.activity.WXWalletTradeRecordActivity;
import com.ixtefen.plugin.activity.WalletWebAppActivity;
import com.ixtefen.plugin.model.BaseModel;
import com.ixtefen.plugin.model.WalletCarouselInfo;
import com.ixtefen.plugin.model.WalletGateModel;
import com.ixtefen.plugin.model.WalletH5AppInfo;
import com.ixtefen.plugin.utils.Constants;
import com.ixtefen.plugin.utils.WalletCacheStore;
import com.ixtefen.plugin.utils.ImageLoader;
import com.ixtefen.plugin.utils.Logger;
import com.ixtefen.plugin.utils.ResourceUtils;
import com.ixtefen.plugin.utils.CommonUtils;
import com.ixtefen.plugin.views.CycleViewPager;
import com.ixtefen.plugin.views.ElasticScrollView;
import com.ixtefen.plugin.views.PullToRefreshBase;
import com.ixtefen.plugin.views.PullToRefreshBase.OnRefreshListener;
import com.ixtefen.plugin.views.PullToRefreshScrollView;
import com.ixtefen.plugin.views.RightTitlePopup;
import com.ixtefen.plugin.views.UcfTitleView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The class implements two callbacks. CycleViewPager calls resetPoint, which resyncs the indicator
 * dots and restarts the page-turn timer. The ElasticScrollView scroll callbacks are implemented
 * with empty bodies.
 */
public class WXWalletHomeView extends BaseView implements CycleViewPager.RefreshPoint, ElasticScrollView.CallBack {

    String title;
    String merchantId;
    public String userId; //会员编号
    /**
     * Holds the current model that every render and click handler reads. It can come from the
     * cache, from initWalletCacheData's defaults, or from a successful refresh response. Most
     * methods dereference it without a null check, so they assume one of those has already run.
     */
    WalletGateModel walletModel;
    RotateAnimation rotateAnimation;

    int screenWidth;
    int screenHeight;
    /**
     * ResultReceiver taken from the launching Intent under "key_receiver". It may be null when the
     * caller supplied none.
     */
    private ResultReceiver mCallback;


    /**
     * Created on the first tap of the title bar's right button and reused on later taps.
     */
    RightTitlePopup rightTitlePopup;

    TextView titleText;
    ScrollView scrollView;
    private PullToRefreshScrollView mPullRefreshScrollView;
    CycleViewPager viewPager;
    CycelAdapter cycleAdapter;
    LinearLayout appsContainer;
    /**
     * Number of grid entries, counted after the optional "more" entry has been appended.
     */
    int appCount;

    /**
     * Carousel image URLs in the same order as walletCarouselInfos after the rotation in
     * initTopViewpager. Pager positions are mapped onto it with position % length.
     */
    String[] imageUrls;
    private ImageView[] imagePoints;//viewpager指示器
    /**
     * Holds a pager position, not a list index. The list index is derived as curViewPagerID % item
     * count.
     */
    private int curViewPagerID = 0;//viewpager的当前id;

    LinearLayout appsLayout;
    UcfTitleView titleView;

    View rightButtonView;
    boolean refreshing;
    /**
     * Set at the end of init. typeSecond messages only schedule a page turn once this is true.
     */
    boolean initialized;
    /**
     * Delay, in milliseconds, between a typeSecond message and the page turn it schedules.
     */
    int sleepTime = 5000;//viewpager滚屏间隔(毫秒)

    /**
     * Built by initData from the bundle's parameters. It stays null when the bundle is missing.
     */
    String refreshUrl;
    String requestTimeout = "20000";
    /**
     * Context and Intent kept in fields because init runs from the constructor and reads both.
     */
    Context context2;
    Intent intent2;

    public static final String STATUS = "STATUS";
    public static final int refreshFromWeb = 113;


    String realName;
    String cardType;
    String cardNo;
    String mobileNo;

    /**
     * These are message codes for mHandler. The code also sends the literal 1, which is typeSecond
     * and restarts the page-turn timer.
     */
    final int typeFirst = 0;//轮播翻页
    final int typeSecond = 1;//轮播计时
    final int typeThird = 2;//刷新界面


    /**
     * Drives the carousel and view rebuilds on the handler's thread. typeFirst advances one page
     * and moves the highlighted dot. typeSecond cancels any pending typeFirst and schedules a new
     * one sleepTime later. typeThird rebuilds both sections from walletModel. typeFirst does not
     * post another message itself, so continued turning depends on typeSecond being sent again, as
     * resetViewPoints does.
     */
    Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case typeFirst:

                    // Only advances when there are at least two items. The position wraps modulo
                    // imageUrls.length + 2; with 3 images it runs 0,1,2,3,4 and then back to 0.
                    if (walletModel != null && walletModel.walletCarouselInfos != null && walletModel.walletCarouselInfos.size() > 1) {
                        curViewPagerID = (curViewPagerID + 1) % (imageUrls.length + 2);
                    }

                    // The dot index is the position modulo the item count. For example, position 4
                    // with 3 items highlights dot 1, and every other dot is reset to the normal
                    // drawable.
                    if (imagePoints != null && walletModel != null && walletModel.walletCarouselInfos != null && walletModel.walletCarouselInfos.size() > 0) {
                        int index = curViewPagerID % (walletModel.walletCarouselInfos.size());
                        imagePoints[index].setImageResource(ResourceUtils.getDrawable(context2, "qb_wxwallet_point_curent"));
                        for (int i = 0; i < imagePoints.length; i++) {
                            if (index != i) {
                                imagePoints[i].setImageResource(ResourceUtils.getDrawable(context2, "qb_wxwallet_point_normal"));
                            }
                        }
                    }
                    // Moves the pager to the new position, which switches the displayed page.
                    if (viewPager != null) {
                        viewPager.setCurrentItem(curViewPagerID);
                    }
                    break;
                case typeSecond:
                    // Removing pending typeFirst first keeps at most one page turn queued. Without
                    // it, repeated typeSecond messages would stack turns and speed up the
                    // rotation.
                    if (initialized) {
                        removeMessages(typeFirst);
                        sendEmptyMessageDelayed(typeFirst, sleepTime);
                    }
                    break;

                case typeThird:
                    // Rebuilds the carousel and the app grid from whatever walletModel now holds.
                    initViews();
                    break;

                default:
                    break;
            }
        }


    };


    /**
     * Returns the inverse of the refreshing flag.
     */
    public boolean isNeedRefresh() {
        return !refreshing;
    }

    /**
     * Pull-to-refresh path. It requests refreshUrl through postWithoutLoading and parses the
     * response into a WalletGateModel. On success the model replaces walletModel, is saved in the
     * per-user cache, and the views are rebuilt through a typeThird message. Every outcome,
     * including failure and a null model, ends the pull indicator through pullDownRefreshFinish.
     */
    public void refresh() {
        postWithoutLoading(refreshUrl, true, new HttpListener() {

            @Override
            public void responseFailed(int code, String message) {
                // When the failure carries no message, the generic bad-network string is shown
                // instead.
                if (message == null) {
                    message = ResourceUtils.getString(context2,"qb_bad_net");
                }
                CommonUtils.showToast(context2, message);
                pullDownRefreshFinish();
            }

            @Override
            public void responseCallback(int what, Object model) {
                // A null model only closes the pull indicator, and the current content stays on
                // screen.
                if (model == null) {
                    pullDownRefreshFinish();
                    return;
                }
                WalletGateModel baseModel = (WalletGateModel) model;
                // A response flagged unsuccessful shows the server's message and keeps the
                // previous model.
                if (!baseModel.success) {
                    CommonUtils.showToast(context2, baseModel.message);
                } else {
                    walletModel = (WalletGateModel) model;
                    // The request URL is stored on the model before caching, so a cached copy
                    // carries the URL it came from.
                    walletModel.refreshURL = refreshUrl;
                    WalletCacheStore.save(context2, walletModel, userId);
                    mHandler.sendEmptyMessage(typeThird);
                }
                pullDownRefreshFinish();
            }
        }, WalletGateModel.class);
    }

    /**
     * Closes the pull header and sets its "last updated" label to the current time. The time uses
     * a pattern of year, month and day followed by hours, minutes and seconds.
     */
    public void pullDownRefreshFinish() {
        mPullRefreshScrollView.onPullDownRefreshComplete();
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
        String time = format.format(new Date(System.currentTimeMillis()));
        mPullRefreshScrollView.setLastUpdatedLabel("上次更新：" + time);

    }

    /**
     * Entry point for a refresh that should show loading. It simply delegates to
     * refreshWithLoading.
     */
    public void refreshFromWeb() {
        refreshWithLoading();
    }

    /**
     * Same flow as refresh, but it uses post instead of postWithoutLoading, leaves the pull
     * indicator alone, and calls initViews directly instead of going through mHandler.
     */
    public void refreshWithLoading() {
        post(refreshUrl, true, new HttpListener() {

            @Override
            public void responseFailed(int code, String message) {
                if (message == null) {
                    message = ResourceUtils.getString(context2,"qb_bad_net");
                }
                CommonUtils.showToast(context2, message);
            }

            @Override
            public void responseCallback(int what, Object model) {
                if (model == null) {
                    return;
                }
                WalletGateModel baseModel = (WalletGateModel) model;
                if (!baseModel.success) {
                    CommonUtils.showToast(context2, baseModel.message);
                } else {
                    walletModel = (WalletGateModel) model;
                    walletModel.refreshURL = refreshUrl;
                    WalletCacheStore.save(context2, walletModel, userId);
                    initViews();
                }
            }
        }, WalletGateModel.class);
    }

    /**
     * Builds the carousel first and then the grid. Both read walletModel, and both change its
     * lists: the carousel rotates its items and the grid may append a "more" entry.
     */
    public void initViews() {
        initTopViewpager();
        initAppsView();
    }

    /**
     * Delivers the delayed usage-log requests that gotoNextApp posts one second after launching an
     * app.
     */
    Handler updateHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case updateAppMessage:
                    updataLog((String) msg.obj);
                    break;

                default:
                    break;
            }
        }


    };
    final int updateAppMessage = 101;

    /**
     * Sends result code 0 with a success "respMsg" string to the caller's ResultReceiver, or logs
     * when none was supplied.
     */
    private void sendCallBack() {
        if (mCallback != null) {
            Bundle bundle = new Bundle();
            bundle.putString("respMsg", ResourceUtils.getString(context2, "qb_callback_succeed"));
            mCallback.send(0, bundle);
        } else {
            Logger.log("ouou", "mCallback is  null");
        }
    }

    /**
     * @描述: 更新应用点击日志
     */
    final void updataLog(String appType) {
        // Reports an app tap to the /wallet/uvInput endpoint under the current base URL. It sends
        // memberUserId, merchantId and appType, each URL-encoded. The response and any failure are
        // ignored. It reads walletModel, so it assumes a model is loaded.
        Logger.log("ouou", "请求日志appType：" + appType);
        StringBuffer sb = new StringBuffer();
        sb.append(Constants.getCurrUrl()).append("/wallet/uvInput").append("?");
        sb.append("userId=").append(encodeParam(walletModel.memberUserId));
        sb.append("&merchantId=").append(encodeParam(merchantId));
        sb.append("&appType=").append(encodeParam(appType));
        postWithoutLoadingNoDialog(sb.toString(), true, new HttpListener() {

            @Override
            public void responseFailed(int code, String message) {

            }

            @Override
            public void responseCallback(int what, Object model) {
                if (model == null) {
                    return;
                }
            }
        }, BaseModel.class, false);

    }


    /**
     * @描述: 是否已经绑定银行卡
     */
    public boolean checkIsBindedCard() {
        // Returns true only when the model holds at least one bank card. Otherwise it shows a
        // bind-card dialog and returns false at once; choosing OK in that dialog only shows a
        // second tip toast and does not change the result.
        boolean result = false;
        if (walletModel.bankCards.size() == 0) {
            CommonUtils.showDialog(context2, ResourceUtils.getString(context2,"qb_wallet_bindcard_tip"), new CallBack() {

                @Override
                public void onDialogClosed(int closeType) {
                    switch (closeType) {
                        case PublicCallBack.OK:
                            CommonUtils.showToast(context2, ResourceUtils.getString(context2,"qb_wallet_bindcard_tip2"));
                            break;
                        case PublicCallBack.Cancle:
                            break;
                        default:
                            break;
                    }
                }
            }, false, "");
        } else {
            result = true;
        }

        return result;
    }


    /**
     * @param context
     * @描述: 构造器
     */
    public WXWalletHomeView(Context context, Intent intent) {
        // pageType is set before init, so the field inherited from BaseView already holds 1 while
        // init runs.
        super(context, intent);
        this.context2 = context;
        this.intent2 = intent;
        pageType = 1;
        init();
    }

    public WXWalletHomeView(Context context, AttributeSet attrs, final Intent intent) {
        super(context, attrs, intent);
        this.context2 = context;
        this.intent2 = intent;
        pageType = 1;
        init();
    }


    /**
     * Order matters in init. initData must run first so that userId and refreshUrl exist before
     * refresh and the cache lookup. The layout must be inflated and added before any findViewById
     * call. The network refresh is started before cached or default content is rendered, and that
     * content stays on screen until a successful response replaces it.
     */
    @TargetApi(9)
    protected void init() {

        // Launch parameters are expected in the Intent extra "data". A missing bundle only logs
        // and leaves refreshUrl and userId null.
        initData(intent2.getBundleExtra("data"));

        View view = LayoutInflater.from(context2).inflate(ResourceUtils.getLayout(context2, "qb_wx_wallet_home"), null);
        addView(view);

        if (!CommonUtils.isNetworkConnected(context2)) {
        }

        // screenWidth later sizes the carousel height and the grid row height. The size is also
        // published as "width*height", for example "1080*1920".
        WindowManager wm = (WindowManager) context2.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        Constants.setScreenXY(screenWidth + "*" + screenHeight);

        titleView = (UcfTitleView) findViewById(ResourceUtils.getId(context2, "title"));
        // The title bar's arrow and left button are hidden on this screen.
        titleView.findViewById(ResourceUtils.getId(context2, "arrow")).setVisibility(View.GONE);
        titleView.setLeftButtonVisible(false);

        titleText = (TextView) titleView.findViewById(ResourceUtils.getId(context2, "title_text"));

        // The bundle's "wallettitle" is used when it is non-empty; otherwise the default wallet
        // title resource is used.
        if (!CommonUtils.isEmpty(title)) {
            titleView.setTitle(title);
        } else {
            titleView.setTitle(ResourceUtils.getString(context2,"qb_wallet_title"));
        }

        // The right button ("qb_add") creates the popup on its first tap. The popup has two
        // actions, recharge and withdraw. Both open WXWalletChargeMoneyActivity with the matching
        // charge_type and the model's bank card list.
        rightButtonView = titleView.setRightClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                //充值提现弹出窗口
                if (rightTitlePopup == null) {
                    rightTitlePopup = new RightTitlePopup(context2);
                    rightTitlePopup.addAction(ResourceUtils.getString(context2,"qb_charge_key"), ResourceUtils.getDrawable(context2, "qb_pay"), new RightTitlePopup.OnRightTitlePopupItemClickListener() {

                        @Override
                        public void onItemClick(int position, String title) {
                            // Offline taps do nothing, with no message to the user.
                            if (CommonUtils.isNetworkConnected(context2)) {
                                Intent intent = new Intent(context2,
                                        WXWalletChargeMoneyActivity.class);
                                intent.putExtra(BusiConstant.charge_type, BusiConstant.recharge);
                                intent.putParcelableArrayListExtra(BusiConstant.listBankCard, walletModel.bankCards);
                                context2.startActivity(intent);
                            }

                        }
                    });
                    rightTitlePopup
                            .addAction(ResourceUtils.getString(context2,"qb_withdraw_key"), ResourceUtils.getDrawable(context2, "qb_extract"), new RightTitlePopup.OnRightTitlePopupItemClickListener() {

                                @Override
                                public void onItemClick(int position, String title) {
                                    if (CommonUtils.isNetworkConnected(context2)) {
                                        Intent intent = new Intent(context2,
                                                WXWalletChargeMoneyActivity.class);
                                        intent.putExtra(BusiConstant.charge_type, BusiConstant.withdraw);
                                        intent.putParcelableArrayListExtra(BusiConstant.listBankCard, walletModel.bankCards);
                                        context2.startActivity(intent);
                                    }
                                }
                            });
                } else {
                    rightTitlePopup.show(view);
                }
            }
        }, "qb_add");

        mCallback = intent2.getParcelableExtra("key_receiver");

        appsLayout = (LinearLayout) findViewById(ResourceUtils.getId(context2, "appslayout"));

        // The middle layout goes inside the pull-to-refresh scroll view, which fills the
        // "appslayout" container. The carousel and grid views found later by id live in this
        // inflated content.
        RelativeLayout middleLayout = (RelativeLayout) LayoutInflater.from(context2).inflate(ResourceUtils.getLayout(context2, "qb_wx_wallet_home_middle"), null);

        //添加刷新
        mPullRefreshScrollView = new PullToRefreshScrollView(context2);
        scrollView = mPullRefreshScrollView.getRefreshableView();
        // Over-scroll glow and the scrollbar are turned off. fillViewport stretches short content
        // to the full height.
        scrollView.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setFillViewport(true);

        scrollView.addView(middleLayout);

        appsLayout.addView(mPullRefreshScrollView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));


        // 开始刷新
        mPullRefreshScrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A refresh starts only when the pull header or footer is actually visible.
                if (mPullRefreshScrollView.isHeaderShown() || mPullRefreshScrollView.isFooterShown()) {
                    refresh();
                }
            }

        });

        // Starts the network refresh; its result later replaces whatever the next lines render.
        refresh();


        // Looks up the cache under userId, the same key that the refresh callbacks use when
        // saving.
        WalletGateModel walletGateModel = WalletCacheStore.load(context2, userId);
        if (walletGateModel != null) {
            Logger.log("ouou", "有缓存");
            for (int i = 0; i < walletGateModel.walletH5AppInfos.size(); i++) {
                WalletH5AppInfo appInfo = walletGateModel.walletH5AppInfos.get(i);
            }
            walletModel = walletGateModel;
            // The cached model is given the current refreshUrl, then rendered through a typeThird
            // message.
            walletModel.refreshURL = refreshUrl;
            mHandler.sendEmptyMessage(typeThird);
        } else {
            // With no cache, the built-in default model is rendered instead.
            initWalletCacheData();

        }
        // Marks the view ready and sends typeSecond (1), which schedules the first automatic page
        // turn.
        initialized = true;
        mHandler.sendEmptyMessage(1);
    }

    /**
     * Builds a placeholder model with two carousel entries and three apps, all with appLevel "0".
     * Two of the apps have appIsPrevent "1" and so require a bound card. The model is assigned to
     * walletModel and rendered, but it is not saved to the cache.
     */
    private void initWalletCacheData() {
        WalletGateModel walletModel = new WalletGateModel();
        WalletCarouselInfo walletCarouselInfo = new WalletCarouselInfo();
        walletCarouselInfo.imageDetailUrl = "http://m.paysite.example/mobilepay-wallet/page/activity/wallettwo_zp.html";
        walletCarouselInfo.imageName = "示例钱包";
        walletCarouselInfo.imageUrl = "http://image01.paysite.example/zp_b1.png";

        WalletCarouselInfo walletCarouselInfo2 = new WalletCarouselInfo();
        walletCarouselInfo2.imageDetailUrl = "http://m.paysite.example/mobilepay-wallet/page/activity/flowPublic_zp.html";
        walletCarouselInfo2.imageName = "示例钱包";
        walletCarouselInfo2.imageUrl = "http://image01.paysite.example/zp_b2.png";

        walletModel.walletCarouselInfos.add(walletCarouselInfo);
        walletModel.walletCarouselInfos.add(walletCarouselInfo2);

        WalletH5AppInfo h5AppInfo3 = new WalletH5AppInfo();
        h5AppInfo3.appIconUrl = "http://m.paysite.example/mobilepay-wallet/images/icon/10001_v1.png";
        h5AppInfo3.appName = "手机充值";
        h5AppInfo3.appLevel = "0";
        h5AppInfo3.appIsPrevent = "1";

        WalletH5AppInfo h5AppInfo4 = new WalletH5AppInfo();
        h5AppInfo4.appIconUrl = "http://m.paysite.example/mobilepay-wallet/images/icon/10004_v1.png";
        h5AppInfo4.appName = "流量充值";
        h5AppInfo4.appLevel = "0";
        h5AppInfo4.appIsPrevent = "1";

        WalletH5AppInfo h5AppInfo5 = new WalletH5AppInfo();
        h5AppInfo5.appIconUrl = "http://m.paysite.example/mobilepay-wallet/images/icon/10005_v1.png";
        h5AppInfo5.appName = "电影票";
        h5AppInfo5.appLevel = "0";
        h5AppInfo5.appIsPrevent = "0";


        walletModel.walletH5AppInfos.add(h5AppInfo3);
        walletModel.walletH5AppInfos.add(h5AppInfo4);
        walletModel.walletH5AppInfos.add(h5AppInfo5);

        // The local variable shadows the field. This line publishes it, and the next line sets
        // refreshURL on the same object.
        this.walletModel = walletModel;
        walletModel.refreshURL = refreshUrl;
        mHandler.sendEmptyMessage(typeThird);
    }


    @Override
    protected void finalize() throws Throwable {
        // Drops any queued carousel messages when the view is finalized.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.finalize();
    }

    /**
     * @Description: 初始化数据
     */
    public void initData(Bundle bundle) {
        //获取传入数据
        if (bundle == null) {
            // With no bundle, every parameter field and refreshUrl stay null.
            Logger.log("Bundle为空");
        } else {
            title = bundle.getString("wallettitle");
            merchantId = bundle.getString("key_merchant_id");

            userId = bundle.getString("key_user_id");
            realName = bundle.getString("key_real_name");
            cardType = bundle.getString("key_card_type");
            cardNo = bundle.getString("key_card_no");
            mobileNo = bundle.getString("key_mobile_no");
            String sign = bundle.getString("sign");

            // Builds the /wallet/walletGate URL from seven encoded query parameters, ending with
            // the caller-supplied sign. Only the base path is logged, not the parameters.
            StringBuffer sb = new StringBuffer();
            sb.append(Constants.getCurrUrl()).append("/wallet/walletGate").append("?");
            sb.append("merchantId=").append(encodeParam(merchantId));
            sb.append("&userId=").append(encodeParam(userId));
            sb.append("&realName=").append(encodeParam(realName));
            sb.append("&cardType=").append(encodeParam(cardType));
            sb.append("&cardNo=").append(encodeParam(cardNo));
            sb.append("&mobileNo=").append(encodeParam(mobileNo));
            sb.append("&sign=").append(encodeParam(sign));
            this.refreshUrl = sb.toString();
            Logger.log("ouou", "refreshURL:" + Constants.getCurrUrl() + "/wallet/walletGate");

        }
    }

    /**
     * Converts null to the text "null" through String.valueOf before encoding, so a missing
     * parameter is sent as that literal. Spaces become "+" and reserved characters become percent
     * escapes; for example "a b&c" encodes as "a+b%26c". UTF-8 is a charset every Java platform
     * supports, so the fallback branch returns the raw value only if encoding ever throws.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }


    /**
     * @描述: 初始化顶部viewpager
     */
    private void initTopViewpager() {
        if (walletModel != null) {
            // With two or more items, the first item is moved to the end, so [A,B,C] becomes
            // [B,C,A]. This changes the model's own list, so rendering the same model again
            // rotates it again.
            if (walletModel.walletCarouselInfos != null && walletModel.walletCarouselInfos.size() > 1) {
                WalletCarouselInfo walletCarouselInfo = walletModel.walletCarouselInfos.get(0);
                walletModel.walletCarouselInfos.remove(0);
                walletModel.walletCarouselInfos.add(walletCarouselInfo);
            }
            LinearLayout viewpointsLayout = (LinearLayout) findViewById(ResourceUtils.getId(context2, "viewpager_points_layout"));

            // A fresh adapter is set on every call, so the pager rebuilds its pages from the
            // current imageUrls.
            cycleAdapter = new CycelAdapter();
            viewPager = (CycleViewPager) findViewById(ResourceUtils.getId(context2, "top_viewpager"));
            viewPager.setAdapter(cycleAdapter);
            // With no items, the dot row is hidden and no timer is started.
            if (walletModel.walletCarouselInfos.size() == 0) {
                viewpointsLayout.setVisibility(View.GONE);
                if (cycleAdapter != null) {
                    cycleAdapter.notifyDataSetChanged();
                }
            } else {
                //1.初始化viewpager高度
                viewPager.registerCallBack(this);
                // Sets the carousel height from the screen width; see getImageHeight.
                RelativeLayout.LayoutParams viewPageLayoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
                viewPageLayoutParams.height = getImageHeight();
                cycleAdapter.notifyDataSetChanged();

                //2.初始化引导图和轮播组件
                imageUrls = new String[walletModel.walletCarouselInfos.size()];

                for (int i = 0; i < walletModel.walletCarouselInfos.size(); i++) {
                    imageUrls[i] = walletModel.walletCarouselInfos.get(i).imageUrl;//广告url
                }

                if (walletModel.walletCarouselInfos.size() <= 0) {
                    if (cycleAdapter != null) {
                        cycleAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A single item shows no dots, but INVISIBLE keeps their space in the layout.
                    if (walletModel.walletCarouselInfos.size() == 1) {
                        viewpointsLayout.setVisibility(View.INVISIBLE);

                    } else {
                        viewpointsLayout.setVisibility(View.VISIBLE);
                        viewpointsLayout.removeAllViews();
                        // One dot per item, each with 10 px margins on both sides. The dot row is
                        // cleared first so a rebuild does not duplicate dots.
                        imagePoints = new ImageView[walletModel.walletCarouselInfos.size()];
                        for (int i = 0; i < walletModel.walletCarouselInfos.size(); i++) {
                            imagePoints[i] = new ImageView(context2);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.leftMargin = 10;
                            layoutParams.rightMargin = 10;
                            viewpointsLayout.addView(imagePoints[i], layoutParams);
                        }
                        // Returns to position 0 and highlights the matching dot. resetViewPoints
                        // also restarts the timer.
                        viewPager.setCurrentItem(0);
                        resetViewPoints();

                    }
                    // 3.开启计时器
                    mHandler.sendEmptyMessage(1);
                }

            }

        }


    }

    @Override
    public void startScroll() {
    }

    @Override
    public void stopScroll() {
    }


    /**
     * Reports Integer.MAX_VALUE pages so the pager can keep scrolling forward. Each page is a new
     * image view, and its image is picked by position % imageUrls.length.
     */
    class CycelAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PluginViewPagerImageView imageView = new PluginViewPagerImageView(context2)
                    .setPosition(position)
                    .setOnPagerImageClickListener(new PluginViewPagerImageView.OnPagerImageClickListener() {
                        @Override
                        public void onClick(PluginViewPagerImageView imageView, int position) {
                                if (walletModel.walletCarouselInfos.size() <= 0) {
                                    return;
                                }
                                // Maps a pager position to a list index by shifting back one. With
                                // 3 items, position 0 gives (0-1+3)%3 = 2 and position 4 gives 6%3
                                // = 0. It then opens that item's imageDetailUrl in
                                // WalletWebAppActivity, and does nothing when that URL is empty.
                                int trueposition = (position - 1 + walletModel.walletCarouselInfos.size()) % walletModel.walletCarouselInfos.size();
                                Logger.log("ouou", "点击设置trueposition：" + trueposition);

                                String url = walletModel.walletCarouselInfos.get(trueposition).imageDetailUrl;

                                if (CommonUtils.isEmpty(url)) {
                                    return;
                                }
                                try {
                                    Logger.log("ouou", "imageDetailUrl：" + url);
                                    Intent intent = new Intent(context2, WalletWebAppActivity.class);
                                    intent.putExtra("image", true);
                                    intent.putExtra("url", url);
                                    context2.startActivity(intent);
                                } catch (Exception e) {
                                    CommonUtils.showToast(context2, ResourceUtils.getString(context2,"qb_gotopage_failed"));
                                }
                            }
                        });
            imageView.performClick();
            // The image is loaded only when URLs exist and the entry at position % length is
            // non-empty; otherwise the page stays blank.
            if (imageUrls != null && imageUrls.length > 0 && !CommonUtils.isEmpty(imageUrls[position % imageUrls.length])) {
                ImageLoader.getInstance(context2).display(imageUrls[position % imageUrls.length], null, imageView);
            }
            ((ViewPager) container).addView(imageView);
            return imageView;
        }

        /**
         * Pages are removed from the container when the pager discards them, so views are not
         * reused.
         */
        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }


    /**
     * Keeps a 206:640 aspect ratio relative to the screen width. For example, a 1080 px wide
     * screen gives (int) 347.625 = 347 px.
     */
    public int getImageHeight() {
        return (int) (206.0f / 640.0f * screenWidth);
    }


    /**
     * Called by CycleViewPager; it resyncs the dots with the pager and restarts the timer.
     */
    @Override
    public void resetPoint() {
        resetViewPoints();
    }

    /**
     * Does nothing unless there are at least two items and the dots exist. Otherwise it takes the
     * pager's current position, highlights dot position % count, and sends typeSecond so the next
     * automatic turn comes a full sleepTime after this change.
     */
    public void resetViewPoints() {
        if (walletModel == null || walletModel.walletCarouselInfos == null) {
            return;
        }
        if (walletModel.walletCarouselInfos.size() < 2) {
            return;
        }
        if (imagePoints == null) {
            return;
        }
        curViewPagerID = viewPager.getCurrentItem();
        for (int i = 0; i < imagePoints.length; i++) {
            if ((curViewPagerID % walletModel.walletCarouselInfos.size()) == i) {
                imagePoints[i].setImageResource(ResourceUtils.getDrawable(context2, "qb_wxwallet_point_curent"));
            } else {
                imagePoints[i].setImageResource(ResourceUtils.getDrawable(context2, "qb_wxwallet_point_normal"));
            }
        }
        mHandler.sendEmptyMessage(1);
    }


    /**
     * @描述: 显示应用
     */
    public void initAppsView() {
        //获取容器
        if (appsContainer != null) {
            // The first call finds the grid container by id. Later calls clear its old rows before
            // rebuilding.
            appsContainer.removeAllViews();
        } else {
            appsContainer = (LinearLayout) findViewById(ResourceUtils.getId(context2, "main_content_layout"));
        }

        // With no model or no app list, the grid stays empty.
        if (walletModel == null || walletModel.walletH5AppInfos == null) {
            return;
        }

        // When extra apps exist, a "more" entry (appLevel "-1", with the drawable name qb_more in
        // appIconUrl) is appended to the model's own list. setAppIcon and gotoNextApp later read
        // it by index.
        if (walletModel.walletH5AppMoreInfos != null && walletModel.walletH5AppMoreInfos.size() > 0) {
            WalletH5AppInfo walletH5AppInfo = new WalletH5AppInfo();
            walletH5AppInfo.appName = "";
            walletH5AppInfo.appIconUrl = "qb_more";
            walletH5AppInfo.appLevel = "-1";
            walletModel.walletH5AppInfos.add(walletH5AppInfo);
        }


        LayoutInflater inflater = LayoutInflater.from(context2);

        appCount = walletModel.walletH5AppInfos.size();
        // The row count is the ceiling of appCount / 3. For example, 7 apps give remainder 1 and 3
        // rows.
        int remainder = appCount % 3;
        int lineCount;


        if (remainder == 0) {
            lineCount = appCount / 3;
        } else {
            lineCount = appCount / 3 + 1;
        }


        // Each row fills three cells, at indices i*3, i*3+1 and i*3+2 of walletH5AppInfos.
        for (int i = 0; i < lineCount; i++) {
            LinearLayout appLineView = (LinearLayout) inflater.inflate(
                    ResourceUtils.getLayout(context2,
                            "qb_wx_wallet_griditem_layout"), null);


            //--------------1------------
            final ItemHolder holder0 = new ItemHolder();
            // The first cell's views are looked up before the bounds check. Because of the row
            // count, index i*3 is always below appCount, so the first cell of every row holds an
            // app.
            holder0.layout = (RelativeLayout) appLineView
                    .findViewById(ResourceUtils.getId(context2,
                            "item_layout0"));
            holder0.icon = (ImageView) appLineView
                    .findViewById(ResourceUtils.getId(context2,
                            "im_icon0"));
            holder0.arrow = (ImageView) appLineView
                    .findViewById(ResourceUtils.getId(context2,
                            "sub_icon0"));


            int index0 = i * 3;
            if (index0 < walletModel.walletH5AppInfos.size()) {
                holder0.title = (TextView) appLineView
                        .findViewById(ResourceUtils.getId(context2,
                                "tv_name0"));
                holder0.subtitle = (TextView) appLineView
                        .findViewById(ResourceUtils.getId(context2,
                                "tv_expand0"));

                // The icon and the sub-icon are set from the entry's appLevel and appSubIconUrl.
                setAppIcon(holder0.icon, holder0.title, index0);
                setAppStubIcon(holder0.arrow, index0);


                // An empty appName hides the title completely (GONE).
                if (!CommonUtils.isEmpty(walletModel.walletH5AppInfos.get(index0).appName)) {
                    holder0.title.setText(walletModel.walletH5AppInfos.get(index0).appName);
                    holder0.title.setVisibility(View.VISIBLE);
                } else {
                    holder0.title.setVisibility(View.GONE);
                }

                // An empty description only hides the subtitle (INVISIBLE), so the cell's layout
                // does not shift.
                if (!CommonUtils.isEmpty(walletModel.walletH5AppInfos.get(index0).appExtDesc)) {
                    holder0.subtitle.setText(walletModel.walletH5AppInfos.get(index0).appExtDesc);
                } else {
                    holder0.subtitle.setVisibility(View.INVISIBLE);
                }

                // The index is stored as a string tag; gotoNextApp parses it back to find the
                // entry.
                holder0.layout.setTag(index0 + "");
                // appLevel "2" makes the cell inert: no click listener, not clickable, and no
                // subtitle.
                if ("2".equals(walletModel.walletH5AppInfos.get(index0).appLevel)) {
                    holder0.layout.setOnClickListener(null);
                    holder0.layout.setClickable(false);
                    holder0.subtitle.setVisibility(View.GONE);
                } else {
                    holder0.layout.setClickable(true);
                    holder0.layout.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            gotoNextApp(holder0.layout);
                        }
                    });
                }

            }


            //--------------2------------
            int index1 = i * 3 + 1;
            // The second and third cells' layouts are looked up outside the bounds check because
            // the last-row hiding below needs them even when empty.
            final ItemHolder holder1 = new ItemHolder();
            holder1.layout = (RelativeLayout) appLineView
                    .findViewById(ResourceUtils.getId(context2,
                            "item_layout1"));
            if (index1 < walletModel.walletH5AppInfos.size()) {

                holder1.icon = (ImageView) appLineView
                        .findViewById(ResourceUtils.getId(context2,
                                "im_icon1"));
                holder1.arrow = (ImageView) appLineView
                        .findViewById(ResourceUtils.getId(context2,
                                "sub_icon1"));
                holder1.title = (TextView) appLineView
                        .findViewById(ResourceUtils.getId(context2,
                                "tv_name1"));
                holder1.subtitle = (TextView) appLineView
                        .findViewById(ResourceUtils.getId(context2,
                                "tv_expand1"));

                setAppIcon(holder1.icon, holder1.title, index1);
                setAppStubIcon(holder1.arrow, index1);

                if (!CommonUtils.isEmpty(walletModel.walletH5AppInfos.get(index1).appName)) {
                    holder1.title.setText(walletModel.walletH5AppInfos.get(index1).appName);
                    holder1.title.setVisibility(View.VISIBLE);
                } else {
                    holder1.title.setVisibility(View.GONE);
                }

                if (!CommonUtils.isEmpty(walletModel.walletH5AppInfos.get(index1).appExtDesc)) {
                    holder1.subtitle.setText(walletModel.walletH5AppInfos.get(index1).appExtDesc);
                } else {
                    holder1.subtitle.setVisibility(View.INVISIBLE);
                }

                holder1.layout.setTag(index1 + "");
                if ("2".equals(walletModel.walletH5AppInfos.get(index1).appLevel)) {
                    holder1.layout.setOnClickListener(null);
                    holder1.layout.setClickable(false);
                    holder1.subtitle.setVisibility(View.GONE);
                } else {
                    holder1.layout.setClickable(true);
                    holder1.layout.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            gotoNextApp(holder1.layout);
                        }
                    });
                }

            }


            //--------------3------------
            int index2 = i * 3 + 2;
            final ItemHolder holder2 = new ItemHolder();
            holder2.layout = (RelativeLayout) appLineView
                    .findViewById(ResourceUtils.getId(context2,
                            "item_layout2"));
            if (index2 < walletModel.walletH5AppInfos.size()) {

                holder2.icon = (ImageView) appLineView
                        .findViewById(ResourceUtils.getId(context2,
                                "im_icon2"));
                holder2.arrow = (ImageView) appLineView
                        .findViewById(ResourceUtils.getId(context2,
                                "sub_icon2"));
                holder2.title = (TextView) appLineView
                        .findViewById(ResourceUtils.getId(context2,
                                "tv_name2"));
                holder2.subtitle = (TextView) appLineView
                        .findViewById(ResourceUtils.getId(context2,
                                "tv_expand2"));

                setAppIcon(holder2.icon, holder2.title, index2);
                setAppStubIcon(holder2.arrow, index2);

                if (!CommonUtils.isEmpty(walletModel.walletH5AppInfos.get(index2).appName)) {
                    holder2.title.setText(walletModel.walletH5AppInfos.get(index2).appName);
                    holder2.title.setVisibility(View.VISIBLE);
                } else {
                    holder2.title.setVisibility(View.GONE);
                }

                if (!CommonUtils.isEmpty(walletModel.walletH5AppInfos.get(index2).appExtDesc)) {
                    holder2.subtitle.setText(walletModel.walletH5AppInfos.get(index2).appExtDesc);
                } else {
                    holder2.subtitle.setVisibility(View.INVISIBLE);
                }

                holder2.layout.setTag(index2 + "");
                if ("2".equals(walletModel.walletH5AppInfos.get(index2).appLevel)) {
                    holder2.layout.setOnClickListener(null);
                    holder2.layout.setClickable(false);
                    holder2.subtitle.setVisibility(View.GONE);
                } else {
                    holder2.layout.setClickable(true);
                    holder2.layout.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            gotoNextApp(holder2.layout);
                        }
                    });
                }

            }

            // In the last row, cells with no app are made INVISIBLE so the remaining cells keep a
            // third of the width. With 7 apps, row 3 keeps only its first cell; with 8 apps, only
            // its third cell is hidden.
            if (remainder == 1 && i == lineCount - 1) {
                holder1.layout.setVisibility(View.INVISIBLE);
                holder2.layout.setVisibility(View.INVISIBLE);
            } else if (remainder == 2 && i == lineCount - 1) {
                holder2.layout.setVisibility(View.INVISIBLE);
            }


            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            // Rows are one third of the screen width plus 10 px tall. For example, 1080 px gives
            // 370 px.
            layoutParams.height = (int) (screenWidth / 3) + 10;
            Logger.log("ouou", "####layoutParams.height:" + layoutParams.height);
            appsContainer.addView(appLineView, layoutParams);

            //分割线
            LinearLayout lineView = (LinearLayout) inflater.inflate(ResourceUtils.getLayout(context2, "qb_line_view"), null);
            // A divider is added after every row, including the last.
            appsContainer.addView(lineView);
        }

    }


    /**
     * @描述: 设置应用icon
     */
    public void setAppIcon(ImageView imageView, TextView textView, int index) {
        // The condition only skips the case where index is 0 and the list is empty. appLevel "-1"
        // treats appIconUrl as a drawable resource name and ignores any lookup error. "2" hides
        // the icon and grays the title. Any other level loads appIconUrl as an image.
        if (index != 0 || walletModel.walletH5AppInfos.size() != 0) {
            if ("-1".equals(walletModel.walletH5AppInfos.get(index).appLevel)) {
                try {
                    imageView.setImageResource(ResourceUtils.getDrawable(context2, walletModel.walletH5AppInfos.get(index).appIconUrl));
                } catch (Exception e) {
                }
            } else if ("2".equals(walletModel.walletH5AppInfos.get(index).appLevel)) {
                imageView.setVisibility(View.GONE);
                textView.setTextColor(getResources().getColor(ResourceUtils.getColor(context2, "qb_gray3")));
            } else {
                ImageLoader.getInstance(context2).display(walletModel.walletH5AppInfos.get(index).appIconUrl, new ImageLoader.LoadCallback() {
                    @Override
                    public void loadOk(Bitmap bitmap, int code) {
                    }
                }, imageView);
            }
        }

    }

    /**
     * @描述: 副图标
     */
    public void setAppStubIcon(ImageView imageView, int index) {
        // Uses the same guard as setAppIcon. An empty appSubIconUrl hides the sub-icon but keeps
        // its space; otherwise the image is loaded and shown.
        if (index != 0 || walletModel.walletH5AppInfos.size() != 0) {
            String urlString = walletModel.walletH5AppInfos.get(index).appSubIconUrl;
            if (CommonUtils.isEmpty(urlString)) {
                imageView.setVisibility(View.INVISIBLE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance(context2).display(urlString, new ImageLoader.LoadCallback() {
                    @Override
                    public void loadOk(Bitmap bitmap, int code) {
                    }
                }, imageView);
            }
        }

    }

    /**
     * @描述: 点击应用
     */
    public void gotoNextApp(View view) {
        // Taps while offline are ignored silently.
        if (!CommonUtils.isNetworkConnected(context2)) {
            return;
        }
        // Reads the cell's string tag set in initAppsView; the parsed number indexes
        // walletH5AppInfos.
        int id = Integer.parseInt((String) view.getTag());

        Logger.log("ouou", "gotoNextApp-->id:" + id);
        // The "more" entry opens WXWalletMoreActivity and passes the whole model.
        if ("-1".equals(walletModel.walletH5AppInfos.get(id).appLevel)) {
            Intent intent = new Intent(context2, WXWalletMoreActivity.class);
            intent.putExtra("data", walletModel);
            context2.startActivity(intent);
        } else if ("1".equals(walletModel.walletH5AppInfos.get(id).appLevel) && walletModel.memberUserId != null) {//交易记录
            // appLevel "1" opens the trade record only when memberUserId is set. When memberUserId
            // is null, the entry falls through to the generic web-app branch below.
            Intent intent = new Intent(context2, WXWalletTradeRecordActivity.class);
            intent.putExtra("merchantId", merchantId);
            intent.putExtra("memberUserId", walletModel.memberUserId);
            context2.startActivity(intent);
            // When appType is present, the usage log is sent one second later through
            // updateHandler.
            if (!CommonUtils.isEmpty(walletModel.walletH5AppInfos.get(id).appType)) {//上传日志
                Message message = new Message();
                message.what = updateAppMessage;
                message.obj = walletModel.walletH5AppInfos.get(id).appType;
                updateHandler.sendMessageDelayed(message, 1000);
            }
        } else if ("2".equals(walletModel.walletH5AppInfos.get(id).appLevel)) {

        } else {
            // Other levels open appStartUrl in WalletWebAppActivity. An empty URL does nothing.
            String urlString = walletModel.walletH5AppInfos.get(id).appStartUrl;
            if (CommonUtils.isEmpty(urlString)) {

            } else {
                // appIsPrevent "1" requires a bound card. Without one, the bind-card dialog is
                // shown and no activity starts.
                if ("1".equals(walletModel.walletH5AppInfos.get(id).appIsPrevent)) {//是否阻止交易,0是不阻止交易,1是阻止交易
                    if (!checkIsBindedCard()) {
                        return;
                    }
                }

                Intent intent = new Intent(context2, WalletWebAppActivity.class);

                // navType is passed along only when it is non-empty. The app name is used as the
                // page title.
                String navType = walletModel.walletH5AppInfos.get(id).navType;

                if (!CommonUtils.isEmpty(navType)) {
                    intent.putExtra("navType", navType);
                }

                Logger.log("ouou", "跳转地址urlString:" + urlString);
                intent.putExtra("url", urlString);
                intent.putExtra("title", walletModel.walletH5AppInfos.get(id).appName);
                context2.startActivity(intent);
                if (!CommonUtils.isEmpty(walletModel.walletH5AppInfos.get(id).appType)) {//上传日志
                    Message message = new Message();
                    message.what = updateAppMessage;
                    message.obj = walletModel.walletH5AppInfos.get(id).appType;
                    updateHandler.sendMessageDelayed(message, 1000);
                }
            }
        }


    }


    /**
     * Returning false leaves every key event unconsumed, so it passes on to other handlers.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }


}
