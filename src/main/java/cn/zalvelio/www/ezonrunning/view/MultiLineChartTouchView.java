/*
 * A touch overlay for a multi-line chart. It draws the bottom time axis with its labels and, once
 * touched, a vertical marker with the touched time plus a dot on each line at the nearest sampled
 * point. setDataSets makes mHandler schedule a task on a background Timer; the task samples each
 * set, sizes the plot and rebuilds the labels, then swaps the sampled lists in on the main thread.
 * Touch events become mTouchHandler messages that find the touched index, fill touchPointList and
 * notify the listener. Pinch and drag change xScale and canvasMove, which are clamped and copied
 * to a linked MultiLineChartView.
 */
package cn.zalvelio.www.ezonrunning.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.View;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.utils.FormatUtils;
import cn.zalvelio.www.ezonrunning.view.dataset.DataEntity;
import cn.zalvelio.www.ezonrunning.view.dataset.DataSet;
import cn.zalvelio.www.ezonrunning.view.dataset.IYAxisTextFormatter;

import com.cyrorio.lib.base.utils.DeviceUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MultiLineChartTouchView extends View {

    /**
     * Caps sampled points per set; at Integer.MAX_VALUE, maxSize equals the list size, so size /
     * maxSize is 1 for a nonempty list and the step comes from curveRenderInterval.
     */
    private final int drawPathPointSize = Integer.MAX_VALUE;
    /**
     * Radius of the dot drawn at the touched point of each line; a nonzero mc_point_size replaces
     * it.
     */
    private float circleRadius = 20f;
    /**
     * Horizontal gap between the first two pointers when the second goes down; the pinch ratio is
     * divided by it.
     */
    private float startLen = 0;
    private float preXScale = 1f;  //手势滑动完毕图形X轴缩放比例
    /**
     * Kept between -(xScale - 1) * drawWidth and 0 by checkCanvasMove, and added to every scaled x
     * before drawing.
     */
    private float canvasMove = 0;  // X轴移动长度
    /**
     * Pan captured when the second pointer goes down, so the pinch is computed from the gesture
     * start rather than step by step.
     */
    private float preCanvasMove = 0;
    private Paint scalePaint;
    private Paint circlePaint;
    private int leftOffset;
    private int rightOffset;
    private int topOffset;
    private int bottomOffset;
    /**
     * Gap between the axis line and the plot bottom; also the radius of the circle under the
     * marker and the half-width of the marker's grab zone in isTouchView.
     */
    private int bottomLineAndScaleOffset;
    private String touchTimeFormat;
    /**
     * Number of x-axis labels, counting the last one; read only when the labels are rebuilt.
     */
    private int line = 6;
    private int mBgColor;
    /**
     * Axis paint alpha: 128 from finger down to up or cancel, otherwise 255; drawTouchView shows
     * value text beside the dots only while it is not 255.
     */
    private int scaleAlaph = 255;
    private int timeTextColor;
    private int touchLineColor;
    private int scaleTextColor;
    private int touchLineWidth = 5;
    /**
     * touchX is clamped into the plot by the what 0 handler; touchTime ends up as the time of the
     * touched sample in set 0.
     */
    private float touchX, touchY, touchTime;
    /**
     * Width of the text 00'00" in scalePaint at construction; reserved on each side of the plot,
     * since rightTextWidth copies it.
     */
    private int leftTextWidth;
    private int rightTextWidth;
    /**
     * Main-looper handler; each message schedules one sampling task on timer.
     */
    private Handler mHandler;
    /**
     * Main-looper handler: what 0 moves the marker to arg1/arg2 and then re-resolves, what 1 only
     * re-resolves at the current touchX.
     */
    private Handler mTouchHandler;
    private OnCallbackTouchDataListener mListener;
    /**
     * Filled by initDrawWidth on the timer thread from the measured size.
     */
    private int drawWidth;
    private int drawHeight;
    /**
     * isShowView turns true on the first single-finger move and stays so until readyAnim;
     * isTouchView tells marker drag from pan; isCalTouchView makes that choice once per gesture.
     */
    private boolean isTouching, isMulitTouch, isShowView, isTouchView, isCalTouchView;
    /**
     * When false, pinch and pan are ignored, every single-finger move drags the marker, and the
     * nearest-point lookup takes the left neighbour.
     */
    private boolean haveScaleable = true;

    /**
     * Horizontal zoom, 1 meaning none; a pinch keeps it within [1, maxXScale].
     */
    private float xScale = 1f;
    private float maxXScale = 5;
    private float XSCALE_MAX = 5;

    /**
     * Receives the same zoom and pan as this overlay so its lines stay under the dots drawn here.
     */
    private MultiLineChartView chartView;


    /**
     * Runs the sampling tasks in order on one background thread; nulled on detach, recreated on
     * attach, always accessed under syncObject.
     */
    private Timer timer;


    public interface OnCallbackTouchDataListener {

        /**
         * sampleIndex indexes the set's full entity list, not the sampled one.
         */
        public void onCallbackData(int sampleIndex);

    }

    /**
     * Formats seconds for the axis labels and the touched time; when null,
     * FormatUtils.formatDuration gets the truncated integer seconds.
     */
    public IYAxisTextFormatter xAxisFormater;
    /**
     * Set by the what 0 handler; until then onDraw draws only the axis. readyAnim clears it.
     */
    private boolean isAnimed = false;
    /**
     * Wrapped by Collections.synchronizedList: the timer task reads it while setDataSets replaces
     * its content.
     */
    private List<DataSet> dataSets = Collections.synchronizedList(new ArrayList<DataSet>());
    /**
     * Rebuilt by initHorTimeTextList and read by drawXAxis, both synchronized on the view.
     */
    private List<TextLocation> textLocations = new ArrayList<>();
    /**
     * Copy of the previous event in a drag; each move adds only the x change since that event to
     * canvasMove and then replaces it.
     */
    private MotionEvent touchDownEvent;
    /**
     * One sampled list per data set, in the same order as dataSets. It is built on the Timer
     * thread and swapped in on the main thread, where the touch handler reads it.
     */
    private List<List<DataEntity>> pathDataEntityLists = new ArrayList<>();
    /**
     * Minimum step between sampled entities; 1 keeps every entity. Takes effect on the next
     * sampling run.
     */
    private int curveRenderInterval = 1;
    /**
     * Holds the step of the last set sampled; the listener index is mapped back with it.
     */
    private int sampleStep = 1; //采样间隔
    /**
     * Size of the last set the sampling loop visited, not of the biggest one; caps the listener
     * index.
     */
    private int dataSize = 0;

    /**
     * One pre-measured axis label: center is its x at zoom 1 and textLen its width; drawXAxis
     * places it from these two.
     */
    private class TextLocation {
        String string;
        float center;
        float x;
        float textLen;
    }

    public MultiLineChartTouchView(Context context) {
        super(context);
        init(null);
    }

    public MultiLineChartTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MultiLineChartTouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Theme colors and fixed pixel sizes come first; each styleable attribute then replaces its
     * default only when nonzero, so an attribute set to 0 or to a fully transparent color acts as
     * if absent.
     */
    private void init(AttributeSet attrs) {
        timeTextColor = ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_title_text_color);
        touchLineColor = ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_title_text_color);

        scaleTextColor = ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_text_gray);

        // Result is at most 1 pixel; a nonzero mc_touch_line_size replaces it below.
        touchLineWidth = Math.min(1, getResources().getDimensionPixelSize(R.dimen.dp1) / 2);

        scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scalePaint.setColor(scaleTextColor);
        scalePaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp14));
        scalePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.dp2));

        mBgColor = Color.WHITE;
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(mBgColor);
        circlePaint.setStyle(Paint.Style.FILL);

        leftTextWidth = (int) scalePaint.measureText("00'00\"");
        leftOffset = rightOffset = 30;
        rightTextWidth = leftTextWidth;
        topOffset = 70;
        bottomOffset = 150;
        bottomLineAndScaleOffset = 100;

        // Draws through a hardware layer.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.MultiLineChartView);
            int pointRadius = array.getDimensionPixelSize(R.styleable.MultiLineChartView_mc_point_size, 0);
            if (pointRadius != 0) {
                circleRadius = pointRadius;
            }
            int lineWidth = array.getDimensionPixelSize(R.styleable.MultiLineChartView_mc_touch_line_size, 0);
            if (lineWidth != 0) {
                touchLineWidth = lineWidth;
            }
            int top_offset = array.getDimensionPixelSize(R.styleable.MultiLineChartView_mc_top_offset, 0);
            if (top_offset != 0) {
                topOffset = top_offset;
            }
            int bottom_offset = array.getDimensionPixelSize(R.styleable.MultiLineChartView_mc_bottom_offset, 0);
            if (bottom_offset != 0) {
                bottomOffset = bottom_offset;
            }

            int b_s_offset = array.getDimensionPixelSize(R.styleable.MultiLineChartView_mc_bottom_scale_offset, 0);
            if (b_s_offset != 0) {
                bottomLineAndScaleOffset = b_s_offset;
            }

            int left_right_offset = array.getDimensionPixelSize(R.styleable.MultiLineChartView_mc_left_right_offset, 0);
            if (left_right_offset != 0) {
                leftOffset = rightOffset = left_right_offset;
            }

            int text_size = array.getDimensionPixelSize(R.styleable.MultiLineChartView_mc_text_size, 0);
            if (text_size != 0) {
                scalePaint.setTextSize(text_size);
            }
            // Fills the circle drawn under the marker.
            int bgAlaph = array.getColor(R.styleable.MultiLineChartView_mc_bg_color, 0);
            if (bgAlaph != 0) {
                mBgColor = bgAlaph;
                circlePaint.setColor(mBgColor);
            }

            int touch_text_color = array.getColor(R.styleable.MultiLineChartView_mc_time_text_color, 0);
            if (touch_text_color != 0) {
                timeTextColor = touch_text_color;
            }
            int textColor = array.getColor(R.styleable.MultiLineChartView_mc_scale_text_color, 0);
            EZLog.d("MultiLineChartTouchView mc_bottom_offset : " + bottom_offset + ",textColor :" + textColor);
            if (textColor != 0) {
                scaleTextColor = textColor;
                scalePaint.setColor(scaleTextColor);
            }
            int lineColor = array.getColor(R.styleable.MultiLineChartView_mc_touch_line_color, 0);
            EZLog.d("MultiLineChartTouchView mc_bottom_offset : " + bottom_offset + ",textColor :" + textColor);
            if (lineColor != 0) {
                touchLineColor = lineColor;
            }
            array.recycle();
        }
        // onAttachedToWindow creates a timer only when this one is null, so the first attach keeps
        // it.
        timer = new Timer();
        // Set after the attributes so a custom touch line width also applies to the axis line.
        scalePaint.setStrokeWidth(touchLineWidth);
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Each message gets a fresh task; several messages queue several tasks, run one
                // after another on the timer thread.
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        long userTime = System.currentTimeMillis();
                        // Built aside and swapped in on the main thread, where the touch handler
                        // reads it.
                        final List<List<DataEntity>> lists = new ArrayList<>();
                        // The set with most entities supplies the axis labels; on a tie the
                        // earlier set wins because of the strict comparison.
                        int biggerIndex = -1;
                        int bigItem = -1;
                        for (int i = 0; i < dataSets.size(); i++) {
                            DataSet dataSet = (DataSet) dataSets.get(i);
                            List<DataEntity> dataEntites = dataSet.dataEntityList;
                            dataSize = dataEntites.size();
                            if (dataSize > bigItem) {
                                biggerIndex = i;
                                bigItem =dataSize;
                            }
                            int size = dataEntites.size();
                            int maxSize = Math.min(drawPathPointSize, size);
                            // For example, size 11 and curveRenderInterval 3 give step 3, keeping
                            // indices 0, 3, 6 and 9, and the last entity, index 10, is appended
                            // after the loop so the line's end is present.
                            sampleStep = Math.max(size / maxSize, curveRenderInterval);
                            List<DataEntity> dataEntityList = new ArrayList<>();
                            for (int j = 0; j < size; j += sampleStep) {
                                DataEntity point = dataEntites.get(j);
                                dataEntityList.add(point);
                            }
                            dataEntityList.add(dataEntites.get(dataEntites.size() - 1));
                            lists.add(dataEntityList);
                        }
                        // Must run before the labels, since addTextLocation positions them from
                        // drawWidth.
                        initDrawWidth();
                        if (biggerIndex != -1) {
                            initHorTimeTextList(biggerIndex);
                        }
                        // Swapped on the main thread so the touch handler, which runs there, sees
                        // either the old lists or the complete new ones.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                pathDataEntityLists = lists;
                            }
                        });
                        // Redraws the whole view so the new axis labels show.
                        postInvalidate(0, 0, getMeasuredWidth(), getMeasuredHeight());
                        EZLog.d("MultiLineChartView", "use time :" + (System.currentTimeMillis() - userTime));
                    }
                };
                // Shares the lock with destory, so a task is not scheduled on a timer being
                // cancelled; Timer.schedule throws IllegalStateException on a cancelled timer.
                synchronized (syncObject) {
                    if (timer != null) {
                        timer.schedule(timerTask, 0);
                    }
                }
            }
        };


        mTouchHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Case 0 has no break and falls into case 1, so a marker move is always followed
                // by the same lookup that a pan or zoom triggers.
                switch (msg.what) {
                    case 0:
                        int tempX = msg.arg1;
                        int tempY = msg.arg2;
                        // Clamps to the plot; for example width 1080, offsets 30 and text widths
                        // 80 give touchX within [110, 970].
                        if (tempX < leftOffset + leftTextWidth) {
                            tempX = leftOffset + leftTextWidth;
                        }
                        if (tempX > getMeasuredWidth() - rightTextWidth - rightOffset) {
                            tempX = getMeasuredWidth() - rightTextWidth - rightOffset;
                        }
                        touchX = tempX;
                        touchY = tempY;
                        isAnimed = true;
                    case 1:
                        // If the lookup returns early the list stays empty, so no dots are drawn
                        // while the previous time text remains.
                        touchPointList.clear();
                        if (dataSets.size() <= 0 || pathDataEntityLists.size() <= 0) {
                            return;
                        }
                        // The index is searched in set 0 and then used in every set.
                        List<DataEntity> dataEntityList = pathDataEntityLists.get(0);
                        int index = -1;
                        for (int i = 0; i < dataEntityList.size() - 1; i++) {
                            DataEntity preEntity = dataEntityList.get(i);
                            DataEntity nextEntity = dataEntityList.get(i + 1);

                            // Screen x of an entity is x * xScale - calOffset() + canvasMove, the
                            // same transform drawTouchView applies; for example x 200, xScale 2,
                            // calOffset 110 and canvasMove -50 give 240. The first pair of
                            // neighbours that brackets touchX is used.
                            if (preEntity.getX() * xScale - calOffset() + canvasMove <= touchX && nextEntity.getX() * xScale - calOffset() + canvasMove >= touchX) {
                                float leftOff = Math.abs(touchX - (preEntity.getX() * xScale - calOffset() + canvasMove));
                                float rightOff = Math.abs(nextEntity.getX() * xScale - calOffset() + canvasMove - touchX);
                                // Ties go to the left neighbour.
                                if (leftOff <= rightOff || !haveScaleable) {
                                    index = i;
                                } else {
                                    index = i + 1;
                                }
                                break;
                            }
                        }
                        // touchX is before the first or after the last sampled point: no dots, no
                        // listener call.
                        if (index == -1) {
                            return;
                        }
                        // Walks backwards, so set 0 is added last and drawn on top, and touchTime
                        // is left at set 0's time even when that entry is invalid.
                        for (int i = pathDataEntityLists.size() - 1; i >= 0; i--) {
                            List<DataEntity> entitys = pathDataEntityLists.get(i);
                            DataEntity dataEntity = entitys.get(index);
                            touchTime = dataEntity.getTimeSec();
                            // Skips invalid entries and sampled lists left over from a larger set
                            // count until the new lists are swapped in.
                            if (dataEntity.isInValidData() || i >= dataSets.size()) {
                                continue;
                            }
                            DataSet dataSet = (DataSet) dataSets.get(i);
                            touchPointList.add(new TouchPointStruct(dataEntity, dataSet.lineColor, dataSet.formater.format(dataEntity.getValue())));
                            EZLog.d("MultiLineChartView", "datas :" + dataEntity.getValue() + ", time :" + touchTime);
                        }

                        touchTimeFormat = xAxisFormater == null ? FormatUtils.formatDuration((int) touchTime) : xAxisFormater.format(touchTime);

                        if (mListener != null) {
                            // Maps back to the full list. For example, index 4 with step 3 gives
                            // 12, capped at the last index (dataSize - 1) for the appended last point.
                            mListener.onCallbackData(Math.min(index * sampleStep, dataSize - 1));
                        }
                        // Redraw after 20 ms so the marker and dots show the new lookup.
                        postInvalidateDelayed(20, 0, 0, getMeasuredWidth(), getMeasuredHeight());

                        break;
                }

            }
        };

    }


    /**
     * Labels line - 1 evenly spaced times from 0, plus the exact last time at the right end. For
     * example, line 6 and maxSec 1000 give fen 200: 0, 200, 400, 600, 800, then 1000. fen is
     * truncated, so maxSec 1003 still labels 800 then 1003. Runs on the Timer thread under the
     * view's lock, which drawXAxis also holds.
     */
    private synchronized void initHorTimeTextList(int index) {
        textLocations.clear();
        DataSet dataSet = (DataSet) dataSets.get(index);
        List<cn.zalvelio.www.ezonrunning.view.dataset.DataEntity> dataEntityList = dataSet.dataEntityList;
        int len = line - 1;
        float maxSec = dataEntityList.get(dataEntityList.size() - 1).getTimeSec();
        int fen = (int) (maxSec / (len * 1.0f));

        for (int i = 0; i < len; i++) {
            // Positions come from i / len, not from the time, so with maxSec 1003 the label 800
            // sits at 80% of drawWidth though 800 seconds is about 79.8% of the range.
            addTextLocation(xAxisFormater, i * fen, i / (len * 1.0f));
        }

        addTextLocation(xAxisFormater, dataEntityList.get(dataEntityList.size() - 1).getTimeSec(), 1.0f);
    }


    /**
     * center is the plot start plus percent of drawWidth; for example leftOffset 30, leftTextWidth
     * 80, drawWidth 900 and percent 0.4 give 470.
     */
    private void addTextLocation(IYAxisTextFormatter valueFormat, float textVaule, float percent) {
        TextLocation textLocation = new TextLocation();
        textLocation.string = valueFormat == null ? FormatUtils.formatDuration((int) textVaule) : valueFormat.format(textVaule);
        textLocation.center = leftOffset + leftTextWidth + percent * drawWidth;
        textLocation.x = textLocation.center - scalePaint.measureText(textLocation.string) / 2;
        textLocation.textLen = scalePaint.measureText(textLocation.string);
        textLocations.add(textLocation);
    }

    public void setXAxisFormater(IYAxisTextFormatter xAxisFormater) {
        this.xAxisFormater = xAxisFormater;
    }

    public void setCurveRenderInterval(int curveRenderInterval){
        this.curveRenderInterval = curveRenderInterval;
    }


    /**
     * With width 1080, offsets 30 and text widths 80, drawWidth is 1080 - 30 - 30 - 80 - 80 = 860.
     * Called on the timer thread, after measure, from the sampling task.
     */
    private void initDrawWidth() {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        drawWidth = width - leftOffset - rightOffset - leftTextWidth - rightTextWidth;
        drawHeight = height - topOffset - bottomOffset - bottomLineAndScaleOffset;
    }

    /**
     * The axis line spans the full width unscrolled; ticks and labels are shifted by canvasMove -
     * calOffset() and placed at center * xScale, matching the point transform. Ticks are 10 px
     * tall.
     */
    private synchronized void drawXAxis(Canvas canvas, int width) {
        scalePaint.setColor(scaleTextColor);
        scalePaint.setAlpha(scaleAlaph);
        scalePaint.setStrokeWidth(touchLineWidth);
        int bottomHeight = getMeasuredHeight() - bottomOffset;
        canvas.drawLine(0, bottomHeight, width, bottomHeight, scalePaint);
        canvas.save();
        canvas.translate(canvasMove, 0);
        canvas.translate(-calOffset(), 0);
        for (int i = 0; i < textLocations.size(); i++) {
            TextLocation textLocation = textLocations.get(i);
            canvas.drawLine(textLocation.center * xScale, bottomHeight, textLocation.center * xScale, bottomHeight + 10, scalePaint);
            canvas.drawText(textLocation.string, textLocation.center * xScale - textLocation.textLen / 2, DeviceUtils.getFontHeight(scalePaint) + bottomHeight, scalePaint);
        }
        canvas.restore();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        if (width == 0) {
            return;
        }
        drawXAxis(canvas, width);
        if (!isAnimed) {
            return;
        }
        drawTouchView(canvas);
    }


    /**
     * The marker parts use screen coordinates; only the dots below are drawn in the panned and
     * zoomed space.
     */
    private void drawTouchView(Canvas canvas) {
        if (!TextUtils.isEmpty(touchTimeFormat)) {
            //竖线
            circlePaint.setStyle(Paint.Style.FILL);
            circlePaint.setColor(mBgColor);
            // A circle centred on the axis line at touchX, filled with the background color and
            // then ringed in white, sits behind the time text.
            canvas.drawCircle(touchX, getMeasuredHeight() - bottomOffset, bottomLineAndScaleOffset, circlePaint);
            circlePaint.setStyle(Paint.Style.STROKE);
            circlePaint.setColor(Color.WHITE);
            circlePaint.setStrokeWidth(touchLineWidth);
            canvas.drawCircle(touchX, getMeasuredHeight() - bottomOffset, bottomLineAndScaleOffset, circlePaint);
            circlePaint.setColor(touchLineColor);
            // The vertical marker runs from topOffset down to the plot bottom, which is
            // bottomLineAndScaleOffset above the axis line.
            canvas.drawLine(touchX, topOffset, touchX, getMeasuredHeight() - bottomOffset - bottomLineAndScaleOffset, circlePaint);

            scalePaint.setColor(timeTextColor);
            scalePaint.setAlpha(255);
            // The time text is centred on touchX and lowered by a third of the font height from
            // the axis line.
            canvas.drawText(touchTimeFormat, touchX - scalePaint.measureText(touchTimeFormat) / 2, getMeasuredHeight() - bottomOffset + DeviceUtils.getFontHeight(scalePaint) / 3, scalePaint);
        }
        canvas.save();
        canvas.translate(canvasMove, 0);
        canvas.translate(-calOffset(), 0);
        for (int i = 0; i < touchPointList.size(); i++) {
            TouchPointStruct touchPointStruct = touchPointList.get(i);
            DataEntity dataEntity = touchPointStruct.dataEntity;
            circlePaint.setStyle(Paint.Style.FILL);
            circlePaint.setColor(touchPointStruct.color);
            // Only x is scaled; y is drawn as stored in the entity.
            canvas.drawCircle(dataEntity.getX() * xScale, dataEntity.getY(), circleRadius, circlePaint);
            scalePaint.setColor(touchPointStruct.color);
            // Value text appears only while a finger is down, when scaleAlaph is 128.
            if (scaleAlaph != 255) {
                canvas.drawText(touchPointStruct.text, dataEntity.getX() * xScale + circleRadius, dataEntity.getY() - circleRadius, scalePaint);
            }
        }
        canvas.restore();
    }

    /**
     * Keeps the plot's left edge fixed under zoom: with plot start 110 and xScale 2 the offset is
     * 110, so a point at x 110 maps to 220 - 110 = 110.
     */
    private float calOffset() {
        return (leftOffset + leftTextWidth) * (xScale - 1);
    }


    /**
     * One dot to draw: the touched entity, its line color and its formatted value.
     */
    private class TouchPointStruct {
        DataEntity dataEntity;
        int color;
        String text;

        public TouchPointStruct(DataEntity dataEntity, int color, String text) {
            this.dataEntity = dataEntity;
            this.color = color;
            this.text = text;
        }
    }


    /**
     * Guards timer across scheduling, cancelling and recreating.
     */
    private final Object syncObject = new Object();

    /**
     * After this, mHandler messages do nothing because the timer is null, until the view is
     * attached again.
     */
    private void destory() {
        // Only messages with what 0 are removed from each handler.
        mHandler.removeMessages(0);
        mTouchHandler.removeMessages(0);
        synchronized (syncObject) {
            if (timer != null) {
                // Cancel drops queued tasks; a task already running finishes.
                timer.cancel();
                timer = null;
            }
        }


    }

    /**
     * Rebuilt by the touch handler and read in drawTouchView, both on the main thread.
     */
    private List<TouchPointStruct> touchPointList = new ArrayList();

    @Override
    protected void onAttachedToWindow() {
        // Recreates the timer after a detach so later setDataSets calls schedule again.
        super.onAttachedToWindow();
        synchronized (syncObject) {
            if (timer == null) {
                timer = new Timer();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        destory();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int count = event.getPointerCount();

        // Stays true until up or cancel, so after one finger of a pinch lifts, the remaining
        // finger's moves do nothing until all fingers are up.
        if (count >= 2) {
            isMulitTouch = true;
        }

        if (isMulitTouch && haveScaleable) {  //多点触屏
            if (count >= 2) {
                PointerCoords coord1 = new PointerCoords();
                PointerCoords coord2 = new PointerCoords();
                event.getPointerCoords(0, coord1);
                event.getPointerCoords(1, coord2);
                // getAction is compared unmasked, so the second-pointer case matches only
                // ACTION_POINTER_2_DOWN, the pointer with index 1.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        scaleAlaph = 128;
                        isTouching = true;
                        break;
                    case MotionEvent.ACTION_POINTER_2_DOWN:
                        startLen = Math.abs(coord1.x - coord2.x);
                        preXScale = xScale;
                        preCanvasMove = canvasMove;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //图形X轴放大多少倍
                        float xScaleValue = (Math.abs(coord1.x - coord2.x) / startLen) * preXScale;
                        xScaleValue = Math.max(Math.min(xScaleValue, maxXScale), 1f);

                        //点中心的偏移量
                        float centerValue = coord1.x + (coord2.x - coord1.x) / 2;
                        centerValue -= getMeasuredWidth() / 2;

                        //放大效果
                        xScale = xScaleValue;
                        setXScaleDraw(xScale, centerValue);
                        // Drops a pending lookup so only the latest runs; what 1 ignores the event
                        // coordinates and uses touchX.
                        mTouchHandler.removeMessages(1);
                        Message message = mTouchHandler.obtainMessage(1, (int) event.getX(), (int) event.getY());
                        message.sendToTarget();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        scaleAlaph = 255;
                        isTouching = false;
                        isMulitTouch = false;
                        isCalTouchView = false;
                        postInvalidate();
                        break;

                }
            } else {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        scaleAlaph = 255;
                        isTouching = false;
                        isMulitTouch = false;
                        isCalTouchView = false;
                        postInvalidate();
                        break;
                }
            }

        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    scaleAlaph = 128;
                    isTouching = true;
                    // Copied with MotionEvent.obtain because the framework may reuse the event
                    // object after this call.
                    touchDownEvent = MotionEvent.obtain(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Decided once per gesture from where the first move lands relative to the
                    // marker.
                    if (!isCalTouchView) {
                        isCalTouchView = true;
                        isTouchView = isTouchView(event);
                    }
                    Message message;
                    if (isShowView && !isTouchView && haveScaleable) { //拖动
                        // For example a previous x of 500 and current x of 470 add -30 to
                        // canvasMove before clamping.
                        float moveX = event.getX() - touchDownEvent.getX();
                        canvasMove += moveX;
                        checkCanvasMove();
                        if(chartView != null) {
                            chartView.setCanvasMove(canvasMove);
                        }
                        touchDownEvent = MotionEvent.obtain(event);
                        mTouchHandler.removeMessages(1);
                        message = mTouchHandler.obtainMessage(1, (int) event.getX(), (int) event.getY());
                    } else { //点击
                        // The first move ever shows the marker and forces marker mode for that
                        // gesture.
                        if (!isShowView) {
                            isTouchView = true;
                            isShowView = true;
                        }
                        mTouchHandler.removeMessages(0);
                        message = mTouchHandler.obtainMessage(0, (int) event.getX(), (int) event.getY());
                    }
                    message.sendToTarget();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Restores full axis alpha, which also hides the value text beside the dots,
                    // and resets the gesture flags.
                    scaleAlaph = 255;
                    isTouching = false;
                    isMulitTouch = false;
                    isCalTouchView = false;
                    postInvalidate();
                    break;
            }
        }
        return true;
    }

    /**
     * True within bottomLineAndScaleOffset of the marker; touchX 400 and offset 100 give 300 < x <
     * 500.
     */
    private boolean isTouchView(MotionEvent event) {
        return event.getX() > touchX - bottomLineAndScaleOffset &&
                event.getX() < touchX + bottomLineAndScaleOffset;
    }


    /**
     * New pan is the pan at pinch start, minus half the added width so zoom grows around the
     * middle, minus the finger centre offset. For example preCanvasMove 0, preXScale 1, xScale 2,
     * drawWidth 860 and centre -40 give 0 - 430 + 40 = -390, inside the clamp range [-860, 0].
     */
    private void setXScaleDraw(float xScale, float center) {
        xScale = Math.min(xScale, maxXScale);

        if (xScale <= maxXScale) {
            canvasMove = (preCanvasMove - (xScale - preXScale) * drawWidth / 2 - center);
        }

        checkCanvasMove();
        if(chartView != null){
            // The linked chart gets the zoom before the pan, the same order resetStatus uses.
            chartView.setXScaleNotDraw(xScale);
            chartView.setCanvasMove(canvasMove);
        }

    }


    /**
     * True from finger down to up or cancel.
     */
    public boolean isTouching() {
        return isTouching;
    }

    /**
     * For example xScale 3 and drawWidth 860 allow canvasMove from -1720 to 0; at xScale 1 it must
     * be 0.
     */
    private void checkCanvasMove() {
        if (canvasMove > 0) {
            canvasMove = 0;
        } else if(canvasMove < -(xScale - 1) * drawWidth){
            canvasMove = -(xScale - 1) * drawWidth;
        }
    }

    /**
     * Takes effect the next time the labels are rebuilt after setDataSets.
     */
    public void setXLine(int line) {
        this.line = line;
    }

    /**
     * Hides the marker until a what 0 message arrives; since touchX is 0, the one queued by
     * setDataSets clamps it to the plot start.
     */
    public void readyAnim() {
        touchX = 0f;
        touchY = 0f;
        isAnimed = false;
        isCalTouchView = false;
        isShowView = false;
        postInvalidate();
    }

    public void setHaveScaleable(boolean haveScaleable) {
        this.haveScaleable = haveScaleable;
    }

    /**
     * For example 8 becomes 5; the current xScale is not reduced here.
     */
    public void setMaxXScale(float xScale) {
        this.maxXScale = Math.min(XSCALE_MAX, xScale);
    }

    /**
     * Returns zoom and pan to identity and passes them to the linked chart; this view is not
     * invalidated here.
     */
    public void resetStatus(){
        xScale = 1f;
        preXScale = 1f;
        canvasMove = 0f;
        startLen = 0f;
        preCanvasMove = 0f;
        if(chartView != null) {
            chartView.setXScaleNotDraw(xScale);
            chartView.setCanvasMove(canvasMove);
        }
    }

    public void setOnCallbackTouchDataListener(OnCallbackTouchDataListener listener) {
        mListener = listener;
    }

    /**
     * Contents are copied into the synchronized list; dots are cleared when the number of sets
     * shrinks.
     */
    public void setDataSets(List<DataSet> dss) {
        if (dataSets.size() > dss.size()) { //减少
            touchPointList.clear();
        }
        dataSets.clear();
        dataSets.addAll(dss);

        // Sampling is queued after 100 ms and a marker lookup at the current touchX after 120 ms;
        // the lookup reads whichever sampled lists have been swapped in by then.
        mHandler.sendEmptyMessageDelayed(0, 100);
        Message msg = mTouchHandler.obtainMessage(0, (int) touchX, (int) touchY);
        mTouchHandler.sendMessageDelayed(msg, 120);
    }

    /**
     * The linked chart then receives every zoom and pan change made here.
     */
    public void setMultiLineChartView(MultiLineChartView multiLineChartView){
        chartView = multiLineChartView;
    }


}
