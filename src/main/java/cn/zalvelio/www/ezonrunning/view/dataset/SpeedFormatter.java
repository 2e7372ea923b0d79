package cn.zalvelio.www.ezonrunning.view.dataset;

import cn.zalvelio.www.ezonrunning.utils.FormatUtils;
import com.cyrorio.lib.base.utils.NumberUtils;

/**
 * Shows a pace in seconds per km as a speed in km/h with one decimal, with the unit when withUnit
 * is set.
 */
public class SpeedFormatter implements IYAxisTextFormatter {
    private final boolean withUnit;

    public SpeedFormatter(boolean withUnit) {
        this.withUnit = withUnit;
    }

    @Override
    public String format(float value) {
        String text = NumberUtils.formatKeepOneNumber(FormatUtils.toSecondsPerKm(value));
        return withUnit ? text + "km/h" : text;
    }
}
