/*
 * Holds the child views of one inflated trade-record row so ListAdapter can reuse them through the
 * row's tag.
 */
package com.ixtefen.plugin.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

class BodyViewHolder {
	final ListAdapter adapter;
	LinearLayout titleLayout;
	TextView monthView;
	TextView operateView;
	TextView countView;
	TextView timeView;
	TextView stateView;

	BodyViewHolder(ListAdapter adapter) {
		this.adapter = adapter;
	}
}
