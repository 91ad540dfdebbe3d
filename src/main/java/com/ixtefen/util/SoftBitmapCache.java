/*
 * An access-ordered map of soft bitmap references that drops its least recently accessed entry
 * once it holds more than 15 entries.
 */
package com.ixtefen.util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

class SoftBitmapCache extends LinkedHashMap<String, SoftReference<Bitmap>> {

    final ImageMemoryCache owner;

    SoftBitmapCache(ImageMemoryCache owner, int maxEntries, float loadFactor, boolean accessOrder) {
        super(maxEntries, loadFactor, accessOrder);
        this.owner = owner;
    }

    private static final long serialVersionUID = 6040103833179403725L;

    @Override
    protected boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> entry) {
        // The cap is the literal 15; the maxEntries argument only sets the initial capacity.
        return size() > 15;
    }

}
