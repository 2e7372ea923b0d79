/*
 * Maps the training camp detail reply onto the LiveData as a Resource: success for code 0,
 * otherwise an error built from msg alone.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository.trainingcamp

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.TrainingCamp

/**
 * 获取训练营详情 请求
 */
internal class GetTrainingCampDetailObserver(private val liveData: MutableLiveData<Resource<TrainingCamp.GetTrainingCampDetailResponse>>) : ResultCallback<TrainingCamp.GetTrainingCampDetailResponse> {
    override fun onResult(code: Int, msg: String?, response: TrainingCamp.GetTrainingCampDetailResponse?) {
        val data = if (code == 0) {
            Resource.success(response)
        } else {
            // On a nonzero code msg must be non-null, and the response is dropped.
            Resource.error(msg!!)
        }
        liveData.postValue(data)
    }
}
