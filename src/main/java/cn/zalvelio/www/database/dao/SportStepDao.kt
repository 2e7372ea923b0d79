/*
 * Reads and writes a flow's step samples through the database's step DAO. saveSteps clears the
 * flow named by the first entity and then inserts each sample. getSteps reads the flow page by
 * page, merges rows with the same time into one entity by summing their steps, and returns them in
 * first-seen order.
 */
package cn.zalvelio.www.database.dao

import cn.zalvelio.www.database.app.AppContextHolder
import cn.zalvelio.www.database.entity.SportStepEntity

class SportStepDao {

    fun saveStep(sportStepEntity: SportStepEntity) {
        AppContextHolder.instance.database().sportStepDao.insert(sportStepEntity)
    }

    fun deleteSteps(flowId: String?) {
        AppContextHolder.instance.database().sportStepDao.deleteByFlowId(flowId!!)
    }

    fun deleteStepRange(flowId: String, startTime: Long, endTime: Long) {
        AppContextHolder.instance.database().sportStepDao
            .deleteByFlowIdAndTimeRange(flowId, startTime, endTime)
    }

    fun saveSteps(sportStepEntityList: List<SportStepEntity>) {
        if (sportStepEntityList.isEmpty()) {
            return
        }
        // Clears only the first entity's flow, so mixed-flow lists keep the old rows of the other
        // flows.
        deleteSteps(sportStepEntityList[0].flowId)
        for (sportStepEntity in sportStepEntityList) {
            saveStep(sportStepEntity)
        }
    }

    fun getSteps(flowId: String): List<SportStepEntity> {
        val stepList = mutableListOf<SportStepEntity>()
        val timeKeys = mutableListOf<String>()
        val timeMap = mutableMapOf<String, SportStepEntity>()

        var pageOffset = 0
        // The query takes only an offset, so hasMore is right only while this matches the page
        // size the query returns.
        val pageSize = 500

        while (true) {
            val pageResult = AppContextHolder.instance.database()
                .sportStepDao
                .getPageByFlowId(flowId, pageOffset)

            // A full page means another fetch. When the row count is an exact multiple of 500, one
            // extra query returns empty and ends the loop.
            val hasMore = pageResult.size == pageSize
            pageOffset += pageSize

            for (entity in pageResult) {
                val time = entity.time.toString()
                val existingEntity = timeMap[time]

                // Merging changes the entity kept from the earlier row. For example, rows of 30
                // and 12 steps at one time leave one entity with 42. A null steps value throws.
                if (existingEntity != null) {
                    // 合并步数
                    existingEntity.steps = entity.steps!! + existingEntity.steps!!
                } else {
                    timeMap[time] = entity
                    timeKeys.add(time)
                }
            }

            if (!hasMore) {
                break
            }
        }

        for (time in timeKeys) {
            val entity = timeMap[time]
            if (entity != null) {
                stepList.add(entity)
            }
        }

        timeMap.clear()
        timeKeys.clear()
        return stepList
    }


}
