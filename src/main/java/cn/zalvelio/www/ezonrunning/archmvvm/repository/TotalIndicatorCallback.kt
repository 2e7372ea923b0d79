/*
 * Turns the manager's total-indicator reply into a Resource: code 0 unwraps the response's data,
 * and any other code gives an error carrying the manager's current indicator.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.EZONSystemTotalDataManager
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Movement

internal class TotalIndicatorCallback(
    private val liveData: MutableLiveData<Resource<Movement.UserTotalIndicator>>
) : ResultCallback<Movement.UserTotalIndicatorResponse> {
    override fun onResult(code: Int, msg: String?, resp: Movement.UserTotalIndicatorResponse?) {
        // setValue means the manager must deliver this on the main thread.
        liveData.setValue(
            if (code == 0) {
                Resource.success(resp!!.data)
            } else {
                Resource.error(msg!!, EZONSystemTotalDataManager.instance.indicator)
            }
        )
    }
}
