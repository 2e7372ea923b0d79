package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback

internal class RealNameUpdateCallback(val result: MutableLiveData<Resource<Boolean>>) :
    ResultCallback<Boolean> {

    /**
     * A success may carry a null value. Failures drop value and require a non-null s.
     */
    override fun onResult(result1: Int, s: String?, value: Boolean?) {
        if (result1 == 0) {
            result.value = Resource.success(value)
        } else {
            result.value = Resource.error(s!!)
        }
    }
}
