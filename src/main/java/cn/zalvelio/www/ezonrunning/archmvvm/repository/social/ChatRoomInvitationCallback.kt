/*
 * Relays a chat-room invitation info response to LiveData. It posts success with the response when
 * code is 0, and otherwise an error with the server message, keeping the possibly null response
 * attached.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository.social

import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Invitation

internal class ChatRoomInvitationCallback constructor(private val liveData: MutableLiveData<Resource<Invitation.GetChatRoomInvitationInfoResponse>>) : ResultCallback<Invitation.GetChatRoomInvitationInfoResponse> {

    override fun onResult(code: Int, msg: String, t: Invitation.GetChatRoomInvitationInfoResponse?) {
        liveData.postValue(if (code == 0) Resource.success(t) else Resource.error(msg, t))
    }
}
