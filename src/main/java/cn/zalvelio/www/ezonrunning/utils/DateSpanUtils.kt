/*
 * Turns a pair of dates into counts and day-code lists over the calendar months, weeks or years
 * they span, counting both ends. Each extension either orders the receiver and the argument first
 * or uses min, max or abs, so swapping the two dates gives the same result. The counts log their
 * inputs and result through EZLog. The list builders return one inner list per year, month or
 * week, holding yyyyMM or yyyyMMdd strings.
 */
package cn.zalvelio.www.ezonrunning.utils

import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.EZLog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Counts calendar months inclusively and ignores days: month 11 of one year to month 2 of the next
 * gives 1*12 + 2 - 11 + 1 = 4, and two dates in the same month give 1.
 */
fun Date.toMonths(date: Date): Int {
    val c = Calendar.getInstance()
    c.time = if (this.time < date.time) this else date
    val startYear = c[Calendar.YEAR]
    val startMonth = c[Calendar.MONTH] + 1
    c.time = if (this.time < date.time) date else this
    val endYear = c[Calendar.YEAR]
    val endMonth = c[Calendar.MONTH] + 1
    val result = (endYear - startYear) * 12 + endMonth - startMonth + 1
    EZLog.d("date :${this} , other: ${date} , result :$result")
    return result
}

/**
 * Zero-pads single-digit values so that codes keep a fixed width, for example 7 becomes "07".
 */
fun twoDigits(n: Int) = if (n < 10) "0$n" else n.toString()

/**
 * Every year in the span gets all twelve yyyyMM codes, whatever months the two dates fall in.
 */
fun Date.toYearsList(date: Date): List<List<String>> {
    val c = Calendar.getInstance()
    c.time = if (this.time < date.time) this else date
    val startYear = c[Calendar.YEAR]
    c.time = if (this.time < date.time) date else this
    val endYear = c[Calendar.YEAR]
    return (startYear..endYear).map { it ->
        (1..12).map { month -> "$it${twoDigits(month)}" }
    }


}
fun Date.toMonthsList(date: Date): List<List<String>> {
    val c = Calendar.getInstance()
    c.time = if (this.time < date.time) this else date
    val startYear = c[Calendar.YEAR]
    val startMonth = c[Calendar.MONTH] + 1
    c.time = if (this.time < date.time) date else this
    val endYear = c[Calendar.YEAR]
    val endMonth = c[Calendar.MONTH] + 1
    val result = arrayListOf<List<String>>()
    (startYear..endYear).forEach { y ->
        ((if (y == startYear) startMonth else 1)..(if (y == endYear) endMonth else 12)).forEach { m ->
            val monthList = arrayListOf<String>()
            (1..DateUtils.getMonthLastDay(y, m)).forEach {
                d ->
                monthList.add("$y${twoDigits(m)}${twoDigits(d)}")
            }
            result.add(monthList)
        }
    }

    return result
}

fun Date.toWeeks(date: Date): Int {
    // Weeks start on Monday (Locale.FRANCE); times are truncated to the day before comparing
    val c = Calendar.getInstance(Locale.FRANCE)
    val formater = DateUtils.getFormater("yyyyMMdd")
    c.time = formater.parse(formater.format(this))
    c.apply {
        set(Calendar.DAY_OF_WEEK, firstDayOfWeek)
    }
    val thisTime = c.timeInMillis
    c.time = formater.parse(formater.format(date))

    c.apply {
        set(Calendar.DAY_OF_WEEK, firstDayOfWeek)
    }
    val otherTime = c.timeInMillis
    EZLog.d("date  thisTime: ${thisTime} , otherTime :${otherTime}")
    // Both sides sit on the first day of their week, so the gap is whole weeks and integer
    // division is exact; adjacent weeks give 7 days / 7 days + 1 = 2.
    val result = (abs(thisTime - otherTime) / (1000 * 60 * 60 * 24 * 7) + 1).toInt()
    EZLog.d("date :${this} , other: ${date} , result :$result")
    return result
}


fun Date.toWeeksList(date: Date): List<List<String>> {
    val c = Calendar.getInstance(Locale.FRANCE)
    val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
    c.time = this
    c.set(Calendar.DAY_OF_WEEK,c.firstDayOfWeek)
    val startTime = c.timeInMillis
    c.time = date
    c.set(Calendar.DAY_OF_WEEK,c.firstDayOfWeek)
    val endTime = c.timeInMillis
    val result = arrayListOf<List<String>>()
    (min(startTime, endTime)..max(startTime, endTime) step 1000L * 60 * 60 * 24 * 7).forEach {
        timeInMillis ->
        c.timeInMillis = timeInMillis
        // Snaps back to the first day of the week after each fixed seven-day step, because such a
        // step can land an hour off across a daylight-saving change.
        c.set(Calendar.DAY_OF_WEEK,c.firstDayOfWeek)
        val weekList = arrayListOf<String>()
        (0 until 7).forEach {
            c.set(Calendar.DAY_OF_WEEK,c.firstDayOfWeek+it)
            weekList.add(dateFormat.format(c.time))
        }

        result.add(weekList)
    }
    return result
}

fun Date.toYears(date: Date): Int {
    val c = Calendar.getInstance()
    c.time = this
    val startYear = c[Calendar.YEAR]
    c.time = date
    val endYear = c[Calendar.YEAR]
    // Counts calendar years inclusively, so two dates in the same year give 1.
    val result = abs(endYear - startYear) + 1
    EZLog.d("date :${this} , other: ${date} , result :$result")
    return result
}
