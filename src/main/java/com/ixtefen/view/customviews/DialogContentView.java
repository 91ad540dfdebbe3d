/*
 * Builds a plain vertical dialog body in code: a centered title, a message and a button, stacked
 * top to bottom inside 16 dp of padding. Callers fill the texts and the button listener through
 * the setters, in any order.
 */
package com.ixtefen.view.customviews;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 对话框内容：标题、正文和一个确定按钮，getView() 交给 Dialog.setContentView
 */
public class DialogContentView {

    private LinearLayout mView;
    private TextView mTitle;
    private TextView mMessage;
    private Button mOk;

    public DialogContentView(Context context) {
        // 16 dp in pixels, for example 48 px at density 3. The same value pads the message above
        // and below to separate it from the title and the button.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        mView = new LinearLayout(context);
        mView.setOrientation(LinearLayout.VERTICAL);
        mView.setPadding(pad, pad, pad, pad);
        mTitle = new TextView(context);
        mTitle.setTextSize(18);
        mTitle.setGravity(Gravity.CENTER);
        mMessage = new TextView(context);
        mMessage.setPadding(0, pad, 0, pad);
        mOk = new Button(context);
        mView.addView(mTitle);
        mView.addView(mMessage);
        mView.addView(mOk);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }

    public void setOkListener(View.OnClickListener listener, String text) {
        mOk.setText(text);
        mOk.setOnClickListener(listener);
    }

    public View getView() {
        return mView;
    }
}
