/*
 * When run, passes the fixer's pendingIndexes to its callback, and does nothing while no callback
 * is set.
 */
package cn.zalvelio.www.ezonrunning.manager.sport.core.interfaces

/**通知移除的下标*/
class NotifyIndexRunnable(private val fixer: GpsFixerImpl) : Runnable {
    override fun run() {
        fixer.callback?.onHeartRatesUpdated(fixer.pendingIndexes)
    }
}
