/*
 * Robolectric tests of recharging from the account tab through the certification payment plug-in,
 * against the stub AppApi server and PayGateway. openRecharge gives the stub user an identity,
 * opens the main screen's account tab and presses recharge; payWithNewCard then walks the
 * plug-in's screens with a new card. Activities start on the application, so next() waits for each
 * started intent, checks its class and builds that screen from the same intent. Steps must
 * therefore run in the order the screens appear. The tests cover a declined payment, an approved
 * one that raises the balance, the amount checks and the identity gate.
 */
package com.ixtefen.view.activity;

import static com.melnetec.plugin.certification.utils.MelnetecInterfaceTest.type;
import static com.melnetec.plugin.certification.utils.MelnetecInterfaceTest.typeCode;
import static com.melnetec.plugin.certification.utils.MelnetecInterfaceTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.R;
import com.melnetec.plugin.certification.activity.CertificationAgainPayAndCaptchaActivity;
import com.melnetec.plugin.certification.activity.CertificationChooseBankActivity;
import com.melnetec.plugin.certification.activity.CertificationFirstPayActivity;
import com.melnetec.plugin.certification.activity.CertificationPayResultActivity;
import com.melnetec.plugin.certification.activity.LoadingActivity;
import com.melnetec.plugin.certification.views.PaySuccessDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;

