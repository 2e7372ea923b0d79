/*
 * Saves edited missions: the lite mission list goes as a repeated field of
 * UserTrainingMissionEditRequest and the reply parses into UserTrainingMissionEditResponse.
 */
package cn.zalvelio.www.http.request.training

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Trainingplan

/**
 * Saves the user's edits of plan missions ("/training/userTrainingMissionEdit").
 */
class UserTrainingPlanEditCoder private constructor(context: Context, private val userTrainingMissionLiteList: List<Trainingplan.UserTrainingMissionLite>) : BaseBusinessCoder<Trainingplan.UserTrainingMissionEditResponse>(context) {
    companion object {
        fun create(context: Context, userTrainingMissionLiteList: List<Trainingplan.UserTrainingMissionLite>): UserTrainingPlanEditCoder {
            return UserTrainingPlanEditCoder(context, userTrainingMissionLiteList)
        }
    }

    init {
        interfaceName = "/training/userTrainingMissionEdit"
    }

    override fun parseData(data: ByteArray): Trainingplan.UserTrainingMissionEditResponse {
        return Trainingplan.UserTrainingMissionEditResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // The request is built when onBodyData runs, from the same list object passed to create(),
        // in its order; an empty list sends a request with no missions.
        return Trainingplan.UserTrainingMissionEditRequest.newBuilder().addAllList(userTrainingMissionLiteList).build().toByteArray()
    }
}
