/*
 * Posts a MovementListRequest to "/movement/list" and turns the reply into a MovementListResponse,
 * answering false to shouldPostError. create stores the request and onBodyData serializes it, so
 * create must be the way the coder is made.
 */
package cn.zalvelio.www.http.request.movement

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Movement.MovementListRequest
import com.zalvelio.protocbuf.entity.Movement.MovementListResponse

class MovementListCoder private constructor(context: Context): BaseBusinessCoder<MovementListResponse>(context) {
    private var request: MovementListRequest? = null

    init {
        interfaceName = "/movement/list"
    }

    override fun parseData(data: ByteArray): MovementListResponse {
        return MovementListResponse.parseFrom(data)
    }

    override fun shouldPostError(): Boolean {
        return false
    }

    override fun onBodyData(): ByteArray {
        // This fails with a NullPointerException only if request was never assigned, a case that
        // create prevents.
        return request!!.toByteArray()
    }

    companion object Factory {
        fun create(context: Context, setting: MovementListRequest): MovementListCoder {
            val coder = MovementListCoder(context)
            coder.request = setting
            return coder
        }
    }
}
