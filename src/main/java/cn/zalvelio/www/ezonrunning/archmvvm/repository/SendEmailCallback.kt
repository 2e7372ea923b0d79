/*
 * Sets the send-email outcome on the LiveData through setValue: success with the result on code 0,
 * otherwise an error that keeps msg and the result.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.ezonrunning.migrate.network.entity.SendEmailResult
import cn.zalvelio.www.http.ResultCallback

internal class SendEmailCallback(private val liveData: MutableLiveData<Resource<SendEmailResult>>)
    : ResultCallback<SendEmailResult> {
    override fun onResult(code: Int, msg: String, result: SendEmailResult?) {
        liveData.value = if (code == 0) Resource.success(result) else Resource.error(msg, result)
    }
}
