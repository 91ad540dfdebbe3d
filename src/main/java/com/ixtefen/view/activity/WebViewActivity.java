/*
 * Shows a web page in a WebView and links it to native login, sharing, top-up and investment
 * steps. initData appends signed query parameters (tm, data, mSign) to the URL from the intent,
 * then loads it by GET or posts it; it relies on mWebView, mContext and userAgent already being
 * set by setLayoutById and initViews. Back presses and the title bar's back button go through
 * goBack, which either asks the page script what to do or finishes the screen. The page script
 * answers through the javaMethod bridge. The payment path runs from showRechargeDialog, through an
 * optional identity check and a RechargeUtil top-up, to licaigouInvest. licaigouInvest reads its
 * order parameters from mCurUrl, the page most recently started.
 */
package com.ixtefen.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixtefen.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.api.InvestApi;
import com.ixtefen.bean.AccountBean;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.HuanlesongInvestBean;
import com.ixtefen.bean.ShareBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.util.CryptoUtil;
import com.ixtefen.util.DialogUtil;
import com.ixtefen.util.DigestUtil;
import com.ixtefen.util.KeyUtil;
import com.ixtefen.util.LogUtil;
import com.ixtefen.util.RechargeUtil;
import com.ixtefen.view.customviews.CardVolumeView;
import com.ixtefen.view.customviews.CircleProgressDialog;
import com.ixtefen.view.customviews.SharePopupWindow;
import com.ixtefen.view.customviews.WalletTitleView;

