/*
 * Requests one race calendar's detail by id from "/race/getRaceCalenderDetail" and unwraps the
 * reply, so the result is the RaceCalenderModel inside the response rather than the response
 * itself. Instances are made only through the companion factory.
 */
package cn.zalvelio.www.http.request.race

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Race.GetRaceCalenderDetailRequest
import com.zalvelio.protocbuf.entity.Race.GetRaceCalenderDetailResponse
import com.zalvelio.protocbuf.entity.Race.RaceCalenderModel

class RaceCalenderDetailCoder private constructor(context: Context,private val raceCalenderId:Long):BaseBusinessCoder<RaceCalenderModel>(context) {

   init {
       interfaceName = "/race/getRaceCalenderDetail"
   }

    override fun parseData(data: ByteArray): RaceCalenderModel {
        val response = GetRaceCalenderDetailResponse.parseFrom(data)
        // Any other fields of the response are dropped here; if raceCalender is unset, the
        // protobuf getter gives the default empty model, not null.
        return response.raceCalender
    }

    override fun onBodyData(): ByteArray {

        val request = GetRaceCalenderDetailRequest.newBuilder().setRaceCalenderId(raceCalenderId).build()

        return request.toByteArray()
    }

    class RaceCalenderDetailCoderFactory {
        fun create(context: Context,raceCalenderId:Long): RaceCalenderDetailCoder {
            return RaceCalenderDetailCoder(context,raceCalenderId = raceCalenderId)
        }
    }

    companion object {
        @JvmField
        val factory = RaceCalenderDetailCoderFactory()
    }
}
