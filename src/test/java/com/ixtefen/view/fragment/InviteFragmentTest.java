/*
 * Tests the invite tab (tab 2, fragment tag "2"). One test checks the rebate figures of an invited
 * friend and the rules and list links. Another shares the invite through the popup to the WeChat
 * timeline, a WeChat chat and QQ. The last decodes the QR code screen with ZXing to read the
 * invite link. Share calls are read from the lists WXAPIFactory.sent and Tencent.shared, which are
 * cleared after each test so later tests start counting from index 0.
 */
package com.ixtefen.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixtefen.R;
import com.ixtefen.view.activity.MainActivity;
import com.ixtefen.view.activity.QRCodeGenerateActivity;
import com.ixtefen.view.activity.WebViewActivity;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.List;

import stubserver.AppApi;
import testsupport.AppTest;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class InviteFragmentTest extends AppTest {

    @After
    public void forget() {
        MainActivity.setIndexInit();
        WXAPIFactory.sent.clear();
        Tencent.shared.clear();
    }

    /** Signs in, opens the main screen and taps the invite tab; waits for the figures. */
    private View inviteTab(MainActivity main, AppApi.User user) {
        ((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(2).performClick();
        // The invite-code label followed by the user's code appears only once the tab shows that
        // user's data, so waiting for it means the figures have arrived too.
        Wait.until("the invite figures", () -> main.getSupportFragmentManager().findFragmentByTag("2") != null
                && texts(main.getSupportFragmentManager().findFragmentByTag("2").getView()).contains("我的邀请码：" + user.inviteCode));
        return main.getSupportFragmentManager().findFragmentByTag("2").getView();
    }

    /** The view of the window opened last (a popup). */
    private static View lastWindow() {
        // A popup opens as a new window, so the last window view is the one just opened.
        List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        return views.get(views.size() - 1);
    }

    @Test
    public void inviteTabShowsTheRebatesOfTheInvitedFriendsAndOpensTheRules() {
        AppApi.User user = signIn("13800000001", "secret1");
        AppApi.User friend = AppApi.register("13800000002", "secret2");
        // Linking the friend through invitedBy makes the user's invite figures include this
        // friend's sums.
        friend.invitedBy = user.inviteCode;
        friend.money.put("total_earn", new BigDecimal("1000"));
        friend.money.put("yesterday_earn", new BigDecimal("50"));
        friend.money.put("plus_money", new BigDecimal("200"));
        MainActivity main = startMain(null);
        View tab = inviteTab(main, user);
        List<String> texts = texts(tab);
        // texts lists labels and values in screen order, so each value is the entry after its
        // label. The asserted values are one hundredth of the friend's sums: 50 gives 0.50, 1000
        // gives 10.00 and 200 gives 2.00.
        assertEquals("0.50", texts.get(texts.indexOf("昨日返利(元)") + 1));
        assertEquals("10.00", texts.get(texts.indexOf("累计返利(元)") + 1));
        // One invited friend, the one registered above.
        assertEquals("1", texts.get(texts.indexOf("已邀请好友(人)") + 1));
        assertEquals("2.00", texts.get(texts.indexOf("待返利(元)") + 1));

        tab.findViewById(R.id.tv_rule_detail).performClick();
        // getNextStartedActivity consumes the recorded intent, so the second tap's intent is read
        // fresh below.
        Intent rules = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), rules.getComponent().getClassName());
        assertTrue(rules.getStringExtra("url").endsWith("/invite/rule"));
        tab.findViewById(R.id.layout_invite_amount).performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        assertTrue(list.getStringExtra("url").endsWith("/invite/list"));
    }

    @Test
    public void invitingFriendsSharesTheInviteLinkToWeChatAndQq() {
        AppApi.User user = signIn("13800000001", "secret1");
        MainActivity main = startMain(null);
        View tab = inviteTab(main, user);
        tab.findViewById(R.id.bt_invite_friends).performClick();
        View popup = lastWindow();
        // The popup's own text names the 1% rebate, matching the hundredth seen in the figures
        // test.
        assertTrue(texts(popup).contains("好友投资，您得1%返利"));
        popup.findViewById(R.id.ll_socialize_wxcircle).performClick();
        // The first share lands at index 0 of the recorded requests. The timeline scene here and
        // the session scene below tell the two WeChat targets apart.
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("邀请您一起理财", req.message.title);
        assertTrue(req.message.description.contains(user.inviteCode));

        // The popup is opened again before each share target; each target then sends the next
        // recorded request.
        tab.findViewById(R.id.bt_invite_friends).performClick();
        lastWindow().findViewById(R.id.ll_socialize_wechat).performClick();
        assertEquals(SendMessageToWX.Req.WXSceneSession, ((SendMessageToWX.Req) WXAPIFactory.sent.get(1)).scene);

        tab.findViewById(R.id.bt_invite_friends).performClick();
        lastWindow().findViewById(R.id.ll_socialize_qq).performClick();
        // QQ shares arrive as Bundles, keyed by the QQShare constants.
        Bundle qq = Tencent.shared.get(0);
        assertTrue(qq.getString(QQShare.SHARE_TO_QQ_TARGET_URL).endsWith("invite_code=" + user.inviteCode));
        assertTrue(qq.getString(QQShare.SHARE_TO_QQ_IMAGE_URL).endsWith("/invite/share_icon.png"));
    }

    @Test
    public void theQrCodeHoldsTheInviteLink() throws Exception {
        AppApi.User user = signIn("13800000001", "secret1");
        MainActivity main = startMain(null);
        View tab = inviteTab(main, user);
        tab.findViewById(R.id.bt_invite_friends).performClick();
        lastWindow().findViewById(R.id.ll_socialize_qr).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(QRCodeGenerateActivity.class.getName(), next.getComponent().getClassName());
        // The intent the tap started is used to build the QR screen itself, so its drawn bitmap
        // can be read.
        QRCodeGenerateActivity qr = Robolectric.buildActivity(QRCodeGenerateActivity.class, next).setup().get();
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qcode_image)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // The bitmap's ARGB pixels are binarized and decoded by ZXing's QRCodeReader; a decode
        // failure throws and fails the test.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        // The decoded text is also the assertion message, so a mismatch shows what the code held.
        assertTrue(text, text.endsWith("/register/agreement?invite_code=" + user.inviteCode));
    }
}
