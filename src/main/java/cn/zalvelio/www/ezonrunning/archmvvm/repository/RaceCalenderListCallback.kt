/*
 * Relays a race-calendar list reply, posting success on code 0 and error with the message on any
 * other code. The list is passed through unchanged, so either state may carry null or an empty
 * list.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Race.RaceCalenderInfo

internal class RaceCalenderListCallback(private val liveData: MutableLiveData<Resource<List<RaceCalenderInfo>>>) :ResultCallback<List<RaceCalenderInfo>> {
    override fun onResult(code: Int, msg: String, result: List<RaceCalenderInfo>?) {
        if (code == 0) {
            liveData.postValue(Resource.ResultFactory.success(result))
        } else {
            liveData.postValue(Resource.ResultFactory.error(msg,result))
        }
    }

}
