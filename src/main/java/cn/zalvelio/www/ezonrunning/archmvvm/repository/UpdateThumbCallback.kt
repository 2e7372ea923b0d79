/*
 * Relays the UpdateThumbResponse reply: code 0 becomes success, and any other code becomes an
 * error carrying the message and the response, possibly null. Using postValue lets it be called
 * off the main thread.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Race.UpdateThumbResponse

internal class UpdateThumbCallback(private val liveData: MutableLiveData<Resource<UpdateThumbResponse>>) :ResultCallback<UpdateThumbResponse> {
    override fun onResult(code: Int, msg: String, result: UpdateThumbResponse?) {
        if (code == 0) {
            liveData.postValue(Resource.ResultFactory.success(result))
        } else {
            liveData.postValue(Resource.ResultFactory.error(msg,result))
        }
    }

}
