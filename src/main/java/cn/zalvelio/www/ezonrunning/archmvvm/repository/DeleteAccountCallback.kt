/*
 * Turns the delete-account reply into a Resource. Code 0 posts success and any other code posts
 * error with the server message. The result, possibly null, is carried in both cases.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback

internal class DeleteAccountCallback(private val liveData: MutableLiveData<Resource<Boolean?>>) :ResultCallback<Boolean> {
    override fun onResult(code: Int, msg: String, result: Boolean?) {
        if (code == 0) {
            liveData.postValue(Resource.ResultFactory.success(result))
        } else {
            liveData.postValue(Resource.ResultFactory.error(msg,result))
        }
    }

}
