/*
 * Caches drawables under any object key, evicting the least recently used once ten entries are
 * held.
 */
package com.google.android.gms.internal.base;

import androidx.collection.LruCache;

import android.graphics.drawable.Drawable;

public final class zaj extends LruCache<Object, Drawable> {

    public zaj() {
        super(10);
    }

}
