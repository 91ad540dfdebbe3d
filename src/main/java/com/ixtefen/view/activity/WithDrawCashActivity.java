/*
 * Runs a wallet screen with two tabs: one withdraws cash to a bank card, and the other shows a
 * credit-card repayment page in an embedded WebView. initData reads the card, balance, tip and fee
 * details from the launching Intent and renders them through showWithDrawData. Reselecting the
 * withdraw tab asks WealthPresenter to reload the same data, which returns through getDataSuccess
 * and is rendered again. initPresenter asks WithDrawCashPresenter for the repayment start URL,
 * which getRepaymentUrlSuccess loads into the web view. The tab clicks, back handling and page
 * callbacks all read mCurStatus to know which tab is showing.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.Cash_info;
import com.ixtefen.bean.WalletCreditCardBean;
import com.ixtefen.bean.WealthBean;
import com.ixtefen.bean.WithDrawCashBean;
import com.ixtefen.bean.WithDrawCashUrlParameBean;
import com.ixtefen.presenter.WealthPresenter;
import com.ixtefen.presenter.WithDrawCashPresenter;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.util.LogUtil;
import com.ixtefen.util.UrlConfig;
import com.ixtefen.view.customviews.CircleProgressDialog;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.interfaces.GetRepaymentUrlView;
import com.ixtefen.view.interfaces.IWealthView;
import com.ixtefen.view.interfaces.WithDrawCashView;

/**
 * Acts as its own click listener and as the callback view for both presenters, so every presenter
 * result arrives in one of the overridden methods below.
 */
