/*
 * Shared helpers for the payment screens: blank-text and network checks, amount formatting, bank
 * icon lookup by resource name, one- and two-button dialogs, and the end-of-flow notices. Dialog
 * buttons are wrapped by dismissThen, so the dialog closes before the caller's listener runs. The
 * give-up paths report code -2 through the ResultReceiver and then call clearSession, which sends
 * the exit action through LocalBroadcastManager to any receiver registered for it.
 */
package com.melnetec.plugin.certification.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.melnetec.plugin.certification.views.UcfDialog;

import java.math.BigDecimal;

public class CommonUtils {

	/**
	 * Whitespace-only text counts as empty, so "  " gives true.
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and having no active network both give false.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 每个请求附带的公共参数 */
	public static String getCommonParams(Context context) {
		// Values are appended as they are, with no leading or trailing '&'.
		return "platform=android&osVersion=" + Build.VERSION.RELEASE + "&packageName=" + context.getPackageName();
	}

	/**
	 * 金额格式化为两位小数
	 * @param scale 传入金额的小数位移：0为元，2为分
	 */
	public static String formatAmount(String amount, int scale) {
		try {
			// ("12345", 2) gives "123.45"; ("12.345", 0) rounds half up to "12.35". Null or
			// non-numeric input lands in the catch and is returned unchanged.
			return new BigDecimal(amount.trim()).movePointLeft(scale).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
		} catch (Exception e) {
			return amount;
		}
	}

	/** 银行图标，无此银行图标时为0 */
	public static int getBankIconId(Context context, String bankCode) {
		// "ICBC" looks up the drawable vp_bank_icbc; getIdentifier yields 0 when no such resource
		// exists.
		return isEmpty(bankCode) ? 0 : ResourceHelper.getDrawableId(context, "vp_bank_" + bankCode.toLowerCase());
	}

	public static int getBankLogoResId(Context context, String bankCode) {
		return getBankIconId(context, bankCode);
	}

	/** 银行图标，无此银行图标时为通用图标 */
	public static int getBankIconRes(Context context, String bankCode) {
		int id = getBankIconId(context, bankCode);
		return id != 0 ? id : ResourceHelper.getDrawableId(context, "vp_bank_branch_icon");
	}

	/** 单按钮提示框 */
	public static void showDialog(Context context, String content, View.OnClickListener ok, boolean cancelable, String title) {
		UcfDialog dialog = new UcfDialog(context, ResourceHelper.getStyleId(context, "vp_transparent_dialog"), true);
		dialog.setTitleVisible(title != null);
		if (title != null) {
			dialog.setTitleText(title);
		}
		dialog.setContent(content);
		dialog.setConfirmBtn("确定", dismissThen(dialog, ok));
		dialog.setCancelable(cancelable);
		dialog.show();
	}

	public static void showAlertDialog(Context context, String content, View.OnClickListener ok, boolean cancelable, String title) {
		showDialog(context, content, ok, cancelable, title);
	}

	public static void showConfirmDialog(Context context, String content, View.OnClickListener ok, boolean cancelable, String title) {
		showDialog(context, content, ok, cancelable, title);
	}

	/** 确定/取消两个按钮的对话框，按钮文字为空时用默认文字 */
	public static void showConfirmDialog(Context context, String content, String okText, String cancelText,
			View.OnClickListener ok, View.OnClickListener cancel) {
		UcfDialog dialog = new UcfDialog(context, ResourceHelper.getStyleId(context, "vp_transparent_dialog"), false);
		dialog.setTitleVisible(false);
		dialog.setContent(content);
		// Only null picks the default label; an empty string is used as given.
		dialog.setConfirmBtn(okText == null ? "确定" : okText, dismissThen(dialog, ok));
		dialog.setCancelBtn(cancelText == null ? "取消" : cancelText, dismissThen(dialog, cancel));
		dialog.show();
	}

	/**
	 * Dismisses first and only then runs the optional listener with the clicked view, so the
	 * listener always starts with the dialog closed.
	 */
	static View.OnClickListener dismissThen(final UcfDialog dialog, final View.OnClickListener listener) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		};
	}

	/** 通知调用方用户放弃支付 */
	public static void sendGiveUpCallback(ResultReceiver callback, Context context) {
		if (callback != null) {
			Bundle b = new Bundle();
			b.putString("respMsg", ResourceHelper.getString(context, "vp_callback_user_giveup_pay"));
			// MelnetecInterface's receiver maps every non-zero code to "FAIL" and passes respMsg
			// on as the description.
			callback.send(-2, b);
		}
		// Runs even without a callback, so the exit broadcast is still sent.
		clearSession(context);
	}

	public static void notifyCancel(ResultReceiver callback, Context context) {
		sendGiveUpCallback(callback, context);
	}

	/**
	 * Reports a give-up with code -2, exactly like notifyCancel.
	 */
	public static void finishPay(ResultReceiver callback, Context context) {
		sendGiveUpCallback(callback, context);
	}

	/**
	 * Sends no result code, only the exit broadcast.
	 */
	public static void onPaySucceeded(Context context) {
		clearSession(context);
	}

	/** 支付流程结束：关闭插件所有界面 */
	public static void clearSession(Context context) {
		// Only receivers registered with LocalBroadcastManager in this process for
		// com.melnetec.plugin.EXIT receive it.
		LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.melnetec.plugin.EXIT"));
	}
}
