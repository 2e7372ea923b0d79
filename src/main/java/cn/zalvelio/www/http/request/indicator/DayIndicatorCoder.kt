/*
 * Requests per-day indicator data from /movement/dayIndicator, starting at the update time passed
 * to create. onBodyData puts that time into a request with a fixed count and pull flag. parseData
 * decodes the reply as IndicatorOfDayResponse, and shouldPostError is overridden to return false.
 */
package cn.zalvelio.www.http.request.indicator

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.Movement

class DayIndicatorCoder
private constructor(
    private val context: Context,
    private val updateTime: Long
) : BaseBusinessCoder<Movement.IndicatorOfDayResponse>(context) {


    init {
        interfaceName = "/movement/dayIndicator"
    }

    override fun parseData(data: ByteArray): Movement.IndicatorOfDayResponse {
        return Movement.IndicatorOfDayResponse.parseFrom(data)
    }

    override fun shouldPostError(): Boolean {
        return false
    }

    override fun onBodyData(): ByteArray {
        return Movement.IndicatorOfDayRequest.newBuilder()
            .setCount(50)
            .setUpdateTime(updateTime)
            .setIsPull(true)
            .build().toByteArray()
    }


    companion object {
        fun create(context: Context, updateTime: Long): DayIndicatorCoder {
            return DayIndicatorCoder(
                context,
                updateTime
            )
        }
    }
}
