/*
 * Publishes the reply that lists the user's own groups to a LiveData as a Resource.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository.group

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.EzonGroup.EzonGroupMineResponse

internal class GroupMineCallback(
    val liveData: MutableLiveData<Resource<EzonGroupMineResponse>>
) : ResultCallback<EzonGroupMineResponse> {
    override fun onResult(status: Int, msg: String?, data: EzonGroupMineResponse?) {
        // Sets value directly, so onResult must run on the main thread. A failure drops the
        // response and passes msg, which may be null.
        liveData.value = when (status) {
            0 -> Resource.success(data)
            else -> Resource.error(msg)
        }
    }
}
