/*
 * Lists a plan's missions: the plan id goes into a TrainingMissionListRequest body and the reply
 * parses into TrainingMissionListResponse.
 */
package cn.zalvelio.www.http.request.training

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Trainingplan

/**
 * The missions of a training plan ("/training/trainingMissionList").
 */
class TrainingMissionListCoder private constructor(context: Context, private val trainingPlanId: Int) : BaseBusinessCoder<Trainingplan.TrainingMissionListResponse>(context) {
    companion object {
        fun create(context: Context, trainingPlanId: Int): TrainingMissionListCoder {
            return TrainingMissionListCoder(context, trainingPlanId)
        }
    }

    init {
        interfaceName = "/training/trainingMissionList"
    }

    override fun parseData(data: ByteArray): Trainingplan.TrainingMissionListResponse {
        // The whole reply is one protobuf message; nothing in it is checked before it is returned.
        return Trainingplan.TrainingMissionListResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // The request carries nothing else; the id is an Int here, while the close and
        // history-mission coders take Long plan ids.
        return Trainingplan.TrainingMissionListRequest.newBuilder().setTrainingPlanId(trainingPlanId).build().toByteArray()
    }
}
