/*
 * Describes the "/pay/getFreeVip" call for BaseBusinessCoder. The reply bytes are parsed as a
 * Pay.FreeVipResponse protobuf. The constructor is private, so instances come only from
 * Factory.create.
 */
package cn.zalvelio.www.http.request.vip

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.Pay

class FreeVipCoder private constructor(context: Context) : BaseBusinessCoder<Pay.FreeVipResponse>(context) {

    init {
        interfaceName = "/pay/getFreeVip"
    }

    override fun parseData(data: ByteArray): Pay.FreeVipResponse {
        return Pay.FreeVipResponse.parseFrom(data)
    }

    /**
     * Returns true, unlike GoodsCoder and PayCheckCoder.
     */
    override fun shouldPostError(): Boolean {
        return true
    }

    companion object Factory {

        fun create(context: Context): FreeVipCoder {
            return FreeVipCoder(context)
        }
    }
}
