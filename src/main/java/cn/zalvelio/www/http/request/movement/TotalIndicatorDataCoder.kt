/*
 * Targets "/user/totalIndicator" with no body override and decodes the reply as a
 * UserTotalIndicatorResponse. Its companion object declares no factory.
 */
package cn.zalvelio.www.http.request.movement

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Movement.UserTotalIndicatorResponse

class TotalIndicatorDataCoder private constructor(context: Context) :
    BaseBusinessCoder<UserTotalIndicatorResponse>(context) {

    init {
        interfaceName = "/user/totalIndicator"
    }

    override fun parseData(data: ByteArray): UserTotalIndicatorResponse {
        // Malformed bytes make parseFrom throw rather than return a partial response.
        return UserTotalIndicatorResponse.parseFrom(data)
    }

    companion object
}
