package cn.zalvelio.www.ezonrunning.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Frees memory before a sport starts: drops the image memory cache and asks for a collection.
 */
public class MemUtils {
    private final Context context;

    public MemUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public void clearMemory() {
        Glide.get(context).clearMemory();
        Runtime.getRuntime().gc();
    }
}
