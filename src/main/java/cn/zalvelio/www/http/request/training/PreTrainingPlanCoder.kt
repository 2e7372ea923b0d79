/*
 * Submits questionnaire answers as a repeated boolean field of PreTPRequest and parses the reply
 * as PreTPResponse.
 */
package cn.zalvelio.www.http.request.training

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Trainingplan

/**
 * Sends the answers of the plan questionnaire ("/training/editPreTP"); a null list sends none.
 */
class PreTrainingPlanCoder private constructor(context: Context, private val list: List<Boolean>?) : BaseBusinessCoder<Trainingplan.PreTPResponse>(context) {
    companion object {
        fun create(context: Context, list: List<Boolean>?): PreTrainingPlanCoder {
            return PreTrainingPlanCoder(context, list)
        }
    }

    init {
        interfaceName = "/training/editPreTP"
    }

    override fun parseData(data: ByteArray): Trainingplan.PreTPResponse {
        return Trainingplan.PreTPResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // Answers are sent in list order; null is turned into an empty list, so the request still
        // goes out, carrying no answers.
        return Trainingplan.PreTPRequest.newBuilder().addAllList(list ?: emptyList()).build().toByteArray()
    }
}
