/*
 * Requests a medal share link for one movement. create sets movementId, onBodyData wraps it in a
 * WechatShare.WechatShareRequest, and the reply is decoded as a Medal.MedalShareResponse.
 */
package cn.zalvelio.www.http.request.share

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Medal
import com.zalvelio.protocbuf.entity.WechatShare

class ShareMedalInfoCoder private constructor(context: Context) : BaseBusinessCoder<Medal.MedalShareResponse>(context) {

    /**
     * Starts at 0 and is filled in by create right after construction; since the constructor is
     * private, every instance reaches callers holding the given id.
     */
    private var movementId: Long = 0

    init {
        interfaceName = "/medal/shareLink"
    }

    @Throws(Exception::class)
    override fun parseData(data: ByteArray): Medal.MedalShareResponse {
        return Medal.MedalShareResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return WechatShare.WechatShareRequest.newBuilder().setMovementId(movementId).build().toByteArray()
    }

    companion object {
        fun create(context: Context, movementId: Long): ShareMedalInfoCoder {
            val coder = ShareMedalInfoCoder(context)
            coder.movementId = movementId
            return coder
        }
    }
}
