package app.userinfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the band records, as "yyyy-MM-dd".
 */
public class DateUtil {

    private static SimpleDateFormat dayFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setLenient(false);
        return format;
    }

    public static String getToday() {
        return dayFormat().format(new Date());
    }

    /** True for a real calendar day written as yyyy-MM-dd; "2019-02-30" and null are not. */
    public static boolean isValidDate(String date) {
        if (date == null) {
            return false;
        }
        try {
            dayFormat().parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /** A record's year is valid when it is above 0 and not after this year. */
    public static boolean isValidYear(int year) {
        return year > 0 && year <= Calendar.getInstance().get(Calendar.YEAR);
    }
}
