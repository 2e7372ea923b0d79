/*
 * Sends an update for one runner post by id and reports success as a Boolean. onBodyData wraps
 * postThoughtId in an UpdateRunnerMienRequest.
 */
package cn.zalvelio.www.http.request.race

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Race

/**
 * 赛事相关-更新历史心情
 */
class UpdateRunnerMienCoder private constructor(context: Context, private val postThoughtId: Long) :
    BaseBusinessCoder<Boolean>(context) {
    init {
        interfaceName = "/race/updateRunnerMien"
    }

    override fun parseData(data: ByteArray): Boolean {
        // The reply is decoded as a PostThoughtResponse, and only its isSuccess flag is returned;
        // an unset flag reads as false.
        return Race.PostThoughtResponse.parseFrom(data).isSuccess
    }

    override fun onBodyData(): ByteArray {
        return Race.UpdateRunnerMienRequest.newBuilder().setRaceRunnerThought(postThoughtId).build()
            .toByteArray()
    }

    companion object {
        fun create(context: Context, postThoughtId: Long): UpdateRunnerMienCoder =
            UpdateRunnerMienCoder(context, postThoughtId)
    }
}
