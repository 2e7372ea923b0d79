/*
 * Turns a pending-list response into a Resource that holds only its pending entries, typed loosely
 * as List<*>.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository.group

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.EzonGroup

internal class EzonGroupPendingListCallback(private val liveData: MutableLiveData<Resource<List<*>>>) : ResultCallback<EzonGroup.EzonGroupPendingListResponse> {

    override fun onResult(status: Int, msg: String?, data: EzonGroup.EzonGroupPendingListResponse?) {
        if (status == 0) {
            // setValue means onResult must run on the main thread; with status 0, a null data
            // throws at data!!.
            liveData.setValue(Resource.factory.success(data!!.pendingListList))
        } else {
            liveData.setValue(Resource.factory.error(msg!!))
        }
    }
}
