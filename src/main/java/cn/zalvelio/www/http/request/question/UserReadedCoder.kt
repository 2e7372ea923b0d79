/*
 * Follows the same pattern for UserReadedRequest: create stores the request, onBodyData serializes
 * it and parseData decodes the reply as UserReadedResponse.
 */
package cn.zalvelio.www.http.request.question

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Comment

class UserReadedCoder private constructor (context: Context)
    : BaseBusinessCoder<Comment.UserReadedResponse>(context){

    private var request: Comment.UserReadedRequest? = null

    init {
        interfaceName = "/qa/userReaded"
    }
    @Throws(Exception::class)
    override fun parseData(data: ByteArray): Comment.UserReadedResponse {
        return Comment.UserReadedResponse.parseFrom(data)
    }
    /**
     * Returning false keeps the base class's error-posting hook off for this call.
     */
    override fun shouldPostError(): Boolean {
        return false
    }
    override fun onBodyData(): ByteArray {
        // The assertion holds because create assigns request before returning the coder.
        return request!!.toByteArray()
    }
    companion object FACTORY {
        fun create(context: Context,setting: Comment.UserReadedRequest): UserReadedCoder {
            val coder = UserReadedCoder(context)
            coder.request = setting
            return coder
        }
    }
}
