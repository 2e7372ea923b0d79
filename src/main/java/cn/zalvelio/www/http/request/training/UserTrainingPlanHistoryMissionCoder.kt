/*
 * Lists the missions of an earlier plan: the Long plan id goes into a
 * UserTrainingPlanMissionRequest body and the reply parses into UserTrainingPlanMissionResponse.
 */
package cn.zalvelio.www.http.request.training

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Trainingplan

/**
 * The missions of a past training plan ("/training/userTrainingPlanHistoryMission").
 */
class UserTrainingPlanHistoryMissionCoder private constructor(context: Context, private val trainingPlanId: Long) : BaseBusinessCoder<Trainingplan.UserTrainingPlanMissionResponse>(context) {
    companion object {
        fun create(context: Context, trainingPlanId: Long): UserTrainingPlanHistoryMissionCoder {
            return UserTrainingPlanHistoryMissionCoder(context, trainingPlanId)
        }
    }

    init {
        interfaceName = "/training/userTrainingPlanHistoryMission"
    }

    override fun parseData(data: ByteArray): Trainingplan.UserTrainingPlanMissionResponse {
        // Bad bytes throw InvalidProtocolBufferException from parseFrom.
        return Trainingplan.UserTrainingPlanMissionResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // Only the plan id is sent; its Long type matches UserTrainingPlanCloseCoder, not the Int
        // of TrainingMissionListCoder.
        return Trainingplan.UserTrainingPlanMissionRequest.newBuilder().setTrainingPlanId(trainingPlanId).build().toByteArray()
    }
}
