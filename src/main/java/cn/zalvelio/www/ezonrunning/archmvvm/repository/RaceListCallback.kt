/*
 * Turns the race-list reply into a Resource posted from any thread. Code 0 gives success; any
 * other code gives error with the server message and the response, which may be null.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Race.RaceListResponse

internal class RaceListCallback(private val liveData: MutableLiveData<Resource<RaceListResponse>>) :ResultCallback<RaceListResponse> {
    override fun onResult(code: Int, msg: String, result: RaceListResponse?) {
        if (code == 0) {
            liveData.postValue(Resource.ResultFactory.success(result))
        } else {
            liveData.postValue(Resource.ResultFactory.error(msg,result))
        }
    }

}
