/*
 * Sends a caller-built Pay.PayCheckRequest to "/pay/check" and returns only the checkResult string
 * of the reply. The request is fixed at construction through Factory.create.
 */
package cn.zalvelio.www.http.request.vip

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.Pay

class PayCheckCoder private constructor(context: Context, private val req: Pay.PayCheckRequest) : BaseBusinessCoder<String>(context) {

    init {
        interfaceName = "/pay/check"
    }

    override fun parseData(data: ByteArray): String {
        return Pay.PayCheckResponse.parseFrom(data).checkResult
    }

    override fun shouldPostError(): Boolean {
        return false
    }

    /**
     * The stored request is encoded with protobuf toByteArray each time the body is asked for.
     */
    override fun onBodyData(): ByteArray {
        return req.toByteArray()
    }

    companion object Factory {

        fun create(context: Context, req : Pay.PayCheckRequest): PayCheckCoder {
            return PayCheckCoder(context, req)
        }
    }

}
