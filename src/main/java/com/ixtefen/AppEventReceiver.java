/*
 * Applies screen and app-wide session broadcasts to the running app. The receiver keeps the
 * application object it was built with and, on a login broadcast, writes the token, user and
 * account from the attached LoginBean into it. A clear-token broadcast empties only the token. A
 * logout broadcast closes the tracked activities and then starts the main screen.
 */
package com.ixtefen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixtefen.bean.LoginBean;
import com.ixtefen.util.ActivityStackUtil;
import com.ixtefen.util.GestureUtil;
import com.ixtefen.view.activity.MainActivity;

class AppEventReceiver extends BroadcastReceiver {
    final IxteFenApplication application;

    AppEventReceiver(IxteFenApplication application) {
        this.application = application;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Screen-on is matched only so that it ends the chain with no action and skips the later
        // string comparisons.
        if (Intent.ACTION_SCREEN_ON.equals(action)) {// 开屏时不做处理
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {// 锁屏
            // On screen-off, the gesture helper gets the receiver's context.
            GestureUtil.onScreenOff(context);
        } else if (action.equals("BroadCast_Action_Login")) {
            LoginBean bean = (LoginBean) intent.getSerializableExtra("loginBean");
            // The login bean is optional: without it the stored session stays as it was, but
            // onLoggedIn below still runs.
            if (null != bean) {
                application.token = bean.token;
                application.setUser(bean.user);
                application.setAccount(bean.account);
            }
            IxteFenApplication.getInstance().onLoggedIn();
        } else if (action.equals("BroadCast_Action_Clear_Token")) {
            application.token = null;
        } else if (action.equals("BroadCast_Action_Logout")) {
            // All tracked activities are finished before the main screen is launched, so the
            // launch comes last.
            ActivityStackUtil.finishAll();
            MainActivity.LaunchSelfWithNewTask(context);
        }
    }
}
