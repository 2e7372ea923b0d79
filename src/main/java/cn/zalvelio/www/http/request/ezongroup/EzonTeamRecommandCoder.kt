/*
 * Requests recommended groups with an empty request and returns the decoded response unchanged;
 * create needs only a Context, as no parameter is sent.
 */
package cn.zalvelio.www.http.request.ezongroup

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.EzonGroup

class EzonTeamRecommandCoder private constructor(
    context: Context
) :
    BaseBusinessCoder<EzonGroup.GetRecommendEzonGroupResponse>(context) {


    companion object{
        fun create(context: Context): EzonTeamRecommandCoder {
            return EzonTeamRecommandCoder(context)
        }
    }

    init {
        interfaceName = "/ezonGroup/getRecommendEzonGroup"
    }


    override fun parseData(data: ByteArray): EzonGroup.GetRecommendEzonGroupResponse {
        return EzonGroup.GetRecommendEzonGroupResponse.parseFrom(data)
    }


    override fun onBodyData(): ByteArray {
        // The builder is left untouched, so the serialized request holds only default values.
        val request = EzonGroup.GetRecommendEzonGroupRequest.newBuilder()
        return request.build().toByteArray()
    }
}
