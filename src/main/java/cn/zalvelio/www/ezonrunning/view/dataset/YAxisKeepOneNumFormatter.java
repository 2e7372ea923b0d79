package cn.zalvelio.www.ezonrunning.view.dataset;

import java.util.Locale;

/**
 * Shows a y-axis value with one decimal; whole values without it.
 */
public class YAxisKeepOneNumFormatter implements IYAxisTextFormatter {
    @Override
    public String format(float value) {
        if (value == Math.round(value)) {
            return String.valueOf(Math.round(value));
        }
        return String.format(Locale.US, "%.1f", value);
    }
}
