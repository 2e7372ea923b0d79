/*
 * Fetches the race calendar year-month list. The request body is an empty
 * GetRaceCalenderYMRequest, so create needs only a Context, and parseData returns just the list
 * field instead of the response wrapper.
 */
package cn.zalvelio.www.http.request.race

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Race

class MarathonCalendarDatesCoder private constructor(context: Context) :
    BaseBusinessCoder<List<String>>(context) {
    init {
        interfaceName = "/race/getRaceCalenderYM"
    }

    override fun parseData(data: ByteArray): List<String> {
        val result = Race.GetRaceCalenderYMResponse.parseFrom(data)
        // A reply with no entries decodes as an empty list, never null.
        return result.yearMonthListList
    }

    override fun onBodyData(): ByteArray {
        return Race.GetRaceCalenderYMRequest.newBuilder().build().toByteArray()
    }

    companion object {
        fun create(context: Context): MarathonCalendarDatesCoder =
            MarathonCalendarDatesCoder(context)
    }
}
