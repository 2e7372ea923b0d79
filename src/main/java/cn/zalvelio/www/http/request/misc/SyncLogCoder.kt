/*
 * Builds the "/report/syncLog" call: create keeps the list of SyncLog entries, onBodyData packs
 * all of them into a single SyncLogRequest, and parseData decodes the reply as a SyncLogResponse.
 */
package cn.zalvelio.www.http.request.misc

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.SyncLogOuterClass

class SyncLogCoder private constructor(context: Context, private val syncLogs: List<SyncLogOuterClass.SyncLog>) : BaseBusinessCoder<SyncLogOuterClass.SyncLogResponse>(context) {

    init {
        interfaceName = "/report/syncLog"
    }

    override fun parseData(data: ByteArray): SyncLogOuterClass.SyncLogResponse {
        return SyncLogOuterClass.SyncLogResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // Entries keep the list's order, and an empty list yields a request with none. The list is
        // read here, not in create, so later changes to a mutable list show up in the body.
        return SyncLogOuterClass.SyncLogRequest.newBuilder().addAllSyncLogList(syncLogs).build().toByteArray()
    }

    companion object {
        fun create(context: Context, syncLogList: List<SyncLogOuterClass.SyncLog>) = SyncLogCoder(context, syncLogList)
    }
}
