package cn.zalvelio.www.ezonrunning.view.dataset;

/**
 * One column of a step/heart-rate chart: its value, x-axis text, whether it is the highlighted
 * (selected) column, and whether its detail is hidden.
 */
public class StepHrChartDataEntity {
    public float value;
    public String xAxis;
    public boolean isSelect;
    public boolean isHiddenDetail;

    public StepHrChartDataEntity(float value, String xAxis, boolean isSelect) {
        this(value, xAxis, isSelect, false);
    }

    public StepHrChartDataEntity(float value, String xAxis, boolean isSelect, boolean isHiddenDetail) {
        this.value = value;
        this.xAxis = xAxis;
        this.isSelect = isSelect;
        this.isHiddenDetail = isHiddenDetail;
    }
}
