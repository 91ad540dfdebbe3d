/*
 * Receives broadcasts for the main activity and reacts by action. Screen-off locks the gesture.
 * Logout, login and invite move the static tab index, and invite also reselects a tab. The cancel
 * action refreshes a badge. Screen-on is ignored outright.
 */
package com.ixtefen.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.util.GestureUtil;
import com.ixtefen.util.LogUtil;

class MainActivityClosure5 extends BroadcastReceiver {
    MainActivityClosure5(MainActivity activity) {
    	this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!"android.intent.action.SCREEN_ON".equals(action)) {
            if ("android.intent.action.SCREEN_OFF".equals(action)) {
                GestureUtil.lockGesture(context);
            } else if (action.equals("BroadCast_Action_Logout")) {
            	MainActivity.mIndex = 0;
            } else if (action.equals("BroadCast_Action_Login")) {
            	// The index first resets to 0. It goes back to the tab saved in preIndex only when
            	// the login came with isFromLogin true, so both log lines always report mIndex as
            	// 0.
            	activity.isFromLogin = intent.getBooleanExtra("isFromLogin", false);
            	MainActivity.mIndex = 0;
                LogUtil.log("preIndex:" + MainActivity.preIndex);
                LogUtil.log("mIndex:" + MainActivity.mIndex);
                if (activity.isFromLogin) {
                	MainActivity.mIndex = MainActivity.preIndex;
                }
            } else if (action.equals("broadcast_action_invite")) {
                IxteFenApplication.getInstance().clearInviteState();
                // Tab 2 is selected before mIndex is restored to preIndex.
                activity.onTabSelected(2, activity.mTabWidget.ONRESUME);
                MainActivity.mIndex = MainActivity.preIndex;
            } else if (action.equals("broadcast_action_quxiao_jiaxiquan")) {
                // The badge is refreshed only while tab 3 is current and its fragment exists.
                if (MainActivity.mIndex == 3 && activity.mHomeFragment3 != null) {
                	activity.mHomeFragment3.refurbishBadge();
                }
            }
        }
    }
    
    final MainActivity activity;
}
