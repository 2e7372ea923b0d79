/*
 * Asks the server for the BfsInfo records of one uuid between a start time and an end time, and
 * returns the decoded list. The endpoint is set in init, onBodyData encodes the three values and
 * parseData unwraps the response's list.
 */
package cn.zalvelio.www.http.request.bfs

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Bfs.BfsInfo
import com.zalvelio.protocbuf.entity.Bfs.BfsInfoPeriodRequest
import com.zalvelio.protocbuf.entity.Bfs.BfsInfoPeriodResponse

class PeriodBfsInfoCoder private constructor(private var context: Context, private val uuid: String, private val startTime: String, private val endTime: String) : BaseBusinessCoder<List<BfsInfo>>(context) {

    init {
        interfaceName = "/bfs/periodBfsInfo"
    }

    override fun parseData(data: ByteArray): List<BfsInfo> {
        val response = BfsInfoPeriodResponse.parseFrom(data)
        return response.listList
    }

    override fun onBodyData(): ByteArray {
        // The start and end times are sent as the strings given, with no parsing or range check,
        // so callers must pass them in the form the server reads.
        return BfsInfoPeriodRequest.newBuilder().setUuid(uuid).setStartTime(startTime).setEndTime(endTime).build().toByteArray()
    }

    companion object {
        fun create(context: Context, uuid: String, startTime: String, endTime: String): PeriodBfsInfoCoder {
            return PeriodBfsInfoCoder(context, uuid, startTime, endTime)
        }
    }
}
