/*
 * Posts a caller-built GetUserCommentListRequest to the user comment list endpoint and decodes the
 * GetUserCommentListResponse. The coder keeps the request it was given and serializes it each time
 * onBodyData runs, so every field must be set before create.
 */
package cn.zalvelio.www.http.request.race

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Race

class GetUserCommentListCoder private constructor(context: Context, private val request: Race.GetUserCommentListRequest) :
    BaseBusinessCoder<Race.GetUserCommentListResponse>(context) {
    init {
        interfaceName = "/race/getUserCommentList"
    }

    override fun parseData(data: ByteArray): Race.GetUserCommentListResponse {
        // parseFrom throws when the bytes are not a valid message.
        return Race.GetUserCommentListResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return request.toByteArray()
    }

    companion object {
        fun create(context: Context, request: Race.GetUserCommentListRequest): GetUserCommentListCoder =
            GetUserCommentListCoder(context, request)
    }
}
