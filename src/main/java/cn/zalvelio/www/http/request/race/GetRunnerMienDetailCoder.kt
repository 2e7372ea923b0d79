/*
 * Fetches one runner post by its id. onBodyData wraps postThoughtId in a
 * GetRunnerMienDetailRequest. parseData unwraps only thoughtDetail, so callers get the
 * RunnerThoughtModel directly rather than the whole response.
 */
package cn.zalvelio.www.http.request.race

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Race

/**
 * 赛事 获取动态详情
 */
class GetRunnerMienDetailCoder private constructor(context: Context, private val postThoughtId: Long) : BaseBusinessCoder<Race.RunnerThoughtModel>(context) {
    init {
        interfaceName = "/race/getRunnerMienDetail"
    }

    override fun parseData(data: ByteArray): Race.RunnerThoughtModel {
        // If the response has no thoughtDetail set, the generated getter returns the default empty
        // model, not null, so callers never see null here.
        return Race.GetRunnerMienDetailResponse.parseFrom(data).thoughtDetail
    }

    override fun onBodyData(): ByteArray {
        return Race.GetRunnerMienDetailRequest.newBuilder().setRaceRunnerThought(postThoughtId)
            .build().toByteArray()
    }

    companion object {
        fun create(context: Context, postThoughtId: Long): GetRunnerMienDetailCoder =
            GetRunnerMienDetailCoder(context, postThoughtId)
    }
}
