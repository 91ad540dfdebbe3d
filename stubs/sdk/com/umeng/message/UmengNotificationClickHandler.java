/*
 * Stand-in for Umeng push's notification click handler (com.umeng.message.UmengNotificationClickHandler):
 * a click is handed on by the message's after_open.
 */
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.umeng.message.entity.UMessage;

/**
 * Routes a clicked message by after_open: go_url views its url, go_activity starts the named
 * class, go_custom reaches an empty hook, and anything else relaunches the app.
 */
public class UmengNotificationClickHandler {

    public void handleMessage(Context context, UMessage message) {
        if ("go_url".equals(message.after_open)) {
            openUrl(context, message);
        } else if ("go_activity".equals(message.after_open)) {
            openActivity(context, message);
        } else if ("go_custom".equals(message.after_open)) {
            dealWithCustomAction(context, message);
        } else {
            launchApp(context, message);
        }
    }

    public void launchApp(Context context, UMessage message) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public void openUrl(Context context, UMessage message) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(message.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void openActivity(Context context, UMessage message) {
        context.startActivity(new Intent().setClassName(context, message.activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void dealWithCustomAction(Context context, UMessage message) {
    }
}
