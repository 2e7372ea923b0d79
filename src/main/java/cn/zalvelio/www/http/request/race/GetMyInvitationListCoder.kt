/*
 * Sends a caller-built GetMyInvitationListRequest to the invitation list endpoint and decodes the
 * reply as a GetMyInvitationListResponse. Callers get a coder only through create. onBodyData
 * serializes the stored request, and parseData turns the returned bytes back into the response
 * message.
 */
package cn.zalvelio.www.http.request.race

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Invitation

class GetMyInvitationListCoder private constructor(context: Context, private val request: Invitation.GetMyInvitationListRequest) :
    BaseBusinessCoder<Invitation.GetMyInvitationListResponse>(context) {
    init {
        interfaceName = "/invitation/getMyInvitationList"
    }

    override fun parseData(data: ByteArray): Invitation.GetMyInvitationListResponse {
        // parseFrom throws an InvalidProtocolBufferException when the bytes are not a valid
        // response message.
        return Invitation.GetMyInvitationListResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return request.toByteArray()
    }

    companion object {
        fun create(context: Context, request: Invitation.GetMyInvitationListRequest): GetMyInvitationListCoder =
            GetMyInvitationListCoder(context, request)
    }
}
