/*
 * Posts a summary-by-type reply to the LiveData from getTrainingCampSummaryListByTypeId: status 0
 * gives success with the response, and any other status gives error.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository.group

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.TrainingCamp

internal class TrainingCampSummaryByTypeCallback(private val liveData: MutableLiveData<Resource<TrainingCamp.GetTrainingCampSummaryListByTypeIdResponse>>) : ResultCallback<TrainingCamp.GetTrainingCampSummaryListByTypeIdResponse> {
    override fun onResult(status: Int, msg: String?, data: TrainingCamp.GetTrainingCampSummaryListByTypeIdResponse?) {
        if (status == 0) {
            liveData.postValue(Resource.factory.success(data))
        } else {
            // msg!! makes a failure without a message throw instead of posting error.
            liveData.postValue(Resource.factory.error(msg!!))
        }
    }
}
