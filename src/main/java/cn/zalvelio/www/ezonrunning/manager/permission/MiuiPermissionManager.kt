package cn.zalvelio.www.ezonrunning.manager.permission

import android.app.Activity

import com.cyrorio.lib.base.utils.PermissionUIUtils

/**
 * MIUI keeps the app's permissions (autostart, background) on its own editor page, so the app
 * settings step opens that page.
 */
class MiuiPermissionManager(activity: Activity) : PermissionHelper(activity) {

    override fun openAppSettings() {
        PermissionUIUtils.gotoMiuiPermission(activity)
    }
}
