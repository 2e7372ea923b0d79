/*
 * Fetches the rank data for one item in a race calendar from "/race/getRCItemRank" and returns
 * only the rcItem model from the reply. The request is addressed by both the calendar id and the
 * item id. Both ids are fixed at construction through the companion factory and serialized on each
 * onBodyData call.
 */
package cn.zalvelio.www.http.request.race

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Race.GetRaceCalenderItemRequest
import com.zalvelio.protocbuf.entity.Race.GetRaceCalenderItemResponse
import com.zalvelio.protocbuf.entity.Race.RaceCalenderItemsModel

class RaceCalenderItemRankCoder private constructor(context: Context, private val raceCalenderId: Long, private val raceCalenderItemId: Long):BaseBusinessCoder<RaceCalenderItemsModel>(context) {

   init {
       interfaceName = "/race/getRCItemRank"
   }

    override fun parseData(data: ByteArray): RaceCalenderItemsModel {
       val response = GetRaceCalenderItemResponse.parseFrom(data)
        // An unset rcItem yields the protobuf default instance rather than null, so callers must
        // check its contents, not test for a null result.
        return response.rcItem
    }

    override fun onBodyData(): ByteArray {
        val request = GetRaceCalenderItemRequest.newBuilder()
            .setRaceCalenderId(raceCalenderId)
            .setRaceCalenderItemId(raceCalenderItemId)
            .build()
        return request.toByteArray()
    }

    class RaceCalenderItemRankCoderFactory {
        fun create(context: Context,raceCalenderId:Long,raceCalenderItemId:Long): RaceCalenderItemRankCoder {
            return RaceCalenderItemRankCoder(context, raceCalenderId = raceCalenderId,raceCalenderItemId=raceCalenderItemId)
        }
    }

    companion object {
        @JvmField
        val factory = RaceCalenderItemRankCoderFactory()
    }
}
