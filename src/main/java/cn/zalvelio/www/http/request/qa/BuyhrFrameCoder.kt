/*
 * Parses replies from the interface named in init into BuyhrFrameResponse. No body override
 * appears here, so the payload is whatever BaseBusinessCoder supplies.
 */
package cn.zalvelio.www.http.request.qa

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.BuyhrFrame

class BuyhrFrameCoder private constructor(context: Context) : BaseBusinessCoder<BuyhrFrame.BuyhrFrameResponse>(context) {

    init {
        interfaceName = "/qa/buyhrFrame"
    }

    @Throws(Exception::class)
    override fun parseData(data: ByteArray): BuyhrFrame.BuyhrFrameResponse {
        return BuyhrFrame.BuyhrFrameResponse.parseFrom(data)
    }

    /**
     * Returning false switches off the base class's error-posting hook for this request.
     */
    override fun shouldPostError(): Boolean {
        return false
    }

    companion object FACTORY
}
