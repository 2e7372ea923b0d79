package com.google.android.gms.internal.base;

import a.a.g;

import android.graphics.drawable.Drawable;

public final class zaj extends g<Object, Drawable> {

    public zaj() {
        super(10);
    }

}
