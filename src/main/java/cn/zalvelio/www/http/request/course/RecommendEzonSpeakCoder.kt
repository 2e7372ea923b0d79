/*
 * Asks the server for speak items tied to one movement id and returns the whole decoded response.
 * The endpoint is set in init, onBodyData encodes the id and parseData decodes the reply without
 * unwrapping it.
 */
package cn.zalvelio.www.http.request.course

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.EzonSpeak.RecommendEzonSpeakRequest
import com.zalvelio.protocbuf.entity.EzonSpeak.RecommendEzonSpeakResponse

class RecommendEzonSpeakCoder private constructor(context: Context, private val movementId: Long) : BaseBusinessCoder<RecommendEzonSpeakResponse>(context) {

    init {
        interfaceName = "/commonCtl/recommendEzonSpeak"
    }

    override fun parseData(data: ByteArray): RecommendEzonSpeakResponse {
        return RecommendEzonSpeakResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // The request carries only the movement id; all other request fields are left at protobuf
        // defaults.
        return RecommendEzonSpeakRequest.newBuilder().setMovementId(movementId).build().toByteArray()
    }

    companion object {
        fun create(context: Context, movementId: Long): RecommendEzonSpeakCoder {
            return RecommendEzonSpeakCoder(context, movementId)
        }
    }
}
