/*
 * An LRU cache of bitmaps, keyed by url string and sized in bytes. Every bitmap that leaves it is
 * moved into ImageMemoryCache's shared soft-reference map.
 */
package com.ixtefen.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;

class BitmapLruCache extends LruCache {

    final ImageMemoryCache owner;

    BitmapLruCache(ImageMemoryCache owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    @Override
    protected void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        onEntryEvicted(evicted, (String) key, (Bitmap) oldValue, (Bitmap) newValue);
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        return sizeOfBitmap((String) key, (Bitmap) value);
    }

    protected int sizeOfBitmap(String key, Bitmap value) {
        if (value != null) {
            // The size is bytes per row times the number of rows. For example, a 100×100 ARGB_8888
            // bitmap has 400-byte rows and counts as 40000, which matches the byte budget passed
            // to the constructor.
            return value.getRowBytes() * value.getHeight();
        } else {
            return 0;
        }
    }

    /**
     * 当条目移除LruCache时调用。写入条目到软引用缓存
     *
     * @param evicted  移除
     * @param key      url
     * @param oldValue 条目以前的值
     * @param newValue 条目的新值
     */
    protected void onEntryEvicted(final boolean evicted, final String key, final Bitmap oldValue, final Bitmap newValue) {
        if (oldValue != null) {
            // This runs on every removal, whether by eviction, an explicit remove or replacement
            // through put, because the evicted flag is not checked.
            ImageMemoryCache.softCache.put(key, new SoftReference<Bitmap>(oldValue));
        }
    }
}
