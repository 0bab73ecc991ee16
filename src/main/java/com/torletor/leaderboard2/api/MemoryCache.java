/*
 * Maps URLs to bitmaps through soft references, so the garbage collector may reclaim bitmaps when
 * memory runs low.
 */
package com.torletor.leaderboard2.api;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Class for managing the in-memory cache
 */
public final class MemoryCache {

    private Map<String, SoftReference<Bitmap>> cache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());

    public final Bitmap get(String url) {
        if(!cache.containsKey(url)) return null;
        SoftReference<Bitmap> bmp = cache.get(url);
        // Null when the URL is absent, was stored with a null bitmap, or its bitmap was reclaimed.
        return bmp == null ? null : bmp.get();
    }

    public final void put(String url,Bitmap bitmap) {
        cache.put(url, new SoftReference<Bitmap>(bitmap));
    }

    public final void clear() {
        cache.clear();
    }

    public final void remove(String url) {
        if (cache.containsKey(url)) cache.remove(url);
    }

}
