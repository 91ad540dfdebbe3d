/*
 * Handles incoming push messages. Custom messages are reported to the click tracker on the main
 * thread. Notifications with builder id 1 are built from the app's own layout, and every other id
 * gets the base class's default notification.
 */
package com.ixtefen;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.ixtefen.util.LogUtil;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

class PushMessageHandler extends UmengMessageHandler {
	final IxteFenApplication application;

	PushMessageHandler(IxteFenApplication application) {
		this.application = application;
	}

	public void dealWithCustomMessage(final Context context, final UMessage message) {
		LogUtil.log("11111");
		// Posting to the main looper runs the tracking on the UI thread, whatever thread delivered
		// the message.
		new Handler(application.getMainLooper()).post(new MessageClickTracker(this, message));
	}

	public Notification getNotification(Context context, UMessage message) {
		LogUtil.log("2222");
		Notification notification;
		switch (message.builder_id) {
		default:
			notification = super.getNotification(context, message);
			break;
		// Fills the notification_view layout with the message title and text and with the large
		// and small icons the base class provides; auto-cancel removes the notification once it is
		// tapped.
		case 1:
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_view);
			remoteViews.setTextViewText(R.id.notification_title, message.title);
			remoteViews.setTextViewText(R.id.notification_text, message.text);
			remoteViews.setImageViewBitmap(R.id.notification_large_icon, getLargeIcon(context, message));
			remoteViews.setImageViewResource(R.id.notification_small_icon, getSmallIconId(context, message));
			builder.setContent(remoteViews);
			builder.setAutoCancel(true);
			notification = builder.build();
			notification.contentView = remoteViews;
		}
		return notification;
	}
}
