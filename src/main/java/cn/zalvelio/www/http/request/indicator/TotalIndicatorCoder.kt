/*
 * Requests the user's total indicator from /user/totalIndicator and decodes the reply as
 * UserTotalIndicatorResponse. No onBodyData override appears here, so the body comes from the
 * inherited implementation. shouldPostError returns false.
 */
package cn.zalvelio.www.http.request.indicator

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.Movement

class TotalIndicatorCoder
private constructor(
    private val context: Context
) : BaseBusinessCoder<Movement.UserTotalIndicatorResponse>(context) {


    init {
        interfaceName = "/user/totalIndicator"
    }

    override fun parseData(data: ByteArray): Movement.UserTotalIndicatorResponse {
        return Movement.UserTotalIndicatorResponse.parseFrom(data)
    }

    override fun shouldPostError(): Boolean {
        return false
    }


    companion object {
        fun create(context: Context): TotalIndicatorCoder {
            return TotalIndicatorCoder(
                context
            )
        }
    }
}
