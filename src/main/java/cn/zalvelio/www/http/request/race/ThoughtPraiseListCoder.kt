/*
 * Requests the praise list for one runner post. onBodyData writes updateTime and
 * raceRunnerThoughtId into a ThoughtPraiseListRequest, and parseData returns the decoded
 * ThoughtPraiseListResponse whole.
 */
package cn.zalvelio.www.http.request.race

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Race

/**
 * 赛事相关-内心独白点赞列表
 */
class ThoughtPraiseListCoder private constructor(
    context: Context,
    private val raceRunnerThoughtId: Long,
    private val updateTime: Long
) :
    BaseBusinessCoder<Race.ThoughtPraiseListResponse>(context) {
    init {
        interfaceName = "/race/getPraiseList"
    }

    override fun parseData(data: ByteArray): Race.ThoughtPraiseListResponse {
        return Race.ThoughtPraiseListResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return Race.ThoughtPraiseListRequest.newBuilder()
            .setUpdateTime(updateTime)
            .setRaceRunnerThought(raceRunnerThoughtId)
            .build().toByteArray()
    }

    companion object {
        /**
         * create takes the post id before updateTime, the same order the constructor uses. Both
         * are Long, so swapping them by mistake still compiles.
         */
        fun create(context: Context, raceRunnerThoughtId: Long, updateTime: Long): ThoughtPraiseListCoder =
            ThoughtPraiseListCoder(context, raceRunnerThoughtId, updateTime)
    }
}
