/*
 * Runs after an activity stops and, if the app is no longer in the foreground, lets GestureUtil
 * record that the app went to the background.
 */
package com.ixtefen;

import com.ixtefen.util.GestureUtil;

class ForegroundCheckRunnable implements Runnable
{
  final AppLifecycleCallbacks callbacks;

  ForegroundCheckRunnable(AppLifecycleCallbacks callbacks)
  {
    this.callbacks = callbacks;
  }

  public void run()
  {
    if (GestureUtil.isAppInForeground(IxteFenApplication.appContext))
      return;
    GestureUtil.onAppBackground(IxteFenApplication.appContext);
  }
}
