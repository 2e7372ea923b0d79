/*
 * Posts a UserQuestionRequest that the caller supplies and parses the reply as
 * UserQuestionResponse. The constructor is private, so create is the only way to build one. It
 * assigns request before handing the coder back for the base class to send.
 */
package cn.zalvelio.www.http.request.question

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Comment

class UserQuestionCoder private constructor (context: Context)
    : BaseBusinessCoder<Comment.UserQuestionResponse>(context){
    private var request: Comment.UserQuestionRequest? = null

    init {
        interfaceName = "/qa/userQuestion"
    }

    @Throws(Exception::class)
    override fun parseData(data: ByteArray): Comment.UserQuestionResponse {
        return Comment.UserQuestionResponse.parseFrom(data)
    }

    override fun shouldPostError(): Boolean {
        return false
    }

    override fun onBodyData(): ByteArray {
        // The non-null assertion relies on create having set request before the coder left the
        // factory.
        return request!!.toByteArray()
    }
    companion object FACTORY {
        fun create(context: Context,setting: Comment.UserQuestionRequest): UserQuestionCoder {
            val coder = UserQuestionCoder(context)
            coder.request = setting
            return coder
        }
    }
}
