/*
 * Reads whether the location providers are on, and sends the user to the screen where they are
 * turned on. Both checks give false when there is no context or no LocationManager. The settings
 * call does nothing without an activity.
 */
package com.cyrorio.lib.base.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings

object GpsStatusUtils {
    /** Whether the GPS provider is on. */
    @JvmStatic
    fun isEnable(context: Context?): Boolean {
        // A null context, or a service that is not a LocationManager, makes the as? cast give
        // null, and the elvis then returns false.
        val lm = context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /** Whether location is on at all (GPS or network). */
    @JvmStatic
    fun isGpsLocationTurnOn(context: Context?): Boolean {
        val lm = context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        // A phone with only network location on counts as on here, while isEnable gives false for
        // it.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /** Opens the system's location settings. */
    @JvmStatic
    fun showGpsSetting(activity: Activity?) {
        activity ?: return
        try {
            activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        } catch (e: ActivityNotFoundException) {
            // Used when no activity handles the location settings action.
            activity.startActivity(Intent(Settings.ACTION_SETTINGS))
        }
    }
}
