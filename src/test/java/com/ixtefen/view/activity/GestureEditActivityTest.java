/*
 * Tests the gesture lock: setting a pattern by drawing it twice, verifying it on return, counting
 * wrong tries down to a return to the login, and switching the gesture off and on. Patterns are
 * drawn as synthetic touch events over the grid. Results are read from the tip text, the screens'
 * finishing state and the gesture preferences. Several checks put the draw inside a Wait.until
 * condition, so each evaluation draws the pattern again before checking the outcome.
 */
package com.ixtefen.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.R;
import com.ixtefen.util.GestureUtil;
import com.ixtefen.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import testsupport.AppTest;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class GestureEditActivityTest extends AppTest {

    /** Draws a pattern (points 1-9, by rows) across the screen's gesture grid with a finger. */
    private static void draw(Activity screen, int... points) {
        ViewGroup container = screen.findViewById(R.id.gesture_container);
        // The grid is the first child of the container's first child, and the drawing waits until
        // it has been laid out, since every coordinate comes from its size.
        View grid = ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        Wait.until("the gesture grid", () -> grid.getWidth() > 0);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            // Each point maps to the centre of its cell in a 3 by 3 grid. For point 6, column
            // (6−1)%3 = 2 gives x = width·5/6, and row (6−1)/3 = 1 gives y = height·3/6.
            float x = grid.getWidth() * ((points[i] - 1) % 3 * 2 + 1) / 6f;
            float y = grid.getHeight() * ((points[i] - 1) / 3 * 2 + 1) / 6f;
            // All events share one timestamp; the first point is a down and the rest are moves.
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            // An up at the last point ends the stroke, which completes the drawing.
            if (i == points.length - 1)
                grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        }
    }

    private static String tip(Activity screen) {
        return ((TextView) screen.findViewById(R.id.text_tip)).getText().toString();
    }

    /**
     * Stores the pattern code in preferences and switches the gesture on, so verify and switch
     * screens find a gesture without going through the edit screens.
     */
    private static void setGesture(String code) {
        PreferenceUtil.put(IxteFenApplication.getInstance(), PreferenceUtil.GESTURE_PASSWORD, code);
        GestureUtil.enableGesture(IxteFenApplication.getInstance());
    }

    @Test
    public void aGestureIsSetByDrawingItTwice() {
        signIn("13800000041", "secret1");
        GestureEditActivity first = Robolectric.buildActivity(GestureEditActivity.class,
                new Intent().putExtra("modify", false)).setup().get();
        assertEquals("绘制解锁图案", tip(first));
        draw(first, 1, 2, 3, 6);
        // Drawing once on the first edit screen starts a second edit screen for the repeat.
        GestureEditActivity second = next(first, GestureEditActivity.class);
        assertEquals("再次绘制解锁图案", tip(second));
        draw(second, 1, 2, 3, 6);
        Wait.until("the gesture", () -> second.isFinishing());
        assertEquals("手势密码设置成功", ShadowToast.getTextOfLatestToast());
        // The pattern 1, 2, 3, 6 is stored as the string 1236.
        assertEquals("1236", PreferenceUtil.get(second, PreferenceUtil.GESTURE_PASSWORD, ""));
        assertTrue(GestureUtil.isGestureEnabled(second));
        next(second, MainActivity.class);
    }

    @Test
    public void aSecondPatternThatDiffersOrTooFewPointsAreRefused() {
        GestureEditActivity first = Robolectric.buildActivity(GestureEditActivity.class).setup().get();
        // Three points are under the four-point minimum.
        draw(first, 1, 2, 3);
        assertEquals("最少链接4个点, 请重新输入", tip(first));
        // Starting a second-round screen directly, with 1236 as the first code, lets the mismatch
        // be tested without drawing the first round.
        GestureEditActivity second = Robolectric.buildActivity(GestureEditActivity.class, new Intent()
                .putExtra("isFirst", false).putExtra("inputCode", "1236")).setup().get();
        draw(second, 1, 4, 7, 8);
        assertEquals("两次绘制的图案不一致，请重新绘制", tip(second));
        assertFalse(second.isFinishing());
        // The mismatch keeps the screen open and stores no gesture.
        assertFalse(GestureUtil.hasGesture(second));
    }

    @Test
    public void theGestureIsCheckedOnReturnAndWrongOnesCounted() {
        signIn("13800000042", "secret1");
        setGesture("1236");
        GestureVerifyActivity verify = Robolectric.buildActivity(GestureVerifyActivity.class).setup().get();
        draw(verify, 1, 4, 7, 8);
        assertEquals("密码错误,还可再试4次", tip(verify));
        // The retry count defaults to 5, and one wrong pattern lowers it to 4.
        assertEquals(4, PreferenceUtil.get(verify, PreferenceUtil.GESTURE_RETRY_COUNT, 5));
        Wait.until("the grid cleared", () -> {
            draw(verify, 1, 2, 3, 6);
            return verify.isFinishing();
        });
        assertTrue(GestureUtil.isGestureEnabled(verify));
        GestureVerifyActivity again = Robolectric.buildActivity(GestureVerifyActivity.class).setup().get();
        draw(again, 1, 4, 7, 8);
        assertEquals("the right gesture gave back all the tries", "密码错误,还可再试4次", tip(again));
    }

    @Test
    public void fiveWrongGesturesOrForgettingItLeadBackToTheLogin() {
        signIn("13800000043", "secret1");
        setGesture("1236");
        GestureVerifyActivity verify = Robolectric.buildActivity(GestureVerifyActivity.class).setup().get();
        // Forgetting the gesture leads through the login password check to a fresh gesture edit
        // screen.
        verify.findViewById(R.id.text_forget_gesture).performClick();
        VerifyLoginPwdActivity pwd = next(verify, VerifyLoginPwdActivity.class);
        ((EditText) pwd.findViewById(R.id.et_login_pwd)).setText("secret1");
        pwd.findViewById(R.id.btn_finish).performClick();
        GestureEditActivity edit = next(pwd, GestureEditActivity.class);
        assertEquals("绘制解锁图案", tip(edit));

        // Each wrong pattern lowers the tries left from 4 down to 1; the fifth wrong one then
        // finishes the screen and starts the login.
        for (int left = 4; left > 0; left--) {
            String want = "还可再试" + left + "次";
            Wait.until(want, () -> {
                draw(verify, 1, 4, 7, 8);
                return tip(verify).contains(want);
            });
        }
        Wait.until("the login", () -> {
            draw(verify, 1, 4, 7, 8);
            return verify.isFinishing();
        });
        Intent login = shadowOf(verify).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("close", false));
    }

    @Test
    public void fiveWrongGesturesSignTheUserOut() {
        signIn("13800000045", "secret1").balance = new BigDecimal("66.60");
        setGesture("1236");
        MainActivity main = startMain(new Intent());
        ((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(3).performClick();
        // The account tab shows the 66.60 balance while signed in, for comparison after sign-out.
        Wait.until("the account", () -> texts(main.findViewById(R.id.center_layout)).contains("66.60"));
        GestureVerifyActivity verify = Robolectric.buildActivity(GestureVerifyActivity.class).setup().get();
        Wait.until("the login", () -> {
            draw(verify, 1, 4, 7, 8);
            return verify.isFinishing();
        });
        // After five wrong patterns the login screen follows. It is closed from its title bar, and
        // main is resumed by hand.
        LoginActivity login = next(verify, LoginActivity.class);
        ((ViewGroup) login.findViewById(R.id.title)).getChildAt(0).performClick(); // 关闭
        assertTrue(login.isFinishing());
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(main); // back on the main screen
        // The account tab must show the sign-in prompt instead of the balance, and the app reports
        // signed out.
        Wait.until("the signed-out account tab", () -> texts(main.findViewById(R.id.center_layout)).contains("登录/注册"));
        assertFalse(texts(main.findViewById(R.id.center_layout)).contains("66.60"));
        assertFalse(IxteFenApplication.getInstance().isLogin());
    }

    @Test
    public void theGestureIsSwitchedOffAfterTheLoginPasswordAndOnByDrawingOne() {
        signIn("13800000044", "secret1");
        setGesture("1236");
        GestureSwitchActivity sw = Robolectric.buildActivity(GestureSwitchActivity.class).setup().get();
        CheckBox box = sw.findViewById(R.id.cb_switch);
        assertTrue(box.isChecked());
        // Unchecking the switch first asks for the login password.
        box.performClick();
        VerifyLoginPwdActivity pwd = next(sw, VerifyLoginPwdActivity.class);
        ((EditText) pwd.findViewById(R.id.et_login_pwd)).setText("secret1");
        pwd.findViewById(R.id.btn_finish).performClick();
        Wait.until("the check", () -> pwd.isFinishing());
        // The password screen's result code is fed back to the switch screen by hand, paired with
        // the intent the switch screen started.
        shadowOf(sw).receiveResult(shadowOf(sw).getNextStartedActivity(), shadowOf(pwd).getResultCode(), null);
        assertFalse(GestureUtil.isGestureEnabled(sw));
        // Once switched off, the gesture is disabled and the modify entry is hidden.
        assertEquals(View.GONE, sw.findViewById(R.id.modify_gesture_pwd).getVisibility());

        // Checking the box again opens the edit screen in modify mode to draw a new pattern.
        box.performClick();
        GestureEditActivity edit = next(sw, GestureEditActivity.class);
        assertTrue(edit.getIntent().getBooleanExtra("modify", false));
    }
}
