/*
 * Tests real-name verification reached from the account screen's id-card row: a valid name and id
 * number are saved on the server and then shown masked, while a malformed number is refused with a
 * toast and nothing is saved.
 */
package com.ixtefen.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.ixtefen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppApi;
import testsupport.AppTest;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class IdentityActivityTest extends AppTest {

    @Test
    public void theIdentityIsVerifiedThenShown() {
        AppApi.User user = signIn("13800000051", "secret1");
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        my.findViewById(R.id.idcrad).performClick();
        IdentityActivity identity = next(my, IdentityActivity.class);
        ((EditText) identity.findViewById(R.id.et_identity_name)).setText("张三");
        ((EditText) identity.findViewById(R.id.et_identity_card_id)).setText("11010519491231002x");
        identity.findViewById(R.id.bt_identity_next_step).performClick();
        Wait.until("the identity", () -> identity.isFinishing());
        assertEquals("恭喜您，实名认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals("张三", user.realname);
        // The trailing x typed in lower case is stored in upper case.
        assertEquals("11010519491231002X", user.idno);

        // Now that the user is verified, the same row opens the info screen instead of the form.
        my.findViewById(R.id.idcrad).performClick();
        IdentityInfoActivity info = next(my, IdentityInfoActivity.class);
        assertTrue(texts(info.getWindow().getDecorView()).contains("张三"));
        // The number is masked down to its first and last characters, with 16 stars between them.
        assertTrue(texts(info.getWindow().getDecorView()).contains("1****************X"));
    }

    @Test
    public void aMalformedIdNumberIsRefused() {
        AppApi.User user = signIn("13800000052", "secret1");
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        my.findViewById(R.id.idcrad).performClick();
        IdentityActivity identity = next(my, IdentityActivity.class);
        ((EditText) identity.findViewById(R.id.et_identity_name)).setText("李四");
        ((EditText) identity.findViewById(R.id.et_identity_card_id)).setText("1101051949123100AB");
        identity.findViewById(R.id.bt_identity_next_step).performClick();
        Wait.until("the refusal", () -> "身份证号码格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        // A refusal leaves the form open and the server's id number still empty.
        assertFalse(identity.isFinishing());
        assertEquals("", user.idno);
    }
}
