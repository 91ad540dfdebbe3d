/*
 * Robolectric test that a signed-in user with a bound card sees the card both in settings and on
 * the card screen. It also checks that the hot-line entry shows the service hours and opens the
 * dialer. The bank fields are set on the stub user before the app loads the account, so the app
 * reads them from the server.
 */
package com.ixtefen.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.AppApi;
import testsupport.AppTest;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class MyBindBankCardActivityTest extends AppTest {

    @Test
    public void theBoundCardAndTheBanksHotLine() {
        AppApi.User user = signIn("13800000031", "secret1");
        user.bankName = "中国工商银行";
        user.bankShortName = "icbc";
        user.bankCardNo = "6222021000123456781";
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        MainActivity main = startMain(new Intent());
        ((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(3).performClick();
        Wait.until("the account", () -> main.findViewById(R.id.im_wealth_user_setting) != null
                && IxteFenApplication.getInstance().isBankBound());
        main.findViewById(R.id.im_wealth_user_setting).performClick();
        // Settings starts on the application, so RechargeActivityTest.next reads it off the
        // application's queue; the card screen is then taken from MyActivity's own queue.
        MyActivity my = RechargeActivityTest.next(MyActivity.class);
        List<String> settings = texts(my.getWindow().getDecorView());
        assertEquals("已绑定", settings.get(settings.indexOf("银行卡") + 1));
        my.findViewById(R.id.bankcard).performClick();
        MyBindBankCardActivity card = next(my, MyBindBankCardActivity.class);
        // the stand-in hands out only the card's last four digits (too short for the screen's own masking)
        assertEquals("[返回, 我的银行卡, 中国工商银行, 6781, 客服电话, IxteFen]", texts(card.getWindow().getDecorView()).toString());
        assertNotNull(card.findViewById(R.id.im_my_bank_card_icon).getBackground()); // the bank's icon, by its short name
        card.findViewById(R.id.tv_customer_service).performClick();
        assertEquals("客服服务时间：工作日 9:00-18:00", ShadowToast.getTextOfLatestToast());
        // ACTION_DIAL with a tel: URI only fills the number into the dialer, so the intent's
        // action and data are all there is to check.
        Intent dial = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getData().toString());
    }
}
