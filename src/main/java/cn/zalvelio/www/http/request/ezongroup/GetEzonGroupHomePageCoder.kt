/*
 * Loads a group's home page by group id and returns the decoded response. create forwards the id
 * to the private constructor, and onBodyData places it in the request each time the body is built.
 */
package cn.zalvelio.www.http.request.ezongroup

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.EzonGroup

class GetEzonGroupHomePageCoder private constructor(context: Context,private val groupId:Long) : BaseBusinessCoder<EzonGroup.GetEzonGroupHomePageResponse>(context){
    init {
        interfaceName = "/ezonGroup/getEzonGroupHomePage"
    }
    companion object{
        fun create(context: Context, groupId: Long):GetEzonGroupHomePageCoder{
            return GetEzonGroupHomePageCoder(context, groupId)
        }
    }
    /**
     * Malformed reply bytes make parseFrom throw instead of returning a partial page.
     */
    override fun parseData(data: ByteArray):EzonGroup.GetEzonGroupHomePageResponse {
        return EzonGroup.GetEzonGroupHomePageResponse.parseFrom(data)
    }
    override fun onBodyData(): ByteArray {
        val req = EzonGroup.GetEzonGroupHomePageRequest.newBuilder().setEzonGroupId(groupId)
        return req.build().toByteArray()

    }
}
