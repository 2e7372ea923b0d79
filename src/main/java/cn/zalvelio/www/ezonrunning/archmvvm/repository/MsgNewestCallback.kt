/*
 * Reports the newest-message reply on the LiveData as success when code is 0, or as an error that
 * keeps both msg and whatever response arrived.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.EzonMsg

internal class MsgNewestCallback(private val liveData: MutableLiveData<Resource<EzonMsg.MsgNewestResponse>>)
    : ResultCallback<EzonMsg.MsgNewestResponse> {
    override fun onResult(code: Int, msg: String, response: EzonMsg.MsgNewestResponse?) {
        if (code == 0) {
            // setValue is used, so this callback must run on the main thread.
            liveData.value = Resource.success(response)
        } else {
            liveData.value = Resource.error(msg, response)
        }
    }
}
