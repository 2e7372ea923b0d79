/*
 * Turns a members-list response into a Resource that holds only the member list, and sets it on
 * the LiveData.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository.group

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.EzonGroup

internal class EzonGroupMembersCallback(private val liveData: MutableLiveData<Resource<List<EzonGroup.EzonGroupMemberModel>>>) : ResultCallback<EzonGroup.EzonGroupMembersListResponse> {

    override fun onResult(status: Int, msg: String?, data: EzonGroup.EzonGroupMembersListResponse?) {
        if (status == 0) {
            // setValue means onResult must run on the main thread; with status 0, a null data
            // throws at data!!.
            liveData.setValue(Resource.factory.success(data!!.listList))
        } else {
            liveData.setValue(Resource.factory.error(msg!!))
        }
    }
}
