package cn.zalvelio.www.ezonrunning.view.dataset;

/**
 * Shows a value as a whole number; a value of 0 or less (no reading) shows no text.
 */
public class DefaultInvisiableFormatter implements IYAxisTextFormatter {
    @Override
    public String format(float value) {
        if (value <= 0) {
            return "";
        }
        return String.valueOf(Math.round(value));
    }
}
