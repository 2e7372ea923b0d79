/*
 * Maps protobuf IndicatorOfDay messages to IndicatorDayEntity rows and reads them back per user
 * through indicatorDayDao. saveIndicatorDays filters incoming days, converts each one, stamps the
 * user id and inserts it. The read methods hand date bounds and uid straight to DAO queries, one
 * returning LiveData.
 */
package cn.zalvelio.www.database.dao

import androidx.lifecycle.LiveData
import cn.zalvelio.www.database.app.AppContextHolder
import cn.zalvelio.www.database.entity.IndicatorDayEntity

class IndicatorDayRepository {

    /**
     * Arguments are positional: startTime becomes the string date key, and the stamina and VO2
     * values each fill two consecutive float slots. The fourth argument is empty, five float slots
     * are zero, and updateTime goes last.
     */
    private fun convertToEntity(day: com.zalvelio.protocbuf.entity.Movement.IndicatorOfDay): IndicatorDayEntity {
        val indicatorDayEntity = IndicatorDayEntity(
            day.startTime.toString(),
            day.lactateThresholdHeartRate.lactateThresholdHeartRateUp,
            day.lactateThresholdHeartRate.lactateThresholdHeartRateDown,
            "",
            day.staminaData.staminaValue.toFloat(),
            day.staminaData.staminaValue.toFloat(),
            0f,
            0f,
            0f,
            0f,
            0f,
            day.trainingEffectData.aerobicTe.toFloat(),
            day.trainingEffectData.anaerobicTe.toFloat(),
            day.trainingEffectData.avgTe.toFloat(),
            day.trainingEffectData.teLevel,
            day.vo2Max.vo2Value.toFloat(),
            day.vo2Max.vo2Value.toFloat(),
            day.sportLoadData.sportLoad.toFloat(),
            day.sportLoadData.sportLoadLower.toFloat(),
            day.sportLoadData.sportLoadUpper.toFloat(),
            day.updateTime
        )
        // Radar fields are set only when at least five values exist; with fewer they keep the
        // entity's initial values, and values past the fifth are ignored.
        if (day.fiveRadarData.valueCount >= 5) {
            indicatorDayEntity.radar_1 = day.fiveRadarData.getValue(0)
            indicatorDayEntity.radar_2 = day.fiveRadarData.getValue(1)
            indicatorDayEntity.radar_3 = day.fiveRadarData.getValue(2)
            indicatorDayEntity.radar_4 = day.fiveRadarData.getValue(3)
            indicatorDayEntity.radar_5 = day.fiveRadarData.getValue(4)
        }
        return indicatorDayEntity
    }

    fun observeIndicatorDay(uid: String): LiveData<IndicatorDayEntity> {
        return AppContextHolder.instance.database().indicatorDayDao.getFirstLive(uid)
    }

    fun getIndicatorDay(startDate: String, uid: String): IndicatorDayEntity? {
        return AppContextHolder.instance.database().indicatorDayDao.getPrevious(startDate, uid)
    }

    fun getIndicatorDayRange(startDate: String, endDate: String, uid: String): List<IndicatorDayEntity> {
        return AppContextHolder.instance.database().indicatorDayDao.getMonthlyAverages(startDate, endDate, uid)
    }

    fun insertIndicatorDay(indicatorDayEntity: IndicatorDayEntity) {
        AppContextHolder.instance.database().indicatorDayDao.insert(indicatorDayEntity)
    }

    fun saveIndicatorDays(uid: String, dataList: List<com.zalvelio.protocbuf.entity.Movement.IndicatorOfDay>) {
        // A day needs at least one indicator section and at least five radar values to be saved,
        // so every stored row has its radar fields filled. For example, a day with stamina data
        // but only four radar values is dropped.
        dataList.filter { it.hasFiveRadarData() || it.hasLactateThresholdHeartRate() || it.hasStaminaData() || it.hasTrainingEffectData() || it.hasVo2Max() || it.hasSportLoadData() }.filter { it.fiveRadarData.valueCount >= 5 }.forEach {
            // uid is set after conversion because convertToEntity does not take it.
            insertIndicatorDay(convertToEntity(it).also { it.uid = uid })
        }
    }

    fun countIndicatorDay(uid: String): Long {
        return AppContextHolder.instance.database().indicatorDayDao.getLastUpdateTime(uid)
    }

    fun getLatestIndicatorDay(startDate: String, uid: String): IndicatorDayEntity? {
        return AppContextHolder.instance.database().indicatorDayDao.getFirstMonthlyAverage(startDate, uid)
    }

    fun getIndicatorDayList(startDate: String, endDate: String, uid: String): List<IndicatorDayEntity> {
        return AppContextHolder.instance.database().indicatorDayDao.getRangeRows(startDate, endDate, uid)
    }
}
