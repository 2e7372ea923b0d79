/*
 * Sends a thank-you for one thumb-up, identified by userThumbUpId, to "/race/thankToThumbUp" and
 * reduces the reply to a single Boolean.
 */
package cn.zalvelio.www.http.request.race

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Race

class ThankToThumbUpCoder private constructor(context: Context, private val userThumbUpId: Long):BaseBusinessCoder<Boolean>(context) {

   init {
       interfaceName = "/race/thankToThumbUp"
   }

    override fun parseData(data: ByteArray):Boolean {

        val response = Race.ThankToThumbUpResponse.parseFrom(data)
        // Only the success flag is kept. An unset flag reads as the protobuf default of false, so
        // callers cannot tell a missing field from a reported failure.
        return response.isSuccess
    }

    override fun onBodyData(): ByteArray {
       val  request = Race.ThankToThumbUpRequest.newBuilder().setUserThumbUpId(userThumbUpId).build()
        return request.toByteArray()
    }

    class ThankToThumbUpCoderFactory {
        fun create(context: Context, userThumbUpId: Long): ThankToThumbUpCoder {
            return ThankToThumbUpCoder(context, userThumbUpId)
        }
    }

    companion object {
        @JvmField
        val factory = ThankToThumbUpCoderFactory()
    }
}
