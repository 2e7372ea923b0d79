/*
 * Requests the app's core permissions, then either explains denied storage or location grants in a
 * dialog or goes straight on to ask the system to exempt the app from battery optimization.
 * permissionResult drives the flow by turning refused permissions into a comma-joined list of
 * readable labels. The companion exposes the context and the private battery check to code outside
 * the class. The battery prompt appears at most once while its saved preference flag stays set,
 * because the flag is written before the system screen opens.
 */
package cn.zalvelio.www.ezonrunning.ui.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings

import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.dialog.MessageDialog

import com.cyrorio.lib.base.ui.base.BasePermissionRequester
import com.cyrorio.lib.base.utils.SPUtils

class AppPermissionRequester(context: Activity) : BasePermissionRequester(context) {
    companion object {
        fun getContextOf(requester: AppPermissionRequester): Activity {
            return requester.context
        }

        fun runBatteryCheck(requester: AppPermissionRequester) {
            requester.checkBatteryOptimization()
        }
    }

    /**
     * Phone state and the battery exemption are requested but have no denial label below, so
     * refusing them adds nothing to the dialog.
     */
    override fun needPermission(): Array<String> {
        return arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
        )
    }

    override fun permissionResult(permissions: Array<String>?, results: IntArray?) {
        // If either array is null, handling ends with no dialog and no battery check.
        if (null == permissions || null == results) return
        val deniedList: MutableList<String> = ArrayList()
        // results is read by the same index as permissions, so both arrays must be the same
        // length.
        for (i in permissions.indices) {
            if (results[i] != PackageManager.PERMISSION_GRANTED) {
                if (permissions[i] == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                    deniedList.add(context.getString(R.string.permission_storage))
                } else if (permissions[i] == Manifest.permission.ACCESS_COARSE_LOCATION || permissions[i] == Manifest.permission.ACCESS_FINE_LOCATION) {
                    if (!deniedList.contains(context.getString(R.string.permission_location))) deniedList.add(
                        context.getString(R.string.permission_location)
                    )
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
            // When anything was denied, the battery check is not run here; the dialog's listener
            // takes over.
            messageDialog.setListener(BatteryCheckListener(this))
            messageDialog.show()
        } else {
            checkBatteryOptimization()
        }
    }

    /**
     * Opens the system screen that asks to exempt this package; below Android 6 (M) it does
     * nothing, and a failure to start the screen is only printed.
     */
    private fun requestIgnoreBatteryOptimization() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val intent = Intent()
                intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                intent.data = Uri.parse("package:" + context.packageName)
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Prompts only on Android 6 or later, when the saved flag is unset and the app is not already
     * exempt; saving the flag first means a declined prompt is not shown again.
     */
    private fun checkBatteryOptimization() {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !SPUtils.readSP(
                "IgnoringBatteryOptimizations",
                false
            ) && !powerManager.isIgnoringBatteryOptimizations(context.packageName)
        ) {
            SPUtils.saveSP("IgnoringBatteryOptimizations", true)
            requestIgnoreBatteryOptimization()
        }
    }
}
