/*
 * Tests how WebViewActivity's web view client handles the links a page hands it. Links with the
 * h5tonative and hongdouh5andnative schemes open native screens, start a share, pay for an
 * investment, play an animation or close the page, while a plain link on the base url is loaded in
 * the web view. The helper follow passes a url to the client as the web view would and returns the
 * class of the screen it started, or null. The large test runs some links while signed out and
 * again after signIn and startMain, because their outcome depends on sign-in.
 */
package com.ixtefen.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.R;
import com.ixtefen.bean.ShareBean;
import com.ixtefen.util.UrlConfig;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.math.BigDecimal;
import java.util.List;

import stubserver.AppApi;
import testsupport.AppTest;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class WebViewClientImplTest extends AppTest {

    @After
    public void forget() {
        // MainActivity's index state and the list of WeChat sends are both static, so they are
        // reset after each test to keep one test's state out of the next.
        MainActivity.setIndexInit();
        WXAPIFactory.sent.clear();
    }

    private static WebViewActivity page() {
        Intent intent = new Intent().putExtra("url", UrlConfig.getBaseUrl() + "/about/faq").putExtra("title", "");
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /** Hands the page's client a link as the web view would; returns the screen it started. */
    private static String follow(WebViewActivity page, String url) {
        // getNextStartedActivity takes the started intent off the queue, so each call to follow
        // reports only what this link started.
        shadowOf(page.mWebView).getWebViewClient().shouldOverrideUrlLoading(page.mWebView, url);
        Intent next = shadowOf(page).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void aBannersPageIsSharedFromTheWordInItsTitle() {
        ShareBean share = new ShareBean(); // as BannerPresenter hands it on
        share.invite_share_title = "活动";
        share.invite_share_url = "http://m/a";
        share.invite_share_icon = "http://m/i.png";
        Intent intent = new Intent().putExtra("url", UrlConfig.getBaseUrl() + "/plus/activity").putExtra("title", "")
                .putExtra("method", "get").putExtra("share", share);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        ViewGroup title = page.findViewById(R.id.title);
        TextView word = null;
        // Scans the title bar's direct children for the TextView showing 分享; if none matches, word
        // stays null and the visibility check throws.
        for (int i = 0; i < title.getChildCount(); i++)
            if (title.getChildAt(i) instanceof TextView && "分享".equals(((TextView) title.getChildAt(i)).getText().toString()))
                word = (TextView) title.getChildAt(i);
        assertEquals(View.VISIBLE, word.getVisibility());
        word.performClick();
        // The share panel opens as a window of its own, the newest in the window list, so its
        // WeChat entry is looked up there.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        windows.get(windows.size() - 1).findViewById(R.id.ll_socialize_wechat).performClick();
        // The page shared is the url from the ShareBean passed in the intent extra.
        assertEquals("http://m/a", ((WXWebpageObject) ((SendMessageToWX.Req) WXAPIFactory.sent.get(0)).message.mediaObject).webpageUrl);
    }

    @Test
    public void eachPageLinkReachesItsScreen() {
        WebViewActivity page = page();
        // While signed out, both an invest link and a login link send the user to LoginActivity.
        assertEquals(LoginActivity.class.getName(), follow(page, "h5tonative://dInvest?borrowId=7&name=%E5%AE%9A%E6%9C%9F"));
        assertEquals(LoginActivity.class.getName(), follow(page, "h5tonative://login?url=http://m/page"));

        // Signs in with a balance of 100 and waits until the main screen has loaded the account as
        // 100.00, so the links below act as for a signed-in user.
        AppApi.User user = signIn("13800000001", "secret1");
        user.balance = new BigDecimal("100");
        startMain(null);
        Wait.until("the account", () -> IxteFenApplication.getInstance().getUserInfo() != null
                && "100.00".equals(IxteFenApplication.getInstance().getUserInfo().use_money));
        page = page();
        shadowOf(page.mWebView).getWebViewClient().shouldOverrideUrlLoading(page.mWebView, "h5tonative://recharge");
        ShadowActivity.IntentForResult recharge = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(RechargeActivity.class.getName(), recharge.intent.getComponent().getClassName());
        // Recharge is started for a result, with request code 49.
        assertEquals(49, recharge.requestCode);

        assertEquals(DingqiInvestActivity.class.getName(), follow(page, "h5tonative://dInvest?borrowId=7&name=%E5%AE%9A%E6%9C%9F"));
        // Opening the fixed-term invest screen also finishes the web page.
        assertTrue(page.isFinishing());

        page = page();
        follow(page, "h5tonative://login?url=http://m/page");
        // While signed in, the login link does not open login; it answers the page by loading a
        // javascript callback whose argument starts with tm=.
        assertTrue(shadowOf(page.mWebView).getLastLoadedUrl().startsWith("javascript: native_login_callback('tm="));

        follow(page, "h5tonative://share?title=%E6%B4%BB%E5%8A%A8&url=http%3A%2F%2Fm%2Fa&icon=http%3A%2F%2Fm%2Fi.png&msg=hi");
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        windows.get(windows.size() - 1).findViewById(R.id.ll_socialize_wechat).performClick();
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sent.get(0);
        assertEquals("活动", req.message.title);
        assertEquals("http://m/a", ((com.tencent.mm.sdk.modelmsg.WXWebpageObject) req.message.mediaObject).webpageUrl);

        follow(page, "h5tonative://invest?investProjectId=105"); // no amount: the link does nothing
        // An amount of 500 exceeds the balance of 100, so a dialog is shown instead of an order.
        follow(page, "h5tonative://invest?money=500&investProjectId=105&orderSn=O1&awardTitle=gift&awardPrice=5");
        Wait.until("the dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("余额不足", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        WebViewActivity paying = page;
        // An amount of 60 is within the balance, so the order is placed, the page finishes and the
        // result screen starts.
        shadowOf(page.mWebView).getWebViewClient().shouldOverrideUrlLoading(page.mWebView, "h5tonative://invest?money=60&investProjectId=105&orderSn=O1&awardTitle=gift&awardPrice=5");
        Wait.until("the order", () -> paying.isFinishing());
        assertEquals(HuanlesongInvestResultActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // 100 minus 60 leaves 40; setScale(2) is needed because BigDecimal.equals also compares
        // scale.
        assertEquals(new BigDecimal("40.00"), user.balance.setScale(2));

        page = page();
        // The coupon links choose the purchase screen by host: moneyCoupon4huoqi opens
        // PurchaseFinanceActivity and moneyCoupon4dinghuo opens DingtoubaoPurchaseFinanceActivity.
        assertEquals(PurchaseFinanceActivity.class.getName(), follow(page, "hongdouh5andnative://moneyCoupon4huoqi?couponId=3&couponAmount=5"));
        assertEquals(DingtoubaoPurchaseFinanceActivity.class.getName(), follow(page, "hongdouh5andnative://moneyCoupon4dinghuo?couponId=3&couponAmount=5"));
        // showanimation makes the card view visible and builds its text from finalrate: 8.5 gives
        // 加息至8.5%.
        follow(page, "hongdouh5andnative://showanimation?plusrate=1.5&time=7&finalrate=8.5");
        assertEquals(View.VISIBLE, page.mCardVolumeView.getVisibility());
        assertEquals("加息至8.5%", page.mCardVolumeView.mTv4.getText().toString());
        // A plain link on the base url starts no screen and is loaded into the web view.
        follow(page, UrlConfig.getBaseUrl() + "/about/us");
        assertEquals(UrlConfig.getBaseUrl() + "/about/us", shadowOf(page.mWebView).getLastLoadedUrl());
        follow(page, "hongdouh5andnative://found");
        assertTrue(page.isFinishing());
    }
}