import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.EncodingUtils;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends BaseActivity implements RechargeUtil.AuthCallback {
    WebView mWebView;
    WalletTitleView mTitleView;
    Context mContext;
    /**
     * Top-up amount with two decimals, set by showRechargeDialog and read again when the identity
     * check returns with REQUESTCODE_LICAIGOU_AUTH.
     */
    String rechargeMoney;

    ShareBean mShareBean;

    String title;
    /**
     * Loading dialog. Each dismiss point sets it to null, so later dismiss calls do nothing and
     * initData skips show() once it has been dismissed, for example when there is no network.
     */
    protected CircleProgressDialog mReadingProgress;
    final int REQUEST_LOGIN = 8001;
    /**
     * Request codes checked in onActivityResult: 17 resumes the top-up after identity checking, 49
     * reloads the page, 1 submits the investment.
     */
    final int REQUESTCODE_LICAIGOU_AUTH = 17;
    final int REQUESTCODE_LICAIGOU_PRE_RECHARGE = 49;
    final int REQUESTCODE_LICAIGOU_RECHARGE = 1;
    /**
     * Starts as "get"; initData overwrites it from the intent, and only the exact value "post"
     * switches loading to postUrl.
     */
    private String method = "get";
    /**
     * Updated on every onPageStarted. goBack checks it for a host path, and licaigouInvest parses
     * the order parameters from it.
     */
    String mCurUrl;
    /**
     * Holds the signed start URL only when it contains hongdou-mall; licaigouInvest copies it into
     * the result bean.
     */
    String licaigouListUrl;//定期购详情列表Url
    /**
     * For example, 12.5 formats as "12.50" and 3 as "3.00".
     */
    private DecimalFormat mDf_2 = new DecimalFormat("0.00");//保留2位小数

    CardVolumeView mCardVolumeView;
    boolean showRightCloseBtn;
    /**
     * When true, leaving the screen calls MainActivity.setIndexInit before finish.
     */
    boolean isInvitei;
    /**
     * Taken from the WebView's default settings in initViews; encryUrlToken hashes it into mSign,
     * so it must be read before initData signs the URL.
     */
    private String userAgent;
    /**
     * Unlike the other overloads, this one adds no FLAG_ACTIVITY_NEW_TASK and lets the caller
     * choose the method and the post body.
     */
    public static void LaunchSelf(Context context, String url, String title, String method, String data) {
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("method", method);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    /**
     * Plain GET launch with empty data; FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity
     * context.
     */
    public static void LaunchSelf(Context context, String url, String title) {
        LogUtil.log("url:" + url);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("method", "get");
        intent.putExtra("data", "");
        context.startActivity(intent);
    }
    /**
     * The urlData entries are put into the signed parameters by encryUrlToken, ahead of the token
     * and the common parameters.
     */
    public static void LaunchSelf(Context context, String url, String title, HashMap<String, String> urlData) {
        LogUtil.log("url:" + url);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("method", "get");
        intent.putExtra("data", "");
        intent.putExtra("urlData", urlData);
        context.startActivity(intent);
    }
    /**
     * 打开页面，并可在标题栏右侧显示"关闭"按钮
     * @param context
     * @param url
     * @param title
     * @param bool 是否显示关闭按钮
     */
    public static void LaunchSelf(Context context, String url, String title, boolean bool) {
        // initViews reads the showRightCloseBtn extra and, when it is true, adds a right-side
        // button that only finishes this screen.
        LogUtil.log("url:" + url);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("method", "get");
        intent.putExtra("data", "");
        intent.putExtra("showRightCloseBtn", bool);
        context.startActivity(intent);
    }
    @Override
    public int setLayoutById() {
        // mContext is kept for dialogs, launches and signing, which run later from listeners and
        // callbacks.
        mContext = this;
        return R.layout.webview_activity;
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initViews() {
        showRightCloseBtn = getIntent().getBooleanExtra("showRightCloseBtn", false);
        // The share extra may be absent. The share icon appears only with a non-empty
        // invite_share_url and a page URL without hongdou-mall.
        mShareBean = (ShareBean) getIntent().getSerializableExtra("share");
        mTitleView = (WalletTitleView) findViewById(R.id.title);
        mTitleView.setTitle(title);
        //根据传递进来的值显示标题栏右侧的关闭按钮
        if(showRightCloseBtn){
            mTitleView.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, "关闭");
        }
        // If the home screen is not yet set up, the app's launch screen is started with CLEAR_TOP
        // first, so leaving here still lands in the app. goBack then picks between page history
        // and finish.
        mTitleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 主页尚未初始化时，先启动应用主界面
                if (!IxteFenApplication.getInstance().isHomeInited) {
                    Intent mainIntent = new Intent();
                    mainIntent = getPackageManager().getLaunchIntentForPackage("com.ixtefen");
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(mainIntent);
                }
                goBack();

            }
        });
        if(mShareBean != null && !CommonUtils.isEmpty(mShareBean.invite_share_url) && !getIntent().getStringExtra("url").contains("hongdou-mall")) {
            mTitleView.setRightVisiable(true);
            mTitleView.setRightImageClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showShare1(mShareBean);
                }
            }, R.drawable.shareicon_title);
        }
        // A URL carrying showRightQuestionImage gets a 常见问题 button. The parameter's value is the
        // help page, tagged by list type: a /coupon/index URL whose parameter is X opens
        // X?comehere=coupon.
        if(getIntent().getStringExtra("url").contains("showRightQuestionImage")){
            mTitleView.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String urlParam =

                    CommonUtils.getUrlParam(getIntent().getStringExtra("url"),"showRightQuestionImage");
                    if(getIntent().getStringExtra("url").contains("/coupon/index")){
                        urlParam +="?comehere=coupon";
                    }else if(getIntent().getStringExtra("url").contains("/bonus/index")) {
                        urlParam += "?comehere=dInvest";
                    }else if(getIntent().getStringExtra("url").contains("/money_coupon/index")){
                    	urlParam +="?comehere=moneyCoupon";
                    }


                    LaunchSelf(mContext,urlParam,"");

                }
            }, "常见问题");
        }

        // Tapping the card overlay or its cancel button hides the view and both of its inner
        // parts.
        mCardVolumeView = (CardVolumeView) findViewById(R.id.card_volume_view);
        mCardVolumeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCardVolumeView.setVisibility(View.GONE);
                mCardVolumeView.mMainBody.setVisibility(View.GONE);
                mCardVolumeView.mAperture.setVisibility(View.GONE);
            }
        });
        mCardVolumeView.mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCardVolumeView.setVisibility(View.GONE);
                mCardVolumeView.mMainBody.setVisibility(View.GONE);
                mCardVolumeView.mAperture.setVisibility(View.GONE);
            }
        });

        // The dialog is cancelable, and cancelling it stops the page load.
        mReadingProgress = new CircleProgressDialog(this, R.style.loading_dialog);
        if (mReadingProgress != null) {
            mReadingProgress.setMessage("正在加载，请稍候...");
            mReadingProgress.setCancelable(true);
            mReadingProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    mWebView.stopLoading();
                }
            });
        }

        mWebView = (WebView) findViewById(R.id.webview);
        // Records each starting URL into mCurUrl and dismisses the loading dialog when a page
        // finishes.
        mWebView.setWebViewClient(new WebViewClientImpl(WebViewActivity.this) {    //设置Web视图
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mCurUrl = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mReadingProgress != null) {
                    mReadingProgress.dismiss();
                    mReadingProgress = null;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        //网页加载进度
        WebChromeClient wcc = new WebChromeClientImpl(WebViewActivity.this) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // 展示加载进度
                if (newProgress == 100) {
                    if (mReadingProgress != null) {
                        mReadingProgress.dismiss();
                        mReadingProgress = null;
                    }
                }
            }
        };
        mWebView.setWebChromeClient(wcc);
        //不保存密码
        mWebView.getSettings().setSavePassword(false);
        mWebView.getSettings().setJavaScriptEnabled(true);

	    //供JS调用的本地接口
        mWebView.addJavascriptInterface(new Java4Js(), "javaMethod");

        WebSettings settings = mWebView.getSettings();
        userAgent = settings.getUserAgentString();
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // One private app directory serves as the path for the app cache, the database and
        // geolocation.
        String appCacheDir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        LogUtil.log("devlog", "文件路径：" + appCacheDir);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(appCacheDir);
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(appCacheDir);
        settings.setDomStorageEnabled(true);  //开启 DOM storage API 功能
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(appCacheDir);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Without a network the WebView is hidden and the dialog dropped, but initData still
        // issues the load.
        if (!CommonUtils.isNetworkAvailable(this)) {
            CommonUtils.showToast(this, getString(R.string.no_connection));
            mWebView.setVisibility(View.GONE);
            if (mReadingProgress != null) {
                mReadingProgress.dismiss();
                mReadingProgress = null;
            }
        } else {
            mWebView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData() {
        // A missing method extra is null, which is not "post", so it falls to the GET branch.
        method = getIntent().getStringExtra("method");
        mUrl = getIntent().getStringExtra("url");
        // The signed URL replaces the raw one for both GET and POST.
        mUrl = encryUrlToken(mUrl, mContext);
        if (mUrl.contains("hongdou-mall")) {
            licaigouListUrl=mUrl;
        }
        LogUtil.log("mUrl:" + mUrl);
        if("post".equals(method)){
            // The data extra becomes the body through EncodingUtils with the given charset name;
            // no loading dialog is shown on this path.
            byte[] bytes = EncodingUtils.getBytes(getIntent().getStringExtra("data"), "BASE64");
            mWebView.postUrl(mUrl, bytes);
        }else{
            // The loading dialog appears only for GET loads and only if it has not already been
            // dismissed.
            mWebView.loadUrl(mUrl);
            if (mReadingProgress != null) {
                mReadingProgress.show();
            }
        }

    }




    /**
     * 返回键处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with page history goes to goBack, which may hand the choice to page script. Back
        // without history finishes, first relaunching the main screen if home is not set up. Other
        // keys go to super; handled back presses return true.
        boolean canBack = mWebView.canGoBack();
        if (keyCode == KeyEvent.KEYCODE_BACK && canBack) {      //按下返回键且网页可后退
            goBack();              //返回到前一个页面
        } else if (keyCode == KeyEvent.KEYCODE_BACK && !canBack) {
            if (!IxteFenApplication.getInstance().isHomeInited) {
                // 主页尚未初始化时，先启动应用主界面
                Intent mainIntent = new Intent();
                mainIntent = getPackageManager().getLaunchIntentForPackage("com.ixtefen");
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(mainIntent);
            }
            finish();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK acts, and super is still called for every result.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUESTCODE_LICAIGOU_PRE_RECHARGE) {
                mWebView.reload();
            } else if (requestCode == REQUESTCODE_LICAIGOU_AUTH) {
                // Resumes the top-up with the amount saved before the identity screen opened, with
                // this activity as the callback.
                RechargeUtil.startRecharge(mContext, IxteFenApplication.getInstance().getToken(), rechargeMoney, this);
            } else if (requestCode == REQUESTCODE_LICAIGOU_RECHARGE) {
                licaigouInvest();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private String mUrl;
    //url的token值加密
    private String encryUrlToken(String url, Context context) {
        StringBuffer mStringBuffer = new StringBuffer();
        mStringBuffer.append(url);

        StringBuffer signStr = new StringBuffer();
        LogUtil.log("useragent     ","useragent=="+userAgent);
        // An empty user agent leaves mSign as an empty value.
        if(!TextUtils.isEmpty(userAgent)) {
            signStr.append(userAgent).append("demochannel");
            signStr = new StringBuffer(DigestUtil.digest(signStr.toString()));
        }

        //拼接加密后的token参数
        HashMap<String, String> urlData = (HashMap<String, String>) getIntent().getSerializableExtra("urlData");
        RequestParams params = new RequestParams();
        if(urlData != null && urlData.size() > 0) {
            for (Map.Entry entry : urlData.entrySet()) {
                params.put((String) entry.getKey(), (String) entry.getValue());
            }
        }

        params.put("token", IxteFenApplication.getInstance().getToken());
        CommonUtils.addCommonParams(params, context);   //添加公共参数
        //参数转为字符串
        String dataString = params.toString();

        //head的key
        String key = "";
        //head的值
        String head = "";

        String[] dataArray = CryptoUtil.buildSignedParams(dataString);//返回加签名后的数据
        // Element 1 is the key and element 2 the signed data. With one element or fewer, tm stays
        // empty and the unsigned parameter string is sent as data.
        if (dataArray.length > 1) {
            key = dataArray[1];
            dataString = dataArray[2];

            // If key generation throws, tm stays empty and the URL is still built.
            try {
                head = KeyUtil.generateKey(key);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //将三个参数拼接到Url后返回

        if(url.contains("?")){
            mStringBuffer.append("&");
        }else{
            mStringBuffer.append("?");
        }
        mStringBuffer.append("tm=").append(head).append("&data=").append(dataString).append("&mSign=")
                .append(signStr.toString());

        return mStringBuffer.toString().trim();
    }

    /**
     * Same signing as encryUrlToken, but without urlData or mSign. Returns "tm=…&data=…&url=<url>"
     * with the url appended as given, without encoding.
     */
    final String getTmAndDataString(Context context, String url) {
        String mUrl = url;// 跳往的h5url

        RequestParams params = new RequestParams();

        params.put("token", IxteFenApplication.getInstance().getToken());
        CommonUtils.addCommonParams(params, context);
        //参数转为字符串
        String dataString = params.toString();

        //head的key
        String key = "";
        //head的值
        String head = "";

        String[] dataArray = CryptoUtil.buildSignedParams(dataString);

        if (dataArray.length > 1) {

            key = dataArray[1];
            dataString = dataArray[2];
            try {
                head = KeyUtil.generateKey(key);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        StringBuffer sb = new StringBuffer();
        sb.append("tm=").append(head).append("&data=").append(dataString).append("&url=").append(mUrl);

        return sb.toString();
    }
    /**
     * The page replies to nativeGoBackQuitFunc through isGoback: "1" closes the screen, resetting
     * the main index first for invites; anything else steps back in WebView history.
     */
    private class Java4Js {
        @JavascriptInterface
        public void isGoback(String str) {
            if(TextUtils.equals("1",str)){
                if(isInvitei){//判断为邀请好友
                    MainActivity.setIndexInit();
                }
                finish();
            }else{
                mWebView.goBack();
            }
        }
    }
    /**
     * On broadcast_action_jiaxiquan, passes signed tm/data and loginUrl to the page's
     * native_login_callback, then unregisters so the callback runs once.
     */
    final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("broadcast_action_jiaxiquan")) {
                mWebView.loadUrl("javascript: native_login_callback('" + getTmAndDataString(mContext, loginUrl) + "')");
                unregisterBroadcast();
            }
        }
    };
    String loginUrl;
    public void unregisterBroadcast() {
        if (broadcastReceiver != null)
            unregisterReceiver(broadcastReceiver);
    }

    /**
     * With history, the question button is shown again for those URLs, and pages whose URL
     * contains the checked host path step back directly. Otherwise the page script's
     * nativeGoBackQuitFunc decides and answers through javaMethod.isGoback. Without history the
     * screen finishes.
     */
    final void goBack() {
        LogUtil.log("devlog", "####.isHomeInited:" + IxteFenApplication.getInstance().isHomeInited);
        if (mWebView.canGoBack()) {
            if(!TextUtils.isEmpty(getIntent().getStringExtra("url")) && getIntent().getStringExtra("url").contains("showRightQuestionImage")){
                mTitleView.setRightVisiable(true);
            }
            if (mCurUrl.contains("mp.weixin.qq.com/")) {
                //微信页面直接跳转上一页
                mWebView.goBack();
                return;
            }
            mWebView.loadUrl("javascript:nativeGoBackQuitFunc()");
        } else {
            if(isInvitei){//判断为邀请好友
                MainActivity.setIndexInit();
            }
            finish();
        }
    }

    /**
     * Maps the keys title, icon, url and msg onto share fields and ignores other keys. A null or
     * empty map returns null, which both share methods ignore.
     */
    public ShareBean getBean(Map<String, String> map) {
        ShareBean shareBean = null;
        String key = "";
        String value = "";
        if (map != null && map.size() > 0) {
            shareBean = new ShareBean();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                key = entry.getKey();
                value = entry.getValue();
                LogUtil.log("devlog", "===>key:" + key + "   value:" + value);
                if ("title".equals(key)) {
                    shareBean.invite_share_title = value;
                } else if ("icon".equals(key)) {
                    shareBean.invite_share_icon = value;
                } else if ("url".equals(key)) {
                    shareBean.invite_share_url = value;
                } else if ("msg".equals(key)) {
                    shareBean.invite_share_msg = value;
                }
            }
        }
        return shareBean;
    }

    /**
     * Fills a default message, then URL-decodes all four fields in place, so "a%20b+c" becomes "a
     * b c". Any exception, including one from a null field, stops decoding of the fields after it,
     * and the popup still shows.
     */
    public void showShare(ShareBean shareBean) {

        if (shareBean != null) {
            if (CommonUtils.isEmpty(shareBean.invite_share_msg)) {
                shareBean.invite_share_msg = "星果钱包欢迎您";
            }
            try {
                shareBean.invite_share_msg = URLDecoder.decode(shareBean.invite_share_msg, "utf-8");
                shareBean.invite_share_title = URLDecoder.decode(shareBean.invite_share_title, "utf-8");
                shareBean.invite_share_url = URLDecoder.decode(shareBean.invite_share_url, "utf-8");
                shareBean.invite_share_icon = URLDecoder.decode(shareBean.invite_share_icon, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.log("e:" + e);
            }
            new SharePopupWindow((Activity) mContext, shareBean).showAtLocation(mWebView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
        }
    }
    /**
     * Same as showShare but without decoding; the title bar share icon uses it with the bean from
     * the intent.
     */
    public void showShare1(ShareBean shareBean) {

        if (shareBean != null) {
            if (CommonUtils.isEmpty(shareBean.invite_share_msg)) {
                shareBean.invite_share_msg = "星果钱包欢迎您";
            }
            new SharePopupWindow((Activity) mContext, shareBean).showAtLocation(mWebView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
        }
    }
    /**
     * Sends the page's getShareResult a string such as "channel=<result>&token=<token>", wrapped
     * in single quotes as a JS literal.
     */
    public void shareResult(String strResult) {
        StringBuilder sb = new StringBuilder();
        sb.append("channel=").append(strResult).append("&token=").append(IxteFenApplication.getInstance().getToken());
        mWebView.loadUrl("javascript:getShareResult('" + sb.toString() + "')");
    }

    /**
     * The shortfall is amount minus use_money. It is topped up at two decimals when above 1, and
     * at 1.00 otherwise. For example, 100 and 30.5 give 69.50, while 100 and 99.6 give 0.4, so
     * 1.00. Nothing is shown without an account bean.
     */
    public void showRechargeDialog(String amount1) {
        final AccountBean bean = ((IxteFenApplication) getApplication()).getAccountBean();
        Double amount = Double.parseDouble(amount1);
        if (bean != null) {
            String use_money = bean.use_money;
            rechargeMoney  = (amount - Double.parseDouble(use_money))>1 ? mDf_2.format(amount - Double.parseDouble(use_money)) : "1.00";
            DialogUtil.showConfirmDialog(mContext, getString(R.string.purchase_no_money_dialog_title),
                    getString(R.string.purchase_no_money_dialog_msg, use_money, mDf_2.format(amount)),
                    getString(R.string.purchase_no_money_dialog_btn, rechargeMoney), "", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unverified users go to identity checking first; onActivityResult
                            // with code 17 then starts the same top-up.
                            if (!IxteFenApplication.getInstance().isIdentityVerified()) {
                                showAuthDialog(rechargeMoney);
                            } else {
                                RechargeUtil.startRecharge(mContext, IxteFenApplication.getInstance().getToken(), rechargeMoney, WebViewActivity.this);
                            }
                        }
                    }, null, true, new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {

                        }
                    });
        }
    }

    /**
     * Opens IdentityActivity with the token, from "4" and the money; the result returns as
     * REQUESTCODE_LICAIGOU_AUTH.
     */
    final void showAuthDialog(final String money) {
        DialogUtil.showConfirmDialog(mContext, "",
                getString(R.string.purchase_finance_dialog_auth_info),
                getString(R.string.purchase_finance_dialog_auth_btn),
                "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(mContext, IdentityActivity.class);
                        i.putExtra("token", IxteFenApplication.getInstance().getToken());
                        i.putExtra("from", "4");
                        i.putExtra("money", money);
                        ((Activity) mContext).startActivityForResult(i, REQUESTCODE_LICAIGOU_AUTH);
                    }
                }, null, true, new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                    }
                });
    }

    /**
     * Reads money, investProjectId, orderSn, awardTitle and awardPrice from mCurUrl, so it must
     * run while the investment page is current. On success it attaches licaigouListUrl, opens the
     * result screen and finishes; on failure it toasts the server message or a default.
     */
    final void licaigouInvest() {
        InvestApi api = new InvestApi();
        api.submitInvest(mContext,
                CommonUtils.getUrlParam(mCurUrl, "money"),
                CommonUtils.getUrlParam(mCurUrl, "investProjectId"),
                CommonUtils.getUrlParam(mCurUrl, "orderSn"),
                CommonUtils.getUrlParam(mCurUrl, "awardTitle"),
                CommonUtils.getUrlParam(mCurUrl, "awardPrice"),
                new PresenterCallback() {
                    @Override
                    public <T> void onSuccess(T bean) {
                        HuanlesongInvestBean Bean = (HuanlesongInvestBean) bean;
                        Bean.licaigouListUrl = licaigouListUrl;
                        Intent intent = new Intent(mContext, HuanlesongInvestResultActivity.class);
                        intent.putExtra("LicaigouInvestBean", Bean);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public <T> void onFail(T data) {
                        BaseBean licaigouInvestBean = (BaseBean) data;
                        if (licaigouInvestBean != null && !TextUtils.isEmpty(licaigouInvestBean.getRespErrorMsg())) {
                            CommonUtils.showToast(mContext, licaigouInvestBean.getRespErrorMsg());
                        } else {
                            CommonUtils.showToast(mContext, "投资失败，请重试");
                        }
                    }
                });
    }

    @Override
    public <T> void rechargeSuccess(T money) {
        // Both top-up routes end here: the account is refreshed, then the investment is submitted.
        IxteFenApplication.getInstance().refreshAccountInfo();
        licaigouInvest();
    }

    /**
     * A failed top-up takes no action, and the user stays on the page.
     */
    @Override
    public <T> void rechargeFail(T errorName, Integer errorCode) {
    }
}
