/*
 * Sends a MovementDeleteRequest to "/movement/delete" and decodes the reply as a
 * MovementDeleteResponse. The request reaches the coder only through create, which assigns it
 * right after the private constructor runs, so init has already set the endpoint by then.
 */
package cn.zalvelio.www.http.request.movement

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.protocbuf.entity.Movement.MovementDeleteRequest
import com.zalvelio.protocbuf.entity.Movement.MovementDeleteResponse

class MovementDeleteCoder private constructor(context: Context): BaseBusinessCoder<Movement.MovementDeleteResponse>(context) {

    private var request: MovementDeleteRequest? = null

    init {
        interfaceName = "/movement/delete"
    }

    override fun parseData(data: ByteArray): MovementDeleteResponse {
        return MovementDeleteResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // Protobuf messages are immutable, so the body matches the message given to create no
        // matter when this runs.
        return request!!.toByteArray()
    }

    companion object Factory {
        fun create(context: Context, setting: MovementDeleteRequest): MovementDeleteCoder {
            val coder = MovementDeleteCoder(context)
            coder.request = setting
            return coder
        }
    }
}
