/*
 * Requests a sports data share link. The movement id from create is sent in a WechatShareRequest
 * and the reply is decoded as a WechatShareResponse. The body format matches the medal share
 * coder, but the endpoint differs.
 */
package cn.zalvelio.www.http.request.share

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.WechatShare

class ShareSportInfoCoder private constructor(context: Context) : BaseBusinessCoder<WechatShare.WechatShareResponse>(context) {

    private var movementId: Long = 0

    init {
        interfaceName = "/wechatshare/dataShareLink"
    }

    @Throws(Exception::class)
    override fun parseData(data: ByteArray): WechatShare.WechatShareResponse {
        return WechatShare.WechatShareResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return WechatShare.WechatShareRequest.newBuilder().setMovementId(movementId).build().toByteArray()
    }

    companion object {
        fun create(context: Context, movementId: Long): ShareSportInfoCoder {
            val coder = ShareSportInfoCoder(context)
            // Assigned after construction because movementId is a mutable field, not a constructor
            // parameter; the init block has already set the endpoint by this point.
            coder.movementId = movementId
            return coder
        }
    }
}
