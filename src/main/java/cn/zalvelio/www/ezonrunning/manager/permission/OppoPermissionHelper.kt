/*
 * PermissionHelper subclass that sends most requests to hard-coded system screens rather than
 * runtime permission dialogs. It writes the same shared companion flags as the base class, but
 * reads contacts and SMS state through ContactManager. Each screen launch sits in a try block that
 * falls back to the inherited app-details intent. When Bluetooth is already on, enabling it chains
 * into requestLocationSettings, which here ends on the permission settings screen.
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
import android.provider.Settings

import androidx.core.app.ActivityCompat

import cn.zalvelio.www.ble.encs.data.ContactManager
import com.zalvelio.sportwatch.ble2.BleManagerProxy
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.GpsStatusUtils

class OppoPermissionHelper(activity: Activity) : PermissionHelper(activity) {

    /**
     * Skips the base class's permissionNeverAsked check, so this always calls ActivityCompat
     * directly instead of switching to the settings screen when the stored rationale flag is
     * false.
     */
    override fun requestPermissions(permission: Array<String>, requestCode: Int) {
        ActivityCompat.requestPermissions(activity, permission, requestCode)
    }

    override fun openAppSettings() {
        // The packageName extra carries the application package; any exception from the launch,
        // such as a missing component, opens the app-details screen instead.
        try {
            Intent()
                .apply {
                    this.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    this.putExtra("packageName", LibAppHelper.getApplicationNonNull().packageName)
                    this.setComponent(
                        ComponentName(
                            "com.coloros.safecenter",
                            "com.coloros.safecenter.startupapp.StartupAppListActivity"
                        )
                    )

                    activity.startActivity(this)
                }
        } catch (e: Exception) {
            activity.startActivity(createAppDetailsIntent())
        }

    }

    override fun refreshState() {
        isLocationGranted = isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)
        isGpsEnabled = GpsStatusUtils.isGpsLocationTurnOn(activity)
        val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // With no Bluetooth adapter, isBluetoothEnabled keeps its previous value, which starts
        // false.
        if (mBluetoothAdapter != null) {
            isBluetoothEnabled = mBluetoothAdapter.isEnabled
        }
        isAllReady = isBluetoothEnabled && isGpsEnabled && isLocationGranted

        // 忽略电池优化
        val powerManager: PowerManager =
            activity.getSystemService(Service.POWER_SERVICE) as PowerManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isBatteryOptimizationIgnored = powerManager.isIgnoringBatteryOptimizations(activity.packageName)
        }

        // Contacts and SMS come from ContactManager rather than a permission check. Phone-call
        // state checks READ_PHONE_STATE only, while the base class also checks call-log and
        // answer-call permissions when call control is on.
        isContactsGranted = ContactManager.getInstance().hasMultipleContacts(activity)
        isSmsGranted = ContactManager.getInstance().hasSms(activity)
        isPhoneCallGranted = isPermissionGranted(phoneStatePermission)
    }

    override fun requestContactsPermission() {
        // A true ContactManager result sets the flag; a false one opens the permission screen with
        // no runtime dialog and leaves the flag unchanged.
        if (ContactManager.getInstance()
                .hasMultipleContacts(activity)
        ) {
            isContactsGranted = true
        } else {
            openPermissionSettings()
        }
    }


    override fun requestLocationSettings() {
        isGpsEnabled = GpsStatusUtils.isGpsLocationTurnOn(activity)
        // The permission screen is launched after the location screen, so when GPS is off both
        // open and the permission screen is on top.
        if (!isGpsEnabled) {
            val locationOptions = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            locationOptions.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(locationOptions)
        }
        openPermissionSettings()
    }

    override fun openPermissionSettings() {
        // Opens a hard-coded per-app component with the package name extra; any exception falls
        // back to the app-details intent.
        try {
            Intent()
                .run {
                    this.component = ComponentName(
                        "com.coloros.safecenter",
                        "com.coloros.safecenter.permission.PermissionAppAllPermissionActivity"
                    )
                    this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    this.putExtra("packageName", LibAppHelper.getApplicationNonNull().packageName)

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
        // Bluetooth off starts the BleManagerProxy UI search; Bluetooth on moves on to
        // requestLocationSettings, so this chain ends on openPermissionSettings.
        if (!isBluetoothEnabled) BleManagerProxy.getInstance().startUiSearch()
        else requestLocationSettings()
    }

    override fun requestSmsPermission() {
        // A true result sets isSmsGranted; a false one opens the permission screen and leaves the
        // flag as it was.
        val hasSms = ContactManager.getInstance().hasSms(activity)
        if (hasSms) {
            isSmsGranted = hasSms
        } else {
            openPermissionSettings()
        }
    }


    override fun registerListener() {
        // Launches a hard-coded component with the package name extra instead of registering any
        // callback; any exception falls back to the app-details screen.
        try {
            Intent()
                .apply {
                    this.setComponent(
                        ComponentName(
                            "com.coloros.oppoguardelf",
                            "com.coloros.powermanager.fuelgaue.PowerConsumptionActivity")

                    )
                    this.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    this.putExtra("packageName", LibAppHelper.getApplicationNonNull().packageName)

                    activity.startActivity(this)
                }
        } catch (e: Exception) {
            activity.startActivity(createAppDetailsIntent())
        }
    }
}
