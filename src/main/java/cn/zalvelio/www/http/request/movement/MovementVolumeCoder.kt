/*
 * Carries a MovementVolumeRequest to "/movement/volume" and decodes the reply as a
 * MovementVolumeResponse. Unlike several sibling coders, it leaves shouldPostError to the base
 * class.
 */
package cn.zalvelio.www.http.request.movement

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Movement.MovementVolumeRequest
import com.zalvelio.protocbuf.entity.Movement.MovementVolumeResponse

class MovementVolumeCoder private constructor(context: Context): BaseBusinessCoder<MovementVolumeResponse>(context) {
    private var request: MovementVolumeRequest? = null
    init {
        interfaceName = "/movement/volume"
    }

    override fun parseData(data: ByteArray): MovementVolumeResponse {
        return MovementVolumeResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return request!!.toByteArray()
    }

    companion object Factory {
        /**
         * The parameter shares the field's name, so coder.request names the field on the new
         * instance and request names the argument.
         */
        fun create(context: Context, request: MovementVolumeRequest): MovementVolumeCoder {
            val coder = MovementVolumeCoder(context)
            coder.request = request
            return coder
        }
    }
}
