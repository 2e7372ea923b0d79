/*
 * Reacts to SportDeamonService's binding to SportService. Connecting only logs. A disconnect
 * restarts and rebinds the sport service unless a stop was requested, in which case the daemon
 * stops itself.
 */
package cn.zalvelio.www.ezonrunning.manager.sport

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

import com.cyrorio.lib.base.utils.EZLog

class SportServiceConnection(private val service: SportDeamonService): ServiceConnection {

    override fun onServiceConnected(componentName: ComponentName?, serviceBinder: IBinder?) {
        EZLog.d("SportDeamon SportDeamonService onServiceConnected")
    }

    override fun onServiceDisconnected(componentName: ComponentName?) {
        EZLog.d("SportDeamon SportDeamonService onServiceDisconnected isStop :${service.stopRequested}")
        // Must be cleared first, because bindToSportService skips binding while a connection is
        // set.
        service.serviceConnection = null
        if (!service.stopRequested) {
            service.startSportService()
            service.bindToSportService()
        } else {
            service.stopSelf()
        }
    }
}
