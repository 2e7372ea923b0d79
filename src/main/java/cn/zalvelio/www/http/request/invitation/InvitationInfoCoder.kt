/*
 * Requests invitation info for one chat room. The id passed to create is stored and written into a
 * GetChatRoomInvitationInfoRequest body sent to /invitation/getChatRoomInvitationInfo. The reply
 * is parsed as GetChatRoomInvitationInfoResponse.
 */
package cn.zalvelio.www.http.request.invitation

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.Invitation.GetChatRoomInvitationInfoRequest
import com.zalvelio.protocbuf.entity.Invitation.GetChatRoomInvitationInfoResponse

class InvitationInfoCoder : BaseBusinessCoder<GetChatRoomInvitationInfoResponse> {


    /**
     * Starts at 0, but the private constructor always replaces it, and that constructor is the
     * only way to build this coder.
     */
    private var chatRoomId = 0L

    private constructor(context: Context, chatRoomId: Long) : super(context) {
        interfaceName = "/invitation/getChatRoomInvitationInfo"
        this.chatRoomId = chatRoomId
    }

    companion object {
        fun create(context: Context, chatRoomId: Long): InvitationInfoCoder {
            return InvitationInfoCoder(context, chatRoomId)
        }
    }

    protected override fun parseData(data: ByteArray): GetChatRoomInvitationInfoResponse {
        return GetChatRoomInvitationInfoResponse.parseFrom(data)
    }

    protected override fun onBodyData(): ByteArray {
        return GetChatRoomInvitationInfoRequest.newBuilder()
                .setChatRoomId(chatRoomId).build()
                .toByteArray()
    }


}
