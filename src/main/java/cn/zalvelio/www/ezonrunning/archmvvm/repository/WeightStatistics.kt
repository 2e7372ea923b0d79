/*
 * Builds chart Entry lists of averaged body-composition readings from all stored WeightEntity
 * rows, either for one day by hour or for the last 7 or 30 days by day. Each method loads every
 * row through DaoManager and buckets rows by matching formatted ymd dates (and, hourly, the hour
 * of day). It then averages the field chosen by type and keeps only buckets whose average is
 * non-zero. Both weightTime and timestampSecond are seconds and are multiplied by 1000 before
 * formatting. Types 1 to 14 pick score through bmr; any other type averages weight.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import cn.zalvelio.www.database.entity.WeightEntity
import cn.zalvelio.www.database.dao.DaoManager
import cn.zalvelio.www.ezonrunning.utils.TimeUtils
import com.github.mikephil.charting.data.Entry

class WeightStatistics {


    /**
     * Each entry's x is an hour from 0 through 24 and its y is that hour's average on
     * timestampSecond's calendar day. Hours with no rows are skipped, so the list may be empty or
     * have gaps.
     */
    fun getHourlyWeightAverages(timestampSecond: Long, type: Int): List<Entry> {
        val averages: MutableList<Entry> = ArrayList()
        //获取数据库中所有体重数据列表
        val weightEntities = DaoManager.getWeightEntityDao().getAllWeights()
        //遍历一天中的每个小时
        for (i in 0..24) {
            val sitems: MutableList<WeightEntity> = ArrayList()
            //遍历数据库:找这天该小时的数据
            for (weightEntity in weightEntities) {
                //数据表存的单位是秒--》本地判断时先转换成毫秒
                if (TimeUtils.formatTime(weightEntity.weightTime * 1000, TimeUtils.ymdFormat) == TimeUtils.formatTime(timestampSecond * 1000, TimeUtils.ymdFormat)) { //和传入时间比较是否同一天
                    if (i == TimeUtils.getHourOfDay(weightEntity.weightTime * 1000)) { //比较记录所在的小时
                        sitems.add(weightEntity)
                    }
                }
            }
            var average = 0f
            //如果这个小时有数据
            if (sitems.isNotEmpty()) {
                var total = 0f
                for (weightEntity in sitems) {
                    // Example: type 2 averages bmi, type 14 averages bmr, and 0 or 15 fall through
                    // to weight.
                    when (type) {
                        1 -> total += weightEntity.score.toFloat()
                        2 -> total += weightEntity.bmi.toFloat()
                        3 -> total += weightEntity.phyAge.toFloat()
                        4 -> total += weightEntity.bfc.toFloat()
                        5 -> total += weightEntity.bfr.toFloat()
                        6 -> total += weightEntity.bwc.toFloat()
                        7 -> total += weightEntity.bwr.toFloat()
                        8 -> total += weightEntity.bmc.toFloat()
                        9 -> total += weightEntity.slm.toFloat()
                        10 -> total += weightEntity.smc.toFloat()
                        11 -> total += weightEntity.bpc.toFloat()
                        12 -> total += weightEntity.bpr.toFloat()
                        13 -> total += weightEntity.vfr.toFloat()
                        14 -> total += weightEntity.bmr.toFloat()
                        else -> total += weightEntity.weight.toFloat()
                    }
                }
                // 计算平均值（总和除以数据项数量）
                average = (total * 1.0 / sitems.size).toFloat()
            }
            // A real average of exactly 0 is dropped just like an empty hour, since both leave
            // average at 0f.
            if (average != 0f) averages.add(Entry(i.toFloat(), average))
        }
        return averages
    }

    /**
     * Returns up to 30 entries, one per day ending on timestampSecond's date. x runs from 30 for
     * that day down to 1 for the day 29 days earlier, and the list is reversed before returning.
     */
    fun getLast30DaysWeightAverages(timestampSecond: Long, type: Int): List<Entry> {
        val averages: MutableList<Entry> = ArrayList()
        //获取数据库中所有体重数据列表
        val weightEntities = DaoManager.getWeightEntityDao().getAllWeights()
        //数据表存的单位是秒--》本地判断时先转换成毫秒
        val timestamp = timestampSecond * 1000
        //遍历近30天每天日期
        for (i in 30 downTo 1) { //计算当前遍历的这天的毫秒数
            // Worked example: i = 28 gives an offset of 2 × 86400000 ms, two days before the given
            // date, plotted at x = 28.
            val currentTimestamp = timestamp - 86400000L * (30 - i)
            val sitems: MutableList<WeightEntity> = ArrayList()
            //遍历数据库:找这天的数据
            for (weightEntity in weightEntities) {
                if (TimeUtils.formatTime(weightEntity.weightTime * 1000, TimeUtils.ymdFormat) == TimeUtils.formatTime(currentTimestamp, TimeUtils.ymdFormat)) { //和这天比较是否同一天
                    sitems.add(weightEntity)
                }
            }
            // Days with no readings, or whose average is exactly 0, add no entry, so x values can
            // skip.
            var average = 0f
            //如果这天有数据

            if (sitems.isNotEmpty()) {
                var total = 0f
                for (weightEntity in sitems) {
                    when (type) {
                        1 -> total += weightEntity.score.toFloat()
                        2 -> total += weightEntity.bmi.toFloat()
                        3 -> total += weightEntity.phyAge.toFloat()
                        4 -> total += weightEntity.bfc.toFloat()
                        5 -> total += weightEntity.bfr.toFloat()
                        6 -> total += weightEntity.bwc.toFloat()
                        7 -> total += weightEntity.bwr.toFloat()
                        8 -> total += weightEntity.bmc.toFloat()
                        9 -> total += weightEntity.slm.toFloat()
                        10 -> total += weightEntity.smc.toFloat()
                        11 -> total += weightEntity.bpc.toFloat()
                        12 -> total += weightEntity.bpr.toFloat()
                        13 -> total += weightEntity.vfr.toFloat()
                        14 -> total += weightEntity.bmr.toFloat()
                        else -> total += weightEntity.weight.toFloat()
                    }
                }
                // 计算平均值（总和除以数据项数量）
                average = (total * 1.0 / sitems.size).toFloat()
            }
            if (average != 0f) averages.add(Entry(i.toFloat(), average))
        }
        // Entries were added from x = 30 down to 1; reversing puts them in ascending x, oldest day
        // first.
        averages.reverse()
        return averages
    }

    /**
     * Same as the 30-day method over 7 days: x = 7 is timestampSecond's date and x = 1 is six days
     * earlier, returned in ascending x after the reverse.
     */
    fun getLast7DaysWeightAverages(timestampSecond: Long, type: Int): List<Entry> {
        val averages: MutableList<Entry> = ArrayList()
        //获取数据库中所有体重数据列表
        val weightEntities = DaoManager.getWeightEntityDao().getAllWeights()
        //数据表存的单位是秒--》本地判断时先转换成毫秒
        val timestamp = timestampSecond * 1000
        //遍历近7天每天日期
        for (i in 7 downTo 1) { //计算当前遍历的这天的毫秒数
            // For i = 5 the offset is 2 × 86400000 ms, so x = 5 is two days before the given date.
            val currentTimestamp = timestamp - 86400000L * (7 - i)
            val sitems: MutableList<WeightEntity> = ArrayList()
            //遍历数据库:找这天的数据
            for (weightEntity in weightEntities) {
                if (TimeUtils.formatTime(weightEntity.weightTime * 1000, TimeUtils.ymdFormat) == TimeUtils.formatTime(currentTimestamp, TimeUtils.ymdFormat)) { //和这天比较是否同一天
                    sitems.add(weightEntity)
                }
            }
            var average = 0f
            //如果这天有数据
            if (sitems.isNotEmpty()) {
                var total = 0f
                for (weightEntity in sitems) {
                    // Field selection matches the other two methods, so a type change must be made
                    // in all three.
                    when (type) {
                        1 -> total += weightEntity.score.toFloat()
                        2 -> total += weightEntity.bmi.toFloat()
                        3 -> total += weightEntity.phyAge.toFloat()
                        4 -> total += weightEntity.bfc.toFloat()
                        5 -> total += weightEntity.bfr.toFloat()
                        6 -> total += weightEntity.bwc.toFloat()
                        7 -> total += weightEntity.bwr.toFloat()
                        8 -> total += weightEntity.bmc.toFloat()
                        9 -> total += weightEntity.slm.toFloat()
                        10 -> total += weightEntity.smc.toFloat()
                        11 -> total += weightEntity.bpc.toFloat()
                        12 -> total += weightEntity.bpr.toFloat()
                        13 -> total += weightEntity.vfr.toFloat()
                        14 -> total += weightEntity.bmr.toFloat()
                        else -> total += weightEntity.weight.toFloat()
                    }
                }
                // 计算平均值（总和除以数据项数量）
                average = (total * 1.0 / sitems.size).toFloat()
            }
            // Zero averages are dropped here as well, so a 7-day result can hold fewer than 7
            // entries.
            if (average != 0f) averages.add(Entry(i.toFloat(), average))
        }
        averages.reverse() // 反转列表
        return averages
    }



}
