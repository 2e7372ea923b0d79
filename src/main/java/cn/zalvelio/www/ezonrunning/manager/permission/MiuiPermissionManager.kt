package cn.zalvelio.www.ezonrunning.manager.permission

import android.app.Activity

/**
 * Permission helper for MIUI phones. It keeps the base helper's requests and settings pages; the
 * permission screen tells it apart by type to show the MIUI white-list guide.
 */
class MiuiPermissionManager(activity: Activity) : PermissionHelper(activity)
