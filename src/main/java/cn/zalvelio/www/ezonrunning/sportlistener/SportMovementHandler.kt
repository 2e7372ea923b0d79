/*
 * Abstract base for sport-movement handlers. Subclasses supply start/stop, session and
 * movement-data callbacks, and deviceType changes only through filterDeviceType.
 */
package cn.zalvelio.www.ezonrunning.sportlistener

import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.ezonrunning.sport.SportMovementBase
import com.cyrorio.lib.base.utils.EZLog

@Suppress("UNCHECKED_CAST")
abstract class SportMovementHandler : SportMovementBase<SportDataListener, Any>() {
    /**
     * The value starts at 0, and the private setter leaves filterDeviceType as the only writer.
     */
    var deviceType = 0
        private set
    abstract fun onStop()
    abstract fun start()
    abstract fun onSessionStart(sessionId: Long)
    abstract fun onSessionEnd(sessionId: Long)
    abstract fun onDeviceTypeChanged()

    /**
     * Only -1, 0, 1 and 2 are accepted, and any other value is ignored without a callback. Passing
     * the current value again still calls onDeviceTypeChanged.
     */
    fun filterDeviceType(newDeviceType:Int){
        EZLog.d("filterDeviceType newDeviceType before: $newDeviceType")
        if (newDeviceType == 0 || newDeviceType == -1
            || newDeviceType == 2 || newDeviceType == 1) {
            deviceType = newDeviceType
            EZLog.d("filterDeviceType newDeviceType after: $newDeviceType ,deviceType :${deviceType}")
            onDeviceTypeChanged()
        }
    }

    abstract fun onMovementData(deviceType: Int, movement: SportMovementEntity)

    companion object
}
