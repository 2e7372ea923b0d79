/*
 * Two ways of setting up an activity's status bar. Each changes window flags, the bar colour and
 * the decor view's system UI flags, and keeps the other system UI flags already set.
 */
package com.cyrorio.lib.base.utils

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

object ActivityWindowUtils {
    /** Lets the content run under a transparent status bar. */
    @JvmStatic
    fun transparentStatusBar(activity: Activity) {
        val window = activity.window
        // The translucent flag would draw its own tint over the bar and override statusBarColor,
        // so it is cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }

    /** Colours the status bar; darkIcons gives dark icons for a light bar. */
    @JvmStatic
    fun setStatusBar(activity: Activity, color: Int, darkIcons: Boolean) {
        val window = activity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
        val flags = window.decorView.systemUiVisibility
        // Clearing with and inv() drops only the light-bar bit and leaves the rest of flags as
        // they were.
        window.decorView.systemUiVisibility = if (darkIcons) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}
