package cn.zalvelio.www.ezonrunning.view.dataset;

import java.util.Locale;

/**
 * Shows values of a thousand and more in thousands ("12.5k"), smaller ones as whole numbers,
 * followed by the unit.
 */
public class ValueKFormatter implements IYAxisTextFormatter {
    private final String unit;

    public ValueKFormatter() {
        this("");
    }

    public ValueKFormatter(String unit) {
        this.unit = unit;
    }

    @Override
    public String format(float value) {
        if (Math.abs(value) >= 1000) {
            float k = value / 1000f;
            String text = k == Math.round(k) ? String.valueOf(Math.round(k)) : String.format(Locale.US, "%.1f", k);
            return text + "k" + unit;
        }
        return Math.round(value) + unit;
    }
}
