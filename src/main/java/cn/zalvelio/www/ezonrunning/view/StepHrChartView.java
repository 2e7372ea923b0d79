package cn.zalvelio.www.ezonrunning.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.view.dataset.DefaultFormatter;
import cn.zalvelio.www.ezonrunning.view.dataset.IYAxisTextFormatter;
import cn.zalvelio.www.ezonrunning.view.dataset.StepHrChartDataEntity;
import cn.zalvelio.www.ezonrunning.view.dataset.StepHrChartDataSet;

import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.ResourceUtil;
import com.cyrorio.lib.base.utils.TypeFaceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 用于画步数/心率图表
 */
public class StepHrChartView extends View {
    /**
     * Fill paint shared by bars and dots; its stroke width is reset to three quarters of a column
     * width for bars and to 0 for dots before each use.
     */
    private Paint stepChartPaint;

    private Paint bgLinePaint;
    private Paint textFloatPaint;
    private Paint targetTextPaint;
    private Paint targetLinePaint;
    /**
     * Starts at dp40 but renderChart recomputes it on every draw, from label widths or from
     * rightOffset.
     */
    private int leftOffset;
    private int rightOffset;
    private int bottomOffset;
    private int topOffset;
    private int textPadding;
    private int pointRadius;
    /**
     * Upper bound for the dot radius; pointRadius drops below it when columns are too narrow.
     */
    private int defualtPointRadius;
    private int pointStroke;
    private int lineStrokeWidth;
    private int kmTextSize;
    private int yAxisSize;

    private int textColor;

    private int floatTextColor;
    private int lineColor;

    private int pathColor;
    private int bgChartColor;

    private int chartFillColor;
    private int highLightPointColor;
    private int redPointColor;
    private int defaultPointColor;
    /**
     * Lower bound for the left margin returned by getMaxWidth.
     */
    private int dp40;


    /**
     * When false, only the bottom grid line is drawn, with short tick marks and a vertical axis
     * line in place of full-width grid lines.
     */
    private boolean needYAxisLine = true;
    /**
     * Together with drawDefaultBg, decides whether the placeholder chart is drawn while no data
     * set is present; both data setters set it back to true.
     */
    private boolean initDrawData = true;

    /**
     * Animation fraction from 0 to 1 that scales each value's height in initPointList, so at 0
     * every point sits on the baseline.
     */
    private float progress;
    /**
     * Enables drawXAxisPoint, which draws baseline dots, and pushes x-axis labels down by half a
     * padding.
     */
    private boolean xAxisPointData = false;

    private boolean drawBgChart = false;
    /**
     * Scratch list refilled by drawXAxisPoint with the largest value in each column across all
     * data sets.
     */
    private List<Float> valueList = new ArrayList<>();
    private String yUnitText = "";
    private String xUnitText = "";
    private List<String> yAxisList = new ArrayList<>();
    /**
     * Pixel points per data set; a set with a fillEntityList takes two consecutive slots, its
     * value points and then its fill points, so a set's slot is found with pointListIndex and not
     * by its own index.
     */
    private List<List<PointF>> pointListList = new ArrayList<>();
    private Path linePath = new Path();
    private Path targetPath = new Path();

    /**
     * Floating label queued by drawChartText and drawn later by drawSelectText once overlaps
     * between labels have been resolved.
     */
    private class TextPoint{
        String text;
        String xAxisText;
        float x;
        float y;
        int color;
        int xAxisColor;
        boolean drawXAxisValue;
        public TextPoint(String text,String xAxisText,float x, float y,int color,int xAxisColor,boolean drawXAxisValue) {
            this.text = text;
            this.xAxisText = xAxisText;
            this.x = x;
            this.y = y;
            this.color = color;
            this.xAxisColor = xAxisColor;
            this.drawXAxisValue = drawXAxisValue;
        }
    }
    private List<TextPoint> textPoint = new ArrayList<>();

    private List<StepHrChartDataSet> stepHrChartDataSets = new ArrayList<>();
    /**
     * Data sets that were shown before the last setter call, copied there before the current list
     * is replaced; getOldValuePercent reads them.
     */
    private List<StepHrChartDataSet> oldStepHrChartDataSets = new ArrayList<>();
    /**
     * Labels for the DEFAULT_LINE placeholder rows, bottom row first; defaultHRYAxis is used
     * instead when not in step mode.
     */
    private String defaultYAxis[] = new String[]{"0", "2.5K", "5K"};
    private String defaultHRYAxis[] = new String[]{"20", "120", "220"};
    //步数图表
    private boolean isStepChart = true;
    private boolean drawHrPoint = true;
    private boolean drawDefaultBg = false;
    private boolean isDrawYAxis = true;
    private boolean markXAxisData = true;

    private ObjectAnimator animator;
    /**
     * Column the user touched or that was set from outside; -1 means none, and then each entity's
     * isSelect flag decides what is highlighted.
     */
    private int touchIndex = -1;
    private Paint pathChartPaint;
    private Paint pointStrokePaint;
    private int hrPointColor;
    /**
     * Pixels per unit of value, chart height divided by the value range of the data set being
     * drawn.
     */
    private float drawHeightOffset;
    /**
     * Width of one column in pixels, capped by the data set's maxChartWidth when that is nonzero.
     */
    private float drawWidthOffset;
    /**
     * Horizontal shift that centres the columns when they take up less than the full chart width.
     */
    private float offsetMove;
    /**
     * True between the animator's start and end callbacks; renderChart skips value labels while it
     * is set.
     */
    private boolean isAnimationing = false;
    /**
     * False after new data or readyAnim, in which case drawDataSet draws only axes; animData sets
     * it to true.
     */
    private boolean isAnimed = false;
    /**
     * System touch slop in pixels, the distance a finger must travel before a drag counts as
     * horizontal or vertical.
     */
    private float slop;
    /**
     * Time of the last ACTION_DOWN; an up within 500 ms of it counts as a click.
     */
    private long downTime;
    /**
     * Runs touch-to-index work on the main looper; what 0 marks down and move events, what 1 marks
     * up and cancel.
     */
    private Handler mHandler;
    private OnTouchChartListener mListener;
    /**
     * Distances moved along each axis since the gesture began, summed from the deltas between
     * consecutive events.
     */
    private float scrollX;
    private float scrollY;
    private MotionEvent lastEvent;
    /**
     * Number of horizontal rows in the placeholder chart; the default label arrays hold this many
     * entries.
     */
    private final int DEFAULT_LINE = 3;
    /**
     * When false, onTouchEvent hands every event to the View superclass and the chart does no
     * touch handling.
     */
    private boolean canTouch = false;
    /**
     * When true, only a touch that starts in the band along the bottom of the view is taken over
     * by the chart.
     */
    private boolean onlyXAxisTouch = false;
    /**
     * Allows a horizontal drag to stop the parent from intercepting the gesture.
     */
    private boolean canInterceptTouch = true;
    /**
     * Drag direction for the current gesture: 0 undecided, 1 horizontal, 2 vertical; it is decided
     * once per gesture.
     */
    private int readyItercept = 0;
    /**
     * Whether the current gesture belongs to this view; while true, onTouchEvent returns true.
     */
    private boolean userEvent = false;
    /**
     * Number of points in the last point list built, used by the touch handler to reject indices
     * past the final column.
     */
    private int maxPointSize;


