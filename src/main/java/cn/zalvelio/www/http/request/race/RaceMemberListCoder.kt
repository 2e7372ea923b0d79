/*
 * Sends a race member list request. create stores a Long race id, onBodyData encodes it into a
 * GetRegRaceMemberListRequest, and parseData decodes the reply bytes into a
 * GetRegRaceMemberListResponse.
 */
package cn.zalvelio.www.http.request.race

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Race

class RaceMemberListCoder private constructor(private val context: Context, private val raceId: Long) : BaseBusinessCoder<Race.GetRegRaceMemberListResponse>(context) {

    init {
        // Set during construction, so every instance carries this path before any other member can
        // be called.
        interfaceName = "/race/getRegRaceMemberList"
    }

    override fun parseData(data: ByteArray): Race.GetRegRaceMemberListResponse {
        return Race.GetRegRaceMemberListResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return Race.GetRegRaceMemberListRequest.newBuilder().setRaceId(raceId).build().toByteArray()
    }

    companion object {
        fun create(context: Context, raceId: Long): RaceMemberListCoder {
            return RaceMemberListCoder(context, raceId)
        }
    }
}
