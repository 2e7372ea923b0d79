/*
 * Base permission helper that keeps device readiness as process-wide flags in the companion
 * object, shared by every instance and subclass. Construction sets the permission names and sets
 * each one's permissionNeverAsked entry to true. It then calls the overridable refreshState to
 * fill the flags. Request methods either start a runtime request through ActivityCompat or open
 * the app-details screen when the stored flag for the first permission is false.
 * onRequestPermissionsResult updates that flag, and refreshStateByRequestCode re-reads the state
 * tied to one request code.
 */
package cn.zalvelio.www.ezonrunning.manager.permission

import android.Manifest
import android.app.Activity
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.os.Process
import android.provider.Settings
import android.text.TextUtils

import androidx.core.app.ActivityCompat
import androidx.core.content.PermissionChecker

import com.zalvelio.sportwatch.ble2.BleManagerProxy
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.GpsStatusUtils

/**
 * Request codes 300 to 303 are named here. Codes 304 to 307 appear as literals below for phone
 * call, contacts, SMS and the Bluetooth, GPS and location group.
 */
private var locationRequestCode = 300
private var batteryRequestCode = 301
private var notificationRequestCode = 302
private var settingsRequestCode = 303
open class PermissionHelper(val activity: Activity) : PermissionActions {
    /**
     * Companion state is static: each new helper overwrites these names and map entries, and every
     * instance reads and writes the same flags.
     */
    companion object {
        var phoneStatePermission: String = ""
        private var contactsPermission: String = ""
        private var smsPermission: String = ""
        private var locationPermission: String = ""
        private var bluetoothPermission: String = ""
        /**
         * Holds the last shouldShowRequestPermissionRationale result for each permission. An entry
         * is true until a result arrives, and a false entry makes requestPermissions open settings
         * instead.
         */
        private var permissionNeverAsked = HashMap<String, Boolean>()

        private var requestStateMap = HashMap<Int, Boolean>()

        var isLocationGranted = false // 定位权限
        /**
         * True only when Bluetooth, GPS and location permission were all on at the last refresh.
         */
        var isAllReady = false
        var isBluetoothEnabled = false // 蓝牙
        var isGpsEnabled = false
        var isBatteryOptimizationIgnored = false
        var isContactsGranted = false
        var isPhoneCallGranted = false
        var isSmsGranted = false

    }
    init {
        phoneStatePermission = Manifest.permission.READ_PHONE_STATE
        contactsPermission = Manifest.permission.READ_CONTACTS
        smsPermission = Manifest.permission.RECEIVE_SMS
        locationPermission = Manifest.permission.ACCESS_FINE_LOCATION
        bluetoothPermission = Manifest.permission.BLUETOOTH

        // Every construction sets these back to true, so on API 23+ the next request for each
        // permission goes to ActivityCompat rather than to settings.
        permissionNeverAsked[phoneStatePermission] = true
        permissionNeverAsked[contactsPermission] = true
        permissionNeverAsked[smsPermission] = true
        permissionNeverAsked[locationPermission] = true
        permissionNeverAsked[bluetoothPermission] = true

        requestStateMap[locationRequestCode] = isLocationGranted
        requestStateMap[batteryRequestCode] = isBatteryOptimizationIgnored
        requestStateMap[notificationRequestCode] = true
        requestStateMap[settingsRequestCode] = true
        requestStateMap[304] = isPhoneCallGranted
        requestStateMap[305] = isContactsGranted
        requestStateMap[306] = isSmsGranted
        requestStateMap[307] = isBluetoothEnabled && isGpsEnabled && isLocationGranted

        // refreshState is open, so a subclass override runs here during base construction.
        refreshState()
    }

