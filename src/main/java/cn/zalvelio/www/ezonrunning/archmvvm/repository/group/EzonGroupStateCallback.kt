/*
 * Converts a Boolean group-state reply into a Resource: status 0 is success with data, and any
 * other status is an error with msg.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository.group

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback

internal class EzonGroupStateCallback(
    val liveData: MutableLiveData<Resource<Boolean>>
):ResultCallback<Boolean>{
    override fun onResult(status: Int, msg: String?, data: Boolean?) {
        // postValue lets this callback run off the main thread.
        liveData.postValue(
            when(status){
                0 -> Resource.success(data)
                else -> Resource.error(msg!!)
            }
        )
    }

}
