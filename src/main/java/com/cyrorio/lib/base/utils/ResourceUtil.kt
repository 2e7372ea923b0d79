package com.cyrorio.lib.base.utils

import android.content.Context
import com.cyrorio.lib.base.app.LibAppHelper
import android.graphics.Bitmap
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import com.cyrorio.lib.base.R
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer

/**
 * Resources read through a context, theme attributes resolved in the context's theme (the skin
 * picks the theme), and the Universal Image Loader options the app's images are shown with.
 */
object ResourceUtil {
    private const val FADE_MS = 300

    @JvmStatic
    fun getString(context: Context?, resId: Int): String = ctx(context).getString(resId)

    @JvmStatic
    fun getColor(context: Context?, resId: Int): Int = ContextCompat.getColor(ctx(context), resId)

    @JvmStatic
    fun getDimens(context: Context?, resId: Int): Int = ctx(context).resources.getDimensionPixelSize(resId)

    /** The resource id a theme attribute points at (a colour or a drawable), 0 when unset. */
    @JvmStatic
    fun getColorResIdFromAttr(context: Context?, @AttrRes attr: Int): Int {
        val value = TypedValue()
        return if (ctx(context).theme.resolveAttribute(attr, value, true)) value.resourceId else 0
    }

    /** The colour a theme attribute gives, whether set as a colour or as a colour resource. */
    @JvmStatic
    fun getColorFromAttr(context: Context?, @AttrRes attr: Int): Int {
        val value = TypedValue()
        if (!ctx(context).theme.resolveAttribute(attr, value, true)) return 0
        return if (value.resourceId != 0) ContextCompat.getColor(ctx(context), value.resourceId) else value.data
    }

    private fun base(placeholder: Int): DisplayImageOptions.Builder = DisplayImageOptions.Builder()
        .showImageOnLoading(placeholder)
        .showImageForEmptyUri(placeholder)
        .showImageOnFail(placeholder)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .considerExifParams(true)
        .bitmapConfig(Bitmap.Config.RGB_565)

    @JvmStatic
    fun newImageOptions(placeholder: Int): DisplayImageOptions = base(placeholder).build()

    @JvmStatic
    fun newDeviceIconOptions(placeholder: Int): DisplayImageOptions = base(placeholder).build()

    @JvmStatic
    fun getDefaultDisplayImageOptions(): DisplayImageOptions =
        base(R.mipmap.icon_default_photo).displayer(FadeInBitmapDisplayer(FADE_MS)).build()

    @JvmStatic
    fun getDefaultNoFadeAnimDisplayImageOptions(): DisplayImageOptions = base(R.mipmap.icon_default_photo).build()

    /** No picture while loading or on failure: the view keeps what it shows. */
    @JvmStatic
    fun getDefaultNotLoadingDisplayImageOptions(): DisplayImageOptions = DisplayImageOptions.Builder()
        .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build()

    @JvmStatic
    fun getDefaultNotLoadingFadeinDisplayImageOptions(): DisplayImageOptions = DisplayImageOptions.Builder()
        .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
        .displayer(FadeInBitmapDisplayer(FADE_MS)).build()

    @JvmStatic
    fun getDefaultAvatarCirCleDisplayImageOptions(): DisplayImageOptions =
        base(R.mipmap.icon_default_photo).displayer(CircleBitmapDisplayer()).build()

    @JvmStatic
    fun getDefaultAvatarCirCleNoFadeDisplayImageOptions(): DisplayImageOptions =
        base(R.mipmap.icon_default_photo).displayer(CircleBitmapDisplayer()).build()

    @JvmStatic
    fun getRoundDisplayImageOptions(): DisplayImageOptions =
        base(R.mipmap.icon_default_photo).displayer(RoundedBitmapDisplayer(8)).build()

    /** Corners of cornerRadius pixels, cut in by margin pixels. */
    @JvmStatic
    fun getAvatarRoundDisplayImageOptions(cornerRadius: Int, margin: Int): DisplayImageOptions =
        base(R.mipmap.icon_default_photo).displayer(RoundedBitmapDisplayer(cornerRadius, margin)).build()

    @JvmStatic
    fun getDefaultSportIconOptions(): DisplayImageOptions = getDefaultNotLoadingDisplayImageOptions()

    /** Medal pictures: placeholder shown meanwhile, faded in when fadeIn, kept on disk when cacheOnDisk. */
    @JvmStatic
    @JvmOverloads
    fun getDefaultMedalImageOptions(placeholder: Int, fadeIn: Boolean, cacheOnDisk: Boolean = true): DisplayImageOptions {
        val builder = base(placeholder).cacheOnDisk(cacheOnDisk)
        if (fadeIn) builder.displayer(FadeInBitmapDisplayer(FADE_MS))
        return builder.build()
    }

    /** The given context, or the application when there is none (a detached fragment). */
    private fun ctx(context: Context?): Context = context ?: LibAppHelper.getApplicationNonNull()
}
