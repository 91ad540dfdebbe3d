/*
 * A dialog built in code with the given theme: a centered vertical layout holding an indeterminate
 * spinner and a message line that starts with the loading text. setMessage replaces that text. The
 * padding of 40 is in pixels.
 */
package com.ixtefen.plugin.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 描述：请求中的圆形进度框
 */
public class CircleProgressDialog extends Dialog {
    private final TextView message;

    public CircleProgressDialog(Context context, int theme) {
        super(context, theme);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        message = new TextView(context);
        message.setText("加载中...");
        layout.addView(message);
        setContentView(layout);
    }

    public void setMessage(String msg) {
        message.setText(msg);
    }
}
