/*
 * Supplies the training screens with data. The current plan comes from the server through a
 * LiveData that starts in loading state. One day's steps come as a DAO LiveData. getSumData runs
 * many database queries one after another and returns a finished SumDataEntity, combining plain,
 * max and total results per sport type into durations, metres and one overall duration sum.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository.training

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.database.dao.AppDatabase
import cn.zalvelio.www.database.entity.StepDayDataEntity
import cn.zalvelio.www.ezonrunning.archmvvm.entity.SumDataEntity
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.ezonrunning.manager.sport.SportConstants
import cn.zalvelio.www.http.EzonHttpApi
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.Trainingplan
import com.cyrorio.lib.base.utils.EZLog

/**
 * Holds no state; each call starts its own request or query.
 */
class TrainingDataRepository {
    /**
     * 获取当前训练计划
     */
    fun getCurrentTrainingPlan(context: Context): LiveData<Resource<Trainingplan.UserTrainingPlanCurrentResponse>> {
        val liveData = MutableLiveData<Resource<Trainingplan.UserTrainingPlanCurrentResponse>>()
        // Loading is posted rather than set, so this method may be called from any thread.
        // Observers see the loading state once the main thread delivers it.
        liveData.postValue(Resource.loading(null))
        EzonHttpApi.getCurrentTrainingPlan(context, UserTrainingPlanCurrentObserver(liveData))
        // Returned at once. The reply comes later, when UserTrainingPlanCurrentObserver writes
        // into this same holder.
        return liveData
    }

    /**
     * 获取当天数据
     */
    fun getStepDayData(startDate: String, uid: String): LiveData<StepDayDataEntity> {
        // The DAO already returns a LiveData, so no extra holder or loading state is made here.
        return AppDatabase.stepDayDataDao().observeByDate(startDate, uid)
    }

