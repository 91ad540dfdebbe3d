/*
 * Shows the signed-in user's fund record as a server page in a WebView, filtered by one of six
 * record types picked from a menu under the title bar. On start, and on each menu tap, it checks
 * the network, then either shows the no-record layout or builds a URL with encryUrlToken and loads
 * it. encryUrlToken turns the current urlData entries, the application's token and common
 * parameters into encrypted query values, and signs the WebView's user agent. The shared
 * mReadingProgress dialog is created when a page starts loading and dismissed when it finishes,
 * fails or the network is down.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.util.CryptoUtil;
import com.ixtefen.util.EncryptUtil;
import com.ixtefen.util.LogUtil;
import com.ixtefen.util.SignUtil;
import com.ixtefen.util.UrlConfig;
import com.ixtefen.view.customviews.CircleProgressDialog;
import com.ixtefen.view.customviews.WalletTitleView;

import java.util.HashMap;
import java.util.Map;

/**
 * Screen for the fund record; it handles taps on the six filter items of the title menu itself.
 */
public class FundRecordActivity extends BaseActivity implements View.OnClickListener {

    private WalletTitleView mTitle;
    /**
     * Layout shown in place of the WebView when there is no network connection.
     */
    private LinearLayout mLayNoRecord;
    /**
     * Menu layout inflated in initViews and handed to the title view; it holds the six filter
     * TextViews.
     */
    private LinearLayout mLinearLayout;
    /**
     * Labels for the title menu, read from the title_menu string array and passed to the title
     * view with the inflated menu layout.
     */
    private String[] mMenuStrings;
    private TextView mTvAll;
    private TextView mTvRecharge;
    private TextView mTvWithdrawCash;
    private TextView mTvBuy;
    private TextView mTvRedeem;
    private TextView mTvIncome;
    /**
     * Token taken from the starting intent in initData; encryUrlToken reads the token from the
     * application instance, not from this field.
     */
    private String mToken;
    /**
     * Set in setLayoutById and passed to encryUrlToken, which hands it to
     * CommonUtils.addCommonParams; it is null until setLayoutById has run.
     */
    private Context mContext;
    /**
     * Last URL built by encryUrlToken and loaded into the WebView.
     */
    private String mUrl;
    /**
     * Loading dialog shared by the WebView callbacks, initData and onClick; every path that
     * dismisses it also sets it to null, so a null value means no dialog is showing.
     */
    protected CircleProgressDialog mReadingProgress;
    /**
     * User agent of the WebView, captured in initViews; encryUrlToken signs it, and it must be set
     * before the first URL is built or the signature stays empty.
     */
    private String userAgent;
    /**
     * Query values for the next URL; callers clear it and put a single "type" entry before each
     * call to encryUrlToken.
     */
    private HashMap<String, String> urlData = new HashMap<>();

    /**
     * Stores this activity as mContext before returning the layout, so the context is ready before
     * any URL is built.
     */
    @Override
    public int setLayoutById() {
        mContext = this;
        return R.layout.activity_fund_record;
    }

    /**
     * Returns null because the layout is given by resource id in setLayoutById.
     */
    @Override
    public View setLayoutByView() {
        return null;
    }

    /**
     * Finds the views, sets up the title and its filter menu, configures the WebView callbacks and
     * records the user agent used later for signing.
     */
    @Override
    public void initViews() {
        mTitle = (WalletTitleView) findViewById(R.id.title);
        mLayNoRecord = (LinearLayout) findViewById(R.id.manage_bank_cards_no_cards);
        // Inflated with no parent; the title view receives it through setTopMenuVisibility.
        mLinearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.title_menu, null);
        mTvAll = (TextView) mLinearLayout.findViewById(R.id.tv_all);
        mTvRecharge = (TextView) mLinearLayout.findViewById(R.id.tv_recharge);
        mTvWithdrawCash = (TextView) mLinearLayout.findViewById(R.id.tv_withdraw_cash);
        mTvBuy = (TextView) mLinearLayout.findViewById(R.id.tv_buy);
        mTvRedeem = (TextView) mLinearLayout.findViewById(R.id.tv_redeem);
        mTvIncome = (TextView) mLinearLayout.findViewById(R.id.tv_income);

        mWebView = (WebView) findViewById(R.id.webview);
        mMenuStrings = getResources().getStringArray(R.array.title_menu);

