/*
 * A Runnable that stamps stored oxygen and blood pressure counts with the current time as sync
 * time for uuid. Only entries with a non-null, non-zero id are included, so an all-zero list
 * passes an empty id list.
 */
package cn.zalvelio.www.database.dao

import cn.zalvelio.www.database.app.AppContextHolder
import cn.zalvelio.www.database.entity.OxygenBPCount

internal class OxygenBPCountSaveTask(val oxygenBPCounts: List<OxygenBPCount>, val uuid: String) : Runnable {
    override fun run() {
        val ids = mutableListOf<Int>()
        oxygenBPCounts
            .filter { it.id != null }
            .filter { it.id == null || it.id != 0 }
            .forEach {
                ids.add(it.id!!)
            }
        AppContextHolder.instance.database().oxygenBPCountDao.updateSyncTime(System.currentTimeMillis(), uuid, ids)
    }
}
