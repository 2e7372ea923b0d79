/*
 * Creates or updates a training camp. The caller supplies a prebuilt create-or-update request,
 * which is serialised unchanged and sent to the training-camp endpoint; the reply is parsed into
 * the matching response. Like SearchGroupCoder, it returns false from shouldPostError.
 */
package cn.zalvelio.www.http.request.ezongroup

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.TrainingCamp

class TrainingCampCreateOrUpdateCoder private constructor(context: Context,
                                                          private val request: TrainingCamp.TrainingCampCreateOrUpdateRequest
) : BaseBusinessCoder<TrainingCamp.TrainingCampCreateOrUpdateResponse>(context) {
    init {
        interfaceName = "/trainingCamp/trainingCampCreateOrUpdate"
    }

    override fun parseData(data:ByteArray): TrainingCamp.TrainingCampCreateOrUpdateResponse {
        return TrainingCamp.TrainingCampCreateOrUpdateResponse.parseFrom(data)
    }

    override fun shouldPostError(): Boolean {
        return false
    }

    override fun onBodyData(): ByteArray {
        // The fields of the caller's request decide whether a create or an update is asked for;
        // this coder adds nothing.
        return request.toByteArray()
    }
    companion object Factory {
        fun create(context:Context, request: TrainingCamp.TrainingCampCreateOrUpdateRequest):TrainingCampCreateOrUpdateCoder{
            return TrainingCampCreateOrUpdateCoder(context, request)
        }
    }
}
