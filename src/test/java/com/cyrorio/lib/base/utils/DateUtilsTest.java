/*
 * Exercises the DateUtils helpers: seconds shown as clock durations, dates reformatted or shifted
 * by days between patterns, month lengths, and lists of DateHolder days for a week, month or year.
 * The period tests read back each DateHolder's string fields, or reparse them as dates, to check
 * where each list starts and how many days it holds.
 */
package com.cyrorio.lib.base.utils;

import static org.junit.Assert.assertEquals;

import com.cyrorio.lib.base.utils.data.DateHolder;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;

public class DateUtilsTest {
    @Test
    public void durations() {
        // 3725 s is 1 h, 2 min and 5 s, giving "01:02:05"; with the flag set, 125 s drops the hour
        // field and gives "02:05".
        assertEquals("01:02:05", DateUtils.convertTime(3725));
        assertEquals("02:05", DateUtils.convertTime(125, true));
        assertEquals("00:00:00", DateUtils.convertTime(0));
    }

    @Test
    public void reformatAndShiftDates() {
        assertEquals("2024-01-31", DateUtils.formatTime("yyyyMMdd", "yyyy-MM-dd", "20240131"));
        // Input that does not parse under the source pattern comes back unchanged instead of
        // throwing.
        assertEquals("not a date", DateUtils.formatTime("yyyyMMdd", "yyyy-MM-dd", "not a date"));
        // 2024-02-29 plus one day crosses the leap-year month end, giving 2024/03/01.
        assertEquals("2024/03/01", DateUtils.formatTime("20240229120000", 1,
                DateUtils.getFormater("yyyyMMddHHmmss"), DateUtils.getFormater("yyyy/MM/dd")));
        assertEquals(29, DateUtils.getMonthLastDay(2024, 2));
        assertEquals(28, DateUtils.getMonthLastDay(2023, 2));
    }

    @Test
    public void periodListsCoverTheirPeriod() {
        // A week list has seven entries, and its first entry parses to a Monday.
        List<DateHolder> week = DateUtils.getWeek(-1);
        assertEquals(7, week.size());
        Calendar first = Calendar.getInstance();
        first.setTime(parse(week.get(0).date));
        assertEquals(Calendar.MONDAY, first.get(Calendar.DAY_OF_WEEK));

        List<DateHolder> year = DateUtils.getYear(0);
        assertEquals(12, year.size());
        assertEquals("01", year.get(0).month);
        assertEquals("01", year.get(0).day);
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), year.get(11).year);

        // The month list's length must equal the last day of the month named by its final entry,
        // so every day of that month is present.
        List<DateHolder> month = DateUtils.getMonth(-1);
        DateHolder last = month.get(month.size() - 1);
        assertEquals(DateUtils.getMonthLastDay(Integer.parseInt(last.year), Integer.parseInt(last.month)), month.size());
    }

    /**
     * Parse failures become an AssertionError, so the tests need no checked-exception handling.
     */
    private static java.util.Date parse(String yyyyMMdd) {
        try {
            return DateUtils.getFormater("yyyyMMdd").parse(yyyyMMdd);
        } catch (java.text.ParseException e) {
            throw new AssertionError(e);
        }
    }
}
