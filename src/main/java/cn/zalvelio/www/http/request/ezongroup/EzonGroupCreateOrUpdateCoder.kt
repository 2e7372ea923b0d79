/*
 * Creates or updates a group from a home-page model and returns the decoded server response. The
 * model is wrapped as the info field of the request when the body is built.
 */
package cn.zalvelio.www.http.request.ezongroup

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.EzonGroup

class EzonGroupCreateOrUpdateCoder private constructor(
    context: Context,
    val model: EzonGroup.EzonGroupHomePageModel
) :
    BaseBusinessCoder<EzonGroup.EzonGroupCreateOrUpdateResponse>(context) {


    init {
        interfaceName = "/ezonGroup/ezonGroupCreateOrUpdate"
    }
    companion object{
        fun create(context: Context, model: EzonGroup.EzonGroupHomePageModel): EzonGroupCreateOrUpdateCoder{
            return EzonGroupCreateOrUpdateCoder(context,model)
        }
    }

    override fun parseData(data: ByteArray): EzonGroup.EzonGroupCreateOrUpdateResponse {
        return EzonGroup.EzonGroupCreateOrUpdateResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray{
        val req = EzonGroup.EzonGroupCreateOrUpdateRequest.newBuilder()
        // The assignment goes through the builder's setInfo, which stores the model as the
        // request's info field.
        req.info  = model
        return req.build().toByteArray()
    }
}
