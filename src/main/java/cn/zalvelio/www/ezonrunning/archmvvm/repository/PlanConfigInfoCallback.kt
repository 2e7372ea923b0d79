/*
 * Delivers a GetPlanConfigInfoResponse as a Resource through postValue, which lets the network
 * layer call onResult from a background thread.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Trainingplan.GetPlanConfigInfoResponse

internal class PlanConfigInfoCallback(private val liveData: MutableLiveData<Resource<GetPlanConfigInfoResponse>>) : ResultCallback<GetPlanConfigInfoResponse> {

    override fun onResult(code: Int, msg: String?, data: GetPlanConfigInfoResponse?) {
        if (code == 0) {
            liveData.postValue(Resource.success(data))
        } else {
            // Any nonzero code is an error. Both msg and any returned data reach observers, and
            // msg must be non-null.
            liveData.postValue(Resource.error(msg!!, data))
        }
    }
}
