/*
 * Serves the /trainingCamp/getTrainingCampMembersList interface: create captures a camp id,
 * onBodyData serializes it inside a GetTrainingCampMembersListRequest, and parseData decodes the
 * reply into a GetTrainingCampMembersListResponse.
 */
package cn.zalvelio.www.http.request.ezongroup

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.TrainingCamp

/**
 * With a private constructor, create is the only entry point, and trainingCampId cannot change
 * after construction.
 */
class GetTrainingCampMembersListCoder private constructor(context: Context, private val trainingCampId: Long) :
    BaseBusinessCoder<TrainingCamp.GetTrainingCampMembersListResponse>(context) {

    companion object {
        fun create(context: Context, trainingCampId: Long): GetTrainingCampMembersListCoder {
            return GetTrainingCampMembersListCoder(context, trainingCampId)
        }
    }

    init {
        interfaceName = "/trainingCamp/getTrainingCampMembersList"
    }

    override fun parseData(data: ByteArray): TrainingCamp.GetTrainingCampMembersListResponse {
        // Throws InvalidProtocolBufferException when the data does not decode as this response
        // type.
        return TrainingCamp.GetTrainingCampMembersListResponse.parseFrom(data)
    }


    override fun onBodyData(): ByteArray {
        // Builds, freezes and serializes the request in one chain; the id is the only field set.
        return TrainingCamp.GetTrainingCampMembersListRequest.newBuilder()
            .setTrainingCampId(this.trainingCampId).build()
            .toByteArray()
    }
}
