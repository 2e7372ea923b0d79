/*
 * Builds the request for the "/race/getMovementGps" endpoint from four identifiers given at
 * construction, and decodes the reply as a whole GetMovementGpsResponse. The constructor is
 * private, so callers go through the shared factory. The four values stay fixed for the life of
 * the coder, and onBodyData serializes them into a GetMovementGpsRequest each time it is called.
 */
package cn.zalvelio.www.http.request.race

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Race.GetMovementGpsRequest
import com.zalvelio.protocbuf.entity.Race.GetMovementGpsResponse

class MovementGpsCoder private constructor(context: Context, private val raceCalenderId: Long,private val raceCalenderItemId:Long, private val movementId:Long, private val userRankIndex:Int):BaseBusinessCoder<GetMovementGpsResponse>(context) {

   init {
       interfaceName = "/race/getMovementGps"
   }

    override fun parseData(data: ByteArray): GetMovementGpsResponse {

        return GetMovementGpsResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // All four setters run on every call, so each identifier is always written, including a
        // zero value; userRankIndex goes into the field named UserRankIdx.
        val request = GetMovementGpsRequest.newBuilder()
            .setRaceCalenderId(raceCalenderId)
            .setRaceCalenderItemId(raceCalenderItemId)
            .setMovementId(movementId)
            .setUserRankIdx(userRankIndex)
            .build()
        return request.toByteArray()
    }

    class MovementGpsCoderFactory {
        fun create(context: Context, raceCalenderId: Long, raceCalenderItemId: Long, movementId: Long, userRankIndex: Int): MovementGpsCoder {
            return MovementGpsCoder(context, raceCalenderId, raceCalenderItemId, movementId, userRankIndex)
        }
    }

    companion object {
        @JvmField
        val factory = MovementGpsCoderFactory()
    }
}