import stubserver.AppApi;
import stubserver.PayGateway;
import testsupport.AppTest;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest extends AppTest {
    /**
     * One phone number is shared by every test here, and each test signs in with it afresh.
     */
    static final String PHONE = "13800000011";

    /** The screen next started (activities start app-wide here). */
    static <T extends Activity> T next(Class<T> screen) {
        // peek leaves the intent queued while the wait watches for it, and getNextStartedActivity
        // then consumes it, so each call takes exactly one started screen, in order.
        Wait.until(screen.getSimpleName(), () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built with the started intent so its extras reach it, and setup() drives
        // it through create, start and resume.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A signed-in user with identity; the account tab read, its 充值 pressed. */
    RechargeActivity openRecharge(AppApi.User user) {
        // The identity is set on the stub user before the account is read, so the app picks it up
        // from the server.
        user.realname = "张三";
        user.idno = "110101199003071233";
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        MainActivity main = startMain(new Intent());
        ((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(3).performClick();
        // Waits until the account tab has laid out its recharge button and the app holds an ID
        // number, so the press never comes before the identity is known.
        Wait.until("the account", () -> main.findViewById(R.id.btn_wealth_down_recharge) != null
                && IxteFenApplication.getInstance().getIdNo() != null);
        main.findViewById(R.id.btn_wealth_down_recharge).performClick();
        return next(RechargeActivity.class);
    }

    /** 100 yuan paid in the plug-in with a new card, its SMS code typed. */
    static void payWithNewCard(RechargeActivity recharge) {
        ((EditText) recharge.findViewById(R.id.et_recharge_money)).setText("100");
        recharge.findViewById(R.id.bt_recharge_next_step).performClick();
        // A loading screen comes first and is consumed before the first payment screen.
        next(LoadingActivity.class);
        CertificationFirstPayActivity first = next(CertificationFirstPayActivity.class);
        type(first, "user_name_edittext", "张三");
        type(first, "id_card_no_edittext", "110101199003071233");
        view(first, "ly_select_bank").performClick();
        // The request intent is kept before next() consumes it, so the choose-bank result can be
        // fed back to the first-pay screen by hand below.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        CertificationChooseBankActivity choose = next(CertificationChooseBankActivity.class);
        ListView list = view(choose, "listview");
        // The bank list fills asynchronously, and the first bank is picked once any appear.
        Wait.until("bank list", () -> list.getAdapter().getCount() > 0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(first).receiveResult(request, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        type(first, "card_number_edittext", "6222021000123456781");
        type(first, "phone_number_edittext", "13812345678");
        view(first, "next").performClick();
        // The SMS code is taken from PayGateway for the same phone number typed on the card form,
        // so the code typed into the captcha screen is the gateway's own.
        typeCode(next(CertificationAgainPayAndCaptchaActivity.class), PayGateway.smsCode("13812345678"));
    }

    @Test
    public void rechargeIsDeclinedByDefault() {
        AppApi.User user = signIn(PHONE, "secret1");
        RechargeActivity recharge = openRecharge(user);
        payWithNewCard(recharge);
        CertificationPayResultActivity result = next(CertificationPayResultActivity.class);
        assertEquals("支付失败", ((TextView) view(result, "message")).getText().toString());
        view(result, "finish_button").performClick();
        // Idling the main looper runs whatever the finish click posted before the screens' states
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(recharge.isFinishing());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertEquals(0, user.balance.signum());
        assertTrue(user.records.isEmpty());
    }

    @Test
    public void rechargeApprovedByTheTestRaisesTheBalance() {
        AppApi.User user = signIn(PHONE, "secret1");
        RechargeActivity recharge = openRecharge(user);
        // approve is a static flag on PayGateway, set before paying so that this payment is
        // accepted.
        PayGateway.approve = true;
        payWithNewCard(recharge);
        Wait.until("success", () -> ShadowDialog.getLatestDialog() instanceof PaySuccessDialog);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the success dialog closes itself
        // The success screen follows once the dialog has closed, and the recharge screen is
        // finishing by then.
        RechargeSucceseActivity done = next(RechargeSucceseActivity.class);
        assertTrue(recharge.isFinishing());
        // compareTo is used because BigDecimal.equals also compares scale, so 100 must match a
        // balance such as 100.00.
        assertEquals(0, new BigDecimal("100").compareTo(user.balance));
        assertEquals("recharge", user.records.get(0).optString("kind"));
        // The app re-reads the account after the payment: use_money comes back with two decimals,
        // and the card number the app holds is the last four digits.
        Wait.until("the account re-read", () -> "100.00".equals(IxteFenApplication.getInstance().getAccount().use_money));
        assertEquals("6781", IxteFenApplication.getInstance().getBankCardNo());
    }

    @Test
    public void amountRulesAndTheCardsLimit() {
        AppApi.User user = signIn(PHONE, "secret1");
        user.bankName = "中国工商银行";
        user.bankShortName = "icbc";
        user.bankCardNo = "6222021000123456781";
        RechargeActivity recharge = openRecharge(user);
        // The card's limits load after the screen opens, and the 60000 check below relies on the
        // single-order limit being filled in.
        Wait.until("the card's limits", () -> ((TextView) recharge.findViewById(R.id.TextV_limit_one_order)).length() > 0);
        EditText money = recharge.findViewById(R.id.et_recharge_money);
        assertFalse(recharge.findViewById(R.id.bt_recharge_next_step).isEnabled()); // no amount, no 下一步
        // 0.5 falls below the 1-yuan minimum and 1000000000 exceeds the overall limit, and both
        // are refused by toast at once. 60000 passes those checks and is refused against the
        // bank's 50000.00 single-order limit only after an asynchronous answer, hence the wait
        // there.
        money.setText("0.5");
        recharge.findViewById(R.id.bt_recharge_next_step).performClick();
        assertEquals("充值金额最低1元", ShadowToast.getTextOfLatestToast());
        money.setText("1000000000");
        recharge.findViewById(R.id.bt_recharge_next_step).performClick();
        assertEquals("超出充值限额，请重新输入金额", ShadowToast.getTextOfLatestToast());
        money.setText("60000");
        recharge.findViewById(R.id.bt_recharge_next_step).performClick();
        Wait.until("the refusal", () -> "超出银行单笔限额50000.00元".equals(ShadowToast.getTextOfLatestToast()));
        // After all three refusals no screen has started and the balance is still zero.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertEquals(0, user.balance.signum());
    }

    @Test
    public void withoutIdentityTheUserIsSentToIdentityFirst() {
        // No realname or idno is set here, so the wait checks for the user bean instead of the ID
        // number.
        AppApi.User user = signIn(PHONE, "secret1");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        MainActivity main = startMain(new Intent());
        ((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(3).performClick();
        Wait.until("the account", () -> main.findViewById(R.id.btn_wealth_down_recharge) != null
                && IxteFenApplication.getInstance().getUserBean() != null);
        main.findViewById(R.id.btn_wealth_down_recharge).performClick();
        RechargeActivity recharge = next(RechargeActivity.class);
        ((EditText) recharge.findViewById(R.id.et_recharge_money)).setText("100");
        recharge.findViewById(R.id.bt_recharge_next_step).performClick();
        // The app asks for identity first with an alert, and its negative button leads to the
        // identity screen.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("充值前请先完成实名认证", shadowOf(dialog).getMessage().toString());
        assertEquals("实名认证", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        Wait.until("the dialog", () -> dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isAttachedToWindow());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        IdentityActivity id = next(IdentityActivity.class);
        // The identity screen receives from = 1 and the app's current token as string extras.
        assertEquals("1", id.getIntent().getStringExtra("from"));
        assertEquals(IxteFenApplication.getInstance().getToken(), id.getIntent().getStringExtra("token"));
        assertEquals("[返回, 实名认证, 确定, IxteFen]", texts(id.getWindow().getDecorView()).toString());
        assertTrue(user.records.isEmpty()); // nothing charged
    }
}
