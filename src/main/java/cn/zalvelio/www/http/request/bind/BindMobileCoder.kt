/*
 * Builds the "/bind/mobile" call: create stores the given BindMobileRequest, onBodyData serialises
 * it as the body, and parseData decodes the reply as a GetUserInfoResponse rather than a
 * bind-specific message.
 */
package cn.zalvelio.www.http.request.bind

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Bind
import com.zalvelio.protocbuf.entity.User

class BindMobileCoder private constructor(context: Context) : BaseBusinessCoder<User.GetUserInfoResponse>(context) {

    /**
     * Assigned only by create, just after construction, so it is non-null on any instance handed
     * out.
     */
    private var request: Bind.BindMobileRequest? = null

    init {
        interfaceName = "/bind/mobile"
    }

    override fun parseData(data: ByteArray): User.GetUserInfoResponse {
        return User.GetUserInfoResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return request!!.toByteArray()
    }

    companion object {
        fun create(context: Context, settting: Bind.BindMobileRequest) = BindMobileCoder(context).also { it.request = settting }
    }
}
