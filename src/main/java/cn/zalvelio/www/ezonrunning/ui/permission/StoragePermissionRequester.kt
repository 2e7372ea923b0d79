/*
 * Requests only external-storage write access and, if it is refused, shows a dialog naming the
 * storage permission with RetryPermissionListener attached; when it is granted, nothing more
 * happens. The result handling follows the app-wide requester but has no battery step. The
 * companion exposes the requester's context to outside code.
 */
package cn.zalvelio.www.ezonrunning.ui.permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager

import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.dialog.MessageDialog

import com.cyrorio.lib.base.ui.base.BasePermissionRequester

class StoragePermissionRequester(context: Activity) : BasePermissionRequester(context) {
    companion object {
        fun getContextOf(requester: StoragePermissionRequester): Activity {
            return requester.context
        }
    }

    override fun needPermission(): Array<String> {
        return arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    override fun permissionResult(permissions: Array<String>?, results: IntArray?) {
        // If either array is null, the method returns with no dialog.
        if (null == permissions || null == results) return
        val deniedList: MutableList<String> = ArrayList()
        for (i in permissions.indices) {
            // Only the storage permission is matched, so with one denial the message is the
            // lead-in text followed by the storage label and no comma.
            if (results[i] != PackageManager.PERMISSION_GRANTED) {
                if (permissions[i] == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                    deniedList.add(context.getString(R.string.permission_storage))
                }
            }
        }
        if (deniedList.size > 0) {
            val errorMsg = StringBuilder(context.getString(R.string.permission_app_need))
            for (i in deniedList.indices) {
                errorMsg.append(deniedList[i])
                if (i != deniedList.size - 1) {
                    errorMsg.append(",")
                }
            }
            val messageDialog = MessageDialog(context)
            messageDialog.setTitle(context.getString(R.string.permission_request))
            messageDialog.setMessage(errorMsg.toString())
            messageDialog.setListener(RetryPermissionListener(this))
            messageDialog.show()
        }
    }
}