    public StepHrChartView(Context context) {
        super(context);
        init(null);
    }

    public StepHrChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public StepHrChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Reads sizes and theme colours first, then lets XML attributes override the colours; paints
     * that use an overridden colour are updated right after it is read.
     */
    private void init(AttributeSet attrs) {
        // Cast from int so it can be compared directly with the summed float distances.
        slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        stepChartPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        stepChartPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        pointStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointStrokePaint.setStyle(Paint.Style.STROKE);

        pathChartPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pathChartPaint.setStyle(Paint.Style.STROKE);

        targetLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        targetLinePaint.setStyle(Paint.Style.STROKE);
        targetLinePaint.setColor(getResources().getColor(R.color.red_hr));
        // Dashed pattern of 5 px on and 5 px off for the target line.
        targetLinePaint.setPathEffect(new DashPathEffect(new float[]{5,5,5,5}, 5));
        targetLinePaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp14));

        targetTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        targetTextPaint.setColor(getResources().getColor(R.color.red_hr));
        targetTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp14));

        textColor = ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_text_gray);
        floatTextColor = ResourceUtil.getColorFromAttr(getContext(), R.attr.sport_color_run);
        lineColor = ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_bg_system_gray);

        pathColor = ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_bg_system_gray);
        bgChartColor = ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_text_gray);
        chartFillColor = ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_text_gray);
        highLightPointColor = ResourceUtil.getColorFromAttr(getContext(), R.attr.sport_color_run);
        redPointColor = getResources().getColor(R.color.red_hr);
        defaultPointColor = ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_main_bg_color);
        kmTextSize = getResources().getDimensionPixelSize(R.dimen.dp10);
        yAxisSize = getResources().getDimensionPixelSize(R.dimen.dp14);
        bgLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        bgLinePaint.setColor(textColor);
        bgLinePaint.setTextSize(yAxisSize);
        textFloatPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textFloatPaint.setStyle(Paint.Style.FILL);
        textFloatPaint.setColor(floatTextColor);
        textFloatPaint.setTextSize(yAxisSize);
        dp40 = getResources().getDimensionPixelSize(R.dimen.dp40);
        // Provisional value; renderChart replaces it before the first real layout of points.
        leftOffset = getResources().getDimensionPixelSize(R.dimen.dp40);
        rightOffset = getResources().getDimensionPixelSize(R.dimen.dp18);
        bottomOffset = getResources().getDimensionPixelSize(R.dimen.dp30);
        topOffset = getResources().getDimensionPixelSize(R.dimen.dp20);
        textPadding = getResources().getDimensionPixelSize(R.dimen.dp5);
        pointRadius = getResources().getDimensionPixelSize(R.dimen.dp5);
        defualtPointRadius = getResources().getDimensionPixelSize(R.dimen.dp5);
        pointStroke = getResources().getDimensionPixelSize(R.dimen.dp2);
        lineStrokeWidth = getResources().getDimensionPixelSize(R.dimen.dphalf);
        pathChartPaint.setStrokeWidth(pointStroke);
        stepChartPaint.setStrokeWidth(0);
        hrPointColor = getResources().getColor(R.color.bg_white);
        pointStrokePaint.setStrokeWidth(pointStroke);
        // The colours are also applied to the paints here, because those paints were configured
        // before the attribute values were known.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.StepHrChartView);
            textColor = typedArray.getColor(R.styleable.StepHrChartView_scv_text_color, textColor);
            bgLinePaint.setColor(textColor);
            lineColor = typedArray.getColor(R.styleable.StepHrChartView_scv_axis_line_color, lineColor);
            highLightPointColor = typedArray.getColor(R.styleable.StepHrChartView_scv_high_light_chart_color, ResourceUtil.getColorFromAttr(getContext(), R.attr.sport_color_run));
            pathColor = typedArray.getColor(R.styleable.StepHrChartView_scv_line_color, pathColor);
            pathChartPaint.setColor(pathColor);
            chartFillColor = typedArray.getColor(R.styleable.StepHrChartView_scv_fill_color, chartFillColor);
            bgChartColor = typedArray.getColor(R.styleable.StepHrChartView_scv_chart_bg_color, bgChartColor);
            hrPointColor = typedArray.getColor(R.styleable.StepHrChartView_scv_hr_point_color, hrPointColor);
            pointStrokePaint.setColor(hrPointColor);
            typedArray.recycle();
        }

        // Converts the x of a posted event into a column index and reports it; on up or cancel it
        // may also report a click.
        mHandler = new Handler(getContext().getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                MotionEvent event = (MotionEvent) msg.obj;
                // Example: x 200, leftOffset 60, offsetMove 10 and a column width of 26 give (200
                // - 60 - 10) / 26 = 5, the sixth column.
                int x = (int) ((event.getX() - leftOffset - offsetMove) / drawWidthOffset );
                // The event is a copy made with MotionEvent.obtain in onTouchEvent, so it is
                // recycled here once its x has been read.
                event.recycle();
                // Touches left of the first column or right of the last one change nothing and
                // send no callback.
                if (x<0||x>=maxPointSize){
                    return;
                }
                touchIndex = x;
                postInvalidate();
                if (mListener != null){
                    mListener.onTouchChart(StepHrChartView.this,touchIndex);
                }
                // A click needs an up or cancel message and less than 500 ms since ACTION_DOWN;
                // onTouchChart has already been sent for the same index.
                if (msg.what == 1 &&
                        (System.currentTimeMillis()-downTime)<500 &&
                        mListener != null){
                    mListener.onClickChart(StepHrChartView.this,touchIndex);
                }
            }
        };
    }

    /**
     * Text for an entity's value, from the data set's dataFormatter when there is one, otherwise
     * the raw float as a string.
     */
    private String checkIfNeedFormat(StepHrChartDataSet stepHrChartDataSet,StepHrChartDataEntity dataEntity){
        if (stepHrChartDataSet.dataFormatter != null){
            return ""+stepHrChartDataSet.dataFormatter.format(dataEntity.value);
        }
        return ""+dataEntity.value;
    }

    /**
     * Maps a data set index to its slot in pointListList by adding one for each earlier set that
     * has a fillEntityList. Example: with sets [A with fill, B], index 1 maps to slot 2, because A
     * takes slots 0 and 1.
     */
    private int pointListIndex(int index) {
        int listIndex = index;
        for (int i = 0; i < index; i++) {
            if (stepHrChartDataSets.get(i).fillEntityList != null)
                listIndex++;
        }
        return listIndex;
    }

    /**
     * Draws a dashed horizontal line at the target value across the chart, with its formatted
     * value left of the axis in the target colour; the line does not follow the animation
     * progress.
     */
    private void darwTarget(StepHrChartDataSet stepHrChartDataSet,float drawMaxValue, Canvas canvas,int target) {
        IYAxisTextFormatter iyAxisTextFormatter = stepHrChartDataSet.format;
        if (iyAxisTextFormatter == null){
            iyAxisTextFormatter = new DefaultFormatter();
        }
        targetPath.reset();
        // Height is measured down from the top value. Example: topOffset 20, drawHeightOffset
        // 0.02, drawMaxValue 10000 and target 8000 give 20 + 0.02 * 2000 = 60.
        int height = (int) (topOffset + drawHeightOffset * (drawMaxValue - target));
        targetPath.moveTo(leftOffset, height);
        targetPath.lineTo(getMeasuredWidth() - rightOffset, height);
        canvas.drawPath(targetPath,targetLinePaint);
        String valueText = iyAxisTextFormatter.format((float) target);
        // The text sits two paddings left of the axis, and a third of the font height is added to
        // the baseline so the text is roughly centred on the line.
        canvas.drawText(valueText, leftOffset - bgLinePaint.measureText(valueText) - textPadding * 2, height + TypeFaceUtils.getFontHeight(bgLinePaint) / 3, targetTextPaint);
    }

    /**
     * In step mode, draws a bar over the full chart height behind each column of the first point
     * list, in the background colour.
     */
    private void drawBgChart(Canvas canvas){
        if (isStepChart && pointListList.size() > 0){
            List<PointF> pointFS = pointListList.get(0);
            for (int i = 0; i < pointFS.size(); i++) {
                stepChartPaint.setStrokeWidth(drawWidthOffset*3/4);
                stepChartPaint.setColor(bgChartColor);
                canvas.drawLine(pointFS.get(i).x,topOffset,pointFS.get(i).x,getMeasuredHeight()-bottomOffset,stepChartPaint);
            }
        }
    }

    /**
     * Draws one data set: bars in step mode; otherwise rectangles when there is a fillEntityList,
     * or else a polyline with dots.
     */
    private void drawChart(StepHrChartDataSet stepHrChartDataSet,int index,Canvas canvas) {
        List<StepHrChartDataEntity> stepHrChartDataEntities = stepHrChartDataSet.dataEntityList;
        List<PointF> pointFS = pointListList.get(pointListIndex(index));

        if (isStepChart) {
            // Bars are three quarters of a column wide and centred on point.x, which leaves a
            // quarter-column gap between neighbours.
            stepChartPaint.setStrokeWidth(drawWidthOffset*3/4);
            for (int i = 0; i < pointFS.size(); i++) {
                PointF point = pointFS.get(i);
                StepHrChartDataEntity stepHrChartDataEntity = stepHrChartDataEntities.get(i);
                // With no touched column the entity's isSelect flag decides the highlight; once a
                // column is touched, only that column is highlighted.
                if (touchIndex == -1) {
                    stepChartPaint.setColor(stepHrChartDataEntity.isSelect?highLightPointColor:chartFillColor);
                } else {
                    stepChartPaint.setColor(i == touchIndex ? highLightPointColor : chartFillColor);
                }
                // Each bar runs from the value's y down to the baseline at the bottom of the chart
                // area.
                canvas.drawLine(point.x,point.y,point.x,getMeasuredHeight()-bottomOffset,stepChartPaint);
            }
        }else {
            // Each rectangle spans from the value point, on the column's left edge, to the fill
            // point, on its right edge, and vertically between the two y values.
            if (stepHrChartDataSet.fillEntityList != null){
                List<PointF> pointFS2 = pointListList.get(pointListIndex(index)+1);
                linePath.reset();
                pathChartPaint.setStyle(Paint.Style.FILL);
                pathChartPaint.setColor(stepHrChartDataSet.lineColor == 0?pathColor:stepHrChartDataSet.lineColor);
                pathChartPaint.setAlpha(255);
                pathChartPaint.setStrokeWidth(0);
                for (int i = 0; i < stepHrChartDataEntities.size(); i++) {
                    StepHrChartDataEntity stepHrChartDataEntity = stepHrChartDataEntities.get(i);
                    PointF pointF = pointFS.get(i);
                    PointF pointF2 = pointFS2.get(i);
                    // Values below the set's minimum and values not above zero are left out, and
                    // no rectangle is drawn for them.
                    if (stepHrChartDataEntity.value < stepHrChartDataSet.min || stepHrChartDataEntity.value <=0)
                        continue;
                    canvas.drawRect(pointF.x,Math.min(pointF.y,pointF2.y),pointF2.x,Math.max(pointF.y,pointF2.y),pathChartPaint);
                }
                return;
            }
            linePath.reset();
            int count = 0;
            boolean isFirst = true;
            // Skipped values do not break the line; the path goes straight from the previous valid
            // point to the next one.
            for (int i = 0; i < stepHrChartDataEntities.size(); i++) {
                StepHrChartDataEntity stepHrChartDataEntity = stepHrChartDataEntities.get(i);
                PointF pointF = pointFS.get(i);
                if (stepHrChartDataEntity.value < stepHrChartDataSet.min || stepHrChartDataEntity.value <=0)
                    continue;
                count++;
                if (isFirst) {
                    linePath.moveTo(pointF.x, pointF.y);
                    isFirst = false;
                } else {
                    linePath.lineTo(pointF.x, pointF.y);
                }
            }
            pathChartPaint.setStrokeWidth(pointStroke);
            pathChartPaint.setAlpha(255);
            pathChartPaint.setStyle(Paint.Style.STROKE);
            pathChartPaint.setColor(stepHrChartDataSet.lineColor == 0?pathColor:stepHrChartDataSet.lineColor);
            canvas.drawPath(linePath, pathChartPaint);
            stepChartPaint.setStrokeWidth(0);
            // With no lineColor set on the data set, highlighted dots use the red point colour.
            int color = stepHrChartDataSet.lineColor == 0 ? redPointColor : stepHrChartDataSet.lineColor;
            for (int i = 0; i < stepHrChartDataEntities.size(); i++) {
                StepHrChartDataEntity stepHrChartDataEntity = stepHrChartDataEntities.get(i);
                PointF pointF = pointFS.get(i);
                if (stepHrChartDataEntity.value < stepHrChartDataSet.min || stepHrChartDataEntity.value <=0)
                    continue;
                if (touchIndex == -1) {
                    stepChartPaint.setColor(stepHrChartDataEntity.isSelect?color:chartFillColor);
                } else {
                    stepChartPaint.setColor(i == touchIndex ? color : chartFillColor);
                }
                // A dot is drawn when all points are shown, for the touched column, when only one
                // point is valid (a single point would otherwise leave no visible path), or for a
                // selected entity with a positive value.
                if (drawHrPoint || i == touchIndex || count == 1 || stepHrChartDataEntity.isSelect && stepHrChartDataEntity.value > 0) {
                    // When dots have shrunk below the line's stroke width, half the default radius
                    // is used so a dot still shows over the line.
                    canvas.drawCircle(pointF.x, pointF.y, pointRadius<pathChartPaint.getStrokeWidth() ? defualtPointRadius/2:pointRadius, stepChartPaint);
                    if (drawHrPoint)
                        canvas.drawCircle(pointF.x, pointF.y, pointRadius, pointStrokePaint);
                }
            }
        }
    }

    /**
     * Queues at most one floating label per data set, for its touched column or selected entity;
     * sets with a fillEntityList get no label.
     */
    private void drawChartText(StepHrChartDataSet stepHrChartDataSet,int index,Canvas canvas) {
        if (stepHrChartDataSet.fillEntityList != null)
            return;
        List<StepHrChartDataEntity> stepHrChartDataEntities = stepHrChartDataSet.dataEntityList;
        List<PointF> pointFS = pointListList.get(pointListIndex(index));
        float textStartX = 0;
        float textStartY = 0;
        String text = "";
        String xAxisText = "";
        if (isStepChart) {
            stepChartPaint.setStrokeWidth(drawWidthOffset*3/4);
            // The loop keeps the last entity that matches, so with several selected entities the
            // rightmost one gets the label.
            for (int i = 0; i < pointFS.size(); i++) {
                PointF point = pointFS.get(i);
                StepHrChartDataEntity stepHrChartDataEntity = stepHrChartDataEntities.get(i);
                if (this.touchIndex == -1) {
                    if (stepHrChartDataEntity.isSelect && stepHrChartDataEntity.value > 0) {
                        textStartX = point.x - textFloatPaint.measureText(checkIfNeedFormat(stepHrChartDataSet,stepHrChartDataEntity)) / 2;
                        // The label sits two paddings above the top of the bar and is centred on
                        // it using the measured text width.
                        textStartY = point.y -textPadding*2;
                        text = checkIfNeedFormat(stepHrChartDataSet,stepHrChartDataEntity);
                        xAxisText = stepHrChartDataEntity.xAxis;
                    }
                } else {
                    if (i == this.touchIndex && stepHrChartDataEntity.value > 0) {
                        textStartX = point.x - textFloatPaint.measureText(checkIfNeedFormat(stepHrChartDataSet,stepHrChartDataEntity)) / 2;
                        textStartY = point.y -textPadding*2;
                        text = checkIfNeedFormat(stepHrChartDataSet,stepHrChartDataEntity);
                        xAxisText = stepHrChartDataEntity.xAxis;
                    }
                }
            }
        }else {
            for (int i = 0; i < stepHrChartDataEntities.size(); i++) {
                StepHrChartDataEntity stepHrChartDataEntity = stepHrChartDataEntities.get(i);
                PointF pointF = pointFS.get(i);
                if (stepHrChartDataEntity.value < stepHrChartDataSet.min || stepHrChartDataEntity.value <=0)
                    continue;
                if (this.touchIndex == -1) {
                    if (stepHrChartDataEntity.isSelect) {
                        textStartX = pointF.x - textFloatPaint.measureText(checkIfNeedFormat(stepHrChartDataSet,stepHrChartDataEntity)) / 2;
                        // In line mode the label clears the dot's radius plus twice the outline
                        // stroke.
                        textStartY = pointF.y - pointRadius - pointStroke*2;
                        text = checkIfNeedFormat(stepHrChartDataSet,stepHrChartDataEntity);
                        xAxisText = stepHrChartDataEntity.xAxis;
                    }
                } else {
                    if (i == this.touchIndex) {
                        textStartX = pointF.x - textFloatPaint.measureText(checkIfNeedFormat(stepHrChartDataSet,stepHrChartDataEntity)) / 2;
                        textStartY = pointF.y - pointRadius - pointStroke*2;
                        text = checkIfNeedFormat(stepHrChartDataSet,stepHrChartDataEntity);
                        xAxisText = stepHrChartDataEntity.xAxis;
                    }
                }
            }
        }

        // Empty text means nothing matched, for example a touched column whose value is zero, so
        // no label is queued.
        if(!TextUtils.isEmpty(text)){
            textPoint.add(new TextPoint(text,xAxisText,textStartX,textStartY,stepHrChartDataSet.lineColor == 0?floatTextColor:stepHrChartDataSet.lineColor,stepHrChartDataSet.xAxisValueColor,stepHrChartDataSet.isDrawXAxisValue));
        }

    }

    /**
     * Picks the vertical scale for one data set, stores it in drawMaxValue, builds its pixel
     * points, then draws axes, the chart and the target line when they apply.
     */
    private void drawDataSet(StepHrChartDataSet stepHrChartDataSet, int i, int chartWidth, int chartHeight, boolean needDrawYAxis, boolean needDrawXAxis, Canvas canvas) {
        float maxValue = 5000;

        // Day data always uses a base scale of 5000; other data uses scaleValue, or 5000 when
        // scaleValue is 0.
        if (!stepHrChartDataSet.isDayData){
            if (stepHrChartDataSet.scaleValue == 0){
                maxValue = 5000;
            }else {
                maxValue = stepHrChartDataSet.scaleValue;
            }
        }
        List<StepHrChartDataEntity> stepHRChartDataEntities = stepHrChartDataSet.dataEntityList;
        // Scales below the data maximum are raised to the next multiple of the base. Example: max
        // 12300 with base 5000 gives 5000 * (2 + 1) = 15000; max 10000 stays 10000.
        if (stepHrChartDataSet.max > maxValue){
            if (stepHrChartDataSet.max % maxValue == 0){
                maxValue = stepHrChartDataSet.max;
            }else {
                maxValue = maxValue * ((int) (stepHrChartDataSet.max / maxValue) + 1);
            }
        }else if(!isStepChart){
            maxValue = stepHrChartDataSet.max;
        }
        // Range of values across the chart height; initPointList divides by it.
        float bound = maxValue - stepHrChartDataSet.min;
        stepHrChartDataSet.drawMaxValue = maxValue;
        initPointList(stepHrChartDataSet, chartWidth, chartHeight, i, bound);
        // Only the set drawn first, the last in the list, draws the y-axis and grid lines, so
        // later sets are painted over them.
        if (needDrawYAxis) {
           drawYAxisAndBgLine(stepHrChartDataSet, chartHeight, canvas, maxValue);
        }
        if (drawBgChart)
            drawBgChart(canvas);
        //坐标轴过密 就缩小圆点大小
        int duration = (int) ((chartWidth / stepHRChartDataEntities.size())*0.8f);
        pointRadius = duration < (2 * defualtPointRadius) ? (duration / 2) : defualtPointRadius;

        // Only data set 0 draws x-axis labels, and drawXAxis uses slot 0 for their positions.
        if (needDrawXAxis){
            drawXAxis(chartHeight, canvas, stepHRChartDataEntities,stepHrChartDataSet);
        }
        // Until animData runs, only axes and labels are drawn and no bars, lines or target appear.
        if (!isAnimed){
            return;
        }
        drawChart(stepHrChartDataSet,i,canvas);
        // Target line only for non-day step data with a positive target that does not exceed the
        // larger of the data maximum and the scale.
        if (isStepChart && !stepHrChartDataSet.isDayData && stepHrChartDataSet.target > 0 && stepHrChartDataSet.target <= Math.max(stepHrChartDataSet.max,maxValue)){
            darwTarget(stepHrChartDataSet,maxValue,canvas,stepHrChartDataSet.target);
        }
    }

    /**
     * Placeholder grid with DEFAULT_LINE evenly spaced rows and fixed labels. Example: height 250
     * with top 20 and bottom 30 gives a spacing of 100, so rows at y 220, 120 and 20, with the
     * first label at the bottom.
     */
    private void drawDefaultChart(Canvas canvas) {
        int totalWidth = getMeasuredWidth();
        float yAxisSum = (getMeasuredHeight() - topOffset - bottomOffset) / (DEFAULT_LINE - 1f);
        for (int i = 0; i < DEFAULT_LINE; i++) {
            float yValue = topOffset + (DEFAULT_LINE - 1 - i) * yAxisSum;
            bgLinePaint.setColor(lineColor);
            bgLinePaint.setStrokeWidth(0);
            if (needYAxisLine)
                canvas.drawLine(leftOffset, yValue, totalWidth - rightOffset, yValue, bgLinePaint);
            String text = isStepChart ? defaultYAxis[i] : defaultHRYAxis[i];
            bgLinePaint.setColor(textColor);
            bgLinePaint.setStrokeWidth(0);
            canvas.drawText(text, leftOffset - bgLinePaint.measureText(text) - textPadding, yValue + TypeFaceUtils.getFontHeight(bgLinePaint) / 3, bgLinePaint);
        }
    }

    /**
     * Sorts the queued labels by y, lowest on screen first, pushes them apart so none overlap or
     * run off the top, then draws each with an optional x-axis caption below it.
     */
    private void drawSelectText(Canvas canvas) {
        Collections.sort(textPoint, new Comparator<TextPoint>() {
            @Override
            public int compare(TextPoint o1, TextPoint o2) {
                if (o1.y - o2.y < 0) {
                    return 1;
                }else if (o1.y - o2.y > 0) {
                    return -1;
                }else {
                    return 0;
                }
            }
        });
        // Minimum vertical gap between labels, two thirds of the font height.
        float halfWidthText = TypeFaceUtils.getFontHeight(textFloatPaint) * 2 / 3 ;
        // First pass, from the highest label down: clamp a label that would run off the top, and
        // push the label below it down when the two are too close.
        for (int i = textPoint.size()-1; i >= 0; i--) {
            TextPoint textPoint = this.textPoint.get(i);
            if (textPoint.y - halfWidthText <= pointStroke){
                textPoint.y = halfWidthText + pointStroke;
            }
            if (i > 0){
                TextPoint textPoint2 = this.textPoint.get(i - 1);
                if (textPoint2.y - halfWidthText <= textPoint.y + pointStroke){
                    textPoint2.y = textPoint.y + halfWidthText + pointStroke;
                }
            }
        }

        // Second pass, from the lowest label up: lift each label above the one before it. Example:
        // labels at y 100 and 95 with gap 20 and stroke 4 end at 119 and 95 after the first pass;
        // the second pass keeps 95.
        for (int i = 0; i < textPoint.size(); i++) {
            TextPoint textPoint = this.textPoint.get(i);
            textFloatPaint.setColor(textPoint.color);
            if (i > 0){
                TextPoint textPoint2 = this.textPoint.get(i - 1);
                if (textPoint2.y - halfWidthText - pointStroke <= textPoint.y){
                    textPoint.y = textPoint2.y - halfWidthText - pointStroke;
                }
            }
            canvas.drawText(textPoint.text,textPoint.x,textPoint.y,textFloatPaint);
            if (textPoint.drawXAxisValue){
                textFloatPaint.setColor(textPoint.xAxisColor);
                // The caption is centred under the value text, two gaps below its baseline.
                canvas.drawText(textPoint.xAxisText,(textPoint.x+textFloatPaint.measureText(textPoint.text)/2)-textFloatPaint.measureText(textPoint.xAxisText)/2,textPoint.y+2*halfWidthText,textFloatPaint);
            }
        }
    }

    /**
     * Draws x-axis labels under each column, using the positions in slot 0 and highlighting the
     * touched or selected column in bold.
     */
    private void drawXAxis(int chartHeight, Canvas canvas, List<StepHrChartDataEntity> stepHRChartDataEntities, StepHrChartDataSet stepHrChartDataSet) {
        if (pointListList.size() == 0){
            return;
        }
        List<PointF> lastPoint = pointListList.get(0);
        for (int i = 0; i < stepHRChartDataEntities.size(); i++) {
            StepHrChartDataEntity stepHRChartDataEntity = stepHRChartDataEntities.get(i);
            PointF point = lastPoint.get(i);
            if (touchIndex == -1) {
                bgLinePaint.setColor(stepHRChartDataEntity.isSelect ? floatTextColor : textColor);
                bgLinePaint.setFakeBoldText(stepHRChartDataEntity.isSelect);
            } else {
                bgLinePaint.setColor(i == touchIndex ? floatTextColor : textColor);
                bgLinePaint.setFakeBoldText(i == touchIndex);
            }
            int pointPadding = 0;
            if (xAxisPointData){
                pointPadding = textPadding/2;
            }
            // With needMonthDetail, each entity's xAxis text is drawn, passed through
            // xAxisFormatter when one is set; an empty formatted result leaves that column without
            // a label.
            if (stepHrChartDataSet.needMonthDetail){
                String xAxis = "";
                if (stepHrChartDataSet.xAxisFormatter != null){
                    xAxis = stepHrChartDataSet.xAxisFormatter.format(i,stepHRChartDataEntity.xAxis);
                    if (TextUtils.isEmpty(xAxis)){
                        continue;
                    }
                }else {
                    xAxis = stepHRChartDataEntity.xAxis;
                }

                canvas.drawText(xAxis, point.x - bgLinePaint.measureText(xAxis) / 2, topOffset + chartHeight + TypeFaceUtils.getFontHeight(bgLinePaint)+pointPadding, bgLinePaint);
            }else {
                // Otherwise labels are 1-based column numbers shown for the first column and every
                // fifth one. Example: 31 columns give 1, 5, 10, ..., 30.
                if ((i + 1) % 5 == 0 || i == 0) {
                    canvas.drawText((i + 1) + "", point.x - bgLinePaint.measureText((i + 1) + "") / 2, topOffset + chartHeight + TypeFaceUtils.getFontHeight(bgLinePaint)+pointPadding, bgLinePaint);
                }
            }
        }
    }

    /**
     * Draws a dot on the baseline under each column: full size in the normal or highlight colour
     * when some data set has a positive value there, half size in the fill colour otherwise.
     */
    private void drawXAxisPoint(int chartHeight,Canvas canvas) {
        if (pointListList.size() == 0 || !xAxisPointData){
            return;
        }
        List<PointF> lastPoint = pointListList.get(0);
        valueList.clear();
        for (int j = 0; j < lastPoint.size(); j++) {
            float lastValue = 0;
            if (markXAxisData){
                // Each data set is indexed by the column of slot 0, so every set needs at least as
                // many entities as that list has points.
                for (int i = 0; i < stepHrChartDataSets.size(); i++) {
                    StepHrChartDataSet stepHrChartDataSet = stepHrChartDataSets.get(i);
                    StepHrChartDataEntity lineData = stepHrChartDataSet.dataEntityList.get(j);
                    lastValue = Math.max(lineData.value,lastValue);
                }

            }
            valueList.add(lastValue);
        }
        for (int i = 0; i < lastPoint.size(); i++) {
            float value = valueList.get(i);
            PointF point = lastPoint.get(i);
            // When markXAxisData is false, every baseline dot is small and drawn in the fill
            // colour.
            if (value <= 0 || !markXAxisData){
                stepChartPaint.setColor(chartFillColor);
            }else {
                stepChartPaint.setColor(i == touchIndex ? highLightPointColor : defaultPointColor);
            }
            canvas.drawCircle(point.x, topOffset + chartHeight, value > 0 && markXAxisData ? pointRadius:pointRadius/2, stepChartPaint);
        }
    }

    /**
     * Builds lineNum labels from min to maxValue, draws the grid lines and labels from the bottom
     * up, then the optional unit texts for both axes.
     */
    private void drawYAxisAndBgLine(StepHrChartDataSet stepHrChartDataSet, int chartHeight, Canvas canvas, float maxValue) {
        yAxisList.clear();
        bgLinePaint.setFakeBoldText(false);
        IYAxisTextFormatter iyAxisTextFormatter = stepHrChartDataSet.format;
        if (iyAxisTextFormatter == null){
            iyAxisTextFormatter = new DefaultFormatter();
        }
        // Example: min 0, maxValue 15000 and lineNum 4 give a step of 5000 and labels 0, 5000 and
        // 10000; the top label comes from maxValue itself.
        for (int j = 0; j < stepHrChartDataSet.lineNum-1; j++) {
            float distance = (maxValue-stepHrChartDataSet.min)/(stepHrChartDataSet.lineNum-1);
            yAxisList.add(iyAxisTextFormatter.format(distance*j+stepHrChartDataSet.min));
        }
        yAxisList.add(iyAxisTextFormatter.format(maxValue));
        float yAxisSum = chartHeight / (stepHrChartDataSet.lineNum-1f);
        int totalWidth = getMeasuredWidth();
        for (int i = 0; i < yAxisList.size(); i++) {
            String text = yAxisList.get(i);
            // Label 0 is the bottom line; each later label is one row spacing higher.
            float yValue = topOffset + (yAxisList.size() - 1 - i) * yAxisSum;
            bgLinePaint.setStrokeWidth(lineStrokeWidth);
            bgLinePaint.setColor(lineColor);

            // The bottom line is always drawn, 2 px wide, even when grid lines are turned off.
            if (needYAxisLine || i == 0) {
                bgLinePaint.setStrokeWidth(2);
                canvas.drawLine(leftOffset, yValue, totalWidth - rightOffset, yValue, bgLinePaint);
            }
            bgLinePaint.setStrokeWidth(0);
            bgLinePaint.setColor(textColor);
            if (isDrawYAxis){
                // The label is right-aligned two paddings left of the axis but never starts left
                // of x 0.
                canvas.drawText(text, Math.max(leftOffset - bgLinePaint.measureText(text) - textPadding*2,0), TypeFaceUtils.getFontHeight(bgLinePaint) / 3 + yValue, bgLinePaint);
            }
            // Without grid lines, a short tick from the padding to the axis marks each label above
            // the bottom one.
            if (!needYAxisLine && isDrawYAxis && i != 0)
                canvas.drawLine(leftOffset - textPadding, yValue, leftOffset, yValue, bgLinePaint);
        }
        if (!needYAxisLine && isDrawYAxis){
            bgLinePaint.setStrokeWidth(1);
            canvas.drawLine(leftOffset, getMeasuredHeight() - bottomOffset, leftOffset, topOffset, bgLinePaint);
        }
        // Both unit texts use the smaller size, which is set back to the y-axis size right after
        // so other labels keep their size.
        if (!TextUtils.isEmpty(yUnitText) && isDrawYAxis) {
            bgLinePaint.setTextSize(kmTextSize);
            canvas.drawText(yUnitText,  leftOffset - bgLinePaint.measureText(yUnitText)/2, topOffset - TypeFaceUtils.getFontHeight(bgLinePaint) / 3f * 2f, bgLinePaint);
            bgLinePaint.setTextSize(yAxisSize);
        }
        if (!TextUtils.isEmpty(xUnitText)) {
            bgLinePaint.setTextSize(kmTextSize);
            canvas.drawText(xUnitText, getMeasuredWidth() - rightOffset - bgLinePaint.measureText(xUnitText)/2, this.getMeasuredHeight() - TypeFaceUtils.getFontHeight(bgLinePaint) / 3f, bgLinePaint);
            bgLinePaint.setTextSize(yAxisSize);
        }
    }

    /**
     * Widest formatted entity value across all sets that have a y-axis formatter, and at least
     * dp40; renderChart uses it as the left margin.
     */
    private float getMaxWidth(List<StepHrChartDataSet> stepHrChartDataSets) {
        float maxWidth = 0;
        for (int j = 0; j < stepHrChartDataSets.size(); j++) {
            StepHrChartDataSet stepHrChartDataSet = stepHrChartDataSets.get(j);
            List<StepHrChartDataEntity> stepHRChartDataEntities = stepHrChartDataSet.dataEntityList;
            for (int i = 0; i < stepHRChartDataEntities.size(); i++) {
                IYAxisTextFormatter iyAxisTextFormatter = stepHrChartDataSet.format;
                float lastWidth = 0f;
                if (iyAxisTextFormatter != null){
                    StepHrChartDataEntity stepHRChartDataEntity = stepHRChartDataEntities.get(i);
                    String valueText = iyAxisTextFormatter.format(stepHRChartDataEntity.value);
                    lastWidth = bgLinePaint.measureText(valueText);
                }
                if (lastWidth > maxWidth) {
                    maxWidth = lastWidth;
                }
            }
        }
        return Math.max((maxWidth),dp40);
    }

    /**
     * Where an old data set's entity sat within its drawn range, as a fraction; 0 when the set or
     * entity is missing or the range is zero. Example: min 0, drawMaxValue 5000 and value 2500
     * give 0.5.
     */
    private float getOldValuePercent(int index,int realIndex){
        if (index >= oldStepHrChartDataSets.size()){
            return 0f;
        }
        StepHrChartDataSet stepHrChartDataSet = oldStepHrChartDataSets.get(index);
        if (realIndex >= stepHrChartDataSet.dataEntityList.size()){
            return 0f;
        }
        if (stepHrChartDataSet.max == stepHrChartDataSet.min){
            return 0f;
        }
        if (stepHrChartDataSet.drawMaxValue == stepHrChartDataSet.min){
            return 0f;
        }
        return Math.max(0f, (stepHrChartDataSet.dataEntityList.get(realIndex).value - stepHrChartDataSet.min) / (stepHrChartDataSet.drawMaxValue - stepHrChartDataSet.min));
    }

    /**
     * Rebuilds this set's pixel points and sets the shared column width, centring offset and
     * vertical scale that drawing and touch handling later read.
     */
    private void initPointList(StepHrChartDataSet stepHrChartDataSet, float totalWidth, float totalHeight, int index, float bound) {
        List<StepHrChartDataEntity> stepHRChartDataEntities = stepHrChartDataSet.dataEntityList;
        List<StepHrChartDataEntity> fillEntityList = stepHrChartDataSet.fillEntityList;
        drawHeightOffset = totalHeight / bound;
        // Example: width 300 with 10 entries gives 30 per column; with maxChartWidth 20 the column
        // width becomes 20.
        drawWidthOffset = stepHrChartDataSet.maxChartWidth == 0?totalWidth / (float) (stepHRChartDataEntities.size()):Math.min(stepHrChartDataSet.maxChartWidth,totalWidth / (float) (stepHRChartDataEntities.size()));
        List<PointF> lastPoint = pointListList.get(pointListIndex(index));
        lastPoint.clear();
        // Continuing the example, 10 columns of 20 use 200 of 300 pixels, so offsetMove is 50 and
        // the block of columns is centred.
        offsetMove = (totalWidth - drawWidthOffset * stepHRChartDataEntities.size())/2f;
        if (fillEntityList != null){
            List<PointF> lastPoint2 = pointListList.get(pointListIndex(index)+1);
            lastPoint2.clear();
            for (int i = 0; i < stepHRChartDataEntities.size(); i++) {
                StepHrChartDataEntity stepHRChartDataEntity = stepHRChartDataEntities.get(i);
                // In fill mode the value point is on a column's left edge and the fill point on
                // its right edge, which gives the rectangle drawChart needs.
                int x = (int) (drawWidthOffset * i + leftOffset+offsetMove);
                float endValue = (stepHRChartDataEntity.value - stepHrChartDataSet.min)/bound;
                // Example: top 20, height 200, value 2500, min 0, range 5000 and progress 1 give
                // 20 + 0.5 * 200 = 120; at progress 0 the point sits on the baseline at 220.
                int y = (int) (topOffset + (1 - endValue * progress) * totalHeight);
                lastPoint.add(new PointF(x, y));

                StepHrChartDataEntity stepHRChartDataEntity2 = fillEntityList.get(i);
                int x2 = (int) (drawWidthOffset * i+drawWidthOffset + leftOffset+offsetMove);
                float endValue2 = (stepHRChartDataEntity2.value - stepHrChartDataSet.min)/bound;
                int y2 = (int) (topOffset + (1 - endValue2 * progress) * totalHeight);
                lastPoint2.add(new PointF(x2, y2));
            }
        }else {
            for (int i = 0; i < stepHRChartDataEntities.size(); i++) {
                StepHrChartDataEntity stepHRChartDataEntity = stepHRChartDataEntities.get(i);
                // Without fill, each point is at the centre of its column.
                int x = (int) (drawWidthOffset * i + drawWidthOffset/2f + leftOffset+offsetMove);
                float endValue = (stepHRChartDataEntity.value - stepHrChartDataSet.min)/bound;
                int y = (int) (topOffset + (1 - endValue * progress) * totalHeight);
                lastPoint.add(new PointF(x, y));
            }

        }
        // Reverse drawing order means data set 0 is built last, so its point count is what the
        // touch handler checks against.
        maxPointSize = lastPoint.size();
    }

    /**
     * Per-frame driver: computes margins and chart size, makes sure each data set has point slots,
     * draws sets from last to first, then baseline dots, then the value labels unless the
     * animation is running.
     */
    private void renderChart(Canvas canvas) {
        if (stepHrChartDataSets.size() > 0) {
            int wholeWidth = getMeasuredWidth();
            if (!isDrawYAxis){
                // Without y-axis labels, the left margin matches the right one.
                leftOffset = rightOffset;
            }else {
                leftOffset = Math.round(getMaxWidth(stepHrChartDataSets))+pointStroke;
            }
            int chartHeight = getMeasuredHeight() - topOffset - bottomOffset;
            int chartWidth = wholeWidth - leftOffset - rightOffset;
            // When there are more sets than slots, existing slots are cleared and new sets get one
            // slot, or two when they have a fillEntityList.
            if (pointListList.size() < stepHrChartDataSets.size()){
                for (int i = 0; i < stepHrChartDataSets.size(); i++) {
                    if (i<pointListList.size()){
                        pointListList.get(i).clear();
                    }else {
                        pointListList.add(new ArrayList<>());
                        if (stepHrChartDataSets.get(i).fillEntityList != null)
                            pointListList.add(new ArrayList<>());
                    }
                }
            }
            // Makes sure the slot count covers every set including fill slots, as pointListIndex
            // of the set count gives the total needed.
            while (pointListList.size() < pointListIndex(stepHrChartDataSets.size())){
                pointListList.add(new ArrayList<>());
            }
            //倒序画     防止最新的数据被旧数据覆盖
            for (int i = stepHrChartDataSets.size() -1 ; i >= 0; i--) {
                StepHrChartDataSet stepHrChartDataSet = stepHrChartDataSets.get(i);
                // The last set drawn, index 0, draws the x-axis over the others, while the first
                // one drawn draws the y-axis under them.
                drawDataSet(stepHrChartDataSet,i,chartWidth,chartHeight,i == stepHrChartDataSets.size()-1?true:false,i == 0?true:false,canvas);

            }

            drawXAxisPoint(chartHeight,canvas);

            if (isAnimationing)
                return;
            // Labels are rebuilt from scratch on each frame, so one from an earlier touch never
            // lingers.
            textPoint.clear();
            for (int i = 0; i < stepHrChartDataSets.size(); i++) {
                StepHrChartDataSet stepHrChartDataSet = stepHrChartDataSets.get(i);
                drawChartText(stepHrChartDataSet,i,canvas);
            }

            drawSelectText(canvas);
        }else {
            // With no data, the placeholder grid is drawn only when both flags allow it.
            if (initDrawData && drawDefaultBg){
                EZLog.d("drawDefaultChart............");
                drawDefaultChart(canvas);
            }
        }
    }

    /**
     * Ends any running animation, marks the chart as animated and runs progress from 0 to 1 over
     * one second. ObjectAnimator finds setObjectAnimatorProgress from the property name, and that
     * setter redraws each frame.
     */
    public void animData() {
        if (animator != null && animator.isRunning()) {
            animator.end();
            animator = null;
        }
        isAnimed = true;
        animator = ObjectAnimator.ofFloat(this, "ObjectAnimatorProgress", 0f, 1f);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isAnimationing = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isAnimationing = false;
            }
        });
        animator.setDuration(1000);
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before the view has a measured height, because every position depends
        // on it.
        if (getMeasuredHeight() == 0)
            return;
        renderChart(canvas);
    }

    /**
     * Copies each event to the Handler for column tracking, and decides whether the gesture
     * belongs to the chart or whether the parent may still take it over.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canTouch){
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                // A copy is posted because the framework may reuse the original event after this
                // method returns; the Handler recycles the copy.
                mHandler.obtainMessage(0, MotionEvent.obtain(event)).sendToTarget();
                readyItercept = 0;
                scrollX = 0;
                // Band along the bottom of the view, twice bottomOffset high, covering the x-axis
                // labels.
                RectF touchRect = new RectF(leftOffset,getHeight()-bottomOffset*2,getWidth()-rightOffset,getHeight());
                if (onlyXAxisTouch){
                    userEvent = touchRect.contains(event.getX(),event.getY());
                    if (userEvent){
                        // A touch that starts on the x-axis band stops the parent from
                        // intercepting right away.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }else {
                    userEvent = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastEvent != null){
                    scrollX += Math.abs(lastEvent.getX() - event.getX());
                    scrollY += Math.abs(lastEvent.getY() - event.getY());
                    // The first axis to pass the slop decides the direction: horizontal claims the
                    // gesture from the parent, vertical leaves it to the parent.
                    if (readyItercept == 0){
                        if (scrollX >= slop){
                            readyItercept = 1;
                        }else if(scrollY >= slop){
                            readyItercept = 2;
                        }
                    }
                }
                if (canInterceptTouch){
                    if (readyItercept == 1)
                        getParent().requestDisallowInterceptTouchEvent(true);
                }
                mHandler.obtainMessage(0, MotionEvent.obtain(event)).sendToTarget();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Sent with what 1, so the Handler may report a click in addition to the touch.
                mHandler.obtainMessage(1, MotionEvent.obtain(event)).sendToTarget();
                readyItercept = 0;
                scrollX = 0;
                scrollY = 0;
                break;
        }
        // Kept so the next move event can measure how far the finger travelled.
        lastEvent = MotionEvent.obtain(event);
        if (userEvent) {
            // userEvent is reset at the end of a gesture so the next one can decide again whether
            // it is taken.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_UP) {
                userEvent = false;
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Hides bars and lines and resets the progress to 0, ready for a later animData call.
     */
    public void readyAnim() {
        isAnimed = false;
        setObjectAnimatorProgress(0);
        postInvalidate();
    }

    public void setCanInterceptTouch(boolean canInterceptTouch) {
        this.canInterceptTouch = canInterceptTouch;
    }

    public void setDownHrPoint(boolean drawHrPoint) {
        this.drawHrPoint = drawHrPoint;
    }

    public void setInitDrawData(boolean initDrawData) {
        this.initDrawData = initDrawData;
    }

    public void setDrawYAxis(boolean drawYAxis) {
        isDrawYAxis = drawYAxis;
    }

    /**
     * Animator target; every change of the fraction triggers a redraw.
     */
    public void setObjectAnimatorProgress(float progress) {
        this.progress = progress;
        postInvalidate();
    }

    public void setDrawDefaultBg(boolean drawDefaultBg) {
        this.drawDefaultBg = drawDefaultBg;
    }

    public void setMarkXAxisData(boolean markXAxisData) {
        this.markXAxisData = markXAxisData;
    }

    /**
     * Sets the highlighted column from outside and redraws; -1 brings back highlighting by
     * isSelect.
     */
    public void setTouchIndex(int touchIndex) {
        this.touchIndex = touchIndex;
        postInvalidate();
    }

    public void setStepChart(boolean stepChart) {
        isStepChart = stepChart;
    }

    public void setDrawBgChart(boolean drawBgChart) {
        this.drawBgChart = drawBgChart;
    }

    public void setNeedYAxisLine(boolean needYAxisLine) {
        this.needYAxisLine = needYAxisLine;
    }

    /**
     * Keeps the current sets as the old ones, copies the new list in and hides the chart until
     * animData runs; no redraw is requested here.
     */
    public void setStepHrChartDataSets(List<StepHrChartDataSet> stepHrChartDataSets) {
        oldStepHrChartDataSets.clear();
        oldStepHrChartDataSets.addAll(this.stepHrChartDataSets);
        this.stepHrChartDataSets.clear();
        this.stepHrChartDataSets.addAll(stepHrChartDataSets);
        isAnimed = false;
        initDrawData = true;
    }

    public void setYAxisUnitText(String text) {
        yUnitText = text;
    }

    public void setXAxisUnitText(String text) {
        xUnitText = text;
    }

    public void setXAxisPointData(boolean xAxisPointData) {
        this.xAxisPointData = xAxisPointData;
    }

    /**
     * Same as setStepHrChartDataSets but with a single set.
     */
    public void setStepHrChartDataSet(StepHrChartDataSet stepHrChartDataSet) {
        oldStepHrChartDataSets.clear();
        oldStepHrChartDataSets.addAll(this.stepHrChartDataSets);
        this.stepHrChartDataSets.clear();
        this.stepHrChartDataSets.add(stepHrChartDataSet);
        isAnimed = false;
        initDrawData = true;
    }

    /**
     * onTouchChart is sent for every down, move, up or cancel that lands on a column; onClickChart
     * is sent only on up or cancel within 500 ms of the down.
     */
    public interface OnTouchChartListener{
        void onClickChart(StepHrChartView view,int position);
        void onTouchChart(StepHrChartView view,int position);
    }

    public void setOnTouchChartListener(OnTouchChartListener mListener) {
        this.mListener = mListener;
    }

    public void setOnlyXAxisTouch(boolean onlyXAxisTouch) {
        this.onlyXAxisTouch = onlyXAxisTouch;
    }

    /**
     * Touch tracking is off by default; without this, the touch listener never fires.
     */
    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }
}
