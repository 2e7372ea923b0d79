/*
 * Downloads heart-rate day lists. create stores updateTime on a new coder, onBodyData wraps it in
 * an HRDayListRequest, and parseData decodes the reply as an HRDayListResponse.
 */
package cn.zalvelio.www.http.request.track

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.StepHr.HRDayListRequest
import com.zalvelio.protocbuf.entity.StepHr.HRDayListResponse

//@description 心率-服务器数据下载
class HrListCoder private constructor(context: Context) : BaseBusinessCoder<HRDayListResponse>(context) {

    /**
     * Written only by create after construction; defaults to 0L if create is bypassed.
     */
    private var updateTime: Long = 0L;

    init {
        interfaceName = "/track/hrList"
    }

    override fun onBodyData(): ByteArray {
        // The request is rebuilt on every call, so it always reflects the current updateTime.
        return HRDayListRequest.newBuilder().setUpdateTime(updateTime).build().toByteArray()
    }

    @Throws(Exception::class)
    override fun parseData(data: ByteArray): HRDayListResponse {
        return HRDayListResponse.parseFrom(data);
    }

    companion object {
        fun create(context: Context, updateTime: Long): HrListCoder {
            val coder = HrListCoder(context)
            coder.updateTime = updateTime
            return coder
        }
    }
}
