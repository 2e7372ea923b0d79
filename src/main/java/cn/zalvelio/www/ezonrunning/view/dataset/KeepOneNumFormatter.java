package cn.zalvelio.www.ezonrunning.view.dataset;

import java.util.Locale;

/**
 * Shows a point's value with one decimal.
 */
public class KeepOneNumFormatter implements IYAxisTextFormatter {
    @Override
    public String format(float value) {
        return String.format(Locale.US, "%.1f", value);
    }
}
