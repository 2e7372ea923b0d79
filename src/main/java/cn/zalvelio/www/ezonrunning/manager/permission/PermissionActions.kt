package cn.zalvelio.www.ezonrunning.manager.permission

/**
 * What a permission helper does for the permission screen: ask for permissions and open the
 * system (or vendor) settings pages. PermissionHelper and its vendor subclasses implement it.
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

    /** Nothing to register by default; a helper that watches system state overrides it. */
    fun registerListener() {
    }
}
