/*
 * Reduces step day rows to one row per date, keeping the greatest update_time; on a tie the row
 * met first stays, and a null date or update_time throws.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel

import androidx.arch.core.util.Function
import cn.zalvelio.www.database.entity.StepDayDataEntity

object StepDayLatestMapper : Function<List<StepDayDataEntity>, Map<String, StepDayDataEntity>> {
    override fun apply(input: List<StepDayDataEntity>): Map<String, StepDayDataEntity> {
        // LinkedHashMap keeps each date at the position where it first appeared, so the input's
        // order of dates carries into the result.
        val map = LinkedHashMap<String, StepDayDataEntity>()
        input.forEach {
            if (map.containsKey(it.date!!)) {
                val temp = map[it.date!!]!!
                if (it.update_time!! > temp.update_time!!) {
                    map[it.date!!] = it
                } else {
                    map[it.date!!] = temp
                }
            } else {
                map[it.date!!] = it
            }
        }
        return map
    }
}
