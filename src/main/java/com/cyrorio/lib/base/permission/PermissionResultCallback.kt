/*
 * Receives a permission request's outcome, matched by its request code.
 */
package com.cyrorio.lib.base.permission

interface PermissionResultCallback {
    fun onRequestResult(requestCode: Int, permissions: Array<out String>?, grantResults: IntArray?)
}
