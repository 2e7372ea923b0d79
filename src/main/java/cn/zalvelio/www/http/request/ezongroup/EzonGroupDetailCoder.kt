/*
 * Fetches one group's detail by id and returns the decoded response as-is.
 */
package cn.zalvelio.www.http.request.ezongroup

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.EzonGroup

class EzonGroupDetailCoder private constructor(context: Context,private val groupId:Long) : BaseBusinessCoder<EzonGroup.EzonGroupDetailResponse>(context){
    init {
        interfaceName = "/ezonGroup/ezonGroupDetail"
    }
    companion object{
        fun create(context: Context,groupId: Long):EzonGroupDetailCoder{
            return EzonGroupDetailCoder(context,groupId)
        }
    }
    /**
     * Empty reply bytes decode to a message with every field at its default; malformed bytes make
     * parseFrom throw.
     */
    override fun parseData(data: ByteArray):EzonGroup.EzonGroupDetailResponse {
        return EzonGroup.EzonGroupDetailResponse.parseFrom(data)
    }
    override fun onBodyData(): ByteArray {
        // The group id is the only field the request carries.
        return EzonGroup.EzonGroupDetailRequest.newBuilder().setEzonGroupId(groupId).build().toByteArray()

    }
}
