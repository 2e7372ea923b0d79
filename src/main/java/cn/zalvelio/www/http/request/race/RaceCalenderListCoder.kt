/*
 * Lists race calendars for a given yearMonth string from "/race/getRaceCalenderList" and returns
 * the repeated raceCalenderList entries as a plain list.
 */
package cn.zalvelio.www.http.request.race

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Race.GetRaceCalenderListRequest
import com.zalvelio.protocbuf.entity.Race.GetRaceCalenderListResponse
import com.zalvelio.protocbuf.entity.Race.RaceCalenderInfo

class RaceCalenderListCoder private constructor(context: Context,private val yearMonth:String):BaseBusinessCoder<List<RaceCalenderInfo>>(context) {

   init {
       interfaceName = "/race/getRaceCalenderList"
   }

    override fun parseData(data: ByteArray): List<RaceCalenderInfo> {
       val response = GetRaceCalenderListResponse.parseFrom(data)
        // The protobuf repeated-field getter gives an empty, read-only list when the reply has no
        // entries, never null.
        return response.raceCalenderListList
    }

    override fun onBodyData(): ByteArray {
        // yearMonth is passed through unchanged, and its format is not checked here.
        val request = GetRaceCalenderListRequest.newBuilder().setYearMonth(yearMonth).build()
        return request.toByteArray()
    }

    class RaceCalenderListCoderFactory {
        fun create(context: Context,yearMonth:String): RaceCalenderListCoder {
            return RaceCalenderListCoder(context, yearMonth = yearMonth)
        }
    }

    companion object {
        @JvmField
        val factory = RaceCalenderListCoderFactory()
    }
}
