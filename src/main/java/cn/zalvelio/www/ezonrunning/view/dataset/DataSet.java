package cn.zalvelio.www.ezonrunning.view.dataset;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of a workout chart: its points, colors, value range, the band limits of a
 * three-band chart (rangeList), the average and the text formatters.
 */
public class DataSet {
    public List<DataEntity> dataEntityList = new ArrayList<>();
    public int lineColor;
    public int bglineColor;
    public boolean isAvgHeight;
    public boolean isDrawMaxMin;
    public boolean drawAxis = true;
    public float max;
    public float min;
    public float mid;
    public List<Float> rangeList;
    public List<Integer> xAxisList;
    public String rightTitle;
    public int sportDuration;
    public IYAxisTextFormatter formater;
    public IYAxisTextFormatter avgformater;
}
