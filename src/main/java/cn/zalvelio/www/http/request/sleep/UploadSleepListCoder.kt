/*
 * Uploads sleep data. create stores a SleepUploadRequest built by the caller, onBodyData
 * serializes it unchanged, and parseData decodes the reply as a SleepUploadResponse. The private
 * constructor leaves the request null, and create assigns it before returning, so any coder
 * obtained through create has a body to send.
 */
package cn.zalvelio.www.http.request.sleep

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.SleepOuterClass.SleepUploadRequest
import com.zalvelio.protocbuf.entity.SleepOuterClass.SleepUploadResponse

//@description 睡眠数据-服务器数据同步
class UploadSleepListCoder private constructor(context: Context) :
    BaseBusinessCoder<SleepUploadResponse>(context) {

    /**
     * Null only between construction and the assignment in create. Any other path that skips
     * create makes the !! below throw NullPointerException.
     */
    private var request: SleepUploadRequest? = null

    init {
        interfaceName = "/track/syncSleep"
    }


    override fun onBodyData(): ByteArray {
        return request!!.toByteArray()
    }

    @kotlin.Throws(Exception::class)
    override fun parseData(data: ByteArray): SleepUploadResponse {
        return SleepUploadResponse.parseFrom(data);
    }

    companion object {
        fun create(context: Context, request: SleepUploadRequest): UploadSleepListCoder {
            val coder = UploadSleepListCoder(context)
            coder.request = request
            return coder
        }
    }
}
