/*
 * Maps the exit training camp reply to a Resource and posts it to the LiveData: success with the
 * response for code 0, otherwise an error carrying only msg.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository.trainingcamp

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.TrainingCamp

/**
 * 退出训练营 请求
 */
internal class ExitTrainingCampObserver(private val liveData: MutableLiveData<Resource<TrainingCamp.ExitTrainingCampResponse>>) : ResultCallback<TrainingCamp.ExitTrainingCampResponse> {
    override fun onResult(code: Int, msg: String?, response: TrainingCamp.ExitTrainingCampResponse?) {
        val data = if (code == 0) {
            Resource.success(response)
        } else {
            Resource.error(msg!!)
        }
        // postValue works from any thread, and quick repeated posts deliver only the latest.
        liveData.postValue(data)
    }
}
