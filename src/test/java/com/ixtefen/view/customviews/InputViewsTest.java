/*
 * Checks the app's formatting input views on a bare Activity whose content is a vertical
 * LinearLayout holding one MyKeyboardWindow. Each test inserts its field above the keyboard
 * through add, which also measures and lays out the root so the field gets a real size. A field
 * taking keyboard input is attached with setInputEditText, and press turns a string into clicks on
 * the keyboard's buttons. The tests cover digit grouping, the clear icon, the six-digit password
 * limit with its change listener, and the ID-number cap.
 */
package com.ixtefen.view.customviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixtefen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app's input views (first commit) formatting what is typed, on the clearable field and the digit keyboard. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InputViewsTest {

    Activity activity;
    LinearLayout root;
    MyKeyboardWindow keyboard;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(root);
        // A new keyboard is made for each test; fields are attached to it one at a time.
        keyboard = new MyKeyboardWindow(activity, null);
        root.addView(keyboard);
    }

    private <T extends EditText> T add(T field) {
        // Index 0 puts the field above the keyboard; the layout gives it a 600-pixel width, which
        // the clear-icon tap position depends on.
        root.addView(field, 0, new LinearLayout.LayoutParams(600, 120));
        root.measure(0, 0);
        root.layout(0, 0, 600, 1200);
        return field;
    }

    /**
     * Digits map to keyboard_0 to keyboard_9, X to keyboard_x, and any other character (the tests
     * use <) to keyboard_d, the delete key.
     */
    private void press(String keys) {
        for (char c : keys.toCharArray()) {
            int id = c == 'X' ? R.id.keyboard_x : R.id.keyboard_d;
            if (c >= '0' && c <= '9') {
                id = new int[]{R.id.keyboard_0, R.id.keyboard_1, R.id.keyboard_2, R.id.keyboard_3, R.id.keyboard_4,
                        R.id.keyboard_5, R.id.keyboard_6, R.id.keyboard_7, R.id.keyboard_8, R.id.keyboard_9}[c - '0'];
            }
            keyboard.findViewById(id).performClick();
        }
    }

    @Test
    public void phoneAndCardNumbersAreGroupedAsTypedAndTheClearIconEmptiesThem() {
        PhoneEditText phone = add(new PhoneEditText(activity, null));
        phone.setText("1380013800");
        // Ten digits are grouped 3-4-3: 138 0013 800.
        assertEquals("138 0013 800", phone.getText().toString());
        phone.setText("13800138000");
        // getData returns the digits without the grouping spaces.
        assertEquals("13800138000", phone.getData());

        NumberEditText card = add(new NumberEditText(activity, null));
        card.setText("6222020200112233445");
        // Card numbers are grouped in fours: 19 digits give 4-4-4-4-3.
        assertEquals("6222 0202 0011 2233 445", card.getText().toString());
        assertEquals("6222020200112233445", card.getData());

        // the clear icon shows only on the focused field with text; a tap on it empties the field
        assertNull(card.getCompoundDrawables()[2]);
        card.requestFocus();
        assertNotNull(card.getCompoundDrawables()[2]);
        // x lies halfway across the right padding, where the right drawable sits; y 60 is
        // mid-height of the 120-pixel field.
        float x = card.getWidth() - card.getTotalPaddingRight() / 2f;
        card.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 60, 0));
        assertEquals("", card.getText().toString());
        assertNull(card.getCompoundDrawables()[2]);
    }

    @Test
    public void sixDigitPasswordTakesKeyboardDigitsUpToSixAndReportsEachChange() {
        SixPasswdFullScreenEditText passwd = add(new SixPasswdFullScreenEditText(activity, null));
        keyboard.setInputEditText(passwd);
        // A one-element array, so the anonymous listener can increment it.
        final int[] changes = {0};
        passwd.setOnPasswdInputListener(new com.ixtefen.view.interfaces.OnPasswdInputListener() {
            @Override
            public void onTextChange() {
                changes[0]++;
            }
        });
        // Seven digits are pressed: six are kept and the seventh is ignored, and the count of 6
        // shows that the ignored press reported no change.
        press("1234567");
        assertEquals("123456", passwd.getInputText());
        // The digits are held apart from the EditText's own text, which stays empty.
        assertEquals("", passwd.getText().toString());
        assertEquals(6, changes[0]);
        press("<");
        assertEquals("12345", passwd.getInputText());
        // A delete reports a change too, bringing the count to 7.
        assertEquals(7, changes[0]);
    }

    @Test
    public void idCardNumberFromTheKeyboardIsGroupedSixEightFourAndCappedAtEighteen() {
        IDCardEditText id = add(new IDCardEditText(activity, null));
        keyboard.setInputEditText(id);
        // Eighteen characters are grouped 6-8-4.
        press("11010519491231002X");
        assertEquals("110105 19491231 002X", id.getText().toString());
        // A nineteenth character is ignored.
        press("5");
        assertEquals("110105 19491231 002X", id.getText().toString());
        // Five deletes remove 002X and the last digit of the date, leaving 14 characters grouped 6
        // then 8.
        press("<<<<<");
        assertEquals("110105 1949123", id.getText().toString());
    }
}
