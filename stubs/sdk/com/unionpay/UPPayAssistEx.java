/*
 * Stand-in for UnionPay's mobile payment control (UPPayAssistEx of the UnionPay Android SDK jar),
 * which cannot be had here: only the member the card-payment plug-in calls. It opens the stand-in
 * PayActivity for the trade number; the result comes back in onActivityResult as "pay_result".
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

	public static final int REQUEST_CODE = 10;

	/**
	 * @param tn   trade number issued by the gateway
	 * @param mode "00" production, "01" test
	 */
	public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
			String tn, String mode) {
		Intent intent = new Intent(activity, payActivity);
		intent.putExtra("tn", tn);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, REQUEST_CODE);
		return 0;
	}
}
