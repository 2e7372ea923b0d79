/*
 * Draws one line chart of a workout: heart rate, pace or speed, altitude or cadence, chosen by the
 * chartType given at construction. bindContent() calls showData(), which pulls the matching series
 * and range list out of movementData. buildDataSet() then samples the series down to at most 500
 * points, rounds the duration for the time axis, and fills in the average, maximum and title text
 * before the DataSet is handed to multiChart. startAnim(), reached through runAnimOnce(), animates
 * the chart that showData() last set.
 */
package cn.zalvelio.www.ezonrunning.ui.adapter.sportchart;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.manager.sport.SportConstants;
import cn.zalvelio.www.ezonrunning.utils.FormatUtils;
import cn.zalvelio.www.ezonrunning.view.NewMultiLineChartView;
import cn.zalvelio.www.ezonrunning.view.dataset.DataEntity;
import cn.zalvelio.www.ezonrunning.view.dataset.DataSet;
import cn.zalvelio.www.ezonrunning.view.dataset.DefaultInvisiableFormatter;
import cn.zalvelio.www.ezonrunning.view.dataset.IYAxisTextFormatter;
import cn.zalvelio.www.ezonrunning.view.dataset.PaceFormatter;
import cn.zalvelio.www.ezonrunning.view.dataset.SpeedFormatter;

