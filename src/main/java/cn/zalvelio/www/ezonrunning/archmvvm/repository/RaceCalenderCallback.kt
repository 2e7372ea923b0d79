/*
 * Relays the race-calendar reply. Code 0 posts success with the model, and any other code posts
 * error with the message and whatever model arrived. Using postValue lets the HTTP layer call this
 * from any thread.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Race.RaceCalenderModel

internal class RaceCalenderCallback(private val liveData: MutableLiveData<Resource<RaceCalenderModel>>) :ResultCallback<RaceCalenderModel> {
    override fun onResult(code: Int, msg: String, result: RaceCalenderModel?) {
        if (code == 0) {
            liveData.postValue(Resource.ResultFactory.success(result))
        } else {
            liveData.postValue(Resource.ResultFactory.error(msg,result))
        }
    }

}
