/*
 * Sets up a call to "/movement/compare" that adds no body of its own. It turns the reply bytes
 * into a MovementCompareResponse and answers false to shouldPostError.
 */
package cn.zalvelio.www.http.request.movement

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Movement.MovementCompareResponse

class MovementCompareCoder private constructor(context: Context): BaseBusinessCoder<MovementCompareResponse>(context) {
    init {
        interfaceName = "/movement/compare"
    }

    /**
     * parseFrom throws InvalidProtocolBufferException when the bytes are not a valid message.
     */
    override fun parseData(data: ByteArray): MovementCompareResponse {
        return MovementCompareResponse.parseFrom(data)
    }

    override fun shouldPostError(): Boolean {
        return false
    }

    companion object Factory {
        fun create(context: Context) = MovementCompareCoder(context)
    }
}
