/*
 * Serves the /trainingCamp/getTrainingCampDetail interface: create fixes one camp id, onBodyData
 * wraps it in a GetTrainingCampDetailRequest and serializes it, and parseData turns the reply
 * bytes into a GetTrainingCampDetailResponse.
 */
package cn.zalvelio.www.http.request.ezongroup

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.TrainingCamp

/**
 * Only the companion's create can call the private constructor.
 */
class GetTrainingCampDetailCoder private constructor(context: Context, private val trainingCampId: Long) :
    BaseBusinessCoder<TrainingCamp.GetTrainingCampDetailResponse>(context) {

    companion object {
        fun create(context: Context, trainingCampId: Long): GetTrainingCampDetailCoder {
            return GetTrainingCampDetailCoder(context, trainingCampId)
        }
    }

    init {
        interfaceName = "/trainingCamp/getTrainingCampDetail"
    }

    override fun parseData(data: ByteArray): TrainingCamp.GetTrainingCampDetailResponse {
        // Malformed reply bytes make parseFrom throw InvalidProtocolBufferException instead of
        // returning a partial response.
        return TrainingCamp.GetTrainingCampDetailResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // A new request is built on each call, so repeated calls give the same bytes for the same
        // id.
        val request = TrainingCamp.GetTrainingCampDetailRequest
            .newBuilder()
            .setTrainingCampId(trainingCampId)
            .build()
        return request.toByteArray()
    }
}
