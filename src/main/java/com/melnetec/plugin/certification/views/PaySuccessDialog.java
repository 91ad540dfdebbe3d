/*
 * Shows a success layout and closes itself one second after each show, through a delayed message
 * to its own handler.
 */
package com.melnetec.plugin.certification.views;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.melnetec.plugin.certification.utils.ResourceHelper;

public class PaySuccessDialog extends AlertDialog {
	Context context;
	int FLAG_DISMISS = 1;
	/**
	 * Bound to the Looper of the thread that builds the dialog; a FLAG_DISMISS message closes it.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			if (message.what == FLAG_DISMISS) {
				dismiss();
			}
		}
	};

	public PaySuccessDialog(Context context) {
		super(context);
		this.context = context;
	}

	public PaySuccessDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loaded in onCreate, which runs on the first show.
		setContentView(ResourceHelper.getLayoutId(context, "vp_certification_pay_result_success_dialog"));
	}

	@Override
	public void show() {
		super.show();
		Message message = mHandler.obtainMessage();
		message.what = FLAG_DISMISS;
		// Each show queues its own dismiss message for 1000 ms later.
		mHandler.sendMessageDelayed(message, 1000);
	}
}
