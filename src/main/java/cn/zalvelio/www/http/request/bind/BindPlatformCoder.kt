/*
 * Builds the "/bind/platform" call: create keeps the BindPlatformRequest, onBodyData turns it into
 * protobuf bytes for the body, and parseData reads the reply bytes as a GetUserInfoResponse.
 */
package cn.zalvelio.www.http.request.bind

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Bind
import com.zalvelio.protocbuf.entity.User

class BindPlatformCoder private constructor(context: Context) : BaseBusinessCoder<User.GetUserInfoResponse>(context) {

    private var request: Bind.BindPlatformRequest? = null

    init {
        interfaceName = "/bind/platform"
    }

    override fun parseData(data: ByteArray): User.GetUserInfoResponse {
        return User.GetUserInfoResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return request!!.toByteArray()
    }

    companion object {
        /**
         * The constructor is private, so this is the only way to obtain a coder, and it sets
         * settting inside also before returning it.
         */
        fun create(context: Context, settting: Bind.BindPlatformRequest) = BindPlatformCoder(context).also { it.request = settting }
    }
}
