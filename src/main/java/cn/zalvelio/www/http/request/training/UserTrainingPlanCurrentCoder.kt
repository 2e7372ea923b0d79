/*
 * Fetches the current plan with no body or parameters of its own; the reply parses straight into
 * UserTrainingPlanCurrentResponse.
 */
package cn.zalvelio.www.http.request.training

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Trainingplan

/**
 * Requests "/training/userTrainingPlanCurrent": the plan the user follows now.
 */
class UserTrainingPlanCurrentCoder private constructor(context: Context) : BaseBusinessCoder<Trainingplan.UserTrainingPlanCurrentResponse>(context) {
    companion object {
        fun create(context: Context): UserTrainingPlanCurrentCoder {
            return UserTrainingPlanCurrentCoder(context)
        }
    }

    init {
        interfaceName = "/training/userTrainingPlanCurrent"
    }

    override fun parseData(data: ByteArray): Trainingplan.UserTrainingPlanCurrentResponse {
        // Bad bytes throw InvalidProtocolBufferException from parseFrom; no check on the reply
        // happens here.
        return Trainingplan.UserTrainingPlanCurrentResponse.parseFrom(data)
    }
}
