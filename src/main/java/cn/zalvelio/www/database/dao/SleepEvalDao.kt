/*
 * Forwards one user's sleep evaluation reads and writes to the Room dao reached through
 * AppContextHolder. Each method is a single call that passes its arguments on unchanged. Only
 * observeLatest returns LiveData that keeps emitting as rows change.
 */
package cn.zalvelio.www.database.dao

import androidx.lifecycle.LiveData
import cn.zalvelio.www.database.app.AppContextHolder
import cn.zalvelio.www.database.entity.SleepEvalEntity

class SleepEvalDao: QueryDispatcher() {

    fun getByUserId(userId: String): List<SleepEvalEntity> {
        return AppContextHolder.instance.database().sleepEvalDao.getAllOrderedByEndTime(userId)
    }

    fun getRecent(userId: String, count: Int): List<SleepEvalEntity> {
        return AppContextHolder.instance.database().sleepEvalDao.loadByYear(userId, count)
    }

    /**
     * page and pageSize are passed on as given, so any offset arithmetic happens inside
     * loadByMonth.
     */
    fun getPage(userId: String, page: Int, pageSize: Int): List<SleepEvalEntity> {
        return AppContextHolder.instance.database().sleepEvalDao.loadByMonth(userId, page, pageSize)
    }

    fun getBetween(userId: String, startTime: String, endTime: String): List<SleepEvalEntity> {
        return AppContextHolder.instance.database().sleepEvalDao.loadByTimeRange(userId, startTime, endTime)
    }

    fun insert(sleepEvalEntity: SleepEvalEntity) {
        AppContextHolder.instance.database().sleepEvalDao.insert(sleepEvalEntity)
    }

    /**
     * The result comes from getEarliestStartTime and can be null, so callers must handle a missing
     * value.
     */
    fun getDataJson(userId:String):String?{
        return AppContextHolder.instance.database().sleepEvalDao.getEarliestStartTime(userId)
    }

    fun observeLatest(userId:String):LiveData<SleepEvalEntity>{
        return AppContextHolder.instance.database().sleepEvalDao.getLatestLiveData(userId)
    }

    fun getUpdateTime(userId: String): Long {
        return AppContextHolder.instance.database().sleepEvalDao.getLatestUpdateTime(userId)
    }
}
