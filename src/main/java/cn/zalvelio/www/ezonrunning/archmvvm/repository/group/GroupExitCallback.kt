/*
 * Publishes the reply to leaving a group on the LiveData returned by RaceRepository.exitGroup.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository.group

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.EzonGroup.EzonGroupExitResponse

internal class GroupExitCallback(
    val liveData: MutableLiveData<Resource<EzonGroupExitResponse>>
) : ResultCallback<EzonGroupExitResponse> {
    override fun onResult(status: Int, msg: String?, data: EzonGroupExitResponse?) {

        liveData.value = when (status) {
            // Status 0 passes data through as it is, even when it is null; any other status
            // becomes an error with msg.
            0 -> Resource.success(data)
            else -> Resource.error(msg!!)
        }
    }

}
