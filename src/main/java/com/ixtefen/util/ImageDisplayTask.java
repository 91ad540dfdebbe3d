/*
 * Runnable that passes a loaded bitmap, with the load task's image view, to that task's listener
 * when run.
 */
package com.ixtefen.util;

import android.graphics.Bitmap;

class ImageDisplayTask implements Runnable {

	ImageDisplayTask(ImageLoadTask loadTask, Bitmap bitmap) {
		super();
		this.loadTask = loadTask;
		this.bitmap = bitmap;
	}

	final ImageLoadTask loadTask;
	final Bitmap bitmap;

	public void run() {
		loadTask.callback.loadImage(loadTask.imageView, bitmap);

	}

}
