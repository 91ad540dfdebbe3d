/*
 * code is the raw result code, 0 for success; descr is the reply's respMsg or null.
 */
package com.melnetec.plugin.certification.utils;

import android.content.Context;

/**
 * 支付结果回调：result为"OK"表示支付成功
 */
public interface MelneTecCallback {
	void callback(Context context, String result, Integer code, String descr);
}
