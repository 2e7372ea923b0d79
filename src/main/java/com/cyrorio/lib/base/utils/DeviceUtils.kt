/*
 * Screen, density, status-bar and storage facts about the device, each read from the given
 * context's resources or from the application when the context is null.
 */
package com.cyrorio.lib.base.utils

import android.annotation.SuppressLint
import android.content.Context
import com.cyrorio.lib.base.app.LibAppHelper
import android.graphics.Paint
import android.os.Environment
import android.provider.Settings

object DeviceUtils {
    @JvmStatic
    fun getScreenWidth(context: Context?): Int = ctx(context).resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeigth(context: Context?): Int = ctx(context).resources.displayMetrics.heightPixels

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
     * which becomes 28.
     */
    @JvmStatic
    fun dip2px(context: Context?, dp: Float): Int = (dp * ctx(context).resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun getFontHeight(paint: Paint): Int = TypeFaceUtils.getFontHeight(paint)

    /**
     * Only fully mounted storage counts; a read-only mount has a different state and gives false.
     */
    @JvmStatic
    fun hasSdcard(): Boolean = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED

    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int {
        // The status bar height is a platform dimension looked up by name; the result is 0 when
        // the platform has none.
        val id = ctx(context).resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) ctx(context).resources.getDimensionPixelSize(id) else 0
    }

    /** The phone's Android id, which names this install to the server. */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getMechineCode(context: Context?): String =
        Settings.Secure.getString(ctx(context).contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** The given context, or the application when there is none (a detached fragment). */
    private fun ctx(context: Context?): Context = context ?: LibAppHelper.getApplicationNonNull()
}
