/*
 * Signs in with a mobile request built by the caller. create stores the given SignInMobileRequest
 * as is, onBodyData serialises it unchanged, and the server's answer is parsed as a
 * GetUserInfoResponse.
 */
package cn.zalvelio.www.http.request.sign

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Sign
import com.zalvelio.protocbuf.entity.User

class SignMobileCoder private constructor(context: Context) : BaseBusinessCoder<User.GetUserInfoResponse>(context) {

    private var request: Sign.SignInMobileRequest? = null

    init {
        interfaceName = "/sign/inMobile"
    }

    @Throws(Exception::class)
    override fun parseData(data: ByteArray): User.GetUserInfoResponse {
        return User.GetUserInfoResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // The !! throws if request is null; create always sets it before returning, so coders
        // obtained through create never fail here.
        return request!!.toByteArray()
    }

    companion object {
        fun create(context: Context, settting: Sign.SignInMobileRequest): SignMobileCoder {
            val coder = SignMobileCoder(context)
            coder.request = settting
            return coder
        }
    }
}
