/*
 * Selects a plan: create() takes the plan id, the start date and a confirm flag, onBodyData packs
 * all three into one UserTrainingPlanSelectRequest, and the reply parses into
 * UserTrainingPlanSelectResponse.
 */
package cn.zalvelio.www.http.request.training

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Trainingplan

/**
 * Chooses a training plan and its start ("/training/userTrainingPlanSelect").
 */
class TrainingPlanSelectCoder private constructor(context: Context, private val trainingPlanId: Int, private val startDate: Trainingplan.TrainingPlanStartDate, private val confirm: Boolean) : BaseBusinessCoder<Trainingplan.UserTrainingPlanSelectResponse>(context) {
    companion object {
        fun create(context: Context, trainingPlanId: Int, startDate: Trainingplan.TrainingPlanStartDate, confirm: Boolean): TrainingPlanSelectCoder {
            return TrainingPlanSelectCoder(context, trainingPlanId, startDate, confirm)
        }
    }

    init {
        interfaceName = "/training/userTrainingPlanSelect"
    }

    override fun parseData(data: ByteArray): Trainingplan.UserTrainingPlanSelectResponse {
        return Trainingplan.UserTrainingPlanSelectResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // All three fields are set on every request; confirm is passed as given, whether true or
        // false, and the start date is the protobuf message the caller built.
        return Trainingplan.UserTrainingPlanSelectRequest.newBuilder()
            .setTrainingPlanId(trainingPlanId)
            .setStartDate(startDate)
            .setConfirm(confirm)
            .build().toByteArray()
    }
}
