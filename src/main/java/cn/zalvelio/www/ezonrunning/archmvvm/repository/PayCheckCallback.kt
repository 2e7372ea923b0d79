/*
 * Maps the pay-check reply to success for code 0, and otherwise to an error that keeps the message
 * but drops the result.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback

internal class PayCheckCallback(private val liveData: MutableLiveData<Resource<String>>) :ResultCallback<String> {
    override fun onResult(code: Int, msg: String, result: String?) {
        if (code == 0) {
            // Setting value instead of posting means onResult must run on the main thread.
            liveData.value = Resource.ResultFactory.success(result)
        } else {
            liveData.value = Resource.ResultFactory.error(msg,null)
        }
    }

}
