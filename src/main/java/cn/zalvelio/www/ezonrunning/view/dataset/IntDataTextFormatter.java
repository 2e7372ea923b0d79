package cn.zalvelio.www.ezonrunning.view.dataset;

/**
 * Shows a point's value as a whole number.
 */
public class IntDataTextFormatter implements IYAxisTextFormatter {
    @Override
    public String format(float value) {
        return String.valueOf(Math.round(value));
    }
}
