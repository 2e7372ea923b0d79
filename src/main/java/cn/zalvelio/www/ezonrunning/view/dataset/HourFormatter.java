package cn.zalvelio.www.ezonrunning.view.dataset;

import java.util.Locale;

/**
 * Shows a minute of the day as HH:mm.
 */
public class HourFormatter implements IYAxisTextFormatter {
    @Override
    public String format(float value) {
        int minutes = (int) value;
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }
}
