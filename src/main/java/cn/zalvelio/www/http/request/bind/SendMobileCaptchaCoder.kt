/*
 * Builds the "/bind/sendMobileCaptcha" call: create stores a SendMobileCaptchaRequest, onBodyData
 * serialises it into the body bytes, and parseData decodes the reply as a
 * SendMobileCaptchaResponse.
 */
package cn.zalvelio.www.http.request.bind

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Bind

class SendMobileCaptchaCoder private constructor(context: Context) : BaseBusinessCoder<Bind.SendMobileCaptchaResponse>(context) {

    /**
     * Set only through create; the !! in onBodyData relies on that.
     */
    private var request: Bind.SendMobileCaptchaRequest? = null

    init {
        interfaceName = "/bind/sendMobileCaptcha"
    }

    override fun parseData(data: ByteArray): Bind.SendMobileCaptchaResponse {
        return Bind.SendMobileCaptchaResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return request!!.toByteArray()
    }

    companion object {
        fun create(context: Context, settting: Bind.SendMobileCaptchaRequest) = SendMobileCaptchaCoder(context).also { it.request = settting }
    }
}
