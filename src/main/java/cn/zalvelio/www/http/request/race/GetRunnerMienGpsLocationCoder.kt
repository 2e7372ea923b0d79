/*
 * Requests runner GPS locations for one race calendar id, together with a justMe flag. create
 * passes both values to the constructor, onBodyData copies them into a
 * GetRunnerMienGpsLocationRequest, and parseData hands back the full decoded response.
 */
package cn.zalvelio.www.http.request.race

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Race

class GetRunnerMienGpsLocationCoder private constructor(context: Context, private val raceCalenderId: Long, private val justMe: Boolean) :
    BaseBusinessCoder<Race.GetRunnerMienGpsLocationResponse>(context) {
    init {
        interfaceName = "/race/getRunnerMienGpsLocation"
    }

    override fun parseData(data: ByteArray): Race.GetRunnerMienGpsLocationResponse {
        return Race.GetRunnerMienGpsLocationResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // Both fields are written on every call, so sending the same coder again produces
        // identical bytes.
        return Race.GetRunnerMienGpsLocationRequest.newBuilder()
            .setRaceCalenderId(raceCalenderId)
            .setIsJustMe(justMe)
            .build().toByteArray()
    }


    companion object {
        fun create(context: Context, raceCalenderId: Long, justMe: Boolean): GetRunnerMienGpsLocationCoder =
            GetRunnerMienGpsLocationCoder(context, raceCalenderId, justMe)
    }
}
