/*
 * Saves the profile: the caller builds the whole UpdateUserInfoRequest, and the reply parses into
 * UpdateUserInfoResponse.
 */
package cn.zalvelio.www.http.request.user

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.User

/**
 * Saves the user's profile ("/user/update").
 */
class UpdateUserCoder private constructor(context: Context, private val settings: User.UpdateUserInfoRequest) : BaseBusinessCoder<User.UpdateUserInfoResponse>(context) {
    companion object {
        fun create(context: Context, settings: User.UpdateUserInfoRequest): UpdateUserCoder {
            return UpdateUserCoder(context, settings)
        }
    }

    init {
        interfaceName = "/user/update"
    }

    override fun parseData(data: ByteArray): User.UpdateUserInfoResponse {
        return User.UpdateUserInfoResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // The request is serialized as it stands; fields the caller left unset are simply not
        // sent.
        return settings.toByteArray()
    }
}
