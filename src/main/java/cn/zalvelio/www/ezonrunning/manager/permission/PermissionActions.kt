package cn.zalvelio.www.ezonrunning.manager.permission

/**
 * The permission steps a screen asks of a ROM's permission helper; PermissionHelper does the
 * stock-Android work and the ROM helpers override the steps their settings pages change.
 */
interface PermissionActions {

    fun requestPermissions(permission: Array<String>, requestCode: Int)

    fun openAppSettings()

    fun refreshState()

    fun requestContactsPermission()

    fun requestLocationSettings()

    fun openPermissionSettings()

    fun requestBluetoothEnable()

    fun requestSmsPermission()

    /** Nothing to listen for unless a helper says so. */
    fun registerListener() {
    }
}
