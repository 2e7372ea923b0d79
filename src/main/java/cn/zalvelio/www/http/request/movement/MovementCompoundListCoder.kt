/*
 * Builds a call to "/movement/getCompoundMovementList". The factory stores a
 * GetCompoundMovementListRequest, onBodyData serializes it as the request body, and parseData
 * decodes the reply as a GetCompoundMovementListResponse.
 */
package cn.zalvelio.www.http.request.movement

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Movement.GetCompoundMovementListRequest
import com.zalvelio.protocbuf.entity.Movement.GetCompoundMovementListResponse

class MovementCompoundListCoder private constructor(context: Context) : BaseBusinessCoder<GetCompoundMovementListResponse>(context) {
    /**
     * This is null only between construction and the assignment in create, and onBodyData relies
     * on it being set.
     */
    private var request: GetCompoundMovementListRequest? = null

    init {
        interfaceName = "/movement/getCompoundMovementList"
    }

    override fun parseData(data: ByteArray): GetCompoundMovementListResponse {
        return GetCompoundMovementListResponse.parseFrom(data)
    }

    override fun shouldPostError(): Boolean {
        return false
    }

    override fun onBodyData(): ByteArray {
        // The !! throws if request is null, which create rules out by assigning the request before
        // it returns the coder.
        return request!!.toByteArray()
    }

    companion object Factory {
        fun create(context: Context, setting: GetCompoundMovementListRequest): MovementCompoundListCoder {
            val coder = MovementCompoundListCoder(context)
            coder.request = setting
            return coder
        }
    }
}
