/*
 * Opens the feedback screen and types a short message. It checks the characters-left counter, the
 * submit button's enabled state, and the entry handed to the feedback SDK's static list.
 */
package com.ixtefen.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.ixtefen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppTest;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest extends AppTest {

    @Test
    public void feedbackIsHandedToTheFeedbackServiceAndCountsTheCharactersLeft() {
        FeedBackActivity page = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        TextView left = (TextView) page.findViewById(R.id.tv_text_count_tips);
        assertFalse(page.findViewById(R.id.btn_submit).isEnabled());
        EditText text = (EditText) page.findViewById(R.id.et_feedback);
        text.setText("提现太慢");
        // Four characters leave 496, so the counter counts down from 500.
        assertTrue(left.getText().toString().contains("496"));
        // The list's size before submitting is the index where the new entry must land, whatever
        // earlier tests added.
        int before = FeedbackAPI.appExtInfo.size();
        page.findViewById(R.id.btn_submit).performClick();
        assertEquals("提现太慢", FeedbackAPI.appExtInfo.get(before).optString("content"));
        // After submitting, the field is empty and the button is disabled again, as when the
        // screen opened.
        assertEquals("", text.getText().toString());
        assertFalse(page.findViewById(R.id.btn_submit).isEnabled());
    }
}
