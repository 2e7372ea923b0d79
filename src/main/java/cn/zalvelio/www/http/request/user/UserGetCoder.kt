/*
 * Calls the user-get endpoint with no parameters of its own and decodes the reply into a
 * GetUserInfoResponse. Because onBodyData is not overridden, the request body is whatever
 * BaseBusinessCoder supplies.
 */
package cn.zalvelio.www.http.request.user

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.User.GetUserInfoResponse

class UserGetCoder private constructor(context: Context) : BaseBusinessCoder<GetUserInfoResponse>(context) {
    companion object {
        fun create(context: Context): UserGetCoder {
            return UserGetCoder(context)
        }
    }

    init {
        interfaceName = "/user/get"
    }

    override fun parseData(data: ByteArray): GetUserInfoResponse {
        return GetUserInfoResponse.parseFrom(data)
    }
}
