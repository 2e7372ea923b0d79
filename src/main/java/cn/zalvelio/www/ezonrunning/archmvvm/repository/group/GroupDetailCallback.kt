/*
 * Publishes a group-detail reply on the LiveData handed over by RaceRepository.getGroupDetail,
 * turning loading into success or error.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository.group

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.EzonGroup.EzonGroupDetailResponse

internal class GroupDetailCallback(
    val liveData: MutableLiveData<Resource<EzonGroupDetailResponse>>
) : ResultCallback<EzonGroupDetailResponse> {
    override fun onResult(status: Int, msg: String?, data: EzonGroupDetailResponse?) {
        // Setting value directly means the HTTP layer must call onResult on the main thread.
        liveData.value = when (status) {
            0 -> Resource.success(data)
            else -> Resource.error(msg!!)
        }
    }

}
