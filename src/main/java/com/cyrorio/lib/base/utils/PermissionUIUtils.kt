/*
 * Checks permission and notification state, tells phone makers apart by Build.MANUFACTURER, and
 * opens the settings screens where the user grants things. Both goto methods go through start.
 * start returns false instead of throwing when no activity handles an intent, so each method can
 * try one screen and then fall back to another.
 */
package com.cyrorio.lib.base.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

object PermissionUIUtils {
    /**
     * A null or empty results array counts as not granted; otherwise every entry must be
     * PERMISSION_GRANTED.
     */
    @JvmStatic
    fun isGranted(grantResults: IntArray?): Boolean =
        grantResults != null && grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }

    @JvmStatic
    fun isGrantedPermission(context: Context?, permission: String): Boolean =
        context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun checkNotificationIsEnable(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    @JvmStatic
    fun isMIUI(): Boolean = Build.MANUFACTURER.equals("Xiaomi", true)

    @JvmStatic
    fun isHuawei(): Boolean = Build.MANUFACTURER.equals("HUAWEI", true) || Build.MANUFACTURER.equals("HONOR", true)

    @JvmStatic
    fun isSamsung(): Boolean = Build.MANUFACTURER.equals("samsung", true)

    /** Opens the app's permission page: MIUI's own editor on Xiaomi phones, else the app's settings. */
    @JvmStatic
    fun gotoMiuiPermission(context: Context?) {
        context ?: return
        if (isMIUI()) {
            val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
                .putExtra("extra_pkgname", context.packageName)
            if (start(context, intent)) return
        }
        start(
            context,
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        )
    }

    /** Opens the system's battery optimisation list. */
    @JvmStatic
    fun gotoBatteryManagerPage(activity: Activity) {
        // When nothing handles the battery optimisation list, the general settings screen is
        // opened instead.
        if (!start(activity, Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))) {
            start(activity, Intent(Settings.ACTION_SETTINGS))
        }
    }

    private fun start(context: Context, intent: Intent): Boolean = try {
        // A context that is not an Activity has no task for the new screen to join, so
        // FLAG_ACTIVITY_NEW_TASK is added; without it startActivity throws from such a context.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
}
