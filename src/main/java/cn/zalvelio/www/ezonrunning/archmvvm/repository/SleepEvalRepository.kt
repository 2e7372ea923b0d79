/*
 * Returns the sleep evaluations stored for the given user id, read straight from the database on
 * the calling thread.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import cn.zalvelio.www.database.dao.DaoManager
import cn.zalvelio.www.database.entity.SleepEvalEntity

class SleepEvalRepository {
    fun getSleepEvals(userId: String): List<SleepEvalEntity> {
        return DaoManager.getSleepEntityEvalDao().getByUserId(userId)
    }
}
