package cn.zalvelio.www.ezonrunning.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * 自定义requestOptions
 **/
public final class AppRequestOptions extends com.bumptech.glide.request.h implements Cloneable {

    /**
     * Each override narrows the return type to AppRequestOptions so chained calls keep this type.
     * Here the superclass result is dropped and this is returned.
     */
    @NonNull
    @Override
    public AppRequestOptions G() {
        super.G();
        return this;
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions H() {
        // Every cast below holds only while the base method returns this object or a copy of the
        // same class.
        return (AppRequestOptions) super.H();
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions I() {
        return (AppRequestOptions) super.I();
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions J() {
        return (AppRequestOptions) super.J();
    }

    @NonNull
    @Override
    public AppRequestOptions a() {
        return (AppRequestOptions) super.a();
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions a(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (AppRequestOptions) super.a(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions a(@DrawableRes int resourceId) {
        return (AppRequestOptions) super.a(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions a(int width, int height) {
        return (AppRequestOptions) super.a(width, height);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions a(@Nullable Drawable drawable) {
        return (AppRequestOptions) super.a(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions a(@NonNull Priority priority) {
        return (AppRequestOptions) super.a(priority);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions a(@NonNull com.bumptech.glide.load.c_2 signature) {
        return (AppRequestOptions) super.a(signature);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions a(@NonNull com.bumptech.glide.load.engine.q diskCacheStrategy) {
        return (AppRequestOptions) super.a(diskCacheStrategy);
    }

    @CheckResult
    @NonNull
    @Override
    public <Y> AppRequestOptions a(@NonNull com.bumptech.glide.load.f<Y> option, @NonNull Y value) {
        return (AppRequestOptions) super.a(option, value);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions a(@NonNull com.bumptech.glide.load.j<Bitmap> transformation) {
        return (AppRequestOptions) super.a(transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions a(@NonNull DownsampleStrategy downsampleStrategy) {
        return (AppRequestOptions) super.a(downsampleStrategy);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions a(@NonNull com.bumptech.glide.request.a_2<?> o) {
        return (AppRequestOptions) super.a(o);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions a(@NonNull Class<?> resourceClass) {
        return (AppRequestOptions) super.a(resourceClass);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions a(boolean isCacheable) {
        return (AppRequestOptions) super.a(isCacheable);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions b() {
        return (AppRequestOptions) super.b();
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions b(boolean optional) {
        return (AppRequestOptions) super.b(optional);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions c() {
        return (AppRequestOptions) super.c();
    }

    @CheckResult
    @Override
    public AppRequestOptions clone() {
        // The cast relies on the base clone keeping the runtime class.
        return (AppRequestOptions) super.clone();
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions d() {
        return (AppRequestOptions) super.d();
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions f() {
        return (AppRequestOptions) super.f();
    }
}
