package cn.zalvelio.www.ezonrunning.view.dataset;

import cn.zalvelio.www.ezonrunning.utils.FormatUtils;

/**
 * Shows a pace in seconds per km as 5'30". A pace over an hour shows as ---, and so does 0 when
 * zeroAsEmpty is set (the default).
 */
public class PaceFormatter implements IYAxisTextFormatter {
    private final boolean zeroAsEmpty;

    public PaceFormatter() {
        this(true);
    }

    public PaceFormatter(boolean zeroAsEmpty) {
        this.zeroAsEmpty = zeroAsEmpty;
    }

    @Override
    public String format(float value) {
        return FormatUtils.formatPace(value, zeroAsEmpty, true);
    }
}
