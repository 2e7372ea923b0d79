/*
 * Replaces the fixer's removed indexes with the reported list, then moves the tail to the buffer
 * and processes the next location, in that order.
 */
package cn.zalvelio.www.ezonrunning.manager.sport.core.interfaces

/**记录移除的下标后继续处理*/
class SportIndexListener(
    private val fixer: GpsFixerImpl,
    private val segment: GpsFixerImpl.LocationPoint
) : HeartRatesListener {
    override fun onHeartRatesUpdated(removeListIndex: List<Int>) {
        fixer.removedIndexes.clear()
        fixer.removedIndexes.addAll(removeListIndex)
        fixer.moveTailToBuffer()
        fixer.processNextLocation()
    }
}
