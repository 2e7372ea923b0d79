package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback

internal class RealNameUpdateCallback(val result: MutableLiveData<Resource<Boolean>>) :
    ResultCallback<Boolean> {

    /**
     * A success may carry a null value. Failures drop value and require a non-null msg.
     */
    override fun onResult(code: Int, msg: String?, value: Boolean?) {
        if (code == 0) {
            result.value = Resource.success(value)
        } else {
            result.value = Resource.error(msg!!)
        }
    }
}
