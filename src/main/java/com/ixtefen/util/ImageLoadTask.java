/*
 * Runnable that loads a bitmap from a URL, posts it to the manager's main handler for display,
 * then saves it to the disk cache and puts it in the memory cache. A null bitmap skips all three
 * steps, so a failed load shows nothing and caches nothing.
 */
package com.ixtefen.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ImageLoadTask implements Runnable {

	ImageLoadTask(ImageManager imageManager, String url,
			ImageManager.ImageLoadListener callback, ImageView iv) {
		super();
		this.imageUrl = url;
		this.callback = callback;
		this.imageView = iv;
		this.imageManager=imageManager;
	}

	final ImageManager imageManager;
	final String imageUrl;
	final ImageManager.ImageLoadListener callback;
	final ImageView imageView;

	public void run() {
		Bitmap b = BitmapLoader.loadBitmap(imageUrl);
		if (b != null) {
			// Display is queued before the cache writes, so the display can run on the handler's
			// thread while caching is still going on.
			imageManager.mainHandler.post(new ImageDisplayTask(this, b));
			imageManager.diskCache.saveBitmap(imageUrl, b);
			imageManager.memoryCache.putBitmap(imageUrl, b);
		}

	}

}
