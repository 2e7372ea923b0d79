/*
 * Posts a camp summary-list reply to the LiveData from getTrainingCampSummaryList: success with
 * the response for status 0, error with msg otherwise.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository.group

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.TrainingCamp

internal class TrainingCampSummaryListCallback(private val liveData: MutableLiveData<Resource<TrainingCamp.GetTrainingCampSummaryListByTypeIdResponse>>) : ResultCallback<TrainingCamp.GetTrainingCampSummaryListByTypeIdResponse> {
    override fun onResult(status: Int, msg: String?, data: TrainingCamp.GetTrainingCampSummaryListByTypeIdResponse?) {
        if (status == 0) {
            // Handled the same way as TrainingCampSummaryByTypeCallback; postValue lets the reply
            // arrive on any thread.
            liveData.postValue(Resource.factory.success(data))
        } else {
            liveData.postValue(Resource.factory.error(msg!!))
        }
    }
}