    /**
     * 汇总各运动类型的数据
     */
    fun getSumData(): SumDataEntity {
        // Every query below uses this cached user id, so the totals belong to whoever is signed in
        // when this runs.
        val uid = UserCacheManager.getInstance().getUserId()
        val sumDataDao = AppDatabase.sumDataDao()
        // Plain and max queries take the same minimum seconds and metres per type (step and walk 60, 100;
        // boot 60, 0). Keep them matched when changing one.
        val sumDataStep =
            sumDataDao.querySumData(uid, SportConstants.SPORT_TYPE_RUN, 60, 100)
        // The walk variables hold SPORT_TYPE_RIDE and the boot variables hold SPORT_TYPE_INDOOR,
        // so match by constant, not by variable name, when editing.
        val sumDataWalk =
            AppDatabase.sumDataDao().querySumData(uid, SportConstants.SPORT_TYPE_RIDE, 60, 100)
        val sumDataBoot =
            AppDatabase.sumDataDao().querySumData(uid, SportConstants.SPORT_TYPE_INDOOR, 60, 0)

        // queryDailySummary results fill the max fields of SumDataEntity, one per type, with the
        // same thresholds as the plain queries above.
        val sumDataStepMax =
            AppDatabase.sumDataDao().queryDailySummary(uid, SportConstants.SPORT_TYPE_RUN, 60, 100)
        val sumDataWalkMax =
            AppDatabase.sumDataDao().queryDailySummary(uid, SportConstants.SPORT_TYPE_RIDE, 60, 100)
        val sumDataBootMax =
            AppDatabase.sumDataDao().queryDailySummary(uid, SportConstants.SPORT_TYPE_INDOOR, 60, 0)

        // countTotalMetresDevice results fill the total fields. Run and ride read their metres,
        // while indoor and every later type read only their duration.
        val sumDataStepTotal =
            AppDatabase.sumDataDao().countTotalMetresDevice(uid, SportConstants.SPORT_TYPE_RUN, 60, 100)
        val sumDataWalkTotal =
            AppDatabase.sumDataDao().countTotalMetresDevice(uid, SportConstants.SPORT_TYPE_RIDE, 60, 100)
        val sumDataBootTotal =
            AppDatabase.sumDataDao().countTotalMetresDevice(uid, SportConstants.SPORT_TYPE_INDOOR, 60, 0)
        // From here the names also differ from the constants. Run holds SPORT_TYPE_WALK, plate
        // CLIMB, sitweight SWIM, freegym BADMINTON, tail ELLIPTICAL, circle SPINNING, arm YOGA and
        // vricalgym STRENGTH, each with thresholds 60 and 0.
        val sumDataRunTotal =
            AppDatabase.sumDataDao().countTotalMetresDevice(uid, SportConstants.SPORT_TYPE_WALK, 60, 0)
        val sumDataPlateTotal =
            AppDatabase.sumDataDao().countTotalMetresDevice(uid, SportConstants.SPORT_TYPE_CLIMB, 60, 0)
        val sumDataSitweightTotal =
            AppDatabase.sumDataDao().countTotalMetresDevice(uid, SportConstants.SPORT_TYPE_SWIM, 60, 0)
        val sumDataFreegymTotal =
            AppDatabase.sumDataDao().countTotalMetresDevice(uid, SportConstants.SPORT_TYPE_BADMINTON, 60, 0)
        val sumDataTailTotal =
            AppDatabase.sumDataDao().countTotalMetresDevice(uid, SportConstants.SPORT_TYPE_ELLIPTICAL, 60, 0)
        val sumDataCircleTotal =
            AppDatabase.sumDataDao().countTotalMetresDevice(uid, SportConstants.SPORT_TYPE_SPINNING, 60, 0)
        val sumDataArmTotal =
            AppDatabase.sumDataDao().countTotalMetresDevice(uid, SportConstants.SPORT_TYPE_YOGA, 60, 0)
        val sumDataVricalgymTotal =
            AppDatabase.sumDataDao().countTotalMetresDevice(uid, SportConstants.SPORT_TYPE_STRENGTH, 60, 0)
        val sumDataAll = AppDatabase.sumDataDao().queryAllSumData(uid, SportConstants.SPORT_TYPE_ELLIPTICAL)
        EZLog.d("getSumQueryData all : ${sumDataAll}")

        // Adds totalValue2 from the plain step, walk and boot results and from the run, plate,
        // sitweight and freegym totals. Tail, circle, arm and vricalgym totals are not included.
        // For example, 10 + 20 + 5 and 1 + 2 + 3 + 4 give 45.
        var calSum =
            sumDataStep.totalValue2!! + sumDataWalk.totalValue2!! + sumDataBoot.totalValue2!!
        // By constant, calSum covers the run, ride and indoor plain durations plus the walk,
        // climb, swim and badminton totals.
        calSum += (sumDataRunTotal.totalValue2!!
            + sumDataPlateTotal.totalValue2!!
            + sumDataSitweightTotal.totalValue2!!
            + sumDataFreegymTotal.totalValue2!!
                )

        // Run and ride pass totalValue1 (metres); every other type passes totalValue2 (duration).
        // The first eleven follow the SumDataEntity constructor order; the rest go by name.
        return SumDataEntity(
            calSum.toInt(),
            sumDataStep.totalValue1.toInt(),
            sumDataStepMax.totalValue1.toInt(),
            sumDataStepTotal.totalValue1.toInt(),
            sumDataBoot.totalValue2.toInt(),
            sumDataBootMax.totalValue2.toInt(),
            sumDataBootTotal.totalValue2.toInt(),
            sumDataWalk.totalValue1.toInt(),
            sumDataWalkMax.totalValue1.toInt(),
            sumDataWalkTotal.totalValue1.toInt(),
            sumDataRunTotal.totalValue2.toInt(),
            climbDuration = sumDataPlateTotal.totalValue2.toInt(),
            swimDuration = sumDataSitweightTotal.totalValue2.toInt(),
            badmintonDuration = sumDataFreegymTotal.totalValue2.toInt(),
            ellipticalDuration = sumDataTailTotal.totalValue2.toInt(),
            spinningDuration = sumDataCircleTotal.totalValue2.toInt(),
            yogaDuration = sumDataArmTotal.totalValue2.toInt(),
            strengthDuration = sumDataVricalgymTotal.totalValue2.toInt()
        )
    }
}
