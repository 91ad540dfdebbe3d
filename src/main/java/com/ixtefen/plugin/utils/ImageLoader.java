/*
 * Downloads images by URL on a shared cached thread pool and keeps decoded bitmaps in an LRU
 * memory cache keyed by URL. A cache hit calls the listener at once on the calling thread. A miss
 * calls it later on the main thread through a Handler. display wraps displayImage so that the
 * bitmap is set on the view.
 */
package com.ixtefen.plugin.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 描述：网络图片的后台下载与内存缓存，结果在主线程回调
 */
public class ImageLoader {
    private static ImageLoader instance;
    /**
     * LruCache counts each entry as 1 by default, so this holds 40 bitmaps whatever their size.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(40);
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface LoadCallback {
        void loadOk(Bitmap bitmap, int code);
    }

    /**
     * The context is not used; one loader serves the whole process.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /** 下载后显示在 imageView 上，成功时回调 */
    public void display(String url, final LoadCallback callback, ImageView imageView) {
        displayImage(url, new ImageLoadListener() {
            public void loadImage(ImageView iv, Bitmap bitmap) {
                if (bitmap != null) {
                    iv.setImageBitmap(bitmap);
                    if (callback != null) {
                        // Called only when a bitmap arrived, and the code passed is always 0.
                        callback.loadOk(bitmap, 0);
                    }
                }
            }
        }, imageView);
    }

    /** 下载后交给 listener 显示 */
    public void displayImage(final String url, final ImageLoadListener listener, final ImageView imageView) {
        // An empty url returns without calling the listener at all.
        if (CommonUtils.isEmpty(url)) {
            return;
        }
        Bitmap cached = cache.get(url);
        if (cached != null) {
            listener.loadImage(imageView, cached);
            return;
        }
        executor.execute(new Runnable() {
            public void run() {
                final Bitmap bitmap = fetch(url);
                // Failed downloads are not cached, so the next request for the same URL tries
                // again. Two requests for one URL made before the first finishes both download.
                if (bitmap != null) {
                    cache.put(url, bitmap);
                }
                handler.post(new Runnable() {
                    public void run() {
                        listener.loadImage(imageView, bitmap);
                    }
                });
            }
        });
    }

    /**
     * Any connection, read or decode exception is logged and becomes null, and decodeStream also
     * returns null for data it cannot decode. Each timeout is 10 seconds.
     */
    private static Bitmap fetch(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            InputStream in = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Logger.log("ouou", "image load failed: " + url);
            return null;
        }
    }
}
