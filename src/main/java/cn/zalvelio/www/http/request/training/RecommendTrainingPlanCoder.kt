/*
 * Fetches recommended plans: it adds no body or parameters of its own, and the reply bytes parse
 * straight into GetRecommendTrainPlanResponse.
 */
package cn.zalvelio.www.http.request.training

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Trainingplan

/**
 * Recommended training plans ("/training/getRecommendTrainPlan").
 */
class RecommendTrainingPlanCoder private constructor(context: Context) : BaseBusinessCoder<Trainingplan.GetRecommendTrainPlanResponse>(context) {
    companion object {
        fun create(context: Context): RecommendTrainingPlanCoder {
            return RecommendTrainingPlanCoder(context)
        }
    }

    init {
        interfaceName = "/training/getRecommendTrainPlan"
    }

    override fun parseData(data: ByteArray): Trainingplan.GetRecommendTrainPlanResponse {
        // Malformed bytes make parseFrom throw InvalidProtocolBufferException instead of returning
        // a partial response.
        return Trainingplan.GetRecommendTrainPlanResponse.parseFrom(data)
    }
}
