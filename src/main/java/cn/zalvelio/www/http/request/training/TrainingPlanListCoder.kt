/*
 * Lists the plans for one distance tag: the tag goes into a TrainingPlanListRequest body and the
 * reply parses into TrainingPlanListResponse.
 */
package cn.zalvelio.www.http.request.training

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Trainingplan

/**
 * The training plans for one distance ("/training/trainingPlanList").
 */
class TrainingPlanListCoder private constructor(context: Context, private val distanceTagType: Trainingplan.DistanceTagType) : BaseBusinessCoder<Trainingplan.TrainingPlanListResponse>(context) {
    companion object {
        fun create(context: Context, distanceTagType: Trainingplan.DistanceTagType): TrainingPlanListCoder {
            return TrainingPlanListCoder(context, distanceTagType)
        }
    }

    init {
        interfaceName = "/training/trainingPlanList"
    }

    override fun parseData(data: ByteArray): Trainingplan.TrainingPlanListResponse {
        return Trainingplan.TrainingPlanListResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // The distance tag is the only field sent; the builder writes the enum by its number, so
        // app and server must share the same enum values.
        return Trainingplan.TrainingPlanListRequest.newBuilder().setDistanceTagType(distanceTagType).build().toByteArray()
    }
}
