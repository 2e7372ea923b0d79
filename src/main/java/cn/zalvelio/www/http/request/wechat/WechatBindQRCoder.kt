/*
 * Describes the "/wechat/sportCode" call: the body is a WechatSportCodeRequest with no fields set,
 * and the reply bytes are parsed into a WechatSportCodeResponse protobuf.
 */
package cn.zalvelio.www.http.request.wechat

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.Wechat

class WechatBindQRCoder private constructor(context: Context) : BaseBusinessCoder<Wechat.WechatSportCodeResponse>(context) {

    init {
        interfaceName = "/wechat/sportCode"
    }

    override fun parseData(data: ByteArray): Wechat.WechatSportCodeResponse {
        return Wechat.WechatSportCodeResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // A protobuf message with no fields set still builds and encodes to zero bytes.
        val request = Wechat.WechatSportCodeRequest.newBuilder().build()
        return request.toByteArray()
    }

    companion object
}
