/*
 * Sends a complete RaceInfo to "/race/raceDetailCreateOrUpdate" and returns the full response. The
 * caller builds the RaceInfo, and this coder only wraps it in the request without adding fields or
 * checks of its own.
 */
package cn.zalvelio.www.http.request.race

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Race.RaceDetailCreateOrUpdateRequest
import com.zalvelio.protocbuf.entity.Race.RaceDetailCreateOrUpdateResponse
import com.zalvelio.protocbuf.entity.Race.RaceInfo

class RaceDetailCreateOrUpdateCoder private constructor(private val context: Context, private val raceInfo: RaceInfo):BaseBusinessCoder<RaceDetailCreateOrUpdateResponse>(context) {

   init {
       interfaceName = "/race/raceDetailCreateOrUpdate"
   }

    override fun parseData(data: ByteArray): RaceDetailCreateOrUpdateResponse {
        return RaceDetailCreateOrUpdateResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // setRaceInfo takes the message as it is. Protobuf messages are immutable, so the caller
        // cannot change what gets sent after the factory call.
        val request = RaceDetailCreateOrUpdateRequest.newBuilder().setRaceInfo(raceInfo).build()
        return request.toByteArray()
    }

    class RaceDetailCreateOrUpdateCoderFactory {
        fun create(context: Context, raceInfo:RaceInfo): RaceDetailCreateOrUpdateCoder {
            return RaceDetailCreateOrUpdateCoder(context, raceInfo)
        }
    }

    companion object {
        @JvmField
        val factory = RaceDetailCreateOrUpdateCoderFactory()
    }
}
