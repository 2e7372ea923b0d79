/*
 * Downloads step day lists the same way HrListCoder handles heart rate. The update time given to
 * create goes into a StepDayListRequest, and the reply is parsed as a StepDayListResponse.
 */
package cn.zalvelio.www.http.request.track

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.StepHr.StepDayListRequest
import com.zalvelio.protocbuf.entity.StepHr.StepDayListResponse

//@description 计步-服务器数据下载
class StepListCoder private constructor(context: Context) : BaseBusinessCoder<StepDayListResponse>(context) {

    /**
     * Mutable so that create can set it after the private constructor; it is sent as 0L if never
     * assigned.
     */
    private var updateTime: Long = 0L;

    init {
        interfaceName = "/track/stepList"
    }

    override fun onBodyData(): ByteArray {
        return StepDayListRequest.newBuilder().setUpdateTime(updateTime).build().toByteArray()
    }

    @Throws(Exception::class)
    override fun parseData(data: ByteArray): StepDayListResponse {
        // Throws on bytes that do not decode as a StepDayListResponse.
        return StepDayListResponse.parseFrom(data);
    }

    companion object {
        fun create(context: Context, updateTime: Long): StepListCoder {
            val coder = StepListCoder(context)
            coder.updateTime = updateTime
            return coder
        }
    }
}
