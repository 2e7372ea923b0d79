package cn.zalvelio.www.ezonrunning.view.dataset;

/**
 * Turns the index of a chart column and its own x-axis text into the label drawn under it.
 */
public interface IXAxisFormatter {
    String format(int index, String xAxis);
}
