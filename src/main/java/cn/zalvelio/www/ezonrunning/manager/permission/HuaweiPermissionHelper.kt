/*
 * Subclass of PermissionHelper that changes only openAppSettings. It launches a hard-coded system
 * component, and if that launch throws it falls back to the inherited openPermissionSettings.
 */
package cn.zalvelio.www.ezonrunning.manager.permission

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Build

class HuaweiPermissionHelper(activity: Activity) : PermissionHelper(activity) {

    override fun openAppSettings() {
        // Below API 23 the method returns without opening any screen.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return
        }
        try {
            val intent = Intent()
            val componentName = ComponentName(
                "com.huawei.systemmanager",
                "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"
            )
            intent.setComponent(componentName)
            activity.startActivity(intent)
        } catch (e: Exception) {
            openPermissionSettings()
        }

    }

}
