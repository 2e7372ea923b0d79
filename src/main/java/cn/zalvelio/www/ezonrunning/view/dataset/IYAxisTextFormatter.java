package cn.zalvelio.www.ezonrunning.view.dataset;

/**
 * Turns a chart value into the text shown on the y axis or over a point.
 */
public interface IYAxisTextFormatter {
    String format(float value);
}
