/*
 * Indexes a list of day-step entities by their day string, as an androidx Function.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel

import androidx.arch.core.util.Function
import cn.zalvelio.www.database.entity.HistoryPhoneDayStepEntity

object DayStepMapper : Function<List<HistoryPhoneDayStepEntity>, Map<String, HistoryPhoneDayStepEntity>> {
    override fun apply(stepEntitys: List<HistoryPhoneDayStepEntity>): Map<String , HistoryPhoneDayStepEntity> {
        val map = LinkedHashMap<String, HistoryPhoneDayStepEntity>()
        for (stepEntity in stepEntitys) {
            // For a repeated day, the later entity wins but keeps the first one's slot, because
            // LinkedHashMap keeps insertion order on overwrite.
            map[stepEntity.day] = stepEntity
        }
        return map
    }
}
