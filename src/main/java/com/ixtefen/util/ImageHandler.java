/*
 * Handler subclass that keeps an ImageManager reference and passes every message to the base
 * Handler.
 */
package com.ixtefen.util;

import android.os.Handler;
import android.os.Message;

class ImageHandler extends Handler {

	ImageHandler(ImageManager im) {
		super();
		this.imageManager = im;
	}

	final ImageManager imageManager;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
	}
}
