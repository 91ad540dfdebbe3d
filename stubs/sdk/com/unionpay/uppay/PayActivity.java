/*
 * Stand-in for UnionPay's payment screen (com.unionpay.uppay.PayActivity of the UnionPay Android SDK),
 * which cannot be had here. It is a payment control: it answers "cancel" (not paid) unless a test's
 * own call has set the next answer with approveNext(); that answer holds for one payment only.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

	private static String nextResult;

	/** For tests only: the next payment answers "success". */
	public static synchronized void approveNext() {
		nextResult = "success";
	}

	static synchronized String takeResult() {
		String r = nextResult == null ? "cancel" : nextResult;
		nextResult = null;
		return r;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra("pay_result", takeResult()));
		finish();
	}
}
