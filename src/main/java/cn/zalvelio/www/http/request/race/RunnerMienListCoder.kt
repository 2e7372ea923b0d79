/*
 * Posts a caller-built GetRunnerMienListRequest to "/race/getRunnerMienList" unchanged and returns
 * the parsed GetRunnerMienListResponse. The coder adds nothing to the request, so every field
 * comes from the caller.
 */
package cn.zalvelio.www.http.request.race

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Race.GetRunnerMienListRequest
import com.zalvelio.protocbuf.entity.Race.GetRunnerMienListResponse

class RunnerMienListCoder private constructor(context: Context, private val request: GetRunnerMienListRequest):BaseBusinessCoder<GetRunnerMienListResponse>(context) {

   init {
       interfaceName = "/race/getRunnerMienList"
   }

    override fun parseData(data: ByteArray): GetRunnerMienListResponse {
        return GetRunnerMienListResponse.parseFrom(data)
    }

    override fun shouldPostError(): Boolean {
        // Answers false to the base class's shouldPostError hook; this is the only coder in this
        // package that overrides it.
        return false
    }

    override fun onBodyData(): ByteArray {
        return request.toByteArray()
    }

    class RunnerMienListCoderFactory {
        fun create(context: Context, request: GetRunnerMienListRequest): RunnerMienListCoder {
            return RunnerMienListCoder( context, request)
        }
    }

    companion object {
        @JvmField
        val factory = RunnerMienListCoderFactory()
    }
}
