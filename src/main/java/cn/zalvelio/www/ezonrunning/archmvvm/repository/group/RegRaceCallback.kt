/*
 * Publishes the reply to a race registration to a LiveData as a Resource.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository.group

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Race.RegRaceResponse

internal class RegRaceCallback(
    val liveData: MutableLiveData<Resource<RegRaceResponse>>
) : ResultCallback<RegRaceResponse> {
    override fun onResult(status: Int, msg: String?, data: RegRaceResponse?) {
        // Sets value directly, so call this on the main thread. A failure drops the reply and
        // passes msg, possibly null.
        liveData.value = when (status) {
            0 -> Resource.success(data)
            else -> Resource.error(msg)
        }
    }
}
