/*
 * Lists the user's earlier plans; no request body or parameters are added here, and the reply
 * parses into UserTrainingPlanResponse.
 */
package cn.zalvelio.www.http.request.training

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Trainingplan

/**
 * The user's past training plans ("/training/userTrainingPlanHistoryList").
 */
class TrainingPlanHistoryListCoder private constructor(context: Context) : BaseBusinessCoder<Trainingplan.UserTrainingPlanResponse>(context) {
    companion object {
        fun create(context: Context): TrainingPlanHistoryListCoder {
            return TrainingPlanHistoryListCoder(context)
        }
    }

    init {
        interfaceName = "/training/userTrainingPlanHistoryList"
    }

    override fun parseData(data: ByteArray): Trainingplan.UserTrainingPlanResponse {
        // One UserTrainingPlanResponse carries the whole list; bad reply bytes make parseFrom
        // throw.
        return Trainingplan.UserTrainingPlanResponse.parseFrom(data)
    }
}
