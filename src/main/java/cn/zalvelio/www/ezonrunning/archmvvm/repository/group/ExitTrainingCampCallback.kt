/*
 * Publishes the outcome of leaving a training camp to a LiveData as a Resource. postValue lets the
 * reply arrive on any thread.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository.group

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.TrainingCamp

/**
 * A zero status is success. Any other status is failure.
 */
internal class ExitTrainingCampCallback(private val liveData: MutableLiveData<Resource<TrainingCamp.ExitTrainingCampResponse>>) : ResultCallback<TrainingCamp.ExitTrainingCampResponse> {
    override fun onResult(status: Int, msg: String?, data: TrainingCamp.ExitTrainingCampResponse?) {
        if (status == 0) {
            liveData.postValue(Resource.factory.success(data))
        } else {
            // msg is passed on without a null check, so a failure may carry a null message. The
            // response itself is dropped.
            liveData.postValue(Resource.factory.error(msg))
        }
    }
}
