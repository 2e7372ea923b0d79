/*
 * Sends an update for one user comment by id and returns whether the server reported success.
 * onBodyData puts userCommentId into an UpdateUserCommentRequest, and parseData decodes an
 * UpdateUserCommentResponse and keeps only isSuccess.
 */
package cn.zalvelio.www.http.request.race

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Race

class UpdateUserCommentCoder private constructor(context: Context, private val userCommentId: Long) :
    BaseBusinessCoder<Boolean>(context) {
    init {
        interfaceName = "/race/updateUserComment"
    }

    override fun parseData(data: ByteArray): Boolean {
        val result = Race.UpdateUserCommentResponse.parseFrom(data)
        // An unset isSuccess field reads as false, so a reply without it counts as failure.
        return result.isSuccess
    }

    override fun onBodyData(): ByteArray {
        return Race.UpdateUserCommentRequest.newBuilder().setUserCommentId(userCommentId).build()
            .toByteArray()
    }

    companion object {
        fun create(context: Context, userCommentId: Long): UpdateUserCommentCoder =
            UpdateUserCommentCoder(context, userCommentId)
    }
}
