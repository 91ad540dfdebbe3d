/*
 * Payment entry point: stores the gateway URL, then opens LoadingActivity with the pay data, a
 * "pay" origin marker and a ResultReceiver that turns the plugin's result code into the host
 * callback.
 */
package com.melnetec.plugin.certification.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.melnetec.plugin.certification.activity.BaseActivity;
import com.melnetec.plugin.certification.activity.LoadingActivity;

/**
 * 认证支付插件入口
 */
public class MelnetecInterface {

	/**
	 * @param payData merchantId, userId, outOrderId, sign（可选merchantBankCardNo）
	 * @param env 支付网关地址
	 */
	public static void gotoPay(final Context context, Bundle payData, final MelneTecCallback callback, String env) {
		// Set before the activity starts so the plugin screens can read it through
		// Constants.getBaseUrl.
		Constants.setBaseUrl(env);
		Intent intent = new Intent(context, LoadingActivity.class);
		intent.putExtra("data", payData);
		intent.putExtra(BaseActivity.KEY_FROM, "pay");
		// With a null Handler, onReceiveResult runs directly on the thread that calls send. Code 0
		// becomes "OK" and any other code becomes "FAIL", e.g. the give-up code -2.
		intent.putExtra("key_receiver", new ResultReceiver(null) {
			@Override
			protected void onReceiveResult(int resultCode, Bundle resultData) {
				if (callback != null) {
					callback.callback(context, resultCode == 0 ? "OK" : "FAIL", resultCode,
							resultData == null ? null : resultData.getString("respMsg"));
				}
			}
		});
		// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
