/*
 * Uploads tracked step data. create stores a TrackStepsRequest built by the caller, onBodyData
 * serializes it unchanged, and parseData decodes a TrackStepsResponse. It follows the same pattern
 * as UploadHrListCoder, with only the message types and path differing.
 */
package cn.zalvelio.www.http.request.track

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.TrackStepHr.TrackStepsRequest
import com.zalvelio.protocbuf.entity.TrackStepHr.TrackStepsResponse

//@description 上传跟踪计步数据
class UploadStepListCoder private constructor(context: Context) :
    BaseBusinessCoder<TrackStepsResponse>(context) {

    /**
     * Null until create assigns it, and create always does so before returning.
     */
    private var request: TrackStepsRequest? = null

    init {
        interfaceName = "/stepsHrs/trackStepsLocalSync"
    }


    override fun onBodyData(): ByteArray {
        return request!!.toByteArray()
    }

    @kotlin.Throws(Exception::class)
    override fun parseData(data: ByteArray): TrackStepsResponse {
        // Throws on malformed bytes rather than returning an empty TrackStepsResponse.
        return TrackStepsResponse.parseFrom(data);
    }

    companion object {
        fun create(context: Context, request: TrackStepsRequest): UploadStepListCoder {
            val coder = UploadStepListCoder(context)
            coder.request = request
            return coder
        }
    }
}
