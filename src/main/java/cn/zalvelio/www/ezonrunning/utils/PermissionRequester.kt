/*
 * Requests runtime permissions for an activity and reports one granted or denied result through
 * callback. requestMissing asks only for the permissions not yet granted, under request code 222.
 * The activity must forward its onRequestPermissionsResult here, or the callback never fires.
 * checkCamera shows a non-dismissable dialog when camera access is missing, and reports true at
 * once otherwise.
 */
package cn.zalvelio.www.ezonrunning.utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.dialog.MessageDialog
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.PermissionUIUtils

/**
 * 权限请求器
 */
class PermissionRequester(private val activity: Activity) {
    var callback: Callback? = null
    /**
     * Results are matched on this value alone, so other permission requests from the same activity
     * need different codes.
     */
    private val requestCode = 222
    interface Callback { fun onResult(granted: Boolean) }

    private fun hasMissingPermission(permissions: Array<String>): Boolean {
        return permissions.any { perm -> !PermissionUIUtils.isGrantedPermission(activity, perm) }
    }

    private fun missingPermissions(permissions: Array<String>): Array<String> {
        return permissions.filter { perm -> !PermissionUIUtils.isGrantedPermission(activity, perm) }.toTypedArray()
    }

    fun requestMissing(permissions: Array<String>) {
        // If every permission is already granted, nothing is requested and callback is not called.
        if (hasMissingPermission(permissions)) {
            ActivityCompat.requestPermissions(this.activity, missingPermissions(permissions), this.requestCode)
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>?, grantResults: IntArray?) {
        if (this.requestCode == requestCode
            && permissions != null
            && grantResults != null) {
            // Only the first result counts. For [CAMERA, STORAGE] with [GRANTED, DENIED] this
            // reports true. An empty grantResults array gives null here and reports false.
            callback?.onResult(grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED)
        }
    }

    /**
     * 请求相机权限
     */
    fun checkCamera() {
        if (hasMissingPermission(arrayOf(Manifest.permission.CAMERA))) {
            val dialog = MessageDialog(activity)
            dialog.setDismissable(false)
            dialog.setTitle(LibAppHelper.getString(cn.zalvelio.www.ezonrunning.common.R.string.com_gen_text443))
            dialog.setMessage(LibAppHelper.getString(cn.zalvelio.www.ezonrunning.common.R.string.com_gen_text366))
            dialog.setListener(CameraPermissionListener(this))
            dialog.show()
        } else {
            callback?.onResult(true)
        }
    }
}
