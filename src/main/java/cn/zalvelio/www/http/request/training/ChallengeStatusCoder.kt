/*
 * Reports a challenge status: the status goes into a ChallengeStatusRequest body and the reply is
 * reduced to its success flag.
 */
package cn.zalvelio.www.http.request.training

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Trainingplan

/**
 * Reports the user's challenge status ("/training/userTrainPlanLatestStatus").
 */
class ChallengeStatusCoder private constructor(context: Context, private val challengeStatus: Trainingplan.ChallengeStatus) : BaseBusinessCoder<Boolean>(context) {
    companion object {
        fun create(context: Context, challengeStatus: Trainingplan.ChallengeStatus): ChallengeStatusCoder {
            return ChallengeStatusCoder(context, challengeStatus)
        }
    }

    init {
        interfaceName = "/training/userTrainPlanLatestStatus"
    }

    override fun parseData(data: ByteArray): Boolean {
        // Only isSuccess is kept; the rest of the reply is dropped, and an unset flag reads as
        // false.
        return Trainingplan.ChallengeStatusResponse.parseFrom(data).isSuccess
    }

    override fun onBodyData(): ByteArray {
        // The status enum is the request's only field.
        return Trainingplan.ChallengeStatusRequest.newBuilder().setStatus(challengeStatus).build().toByteArray()
    }
}
