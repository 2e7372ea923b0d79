/*
 * Maps a Boolean server result to a Resource: code 0 sets success with the flag, and any other
 * code sets an error that carries msg.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback

internal class ChallengeStatusUpdateCallback(private val liveData: MutableLiveData<Resource<Boolean>>) : ResultCallback<Boolean> {

    override fun onResult(code: Int, msg: String?, data: Boolean?) {
        // Only code 0 counts as success, and a null data value is passed through unchanged.
        if (code == 0) {
            liveData.value = Resource.success(data)
        } else {
            liveData.value = Resource.error(msg!!)
        }
    }
}
