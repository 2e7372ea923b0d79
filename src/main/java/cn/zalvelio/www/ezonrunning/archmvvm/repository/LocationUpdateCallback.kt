/*
 * Reports a user-location update. On state 0 it logs the response through EZLog.d and sets
 * success(t); any other state sets error(msg) without the response. It uses setValue, so onResult
 * has to be called on the main thread.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.User.UpdateUserLocResponse
import com.cyrorio.lib.base.utils.EZLog

internal class LocationUpdateCallback<T>(private val liveData: MutableLiveData<Resource<UpdateUserLocResponse?>?>) :
    ResultCallback<UpdateUserLocResponse> {
    override fun onResult(state: Int, msg: String?, t: UpdateUserLocResponse?) {
        val result: Resource<UpdateUserLocResponse?>
        if (state == 0) {
            EZLog.d("updateLoc result :$t")
            result = Resource.success(t)
        } else {
            result = Resource.error(msg!!)
        }
        liveData.value = result
    }
}
