/*
 * Uploads phone step data and reduces the server's reply to a single flag. parseData decodes a
 * TrackUploadStepResponse and returns only its isSuc value, which is why the base class is typed
 * on Boolean. Any other fields in the response are discarded here.
 */
package cn.zalvelio.www.http.request.track

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.TrackStepHr.TrackUploadStepRequest
import com.zalvelio.protocbuf.entity.TrackStepHr.TrackUploadStepResponse

//@description 上传手机计步数据
class UploadPhoneStepListCoder private constructor(context: Context) :
    BaseBusinessCoder<Boolean>(context) {

    /**
     * Assigned by create; onBodyData depends on it being non-null.
     */
    private var request: TrackUploadStepRequest? = null

    init {
        interfaceName = "/stepsHrs/phoneStep"
    }

    override fun onBodyData(): ByteArray {
        return request!!.toByteArray()
    }

    @kotlin.Throws(Exception::class)
    override fun parseData(data: ByteArray): Boolean {
        // A reply that fails to decode throws instead of returning false, so a parse error and an
        // unsuccessful upload reach the caller differently.
        return TrackUploadStepResponse.parseFrom(data).isSuc;
    }

    companion object {
        fun create(context: Context, request: TrackUploadStepRequest): UploadPhoneStepListCoder {
            val coder = UploadPhoneStepListCoder(context)
            coder.request = request
            return coder;
        }
    }
}
