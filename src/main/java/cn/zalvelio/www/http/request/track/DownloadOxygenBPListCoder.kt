/*
 * Downloads blood-oxygen and blood-pressure day lists. create sets updateTime on a freshly built
 * coder, onBodyData sends that value in a GetOxygenBloodPressureDayListRequest, and parseData
 * decodes the reply into a GetOxygenBloodPressureDayListResponse. This is the same shape as
 * HrListCoder and StepListCoder, differing only in the message types and path.
 */
package cn.zalvelio.www.http.request.track

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.StepHr.GetOxygenBloodPressureDayListRequest
import com.zalvelio.protocbuf.entity.StepHr.GetOxygenBloodPressureDayListResponse

//@description 血氧、血压 服务器数据下载
class DownloadOxygenBPListCoder private constructor(context: Context) : BaseBusinessCoder<GetOxygenBloodPressureDayListResponse>(context) {

    /**
     * A var rather than a constructor parameter because create writes it after the private
     * constructor runs. If never written it stays 0L, and that is what gets sent.
     */
    private var updateTime: Long = 0L;

    init {
        interfaceName = "/track/getOxygenBloodPressureDayList"
    }

    override fun onBodyData(): ByteArray {
        return GetOxygenBloodPressureDayListRequest.newBuilder().setUpdateTime(updateTime).build().toByteArray()
    }

    @Throws(Exception::class)
    override fun parseData(data: ByteArray): GetOxygenBloodPressureDayListResponse {
        // Malformed bytes make parseFrom throw rather than return a partial response.
        return GetOxygenBloodPressureDayListResponse.parseFrom(data);
    }

    companion object {
        fun create(context: Context, updateTime: Long): DownloadOxygenBPListCoder {
            val coder = DownloadOxygenBPListCoder(context)
            coder.updateTime = updateTime
            return coder
        }
    }
}
