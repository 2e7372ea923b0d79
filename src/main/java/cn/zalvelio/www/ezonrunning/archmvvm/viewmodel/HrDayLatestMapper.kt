/*
 * Reduces heart-rate day rows to one row per date, keeping the greatest update_time; being a
 * HashMap, the result has no set order.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel

import androidx.arch.core.util.Function
import cn.zalvelio.www.database.entity.HRDayDataEntity

object HrDayLatestMapper : Function<List<HRDayDataEntity>, HashMap<String, HRDayDataEntity>> {
    override fun apply(input: List<HRDayDataEntity>): HashMap<String, HRDayDataEntity> {
        val map = HashMap<String, HRDayDataEntity>()
        input.forEach {
            if (map.containsKey(it.date!!)) {
                val temp = map[it.date!!]!!
                // The comparison is strictly greater, so on a tie the row met first stays. Rows
                // for one date at 5 then 9 keep 9. A null date or update_time throws.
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
