/*
 * Fetches how far the user is in the current plan; no body or parameters are added here, and the
 * reply parses into GetUserTrainPlanProcessResponse.
 */
package cn.zalvelio.www.http.request.training

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Trainingplan

/**
 * The progress of the current plan ("/training/getUserTrainPlanProcess").
 */
class TrainingPlanProcessCoder private constructor(context: Context) : BaseBusinessCoder<Trainingplan.GetUserTrainPlanProcessResponse>(context) {
    companion object {
        fun create(context: Context): TrainingPlanProcessCoder {
            return TrainingPlanProcessCoder(context)
        }
    }

    init {
        interfaceName = "/training/getUserTrainPlanProcess"
    }

    override fun parseData(data: ByteArray): Trainingplan.GetUserTrainPlanProcessResponse {
        // Bad reply bytes make parseFrom throw InvalidProtocolBufferException.
        return Trainingplan.GetUserTrainPlanProcessResponse.parseFrom(data)
    }
}
