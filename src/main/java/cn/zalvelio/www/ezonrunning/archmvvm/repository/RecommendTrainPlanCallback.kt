/*
 * Sets a GetRecommendTrainPlanResponse on the LiveData as a Resource and logs the response on
 * success. Because it uses setValue, the caller must be on the main thread.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Trainingplan.GetRecommendTrainPlanResponse
import com.cyrorio.lib.base.utils.EZLog

internal class RecommendTrainPlanCallback(private val liveData: MutableLiveData<Resource<GetRecommendTrainPlanResponse>>) : ResultCallback<GetRecommendTrainPlanResponse> {

    override fun onResult(code: Int, msg: String?, data: GetRecommendTrainPlanResponse?) {
        if (code == 0) {
            EZLog.d("getRecommendTrainingPlan result :${data}")
            liveData.value = Resource.success(data)
        } else {
            // Unlike the success path, the error drops data and keeps only msg, which must be
            // non-null.
            liveData.value = Resource.error(msg!!)
        }
    }
}
