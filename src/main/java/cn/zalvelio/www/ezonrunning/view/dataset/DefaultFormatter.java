package cn.zalvelio.www.ezonrunning.view.dataset;

/**
 * Shows a value as a whole number. Negative values show as 0 unless the chart allows them
 * (heart rate, altitude).
 */
public class DefaultFormatter implements IYAxisTextFormatter {
    private final boolean allowNegative;

    public DefaultFormatter() {
        this(false);
    }

    public DefaultFormatter(boolean allowNegative) {
        this.allowNegative = allowNegative;
    }

    @Override
    public String format(float value) {
        if (!allowNegative && value < 0) {
            value = 0;
        }
        return String.valueOf(Math.round(value));
    }
}
