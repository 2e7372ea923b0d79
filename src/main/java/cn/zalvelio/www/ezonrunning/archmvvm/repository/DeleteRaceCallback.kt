/*
 * Turns a Boolean ResultCallback into a Resource: state 0 gives success(t), and any other state
 * gives error(msg, t). It writes with setValue, so the result must arrive on the main thread.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback

internal class DeleteRaceCallback(private val liveData: MutableLiveData<Resource<Boolean>>) :
    ResultCallback<Boolean> {
    override fun onResult(state: Int, msg: String?, t: Boolean?) {
        liveData!!.value = if (state == 0) Resource.success(t) else Resource.error(msg!!, t)
    }
}
