package com.cyrorio.lib.base.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.os.Environment
import android.provider.Settings

object DeviceUtils {
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeigth(context: Context): Int = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun dip2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun getFontHeight(paint: Paint): Int = TypeFaceUtils.getFontHeight(paint)

    @JvmStatic
    fun hasSdcard(): Boolean = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** The phone's Android id, which names this install to the server. */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getMechineCode(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
