/*
 * Downloads sleep records from the server. The coder serializes a SleepListRequest from the update
 * time and page size passed to create, and parses the reply bytes into a SleepListResponse. The
 * constructor is private, so create is the only way to build one. Both values are read-only
 * properties, fixed for the coder's life.
 */
package cn.zalvelio.www.http.request.sleep

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.SleepOuterClass.SleepListRequest
import com.zalvelio.protocbuf.entity.SleepOuterClass.SleepListResponse

//@description 睡眠数据-服务器数据下载
class SleepListCoder private constructor(context: Context, private val updateTime: Long, private val pageSize: Int) :
    BaseBusinessCoder<SleepListResponse>(context) {

    init {
        interfaceName = "/track/sleepList"
    }

    /**
     * A new request is built on every call from the two stored values, so repeated calls produce
     * identical bytes.
     */
    override fun onBodyData(): ByteArray {
        return SleepListRequest.newBuilder()
            .setUpdateTime(updateTime)
            .setSize(pageSize)
            .build().toByteArray()
    }

    @kotlin.Throws(Exception::class)
    override fun parseData(data: ByteArray): SleepListResponse {
        // parseFrom throws on bytes that do not decode as a SleepListResponse, and the Throws
        // annotation lets that exception reach Java callers.
        return SleepListResponse.parseFrom(data);
    }

    companion object {
        fun create(context: Context, updateTime: Long, pageSize: Int): SleepListCoder {
            return SleepListCoder(context, updateTime, pageSize)
        }
    }
}
