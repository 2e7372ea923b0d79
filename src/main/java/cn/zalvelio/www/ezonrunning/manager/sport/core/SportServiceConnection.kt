/*
 * Handles the binding result for SportClient: on connect it wraps the service binder in a
 * Messenger, stores it on the client and sends the handshake.
 */
package cn.zalvelio.www.ezonrunning.manager.sport.core

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Messenger

internal class SportServiceConnection(private val client: SportClient) : ServiceConnection {

    override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
        client.remoteMessenger = Messenger(iBinder)
        client.sendHandshake()
    }

    override fun onServiceDisconnected(componentName: ComponentName) {
    }
}
