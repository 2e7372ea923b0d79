package cn.zalvelio.www.ezonrunning.ui

import android.app.Activity
import android.os.Bundle

/**
 * A screen without a layout that lends its activity to a listener set just before it starts: the
 * listener asks for permissions on it and opens what follows (the QR scan asks for the camera); the
 * answer to its request is handed to the listener.
 */
class PermissionAsistActivity : Activity() {

    interface PermissionAsistListener {
        fun startScan(activity: Activity)
        fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>?, grantResults: IntArray?)
    }

    companion object {
        var listener: PermissionAsistListener? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val current = listener
        if (current == null) {
            finish()
        } else {
            current.startScan(this)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        listener?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
