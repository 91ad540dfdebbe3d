/*
 * Widens the yesterday-income and total-income layouts of a WealthFragment to the screen width,
 * giving both the same width.
 */
package com.ixtefen.view.fragment;

import android.app.Activity;
import android.widget.LinearLayout;

import com.ixtefen.util.CommonUtils;

class WealthFragmentClosure implements Runnable {
	final WealthFragment fragment;

	WealthFragmentClosure(WealthFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) fragment.mLayout_income_yesterday.getLayoutParams();
		LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) fragment.mLayout_income_all.getLayoutParams();
		// The fragment's mContext is cast to Activity to measure the screen, so it must be an
		// Activity.
		params1.width =CommonUtils.getScreenWidth((Activity) fragment.mContext);
		params2.width = params1.width;
		fragment.mLayout_income_yesterday.setLayoutParams(params1);
		fragment.mLayout_income_all.setLayoutParams(params2);
		
		
	}
}
