/*
 * Activity lifecycle hook that asks for re-verification and watches for the app leaving the
 * foreground. When the application's verifyOnResume flag is set, a starting activity may be
 * redirected to gesture unlock or to login. Each stopping activity queues a delayed
 * ForegroundCheckRunnable on the application's shared handler.
 */
package com.ixtefen;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ixtefen.util.GestureUtil;
import com.ixtefen.util.PreferenceUtil;
import com.ixtefen.view.activity.GestureVerifyActivity;
import com.ixtefen.view.activity.LoginActivity;

class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
	final IxteFenApplication application;

	AppLifecycleCallbacks(IxteFenApplication application) {
		this.application = application;
	}

	public void onActivityCreated(Activity activity, Bundle bundle) {
	}

	public void onActivityStarted(Activity activity) {
		if (this.application.verifyOnResume) {
			boolean used = GestureUtil
					.shouldVerify(IxteFenApplication.appContext, activity);
			if (!used)
				return;
			// A stored lock value above 0 sends the user to gesture verification. The default 0,
			// used when nothing is stored, falls through to the login screen.
			Integer gestureLock = (Integer) PreferenceUtil.get(
					IxteFenApplication.getAppContext(),
					PreferenceUtil.KEY_GESTURE_LOCK, 0);

			if (gestureLock.intValue() > 0) {
				GestureVerifyActivity
						.LaunchSelf(IxteFenApplication.appContext);
				return;
			}

			LoginActivity.LaunchSelfWithClose(activity);
		}
	}

	public void onActivityResumed(Activity activity) {
	}

	public void onActivityPaused(Activity activity) {
	}

	public void onActivityStopped(Activity activity) {
		// Checking 200 ms later rather than at once gives the app's next activity time to start,
		// so a switch between its own screens is not reported as going to the background.
		this.application.handler.postDelayed(new ForegroundCheckRunnable(
				this), 200L);
	}

	public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
	}

	public void onActivityDestroyed(Activity activity) {
	}
}
