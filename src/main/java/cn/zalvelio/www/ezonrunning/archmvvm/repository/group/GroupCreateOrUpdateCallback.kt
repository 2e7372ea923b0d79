/*
 * Logs the create-or-update group reply and publishes it on the repository's LiveData, as success
 * on status 0 and as an error otherwise.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository.group

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.EzonGroup.EzonGroupCreateOrUpdateResponse
import com.cyrorio.lib.base.utils.EZLog

internal class GroupCreateOrUpdateCallback(
    val liveData: MutableLiveData<Resource<EzonGroupCreateOrUpdateResponse>>
) : ResultCallback<EzonGroupCreateOrUpdateResponse> {
    override fun onResult(status: Int, msg: String?, data: EzonGroupCreateOrUpdateResponse?) {

        // The log line records status, message and the whole response before any branching, so
        // failed replies are logged as well.
        EZLog.d("ezonGroupCreateOrUpdate status:$status , msg :$msg , data:$data")
        liveData.value = when (status) {
            0 -> Resource.success(data)
            else -> Resource.error(msg!!)
        }
    }

}
