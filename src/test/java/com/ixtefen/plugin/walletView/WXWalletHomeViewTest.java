/*
 * Drives the wallet home view against the stub gateway. It covers the apps shown for a signed
 * user, opening an app, a pull that reloads the apps, and the title bar's height. It also covers
 * the title menu leading to a top-up that the gateway declines, and a refused sign. Each test gets
 * a reset server and a fresh host activity from setUp. WalletHome.open waits for the apps only
 * when the sign matches.
 */
package com.ixtefen.plugin.walletView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixtefen.R;
import com.ixtefen.plugin.activity.WXWalletChargeMoneyActivity;
import com.ixtefen.plugin.activity.WalletWebAppActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.StubServer;
import stubserver.WalletGateway;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WXWalletHomeViewTest {
    private StubServer server;
    private Activity activity;

    /**
     * The reset matters: the refused-sign test asserts that the gateway holds no members at all.
     */
    @Before
    public void setUp() {
        server = StubServer.start();
        server.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void homeShowsTheGatewaysAppsOpensOneAndPullReloads() throws Exception {
        WXWalletHomeView home = WalletHome.open(activity, "u1", StubServer.sign("m1", "u1"));
        assertTrue(WalletHome.texts(home).containsAll(Arrays.asList("生活", "信用卡还款", "交易记录", "加油卡", "水电煤一键缴")));
        // An app the gateway does not return for this member must not appear.
        assertFalse(WalletHome.texts(home).contains("手机充值"));

        Intent app = WalletHome.tap(activity, home, "生活缴费");
        assertEquals(WalletWebAppActivity.class.getName(), app.getComponent().getClassName());
        // The URL joins the server root with the tapped app's appType.
        assertEquals(server.root + "/wallet/h5?appType=1001", app.getStringExtra("url"));

        // The app is added only on the gateway side, so only a reload can make it appear.
        WalletGateway.members.get("m1|u1").apps.add(0, new JSONObject().put("appName", "违章查询").put("appLevel", "0"));
        View pull = ((ViewGroup) home.findViewById(R.id.appslayout)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // The events trace a drag at x=50 from y=10 through 60 to 300, released at 300, all with
        // the same event time. The short first move starts the drag before the long one.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}})
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
        Wait.until("the reloaded apps", () -> WalletHome.texts(home).contains("违章查询"));
    }

    @Test
    public void theAppsShowUnderTheOneBarTitle() {
        WXWalletHomeView home = WalletHome.open(activity, "u1", StubServer.sign("m1", "u1"));
        ShadowLooper.idleMainLooper();
        // 48dp becomes pixels by multiplying by the display density and rounding. At density 1.5,
        // for example, that is 72px.
        int bar = Math.round(48 * activity.getResources().getDisplayMetrics().density);
        assertEquals(bar, home.findViewById(R.id.title).getHeight());
        // getGlobalVisibleRect is true only if part of the view is on screen, so the apps are not
        // covered by the bar.
        assertTrue(home.findViewById(R.id.appslayout).getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void titleMenuOpensTopUpAndWithdrawal() {
        WXWalletHomeView home = WalletHome.open(activity, "u1", StubServer.sign("m1", "u1"));
        View plus = home.findViewById(R.id.right_button_icon);
        plus.performClick(); // the first tap only builds the menu (first commit's code)
        plus.performClick();
        // rightTitlePopup is read directly from the view, which is possible because the test
        // shares its package.
        assertTrue(home.rightTitlePopup.isShowing());
        ViewGroup menu = (ViewGroup) home.rightTitlePopup.getContentView();
        assertEquals("提现", ((TextView) menu.getChildAt(1)).getText().toString());
        // Child 0 is the top-up entry and child 1 is withdrawal. The started intent must carry
        // BusiConstant.recharge as its charge type.
        menu.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BusiConstant.recharge, intent.getStringExtra(BusiConstant.charge_type));

        WXWalletChargeMoneyActivity charge = Robolectric.buildActivity(WXWalletChargeMoneyActivity.class, intent).setup().get();
        assertEquals("充值", ((TextView) charge.findViewById(R.id.title_text)).getText().toString());
        RadioGroup cards = (RadioGroup) charge.findViewById(R.id.card_group);
        // Each card shows as its bank name and last four digits, in the group's child order.
        assertEquals("招商银行 尾号6226", ((TextView) cards.getChildAt(0)).getText().toString());
        assertEquals("中信银行 尾号4392", ((TextView) cards.getChildAt(1)).getText().toString());

        // a top-up is a card payment: the gateway declines it unless approved
        ((TextView) charge.findViewById(R.id.amount)).setText("100");
        charge.findViewById(R.id.confirm).performClick();
        Wait.until("the gateway's answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("银行卡扣款未成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // signum 0 means the balance is still zero, so the declined top-up credited nothing.
        assertEquals(0, WalletGateway.members.get("m1|u1").balance.signum());
    }

    @Test
    public void aRefusedSignShowsTheGatewaysMessage() {
        // "forged" does not match StubServer.sign, so open returns without waiting for apps, and
        // the test waits for the error dialog instead.
        WalletHome.open(activity, "u1", "forged");
        Wait.until("the gateway's answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("商户签名验证失败", shadowOf(dialog).getMessage().toString());
        // After the positive button, the same message shows as a toast once the main looper has
        // run.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("商户签名验证失败", ShadowToast.getTextOfLatestToast());
        // A refused sign must leave no member on the gateway.
        assertTrue(WalletGateway.members.isEmpty());
    }
}
