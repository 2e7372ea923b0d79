/*
 * Uploads tracked heart-rate data. create attaches a TrackHrRequest built by the caller,
 * onBodyData serializes it unchanged, and parseData decodes a TrackHrsResponse. Unlike the
 * download coders, its path is under /stepsHrs rather than /track.
 */
package cn.zalvelio.www.http.request.track

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.TrackStepHr.TrackHrRequest
import com.zalvelio.protocbuf.entity.TrackStepHr.TrackHrsResponse

//@description 心率-上传跟踪心率数据
class UploadHrListCoder private constructor(context: Context) :
    BaseBusinessCoder<TrackHrsResponse>(context) {

    /**
     * Set only by create, which takes a non-null request, so it is non-null for coders built that
     * way.
     */
    private var request: TrackHrRequest? = null

    init {
        interfaceName = "/stepsHrs/trackHrsLocalSync"
    }


    override fun onBodyData(): ByteArray {
        // The caller's message is sent as is, with no fields added or checked here.
        return request!!.toByteArray()
    }

    @kotlin.Throws(Exception::class)
    override fun parseData(data: ByteArray): TrackHrsResponse {
        return TrackHrsResponse.parseFrom(data);
    }

    companion object {
        fun create(context: Context, request: TrackHrRequest): UploadHrListCoder {
            val coder = UploadHrListCoder(context)
            coder.request = request
            return coder
        }
    }
}
