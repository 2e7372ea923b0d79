/*
 * Publishes a Boolean result to the LiveData, as success with the data on code 0 or as error with
 * the message and data on any other code.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback

internal  class ToggleResultCallback(val liveData: MutableLiveData<Resource<Boolean>>) :ResultCallback<Boolean> {
    override fun onResult(code: Int, msg: String?, data: Boolean?) {
        liveData.value = if (code == 0) {
            Resource.success(data)
        }else {
            // A nonzero code with a null msg throws NullPointerException here.
            Resource.error(msg!!, data)
        }
    }

}
