/*
 * Builds the "/bind/verifyMobileCaptcha" call: create stores the VerifyMobileCaptchaRequest,
 * onBodyData encodes it as the body, and parseData turns the reply bytes into a
 * VerifyMobileCaptchaResponse.
 */
package cn.zalvelio.www.http.request.bind

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Bind

class VerifyMobileCaptchaCoder private constructor(context: Context) : BaseBusinessCoder<Bind.VerifyMobileCaptchaResponse>(context) {

    private var request: Bind.VerifyMobileCaptchaRequest? = null

    init {
        interfaceName = "/bind/verifyMobileCaptcha"
    }

    override fun parseData(data: ByteArray): Bind.VerifyMobileCaptchaResponse {
        return Bind.VerifyMobileCaptchaResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // The request is set by create before any caller can reach this method.
        return request!!.toByteArray()
    }

    companion object {
        fun create(context: Context, settting: Bind.VerifyMobileCaptchaRequest) = VerifyMobileCaptchaCoder(context).also { it.request = settting }
    }
}
