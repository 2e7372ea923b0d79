/*
 * Prepares a call to "/movement/data" and decodes its reply as a MovementDataResponse. The body is
 * the MovementDataRequest held by the coder and serialized in onBodyData. The private constructor
 * makes create the entry point, and create sets the request before handing the coder out.
 */
package cn.zalvelio.www.http.request.movement

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.protocbuf.entity.Movement.MovementDataRequest
import com.zalvelio.protocbuf.entity.Movement.MovementDataResponse

class MovementDataCoder private constructor(context: Context): BaseBusinessCoder<Movement.MovementDataResponse>(context) {
    private var request: MovementDataRequest? = null
    init {
        interfaceName = "/movement/data"
    }

    override fun parseData(data: ByteArray): MovementDataResponse {
        return MovementDataResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // Serializes the stored request on each call, so the body reflects the message passed to
        // create.
        return request!!.toByteArray()
    }

    companion object Factory {
        fun create(context: Context, setting: MovementDataRequest): MovementDataCoder {
            val coder = MovementDataCoder(context)
            coder.request = setting
            return coder
        }
    }
}
