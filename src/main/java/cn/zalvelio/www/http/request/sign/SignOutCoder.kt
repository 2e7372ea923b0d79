/*
 * Signs out by sending a SignOutRequest with no fields to /sign/out and decoding the reply as a
 * SignOutResponse.
 */
package cn.zalvelio.www.http.request.sign

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Sign

class SignOutCoder private constructor(context: Context) : BaseBusinessCoder<Sign.SignOutResponse>(context) {

    init {
        interfaceName = "/sign/out"
    }

    @Throws(Exception::class)
    override fun parseData(data: ByteArray): Sign.SignOutResponse {
        return Sign.SignOutResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // No field is set on the builder, so the encoded body is an empty byte array.
        return Sign.SignOutRequest.newBuilder().build().toByteArray()
    }

    companion object {
        fun create(context: Context): SignOutCoder {
            return SignOutCoder(context)
        }
    }
}
