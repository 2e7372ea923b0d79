/*
 * Turns a user's per-day database rows between two date strings into observable maps keyed by
 * date. Each load method wraps a DAO LiveData in Transformations.map, so its mapper runs again on
 * every query emission while the result is observed. Step and heart-rate rows are cut to one row
 * per date, the one with the latest update_time.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import cn.zalvelio.www.database.dao.DaoManager
import cn.zalvelio.www.database.dao.HeartRateDayRepository
import cn.zalvelio.www.database.dao.PhoneDayStepDao
import cn.zalvelio.www.database.dao.StepDayDataDao
import cn.zalvelio.www.database.entity.IValueGetable
import cn.zalvelio.www.database.entity.StepDayDataEntity

class DayDataViewModel(application: Application) : BaseViewModel(application) {

    /**
     * The three DAOs are fetched from DaoManager once, when the view model is built, and every
     * load call reuses them.
     */
    private var stepDao: StepDayDataDao = DaoManager.getStepDayDataEntityDao()
    private var sportDao: PhoneDayStepDao = DaoManager.getHistoryPhoneDayStepDao()
    private var heartRateDao: HeartRateDayRepository = DaoManager.getHrDayDataEntityDao()

    fun loadSportData(
        startDate: String,
        endDate: String,
        uid: String
    ): LiveData<Map<String, IValueGetable>> {
        return Transformations.map(sportDao.getPhoneDaySteps(startDate, endDate, uid), DayStepMapper) as LiveData<Map<String, IValueGetable>>
    }

    fun loadHeartRateData(
        startDate: String,
        endDate: String,
        uid: String
    ): LiveData<Map<String, IValueGetable>> {
        return Transformations.map(
            heartRateDao.observeDayDataRange(startDate, endDate, uid),
            HrDayLatestMapper
        ) as LiveData<Map<String, IValueGetable>>
    }

    fun loadStepData(
        startDate: String,
        endDate: String,
        uid: String
    ): LiveData<Map<String, StepDayDataEntity>> {
        // Each call wraps the query in a new mapped LiveData, so observers of an earlier result
        // are not affected.
        return Transformations.map(
            stepDao.getStepDaysLive(startDate, endDate, uid),
            StepDayLatestMapper
        )
    }
}
