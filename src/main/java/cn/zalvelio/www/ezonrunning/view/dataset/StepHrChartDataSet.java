package cn.zalvelio.www.ezonrunning.view.dataset;

import java.util.ArrayList;
import java.util.List;

/**
 * What StepHrChartView draws: the columns, an optional second (filled) series, the value range,
 * the line colour, the target line, and the formatters of the axes and point texts.
 */
public class StepHrChartDataSet {
    public List<StepHrChartDataEntity> dataEntityList = new ArrayList<>();
    public List<StepHrChartDataEntity> fillEntityList;
    public int lineColor;
    public int xAxisValueColor;
    public boolean isDrawXAxisValue = true;
    public float min;
    public float max;
    /** Top of the y axis as last drawn; set by the chart view. */
    public float drawMaxValue;
    /** Step of the y axis when this is not day data; 0 lets the chart choose. */
    public float scaleValue;
    public int target;
    public float maxChartWidth;
    public boolean isDayData;
    public boolean needMonthDetail;
    public int lineNum = 5;
    public IXAxisFormatter xAxisFormatter;
    public IYAxisTextFormatter format = new DefaultFormatter();
    public IYAxisTextFormatter dataFormatter;
}
