/*
 * Sends a caller-built UpdateThumbRequest to like or unlike a runner post and returns the decoded
 * UpdateThumbResponse. The stored request is serialized on each onBodyData call, so all of its
 * fields must be set before create.
 */
package cn.zalvelio.www.http.request.race

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Race

/**
 * 赛事相关-内心独白点赞/取消点赞
 */
class UpdateThumbCoder private constructor(context: Context, private val request: Race.UpdateThumbRequest) :
    BaseBusinessCoder<Race.UpdateThumbResponse>(context) {
    init {
        interfaceName = "/race/updateThumb"
    }

    override fun parseData(data: ByteArray): Race.UpdateThumbResponse {
        return Race.UpdateThumbResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return request.toByteArray()
    }

    companion object {
        fun create(
            context: Context,
            request: Race.UpdateThumbRequest
        ): UpdateThumbCoder =
            UpdateThumbCoder(context, request)
    }
}
