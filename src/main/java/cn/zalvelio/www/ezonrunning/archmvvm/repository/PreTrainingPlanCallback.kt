/*
 * Posts a PreTPResponse outcome to the LiveData from any thread: success on code 0, and otherwise
 * an error holding msg and the possibly null data.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Trainingplan.PreTPResponse

internal class PreTrainingPlanCallback(private val liveData: MutableLiveData<Resource<PreTPResponse>>) : ResultCallback<PreTPResponse> {

    override fun onResult(code: Int, msg: String?, data: PreTPResponse?) {
        // Success is decided by code alone; no field inside the response is checked.
        if (code == 0) {
            liveData.postValue(Resource.success(data))
        } else {
            liveData.postValue(Resource.error(msg!!, data))
        }
    }
}
