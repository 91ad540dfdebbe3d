/*
 * Wraps AlertDialog.Builder in two ways: showDialog builds and shows a dialog whose buttons call
 * View.OnClickListener handlers, and createDialog returns an unshown 确定/取消 dialog that reports
 * clicks through DialogCallback. ButtonListener adapts the dialog's button callback to the View
 * listener form by passing the clicked Button.
 */
package com.ixtefen.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 提示对话框：标题、内容，左(BUTTON_NEGATIVE)右(BUTTON_POSITIVE)两个按钮，文字为空的按钮不显示
 */
public class DialogUtil {

	public static AlertDialog showDialog(Context context, String title, String message, String leftText, String rightText,
			View.OnClickListener leftListener, View.OnClickListener rightListener, boolean cancelable,
			final View.OnClickListener cancelListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message).setCancelable(cancelable);
		if (!CommonUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		// Left text maps to the negative button and right text to the positive one; a null
		// listener still leaves a button that just closes the dialog.
		if (!CommonUtils.isEmpty(leftText)) {
			builder.setNegativeButton(leftText, new ButtonListener(leftListener));
		}
		if (!CommonUtils.isEmpty(rightText)) {
			builder.setPositiveButton(rightText, new ButtonListener(rightListener));
		}
		// The cancel listener runs when the dialog is cancelled rather than closed by a button,
		// and receives a null view because no button was pressed.
		if (cancelListener != null) {
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					cancelListener.onClick(null);
				}
			});
		}
		AlertDialog dialog = builder.create();
		dialog.show();
		return dialog;
	}

	public static AlertDialog showConfirmDialog(Context context, String title, String message, String leftText, String rightText,
			View.OnClickListener leftListener, View.OnClickListener rightListener, boolean cancelable,
			View.OnClickListener cancelListener) {
		return showDialog(context, title, message, leftText, rightText, leftListener, rightListener, cancelable, cancelListener);
	}

	/** 确定/取消两个按钮的对话框回调，which为按钮(DialogInterface.BUTTON_POSITIVE/NEGATIVE) */
	public interface DialogCallback {
		void onConfirm(int which);

		void onCancel(int which);
	}

	/** 创建(不显示)确定/取消对话框；theme为0时用缺省主题 */
	public static Dialog createDialog(Context context, int theme, String title, String message, final DialogCallback callback) {
		// Every non-positive button, here the negative one, goes to onCancel; callback must not be
		// null or the first click throws.
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					callback.onConfirm(which);
				} else {
					callback.onCancel(which);
				}
			}
		};
		// A theme of 0 lets the builder resolve the default alert dialog theme.
		return new AlertDialog.Builder(context, theme).setTitle(title).setMessage(message)
				.setPositiveButton("确定", listener).setNegativeButton("取消", listener).create();
	}

	static class ButtonListener implements DialogInterface.OnClickListener {
		final View.OnClickListener listener;

		ButtonListener(View.OnClickListener listener) {
			this.listener = listener;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (listener != null) {
				// getButton(which) looks up the Button that was clicked, so the listener receives
				// that view.
				listener.onClick(((AlertDialog) dialog).getButton(which));
			}
		}
	}
}
