/*
 * Fetches the activities with no body or parameters of its own; the reply parses into
 * ActivitiesResponse.
 */
package cn.zalvelio.www.http.request.user

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Activities

/**
 * The current activities ("/user/activities").
 */
class ActivitiesCoder private constructor(context: Context) : BaseBusinessCoder<Activities.ActivitiesResponse>(context) {
    companion object {
        fun create(context: Context): ActivitiesCoder {
            return ActivitiesCoder(context)
        }
    }

    init {
        interfaceName = "/user/activities"
    }

    override fun parseData(data: ByteArray): Activities.ActivitiesResponse {
        // A malformed reply throws InvalidProtocolBufferException.
        return Activities.ActivitiesResponse.parseFrom(data)
    }
}
