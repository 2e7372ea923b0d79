package com.cyrorio.lib.base.utils

import com.cyrorio.lib.base.utils.data.DateHolder
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Date strings in the app's compact forms (yyyyMMdd, yyyyMMddHHmmss) and the day lists of the
 * week/month/year pages. relative counts periods from the current one: 0 is this week (month,
 * year), -1 the one before.
 */
object DateUtils {
    const val SECOND_IN_MILLIS = 1000L

    @JvmStatic
    fun getFormater(pattern: String): SimpleDateFormat = SimpleDateFormat(pattern, Locale.US)

    /** Re-formats a date string; a string that does not parse is returned as it is. */
    @JvmStatic
    fun formatTime(inPattern: String, outPattern: String, value: String?): String {
        value ?: return ""
        return try {
            getFormater(outPattern).format(getFormater(inPattern).parse(value)!!)
        } catch (e: ParseException) {
            value
        }
    }

    /** Re-formats a date string moved by offsetDays days; a string that does not parse is returned as it is. */
    @JvmStatic
    fun formatTime(value: String?, offsetDays: Int, inFormat: SimpleDateFormat, outFormat: SimpleDateFormat): String {
        value ?: return ""
        return try {
            val c = Calendar.getInstance()
            c.time = inFormat.parse(value)!!
            c.add(Calendar.DAY_OF_MONTH, offsetDays)
            outFormat.format(c.time)
        } catch (e: ParseException) {
            value
        }
    }

    /** Seconds as "HH:mm:ss", or "mm:ss" when noHour is true. */
    @JvmStatic
    @JvmOverloads
    fun convertTime(seconds: Int, noHour: Boolean = false): String {
        val s = maxOf(seconds, 0)
        return if (noHour) String.format(Locale.US, "%02d:%02d", s / 60, s % 60)
        else String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60)
    }

    /** Number of days in the month (month 1..12). */
    @JvmStatic
    fun getMonthLastDay(year: Int, month: Int): Int {
        val c = Calendar.getInstance()
        c.clear()
        c.set(year, month - 1, 1)
        return c.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    @JvmStatic
    fun getCurrTime(pattern: String): String = getFormater(pattern).format(Date())

    @JvmStatic
    fun getCurrTimeOffSet(pattern: String, offsetMillis: Long): String =
        getFormater(pattern).format(Date(System.currentTimeMillis() + offsetMillis))

    @JvmStatic
    fun getPatternTime(pattern: String, date: Date): String = getFormater(pattern).format(date)

    @JvmStatic
    fun getCurrDayOfMonth(): Int = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)

    private fun holder(c: Calendar): DateHolder {
        val date = getFormater("yyyyMMdd").format(c.time)
        return DateHolder(date, date.substring(0, 4), date.substring(4, 6), date.substring(6, 8))
    }

    /** The seven days, Monday to Sunday, of the week relative to this one. */
    @JvmStatic
    @JvmOverloads
    fun getWeek(relative: Int = 0): List<DateHolder> {
        val c = Calendar.getInstance()
        c.firstDayOfWeek = Calendar.MONDAY
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
        c.add(Calendar.WEEK_OF_YEAR, relative)
        return (0 until 7).map { i -> holder(c).also { c.add(Calendar.DAY_OF_MONTH, 1) } }
    }

    /** Every day of the month relative to this one. */
    @JvmStatic
    fun getMonth(relative: Int): List<DateHolder> {
        val c = Calendar.getInstance()
        c.set(Calendar.DAY_OF_MONTH, 1)
        c.add(Calendar.MONTH, relative)
        val days = c.getActualMaximum(Calendar.DAY_OF_MONTH)
        return (0 until days).map { holder(c).also { c.add(Calendar.DAY_OF_MONTH, 1) } }
    }

    /** The first days of the twelve months of the year relative to this one; the last is the year's last day. */
    @JvmStatic
    fun getYear(relative: Int): List<DateHolder> {
        val c = Calendar.getInstance()
        c.set(Calendar.DAY_OF_MONTH, 1)
        c.set(Calendar.MONTH, Calendar.JANUARY)
        c.add(Calendar.YEAR, relative)
        return (0 until 12).map { i ->
            if (i == 11) c.set(Calendar.DAY_OF_MONTH, 31)
            holder(c).also { c.add(Calendar.MONTH, 1) }
        }
    }

    /** The whole record: today only, since the totals are not cut by date. */
    @JvmStatic
    fun getTotal(): List<DateHolder> = listOf(holder(Calendar.getInstance()))
}
