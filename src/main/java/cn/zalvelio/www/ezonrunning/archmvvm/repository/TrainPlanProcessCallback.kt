/*
 * Sets the train plan process reply on the given LiveData as a Resource. Status 0 gives success;
 * other statuses give an error that keeps the message and data. It uses setValue, so onResult must
 * be invoked on the main thread.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Trainingplan.GetUserTrainPlanProcessResponse

internal class TrainPlanProcessCallback(private val liveData: MutableLiveData<Resource<GetUserTrainPlanProcessResponse>>) :
    ResultCallback<GetUserTrainPlanProcessResponse> {
    override fun onResult(status: Int, msg: String?, data: GetUserTrainPlanProcessResponse?) {
        if (status == 0) {
            liveData.setValue(Resource.success(data))
        } else {
            liveData.setValue(Resource.error(msg!!, data))
        }
    }
}
