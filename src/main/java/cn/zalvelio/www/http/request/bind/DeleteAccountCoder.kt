/*
 * Builds the "/user/closeUser" call, which sends an empty CloseUserRequest and reduces the
 * CloseUserResponse to its success flag.
 */
package cn.zalvelio.www.http.request.bind

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.User

class DeleteAccountCoder private constructor(context: Context) : BaseBusinessCoder<Boolean>(context) {

    init {
        interfaceName = "/user/closeUser"
    }

    override fun parseData(data: ByteArray): Boolean {
        val response = User.CloseUserResponse.parseFrom(data)
        // Only isSuccess is kept; any other field of the response is dropped.
        return response.isSuccess
    }

    override fun onBodyData(): ByteArray {
        // A request with no fields set encodes to an empty byte array.
        return User.CloseUserRequest.newBuilder().build().toByteArray()
    }

    companion object {
        fun create(context: Context) = DeleteAccountCoder(context)
    }
}
