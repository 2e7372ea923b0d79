/*
 * Reports a GetMovementGpsResponse through setValue, so onResult must be called on the main
 * thread. Code 0 gives success, and other codes give an error.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Race.GetMovementGpsResponse

internal class MovementGpsCallback(private val liveData: MutableLiveData<Resource<GetMovementGpsResponse>>) : ResultCallback<GetMovementGpsResponse> {

    override fun onResult(code: Int, msg: String?, data: GetMovementGpsResponse?) {
        if (code == 0) {
            liveData.value = Resource.success(data)
        } else {
            // The error still carries whatever data arrived, which may be null.
            liveData.value = Resource.error(msg!!, data)
        }
    }
}
