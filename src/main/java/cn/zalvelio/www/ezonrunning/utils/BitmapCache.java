/*
 * Holds bitmaps in one process-wide map keyed by string, created lazily by the synchronized
 * getInstance; put replaces any bitmap already stored under the same key.
 */
package cn.zalvelio.www.ezonrunning.utils;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * bitmap 缓存
 * 通过key存取
 **/
public class BitmapCache {
    private static BitmapCache instance;
    private Map<String, Bitmap> cache;

    private BitmapCache() {
        cache = new HashMap<>();
    }

    public static synchronized BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    /**
     * Removes the entry as it reads it, so each stored bitmap is handed out once and a second call
     * for the key returns null.
     */
    public Bitmap take(String key) {
        Bitmap bitmap = cache.get(key);
        cache.remove(key);
        return bitmap;
    }

    public void put(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }

}
