/*
 * Maps a join-camp reply onto the LiveData as a Resource: success with the whole response when
 * status is 0, error with the message otherwise.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository.group

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.TrainingCamp

internal class JoinTrainingCampCallback(private val liveData: MutableLiveData<Resource<TrainingCamp.JoinTrainingCampResponse>>) : ResultCallback<TrainingCamp.JoinTrainingCampResponse> {
    override fun onResult(status: Int, msg: String?, data: TrainingCamp.JoinTrainingCampResponse?) {
        if (status == 0) {
            liveData.postValue(Resource.factory.success(data))
        } else {
            // msg!! throws if a failure carries no message.
            liveData.postValue(Resource.factory.error(msg!!))
        }
    }
}
