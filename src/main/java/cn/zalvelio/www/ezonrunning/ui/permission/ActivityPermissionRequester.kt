/*
 * Supplies the base requester with the permissions this screen asks for, and the list grows with
 * the device's Android release.
 */
package cn.zalvelio.www.ezonrunning.ui.permission

import android.Manifest
import android.app.Activity
import android.os.Build

import com.cyrorio.lib.base.ui.base.BasePermissionRequester

class ActivityPermissionRequester(context: Activity) : BasePermissionRequester(context) {
    override fun needPermission(): Array<String> {
        val permissionList: MutableList<String> = ArrayList()
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION)
        // Flavor check, always true in this build
        if ("ehealth" == "ehealth") {
            permissionList.add(Manifest.permission.READ_PHONE_STATE)
        }
        // ACTIVITY_RECOGNITION became a runtime permission in Android 10, so it is only requested
        // from that release on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissionList.add(Manifest.permission.ACTIVITY_RECOGNITION)
        }
        return permissionList.toTypedArray()
    }
}
