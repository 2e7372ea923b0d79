/*
 * Sends a caller-built OperateUserCommentRequest to "/race/operateUserComment" and returns the
 * full OperateUserCommentResponse, adding no fields and no checks of its own.
 */
package cn.zalvelio.www.http.request.race

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Race.OperateUserCommentRequest
import com.zalvelio.protocbuf.entity.Race.OperateUserCommentResponse

class UserCommentCoder private constructor(context: Context, private val request: OperateUserCommentRequest):BaseBusinessCoder<OperateUserCommentResponse>(context) {

   init {
       interfaceName = "/race/operateUserComment"
   }

    override fun parseData(data: ByteArray): OperateUserCommentResponse {

        return OperateUserCommentResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // Each call to onBodyData serializes the same message that the factory was given, with
        // nothing rebuilt in between.
        return request.toByteArray()
    }

    class UserCommentCoderFactory {
        fun create(context: Context, request: OperateUserCommentRequest): UserCommentCoder {
            return UserCommentCoder(context, request)
        }
    }

    companion object {
        @JvmField
        val factory = UserCommentCoderFactory()
    }
}
