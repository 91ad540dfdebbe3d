/*
 * Builds a Toast without showing it, so callers must call show(); the two-argument form uses
 * LENGTH_SHORT.
 */
package com.melnetec.plugin.certification.views;

import android.content.Context;
import android.widget.Toast;

public class UcfToast {

	public static Toast makeText(Context context, CharSequence text) {
		return makeText(context, text, Toast.LENGTH_SHORT);
	}

	public static Toast makeText(Context context, CharSequence text, int duration) {
		return Toast.makeText(context, text, duration);
	}
}
