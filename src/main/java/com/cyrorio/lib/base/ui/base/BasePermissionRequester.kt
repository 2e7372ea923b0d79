package com.cyrorio.lib.base.ui.base

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat

/**
 * The permissions a page needs. request() asks for those not yet granted; the page hands the
 * answer to permissionResult (all granted at once when nothing was missing).
 */
abstract class BasePermissionRequester(val context: Activity) {
    abstract fun needPermission(): Array<String>

    /** The answer to request(); a requester that needs no follow-up leaves it as it is. */
    open fun permissionResult(permissions: Array<String>?, results: IntArray?) {
    }

    fun request(requestCode: Int) {
        val all = needPermission()
        val missing = all.filter {
            ActivityCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            permissionResult(all, IntArray(all.size) { PackageManager.PERMISSION_GRANTED })
        } else {
            ActivityCompat.requestPermissions(context, missing.toTypedArray(), requestCode)
        }
    }
}
