/*
 * Progress dialog built in code: a spinner above a message line that stays hidden until setMessage
 * gets non-empty text.
 */
package com.ixtefen.view.customviews;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载进度框：转圈和一行提示文字(没有文字时不显示)
 */
public class CircleProgressDialog extends Dialog {

    private final TextView messageView;

    public CircleProgressDialog(Context context, int theme) {
        super(context, theme);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setVisibility(View.GONE);
        layout.addView(messageView);
        setContentView(layout);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
        // Null or empty text hides the line again, so no blank gap is left below the spinner.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
