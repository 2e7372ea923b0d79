/*
 * Calls the group-mine endpoint with a request that carries no parameters and returns the decoded
 * response unchanged; the Context given to create is the only input.
 */
package cn.zalvelio.www.http.request.ezongroup

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.EzonGroup

class EzonGroupMineCoder private constructor(context: Context) : BaseBusinessCoder<EzonGroup.EzonGroupMineResponse>(context) {
    init {
        interfaceName = "/ezonGroup/ezonGroupMine"
    }
    companion object {
        fun create(context: Context): EzonGroupMineCoder {
            return EzonGroupMineCoder(context)
        }
    }

    override fun parseData(data: ByteArray): EzonGroup.EzonGroupMineResponse {
        return EzonGroup.EzonGroupMineResponse.parseFrom(data)
    }


    override fun onBodyData(): ByteArray {
        // No setter is called, so the built request has every field at its default.
        val rBuilder = EzonGroup.EzonGroupMineRequest.newBuilder()
        return rBuilder.build().toByteArray()
    }

}