        mTitle.setTitle(getString(R.string.fund_record_title));
        mTitle.setLeftClickListener(new FundRecordActivity.TitleLeftOnClickListener());
        mTitle.setTopMenuVisibility(getString(R.string.fund_record_select), mMenuStrings, mLinearLayout);
        // Index 0 matches the "type" value 0 that initData loads first, so the title and the page
        // start on the same filter.
        mTitle.changeTitle(0);

        // The client drives the loading dialog: it is shown when a page starts, and removed when
        // the page finishes or fails.
        mWebView.setWebViewClient(new WebViewClient() {
            // Returning true without loading anything keeps the WebView on the URL this activity
            // loaded; links tapped inside the page do not navigate.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

            // Cancelling the handler stops the load when the certificate check fails, so the page
            // is not shown.
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError ssl) {
                handler.cancel();
            }

            // Creates the loading dialog only if none exists, so a page that starts again while
            // one is showing does not stack a second dialog.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // With no network the page cannot load, so any dialog still showing is dismissed
                // instead of waiting for onPageFinished.
                if (!CommonUtils.isNetworkConnected(FundRecordActivity.this)) {// 判断是否有网络
                    if (mReadingProgress != null) {
                        mReadingProgress.dismiss();
                        mReadingProgress = null;
                    }
                } else {
                    if (mReadingProgress == null) {
                        mReadingProgress = new CircleProgressDialog(FundRecordActivity.this, R.style.loading_dialog);
                        mReadingProgress.setMessage("正在加载，请稍候...");
                        // The dialog can be cancelled with back; its cancel listener below then
                        // stops the WebView load as well.
                        mReadingProgress.setCancelable(true);
                        mReadingProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                mWebView.stopLoading();
                            }
                        });
                        mReadingProgress.show();
                    }
                }
            }

            // Dismisses and clears the dialog so the next onPageStarted creates a fresh one.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mReadingProgress != null) {
                    mReadingProgress.dismiss();
                    mReadingProgress = null;
                }
            }

            // Also dismisses the dialog on a load error, because onPageFinished may not be the
            // only callback that ends a failed load.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (mReadingProgress != null) {
                    mReadingProgress.dismiss();
                    mReadingProgress = null;
                }
            }
        });
        // JavaScript is on so the record page can run its scripts.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Read here, after the WebView exists, because encryUrlToken signs this string; if it
        // comes back empty, mSign stays an empty string.
        userAgent = mWebView.getSettings().getUserAgentString();
        // The activity is the click listener for all six filter items; onClick tells them apart by
        // view id.
        mTvAll.setOnClickListener(this);
        mTvRecharge.setOnClickListener(this);
        mTvWithdrawCash.setOnClickListener(this);
        mTvBuy.setOnClickListener(this);
        mTvRedeem.setOnClickListener(this);
        mTvIncome.setOnClickListener(this);
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Loads the default "all" filter (type 0) at start, or shows the no-record layout when the
     * network is down.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        // The intent token is only stored; with no intent, a log line carries the class name and
        // the load goes ahead.
        if (intent != null) {
            mToken = intent.getStringExtra("token");
        } else {
            LogUtil.log(mClassName + "--intent is null!");
        }

        // No network: shows a toast, hides the WebView and shows the no-record layout, and
        // dismisses any leftover dialog.
        if (!CommonUtils.isNetworkConnected(this)) {
            CommonUtils.showToast(this, getString(R.string.no_connection));
            mWebView.setVisibility(View.GONE);
            mLayNoRecord.setVisibility(View.VISIBLE);
            if (mReadingProgress != null) {
                mReadingProgress.dismiss();
                mReadingProgress = null;
            }
        } else {
            mWebView.setVisibility(View.VISIBLE);
            mLayNoRecord.setVisibility(View.GONE);
            // The base URL plus "/account/log" has no "?", so encryUrlToken adds "?" before its
            // parameters.
            StringBuffer url = new StringBuffer();
            url.append(UrlConfig.getBaseUrl()).append("/account/log");
            // Clearing first keeps values from an earlier call out of the new request; only "type"
            // is sent from this map.
            urlData.clear();
            urlData.put("type", 0 + "");
            // Builds the signed, encrypted URL from urlData, the application token and the common
            // parameters.
            mUrl = encryUrlToken(url.toString(), mContext);
            mWebView.loadUrl(mUrl);
            // Shows the dialog only if one already exists; otherwise onPageStarted creates and
            // shows it when the load begins.
            if (mReadingProgress != null) {
                mReadingProgress.show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Returns url followed by tm, data and mSign query parameters. For example, with url ending in
     * "/account/log" and urlData {type=3}, the params hold type=3, the token and the common
     * params; data and tm come from CryptoUtil and EncryptUtil, and the result is url + "?tm=" +
     * tm + "&data=" + data + "&mSign=" + mSign.
     */
    private String encryUrlToken(String url, Context context) {
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append(url);
        // url签名
        String mSign = "";
        // The signature covers only the user agent with a fixed suffix, not the query data; an
        // empty user agent leaves mSign empty.
        if (!TextUtils.isEmpty(userAgent)) {
            mSign = SignUtil.sign(userAgent + "melnetec");
        }
        // url加密
        RequestParams requestParams = new RequestParams();
        // Copies every urlData entry into the request params; an empty or null map adds nothing,
        // and the token and common params are still added.
        if (urlData != null && urlData.size() > 0) {
            for (Map.Entry<String, String> entry : urlData.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                requestParams.put(key, value);
            }
        }
        // The token comes from the application instance, so it reflects the current login and not
        // the intent extra in mToken.
        requestParams.put("token", IxteFenApplication.getInstance().getToken());
        // Adds the app-wide common parameters, which need the context stored in mContext.
        CommonUtils.addCommonParams(requestParams, context);

        // The params' string form is the plain data; it is sent as is unless CryptoUtil returns a
        // longer result.
        String data = requestParams.toString();
        String tm = "";
        // buildSignedParams returns an array; index 1 is taken as a key, and index 2 replaces the
        // data.
        String[] result = CryptoUtil.buildSignedParams(data);
        // With an array of one element or fewer, tm stays empty and data stays the plain params
        // string.
        if (result.length > 1) {
            String key = result[1];
            data = result[2];
            // If encrypting the key throws, the stack trace is printed and tm stays an empty
            // string, so the URL is still built and loaded.
            try {
                tm = EncryptUtil.encryptKey(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Picks "&" when the base URL already has a query string and "?" otherwise, so the new
        // parameters extend it correctly.
        if (url.contains("?")) {
            urlBuffer.append("&");
        } else {
            urlBuffer.append("?");
        }
        // The values are appended as they come back from the crypto and sign helpers.
        urlBuffer.append("tm=").append(tm).append("&data=").append(data)
                .append("&mSign=").append(mSign);
        // Trim removes leading and trailing whitespace from the whole URL before it is loaded.
        return urlBuffer.toString().trim();
    }


    /**
     * Back arrow in the title bar; closes the screen.
     */
    public class TitleLeftOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    /**
     * Listener that closes the screen when clicked.
     */
    public class TitleRightOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    /**
     * Each of the six cases does the same steps for its own index n from 0 to 5: it sets title
     * index n, gives the tapped item white text on a red background and the other five black text
     * on a gray border, then loads "/account/log" with type=n or shows the no-record layout when
     * offline. For example, tapping tv_buy sets title 3 and sends type=3.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The "all" filter repeats the initData load with type 0.
            case R.id.tv_all:
                mTitle.changeTitle(0);
                mTvAll.setTextColor(getResources().getColor(R.color.white));
                mTvRecharge.setTextColor(getResources().getColor(R.color.black));
                mTvWithdrawCash.setTextColor(getResources().getColor(R.color.black));
                mTvBuy.setTextColor(getResources().getColor(R.color.black));
                mTvRedeem.setTextColor(getResources().getColor(R.color.black));
                mTvIncome.setTextColor(getResources().getColor(R.color.black));
                mTvAll.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_red));
                mTvRecharge.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                mTvWithdrawCash.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                mTvBuy.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                mTvRedeem.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                mTvIncome.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                // The network is checked again on every tap, so a connection lost after start
                // shows the no-record layout instead of a failed page.
                if (!CommonUtils.isNetworkConnected(FundRecordActivity.this)) {
                    CommonUtils.showToast(this, getString(R.string.no_connection));
                    mWebView.setVisibility(View.GONE);
                    mLayNoRecord.setVisibility(View.VISIBLE);
                    if (mReadingProgress != null) {
                        mReadingProgress.dismiss();
                        mReadingProgress = null;
                    }
                } else {
                    mWebView.setVisibility(View.VISIBLE);
                    mLayNoRecord.setVisibility(View.GONE);
                    StringBuffer url = new StringBuffer();
                    url.append(UrlConfig.getBaseUrl()).append("/account/log");
                    // Clearing before putting keeps the map to this one "type" entry for
                    // encryUrlToken.
                    urlData.clear();
                    urlData.put("type", 0 + "");
                    mUrl = encryUrlToken(url.toString(), mContext);
                    mWebView.loadUrl(mUrl);
                    if (mReadingProgress != null) {
                        mReadingProgress.show();
                    }
                }
                break;
            // Recharge filter: index 1 and type 1.
            case R.id.tv_recharge:
                mTitle.changeTitle(1);
                mTvRecharge.setTextColor(getResources().getColor(R.color.white));
                mTvAll.setTextColor(getResources().getColor(R.color.black));
                mTvWithdrawCash.setTextColor(getResources().getColor(R.color.black));
                mTvBuy.setTextColor(getResources().getColor(R.color.black));
                mTvRedeem.setTextColor(getResources().getColor(R.color.black));
                mTvIncome.setTextColor(getResources().getColor(R.color.black));
                mTvRecharge.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_red));
                mTvAll.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                mTvWithdrawCash.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                mTvBuy.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                mTvRedeem.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                mTvIncome.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                if (!CommonUtils.isNetworkConnected(FundRecordActivity.this)) {
                    CommonUtils.showToast(this, getString(R.string.no_connection));
                    mWebView.setVisibility(View.GONE);
                    mLayNoRecord.setVisibility(View.VISIBLE);
                    if (mReadingProgress != null) {
                        mReadingProgress.dismiss();
                        mReadingProgress = null;
                    }
                } else {
                    mWebView.setVisibility(View.VISIBLE);
                    mLayNoRecord.setVisibility(View.GONE);
                    StringBuffer url = new StringBuffer();
                    url.append(UrlConfig.getBaseUrl()).append("/account/log");
                    urlData.clear();
                    urlData.put("type", 1 + "");
                    mUrl = encryUrlToken(url.toString(), mContext);
                    mWebView.loadUrl(mUrl);
                    if (mReadingProgress != null) {
                        mReadingProgress.show();
                    }
                }
                break;
            // Withdraw-cash filter: index 2 and type 2.
            case R.id.tv_withdraw_cash:
                mTitle.changeTitle(2);
                mTvWithdrawCash.setTextColor(getResources().getColor(R.color.white));
                mTvAll.setTextColor(getResources().getColor(R.color.black));
                mTvRecharge.setTextColor(getResources().getColor(R.color.black));
                mTvBuy.setTextColor(getResources().getColor(R.color.black));
                mTvRedeem.setTextColor(getResources().getColor(R.color.black));
                mTvIncome.setTextColor(getResources().getColor(R.color.black));
                mTvWithdrawCash.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_red));
                mTvAll.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                mTvRecharge.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                mTvBuy.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                mTvRedeem.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                mTvIncome.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                if (!CommonUtils.isNetworkConnected(FundRecordActivity.this)) {
                    CommonUtils.showToast(this, getString(R.string.no_connection));
                    mWebView.setVisibility(View.GONE);
                    mLayNoRecord.setVisibility(View.VISIBLE);
                    if (mReadingProgress != null) {
                        mReadingProgress.dismiss();
                        mReadingProgress = null;
                    }
                } else {
                    mWebView.setVisibility(View.VISIBLE);
                    mLayNoRecord.setVisibility(View.GONE);
                    StringBuffer url = new StringBuffer();
                    url.append(UrlConfig.getBaseUrl()).append("/account/log");
                    urlData.clear();
                    urlData.put("type", 2 + "");
                    mUrl = encryUrlToken(url.toString(), mContext);
                    mWebView.loadUrl(mUrl);
                    if (mReadingProgress != null) {
                        mReadingProgress.show();
                    }
                }
                break;
            // Buy filter: index 3 and type 3.
            case R.id.tv_buy:
                mTitle.changeTitle(3);
                mTvBuy.setTextColor(getResources().getColor(R.color.white));
                mTvAll.setTextColor(getResources().getColor(R.color.black));
                mTvRecharge.setTextColor(getResources().getColor(R.color.black));
                mTvWithdrawCash.setTextColor(getResources().getColor(R.color.black));
                mTvRedeem.setTextColor(getResources().getColor(R.color.black));
                mTvIncome.setTextColor(getResources().getColor(R.color.black));
                mTvBuy.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_red));
                mTvAll.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                mTvRecharge.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                mTvWithdrawCash.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                mTvRedeem.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                mTvIncome.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                if (!CommonUtils.isNetworkConnected(FundRecordActivity.this)) {
                    CommonUtils.showToast(this, getString(R.string.no_connection));
                    mWebView.setVisibility(View.GONE);
                    mLayNoRecord.setVisibility(View.VISIBLE);
                    if (mReadingProgress != null) {
                        mReadingProgress.dismiss();
                        mReadingProgress = null;
                    }
                } else {
                    mWebView.setVisibility(View.VISIBLE);
                    mLayNoRecord.setVisibility(View.GONE);
                    StringBuffer url = new StringBuffer();
                    url.append(UrlConfig.getBaseUrl()).append("/account/log");
                    urlData.clear();
                    urlData.put("type", 3 + "");
                    mUrl = encryUrlToken(url.toString(), mContext);
                    mWebView.loadUrl(mUrl);
                    if (mReadingProgress != null) {
                        mReadingProgress.show();
                    }
                }
                break;
            // Redeem filter: index 4 and type 4.
            case R.id.tv_redeem:
                mTitle.changeTitle(4);
                mTvRedeem.setTextColor(getResources().getColor(R.color.white));
                mTvAll.setTextColor(getResources().getColor(R.color.black));
                mTvRecharge.setTextColor(getResources().getColor(R.color.black));
                mTvWithdrawCash.setTextColor(getResources().getColor(R.color.black));
                mTvBuy.setTextColor(getResources().getColor(R.color.black));
                mTvIncome.setTextColor(getResources().getColor(R.color.black));
                mTvRedeem.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_red));
                mTvAll.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                mTvRecharge.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                mTvWithdrawCash.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                mTvBuy.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                mTvIncome.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                if (!CommonUtils.isNetworkConnected(FundRecordActivity.this)) {
                    CommonUtils.showToast(this, getString(R.string.no_connection));
                    mWebView.setVisibility(View.GONE);
                    mLayNoRecord.setVisibility(View.VISIBLE);
                    if (mReadingProgress != null) {
                        mReadingProgress.dismiss();
                        mReadingProgress = null;
                    }
                } else {
                    mWebView.setVisibility(View.VISIBLE);
                    mLayNoRecord.setVisibility(View.GONE);
                    StringBuffer url = new StringBuffer();
                    url.append(UrlConfig.getBaseUrl()).append("/account/log");
                    urlData.clear();
                    urlData.put("type", 4 + "");
                    mUrl = encryUrlToken(url.toString(), mContext);
                    mWebView.loadUrl(mUrl);
                    if (mReadingProgress != null) {
                        mReadingProgress.show();
                    }
                }
                break;
            // Income filter: index 5 and type 5.
            case R.id.tv_income:
                mTitle.changeTitle(5);
                mTvIncome.setTextColor(getResources().getColor(R.color.white));
                mTvAll.setTextColor(getResources().getColor(R.color.black));
                mTvRecharge.setTextColor(getResources().getColor(R.color.black));
                mTvWithdrawCash.setTextColor(getResources().getColor(R.color.black));
                mTvBuy.setTextColor(getResources().getColor(R.color.black));
                mTvRedeem.setTextColor(getResources().getColor(R.color.black));
                mTvIncome.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_red));
                mTvAll.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                mTvRecharge.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                mTvWithdrawCash.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                mTvBuy.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                mTvRedeem.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_border_gray));
                if (!CommonUtils.isNetworkConnected(FundRecordActivity.this)) {
                    CommonUtils.showToast(this, getString(R.string.no_connection));
                    mWebView.setVisibility(View.GONE);
                    mLayNoRecord.setVisibility(View.VISIBLE);
                    if (mReadingProgress != null) {
                        mReadingProgress.dismiss();
                        mReadingProgress = null;
                    }
                } else {
                    mWebView.setVisibility(View.VISIBLE);
                    mLayNoRecord.setVisibility(View.GONE);
                    StringBuffer url = new StringBuffer();
                    url.append(UrlConfig.getBaseUrl()).append("/account/log");
                    urlData.clear();
                    urlData.put("type", 5 + "");
                    mUrl = encryUrlToken(url.toString(), mContext);
                    mWebView.loadUrl(mUrl);
                    if (mReadingProgress != null) {
                        mReadingProgress.show();
                    }
                }
                break;
        }
    }

    /**
     * Page view for the records; set in initViews and used by the callbacks, loads and key
     * handling.
     */
    WebView mWebView;

    /**
     * Prefix for this activity's log lines.
     */
    private static final String mClassName = "FundRecordActivity";

    /**
     * With the back key and WebView history present, the screen is closed and the key is consumed;
     * in every other case the superclass handles the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Steps back in the WebView history when there is any, and closes the screen otherwise.
     */
    private void goBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }
}
