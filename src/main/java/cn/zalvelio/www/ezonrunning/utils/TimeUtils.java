/*
 * Formats epoch milliseconds with a pattern in the default locale and reads their hour of day in
 * the default time zone.
 */
package cn.zalvelio.www.ezonrunning.utils;

import cn.zalvelio.www.ezonrunning.common.R;
import com.cyrorio.lib.base.app.LibAppHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * Read once from string resources when the class loads, so later language changes do not reach
     * it.
     */
    public static final String ymdFormat = LibAppHelper.getString(R.string.text_ymd_format);

    public static String formatTime(long milli, String pattern) {
        Date d = new Date(milli);
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(d);
    }

    /**
     * 获取指定时间的小时（24小时制）
     */
    public static int getHourOfDay(long milli) {
        Date date = new Date(milli);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }
}
