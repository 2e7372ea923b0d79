/*
 * Builds chat-room social requests and returns a LiveData for each one. Each method creates the
 * holder, marks it loading, and sends the request through EzonHttpApi with a callback bound to
 * that holder. It returns the holder at once, and the callback posts the result later. Each call
 * gets its own LiveData, so separate calls share no state.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository.social

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.EzonHttpApi
import com.zalvelio.protocbuf.entity.Invitation
import com.zalvelio.protocbuf.entity.Race

class SocialRepository {

    public fun getChatRoomInvitationInfo(context: Context, setNum: Long):
            LiveData<Resource<Invitation.GetChatRoomInvitationInfoResponse>> {
        val liveData = MutableLiveData<Resource<Invitation.GetChatRoomInvitationInfoResponse>>()
        // Unlike the postValue used below, setValue must run on the main thread, or LiveData
        // throws IllegalStateException.
        liveData.setValue(Resource.loading())
        EzonHttpApi.getChatRoomInvitationInfo(context, setNum, ChatRoomInvitationCallback(liveData))
        return liveData
    }
    public fun getUserCommentList(context: Context, eventId: Long, updateTime: Long, isBiggerTimestamp: Boolean = false): LiveData<Resource<Race.GetUserCommentListResponse>> {
        val liveData = MutableLiveData<Resource<Race.GetUserCommentListResponse>>()
        liveData.postValue(Resource.loading())
        // The event type is always the chat-room type; updateTime and the isBiggerTimestamp flag,
        // false by default, pass into the request unchanged.
        val request = Race.GetUserCommentListRequest.newBuilder()
                .setUpdateTime(updateTime)
                .setIsBiggerTimestamp(isBiggerTimestamp)
                .setCommentEventId(eventId)
                .setEventType(Race.ThumbUpEventType.event_Chat_Room)

                .build()
        EzonHttpApi.getUserCommentList(context, request, UserCommentListCallback(liveData))
        return liveData
    }
}
