package cn.zalvelio.www.database.dao

import cn.zalvelio.www.database.app.AppContextHolder
import cn.zalvelio.www.database.entity.StepCount

/**
 * Stores the current time as sync time for the step counts that have a non-zero id.
 */
internal class StepCountIdSyncTask(
    private val stepCounts: List<StepCount>,
    private val userId: String
) : Runnable {
    override fun run() {
        // One timestamp is shared by every updated row.
        val uploadTime = System.currentTimeMillis()
        val ids: MutableList<Int> = ArrayList()
        val nonNullId = stepCounts.filter {
            null != it.id
        }
        // Ids equal to 0 are left out.
        val realIds = nonNullId.filter {
            null == it.id || it.id != 0
        }
        realIds.forEach { stepCount -> ids.add(stepCount.id!!) }
        // Runs even when ids is empty.
        AppContextHolder.instance.database().stepCountDao.updateSyncTime(uploadTime, userId, ids)
    }

}
