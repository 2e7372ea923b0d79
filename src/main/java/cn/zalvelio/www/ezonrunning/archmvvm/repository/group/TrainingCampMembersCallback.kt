/*
 * Posts a camp members reply to the LiveData from getTrainingCampMembers, keeping the whole
 * response on success rather than extracting its list.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository.group

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.TrainingCamp

internal class TrainingCampMembersCallback(private val liveData: MutableLiveData<Resource<TrainingCamp.GetTrainingCampMembersListResponse>>) : ResultCallback<TrainingCamp.GetTrainingCampMembersListResponse> {
    override fun onResult(status: Int, msg: String?, data: TrainingCamp.GetTrainingCampMembersListResponse?) {
        if (status == 0) {
            liveData.postValue(Resource.factory.success(data))
        } else {
            // A nonzero status posts error; msg!! throws if the message is null.
            liveData.postValue(Resource.factory.error(msg!!))
        }
    }
}
