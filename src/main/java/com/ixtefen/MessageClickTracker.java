/*
 * Runnable that PushMessageHandler posts to the main looper; it reports a custom push message to
 * the push tracker using the application context.
 */
package com.ixtefen;

import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

class MessageClickTracker implements Runnable {
	final UMessage message;
	final PushMessageHandler handler;
	MessageClickTracker(PushMessageHandler handler,UMessage message) {
		this.handler=handler;
		this.message=message;
	}
	public void run() {
		UTrack.getInstance(this.handler.application.getApplicationContext()).trackMsgClick(this.message);
	}
}
