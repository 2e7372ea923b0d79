/*
 * Fetches the questionnaire settings for a new plan; nothing is added to the request, and the
 * reply parses into GetPlanConfigInfoResponse.
 */
package cn.zalvelio.www.http.request.training

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Trainingplan

/**
 * The questionnaire settings for a new plan ("/training/getPlanConfigInfo").
 */
class UserPreTrainingPlan private constructor(context: Context) : BaseBusinessCoder<Trainingplan.GetPlanConfigInfoResponse>(context) {
    companion object {
        fun create(context: Context): UserPreTrainingPlan {
            return UserPreTrainingPlan(context)
        }
    }

    init {
        interfaceName = "/training/getPlanConfigInfo"
    }

    override fun parseData(data: ByteArray): Trainingplan.GetPlanConfigInfoResponse {
        // Malformed reply bytes make parseFrom throw InvalidProtocolBufferException.
        return Trainingplan.GetPlanConfigInfoResponse.parseFrom(data)
    }
}
