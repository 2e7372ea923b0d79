/*
 * Posts the runner list reply as success when code is 0, and as error with the message otherwise.
 * Because postValue hands off to the main thread, observers see the result after onResult returns,
 * not during it.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Race.GetRunnerMienListResponse

internal class RunnerMienListCallback(private val liveData: MutableLiveData<Resource<GetRunnerMienListResponse>>) :ResultCallback<GetRunnerMienListResponse> {
    override fun onResult(code: Int, msg: String, result: GetRunnerMienListResponse?) {
        if (code == 0) {
            liveData.postValue(Resource.ResultFactory.success(result))
        } else {
            liveData.postValue(Resource.ResultFactory.error(msg,result))
        }
    }

}
