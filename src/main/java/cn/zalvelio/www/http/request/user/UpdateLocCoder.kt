/*
 * Sends a location update: the caller builds the whole UpdateUserLocRequest, and the reply parses
 * into UpdateUserLocResponse.
 */
package cn.zalvelio.www.http.request.user

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.User

/**
 * Sends the user's location and gets the local weather ("/user/updateLoc").
 */
class UpdateLocCoder private constructor(context: Context, private val settings: User.UpdateUserLocRequest) : BaseBusinessCoder<User.UpdateUserLocResponse>(context) {
    companion object {
        fun create(context: Context, settings: User.UpdateUserLocRequest): UpdateLocCoder {
            return UpdateLocCoder(context, settings)
        }
    }

    init {
        interfaceName = "/user/updateLoc"
    }

    override fun parseData(data: ByteArray): User.UpdateUserLocResponse {
        return User.UpdateUserLocResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // The prepared request is serialized as is, so whatever the caller set goes out unchanged
        // and nothing is added here.
        return settings.toByteArray()
    }
}
