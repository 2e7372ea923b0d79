/*
 * Sets a race detail reply on the LiveData: success for status 0, error for any other status.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository.group

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Race.RaceDetailResponse

internal class RaceDetailCallback(
    val liveData: MutableLiveData<Resource<RaceDetailResponse>>
) : ResultCallback<RaceDetailResponse> {
    override fun onResult(status: Int, msg: String?, data: RaceDetailResponse?) {
        // Assigning value is setValue, so onResult must run on the main thread; msg has no !!, so
        // a null message is accepted.
        liveData.value = when (status) {
            0 -> Resource.success(data)
            else -> Resource.error(msg)
        }
    }
}
