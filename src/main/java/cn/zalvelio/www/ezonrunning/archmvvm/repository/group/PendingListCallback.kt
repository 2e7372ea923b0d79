/*
 * Publishes a group's pending applications to a LiveData. It sets value directly, so it must be
 * called on the main thread.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository.group

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.EzonGroup.EzonGroupPendingListResponse
import com.zalvelio.protocbuf.entity.EzonGroup.Pending

/**
 * Only the pending applications reach the holder, not the whole response.
 */
internal class PendingListCallback(
    val liveData: MutableLiveData<Resource<List<Pending>>>
) : ResultCallback<EzonGroupPendingListResponse> {
    override fun onResult(status: Int, msg: String?, data: EzonGroupPendingListResponse?) {
        liveData.value = when (status) {
            // A null reply becomes an empty list, so a success never carries null data. A failure
            // keeps only msg, which may be null.
            0 -> Resource.success(data?.pendingListList ?: emptyList())
            else -> Resource.error(msg)
        }
    }
}
