/*
 * Posts the recommended speak reply to the given LiveData as a Resource. Status 0 gives success
 * with the response; otherwise an error holds only the message and drops the response. postValue
 * allows calls from any thread.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.EzonSpeak.RecommendEzonSpeakResponse

internal class RecommendEzonSpeakCallback(private val  liveData: MutableLiveData<Resource<RecommendEzonSpeakResponse>>) :
    ResultCallback<RecommendEzonSpeakResponse> {
    override fun onResult(status: Int, msg: String?, data: RecommendEzonSpeakResponse?) {
        if (status == 0) {
            liveData.postValue(Resource.factory.success(data))
        } else {
            liveData.postValue(Resource.factory.error(msg!!))
        }
    }
}
