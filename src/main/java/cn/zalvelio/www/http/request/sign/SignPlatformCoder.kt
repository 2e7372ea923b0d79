/*
 * Handles platform sign-in. The caller builds the SignInPlatformRequest, create keeps it,
 * onBodyData serialises it unchanged, and the reply is decoded as the same GetUserInfoResponse
 * that mobile sign-in returns.
 */
package cn.zalvelio.www.http.request.sign

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Sign
import com.zalvelio.protocbuf.entity.User

class SignPlatformCoder private constructor(context: Context) : BaseBusinessCoder<User.GetUserInfoResponse>(context) {

    private var request: Sign.SignInPlatformRequest? = null

    init {
        interfaceName = "/sign/inPlatform"
    }

    @Throws(Exception::class)
    override fun parseData(data: ByteArray): User.GetUserInfoResponse {
        return User.GetUserInfoResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // Throws if request is null; create sets it on every instance before handing it out, so
        // this holds for coders made through create.
        return request!!.toByteArray()
    }

    companion object {
        fun create(context: Context, settting: Sign.SignInPlatformRequest): SignPlatformCoder {
            val coder = SignPlatformCoder(context)
            coder.request = settting
            return coder
        }
    }
}
