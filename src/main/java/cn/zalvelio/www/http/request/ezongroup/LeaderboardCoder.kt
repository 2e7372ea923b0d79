/*
 * Requests a group leaderboard. Unlike most coders here, it takes a fully built LeaderboardRequest
 * from the caller, who decides every field; the coder only serialises that message and parses the
 * reply.
 */
package cn.zalvelio.www.http.request.ezongroup

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.EzonGroup

class LeaderboardCoder private constructor(context: Context,
                                           private val request: EzonGroup.LeaderboardRequest) : BaseBusinessCoder<EzonGroup.LeaderboardResponse>(context) {
    init {
        interfaceName = "/ezonGroup/leaderboard"
    }

    override fun parseData(data:ByteArray): EzonGroup.LeaderboardResponse {
        return EzonGroup.LeaderboardResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // Built protobuf messages are immutable, so these bytes match the request exactly as it
        // was passed to create.
        return request.toByteArray()
    }
    companion object Factory {
        fun create(context: Context, request: EzonGroup.LeaderboardRequest): LeaderboardCoder{
            return LeaderboardCoder(context, request)
        }
    }
}
