/*
 * A click listener bound to a WealthFragment; its onClick does nothing.
 */
package com.ixtefen.view.fragment;

import android.view.View;

class WealthFragmentClosure2 implements View.OnClickListener {
	final WealthFragment fragment;

	WealthFragmentClosure2(WealthFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		
	}
}
