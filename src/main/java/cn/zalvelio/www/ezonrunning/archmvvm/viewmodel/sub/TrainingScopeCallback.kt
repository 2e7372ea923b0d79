/*
 * Logs the status and result it receives and does nothing else; as an object, one instance serves
 * every caller.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub

import com.zalvelio.sportwatch.ble.callback.ResultCallback
import com.cyrorio.lib.base.utils.EZLog

internal object TrainingScopeCallback : ResultCallback<Boolean> {
    override fun onCallback(status: Int, result: Boolean?) {
        EZLog.d("RunSportViewModel sendDeviceTrainingScope  status : $status  , result :${result}")
    }
}
