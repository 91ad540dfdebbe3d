/*
 * Robolectric tests of two recharge screens reached from WelcomActivity's menu.
 * PhoneRechargeActivity takes a number and an amount picked from a popup list. PayResultActivity
 * shows its accepted state and closes on its button.
 */
package com.ixtefen.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.ixtefen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowToast;

import testsupport.AppTest;

@RunWith(RobolectricTestRunner.class)
public class PhoneRechargeActivityTest extends AppTest {

    @Test
    public void numberTypedAndAmountChosen() {
        WelcomActivity menu = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        menu.findViewById(R.id.phoneRecharge).performClick();
        PhoneRechargeActivity phone = next(menu, PhoneRechargeActivity.class);
        ((EditText) phone.findViewById(R.id.et_phone_num)).setText("13812345678");
        phone.findViewById(R.id.rl_amount_field).performClick();
        // The amount list lives in a PopupWindow, so its ListView is reached through the
        // application shadow's latest popup rather than through the activity's views.
        ListView amounts = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals(4, amounts.getAdapter().getCount()); // 10, 20, 30, 40
        // performItemClick on position 1 picks the second amount, and the toast echoes it as 20.
        amounts.performItemClick(amounts.getAdapter().getView(1, null, amounts), 1, 1);
        assertEquals("20", ShadowToast.getTextOfLatestToast()); // the first commit only shows the choice
        // The amount field keeps its 10元 text, so picking an amount changes nothing else on the
        // screen.
        assertEquals("[返回, 手机充值, 13812345678, 10元, IxteFen]", texts(phone.getWindow().getDecorView()).toString());
    }

    @Test
    public void payResultShowsTheRequestAccepted() {
        WelcomActivity menu = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        menu.findViewById(R.id.pay_ret).performClick();
        PayResultActivity result = next(menu, PayResultActivity.class);
        // the first commit adds only the not-yet-succeeded fragment, in its 受理中 state
        assertEquals("[返回, 手机充值, 充值请求已受理, 点击\"刷新\",查看是否已充值成功\n如长时间未成功，请致电400-000-0000, 完成, IxteFen]",
                texts(result.getWindow().getDecorView()).toString());
        // Finishing is the only effect of the complete button that is checked.
        result.findViewById(R.id.btn_complete).performClick();
        assertTrue(result.isFinishing());
    }
}
