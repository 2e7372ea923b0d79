/*
 * Serves the /trainingCamp/joinTrainingCamp interface: create stores one camp id, onBodyData puts
 * it in a JoinTrainingCampRequest and serializes it, and parseData decodes the reply into a
 * JoinTrainingCampResponse.
 */
package cn.zalvelio.www.http.request.ezongroup

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.TrainingCamp

/**
 * The private constructor leaves create as the only way to build this coder.
 */
class JoinTrainingCampCoder private constructor(context: Context, private val trainingCampId: Long) :
    BaseBusinessCoder<TrainingCamp.JoinTrainingCampResponse>(context) {

    companion object {
        fun create(context: Context, trainingCampId: Long): JoinTrainingCampCoder {
            return JoinTrainingCampCoder(context, trainingCampId)
        }
    }

    init {
        interfaceName = "/trainingCamp/joinTrainingCamp"
    }

    override fun parseData(data: ByteArray): TrainingCamp.JoinTrainingCampResponse {
        // parseFrom throws InvalidProtocolBufferException if the bytes are not a valid
        // JoinTrainingCampResponse.
        return TrainingCamp.JoinTrainingCampResponse.parseFrom(data)
    }


    override fun onBodyData(): ByteArray {
        return TrainingCamp.JoinTrainingCampRequest.newBuilder()
            .setTrainingCampId(this.trainingCampId).build()
            .toByteArray()
    }
}
