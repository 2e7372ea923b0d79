/*
 * Asks "/race/raceDetail" for one race by raceId and hands back the full RaceDetailResponse
 * without unwrapping any field. The id is fixed for each coder instance, and instances are made
 * only through the companion factory.
 */
package cn.zalvelio.www.http.request.race

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Race.RaceDetailRequest
import com.zalvelio.protocbuf.entity.Race.RaceDetailResponse

class RaceDetailCoder private constructor(private val context: Context, private val raceId:Long):BaseBusinessCoder<RaceDetailResponse>(context) {

   init {
       interfaceName = "/race/raceDetail"
   }

    override fun parseData(data: ByteArray): RaceDetailResponse {
        // Malformed bytes make parseFrom throw InvalidProtocolBufferException, and nothing here
        // catches it.
        return RaceDetailResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        val request = RaceDetailRequest.newBuilder().setRaceId(raceId).build()
        return request.toByteArray()
    }

    class RaceDetailCoderFactory {
        fun create(context: Context, raceId:Long): RaceDetailCoder {
            return RaceDetailCoder(context, raceId)
        }
    }

    companion object {
        @JvmField
        val factory = RaceDetailCoderFactory()
    }
}
