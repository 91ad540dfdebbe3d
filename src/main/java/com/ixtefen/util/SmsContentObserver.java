package com.ixtefen.util;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 监听短信：收件箱最新一条短信中的验证码(4-6位数字)作为msg.obj交给handler
 */
public class SmsContentObserver extends ContentObserver {

	/**
	 * The lookarounds reject runs in longer numbers: "12345678" gives no match, not "1234".
	 */
	private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)");

	private final Handler handler;
	private final Activity activity;

	public SmsContentObserver(Handler handler, Activity activity) {
		super(handler);
		this.handler = handler;
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		// Newest first, so moveToFirst lands on the latest message.
		Cursor cursor = activity.getContentResolver().query(Uri.parse("content://sms/inbox"),
				new String[]{"body"}, null, null, "date desc");
		if (cursor == null) {
			return;
		}
		try {
			if (cursor.moveToFirst()) {
				Matcher m = CODE.matcher(cursor.getString(0));
				if (m.find()) {
					// Only the first code in the latest message is sent, with what 0 and the code
					// string as obj.
					handler.obtainMessage(0, m.group()).sendToTarget();
				}
			}
		} finally {
			cursor.close();
		}
	}
}
