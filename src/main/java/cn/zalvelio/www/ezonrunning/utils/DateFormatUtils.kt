/*
 * Formats a timestamp as a day label followed by timeFormatter's output. The label is the
 * localized "today" string, then a relative one-day-ago span, and otherwise the caller's date
 * pattern. Both calendars use the device's default time zone, so "today" follows the local clock.
 */
package cn.zalvelio.www.ezonrunning.utils

import cn.zalvelio.www.ezonrunning.common.R
import com.cyrorio.lib.base.app.LibAppHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object DateFormatUtils {
    fun formatDateTime(
        timeInMillis: Long,
        defaultDateFormatter: SimpleDateFormat,
        timeFormatter: SimpleDateFormat
    ): String {
        // 获取当前时间和目标时间
        val currentCalendar = Calendar.getInstance()
        val currentYear = currentCalendar.get(Calendar.YEAR)
        val currentMonth = currentCalendar.get(Calendar.MONTH) + 1 // Calendar.MONTH is 0-based
        val currentDay = currentCalendar.get(Calendar.DAY_OF_MONTH)

        val targetCalendar = Calendar.getInstance().apply { this.timeInMillis = timeInMillis }
        val targetYear = targetCalendar.get(Calendar.YEAR)
        val targetMonth = targetCalendar.get(Calendar.MONTH) + 1
        val targetDay = targetCalendar.get(Calendar.DAY_OF_MONTH)

        // One Date instance feeds both the date and time formatters, so both parts describe the
        // same instant.
        val date = Date(timeInMillis)

        // The yesterday branch only matches inside the same month and year. For example, with now
        // at March 1 and the target at February 28 the months differ, so the default date pattern
        // is used instead.
        return when {
            // 检查是否为今天
            currentYear == targetYear &&
                    currentMonth == targetMonth &&
                    currentDay == targetDay -> {
                val today = LibAppHelper.getApplicationNonNull().getString(R.string.com_today)
                "$today ${timeFormatter.format(date)}"
            }
            // 检查目标日期是否为前一天
            currentYear == targetYear &&
                    currentMonth == targetMonth &&
                    currentDay - targetDay == 1 -> {
                // With DAY_IN_MILLIS resolution this gives the platform's localized day-based
                // relative text, such as the word for yesterday, rather than minutes or hours.
                val yesterday = android.text.format.DateUtils.getRelativeTimeSpanString(
                    timeInMillis, System.currentTimeMillis(), android.text.format.DateUtils.DAY_IN_MILLIS
                )
                "$yesterday ${timeFormatter.format(date)}"
            }
            // 其他情况使用默认格式
            else -> {
                // This also covers future timestamps on other days and dates more than one day
                // back.
                val dateStr = defaultDateFormatter.format(date)
                "$dateStr ${timeFormatter.format(date)}"
            }
        }
    }

}
