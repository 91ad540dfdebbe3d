/*
 * Checks the fund-record screen, which shows the user's records in a web view. open records three
 * entries on the stub user and starts the screen with the app's token; page fetches whatever URL
 * the web view was given and returns its HTML. The tests read that HTML for the kind shown, the
 * page count and one table row per record. They also check that the token does not appear as is in
 * the URL and that another user's record never shows. A further test removes the network and
 * checks the fallback view.
 */
package com.ixtefen.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import stubserver.AppApi;
import testsupport.AppTest;

@RunWith(RobolectricTestRunner.class)
public class FundRecordActivityTest extends AppTest {

    /**
     * The three records are a recharge of 500, a withdrawal of 120 and an income of 1.25. The page
     * shows them with + for recharge and income and − for the withdrawal.
     */
    private FundRecordActivity open(AppApi.User user) {
        user.record("recharge", new BigDecimal("500"), "充值");
        user.record("cash", new BigDecimal("120"), "提现");
        user.record("income", new BigDecimal("1.25"), "活期收益");
        Intent intent = new Intent().putExtra("token", IxteFenApplication.getInstance().getToken());
        return Robolectric.buildActivity(FundRecordActivity.class, intent).setup().get();
    }

    /** Fetches the page the web view was given, as a browser does (tabs and line breaks dropped from the URL). */
    private static String page(FundRecordActivity activity) throws Exception {
        String url = shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
        // Tabs and line breaks are removed before fetching because java.net.URL keeps them, unlike
        // a browser; try-with-resources closes the stream.
        try (InputStream in = new URL(url.replaceAll("[\\t\\n\\r]", "")).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void theScreenOpensTheUsersRecordsOfEveryKind() throws Exception {
        // Another user's record is made first, so the page can be checked to leave it out.
        AppApi.register("13800000012", "secret1").record("buy", new BigDecimal("77"), "别人的投资");
        FundRecordActivity activity = open(signIn("13800000011", "secret1"));
        String url = shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.root + "/account/log?tm="));
        assertFalse("the token travels sealed", url.contains(IxteFenApplication.getInstance().getToken()));
        String page = page(activity);
        assertTrue(page, page.contains("全部，第1/1页"));
        assertTrue(page, page.contains("<td>充值</td><td>+500.00</td>"));
        assertTrue(page, page.contains("<td>提现</td><td>-120.00</td>"));
        assertTrue(page, page.contains("<td>活期收益</td><td>+1.25</td>"));
        assertFalse(page, page.contains("别人的投资"));
        assertTrue(texts(activity.getWindow().getDecorView()).contains("全部"));
    }

    @Test
    public void aTabFromTheMenuOpensOnlyItsKind() throws Exception {
        FundRecordActivity activity = open(signIn("13800000011", "secret1"));
        ArrayList<View> menu = new ArrayList<View>();
        // The filter menu is found by its text, 筛选, and opened; its popup is the latest one the
        // application shadow recorded.
        activity.getWindow().getDecorView().findViewsWithText(menu, "筛选", View.FIND_VIEWS_WITH_TEXT);
        menu.get(0).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Choosing withdrawals relabels the screen and reloads the web view with only that kind.
        popup.getContentView().findViewById(R.id.tv_withdraw_cash).performClick();
        assertTrue(texts(activity.getWindow().getDecorView()).contains("提现"));
        String page = page(activity);
        assertTrue(page, page.contains("<p>提现，第1/1页</p>"));
        assertTrue(page, page.contains("<td>提现</td><td>-120.00</td>"));
        assertFalse(page, page.contains("充值"));
        assertFalse(page, page.contains("收益"));
    }

    @Test
    public void withoutANetworkTheScreenShowsItsNoRecordView() {
        AppApi.User user = signIn("13800000011", "secret1");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the screen must skip loading, show its empty view and raise a
        // toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        FundRecordActivity activity = open(user);
        assertEquals("网络连接不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.webview).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.manage_bank_cards_no_cards).getVisibility());
        assertNull(shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
