/*
 * Tests the card-payment plug-in from the app's gotoPay call, through its screens, to the result
 * callback, against a stub server that holds the pay orders. gotoPay registers an order, starts
 * the plug-in and builds the LoadingActivity it launches. next then follows each started intent to
 * the expected screen, and fillNewCard and chooseBank fill in the new-card form. The result
 * callback and each order's onPaid hook both append to heard, so a test can check what the app was
 * told and in which order. started holds the last intent next consumed, which chooseBank needs to
 * return the bank choice.
 */
package com.melnetec.plugin.certification.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnetec.plugin.certification.activity.CertificationAgainPayAndCaptchaActivity;
import com.melnetec.plugin.certification.activity.CertificationChooseBankActivity;
import com.melnetec.plugin.certification.activity.CertificationFirstPayActivity;
import com.melnetec.plugin.certification.activity.CertificationPayResultActivity;
import com.melnetec.plugin.certification.activity.LoadingActivity;
import com.melnetec.plugin.certification.activity.WebAppActivity;
import com.melnetec.plugin.certification.views.GridPasswordView;
import com.melnetec.plugin.certification.views.IDCardEditText;
import com.melnetec.plugin.certification.views.NumberEditText;
import com.melnetec.plugin.certification.views.PaySuccessDialog;
import com.melnetec.plugin.certification.views.PhoneEditText;
import com.melnetec.plugin.certification.views.TipsDialog;
import com.melnetec.plugin.certification.views.UserNameEditText;
import com.melnetec.plugin.certification.views.UcfDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.PayGateway;
import stubserver.StubServer;
import testsupport.Wait;

