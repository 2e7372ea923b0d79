/*
 * Serializes a UserQuestionListRequest that the caller supplies as the body for the interface
 * named in init, and decodes the reply into UserQuestionListResponse. The private constructor
 * leaves request null, so create must fill it before the base class calls onBodyData.
 */
package cn.zalvelio.www.http.request.question

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Comment

class UserQuestionListCoder private constructor (context: Context)
    : BaseBusinessCoder<Comment.UserQuestionListResponse>(context){

    /**
     * This is null only between construction and the assignment inside create.
     */
    private var request: Comment.UserQuestionListRequest? = null

    init {
        interfaceName = "/qa/userQuestionList"
    }
    @Throws(Exception::class)
    override fun parseData(data: ByteArray): Comment.UserQuestionListResponse {
        return Comment.UserQuestionListResponse.parseFrom(data)
    }
    override fun onBodyData(): ByteArray {
        return request!!.toByteArray()
    }
    companion object FACTORY {
        fun create(context: Context,setting: Comment.UserQuestionListRequest): UserQuestionListCoder {
            val coder = UserQuestionListCoder(context)
            coder.request = setting
            return coder
        }
    }
}
