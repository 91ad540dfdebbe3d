/*
 * Types digits on the app's on-screen keyboard and checks that the six-digit password fields hold
 * at most six digits and drop the last one on delete. It reaches the field through the welcome
 * screen's trade password button, and separately opens the trade password screen directly.
 */
package com.ixtefen.view.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ixtefen.R;
import com.ixtefen.view.customviews.SixPasswdFullScreenEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppTest;

@RunWith(RobolectricTestRunner.class)
public class ValidatePasswordActivityTest extends AppTest {

    /**
     * Indexed by digit value, so KEYS[c - '0'] is the button for the character c.
     */
    private static final int[] KEYS = {R.id.keyboard_0, R.id.keyboard_1, R.id.keyboard_2, R.id.keyboard_3,
            R.id.keyboard_4, R.id.keyboard_5, R.id.keyboard_6, R.id.keyboard_7, R.id.keyboard_8, R.id.keyboard_9};

    /**
     * Accepts only the characters 0 to 9; any other character gives an index outside KEYS and
     * throws.
     */
    private static void type(Activity screen, String digits) {
        for (char c : digits.toCharArray())
            screen.findViewById(KEYS[c - '0']).performClick();
    }

    @Test
    public void theTradePasswordTakesSixDigitsFromTheAppsKeyboard() {
        WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        welcome.findViewById(R.id.mTradePassword).performClick();
        ValidatePasswordActivity validate = next(welcome, ValidatePasswordActivity.class);
        SixPasswdFullScreenEditText input = validate.findViewById(R.id.mPassword);
        type(validate, "1357");
        assertEquals("1357", input.getInputText());
        // keyboard_d deletes the last digit: 1357 becomes 135.
        validate.findViewById(R.id.keyboard_d).performClick();
        assertEquals("135", input.getInputText());
        // After 135, typing 24689 stops at six digits: 135246 is kept and 8 and 9 are dropped.
        type(validate, "24689");
        assertEquals("135246", input.getInputText());
    }

    @Test
    public void theTradePasswordScreenTakesSixDigitsToo() {
        TradePasswordActivity trade = Robolectric.buildActivity(TradePasswordActivity.class).setup().get();
        // Seven digits are typed, and only the first six, 987654, are kept.
        type(trade, "9876543");
        assertEquals("987654", ((SixPasswdFullScreenEditText) trade.findViewById(R.id.mPayEditSix)).getInputText());
    }
}
