/*
 * Has the same shape as the member list coder but takes an Int race id. The id is written into a
 * RankingListRequest body, and the reply is parsed as a RankingListResponse.
 */
package cn.zalvelio.www.http.request.race

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Race

class RankingListCoder private constructor(private val context: Context, private val raceId: Int) : BaseBusinessCoder<Race.RankingListResponse>(context) {

    init {
        interfaceName = "/race/rankList"
    }

    override fun parseData(data: ByteArray): Race.RankingListResponse {
        // Protobuf parseFrom throws on malformed bytes rather than returning a partial response.
        return Race.RankingListResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return Race.RankingListRequest.newBuilder().setRaceId(raceId).build().toByteArray()
    }

    companion object {
        fun create(context: Context, raceId: Int): RankingListCoder {
            return RankingListCoder(context, raceId)
        }
    }
}
