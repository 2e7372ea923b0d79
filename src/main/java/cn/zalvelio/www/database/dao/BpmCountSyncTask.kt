/*
 * Stamps the current time in milliseconds as the sync time on the given user's BPM count rows,
 * matched by id; rows whose id is null or 0 are skipped.
 */
package cn.zalvelio.www.database.dao

import cn.zalvelio.www.database.app.AppContextHolder
import cn.zalvelio.www.database.entity.BPMCount

internal class BpmCountSyncTask(val bpmCounts: List<BPMCount>, val userId: String) : Runnable {
    override fun run() {
        val ids = bpmCounts.filter { it.id != null }.filter { it.id == null || it.id != 0 }.map { it.id!! }
        AppContextHolder.instance.database().bpmCountDao.updateSyncTime(
            System.currentTimeMillis(),
            userId,
            ids
        )
    }
}