import com.cyrorio.lib.base.utils.DeviceUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class ChartViewHolder extends BaseChartViewHolder {

    @BindView(R.id.multiChart)
    NewMultiLineChartView multiChart;

    private DataSet dataSet = new DataSet();
    /**
     * Codes handled here are 2 for heart rate, 8 for pace or speed, 20 for altitude and 9 for
     * cadence; -1 makes showData() return without drawing.
     */
    private int chartType;
    private boolean isSpeedSport = false;
    /**
     * Upper bound on the points passed to the chart; longer series are thinned by sampleList().
     */
    private final int maxPoints = 500;
    private boolean showIntroduce;
    private DefaultInvisiableFormatter defaultFormatter;
    private PaceFormatter paceFormatter;

    public ChartViewHolder(View itemView, int chartType, boolean showIntroduce) {
        super(itemView);
        this.chartType = chartType;
        this.showIntroduce = showIntroduce;
    }

    /**
     * Returns 0 for an empty list, otherwise the largest or smallest element; seeding with the
     * opposite float extreme lets the first element win. For example, [90, 170, 120] gives 170
     * when getMax is set and 90 otherwise.
     */
    private float getExtremum(List<Float> srcList, boolean getMax) {
        if (srcList.isEmpty()) {
            return 0;
        }
        float m = getMax ? -Float.MAX_VALUE : Float.MAX_VALUE;
        for (int i = 0; i < srcList.size(); i++) {
            if (getMax) {
                m = Math.max(m, srcList.get(i));
            } else {
                m = Math.min(m, srcList.get(i));
            }
        }
        return m;
    }

    /**
     * Returns the same list when it has at most maxPoints entries. Otherwise it picks exactly
     * maxPoints entries at a fractional stride of size / maxPoints and truncates each index; for
     * 1250 values the stride is 2.5, so the picked indices are 0, 2, 5, 7, 10 and so on up to
     * 1247.
     */
    private List<Float> sampleList(List<Float> srcList) {

        System.out.println("ChartViewHolder .........srcList.size():" + srcList.size());
        if (srcList.size() <= maxPoints) {
            return srcList;
        }

        List<Float> resultList = new ArrayList<>();

        float x = srcList.size() * 1.0f / maxPoints;
        float curIndex = 0;
        float startTime = System.currentTimeMillis();

        while (curIndex < maxPoints) {
            resultList.add(srcList.get((int) (curIndex * x)));
            curIndex++;
        }
        System.out.println("ChartViewHolder .........resultList.size():" + resultList.size());
        System.out.println("ChartViewHolder use time:" + (System.currentTimeMillis() - startTime));

        return resultList;
    }

    private List<Float> toFloatList(List<Integer> srcList) {
        List<Float> destList = new ArrayList<>();
        for (int i = 0; i < srcList.size(); i++) {
            destList.add((float) srcList.get(i));
        }
        return destList;
    }

    /**
     * Each case fills valueRealList with the plotted series and originRangeList with the values
     * whose max, middle and min become the y-axis labels. An unknown chartType leaves both lists
     * empty, which gives an empty chart with labels of 0.
     */
    private void showData() {
        if (chartType == -1) {
            return;
        }

        List<Float> valueRealList = new ArrayList<>(); //真实值的列表
        List<Float> originRangeList = new ArrayList<>(); //真实范围

        List<Float> speedRealList = movementData.getSpeedListList();

        defaultFormatter = new DefaultInvisiableFormatter();
        int realLineColor = getContext().getResources().getColor(R.color.red_hr);
        int bglineColor = getContext().getResources().getColor(R.color.red_hr);

        // This decides which list case 8 plots, and later in buildDataSet() which formatters and
        // title text it uses.
        isSpeedSport = movementEntity.getSportType() == SportConstants.SPEED_SPORT_TYPE;

        switch (chartType) {
            case 2://心率
                valueRealList.addAll(toFloatList(movementData.getHrListList()));
                originRangeList.addAll(toFloatList(movementData.getHrRangeList()));
                realLineColor = getContext().getResources().getColor(R.color.red_hr);
                bglineColor = getContext().getResources().getColor(R.color.red_hr);
                break;
            case 8://配速或速度
                // Speed sports with a recorded speed list plot that list unchanged, with the speed
                // range. Every other type-8 case plots pace values converted by
                // FormatUtils.toSecondsPerKm.
                if (isSpeedSport && speedRealList != null && speedRealList.size() > 0) {
                    originRangeList.addAll(toFloatList(movementData.getSpeedRangeList()));
                    valueRealList.clear();
                    valueRealList.addAll(speedRealList);
                } else {
                    List<Float> valueRealPaceList = new ArrayList<Float>();
                    for (int i = 0; i < movementData.getPaceListList().size(); i++) {
                        valueRealPaceList.add(FormatUtils.toSecondsPerKm(movementData.getPaceListList().get(i)));
                    }
                    valueRealList.addAll(valueRealPaceList);

                    // The range labels come from the speed range only for SPEED_RANGE_SPORT_TYPE
                    // with a non-empty speed range; otherwise the pace range is converted in the
                    // same way as the pace series.
                    if (movementEntity.getSportType() == SportConstants.SPEED_RANGE_SPORT_TYPE
                            && movementData.getSpeedRangeList() != null && movementData.getSpeedRangeList().size() > 0) {
                        originRangeList.addAll(toFloatList(movementData.getSpeedRangeList()));
                    } else {
                        List<Float> originRangePaceList = new ArrayList<Float>();
                        for (int i = 0; i < movementData.getPaceRangeList().size(); i++) {
                            originRangePaceList.add(FormatUtils.toSecondsPerKm(movementData.getPaceRangeList().get(i)));
                        }
                        originRangeList.addAll(originRangePaceList);
                    }
                }
                realLineColor = getContext().getResources().getColor(R.color.radar_color1);
                bglineColor = getContext().getResources().getColor(R.color.radar_color1);
                break;
            case 20://海拔
                valueRealList.addAll(toFloatList(movementData.getAltitudeListList()));
                originRangeList.addAll(toFloatList(movementData.getAltitudeRangeList()));
                realLineColor = getContext().getResources().getColor(R.color.yellow_alti);
                bglineColor = getContext().getResources().getColor(R.color.yellow_alti);
                break;
            case 9://步频
                valueRealList.addAll(toFloatList(movementData.getStepListList()));
                originRangeList.addAll(toFloatList(movementData.getStepRangeList()));
                realLineColor = getContext().getResources().getColor(R.color.green_sport);
                bglineColor = getContext().getResources().getColor(R.color.green_sport);
                break;
            default:
                break;
        }
        multiChart.setCurveRenderInterval(movementData.getCurveRenderInterval());
        paceFormatter = new PaceFormatter();
        // Pace charts (type 8) get paceFormatter for the y axis and all other types get the
        // default formatter. A minValue of 0 means non-positive samples stay as points but are
        // left out of the sum, count and extremes.
        dataSet = buildDataSet(valueRealList, realLineColor, bglineColor
                , true, true, 0, chartType == 8,
                false, originRangeList, chartType != 8 ? defaultFormatter : paceFormatter);
        EZLog.d("ChartView showData ");
        multiChart.setDataSet(dataSet);
    }

    /**
     * The x of each DataEntity is its index in the sampled list, so point spacing follows the
     * sampling and not the time.
     */
    public DataSet buildDataSet(List<Float> srcList, int lineColor, int bglineColor, boolean isShowVirtualRun,
                                boolean isMainData, int minValue, boolean isPace, boolean isDrawMaxMin,
                                List<Float> originalDataList, IYAxisTextFormatter formater) {

        SpeedFormatter speedFormatter = new SpeedFormatter(true);
        DataSet dataSet = new DataSet();
        dataSet.formater = formater;
        List<DataEntity> srcDataEntityList = new ArrayList<>();
        List<Integer> xAxisList = new ArrayList<>();
        float sum = 0;
        float count = 0;
        float max = Integer.MIN_VALUE;
        float min = Integer.MAX_VALUE;

        List<Float> intSrcList = sampleList(srcList);
        for (int i = 0; i < intSrcList.size(); i++) {
            Float value = intSrcList.get(i);
            // Values at or below minValue still become points, but only larger ones count toward
            // the average and extremes. With minValue 0, the series [0, 150, 160] gives sum 310,
            // count 2, max 160 and min 150.
            if (value <= minValue) {
                srcDataEntityList.add(new DataEntity(value, minValue, i));
            } else {
                sum += value;
                count++;
                max = Math.max(value, max);
                min = Math.min(value, min);
                srcDataEntityList.add(new DataEntity(value, minValue, i));
            }
        }

        //时间轴取整
        int duration = movementEntity.getDuration();

        // Axis duration in seconds: below 600 it is cut to a whole multiple of two minutes unless
        // it is already a whole minute, with a floor of 120; otherwise it is floored to a multiple
        // of 600. For example, 250 becomes 240, 300 stays 300, 90 becomes 120 and 1750 becomes
        // 1200.
        if (duration < 600) {
            if (duration % 60 != 0) {
                duration = duration - duration % 120;
            }
            duration = Math.max(120, duration);
        } else {
            if (duration % 600 != 0) {
                duration = duration - duration % 600;
            }
        }

        int middleAxisValue = duration / 2;

        // Holds the rounded end first and its half second, for example 1200 and then 600;
        // sportDuration below keeps the unrounded value.
        xAxisList.add(duration);
        xAxisList.add(middleAxisValue);
        dataSet.dataEntityList = srcDataEntityList;
        dataSet.lineColor = lineColor;
        dataSet.bglineColor = bglineColor;
        dataSet.isDrawMaxMin = isDrawMaxMin;
        dataSet.sportDuration = movementEntity.getDuration();
        List<Float> rangeList = new ArrayList<>();
        // rangeList holds the max, midpoint and min of the range list in that order. A range from
        // 90 to 170 gives 170, 130 and 90, and an empty list gives three zeros.
        float originMax = getExtremum(originalDataList, true);
        float originMin = getExtremum(originalDataList, false);
        rangeList.add(originMax);
        rangeList.add((originMax + originMin) / 2f);
        rangeList.add(originMin);
        dataSet.rangeList = (rangeList);
        dataSet.xAxisList = xAxisList;
        dataSet.isAvgHeight = true;

        switch (chartType) {
            case 9://步频
                dataSet.mid = movementEntity.getAvgSteps();
                dataSet.max = originMax;
                dataSet.rightTitle = ResourceUtil.getString(itemView.getContext(), R.string.com_max) + " " + movementData.getMaxCadence();
                break;
            case 2://心率
                dataSet.mid = movementEntity.getAvgHeartRate();
                dataSet.max = originMax;
                dataSet.rightTitle = ResourceUtil.getString(itemView.getContext(), R.string.com_max) + " " + movementData.getMaxHeart();
                break;
            case 8://配速或速度
                boolean speedSport = isSpeedSport;
                dataSet.mid = FormatUtils.floatToSecondsPerKm(movementEntity.getAvgPace());
                dataSet.max = originMax;
                // Speed sports label the fastest value converted by toSecondsPerKm, with one
                // decimal and km/h; other sports format it as a pace. Speed sports also switch
                // both formatters to SpeedFormatter.
                dataSet.rightTitle = ResourceUtil.getString(itemView.getContext(), isSpeedSport ? R.string.text_jisu : R.string.com_fast) + " " + (isSpeedSport ? NumberUtils.formatKeepOneNumber(FormatUtils.toSecondsPerKm(movementData.getFastPace())) + "km/h" : FormatUtils.formatPaceDefault(movementData.getFastPace()));
                if (isSpeedSport) {
                    dataSet.avgformater = speedFormatter;
                    dataSet.formater = new SpeedFormatter(false);
                } else {
                    dataSet.avgformater = paceFormatter;
                }
                break;
            case 20://海拔
                //没拿到平均值的时候算平均值。
                dataSet.mid = movementData.getAltitudeAvg() == 0 && count != 0 ? (sum / count) : movementData.getAltitudeAvg();
                dataSet.max = originMax;
                // Without positive samples, max still holds its starting value, so the title falls
                // back to the largest sampled value, or to 0 for an empty series.
                dataSet.rightTitle = ResourceUtil.getString(itemView.getContext(), R.string.text_altitude_max) + " " + (int) (count != 0 ? max : getExtremum(intSrcList, true));
                break;
            default:
                break;
        }


        dataSet.min = originMin;

        return dataSet;
    }


    @Override
    public void bindContent(int position) {
        // Replaces the hidden state left by updateIntroduce() with the showIntroduce choice made
        // at construction.
        showData();
        ivIntroduce.setVisibility(showIntroduce ? View.VISIBLE : View.GONE);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) multiChart.getLayoutParams();
        layoutParams.width = DeviceUtils.getScreenWidth(getContext());
        // The chart height is half the screen width, for example 540 px on a screen 1080 px wide;
        // the cast assumes the chart's parent is a LinearLayout.
        layoutParams.height = (int) (layoutParams.width / 2f);
        multiChart.setLayoutParams(layoutParams);
    }

    @Override
    protected View getClickTargetView() {
        return itemView;
    }

    @Override
    protected void startAnim() {
        if (dataSet != null) {
            multiChart.startAnim();
        }
    }
}
