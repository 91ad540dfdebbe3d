/*
 * Dialog whose content is built in code: a centred vertical column with a spinning ProgressBar and
 * a message line. The message stays hidden until setMessage gets non-empty text, and null or ""
 * hides it again.
 */
package com.melnetec.plugin.certification.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 请求网络时的圆形进度框
 */
public class CircleProgressDialog extends Dialog {

	private final TextView mMessage;

	public CircleProgressDialog(Context context, int theme) {
		super(context, theme);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.addView(new ProgressBar(context));
		mMessage = new TextView(context);
		mMessage.setVisibility(View.GONE);
		layout.addView(mMessage);
		setContentView(layout);
	}

	public void setMessage(String msg) {
		mMessage.setText(msg);
		mMessage.setVisibility(msg == null || msg.length() == 0 ? View.GONE : View.VISIBLE);
	}
}
