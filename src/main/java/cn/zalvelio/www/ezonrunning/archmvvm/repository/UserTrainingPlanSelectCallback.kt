/*
 * Reports a training plan selection as success only when code is 0 and the response's isSuccess
 * flag is true. Every other outcome is posted as an error.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Trainingplan.UserTrainingPlanSelectResponse

internal class UserTrainingPlanSelectCallback(private val liveData: MutableLiveData<Resource<UserTrainingPlanSelectResponse>>) : ResultCallback<UserTrainingPlanSelectResponse> {

    override fun onResult(code: Int, msg: String?, data: UserTrainingPlanSelectResponse?) {
        if (code == 0) {
            // On code 0 the response must be non-null, or `!!` throws. When isSuccess is false,
            // control falls through to the error post.
            if(data!!.isSuccess){
                liveData.postValue(Resource.success(data))
                return
            }
        }
        // This line also runs for code 0 with isSuccess false, so msg must be non-null in that
        // case too.
        liveData.postValue(Resource.error(msg!!))
    }
}
