/*
 * Publishes a FreeVipResponse result as a Resource. postValue lets onResult run on any thread, and
 * observers receive the value later on the main thread.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Pay.FreeVipResponse

/**
 * 赠送VIP
 */
internal class FreeVipCallback(private val liveData: MutableLiveData<Resource<FreeVipResponse>>) : ResultCallback<FreeVipResponse> {
    override fun onResult(code: Int, msg: String?, data: FreeVipResponse?) {
        if (code == 0) {
            liveData.postValue(Resource.success(data))
        } else {
            // The error carries no payload, even if the server sent a response.
            liveData.postValue(Resource.error(msg!!, null))
        }
    }
}