    // Re-checks only the state that belongs to the given request code
    fun refreshStateByRequestCode(requestCode: Int) {
        // Request codes not listed leave every flag unchanged.
        when (requestCode) {
            locationRequestCode -> isLocationGranted = isPermissionGranted(locationPermission)
            batteryRequestCode -> {
                val powerManager: PowerManager =
                    activity.getSystemService(Service.POWER_SERVICE) as PowerManager
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    isBatteryOptimizationIgnored = powerManager.isIgnoringBatteryOptimizations(activity.packageName)
                }
            }
            notificationRequestCode, settingsRequestCode -> {
                // nothing to refresh
            }
            // Call-log and answer-call checks count only on API 26+ with call control enabled;
            // otherwise they are taken as granted. On API 25, for example, READ_PHONE_STATE alone
            // decides.
            304 -> {
                var isAnswerPhoneCallGranted = true
                var isReadCallLogGranted = true
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && LibAppHelper.isCallControlEnabled) {
                    isAnswerPhoneCallGranted = isPermissionGranted(Manifest.permission.ANSWER_PHONE_CALLS)
                    isReadCallLogGranted = isPermissionGranted(Manifest.permission.READ_CALL_LOG)
                }
                isPhoneCallGranted = isPermissionGranted(phoneStatePermission)
                        && isReadCallLogGranted && isAnswerPhoneCallGranted
            }
            305 -> isContactsGranted = isPermissionGranted(contactsPermission)
            306 -> isSmsGranted = isPermissionGranted(smsPermission)
            // Only Bluetooth is re-read here; GPS and location use their stored values in
            // isAllReady.
            307 -> {
                val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                if (mBluetoothAdapter != null) {
                    isBluetoothEnabled = mBluetoothAdapter.isEnabled
                }
                isAllReady = isBluetoothEnabled && isGpsEnabled && isLocationGranted
            }
        }
    }

    /**
     * Only the first permission of the request is tracked, and grantResults is not read. After a
     * denial with no further prompts, the rationale call returns false, which switches later
     * requests for that permission to the settings screen.
     */
    open fun onRequestPermissionsResult(requestCode: Int, permission: Array<out String>, grantResults: IntArray) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permission.isNotEmpty() && permissionNeverAsked.containsKey(permission[0])) {
                val never = activity.shouldShowRequestPermissionRationale(permission[0])

                permissionNeverAsked[permission[0]] = never
            }
        }
    }

    override fun requestPermissions(permission: Array<String>, requestCode: Int) {
        // An empty array throws on permission[0], and only entry 0 is looked up. Example: contacts
        // denied for good stores false, so the next call opens app details and returns without
        // requesting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissionNeverAsked.containsKey(permission[0])) {
            val never = permissionNeverAsked[permission[0]]!!
            if (!never) {
                openPermissionSettings()
                return
            }
        }
        ActivityCompat.requestPermissions(activity, permission, requestCode)
    }

    fun isPermissionGranted(permission: String): Boolean {
        // An empty name returns false without a check; otherwise the result is PermissionChecker's
        // answer for this process's pid and uid.
        return !TextUtils.isEmpty(permission) && PermissionChecker.checkPermission(
            activity,
            permission,
            Process.myPid(),
            Process.myUid(),
            activity.packageName
        ) == PermissionChecker.PERMISSION_GRANTED
    }


    override fun openAppSettings() {
        // Opens the system settings home; only ActivityNotFoundException falls back to the
        // app-details screen.
        try {
            Intent("android.settings.SETTINGS")
                .run {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity.startActivity(this)
                }
        } catch (e: ActivityNotFoundException) {
            openPermissionSettings()
        }
    }

    open fun openBatteryOptimizationSettings() {
        // Below API 23 nothing opens; any exception is printed and swallowed.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent().apply {
                    this.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                    this.data = Uri.parse("package:" + activity.packageName)
                    activity.startActivity(this)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun refreshState() {
        // Re-reads every flag, unlike refreshStateByRequestCode, which touches one group.
        isLocationGranted = isPermissionGranted(locationPermission)

        isGpsEnabled = GpsStatusUtils.isGpsLocationTurnOn(activity)
        val mBluetoothAdapter =
            BluetoothAdapter.getDefaultAdapter() // If the adapter is null, then Bluetooth is not supported
        // With no adapter, isBluetoothEnabled keeps its last value, which starts false.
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

        isContactsGranted = isPermissionGranted(contactsPermission)
        // Same phone-call rule as request code 304: call-log and answer-call checks count only on
        // API 26+ with call control enabled.
        var isAnswerPhoneCallGranted = true
        var isReadCallLogGranted = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && LibAppHelper.isCallControlEnabled) {
            isAnswerPhoneCallGranted = isPermissionGranted(Manifest.permission.ANSWER_PHONE_CALLS)
            isReadCallLogGranted = isPermissionGranted(Manifest.permission.READ_CALL_LOG)
        }
        isPhoneCallGranted = isPermissionGranted(phoneStatePermission)
                && isReadCallLogGranted && isAnswerPhoneCallGranted

        isSmsGranted = isPermissionGranted(smsPermission)
    }

    override fun requestContactsPermission() {
        requestPermissions(arrayOf(contactsPermission), 305)
    }

    open fun createAppDetailsIntent(): Intent {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val sdkVersion = Build.VERSION.SDK_INT
        // SDK 9 and up uses the standard app-details action with a package URI; the other branch
        // covers SDK 8 and below with the legacy settings class.
        if (sdkVersion >= 9) {
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", activity.packageName, null)
        } else if (sdkVersion <= 8) {
            intent.action = Intent.ACTION_VIEW
            intent.setClassName(
                "com.android.settings",
                "com.android.settings.InstalledAppDetails"
            )
            intent.putExtra("com.android.settings.ApplicationPkgName", activity.packageName)
        }
        return intent
    }

    /**
     * These accessors return the companion values from the last refresh or request; none of them
     * re-checks the system.
     */
    fun isBatteryOptimizationIgnored(): Boolean {
        return isBatteryOptimizationIgnored
    }

    fun isGpsEnabled(): Boolean {
        return isGpsEnabled
    }

    fun isAllReady(): Boolean {
        return isAllReady
    }

    fun isContactsGranted(): Boolean {
        return isContactsGranted
    }

    fun isLocationAllowed(): Boolean {
        return isLocationGranted
    }

    fun isPhoneCallGranted(): Boolean {
        return isPhoneCallGranted
    }

    fun isSmsGranted(): Boolean {
        return isSmsGranted
    }

    override fun requestLocationSettings() {
        // GPS off opens location settings. The location runtime request then runs whatever the GPS
        // state, subject to the stored rationale flag.
        isGpsEnabled = GpsStatusUtils.isGpsLocationTurnOn(activity)
        if (!isGpsEnabled) {
            val locationOptions =
                Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            locationOptions.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(locationOptions)
        }
        requestPermissions(arrayOf(locationPermission), locationRequestCode)
    }


    override fun openPermissionSettings() {
        // Always opens the app-details intent, and no exception is caught here; subclasses
        // override this with their own screens.
        activity.startActivity(createAppDetailsIntent())
    }

    open fun openNotificationListenerSettings() {
        // Falls back to the app-details screen only on ActivityNotFoundException.
        try {
            Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
                .run {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity.startActivity(this)
                }
        } catch (e: ActivityNotFoundException) {
            openPermissionSettings()
        }

    }

    open fun requestPhoneCallPermissions() {
        // READ_PHONE_STATE comes first, so it is the entry requestPermissions checks in
        // permissionNeverAsked. ANSWER_PHONE_CALLS is added only on API 26+ with call control
        // enabled.
        val permissions = mutableListOf<String>().apply {
            add(phoneStatePermission)
            add(Manifest.permission.READ_CALL_LOG)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && LibAppHelper.isCallControlEnabled) {
                add(Manifest.permission.ANSWER_PHONE_CALLS)
            }
        }
        requestPermissions(permissions.toTypedArray(), 304)
    }

    override fun requestBluetoothEnable() {
        val mBluetoothAdapter =
            BluetoothAdapter.getDefaultAdapter() // If the adapter is null, then Bluetooth is not supported
        if (mBluetoothAdapter != null) {
            isBluetoothEnabled = mBluetoothAdapter.isEnabled
        }
        // Bluetooth off triggers the BleManagerProxy UI search; Bluetooth on continues to location
        // settings and the location permission request.
        if (!isBluetoothEnabled) BleManagerProxy.getInstance().startUiSearch()
        else requestLocationSettings()
    }

    override fun requestSmsPermission() {
        requestPermissions(arrayOf(smsPermission), 306)
    }

    override fun registerListener() {
        // Delegates to the PermissionActions implementation.
        super.registerListener()
    }
}
