/*
 * Fetches AGPS local-sync info as a business request to /agps/agpsLocalSync and parses the reply
 * bytes as an AgpsLocalSyncResponse. Token handling comes from BaseBusinessCoder.
 */
package cn.zalvelio.www.http.request.agps

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.AgpsLocalSync.AgpsLocalSyncResponse

class GetAGPSFileInfoCoder private constructor(context: Context) : BaseBusinessCoder<AgpsLocalSyncResponse>(context) {
    protected override fun parseData(data: ByteArray): AgpsLocalSyncResponse {
        return AgpsLocalSyncResponse.parseFrom(data)
    }

    /**
     * Returning false turns off the base coder's error-posting check for this request.
     */
    override fun shouldPostError(): Boolean {
        return false //这里不抛错误
    }

    companion object {
        fun create(context: Context): GetAGPSFileInfoCoder {
            return GetAGPSFileInfoCoder(context)
        }
    }

    init {
        interfaceName = "/agps/agpsLocalSync"
    }
}
