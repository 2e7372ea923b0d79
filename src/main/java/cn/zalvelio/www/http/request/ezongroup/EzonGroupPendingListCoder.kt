/*
 * Asks for the pending list of one group and returns the decoded response. The group id passed to
 * create is the only value sent, written into the request's group id field.
 */
package cn.zalvelio.www.http.request.ezongroup

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.EzonGroup

class EzonGroupPendingListCoder  private constructor(
    context: Context,
    private val groupId: Long
) :
    BaseBusinessCoder<EzonGroup.EzonGroupPendingListResponse>(context) {


    companion object{
        fun create(context: Context, groupId: Long): EzonGroupPendingListCoder {
            return EzonGroupPendingListCoder(context, groupId)
        }
    }

    init {
        interfaceName = "/ezonGroup/ezonGroupPendList"
    }


    override fun parseData(data: ByteArray): EzonGroup.EzonGroupPendingListResponse {
        return EzonGroup.EzonGroupPendingListResponse.parseFrom(data)
    }


    override fun onBodyData(): ByteArray {
        // The body is built fresh on every call from the stored id, so repeated calls send
        // identical bodies.
        return EzonGroup.EzonGroupPendingListRequest.newBuilder().setEzonGroupId(groupId).build().toByteArray()
    }
}
