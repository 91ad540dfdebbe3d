/*
 * Stand-in for Umeng push's message handler (com.umeng.message.UmengMessageHandler): a "custom"
 * message goes to dealWithCustomMessage, any other is shown as the notification getNotification builds.
 */
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.umeng.message.entity.UMessage;

/**
 * Routes a message by display_type: "custom" goes to an empty hook, and anything else is posted as
 * a plain notification with the app's icon, keyed by the message's hashCode.
 */
public class UmengMessageHandler {

    public void handleMessage(Context context, UMessage message) {
        if ("custom".equals(message.display_type)) {
            dealWithCustomMessage(context, message);
        } else {
            dealWithNotificationMessage(context, message);
        }
    }

    public void dealWithCustomMessage(Context context, UMessage message) {
    }

    public void dealWithNotificationMessage(Context context, UMessage message) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(message.hashCode(), getNotification(context, message));
    }

    @SuppressWarnings("deprecation")
    public Notification getNotification(Context context, UMessage message) {
        return new Notification.Builder(context).setContentTitle(message.title).setContentText(message.text)
                .setSmallIcon(getSmallIconId(context, message)).setAutoCancel(true).build();
    }

    public Bitmap getLargeIcon(Context context, UMessage message) {
        return BitmapFactory.decodeResource(context.getResources(), getSmallIconId(context, message));
    }

    public int getSmallIconId(Context context, UMessage message) {
        return context.getApplicationInfo().icon;
    }
}