/** The card payment as RechargeUtil.payRecharge starts it, against the stand-in gateway. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MelnetecInterfaceTest {
    /**
     * PHONE appears masked as 138****5678 on the captcha screen, and CARD's last four digits,
     * 6781, label the bound card. ID is accepted, while the same number ending in 4 is refused for
     * its check digit.
     */
    static final String ID = "110101199003071233", CARD = "6222021000123456781", PHONE = "13812345678";
    StubServer server;
    final List<String> heard = Collections.synchronizedList(new ArrayList<>());
    Intent started;

    @Before
    public void setUp() {
        server = StubServer.start();
        server.reset();
    }

    /** The app's server issued the order; the app hands its ids and sign to gotoPay. */
    public LoadingActivity gotoPay(String orderId) {
        // The 100.00 amount is what the captcha screen shows as ￥100.00; onPaid adds "paid <id>"
        // to heard when the stub server calls it.
        StubServer.PayOrder order = new StubServer.PayOrder(orderId, "M100", "U1", "100.00");
        order.onPaid = () -> heard.add("paid " + orderId);
        server.payOrders.put(orderId, order);
        Bundle payData = new Bundle();
        payData.putString("merchantId", order.merchantId);
        payData.putString("userId", order.userId);
        payData.putString("outOrderId", order.orderId);
        payData.putString("sign", order.sign);
        Application app = RuntimeEnvironment.getApplication();
        // The callback writes result, code and descr into heard, for example "OK 0 支付成功". The
        // gateway address comes from the ixtefen.pay_url system property.
        MelnetecInterface.gotoPay(app, payData, (context, result, code, descr) -> heard.add(result + " " + code + " " + descr),
                System.getProperty("ixtefen.pay_url"));
        // gotoPay only starts an intent on the application, so the test builds that
        // LoadingActivity itself to let the plug-in run.
        return Robolectric.buildActivity(LoadingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    public <T extends Activity> T next(Activity from, Class<T> screen) {
        // peek waits without consuming the intent; get then takes it off the queue, so the next
        // call sees only later starts.
        Wait.until(screen.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        started = shadowOf(from).getNextStartedActivity();
        // Comparing class names catches a wrong screen before it is built.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    public static <V extends View> V view(Activity a, String id) {
        // The plug-in's views are looked up by resource name through ResourceHelper rather than by
        // R ids.
        return a.findViewById(ResourceHelper.getId(a, id));
    }

    public static void type(Activity a, String id, String text) {
        ((TextView) view(a, id)).setText(text);
    }

    /** Name, ID number, bank (chosen from the gateway's list), card and phone; then 下一步. */
    public CertificationFirstPayActivity fillNewCard(String orderId, String idNumber) {
        CertificationFirstPayActivity first = next(gotoPay(orderId), CertificationFirstPayActivity.class);
        type(first, "user_name_edittext", "张三");
        type(first, "id_card_no_edittext", idNumber);
        chooseBank(first);
        type(first, "card_number_edittext", CARD);
        type(first, "phone_number_edittext", PHONE);
        assertTrue(view(first, "next").isEnabled());
        view(first, "next").performClick();
        return first;
    }

    /** The first bank of the gateway's list, chosen on its screen and handed back to the form. */
    void chooseBank(CertificationFirstPayActivity first) {
        view(first, "ly_select_bank").performClick();
        CertificationChooseBankActivity choose = next(first, CertificationChooseBankActivity.class);
        // The request that opened the bank list is kept for receiveResult below.
        Intent request = started;
        ListView list = view(choose, "listview");
        // The bank list is loaded from the gateway, so the test waits until rows arrive.
        Wait.until("bank list", () -> list.getAdapter().getCount() > 0);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("中国工商银行", ((TextView) row.findViewById(ResourceHelper.getViewId(choose, "tv_bank"))).getText().toString());
        list.performItemClick(row, 0, 0);
        // Robolectric does not pass a result between activities the test built itself, so the bank
        // screen's result is handed to the form by hand.
        shadowOf(first).receiveResult(request, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("中国工商银行", ((TextView) view(first, "tv_select_bank")).getText().toString());
    }

    /** The SMS code typed on the plug-in's number keyboard. */
    public static void typeCode(Activity captcha, String code) {
        for (char c : code.toCharArray())
            view(captcha, "vp_keyboard_" + c).performClick();
    }

    public static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // This fails fast if the latest dialog was already dismissed.
        assertTrue(d.isShowing());
        return ((TextView) d.findViewById(ResourceHelper.getId(d.getContext(), "content_text"))).getText().toString();
    }

    @Test
    public void newCardIsDeclinedByDefaultAndTheAppHearsIt() {
        CertificationAgainPayAndCaptchaActivity captcha = next(fillNewCard("o1", ID), CertificationAgainPayAndCaptchaActivity.class);
        // The phone is masked down to its first three and last four digits.
        assertEquals("短信已发送至138****5678", ((TextView) view(captcha, "vp_againpay_phone")).getText().toString());
        assertEquals("￥100.00", ((TextView) view(captcha, "vp_againpay_money")).getText().toString());
        // PayGateway.smsCode gives the code the gateway issued for this phone, so typing it passes
        // the SMS check and leaves the decline to the bank.
        typeCode(captcha, PayGateway.smsCode(PHONE));

        CertificationPayResultActivity result = next(captcha, CertificationPayResultActivity.class);
        assertEquals("支付失败", ((TextView) view(result, "message")).getText().toString());
        assertTrue(((TextView) view(result, "sub_message")).getText().toString().startsWith("银行拒绝交易，"));
        view(result, "finish_button").performClick();
        // After the result screen closes, the app has heard FAIL with code -4; no paid entry
        // appears, and the order's status stays I.
        assertEquals("[FAIL -4 认证支付失败]", heard.toString());
        assertEquals("I", server.payOrders.get("o1").status);
    }

    static void paidAndDialogClosed() {
        Wait.until("success", () -> ShadowDialog.getLatestDialog() instanceof PaySuccessDialog);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the success dialog closes itself
    }

    /** Pays order o1 with a new card, approved by the test's own call. */
    public void payApprovedWithNewCard() {
        // Switches the gateway from its default decline to approval.
        PayGateway.approve = true;
        CertificationAgainPayAndCaptchaActivity captcha = next(fillNewCard("o1", ID), CertificationAgainPayAndCaptchaActivity.class);
        typeCode(captcha, PayGateway.smsCode(PHONE));
        paidAndDialogClosed();
        // onPaid's entry comes before the callback's, so the server marked the order paid before
        // the app was told.
        assertEquals("[paid o1, OK 0 支付成功]", heard.toString());
        assertEquals("S", server.payOrders.get("o1").status);
    }

    @Test
    public void newCardApprovedByTheTestAndTheAppHearsOk() {
        payApprovedWithNewCard();
    }

    @Test
    public void payAgainWithTheBoundCard() {
        payApprovedWithNewCard();
        heard.clear();
        // The first payment bound the card, so the plug-in skips the new-card form and goes
        // straight to the captcha screen.
        CertificationAgainPayAndCaptchaActivity captcha = next(gotoPay("o2"), CertificationAgainPayAndCaptchaActivity.class);
        // 6781 is the last four digits of CARD.
        assertEquals("支付方式：中国工商银行（6781）", ((TextView) view(captcha, "vp_againpay_bank_info")).getText().toString());
        typeCode(captcha, PayGateway.smsCode(PHONE));
        paidAndDialogClosed();
        assertEquals("[paid o2, OK 0 支付成功]", heard.toString());
    }

    @Test
    public void wrongSmsCodeIsRefusedOnTheSixDigitKeyboard() {
        PayGateway.approve = true;
        CertificationAgainPayAndCaptchaActivity captcha = next(fillNewCard("o1", ID), CertificationAgainPayAndCaptchaActivity.class);
        String code = PayGateway.smsCode(PHONE);
        // Only the first digit changes, by one modulo ten, so '9' wraps to '0'; a code 482913
        // would become 582913.
        String wrong = (char) ('0' + (code.charAt(0) - '0' + 1) % 10) + code.substring(1);
        GridPasswordView grid = view(captcha, "vp_againpay_passwordType");
        // Four digits plus a stray 0, which the delete key then removes, to test deleting.
        typeCode(captcha, wrong.substring(0, 4) + "0");
        view(captcha, "vp_keyboard_d").performClick(); // the delete key
        assertEquals(wrong.substring(0, 4), grid.getPassWord());
        typeCode(captcha, wrong.substring(4) + "7"); // six digits send it; a seventh does not fit
        assertEquals(wrong, grid.getPassWord());
        Wait.until("answer", () -> ShadowDialog.getLatestDialog() instanceof UcfDialog);
        assertEquals("短信验证码错误", dialogText());
        // Confirming the error clears the grid so a new code can be typed. The order stays unpaid,
        // nothing is reported to the app, and the screen stays open.
        ShadowDialog.getLatestDialog().findViewById(ResourceHelper.getId(captcha, "confirm")).performClick();
        assertEquals("", grid.getPassWord());
        assertEquals("I", server.payOrders.get("o1").status);
        assertTrue(heard.isEmpty());
        assertNull(shadowOf(captcha).peekNextStartedActivity());
        assertFalse(captcha.isFinishing());
    }

    @Test
    public void theCaptchaScreenStartedWithoutItsOrderCloses() {
        // Built without an intent, the activity has no order to pay and finishes during onCreate.
        assertTrue(Robolectric.buildActivity(CertificationAgainPayAndCaptchaActivity.class).create().get().isFinishing());
    }

    @Test
    public void fieldRulesOfTheNewCardScreenAndABadIdNumber() {
        CertificationFirstPayActivity first = next(gotoPay("o1"), CertificationFirstPayActivity.class);
        IDCardEditText id = view(first, "id_card_no_edittext");
        id.setText("1101011990a0307123x45"); // digits only, X only as the 18th, 18 at most
        // Trace: the digits are kept and the a is dropped, x becomes X as the 18th character, and
        // the trailing 45 is cut.
        assertEquals("11010119900307123X", id.getData());
        // An X anywhere but 18th is dropped, leaving 11010.
        id.setText("11010X");
        assertEquals("11010", id.getData());
        UserNameEditText name = view(first, "user_name_edittext");
        // Spaces and digits are dropped from the name, while letters and the middle dot stay.
        name.setText("张 三3·Li");
        assertEquals("张三·Li", name.getText().toString());
        PhoneEditText phone = view(first, "phone_number_edittext");
        // An 11-digit mobile number is shown grouped 3-4-4.
        phone.setText(PHONE);
        assertEquals("138 1234 5678", phone.getText().toString());
        phone.setText("23812345678"); // a mobile number starts with 1
        assertEquals("", phone.getText().toString());
        NumberEditText card = view(first, "card_number_edittext");
        // The card number is grouped in fours, with the 19th digit alone at the end.
        card.setText(CARD);
        assertEquals("6222 0210 0012 3456 781", card.getText().toString());
        // With the phone cleared and no bank chosen, next stays disabled.
        assertFalse(view(first, "next").isEnabled());

        first = fillNewCard("o2", "110101199003071234"); // wrong check digit
        Wait.until("answer", () -> ShadowDialog.getLatestDialog() instanceof UcfDialog);
        assertEquals("身份证号码有误", dialogText());
        // The bad ID is refused before any SMS is sent: no captcha screen starts, and the gateway
        // holds no code for the phone.
        assertNull(shadowOf(first).peekNextStartedActivity());
        assertNull(PayGateway.smsCode(PHONE));
    }

    @Test
    public void theFormResumesFromTheBankListBeforeTheNameIsTyped() {
        CertificationFirstPayActivity first = next(gotoPay("o1"), CertificationFirstPayActivity.class);
        type(first, "card_number_edittext", CARD);
        type(first, "phone_number_edittext", PHONE);
        // Pausing before the bank list and resuming after it mimics leaving the form to choose a
        // bank.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(first);
        chooseBank(first);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(first);
        // Card, phone and bank alone do not enable next; it turns on only once the name and ID are
        // typed too.
        assertFalse(view(first, "next").isEnabled());
        type(first, "user_name_edittext", "张三");
        type(first, "id_card_no_edittext", ID);
        assertTrue(view(first, "next").isEnabled());
    }

    @Test
    public void theNewCardScreenShowsItsFormUnderItsOneBarTitle() {
        CertificationFirstPayActivity first = next(gotoPay("o1"), CertificationFirstPayActivity.class);
        // Idling lets layout run, so view heights are measured.
        shadowOf(Looper.getMainLooper()).idle();
        // 48dp in pixels; at density 1.5 that is 72.
        int bar = Math.round(48 * first.getResources().getDisplayMetrics().density);
        assertEquals(bar, view(first, "title").getHeight());
        assertTrue(view(first, "user_name_edittext").getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void supportedBanksPageOpensInWebAppActivity() {
        LoadingActivity loading = gotoPay("o1");
        // The dialog is shown over the loading screen with its link made visible, and clicking the
        // link starts WebAppActivity.
        TipsDialog tips = new TipsDialog(loading);
        tips.setLinkVisible(true);
        tips.show();
        tips.findViewById(ResourceHelper.getId(loading, "link_txt")).performClick();
        WebAppActivity web = Robolectric.buildActivity(WebAppActivity.class, shadowOf(loading).getNextStartedActivity()).setup().get();
        assertEquals("支持银行列表", ((TextView) view(web, "title_text")).getText().toString());
        // The page comes from the bank-list path under server.root.
        assertEquals(server.root + "/certpay/bank/standardQueryBankList", shadowOf((WebView) view(web, "web_view")).getLastLoadedUrl());
    }
}
