/*
 * Draws a single time-series line chart on an Android view: a smoothed, shaded curve that can be
 * revealed gradually, an average line, Y-axis labels and two time labels on the X axis. When
 * setDataSet is called and the view has a size, a delayed Handler message starts a worker thread.
 * That thread lays out the plot area, builds the Y labels and the average position, and turns the
 * entries into curve paths plus a list of unscaled drawing commands. Once isAnimed is set, onDraw
 * paints the shaded areas, the lines (only a prefix while drawSugment is not 1), margin covers and
 * then the labels. Horizontal zoom replays the stored commands through setXScaleNotDraw instead of
 * rebuilding from the data. The worker thread, onDraw and setXScaleNotDraw all hold the view's
 * lock while they touch the shared path and label lists.
 */
package cn.zalvelio.www.ezonrunning.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.view.dataset.DataEntity;
import cn.zalvelio.www.ezonrunning.view.dataset.DataSet;
import cn.zalvelio.www.ezonrunning.view.dataset.IYAxisTextFormatter;

import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.ResourceUtil;
import com.cyrorio.lib.base.utils.TypeFaceUtils;

import java.util.ArrayList;
import java.util.List;

public class NewMultiLineChartView extends View
{
    /**
     * One Path per continuous run of samples; rebuilt by buildPath and setXScaleNotDraw, read by
     * drawPath.
     */
    private List<Path> paths = new ArrayList<>();
    /**
     * Closed copies of paths, each extended down to bottomLineY so the area under a run can be
     * filled; buildShadePaths keeps it in step with paths.
     */
    private List<Path> shadePaths = new ArrayList<>();
    private Paint scalePaint;//刻度paint
    private Paint pathPaint;//线条paint
    private Paint textPaint;//文字paint
    private Paint bgPaint;//背景paint
    private Paint shadePaint;//背景阴影paint
    private int colorWhite;
    private float radius = 10.0f;
    private float lineWidth = 3.0f;// 线宽
    private float intensity = 0.1f;//强度
    private float phaseY = 0.1f;//强度
    private float topTextSize;// 顶部字体大小
    private float lightWhiteTextSize;// 顶部平均值字体大小
    private int leftTextWidth;//左边刻度宽度
    private int leftOffset;// 左边整体偏移
    private int rightOffset;// 右边整体偏移
    private int topOffset;// 顶部整体偏移
    private float topTextY;//顶部文字Y
    private int bottomOffset;// 底部整体偏移
    private float dp5;
    private int drawHeight;
    private int drawWidth;
    private float bottomLineY;
    private int srcYAxisLineColor; // 左边刻度颜色
    private int avgLineColor; // 平均线颜色
    /**
     * Because this is Integer.MAX_VALUE, maxSize in buildPath always equals the entry count, so
     * all.size() / maxSize is 1 and the sampling step comes from curveRenderInterval alone.
     */
    private final int drawPathPointSize = Integer.MAX_VALUE; // 默认最大值
    private DataSet dataSet = new DataSet();
    private int curveRenderInterval = 1;
    private List<ScaleStruct> scaleTextList = new ArrayList<>();
    /**
     * Float.MAX_VALUE means no average position has been computed yet, and drawAvgLine skips
     * drawing while it holds.
     */
    private float avgY = Float.MAX_VALUE;
    private float startX;
    private MultiLineChartTouchView multiLineChartTouchView;
    private final int MSG_START_DRAW = 0;
    private final int MSG_STOP_DRAW = 1;
    private Handler mHandler;
    /**
     * Set once a start message is queued for the current data, so onLayout does not queue another;
     * cleared by setDataSet.
     */
    private boolean isCaled = false;
    /**
     * Set when the start message is handled and cleared by setDataSet; gates startAnim and the
     * redraw in setObjectAnimatorDrawSugment.
     */
    private boolean isCanDraw = false;
    /**
     * Fraction of the total line length that drawPath draws: 1 draws every run whole, and values
     * between 0 and 1 draw a prefix, as animated by startAnim.
     */
    private float drawSugment = 1.0f;
    private Path darwPath = new Path();
    /**
     * Horizontal zoom factor applied to every x coordinate; y is never scaled.
     */
    private float xScale = 1.0f;
    private float canvasOffset = 0.0f;
    private float canvasMove = 0.0f;
    /**
     * Caps the zoom buildPath hands to the touch view, so that at full zoom one unit of entry time
     * spans five pixels.
     */
    private final float MAXXSCALE = 5.0f;
    private int scaleAlaph = 255;
    private float xAxisOffset = 20.0f;
    private ObjectAnimator animator;
    /**
     * Unscaled commands recorded by buildPath, one inner list per build holding every run, with
     * runs separated by MOVETO entries; setXScaleNotDraw replays them at a new zoom.
     */
    private List<List<PointSturct>> pointSturctList = new ArrayList<>();
    /**
     * Reusable output buffers for PathMeasure.getPosTan in buildShadePaths.
     */
    private float[] endPos = new float[2];
    private float[] startPos = new float[2];
    private float[] tan = new float[2];
    /**
     * Set when a build finishes with isCanDraw true, or by startAnim; until then onDraw draws no
     * curves, covers or average line.
     */
    private boolean isAnimed = false;

    public NewMultiLineChartView(Context context)
    {
        // Every constructor ends in init, which reads the styled attributes only when an
        // AttributeSet is given.
        super(context);
        init(null);
    }

