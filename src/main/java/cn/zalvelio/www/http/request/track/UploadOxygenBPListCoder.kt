/*
 * Uploads blood-oxygen and blood-pressure records. create stores an
 * UploadOxygenBloodPressureDataListRequest built by the caller, onBodyData serializes it, and
 * parseData decodes the reply as an UploadOxygenBloodPressureDataListResponse. It pairs with
 * DownloadOxygenBPListCoder but uses a /stepsHrs path instead of /track.
 */
package cn.zalvelio.www.http.request.track

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.TrackStepHr.UploadOxygenBloodPressureDataListRequest
import com.zalvelio.protocbuf.entity.TrackStepHr.UploadOxygenBloodPressureDataListResponse

//@description 血氧、血压 数据上传
class UploadOxygenBPListCoder private constructor(context: Context) :
    BaseBusinessCoder<UploadOxygenBloodPressureDataListResponse>(context) {

    /**
     * Starts null because the private constructor cannot take it. create fills it in before
     * returning the coder.
     */
    private var request: UploadOxygenBloodPressureDataListRequest? = null

    init {
        interfaceName = "/stepsHrs/uploadOxygenBloodPressureDataList"
    }


    override fun onBodyData(): ByteArray {
        // !! throws NullPointerException if the request was never assigned.
        return request!!.toByteArray()
    }

    @kotlin.Throws(Exception::class)
    override fun parseData(data: ByteArray): UploadOxygenBloodPressureDataListResponse {
        // Returns the whole decoded response, leaving interpretation of its fields to the caller.
        return UploadOxygenBloodPressureDataListResponse.parseFrom(data);
    }

    companion object {
        fun create(context: Context, request: UploadOxygenBloodPressureDataListRequest): UploadOxygenBPListCoder {
            val coder = UploadOxygenBPListCoder(context)
            coder.request = request
            return coder
        }
    }
}
