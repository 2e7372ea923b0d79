/*
 * Downloads the phone step day list with a request that has no parameters. onBodyData serializes a
 * PhoneStepDayListRequest with nothing set, and parseData decodes the reply into a
 * PhoneStepDayListResponse. The coder holds no state of its own, so every call to onBodyData
 * yields the same body.
 */
package cn.zalvelio.www.http.request.track

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.StepHr.PhoneStepDayListRequest
import com.zalvelio.protocbuf.entity.StepHr.PhoneStepDayListResponse

//@description 从服务器下载手机计步数据
class DownloadPhoneStepListCoder private constructor(context: Context) :
    BaseBusinessCoder<PhoneStepDayListResponse>(context) {
    init {
        interfaceName = "/track/phoneStepList"
    }

    override fun onBodyData(): ByteArray {
        // No setter is called, so the request carries only the message's default field values.
        return PhoneStepDayListRequest.newBuilder().build().toByteArray()
    }

    @kotlin.Throws(Exception::class)
    override fun parseData(data: ByteArray): PhoneStepDayListResponse {
        return PhoneStepDayListResponse.parseFrom(data);
    }

    companion object {
        fun create(context: Context): DownloadPhoneStepListCoder {
            return DownloadPhoneStepListCoder(context)
        }
    }
}
