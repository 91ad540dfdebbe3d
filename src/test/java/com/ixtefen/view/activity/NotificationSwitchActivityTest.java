/*
 * Robolectric test that the push switch screen toggles PushAgent and that settings show the
 * change. The settings screen is kept alive through an ActivityController and is paused and
 * resumed so it re-reads the state. A new switch screen is built each time to see the box restored
 * from the stored state.
 */
package com.ixtefen.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import com.ixtefen.R;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import testsupport.AppTest;

@RunWith(RobolectricTestRunner.class)
public class NotificationSwitchActivityTest extends AppTest {

    @Test
    public void pushTurnsOffAndOnAndTheSettingsShowIt() {
        signIn("13800000001", "secret1");
        ActivityController<MyActivity> my = Robolectric.buildActivity(MyActivity.class).setup();
        // The status is the value text inside the notification row, kept so every later resume is
        // checked on the same view.
        TextView status = (TextView) my.get().findViewById(R.id.layout_notification).findViewById(R.id.tv_item_value);
        NotificationSwitchActivity page = Robolectric.buildActivity(NotificationSwitchActivity.class).setup().get();
        CheckBox box = (CheckBox) page.findViewById(R.id.cb_switch);
        assertTrue(box.isChecked());
        assertTrue(PushAgent.getInstance(page).isEnabled());

        box.performClick();
        assertFalse(PushAgent.getInstance(page).isEnabled());
        // The label is checked only after a resume, where the settings screen refreshes it.
        my.pause().resume();
        assertEquals("已关闭", status.getText().toString());
        // A new switch screen shows the box built from the stored state, not from the previous
        // screen's view.
        page = Robolectric.buildActivity(NotificationSwitchActivity.class).setup().get();
        box = (CheckBox) page.findViewById(R.id.cb_switch);
        assertFalse(box.isChecked());

        box.performClick();
        assertTrue(PushAgent.getInstance(page).isEnabled());
        my.pause().resume();
        assertEquals("已开启", status.getText().toString());
    }
}
