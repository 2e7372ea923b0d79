package cn.zalvelio.www.ezonrunning.view.dataset;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * Labels the seven columns of a week chart with the short day names, Monday first.
 */
public class WeekXAxisFormatter implements IXAxisFormatter {
    private static final int[] DAYS = {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY,
            Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY};

    @Override
    public String format(int index, String xAxis) {
        if (index < 0 || index >= DAYS.length) {
            return xAxis;
        }
        return new DateFormatSymbols().getShortWeekdays()[DAYS[index]];
    }
}
