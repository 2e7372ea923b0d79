/*
 * Fetches the pushed ads; nothing is added to the request, and the reply parses into
 * AdPushResponse.
 */
package cn.zalvelio.www.http.request.user

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.User

/**
 * The ads pushed to the user ("/user/adpush").
 */
class AdPushCoder private constructor(context: Context) : BaseBusinessCoder<User.AdPushResponse>(context) {
    companion object {
        fun create(context: Context): AdPushCoder {
            return AdPushCoder(context)
        }
    }

    init {
        interfaceName = "/user/adpush"
    }

    override fun parseData(data: ByteArray): User.AdPushResponse {
        // Bad bytes throw InvalidProtocolBufferException.
        return User.AdPushResponse.parseFrom(data)
    }
}
