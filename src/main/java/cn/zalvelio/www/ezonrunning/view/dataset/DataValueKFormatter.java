package cn.zalvelio.www.ezonrunning.view.dataset;

/**
 * Shows a point's value in thousands from a thousand on ("12.5k"), as ValueKFormatter does for the axis.
 */
public class DataValueKFormatter extends ValueKFormatter {
}
