/*
 * Reads and writes gesture-lock settings through PreferenceUtil and keeps a static locked flag for
 * the current process. Going to the background or turning the screen off sets that flag when the
 * gesture lock is on and a token is saved; shouldVerify then asks for verification once, on the
 * next ordinary activity, and clears the flag. Enabling or disabling the lock also clears it.
 */
package com.ixtefen.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.ixtefen.IxteFenApplication;

import java.util.List;

/**
 * 手势密码：密码(GESTURE_PASSWORD)、开关(KEY_GESTURE_LOCK>0为开)，
 * 以及锁屏/切到后台后回到应用时的加锁状态
 */
public class GestureUtil {

	/** 锁屏或切到后台后已加锁，回到应用时需验证 */
	static boolean locked;

	public static boolean hasGesture(Context context) {
		return !CommonUtils.isEmpty((String) PreferenceUtil.get(context, PreferenceUtil.GESTURE_PASSWORD, ""));
	}

	public static boolean isGestureEnabled(Context context) {
		// The lock counts as on only when the stored int is above 0 and a non-empty password
		// exists; the Integer default matches the int that enableGesture writes.
		return (Integer) PreferenceUtil.get(context, PreferenceUtil.KEY_GESTURE_LOCK, 0) > 0 && hasGesture(context);
	}

	public static void enableGesture(Context context) {
		PreferenceUtil.put(context, PreferenceUtil.KEY_GESTURE_LOCK, 1);
		locked = false;
	}

	public static void disableGesture(Context context) {
		PreferenceUtil.put(context, PreferenceUtil.KEY_GESTURE_LOCK, 0);
		locked = false;
	}

	public static void clearGesturePassword(Context context) {
		PreferenceUtil.remove(context, PreferenceUtil.GESTURE_PASSWORD);
	}

	public static void clearGestureState(Context context) {
		disableGesture(context);
		// The password itself stays; clearGesturePassword removes it separately.
		PreferenceUtil.remove(context, PreferenceUtil.GESTURE_RETRY_COUNT);
	}

	/** 已登录且开启了手势密码时加锁 */
	public static void lockGesture(Context context) {
		if (isGestureEnabled(context) && !CommonUtils.isEmpty((String) PreferenceUtil.get(context, PreferenceUtil.KEY_TOKEN, ""))) {
			// The application's verifyOnResume flag is set together with the static one.
			locked = true;
			((IxteFenApplication) context.getApplicationContext()).verifyOnResume = true;
		}
	}

	public static void onScreenOff(Context context) {
		lockGesture(context);
	}

	public static void onAppBackground(Context context) {
		// The time is stored in milliseconds before locking.
		PreferenceUtil.put(context, PreferenceUtil.KEY_BACKGROUND_TIME, System.currentTimeMillis());
		lockGesture(context);
	}

	/** 加锁后第一个打开的普通页面需要验证(手势、登录、启动页除外)，验证一次即解锁 */
	public static boolean shouldVerify(Context context, Activity activity) {
		String name = activity.getClass().getSimpleName();
		// Gesture, Login and LaunchActivity pages return false without clearing the flag, so the
		// lock waits for the next ordinary page.
		if (!locked || name.startsWith("Gesture") || name.startsWith("Login") || name.equals("LaunchActivity")) {
			return false;
		}
		// Clearing before returning true means only one page is asked to verify per lock.
		locked = false;
		return true;
	}

	public static boolean isAppInForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				if (info.processName.equals(context.getPackageName())) {
					// The first process named after the package decides; no match or a null list
					// gives false.
					return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return false;
	}
}
