package cn.zalvelio.www.ezonrunning.archmvvm.repository.training

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.database.dao.AppDatabase
import cn.zalvelio.www.database.entity.StepDayDataEntity
import cn.zalvelio.www.ezonrunning.archmvvm.entity.SumDataEntity
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.ezonrunning.manager.sport.SportType
import cn.zalvelio.www.http.EzonHttpApi
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.Trainingplan
import com.cyrorio.lib.base.utils.EZLog

class TrainingDataRepository {
    /**
     * 获取当前训练计划
     */
    fun getCurrentTrainingPlan(context: Context): LiveData<Resource<Trainingplan.UserTrainingPlanCurrentResponse>> {
        val liveData = MutableLiveData<Resource<Trainingplan.UserTrainingPlanCurrentResponse>>()
        liveData.postValue(Resource.loading(null))
        EzonHttpApi.getCurrentTrainingPlan(context, UserTrainingPlanCurrentObserver(liveData))
        return liveData
    }

    /**
     * 获取当天数据
     */
    fun getStepDayData(startDate: String, uid: String): LiveData<StepDayDataEntity> {
        return AppDatabase.stepDayDataDao().observeByDate(startDate, uid)
    }

    /**
     * 汇总各运动类型的数据
     */
    fun getSumData(): SumDataEntity {
        val uid = UserCacheManager.getInstance().getUserId()
        val sumDataDao = AppDatabase.sumDataDao()
        // Plain and max queries take the same trailing arguments per type (step and walk 60, 100;
        // boot 60, 0). Keep them matched when changing one.
        val sumDataStep =
            sumDataDao.querySumData(uid, SportType.TYPE_STEP, 60, 100)
        val sumDataWalk =
            AppDatabase.sumDataDao().querySumData(uid, SportType.TYPE_WALK, 60, 100)
        val sumDataBoot =
            AppDatabase.sumDataDao().querySumData(uid, SportType.TYPE_BOOT, 60, 0)

        val sumDataStepMax =
            AppDatabase.sumDataDao().queryMaxSumData(uid, SportType.TYPE_STEP, 60, 100)
        val sumDataWalkMax =
            AppDatabase.sumDataDao().queryMaxSumData(uid, SportType.TYPE_WALK, 60, 100)
        val sumDataBootMax =
            AppDatabase.sumDataDao().queryMaxSumData(uid, SportType.TYPE_BOOT, 60, 0)

        val sumDataStepTotal =
            AppDatabase.sumDataDao().queryTotalSumData(uid, SportType.TYPE_STEP, 60, 100)
        val sumDataWalkTotal =
            AppDatabase.sumDataDao().queryTotalSumData(uid, SportType.TYPE_WALK, 60, 100)
        val sumDataBootTotal =
            AppDatabase.sumDataDao().queryTotalSumData(uid, SportType.TYPE_BOOT, 60, 0)
        val sumDataRunTotal =
            AppDatabase.sumDataDao().queryTotalSumData(uid, SportType.TYPE_RUN, 60, 0)
        val sumDataPlateTotal =
            AppDatabase.sumDataDao().queryTotalSumData(uid, SportType.TYPE_PLATE, 60, 0)
        val sumDataSitweightTotal =
            AppDatabase.sumDataDao().queryTotalSumData(uid, SportType.TYPE_SITWEIGHT, 60, 0)
        val sumDataFreegymTotal =
            AppDatabase.sumDataDao().queryTotalSumData(uid, SportType.TYPE_FREEGYM, 60, 0)
        val sumDataTailTotal =
            AppDatabase.sumDataDao().queryTotalSumData(uid, SportType.TYPE_TAIL, 60, 0)
        val sumDataCircleTotal =
            AppDatabase.sumDataDao().queryTotalSumData(uid, SportType.TYPE_CIRCLE, 60, 0)
        val sumDataArmTotal =
            AppDatabase.sumDataDao().queryTotalSumData(uid, SportType.TYPE_ARM, 60, 0)
        val sumDataVricalgymTotal =
            AppDatabase.sumDataDao().queryTotalSumData(uid, SportType.TYPE_VRICALGYM, 60, 0)
        val sumDataAll = AppDatabase.sumDataDao().queryAllSumData(uid, SportType.TYPE_TAIL)
        EZLog.d("getSumQueryData all : ${sumDataAll}")

        // Adds totalValue2 from the plain step, walk and boot results and from the run, plate,
        // sitweight and freegym totals. Tail, circle, arm and vricalgym totals are not included.
        // For example, 10 + 20 + 5 and 1 + 2 + 3 + 4 give 45.
        var calSum =
            sumDataStep.totalValue2!! + sumDataWalk.totalValue2!! + sumDataBoot.totalValue2!!
        calSum += (sumDataRunTotal.totalValue2!!
            + sumDataPlateTotal.totalValue2!!
            + sumDataSitweightTotal.totalValue2!!
            + sumDataFreegymTotal.totalValue2!!
                )

        // Step and walk pass totalValue1; every other type passes totalValue2. The order must
        // match the SumDataEntity constructor parameters.
        return SumDataEntity(
            calSum,
            sumDataStep.totalValue1!!,
            sumDataStepMax.totalValue1!!,
            sumDataStepTotal.totalValue1!!,
            sumDataBoot.totalValue2!!,
            sumDataBootMax.totalValue2!!,
            sumDataBootTotal.totalValue2!!,
            sumDataWalk.totalValue1!!,
            sumDataWalkMax.totalValue1!!,
            sumDataWalkTotal.totalValue1!!,
            sumDataRunTotal.totalValue2!!,
            sumDataPlateTotal.totalValue2!!,
            sumDataSitweightTotal.totalValue2!!,
            sumDataFreegymTotal.totalValue2!!,
            sumDataTailTotal.totalValue2!!,
            sumDataCircleTotal.totalValue2!!,
            sumDataArmTotal.totalValue2!!,
            sumDataVricalgymTotal.totalValue2!!
        )
    }
}