public class WithDrawCashActivity extends BaseActivity implements View.OnClickListener, GetRepaymentUrlView, IWealthView,
        WithDrawCashView {


    WalletTitleView mTitle;
    private ImageView mImBankIcon;
    private TextView mTvBankNameAndNum;
    private TextView mTvbalance;
    EditText mEtMoney;
    ImageView mIvClose;
    private TextView mTip;
    private Button mBtNext;
    TextView mTextV_withdraw_all;

    @Override
    public View setLayoutByView() {
        return null;
    }

    String mMoney;

    String mH5Title;
    private String mBankCardNo;
    private String mBankName;
    private String mBankShortName;
    private String mAvailableMoney;
    private String mCashTip;
    private WalletCreditCardBean mCreditCardBean;
    private View mLayout_tab_withdraw;
    private View mLayout_tab_repayment;
    private View mView_withdraw;
    private LinearLayout mLayout_webview;
    private TextView mTextV_withDrwa_amount;
    private WebView mWebView_repayment;
    private String mToken;

    /**
     * mContext is assigned here because initViews builds the WebView with it and later callbacks
     * also use it.
     */
    @Override
    public int setLayoutById() {
        mContext = this;
        return R.layout.activity_withdraw_cash;
    }


    @Override
    public void initViews() {
        mTitle = (WalletTitleView) findViewById(R.id.title);
        mImBankIcon = (ImageView) findViewById(R.id.im_withdraw_cash_bank_icon);
        mTvBankNameAndNum = (TextView) findViewById(R.id.tv_withdraw_cash_bank_name_and_num);
        mTvbalance = (TextView) findViewById(R.id.tv_withdraw_cash_balance);
        mEtMoney = (EditText) findViewById(R.id.et_withdraw_cash_money);
        mIvClose = (ImageView) findViewById(R.id.iv_clear);
        mTip = (TextView) findViewById(R.id.tv_tip);
        mTextV_withDrwa_amount = (TextView) findViewById(R.id.TextV_withDrwa_amount);
        mBtNext = (Button) findViewById(R.id.bt_withdraw_cash_next_step);
        mTextV_withdraw_all = (TextView) findViewById(R.id.TextV_withdraw_all);
        mLayout_tab_withdraw = findViewById(R.id.layout_tab_withdraw);
        mLayout_tab_repayment = findViewById(R.id.layout_tab_repayment);
        mView_withdraw = findViewById(R.id.scroll_view);
        mLayout_webview = (LinearLayout) findViewById(R.id.layout_webview);
        // The repayment WebView is built in code and added to mLayout_webview. addNewWebview later
        // replaces it in the same container, so code must read the field each time instead of
        // holding an older instance.
        mWebView_repayment = new WebView(mContext);
        mLayout_webview.addView(mWebView_repayment, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        initWebView(mWebView_repayment);
        mBtNext.setOnClickListener(this);

        mTitle.setTitle(getString(R.string.withdraw_cash_title));
        mTitle.setLeftClickListener(new TitleLeftOnClickListener());
        // The right button's action is not fixed: TitleRightOnClickListener either opens the
        // records page or resets the repayment page, depending on web view history.
        mTitle.setRightClickListener(new TitleRightOnClickListener(), "提现记录");
        mEtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Moving the cursor to the end after every change keeps new digits appended at the
                // end, even after text is set from code.
                mEtMoney.setSelection(s.length());
                // Spaces are stripped before the check, so text made only of spaces counts as
                // empty: the next button is disabled and the withdraw-all link shows instead of
                // the clear icon.
                String data = getData(mEtMoney);
                if (!CommonUtils.isEmpty(data) && data.length() > 0) {
                    setNextBtnState(true);
                } else {
                    setNextBtnState(false);
                }

                if (!CommonUtils.isEmpty(data)) {
                    mIvClose.setVisibility(View.VISIBLE);
                    mTextV_withdraw_all.setVisibility(View.INVISIBLE);
                } else {
                    mIvClose.setVisibility(View.INVISIBLE);
                    mTextV_withdraw_all.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // mMoney is only overwritten by non-empty text, so after the field is cleared it
                // still holds the previous amount; by then onTextChanged has disabled the next
                // button.
                String data = getData(mEtMoney);
                if (!CommonUtils.isEmpty(data)) {
                    mMoney = data;
                }

                // allow at most two decimal places and no leading dot
                String temp = s.toString();
                // Worked cases: "12.345" has the dot at 2 and 3 digits after it, so delete(5,6)
                // leaves "12.34". ".5" has the dot at 0, so delete(0,1) leaves "5". Each deletion
                // fires the watcher again with the shorter text.
                int posDot = temp.indexOf(".");
                if (posDot >= 0) {
                    if (temp.length() - posDot - 1 > 2) {
                        s.delete(posDot + 3, posDot + 4);
                    } else if (posDot == 0) {
                        s.delete(posDot, posDot + 1);
                    }
                }
            }
        });

        mEtMoney.setFocusable(true);
        mEtMoney.setFocusableInTouchMode(true);
        mEtMoney.requestFocus();

        // While the field has focus, the clear icon follows whether it has text; when focus is
        // lost, the icon is always hidden.
        mEtMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // 此处为得到焦点时的处理内容
                    if (!CommonUtils.isEmpty(mEtMoney.getText().toString())) {
                        mIvClose.setVisibility(View.VISIBLE);
                    } else {
                        mIvClose.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // 此处为失去焦点时的处理内容
                    mIvClose.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The next button starts disabled and is only enabled once the amount field has non-space
        // text.
        setNextBtnState(false);
        mIvClose.setOnClickListener(this);
        mTextV_withdraw_all.setOnClickListener(this);
        mLayout_tab_withdraw.setOnClickListener(this);
        mLayout_tab_repayment.setOnClickListener(this);
    }

    /**
     * Both presenters report back to this activity. The repayment URL request starts at once, and
     * its success handler loads into mWebView_repayment, so initViews must already have created
     * that view.
     */
    @Override
    public void initPresenter() {
        mWealthPresenter = new WealthPresenter(this, this);
        mWithDrawCashPresenter = new WithDrawCashPresenter(this, this);
        mWithDrawCashPresenter.getRepaymentUrl(this);
    }


    /**
     * If the Intent is null, every field stays null and showWithDrawData still runs, rendering
     * with null values.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mToken = intent.getStringExtra("token");
            mBankCardNo = intent.getStringExtra("bank_card_no");
            mBankName = intent.getStringExtra("bank_name");
            mBankShortName = intent.getStringExtra("bank_short_name");
            mAvailableMoney = intent.getStringExtra("available_money");
            mCashTip = intent.getStringExtra("cash_tip");
            mCash_info = (Cash_info) intent.getSerializableExtra("cash_info");
        } else {
            LogUtil.log(mClassName + "--intent is null!");

        }

        showWithDrawData();

    }

    /**
     * Renders the withdraw tab from the current fields. It runs after initData and again after
     * each wealth reload. A zero icon id leaves the bank icon untouched.
     */
    private void showWithDrawData() {

        int b = CommonUtils.getBankIconId(mContext, mBankShortName);
        LogUtil.log(mClassName + "--drawableid:" + b);
        if (b != 0) {
            Drawable drawable = mContext.getResources().getDrawable(b);
            mImBankIcon.setBackgroundDrawable(drawable);
        }
        if (!CommonUtils.isEmpty(mBankCardNo)) {
            // Only the last four digits are kept, for example "6222021234567890" becomes "7890",
            // shown as the bank name plus "(尾号7890)". The field itself is overwritten, so a later
            // call finds four characters and leaves them unchanged.
            if (mBankCardNo.length() > 4) {
                mBankCardNo = "" + mBankCardNo.subSequence(mBankCardNo.length() - 4, mBankCardNo.length());
            }
        }

        String tv_withdraw_cash_bank_name_and_num = mBankName + "(尾号" + mBankCardNo + ")";
        mTvBankNameAndNum.setText(tv_withdraw_cash_bank_name_and_num);
        String tv_withdraw_cash_balance = mAvailableMoney + "元";
        mTvbalance.setText(tv_withdraw_cash_balance);
        if (!CommonUtils.isEmpty(mCashTip)) {
            mTip.setText(mCashTip);
        }

        // There are three fee cases. A cash_fee that parses to 0 blanks both labels. Otherwise,
        // remaining free withdrawals, for example 3, show the free-count text with "3次". With none
        // left, the fee is shown in yuan. When cash info or its free count is null, the labels are
        // not touched.
        if (mCash_info != null && mCash_info.remain_free_num != null) {
            if (Float.parseFloat(mCash_info.cash_fee) == 0) {
                mTextV_withDrwa_amount.setText("");
                ((TextView) findViewById(R.id.TextV_withDrwa_amount1)).setText("");
            } else if (mCash_info.remain_free_num > 0) {
                mTextV_withDrwa_amount.setText("本月还可免费提现");
                ((TextView) findViewById(R.id.TextV_withDrwa_amount1)).setText(mCash_info.remain_free_num + "次");
            } else {
                mTextV_withDrwa_amount.setText("本次提现手续费：");
                ((TextView) findViewById(R.id.TextV_withDrwa_amount1)).setText(mCash_info.cash_fee + "元");
            }
        }


    }


    /**
     * Holds the last request sent to WithDrawCashPresenter; a new one is built for each submit.
     */
    private WithDrawCashUrlParameBean withDrawCashUrlParameBean;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:

                mEtMoney.setText("");

                break;
            case R.id.layout_tab_withdraw:

                // Reloads wealth with the application's token, not mToken. The result comes back
                // through getDataSuccess, which refreshes every displayed field.
                mWealthPresenter.loadWealth(((IxteFenApplication) getApplication()).getToken());
                mCurStatus = 0;
                mTitle.setTitle(getString(R.string.withdraw_cash_title));
                mView_withdraw.setVisibility(View.VISIBLE);
                findViewById(R.id.line_tab_withdraw).setVisibility(View.VISIBLE);
                mLayout_webview.setVisibility(View.INVISIBLE);
                findViewById(R.id.line_tab_repayment).setVisibility(View.INVISIBLE);
                break;
            case R.id.layout_tab_repayment:

                mCurStatus = 1;
                mView_withdraw.setVisibility(View.INVISIBLE);
                findViewById(R.id.line_tab_withdraw).setVisibility(View.INVISIBLE);
                mLayout_webview.setVisibility(View.VISIBLE);
                findViewById(R.id.line_tab_repayment).setVisibility(View.VISIBLE);

                // Each time this tab is picked and a start URL is known, a fresh web view replaces
                // the old one, so the repayment page restarts without history. Before the URL
                // arrives, the existing view is just made visible.
                if (mCreditCardBean != null && !TextUtils.isEmpty(mCreditCardBean.appStartUrl)) {
                    addNewWebview();
                }

                break;
            case R.id.TextV_withdraw_all:
                // Setting the text fires the TextWatcher, which copies the balance into mMoney and
                // enables the next button.
                mEtMoney.setText(mAvailableMoney);
                break;
            // Checks run in this order: empty amount, amount above balance, amount not positive,
            // amount at or above the limit, then the fee rule. The first failing check shows a
            // toast and stops. For example, with a balance of "100" and input "150", the second
            // check rejects the amount.
            case R.id.bt_withdraw_cash_next_step:
                if (CommonUtils.isEmpty(mMoney)) {
                    CommonUtils.showToast(this, getString(R.string.withdraw_cash_money_not_null));
                    break;
                } else if (Float.parseFloat(mMoney) > Float.parseFloat(mAvailableMoney)) {
                    CommonUtils.showToast(this, "您当前可用余额为" + mAvailableMoney + "元，小于提现金额" + mMoney + "元");
                    break;
                } else if (Float.parseFloat(mMoney) <= 0) {
                    CommonUtils.showToast(this, "请输入正确的提现金额");
                    break;
                } else if (Double.parseDouble(mMoney) >= 1000000000) {

                    CommonUtils.showToast(this, "超出充值限额，请重新输入金额");
                    break;

				/*
                 * 没有剩余免费次数且金额小于等于手续费时，实际到账金额需大于0元才可以申请提现
				 */
                } else if (mCash_info != null && mCash_info.remain_free_num != null
                        && mCash_info.remain_free_num <= 0
                        && Float.parseFloat(mMoney) <= Float.parseFloat(mCash_info.cash_fee)) {
                    CommonUtils.showToast(this, "扣除手续费后，实际到账金额需大于0元才可以申请提现");
                    break;
                }

                // Reached only when every check passes. The result arrives in withDrawCashSuccess
                // or withDrawCashFail.
                withDrawCashUrlParameBean = new WithDrawCashUrlParameBean();
                withDrawCashUrlParameBean.setToken(mToken);
                withDrawCashUrlParameBean.setMoney(mMoney);
                mWithDrawCashPresenter.withdraw(withDrawCashUrlParameBean);
                break;
            default:
                break;
        }
    }

    /**
     * Shared by whichever web view was configured last, since initWebView overwrites it. The page
     * callbacks set it to null after dismissing, and onPageStarted builds a new one only when it
     * is null.
     */
    protected CircleProgressDialog mReadingProgress;
    @SuppressWarnings("deprecation")
    private void initWebView(final WebView webView) {

        mReadingProgress = new CircleProgressDialog(this, R.style.loading_dialog);
        if (mReadingProgress != null) {
            mReadingProgress.setMessage("正在加载，请稍候...");
            mReadingProgress.setCancelable(true);
            // Cancelling the dialog stops the load of the web view this dialog was built for.
            mReadingProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    webView.stopLoading();
                }
            });
        }
        webView.setWebViewClient(new WebViewClient() {

            // 当加载的网页需要重定向的时候就会回调这个函数告知我们应用程序是否需要接管控制网页加载，如果应用程序接管，
            // 则返回true，不接管则返回false
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL containing "backwxpacket" resets the repayment tab to its start page. Any
                // other URL is loaded in this same view, or blocked with a toast when offline.
                // Every branch returns true, so navigation is always handled here.
                if (url.contains("backwxpacket")) {
                    addNewWebview();
                    return true;
                } else {
                    if (!CommonUtils.isNetworkAvailable(WithDrawCashActivity.this)) {
                        CommonUtils.showToastRes(mContext, R.string.no_connection);
                        return true;
                    } else {
                        webView.loadUrl(url);
                        return true;
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On any certificate error the load is cancelled and the page is not shown.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Offline, any dialog is dismissed and cleared. Online, a new dialog is created
                // and shown only when none exists, so the dialog built in initWebView is not shown
                // again here.
                if (!CommonUtils.isNetworkAvailable(WithDrawCashActivity.this)) {
                    if (mReadingProgress != null) {
                        mReadingProgress.dismiss();
                        mReadingProgress = null;
                    }
                } else {
                    if (mReadingProgress == null) {
                        mReadingProgress = new CircleProgressDialog(WithDrawCashActivity.this, R.style.loading_dialog);
                        mReadingProgress.setMessage("正在加载，请稍候...");
                        mReadingProgress.setCancelable(true);
                        mReadingProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                webView.stopLoading();
                            }
                        });
                        mReadingProgress.show();
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Once the page has history, the tab bar is hidden and the right button becomes
                // the close label. On the start page, the tabs and the records label come back.
                // TitleRightOnClickListener reads the same history state.
                if (webView.canGoBack()) {
                    findViewById(R.id.layout_tabs).setVisibility(View.GONE);
                    findViewById(R.id.view_bottom_tab).setVisibility(View.GONE);
                    mTitle.setRightText("关闭");
                } else {
                    findViewById(R.id.layout_tabs).setVisibility(View.VISIBLE);
                    findViewById(R.id.view_bottom_tab).setVisibility(View.VISIBLE);
                    mTitle.setRightText("提现记录");
                }

                if (mReadingProgress != null) {
                    mReadingProgress.dismiss();
                    mReadingProgress = null;
                }

                // When the page has no title, the fixed repayment title is used.
                String title = view.getTitle();
                mH5Title = title;
                if (TextUtils.isEmpty(mH5Title)) {
                    mH5Title = "信用卡还款";
                }
                LogUtil.logWithTag("ouou", "^^^" + "title:" + title + url);
                // The page title replaces the screen title only on the repayment tab with history;
                // otherwise the withdraw title is restored.
                if (mCurStatus == 1 && webView.canGoBack()) {
                    mTitle.setTitle(mH5Title);
                } else {
                    mTitle.setTitle(getString(R.string.withdraw_cash_title));
                }


            }

            // Dismisses the dialog on a load error, so a failed page does not leave it showing.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (mReadingProgress != null) {
                    mReadingProgress.dismiss();
                    mReadingProgress = null;
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

            }



            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }
        });

        // set public settings
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // The app cache, database and geolocation paths all point to the same app-private
        // "database" directory.
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        String cacheDirPath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(cacheDirPath);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDatabasePath(cacheDirPath);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(cacheDirPath);

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

    }

    /**
     * The back key is always consumed and routed to onBackClick; other keys keep the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClick();
            b = true;
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    /**
     * The screen closes from the withdraw tab, or from the repayment tab when the page has no
     * history; otherwise back steps one page back inside the web view.
     */
    private void onBackClick() {
        if (mCurStatus == 0 || (mCurStatus == 1 && !mWebView_repayment.canGoBack())) {
            finish();
        } else {
            mWebView_repayment.goBack(); // goBack()表示返回WebView的上一页面
        }
    }

    public class TitleLeftOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onBackClick();
        }
    }

    /**
     * When the web view has history, the button acts as close by rebuilding the view at the start
     * URL. Otherwise it opens the withdrawal records page at the base URL plus "/cash/records".
     */
    public class TitleRightOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (mWebView_repayment.canGoBack()) {
                addNewWebview();
            } else {
                String URL = UrlConfig.getBaseUrl() + "/cash/records";
                WebViewActivity.LaunchSelf(WithDrawCashActivity.this, URL, "");
            }
        }
    }


    private static final String mClassName = "WithDrawCashActivity";

    Context mContext;
    private WealthPresenter mWealthPresenter;
    private WithDrawCashPresenter mWithDrawCashPresenter;

    /**
     * On success, the returned bean is passed to the result screen and this screen closes, so back
     * does not return to the filled form.
     */
    @Override
    public void withDrawCashSuccess(WithDrawCashBean withDrawCashBean) {
        Intent intent = new Intent(mContext, WithDrawCashResultActivity.class);
        intent.putExtra("WithDrawCashBean", withDrawCashBean);
        startActivity(intent);
        finish();
    }

    @Override
    public void withDrawCashFail(BaseBean baseBean) {
    }

    /**
     * The generic result is cast to WalletCreditCardBean. The bean is stored even when appStartUrl
     * is empty, but only a non-empty URL is loaded.
     */
    @Override
    public <T> void getRepaymentUrlSuccess(T t) {
        if (t != null) {
            mCreditCardBean = (WalletCreditCardBean) t;
            if (!TextUtils.isEmpty(mCreditCardBean.appStartUrl)) {
                LogUtil.logWithTag("ouou", "^^^" + mCreditCardBean.appStartUrl);
                mWebView_repayment.loadUrl(mCreditCardBean.appStartUrl);
            }
        }
    }

    /**
     * Refreshes every withdraw field from a wealth reload, with the token taken from the
     * application. user.bank and account are read without null checks; only tips is checked.
     */
    @Override
    public void getDataSuccess(WealthBean wealthBean) {

        this.mWealthBean = wealthBean;
        if (this.mWealthBean != null) {
            mToken = ((IxteFenApplication) getApplication()).getToken();
            mBankCardNo = this.mWealthBean.user.bank.bank_card_no;
            mBankName = this.mWealthBean.user.bank.bank_name;
            mBankShortName = this.mWealthBean.user.bank.bank_short_name;
            mAvailableMoney = this.mWealthBean.account.use_money;

            if (this.mWealthBean.tips != null) {
                mCashTip = this.mWealthBean.tips.cash_tip;
            } else {
                // An empty tip makes showWithDrawData skip setText, so the previously shown tip
                // text stays.
                mCashTip = "";

            }
            this.mCash_info = this.mWealthBean.cash_info;
            showWithDrawData();

        }
    }

    @Override
    public void getDataFail(BaseBean baseBean) {
    }

    @Override
    public <T> void getRepaymentUrlFail(T t) {

    }

    private WealthBean mWealthBean;
    private Cash_info mCash_info;

    /**
     * Discards the current web view and builds a fresh one, dropping its history, then loads
     * appStartUrl. It reads mCreditCardBean directly, so the repayment URL must already have
     * arrived.
     */
    final void addNewWebview() {
        mLayout_webview.removeAllViews();
        mWebView_repayment = new WebView(mContext);
        initWebView(mWebView_repayment);
        mLayout_webview.addView(mWebView_repayment, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mWebView_repayment.loadUrl(mCreditCardBean.appStartUrl);
    }

    /**
     * Enabled and clickable are always set together.
     */
    final void setNextBtnState(boolean isInit) {
        if (mBtNext != null) {
            mBtNext.setEnabled(isInit);
            mBtNext.setClickable(isInit);
        }
    }


    /**
     * Removes only plain space characters; other whitespace is kept.
     */
    public String getData(EditText et) {
        return et.getText().toString().replaceAll(" ", "");
    }

    /**
     * 0 means the withdraw tab is showing and 1 means the repayment tab; only the tab clicks
     * change it.
     */
    int mCurStatus = 0;
}
