/*
 * Builds the PermissionHelper subclass that matches the device ROM, as reported by RomUtils.
 */
package cn.zalvelio.www.ezonrunning.manager.permission

import android.app.Activity

import cn.zalvelio.www.ezonrunning.utils.RomUtils

class PermissionHelperFactory {

    companion object {

        fun create(activity: Activity): PermissionHelper {
            // The checks run in order and the first true one wins; if none matches, the plain
            // PermissionHelper is used.
            return when {
                RomUtils.isEmui() -> HuaweiPermissionHelper(activity)
                RomUtils.isMiui() -> MiuiPermissionManager(activity)
                RomUtils.isVivo() -> VivoPermissionHelper(activity)
                RomUtils.isOppo() -> OppoPermissionHelper(activity)
                else -> PermissionHelper(activity)
            }
        }
    }
}
