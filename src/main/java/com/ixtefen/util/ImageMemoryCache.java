/*
 * A two-level in-memory bitmap cache: an LRU cache bounded in bytes, backed by a small
 * soft-reference map that receives bitmaps removed from the LRU. Both maps are static, so all
 * instances share them, and each new instance replaces them.
 */
package com.ixtefen.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

public class ImageMemoryCache {

    private static LruCache<String, Bitmap> lruCache;

    static LinkedHashMap<String, SoftReference<Bitmap>> softCache;

    private static final int MAX_SOFT_ENTRIES = 15;

    public ImageMemoryCache(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The budget is one eighth of the app's memory class, in bytes; a memory class of 64 MB
        // gives 8388608.
        int maxMemory = activityManager.getMemoryClass() * 1048576 / 8;

        lruCache = new BitmapLruCache(this, maxMemory);

        softCache = new SoftBitmapCache(this, MAX_SOFT_ENTRIES, 0.75F, true);
    }

    public Bitmap getBitmap(final String url) {
        Bitmap bitmap;
        synchronized (lruCache) {
            bitmap = lruCache.get(url);
            if (bitmap != null) {
                // Removing the entry fires entryRemoved, which also copies the bitmap into
                // softCache before it is put back here.
                lruCache.remove(url);
                lruCache.put(url, bitmap);
                return bitmap;
            }
        }

        synchronized (softCache) {
            SoftReference<Bitmap> bitmapReference = softCache.get(url);
            if (bitmapReference != null) {
                bitmap = bitmapReference.get();
                if (bitmap != null) {
                    // A bitmap found in the soft map is promoted to the LRU cache and dropped from
                    // the soft map. A cleared reference is simply dropped, and the method returns
                    // null.
                    lruCache.put(url, bitmap);
                    softCache.remove(url);
                } else {
                    softCache.remove(url);
                    bitmap = null;
                }
            }
        }

        return bitmap;
    }

    public void putBitmap(final String url, final Bitmap bitmap) {
        if (bitmap == null) return;
        synchronized (lruCache) {
            lruCache.put(url, bitmap);
        }
    }

    public void clear() {
        // Only the soft map is emptied; the LRU entries stay in place.
        softCache.clear();
    }
}
