/*
 * Wraps a caller-built MedalRequest for the medal list endpoint. create is the only way to
 * construct it, onBodyData serializes the request as given, and parseData decodes the reply into a
 * MedalResponse.
 */
package cn.zalvelio.www.http.request.user

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Medal.MedalRequest
import com.zalvelio.protocbuf.entity.Medal.MedalResponse

class MedalListCoder : BaseBusinessCoder<MedalResponse> {
    companion object {
        fun create(context: Context, requset: MedalRequest): MedalListCoder {
            return MedalListCoder(context, requset)
        }
    }

    private val request: MedalRequest

    init {
        interfaceName = "/medal/list"
    }

    private constructor(context: Context, requset: MedalRequest) : super(context) {
        this.request = requset
    }

    override fun parseData(data: ByteArray): MedalResponse {
        return MedalResponse.parseFrom(data)
    }

    /**
     * Nothing is added or checked here, so the body holds exactly the fields the caller set on the
     * request.
     */
    override fun onBodyData(): ByteArray {
        return request.toByteArray()
    }
}
