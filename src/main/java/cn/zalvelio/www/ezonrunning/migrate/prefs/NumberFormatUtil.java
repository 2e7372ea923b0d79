/*
 * Number formatting with US symbols, so the decimal mark is a dot in any locale, plus a
 * minutes-and-seconds string.
 */
package cn.zalvelio.www.ezonrunning.migrate.prefs;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NumberFormatUtil {
    public static String format2(double d) {
        return formatWithPattern(d, "");
    }

    public static String formatWithPattern(double d, String pattern) {
        return new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.US)).format(d);
    }

    public static String formatDuration(long seconds) {
        long secondsPerMinute = 60;
        // Example: 125 seconds gives 2'5", since 125 / 60 is 2 and 125 % 60 is 5, and seconds are
        // not zero padded.
        return (seconds / secondsPerMinute) + "'" + (seconds % secondsPerMinute) + '\"';
    }
}
