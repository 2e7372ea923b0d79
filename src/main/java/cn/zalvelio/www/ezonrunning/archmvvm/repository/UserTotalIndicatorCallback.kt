package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Movement.UserTotalIndicatorResponse

/**
 * Used as a listener by TrainingPlanRepository; postValue lets it run off the main thread, and a
 * nonzero code needs a non-null msg.
 */
internal class UserTotalIndicatorCallback(private val liveData: MutableLiveData<Resource<UserTotalIndicatorResponse>>) : ResultCallback<UserTotalIndicatorResponse> {

    override fun onResult(code: Int, msg: String?, data: UserTotalIndicatorResponse?) {
        if (code == 0) {
            liveData.postValue(Resource.success(data))
        } else {
            liveData.postValue(Resource.error(msg!!, data))
        }
    }
}
