package cn.zalvelio.www.ezonrunning.manager.daemon

import android.os.Handler
import android.os.HandlerThread

/**
 * Beat thread of PlaySteperService: once its looper runs, the service's handler plays one beat
 * per message on it, and the beat player is prepared.
 */
internal class PlaySteperThread(val service: PlaySteperService, name: String) : HandlerThread(name) {
    override fun onLooperPrepared() {
        service.handler = Handler(looper, StepHandlerCallback(this))
        service.preparePlayer()
    }
}
