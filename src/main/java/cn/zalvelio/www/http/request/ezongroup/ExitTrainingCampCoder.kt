/*
 * Serves the /trainingCamp/exitTrainingCamp interface: the camp id passed to create is packed into
 * an ExitTrainingCampRequest protobuf for the body, and the reply bytes are parsed into an
 * ExitTrainingCampResponse.
 */
package cn.zalvelio.www.http.request.ezongroup

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.TrainingCamp

/**
 * The constructor is private, so create is the only way to get one, and the camp id stays fixed
 * for the coder's lifetime.
 */
class ExitTrainingCampCoder private constructor(context: Context, private val trainingCampId: Long) :
    BaseBusinessCoder<TrainingCamp.ExitTrainingCampResponse>(context) {

    companion object {
        fun create(context: Context, trainingCampId: Long): ExitTrainingCampCoder {
            return ExitTrainingCampCoder(context, trainingCampId)
        }
    }

    init {
        interfaceName = "/trainingCamp/exitTrainingCamp"
    }

    override fun parseData(data: ByteArray): TrainingCamp.ExitTrainingCampResponse {
        // parseFrom throws InvalidProtocolBufferException when the bytes are not a valid message.
        return TrainingCamp.ExitTrainingCampResponse.parseFrom(data)
    }




    override fun onBodyData(): ByteArray {
        val request =
            TrainingCamp.ExitTrainingCampRequest.newBuilder().setTrainingCampId(trainingCampId).build()
        return request.toByteArray()
    }
}
