/*
 * Cancels a pending group application. The coder names the cancel-apply endpoint, encodes a
 * request that holds only the user-group id, and decodes the reply bytes into the typed cancel
 * response. The constructor is private, so Factory.create is the only way to build one.
 */
package cn.zalvelio.www.http.request.ezongroup

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.EzonGroup

class CancelGroupApplyCoder private constructor(context: Context,
                                                private val userGroupId:Long) :
        BaseBusinessCoder<EzonGroup.EzonGroupCancelApplyResponse>(context) {
    init {
        interfaceName = "/ezonGroup/ezonGroupCancelApply"
    }

    override fun parseData(data:ByteArray): EzonGroup.EzonGroupCancelApplyResponse {
        return EzonGroup.EzonGroupCancelApplyResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // Uses setUserEzonGroupId, so callers pass the user-group id, not the group id that
        // GroupApplyCoder sends.
        return EzonGroup.EzonGroupCancelApplyRequest.newBuilder().setUserEzonGroupId(userGroupId).build().toByteArray()
    }
    companion object Factory {
        fun create(context:Context,userGroupId:Long):CancelGroupApplyCoder{
            return CancelGroupApplyCoder(context, userGroupId)
        }
    }
}