    public NewMultiLineChartView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(attrs);
    }

    public NewMultiLineChartView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * 计算value对应Y坐标系距离顶部距离
     *
     * @param value     属性值
     * @param valueMin  属性最小值
     * @param yUnit     y轴单位长度
     * @return y
     */
    public float getY(float value, float valueMin, float yUnit)
    {
        // Larger values sit higher. Example: drawHeight 400, topOffset 30, valueMin 100 and yUnit
        // 4 (range 100..200): 150 gives 400 - 200 + 30 = 230, 100 gives 430 (the baseline) and 200
        // gives 30 (top of the plot area).
        return drawHeight - (value - valueMin) * yUnit + topOffset;
    }

    @Override protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Reapplying the current fraction only invalidates if isCanDraw is already set, so a
        // re-attached view that has built paths redraws.
        setObjectAnimatorDrawSugment(drawSugment);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a running reveal so the animator no longer updates a detached view.
        cancelAnimation();
    }

    /* 创建曲线Path */
    private void buildPath()
    {
        // Runs only on the worker thread under the view's lock. It clears the recorded commands,
        // collects new ones in the local list of the same name, and appends that list as a single
        // entry at the end.
        pointSturctList.clear();
        List<PointSturct> pointSturctList =new ArrayList<>();
        paths.clear();
        float yUnit = drawHeight;
        float valueMax = getValueMax();// 最大值
        float valueMin = getValueMin();// 最小值
        float valueDiff = getValueMax() - getValueMin();// 差值
        // Pixels per value unit; for example, drawHeight 400 over a range of 100..200 gives 4.
        yUnit /= valueDiff;// 计算每单位高度
        List<DataEntity> all = dataSet.dataEntityList;
        Path path = new Path();
        // With two or fewer entries no run is built: paths stays empty, but an empty command list
        // is still recorded.
        if (all.size() > 2)
        {
            path.reset();
            // Pixels per unit of time, taking the last entry's time as the full span of drawWidth.
            float xUnit = drawWidth / all.get(all.size() - 1).getTimeSec();
            if (multiLineChartTouchView != null && xUnit != 0)
            {
                // Lets the touch view zoom until xUnit times the scale reaches 5. For example,
                // xUnit 0.5 gives 10, while xUnit of 5 or more allows no zoom beyond 1.
                multiLineChartTouchView.setMaxXScale(
                        (xUnit < MAXXSCALE) ? MAXXSCALE / xUnit : 1);
            }
            DataEntity tempEntryFirst;
            DataEntity tempEntryCenter;
            DataEntity tempEntrySecond;
            int maxSize = Math.min(drawPathPointSize, all.size());// 最大曲线绘Point
            // Every skip-th entry is kept. Since all.size() / maxSize is 1, skip equals
            // curveRenderInterval, or 1 when that is smaller.
            int skip = Math.max(curveRenderInterval, all.size() / maxSize);
            List<List<DataEntity>> dataEntityList = new ArrayList<>();
            List<DataEntity> data = new ArrayList<>();
            for (int i = 0; i < all.size(); i += skip)
            {
                DataEntity dataEntity = all.get(i);
                dataEntity.setMin(!dataSet.isAvgHeight,dataSet.min, valueMax , valueMin);// 先初始化点对应的最大最小图表值值
                dataEntity.setDrawHeightAndTopOffset(drawHeight,drawHeight,topOffset);// 设置图表显示高
                dataEntity.setPointXYOffset(xUnit,yUnit,yUnit,yUnit);// 计算点显示的XY
                dataEntity.setLeftOffset(leftOffset + leftTextWidth);//设置左边距
                float x = dataEntity.getX();
                float y = dataEntity.getY();
                // Entries placed left of -20 px, or flagged invalid by the entity, are dropped
                // before grouping.
                if(x < -20 || dataEntity.isInValidData()){
                    continue;
                }
                // A time gap to the last kept entry larger than skip starts a new run, so gaps in
                // the data become breaks in the line. For example, with skip 1 the times 10, 11,
                // 15 split into [10, 11] and [15].
                if(i > 0 && data.size() > 0 && (dataEntity.getTimeSec() - data.get(data.size() - 1).getTimeSec() > skip)){
                    dataEntityList.add(new ArrayList<>(data));
                    data.clear();
                }
                data.add(dataEntity);
            }
            // Flushes the final run, which the loop above never closes itself.
            if(data.size() > 0){
                dataEntityList.add(new ArrayList<>(data));
            }

            DataEntity lastDataEntier = null;
            for(int index = 0;index < dataEntityList.size();index++) {
                List<DataEntity> dataEntities = dataEntityList.get(index);
                // Every run reuses this Path; a copy is stored when the run's last entry is
                // reached, so separate runs are never joined.
                path.reset();
                boolean isFirstValid = false;
                for (int i = 0; i < dataEntities.size(); i++)
                {
                    DataEntity secondDataEntry = dataEntities.get(i);
                    // Entries are configured again with (int) startX as the left offset, which
                    // equals the leftOffset + leftTextWidth used above because initDrawWidth sets
                    // startX to that sum.
                    secondDataEntry.setMin(!dataSet.isAvgHeight,getValueMin(), valueMax,
                            valueMin);// 先初始化点对应的最大最小图表值值
                    secondDataEntry.setDrawHeightAndTopOffset(drawHeight, drawHeight, topOffset);// 设置图表显示高
                    secondDataEntry.setPointXYOffset(xUnit, yUnit, yUnit, yUnit);// 计算点显示的XY
                    secondDataEntry.setLeftOffset((int) startX);
                    float x = secondDataEntry.getX();
                    float y = secondDataEntry.getY();
                    if (i >= 1)
                    {
                        lastDataEntier = dataEntities.get(i - 1);
                    }
                    if (i == 0)
                    {
                        isFirstValid = true;
                        // Path coordinates are multiplied by xScale, while PointSturct keeps them
                        // unscaled so the same run can be rebuilt at another zoom.
                        path.moveTo(x * xScale, y);
                        PointSturct pointFirst = new PointSturct();
                        pointFirst.moveTo(x,y);
                        pointSturctList.add(pointFirst);

                    } else if (isFirstValid)
                    {
                        if (i < 2)
                        {
                            /* 第一个点与第二个点,画直线 */
                            path.lineTo(x * xScale, y);
                            PointSturct lineTo = new PointSturct();
                            lineTo.lineTo(x,y);
                            pointSturctList.add(lineTo);

                        }else if(lastDataEntier != null && lastDataEntier.getValue() == secondDataEntry.getValue()){
                            // A value equal to the previous one is joined with a straight segment
                            // rather than a curve.
                            path.lineTo(x * xScale, y);
                            PointSturct lineTo = new PointSturct();
                            lineTo.lineTo(x,y);
                            pointSturctList.add(lineTo);
                        } else if (i >= 2 && i < dataEntities.size() - 2){
                            //正常点
                            tempEntryFirst = dataEntities.get(i - 2);
                            tempEntryCenter = dataEntities.get(i - 1);
                            tempEntrySecond = dataEntities.get(i + 1);
                            // 将三个点都保存下来
                            tempEntryFirst.setMin(!dataSet.isAvgHeight,getValueMin(), valueMax, valueMin);// 先初始化点对应的最大最小图表值值
                            tempEntryFirst.setDrawHeightAndTopOffset(drawHeight, drawHeight, topOffset);// 设置图表显示高
                            tempEntryFirst.setPointXYOffset(xUnit, yUnit, yUnit, yUnit);// 计算点显示的XY
                            tempEntryFirst.setLeftOffset((int) startX);
                            tempEntryCenter.setMin(!dataSet.isAvgHeight,getValueMin(), valueMax, valueMin);// 先初始化点对应的最大最小图表值值
                            tempEntryCenter.setDrawHeightAndTopOffset(drawHeight, drawHeight, topOffset);// 设置图表显示高
                            tempEntryCenter.setPointXYOffset(xUnit, yUnit, yUnit, yUnit);// 计算点显示的XY
                            tempEntryCenter.setLeftOffset((int) startX);
                            tempEntrySecond.setMin(!dataSet.isAvgHeight,getValueMin(), valueMax, valueMin);// 先初始化点对应的最大最小图表值值
                            tempEntrySecond.setDrawHeightAndTopOffset(drawHeight, drawHeight, topOffset);// 设置图表显示高
                            tempEntrySecond.setPointXYOffset(xUnit, yUnit, yUnit, yUnit);// 计算点显示的XY
                            tempEntrySecond.setLeftOffset((int) startX);
                            // The first control point lies past the previous point along the
                            // direction from two points back to the current one. The second lies
                            // before the current point along the direction from the previous to
                            // the next one. Both are scaled by intensity, and their y offsets also
                            // by phaseY. Example: x of 0, 10, 20, 30 for entries i-2 to i+1 give
                            // control x values 12 and 18.
                            float firstDX = (x - tempEntryFirst.getX()) * intensity;
                            float firstDY = (y - tempEntryFirst.getY()) * intensity;
                            float secondDX = (tempEntrySecond.getX() - tempEntryCenter.getX()) * intensity;
                            float secondDY = (tempEntrySecond.getY() - tempEntryCenter.getY()) * intensity;
                            // Same curve as recorded below, but with every x multiplied by xScale.
                            path.cubicTo(
                                    (tempEntryCenter.getX() + firstDX) * xScale,
                                    tempEntryCenter.getY() + firstDY * phaseY,
                                    (x - secondDX) * xScale,
                                    y - secondDY * phaseY,
                                    x * xScale,
                                    y);
                            PointSturct cubicTo = new PointSturct();
                            cubicTo.cubicTo((tempEntryCenter.getX() + firstDX),
                                    tempEntryCenter.getY() + firstDY * phaseY,
                                    (x - secondDX),
                                    y - secondDY * phaseY,
                                    x,
                                    y);
                            pointSturctList.add(cubicTo);

                        }else if( i >= dataEntities.size() - 2 && i <= dataEntities.size() - 1){
                            //最后两个点
                            path.lineTo(x * xScale, y);
                            PointSturct lineTo = new PointSturct();
                            lineTo.lineTo(x,y);
                            pointSturctList.add(lineTo);
                        }
                    } else
                    {
                        // 尚无起点时从当前点重新开始
                        lastDataEntier = dataEntities.get(i - 1);
                        lastDataEntier.setMin(!dataSet.isAvgHeight,getValueMin(), valueMax,
                                valueMin);// 先初始化点对应的最大最小图表值值
                        lastDataEntier.setDrawHeightAndTopOffset(drawHeight, drawHeight, topOffset);// 设置图表显示高
                        lastDataEntier.setPointXYOffset(xUnit, yUnit, yUnit, yUnit);// 计算点显示的XY
                        lastDataEntier.setLeftOffset((int) startX);
                        lastDataEntier.getX();
                        lastDataEntier.getY();
                        path.moveTo(x * xScale, y);
                        PointSturct pointFirst = new PointSturct();
                        pointFirst.moveTo(x,y);
                        pointSturctList.add(pointFirst);
                        isFirstValid = true;
                    }
                    // A copy is taken at the run's last entry; a one-entry run yields a path
                    // holding only a moveTo.
                    if(i == dataEntities.size() - 1){
                        paths.add(new Path(path));
                    }
                }
            }
        }
        // The shade paths use bottomLineY from initDrawWidth, which the worker thread runs before
        // this method.
        buildShadePaths();
        this.pointSturctList.add(pointSturctList);
    }

    /**
     * For each run, closes a copy down to bottomLineY: straight down from the measured end point,
     * back along the baseline to the start's x, then up again by close(). The result is the filled
     * area under the curve at whatever zoom the paths currently have.
     */
    private void buildShadePaths() {
        shadePaths.clear();
        for(int i=0;i<paths.size();i++){
            Path path = new Path(paths.get(i));
            PathMeasure pathMeasure = new PathMeasure(path,false);
            pathMeasure.getPosTan(0, startPos, tan);
            pathMeasure.getPosTan(pathMeasure.getLength(), endPos, tan);
            path.lineTo(endPos[0],bottomLineY);
            path.lineTo(startPos[0],bottomLineY);
            path.close();
            shadePaths.add(path);
        }

    }

    private float calOffset() {
        return startX * (xScale -1);
    }

    private void cancelAnimation() {
        if (animator != null) {
            // Clearing the reference lets startAnim create a fresh animator each time.
            animator.cancel();
            animator = null;
        }
    }

    /**
     * 绘制平均线
     *
     * @param canvas 画布
     */
    private void drawAvgLine(Canvas canvas, int measuredWidth)
    {
        // Skips until the worker thread has computed avgY.
        if (avgY == Float.MAX_VALUE)
        {
            return;
        }
        // Borrows scalePaint with the average colour and width 2, then resets the width to 1 and
        // the text colour, because later draws in the same frame reuse both paints.
        scalePaint.setColor(avgLineColor);
        scalePaint.setStrokeWidth(2);
        canvas.drawLine(startX, avgY, measuredWidth - rightOffset, avgY, scalePaint);
        textPaint.setColor(avgLineColor);
        String text;
        IYAxisTextFormatter avgformater = dataSet.avgformater;
        if(avgformater == null){
            // Without a formatter the average is truncated toward zero, so 152.8 shows as 152.
            text = "" + (int)dataSet.mid;
        }else {
            text = avgformater.format(dataSet.mid);
        }
        // Right-aligns the label to the plot's right edge, 10 px above the line.
        canvas.drawText(text, measuredWidth - rightOffset - textPaint.measureText(text), avgY - 10, textPaint);
        scalePaint.setStrokeWidth(1);
        textPaint.setColor(srcYAxisLineColor);
    }

    /**
     * 底部挡住曲线超出的部分
     * @param canvas 画布
     */
    private void drawCoverBg(Canvas canvas)
    {
        // Paths are drawn unclipped and can pass the plot area when zoomed. Strips in bgPaint
        // cover the bottom margin, the left margin with its label column, and the right margin.
        canvas.drawRect(0, getMeasuredHeight() - bottomOffset, getMeasuredWidth(), getMeasuredHeight(), bgPaint);
        //左边挡住曲线绘制超出部分及刻度
        canvas.drawRect(0,0, leftOffset + leftTextWidth, getMeasuredHeight(), bgPaint);
        //右边边挡住曲线绘制超出部分
        canvas.drawRect(getMeasuredWidth() - rightOffset, 0, getMeasuredWidth(), getMeasuredHeight(), bgPaint);

        // The top strip uses the theme's sport background colour through scalePaint. drawYAxis and
        // drawXAxis set scalePaint's colour again before they use it.
        scalePaint.setColor(ResourceUtil.getColorFromAttr(getContext(),R.attr.ezon_sport_bg_color));
        canvas.drawRect(0,0, getMeasuredWidth(), topOffset, scalePaint);

    }

    /**
     * 绘制图表
     *
     * @param canvas 画布
     */
    private void drawPath(Canvas canvas)
    {
        if(dataSet == null){
            return;
        }
        // Shaded areas are always drawn whole, even during the reveal.
        for (int i = 0; i < shadePaths.size(); i++)
        {
            canvas.drawPath(shadePaths.get(i),shadePaint);
        }
        if(drawSugment == 1){
            pathPaint.setColor(dataSet.lineColor);
            for (int i = 0; i < paths.size(); i++)
            {
                canvas.drawPath(paths.get(i),pathPaint);
            }
        }else {
            pathPaint.setColor(dataSet.lineColor);
            Path path = new Path();
            float pathLength = 0;
            for (int i = 0; i < paths.size(); i++)
            {
                pathLength += new PathMeasure(paths.get(i), false).getLength();
                path.addPath(paths.get(i));
            }
            // Budget example: runs of 100 and 50 px with drawSugment 0.8 give a budget of 120. The
            // first run is drawn whole, the second only its first 20 px, then the loop stops. With
            // 0.6, only the first 90 px of the first run are drawn.
            pathLength *= drawSugment;
            float simpleLength = 0;
            for (int i = 0; i < paths.size(); i++)
            {
                PathMeasure pathMeasure = new PathMeasure(paths.get(i), false);
                darwPath.reset();
                // Draws the whole run if it fits in the remaining budget; otherwise only the
                // remaining budget, measured from the run's start.
                pathMeasure.getSegment(0, (pathMeasure.getLength() + simpleLength) < pathLength ? pathMeasure.getLength()  : pathLength - simpleLength, darwPath, true);
                canvas.drawPath(darwPath,pathPaint);
                simpleLength += pathMeasure.getLength();
                if (simpleLength > pathLength)
                {
                    break;
                }
            }
        }
    }

    /**
     * 绘制顶部标题以及平均值文字
     *
     * @param canvas 画布
     */
    private void drawTopText(Canvas canvas)
    {
        // Shown only after the worker thread has built the Y labels.
        if (scaleTextList.size() > 0)
        {
            float x = leftOffset;
            // Half of topOffset (integer division), putting the baseline midway through the top
            // margin.
            float y = topOffset / 2;
            canvas.drawText(LibAppHelper.getString(R.string.com_gen_text280),x,y,textPaint);
            x += textPaint.measureText(LibAppHelper.getString(R.string.com_gen_text280)) + dp5;
            // The average is drawn larger, bold and in colorWhite. Size, colour and bold are then
            // reset for the right title and for later draws.
            textPaint.setColor(colorWhite);
            textPaint.setTextSize(lightWhiteTextSize);
            textPaint.setFakeBoldText(true);
            String text;
            IYAxisTextFormatter avgformater = dataSet.avgformater;
            if(avgformater == null){
                text = "" + (int)dataSet.mid;
            }else {
                text = avgformater.format(dataSet.mid);
            }
            canvas.drawText(text,x,y,textPaint);
            x += textPaint.measureText(text) + dp5;
            textPaint.setTextSize(topTextSize);
            textPaint.setColor(srcYAxisLineColor);
            textPaint.setFakeBoldText(false);
            canvas.drawText(dataSet.rightTitle,x,y,textPaint);
        }
    }

    /**
     * 画X轴坐标系
     *
     * @param canvas 画布
     */
    private void drawXAxis(Canvas canvas, int measuredWidth)
    {
        // Needs exactly two times in seconds: xAxisList.get(0) becomes startTime and get(1)
        // becomes endTime.
        if (dataSet.xAxisList == null || dataSet.xAxisList.size() != 2)
        {
            return;
        }
        // Pixels per second of sportDuration despite the name. Example: 915 px of width for 3000 s
        // gives 0.305, placing 1500 s at startX + 457.5.
        float timePerPx = (measuredWidth - rightOffset - startX) / (dataSet.sportDuration * 1.0f);
        scalePaint.setColor(ResourceUtil.getColorFromAttr(getContext(),R.attr.ezon_text_gray));
        scalePaint.setAlpha(scaleAlaph);
        canvas.drawLine(startX, bottomLineY, measuredWidth - rightOffset, bottomLineY, scalePaint);
        // The second argument is true for times under one hour (3600 s).
        String startTime = DateUtils.convertTime(dataSet.xAxisList.get(0), dataSet.xAxisList.get(0) < 3600);
        String endTime = DateUtils.convertTime(dataSet.xAxisList.get(1), dataSet.xAxisList.get(1) < 3600);
        // The start label is centred on its time's x but never runs past the right edge; the end
        // label is centred likewise but never starts left of startX.
        float startLeft = Math.min(startX + dataSet.xAxisList.get(0) * timePerPx 
                - textPaint.measureText(startTime) / 2, measuredWidth - rightOffset - textPaint.measureText(startTime));
        float endLeft = Math.max(startX + dataSet.xAxisList.get(1) * timePerPx 
                - textPaint.measureText(endTime) / 2, startX);
        //判断左右是否重叠
        if ((endLeft + textPaint.measureText(endTime)) > startLeft)
        {
            //判断消失在左右那边比较好
            if (startLeft <= measuredWidth - rightOffset - textPaint.measureText(startTime))
            {
                // When the end label would reach past startLeft, endLeft is recomputed as
                // startLeft minus xAxisOffset and the start label's width.
                endLeft = startLeft - xAxisOffset - textPaint.measureText(startTime);
            } else
            {
                // Otherwise the start label is pushed right of the end label, with xAxisOffset as
                // the gap.
                startLeft = endLeft + textPaint.measureText(endTime) + xAxisOffset;
            }
        }
        // Both labels sit one font height plus dp5 below the baseline.
        canvas.drawText(startTime, startLeft, bottomLineY + TypeFaceUtils.getFontHeight(textPaint) + dp5, textPaint);
        canvas.drawText(endTime, endLeft, bottomLineY + TypeFaceUtils.getFontHeight(textPaint) + dp5, textPaint);
    }

    /**
     * 画Y轴坐标系
     *
     * @param canvas 画布
     */
    private void drawYAxis(Canvas canvas, int measuredWidth,DataSet dataSet)
    {
        if(scaleTextList.size() <= 0 || dataSet == null){
            return;
        }
        scalePaint.setColor(ResourceUtil.getColorFromAttr(getContext(),R.attr.ezon_text_gray));
        int measuredHeight = getMeasuredHeight();
        int y = measuredHeight - bottomOffset;
        float textPadding = TypeFaceUtils.getFontHeight(scalePaint) / 3;
        if (scaleTextList.size() > 0)
        {
            List<PointF> scaleDrawList = new ArrayList<>();
            // Vertical axis at startX, from the top of the plot area to the baseline.
            canvas.drawLine(startX, topOffset, startX, y, scalePaint);
            for (int i = 0; i < scaleTextList.size(); i++)
            {
                float w = leftOffset;
                float h = scaleTextList.get(i).y;
                // Inserting at index 0 reverses the list, and the read index below reverses it
                // again, so each label is drawn at its own y.
                scaleDrawList.add(0, new PointF(w, h));
            }
            for (int i = 0; i < scaleDrawList.size(); i++)
            {
                // Labels are drawn at x = leftOffset with textPaint, shifted down by a third of a
                // font height so the text sits near the centre of its tick.
                canvas.drawText(scaleTextList.get(scaleTextList.size() - 1 - i).text, scaleDrawList.get(i).x,
                        scaleDrawList.get(i).y + textPadding, textPaint);
            }
        }
    }

    private float getValueMax(){
        // The upper bound is the larger of the data max and the first rangeList entry; getValueMin
        // pairs the data min with the last entry. rangeList must hold at least one entry.
        return Math.max(dataSet.max,dataSet.rangeList.get(0));
    }

    private float getValueMin(){
        return Math.min(dataSet.min,dataSet.rangeList.get(dataSet.rangeList.size() - 1));
    }

    private String formatTime(float time) {
        int hour = (int)(time/3600f);
        int minute = (int)(time/60f)%60;
        int second = (int) (time%60f);
        StringBuilder builder = new StringBuilder();
        if(hour < 10){
            builder.append("0");
        }
        builder.append(hour);
        builder.append(":");
        if(minute < 10){
            builder.append("0");
        }
        builder.append(minute);
        builder.append(":");
        if(second < 10){
            builder.append("0");
        }

        builder.append(second);
        return builder.toString();
    }

    private void init(AttributeSet attrs)
    {
        avgLineColor = Color.WHITE;
        srcYAxisLineColor = ResourceUtil.getColorFromAttr(getContext(),R.attr.ezon_text_gray);
        scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scalePaint.setColor(srcYAxisLineColor);
        scalePaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp14));
        scalePaint.setStrokeWidth(1);
        pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);// 曲线Paint
        pathPaint.setColor(Color.WHITE);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(lineWidth);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(srcYAxisLineColor);
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp14));
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(Color.WHITE);
        bgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        shadePaint.setStrokeWidth(1);
        topTextSize = getResources().getDimensionPixelSize(R.dimen.dp14);
        lightWhiteTextSize = getResources().getDimensionPixelSize(R.dimen.dp16);
        dp5 = getResources().getDimensionPixelOffset(R.dimen.dp5);
        // The label column is as wide as this sample text at the default 14dp size. A text-size
        // attribute applied later does not change it; setLeftRightTextWidth can.
        leftTextWidth = (int) scalePaint.measureText("00'00\"");
        leftOffset = getResources().getDimensionPixelOffset(R.dimen.dp15);
        rightOffset = getResources().getDimensionPixelOffset(R.dimen.dp15);
        topTextY = TypeFaceUtils.getFontHeight(textPaint);
        topOffset = getResources().getDimensionPixelOffset(R.dimen.dp30);
        bottomOffset = getResources().getDimensionPixelOffset(R.dimen.dp30);
        this.colorWhite = getResources().getColor(R.color.red_hr);
        this.setDrawingCacheQuality(DRAWING_CACHE_QUALITY_LOW);
        this.setLayerType(View.LAYER_TYPE_HARDWARE,null);
        // Every attribute left at 0 keeps its default, so a colour attribute of 0 (fully
        // transparent) cannot be chosen.
        if (attrs != null)
        {
            TypedArray tpyedArray = getContext().obtainStyledAttributes(attrs, R.styleable.NewMultiLineChartView);
            int lineSize = tpyedArray.getDimensionPixelSize(
                    R.styleable.NewMultiLineChartView_nmc_line_size, 0);
            if (lineSize != 0)
            {
                lineWidth = lineSize;
            }
            int top = tpyedArray.getDimensionPixelSize(
                    R.styleable.NewMultiLineChartView_nmc_top_offset, 0);
            if (top != 0)
            {
                topOffset = top;
            }
            int bottom = tpyedArray.getDimensionPixelSize(
                    R.styleable.NewMultiLineChartView_nmc_bottom_offset, 0);
            if (bottom != 0)
            {
                bottomOffset = bottom;
            }
            int leftOrRight = tpyedArray.getDimensionPixelSize(
                    R.styleable.NewMultiLineChartView_nmc_left_right_offset, 0);
            if (leftOrRight != 0)
            {
                // One attribute sets both side margins.
                rightOffset = leftOrRight;
                leftOffset = leftOrRight;
            }
            int textSize = tpyedArray.getDimensionPixelSize(
                    R.styleable.NewMultiLineChartView_nmc_text_size, 0);
            if (textSize != 0)
            {
                scalePaint.setTextSize(textSize);
            }
            int bgcolor = tpyedArray.getColor(
                    R.styleable.NewMultiLineChartView_nmc_bg_color, 0);
            if (bgcolor != 0)
            {
                // Goes through the overridden setBackgroundColor, which also recolours bgPaint so
                // the margin covers match the background.
                this.setBackgroundColor(bgcolor);
            }

            int avgLinecolor = tpyedArray.getColor(
                    R.styleable.NewMultiLineChartView_nmc_avg_line_color, 0);
            if (avgLinecolor != 0)
            {
                avgLineColor = avgLinecolor;
            }
            tpyedArray.recycle();
        }
        // Created without a Looper argument, so messages run on the thread that constructs the
        // view. MSG_START_DRAW sets isCanDraw before starting the worker, so a finished build then
        // shows the full line.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what)
                {
                    case MSG_START_DRAW:
                        isCanDraw = true;
                        startDrawThread();
                        break;
                    case MSG_STOP_DRAW:
                        cancelAnimation();
                        break;
                }
            }
        };
    }

    /**
     * init width params
     */
    private void initDrawWidth()
    {
        // The shade fill is the line colour at alpha 50 of 255.
        shadePaint.setColor(dataSet.lineColor);
        shadePaint.setAlpha(50);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        bottomLineY = getMeasuredHeight() - bottomOffset;
        // Example: a 1080 x 600 view with 45 px side margins, a 120 px label column and 90 px top
        // and bottom margins gives startX 165, drawWidth 870, drawHeight 420 and bottomLineY 510.
        startX = leftOffset + leftTextWidth;
        drawWidth = measuredWidth - leftOffset - rightOffset - leftTextWidth;
        drawHeight = measuredHeight - topOffset - bottomOffset;
    }

    private void readyCaled(){
        // Without a size nothing is queued and isCaled stays false, so the next onLayout tries
        // again.
        if(getMeasuredWidth() <= 0 || getMeasuredHeight() <= 0){
            return;
        }
        isCaled = true;
        // The build starts 100 ms later through the Handler.
        mHandler.sendEmptyMessageDelayed(MSG_START_DRAW,100);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        int measuredWidth = getMeasuredWidth();
        if (measuredWidth == 0)
        {
            return;
        }
        // Recomputed every frame, while the paths keep the coordinates from their last build.
        bottomLineY = getMeasuredHeight() - bottomOffset;
        startX = leftOffset + leftTextWidth;
        // Curves, covers and the average line appear only once isAnimed is set. The labels below
        // are drawn after the covers so they stay on top.
        if(isAnimed){
            //画曲线的动画
            drawPath(canvas);
            drawCoverBg(canvas);
            // The average line is drawn only when mid lies strictly between the last and first
            // rangeList entries.
            if(dataSet.mid > dataSet.rangeList.get(dataSet.rangeList.size() -1) && dataSet.mid < dataSet.rangeList.get(0)){
                drawAvgLine(canvas, measuredWidth);
            }
            if(dataSet == null || dataSet == null || (!dataSet.drawAxis)){
                return;
            }
        }else if (dataSet == null || (!dataSet.drawAxis)){
            return;
        }
        drawTopText(canvas);
        drawYAxis(canvas, measuredWidth,dataSet);
        drawXAxis(canvas, measuredWidth);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Picks up data that was set before the view had a size.
        if(dataSet != null && getMeasuredHeight() > 0 && !isCaled){
            readyCaled();
        }
    }

    public void resetXScaleDraw(){
        // Back to no zoom, then a redraw.
        setXScaleNotDraw(1.0f);
        postInvalidate();
    }

    @Override
    public void setBackgroundColor(int color)
    {
        // Keeps bgPaint, used for the margin covers, in the background colour.
        if (bgPaint != null)
        {
            bgPaint.setColor(color);
        }
        super.setBackgroundColor(color);
    }

    public void setCanvasMove(float move)
    {
        setCanvasMoveNotDraw(move);
        postInvalidate();
    }

    public void setCanvasMoveNotDraw(float canvasMove){
        // Takes effect at the next setXScaleNotDraw, which passes it to each attachToPath.
        this.canvasMove = canvasMove;
    }

    /**
     * 当当前曲线数据过于密集,通过间隔数来降低曲线数据,节省数据量
     *
     * @param curveRenderInterval 数据间隔
     */
    public void setCurveRenderInterval(int curveRenderInterval)
    {
        // Read at the next build; values below 1 act as 1.
        this.curveRenderInterval = curveRenderInterval;
    }

    /**
     * 设置数据源
     *
     * @param dataSet data
     */
    public void setDataSet(DataSet dataSet)
    {
        // Clearing isCanDraw stops fraction updates from redrawing until the new build's start
        // message arrives. The old paths stay until that build replaces them.
        isCanDraw = false;
        this.dataSet = dataSet;
        isCaled = false;
        readyCaled();
    }

    public void setLeftRightTextWidth(int w)
    {
        // onDraw picks up the new startX on its next frame, but the paths keep the old offset
        // until the next build.
        leftTextWidth = w;
    }

    public void setMultiLineChartTouchView(MultiLineChartTouchView touchXScaleView)
    {
        // Receives the maximum zoom during buildPath, so it must be set before data is built to
        // receive a value.
        multiLineChartTouchView = touchXScaleView;
    }

    public void setObjectAnimatorDrawSugment(float drawSugment)
    {
        // Found by name by the ObjectAnimator in startAnim through the property
        // "ObjectAnimatorDrawSugment"; postInvalidate also works from the worker thread.
        this.drawSugment = drawSugment;
        if(isCanDraw){
            postInvalidate();
        }
    }

    public void setXScale(float xScale)
    {
        setXScaleNotDraw(xScale);
        postInvalidate();
    }

    /**
     * Rebuilds the paths, and the shade under them, from the stored commands with the new zoom.
     * canvasOffset only affects the visibility flag returned by attachToPath.
     */
    public synchronized void setXScaleNotDraw(float xScale){
        this.xScale = xScale;
        // Example: startX 165 and xScale 2 give 165.
        canvasOffset = startX * (xScale - 1);
        for (int i = 0; i < pointSturctList.size(); i++)
        {
            List<PointSturct> pointSturctList =this.pointSturctList.get(i);
            // Cleared for each inner list; buildPath records exactly one inner list per build, so
            // all runs come from it.
            paths.clear();
            Path path = new Path();
            for (int j = 0; j < pointSturctList.size(); j++)
            {
                PointSturct pointSturct =pointSturctList.get(j);
                // A MOVETO starts a new path once the current one has length, matching the run
                // splits made in buildPath.
                if(pointSturct.isMoveTo() && new PathMeasure(path,false).getLength() > 0){
                    paths.add(new Path(path));
                    path.reset();
                }
                pointSturct.attachToPath(path,xScale,canvasOffset,canvasMove);
            }
            paths.add(new Path(path));
        }
        // The shading is rebuilt from the rescaled paths so it follows the zoom.
        buildShadePaths();
    }

    public void startAnim()
    {
        // Only works after the start message has been handled for the current data.
        if(!isCanDraw){
            return;
        }
        isAnimed = true;
        cancelAnimation();
        // Animates the fraction from 0 to 1 over one second, redrawing each frame with a longer
        // prefix of the line.
        animator = ObjectAnimator.ofFloat(this, "ObjectAnimatorDrawSugment", 0f, 1f);
        animator.setDuration(1000);
        animator.start();
    }

    /**
     * Runs on a worker thread and writes fields that onDraw reads; the scale list, average y and
     * paths are replaced under the view's lock, which onDraw also holds.
     */
    private void startDrawThread(){
        new Thread(){
            @Override
            public void run() {
                // Holds the view's lock while building, as onDraw and setXScaleNotDraw do, so neither
                // sees half-built lists and a second build waits for the first.
                synchronized (NewMultiLineChartView.this) {
                    EZLog.d("ChartView NewMultiLineChartView startDrawThread ");
                    long startTime = System.currentTimeMillis();
                    scaleTextList.clear();
                    initDrawWidth();
                    if (dataSet == null) {
                        return;
                    }
                    DataSet dataSet = NewMultiLineChartView.this.dataSet;
                    // 图表绘制值最大最小值
                    float drawMax = getValueMax();
                    float drawMin = getValueMin();
                    // 差值
                    float valueDiff = drawMax - drawMin;
                    // y轴放大系数
                    float yUnit = drawHeight / valueDiff;
                    IYAxisTextFormatter formater = dataSet.formater;
                    if (dataSet.isDrawMaxMin){
                        // Optional top label at topOffset. It formats dataSet.max when a formatter
                        // exists, but shows getValueMax() without one.
                        scaleTextList.add(new NewMultiLineChartView.ScaleStruct(topOffset, formater == null?String.valueOf(getValueMax()):formater.format(dataSet.max)));
                    }
                    if (dataSet.rangeList != null)
                    {
                        for (int i = 0; i < dataSet.rangeList.size(); i++)
                        {
                            float value = dataSet.rangeList.get(i);
                            // Each rangeList value gets a label at its own y through getY.
                            float y = getY(value, getValueMin(), yUnit);
                            scaleTextList.add(new NewMultiLineChartView.ScaleStruct(y, formater == null? String.valueOf(value):formater.format(value)));
                        }
                    }
                    avgY = getY(dataSet.mid, getValueMin(), yUnit);
                    if (dataSet.isDrawMaxMin){
                        // Optional bottom label at topOffset + drawHeight, which is bottomLineY,
                        // showing getValueMin().
                        scaleTextList.add(new NewMultiLineChartView.ScaleStruct(topOffset + drawHeight, formater == null? String.valueOf(getValueMin()):formater.format(getValueMin())));
                    }
                    buildPath();
                    EZLog.d("ChartView NewMultiLineChartView buildPath after isCanDraw : " + isCanDraw);
                    // isCanDraw was set by the handler before this thread started, unless
                    // setDataSet cleared it meanwhile. When set, the full line is shown at once
                    // with no reveal.
                    if(isCanDraw){
                        isAnimed = true;
                        setObjectAnimatorDrawSugment(1);
                    }
                    EZLog.d("NewMultiLineChartView",
                            "use time :" + (System.currentTimeMillis() - startTime));
                }
            }
        }.start();
    }

    private class PointSturct{
        /**
         * One recorded path command; x and the control x values are stored without zoom.
         */
        float x, y, ctrlx1, ctrly1, ctrlx2, ctrly2;
        static final int LINETO = 0;
        static final int MOVETO = 1;
        static final int CUBICTO = 2;
        /**
         * Defaults to LINETO until moveTo, lineTo or cubicTo sets it.
         */
        int type = LINETO;
        /**
         * Appends the command with every x multiplied by xScale and y unchanged. It returns
         * whether the end x, shifted by canvasMove - canvasOffset, lies outside 0..width. For
         * example, x 500 at xScale 2 with offset 165 and move 0 gives 835, inside a 1080 px view.
         */
        public boolean attachToPath(Path path,float xScale,float canvasOffset,float canvasMove){
            switch (type){
                case MOVETO:
                    path.moveTo(x * xScale, y);
                    break;
                case LINETO:
                    path.lineTo(x * xScale, y);
                    break;
                case CUBICTO:
                    path.cubicTo(ctrlx1 * xScale,
                            ctrly1,
                            ctrlx2 * xScale,
                            ctrly2,
                            x * xScale,
                            y);
                    break;
            }
            return x * xScale + canvasMove - canvasOffset < 0 || x * xScale + canvasMove - canvasOffset > getMeasuredWidth();
        }

        public PointSturct lineTo(float x,float y){
            type = LINETO;
            this.x = x;
            this.y = y;
            return this;
        }

        public PointSturct moveTo(float x,float y){
            type = MOVETO;
            this.x = x;
            this.y = y;
            return this;
        }

        public PointSturct cubicTo(float ctrlx1, float ctrly1, float ctrlx2, float ctrly2, float x, float y){
            type = CUBICTO;
            this.x = x;
            this.y = y;
            this.ctrlx1 = ctrlx1;
            this.ctrly1 = ctrly1;
            this.ctrlx2 = ctrlx2;
            this.ctrly2 = ctrly2;
            return this;
        }

        public boolean isMoveTo() {
            return type == MOVETO;
        }
    }

    /**
     * y轴刻度
     *
     */
    private class ScaleStruct
    {
        /**
         * View-pixel y at which the label is drawn, and the label text.
         */
        float y;
        String text;

        public ScaleStruct(float y, String text)
        {
            this.y = y;
            this.text = text;
        }
    }

}
