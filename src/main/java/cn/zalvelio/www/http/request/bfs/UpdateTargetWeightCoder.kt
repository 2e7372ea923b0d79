/*
 * Sends a new target weight to the server and reduces the reply to a Boolean. The init block sets
 * the endpoint, onBodyData encodes the single float and parseData decodes the reply.
 */
package cn.zalvelio.www.http.request.bfs

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Bfs.BfsUpdateTargetWeightRequest
import com.zalvelio.protocbuf.entity.Bfs.BfsUpdateTargetWeightResponse

class UpdateTargetWeightCoder private constructor(context: Context, private val targetWeight: Float) : BaseBusinessCoder<Boolean>(context) {

    init {
        interfaceName = "/bfs/updateTargetWeight"
    }

    override fun parseData(data: ByteArray): Boolean {
        val response = BfsUpdateTargetWeightResponse.parseFrom(data)
        // Only the success flag is kept, and any other fields of the response are dropped.
        return response.isSuccess
    }

    override fun onBodyData(): ByteArray {
        return BfsUpdateTargetWeightRequest.newBuilder().setTargetWeight(targetWeight).build().toByteArray()
    }

    companion object {
        fun create(context: Context, targetWeight: Float): UpdateTargetWeightCoder {
            return UpdateTargetWeightCoder(context, targetWeight)
        }
    }
}
