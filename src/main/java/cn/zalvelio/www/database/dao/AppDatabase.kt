package cn.zalvelio.www.database.dao

import cn.zalvelio.www.database.app.AppContextHolder
import cn.zalvelio.www.database.dao.sport.LocationDao
import cn.zalvelio.www.database.dao.sport.StepDayDataEntityDao

/**
 * Static reach to the process's one database for callers that query it without a wrapper: the
 * Room DAOs of day steps and GPS points, and the movement sums (SportMovementRepository).
 */
object AppDatabase {
    @JvmStatic
    fun stepDayDataDao(): StepDayDataEntityDao = AppContextHolder.instance.database().stepDayDataDao

    @JvmStatic
    fun locationDao(): LocationDao = AppContextHolder.instance.database().locationDao

    @JvmStatic
    fun sumDataDao(): SportMovementRepository = DaoManager.getSportMovementEntityDao()
}
