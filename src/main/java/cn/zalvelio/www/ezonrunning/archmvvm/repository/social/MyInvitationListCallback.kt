/*
 * Relays an invitation-list response to LiveData: code 0 posts success with the response, while
 * any other code posts an error holding only the message, so the body is dropped on failure.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository.social

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Invitation

internal class MyInvitationListCallback constructor(private val liveData: MutableLiveData<Resource<Invitation.GetMyInvitationListResponse>>) : ResultCallback<Invitation.GetMyInvitationListResponse> {

    override fun onResult(code: Int, msg: String, t: Invitation.GetMyInvitationListResponse?) {
        liveData.postValue(if (code == 0) Resource.success(t) else Resource.error(msg))
    }
}
