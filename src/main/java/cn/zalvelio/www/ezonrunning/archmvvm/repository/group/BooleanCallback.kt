/*
 * Turns a Boolean network result into a Resource posted on the given LiveData. Status 0 becomes
 * success with data, which may be null.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository.group

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback

internal class BooleanCallback(private val liveData: MutableLiveData<Resource<Boolean>>) : ResultCallback<Boolean> {


    override fun onResult(status: Int, msg: String?, data: Boolean?) {
        if (status == 0) {
            liveData.postValue(Resource.factory.success(data))
        } else {
            // Any nonzero status is an error; msg!! throws if the failure has no message.
            liveData.postValue(Resource.factory.error(msg!!))
        }
    }
}
