/*
 * Serves the /trainingCamp/getTrainingCampSummaryListByTypeId interface: create takes a type
 * string and a groupId, onBodyData writes both into a GetTrainingCampSummaryListByTypeIdRequest,
 * and parseData decodes the reply into the matching response.
 */
package cn.zalvelio.www.http.request.ezongroup

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.TrainingCamp

/**
 * Both request values are fixed at construction through create.
 */
class GetTrainingCampSummaryListByTypeIdCoder private constructor(context: Context,private val typeStr: String,
    private val groupId: Long) :
    BaseBusinessCoder<TrainingCamp.GetTrainingCampSummaryListByTypeIdResponse>(context) {

    companion object {
        fun create(context: Context, typeStr: String, groupId: Long): GetTrainingCampSummaryListByTypeIdCoder {
            return GetTrainingCampSummaryListByTypeIdCoder(context,typeStr,groupId)
        }
    }

    init {
        interfaceName = "/trainingCamp/getTrainingCampSummaryListByTypeId"
    }

    override fun parseData(data: ByteArray): TrainingCamp.GetTrainingCampSummaryListByTypeIdResponse {
        // Invalid reply bytes make parseFrom throw InvalidProtocolBufferException.
        return TrainingCamp.GetTrainingCampSummaryListByTypeIdResponse.parseFrom(data)
    }


    override fun onBodyData(): ByteArray {
        val requestBuilder = TrainingCamp.GetTrainingCampSummaryListByTypeIdRequest.newBuilder()
        // Generated protobuf string setters throw NullPointerException on null, but typeStr is
        // non-null in Kotlin.
        requestBuilder.setTypeStr(typeStr)
        // groupId is written into the request's typeId field; there is no separate group field
        // here.
        requestBuilder.setTypeId(groupId)
        return requestBuilder.build().toByteArray()
    }
}
