/*
 * Closes a plan: the Long plan id goes into a UserTrainingPlanCloseRequest body and the reply
 * parses into UserTrainingPlanCloseResponse.
 */
package cn.zalvelio.www.http.request.training

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Trainingplan

/**
 * Closes the user's training plan trainingPlanId ("/training/userTrainingPlanClose").
 */
class UserTrainingPlanCloseCoder private constructor(context: Context, private val trainingPlanId: Long) : BaseBusinessCoder<Trainingplan.UserTrainingPlanCloseResponse>(context) {
    companion object {
        fun create(context: Context, trainingPlanId: Long): UserTrainingPlanCloseCoder {
            return UserTrainingPlanCloseCoder(context, trainingPlanId)
        }
    }

    init {
        interfaceName = "/training/userTrainingPlanClose"
    }

    override fun parseData(data: ByteArray): Trainingplan.UserTrainingPlanCloseResponse {
        return Trainingplan.UserTrainingPlanCloseResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // The id is the only field sent; it is a Long here, as in the history-mission coder, while
        // the mission-list and select coders take Int.
        return Trainingplan.UserTrainingPlanCloseRequest.newBuilder().setTrainingPlanId(trainingPlanId).build().toByteArray()
    }
}
