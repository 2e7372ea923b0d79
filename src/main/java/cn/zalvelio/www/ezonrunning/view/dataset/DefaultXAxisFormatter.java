package cn.zalvelio.www.ezonrunning.view.dataset;

/**
 * Draws each column's own x-axis text.
 */
public class DefaultXAxisFormatter implements IXAxisFormatter {
    @Override
    public String format(int index, String xAxis) {
        return xAxis;
    }
}
