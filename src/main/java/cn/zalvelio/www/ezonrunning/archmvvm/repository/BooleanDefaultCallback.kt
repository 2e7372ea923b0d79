/*
 * Turns a Boolean server reply into a Resource on the given LiveData: code 0 gives success with
 * the reply, any other code an error with the message only.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback

internal class BooleanDefaultCallback(
    private val liveData: MutableLiveData<Resource<Boolean>>
) : ResultCallback<Boolean> {
    override fun onResult(code: Int, msg: String?, data: Boolean?) {
        // setValue requires onResult to run on the main thread.
        liveData.setValue(
            if (code == 0) {
                Resource.success(data)
            } else {
                Resource.error(msg!!)
            }
        )
    }
}
