/*
 * Fetches the home page invitation; nothing is added to the request, and the reply parses into
 * GetHomepageInvitationInfoResponse.
 */
package cn.zalvelio.www.http.request.user

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Invitation

/**
 * The running invitation shown on the home page ("/invitation/getHomepageInvitationInfo").
 */
class FindRunnerInviteCoder private constructor(context: Context) : BaseBusinessCoder<Invitation.GetHomepageInvitationInfoResponse>(context) {
    companion object {
        fun create(context: Context): FindRunnerInviteCoder {
            return FindRunnerInviteCoder(context)
        }
    }

    init {
        interfaceName = "/invitation/getHomepageInvitationInfo"
    }

    override fun parseData(data: ByteArray): Invitation.GetHomepageInvitationInfoResponse {
        // The reply is returned whole; malformed bytes throw InvalidProtocolBufferException.
        return Invitation.GetHomepageInvitationInfoResponse.parseFrom(data)
    }
}
