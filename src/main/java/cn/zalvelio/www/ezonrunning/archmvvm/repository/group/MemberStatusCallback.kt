/*
 * Unwraps a member-status reply: on status 0 only its info model is posted, and otherwise an error
 * carrying msg is posted.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository.group

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.EzonGroup.EzonGroupMemberStatusModel
import com.zalvelio.protocbuf.entity.EzonGroup.EzonGroupMemberStatusResponse

internal class MemberStatusCallback(
    val liveData: MutableLiveData<Resource<EzonGroupMemberStatusModel>>
):ResultCallback<EzonGroupMemberStatusResponse>{
    override fun onResult(status: Int, msg: String?, data: EzonGroupMemberStatusResponse?) {
        // postValue lets the reply arrive on any thread. data must be non-null on success because
        // of the !! on it.
        liveData.postValue(
            when(status){
                0 -> Resource.success(data!!.info)
                else -> Resource.error(msg!!)
            }
        )
    }

}
