/*
 * PermissionHelper subclass that sends settings, location and permission requests to one screen
 * opened by a hard-coded intent action, falling back to the inherited app-details intent. Its
 * refreshState reads contacts and SMS through ContactManager and phone state from READ_PHONE_STATE
 * alone. When Bluetooth is already on, requestBluetoothEnable ends on that same permission screen.
 */
package cn.zalvelio.www.ezonrunning.manager.permission

import android.Manifest
import android.app.Activity
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.PowerManager

import cn.zalvelio.www.ble.encs.data.ContactManager
import com.zalvelio.sportwatch.ble2.BleManagerProxy
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.GpsStatusUtils

class VivoPermissionHelper(activity: Activity) : PermissionHelper(activity) {

    override fun openAppSettings() {
        // Both openAppSettings and requestLocationSettings go straight to openPermissionSettings,
        // so no location runtime request or GPS screen is started.
        openPermissionSettings()
    }

    /**
     * Location, GPS and Bluetooth are re-read before isAllReady is computed.
     */
    override fun refreshState() {
        isLocationGranted = isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)
        isGpsEnabled = GpsStatusUtils.isGpsLocationTurnOn(activity)
        val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (mBluetoothAdapter != null) {
            isBluetoothEnabled = mBluetoothAdapter.isEnabled
        }
        isAllReady = isBluetoothEnabled && isGpsEnabled && isLocationGranted

        // 忽略电池优化
        val powerManager = activity.getSystemService(Service.POWER_SERVICE) as PowerManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isBatteryOptimizationIgnored = powerManager.isIgnoringBatteryOptimizations(activity.packageName)
        }

        // Contacts and SMS come from ContactManager, not a permission check. Phone-call state
        // leaves out the call-log and answer-call checks the base class uses.
        isContactsGranted = ContactManager.getInstance().hasMultipleContacts(activity)
        isSmsGranted = ContactManager.getInstance().hasSms(activity)
        isPhoneCallGranted = isPermissionGranted(phoneStatePermission)
    }


    override fun requestContactsPermission() {
        // A true result sets the flag; a false one opens the permission screen and leaves the flag
        // as it was.
        if (ContactManager.getInstance().hasMultipleContacts(activity)) {
            isContactsGranted = true
        } else {
            openPermissionSettings()
        }

    }


    override fun requestLocationSettings() {
        // GPS state is neither read nor changed here.
        openPermissionSettings()
    }


    override fun openPermissionSettings() {
        try {
            // The hard-coded string is the intent action, sent with the package name extra; any
            // exception, such as no matching activity, falls back to app details.
            Intent("com.iqoo.secure")
                .run {
                    this.addCategory(Intent.CATEGORY_DEFAULT)
                    this.putExtra("packageName", activity.packageName)
                    this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                    activity.startActivity(this)
                }
        } catch (e: Exception) {
            activity.startActivity(createAppDetailsIntent())
        }
    }

    override fun requestBluetoothEnable() {
        val mBluetoothAdapter =
            BluetoothAdapter.getDefaultAdapter() // If the adapter is null, then Bluetooth is not supported
        if (mBluetoothAdapter != null) {
            isBluetoothEnabled = mBluetoothAdapter.isEnabled
        }
        // Bluetooth off starts the BleManagerProxy UI search; Bluetooth on ends on
        // openPermissionSettings through requestLocationSettings.
        if (!isBluetoothEnabled) BleManagerProxy.getInstance().startUiSearch()
        else requestLocationSettings()
    }

    override fun requestSmsPermission() {
        // A true result sets isSmsGranted; a false one opens the permission screen without
        // changing it.
        val hasSms = ContactManager.getInstance().hasSms(activity)
        if (hasSms) {
            isSmsGranted = hasSms
        } else {
            openPermissionSettings()
        }
    }

    override fun registerListener() {
        // Launches a hard-coded component with the application package name extra instead of
        // registering any callback; any exception falls back to app details.
        try {
            Intent()
                .apply {
                    this.component = ComponentName(
                        "com.iqoo.powersaving",
                        "com.iqoo.powersaving.PowerSavingManagerActivity")
                    this.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    this.putExtra("packageName", LibAppHelper.getApplicationNonNull().packageName)

                    activity.startActivity(this)
                }
        } catch (e: Exception) {
            activity.startActivity(createAppDetailsIntent())
        }
    }

}
