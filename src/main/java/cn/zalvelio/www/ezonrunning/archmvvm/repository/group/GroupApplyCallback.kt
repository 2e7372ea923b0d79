/*
 * Publishes a group-apply reply on the repository's LiveData, as success when status is 0 and as
 * an error otherwise.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository.group

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.EzonGroup.EzonGroupApplyResponse

internal class GroupApplyCallback(
    val liveData: MutableLiveData<Resource<EzonGroupApplyResponse>>
): ResultCallback<EzonGroupApplyResponse> {
    override fun onResult(status: Int, msg: String?, data: EzonGroupApplyResponse?) {
        // Assigning value directly requires onResult to be called on the main thread.
        liveData.value =when (status) {
            0 -> Resource.success(data)
            else-> Resource.error(msg!!)
        }
    }

}
