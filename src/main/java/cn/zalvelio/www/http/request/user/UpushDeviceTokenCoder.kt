/*
 * Sends one device token string to the push-token endpoint and reports success as a Boolean
 * instead of returning the response message.
 */
package cn.zalvelio.www.http.request.user

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.User.UpushDeviceTokenRequest
import com.zalvelio.protocbuf.entity.User.UpushDeviceTokenResponse

/**
 * 保存推送的token
 */
class UpushDeviceTokenCoder : BaseBusinessCoder<Boolean> {
    companion object {
        fun create(context: Context, deviceToken: String): UpushDeviceTokenCoder {
            return UpushDeviceTokenCoder(context, deviceToken)
        }
    }

    private val deviceToken: String

    init {
        interfaceName = "/user/upushDeviceToken"
    }

    private constructor(context: Context, deviceToken: String) : super(context) {
        this.deviceToken = deviceToken
    }

    override fun parseData(data: ByteArray): Boolean {
        // The parsed response is discarded, but parsing still checks the bytes. parseFrom throws
        // on malformed data, so a bad reply ends in an exception and never in false.
        UpushDeviceTokenResponse.parseFrom(data)
        return true
    }

    override fun onBodyData(): ByteArray {
        return UpushDeviceTokenRequest.newBuilder()
            .setDeviceToken(deviceToken)
            .build()
            .toByteArray()
    }
}
