/*
 * Keeps one static, shared stack of open activities; both getters return that same live stack
 * rather than a copy.
 */
package com.ixtefen.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * 已打开页面的栈：页面创建时add，销毁时remove
 */
public class ActivityStackUtil {

	public static final Stack<Activity> activities = new Stack<Activity>();

	public static void add(Activity activity) {
		activities.add(activity);
	}

	public static void remove(Activity activity) {
		activities.remove(activity);
	}

	public static Stack<Activity> getActivityStack() {
		return activities;
	}

	public static List<Activity> getActivities() {
		return activities;
	}

	/** 去掉已结束的页面 */
	public static void refresh() {
		// Iterator.remove drops finishing activities without a ConcurrentModificationException.
		for (Iterator<Activity> it = activities.iterator(); it.hasNext(); ) {
			if (it.next().isFinishing()) {
				it.remove();
			}
		}
	}

	public static void finishAll() {
		// Looping over a copy keeps the loop unaffected by any change made to the stack while
		// activities finish; the stack is emptied afterwards.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}

	public static void exitAll() {
		finishAll();
	}
}
