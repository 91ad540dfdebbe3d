/*
 * Supplies bitmaps for ImageViews by checking an in-memory cache first, then a disk cache, and
 * otherwise submitting an ImageLoadTask to a two-thread pool. A disk hit is also copied into
 * memory. Every path reports through the listener, where null means an empty url or no bitmap yet.
 */
package com.ixtefen.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageManager {

    public interface ImageLoadListener {
        void loadImage(ImageView view, Bitmap bitmap);
    }

    static ImageManager instance;

    /**
     * Creates one shared instance on first use, built with the context of that first call;
     * contexts passed on later calls are ignored.
     */
    public static ImageManager getInstance(Context context) {
        if (instance == null) {
            instance = new ImageManager(context);
        }
        return instance;
    }

    public ImageManager(Context context) {
        memoryCache = new ImageMemoryCache(context);
        diskCache = new ImageFileCache();
        executor = Executors.newFixedThreadPool(2);
    }

    /**
     * Field initializers run before the constructor body, so the handler receives this while the
     * caches and executor are still null.
     */
    Handler mainHandler = new ImageHandler(this);

    ImageMemoryCache memoryCache;
    ImageFileCache diskCache;
    ExecutorService executor;

    public void displayImage(final String url, final ImageLoadListener listener, final ImageView view) {
        if (CommonUtils.isEmpty(url)) {
            listener.loadImage(view, null);
            return;
        }

        // 查找内存缓存
        Bitmap bitmap = memoryCache.getBitmap(url);
        if (bitmap != null) {
            listener.loadImage(view, bitmap);
            return;
        }

        // 查找存储缓存
        bitmap = diskCache.getBitmap(url);
        if (bitmap != null) {
            memoryCache.putBitmap(url, bitmap);
            listener.loadImage(view, bitmap);
            return;
        }

        executor.submit(new ImageLoadTask(this, url, listener, view));
        // The listener gets null right away while the task runs in the background.
        listener.loadImage(view, null);
    }

    public void cacheBitmap(final String url, final Bitmap bitmap) {
        if (CommonUtils.isEmpty(url)) {
            return;
        }
        if (bitmap == null) {
            return;
        }
        // Writes only to the disk cache; the memory cache is not updated here.
        diskCache.saveBitmap(url, bitmap);
    }

    public String getCacheDirectory() {
        return diskCache.getCacheDir();
    }

}
