/*
 * Draws a live heart-rate chart that scrolls left about once per second. addHeartRate stores each
 * sample with its seconds since startMonitor. A handler tick then rebuilds a smoothed Bezier path
 * from the samples, picks the dot, text and colour, trims old samples and starts a one-second
 * animator whose end posts the next tick. The animator feeds setObjectAnimatorTime, and onDraw
 * uses that progress to slide the canvas by one second's width and move the dot toward the newest
 * sample. The curve is cut out of a white layer, so the vertical colour gradient shows only along
 * the line. setMaxAndMinHr should be called before startMonitor, because each tick divides by the
 * gaps between those bounds.
 */
package cn.zalvelio.www.ezonrunning.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.zalvelio.www.ezonrunning.common.R;

import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.utils.DeviceUtils;
import com.cyrorio.lib.base.utils.TimeUtils;
import com.cyrorio.lib.base.utils.TypeFaceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint({"DrawAllocation", "HandlerLeak"})
public class HeartRateView extends View {

    private int MaxHr;// 最大显示心率
    private int MinHr;// 最小显示心率
    private int realMaxHr;// 真正的最大心率
    private int realMinHr;// 真正的最小心率
    private final long ANIM_TIME = 990;
    // Fraction of the neighbouring points' spacing used to place Bezier control points; 0.2 puts a
    // control point a fifth of that spacing away from its point.
    private float intensity = 0.2f;// 贝塞尔曲线控制点系数
    private int pointColor;// 圆点当前颜色
    private int redColor;// 无数据时的圆点颜色
    private Path path;// 心率的绘制路径
    private Path dashPath;// 虚线的绘制路径
    private List<DataStruct> datas;
    // pointX and pointY come from the second-to-last sample and targetPointX and targetPointY from
    // the last; the dot is animated from the first pair to the second.
    private float pointX, pointY, targetPointX, targetPointY;// 圆点的位置
    // The first three are pixels per bpm in the top, bottom and middle bands; pointOffset is
    // pixels per second along x, set by initDrawWidth.
    private float pointBottomYOffset, pointTopYOffset, pointYOffset, pointOffset;//心率图的y轴偏移量
    private String text = "";
    // One seventh of drawHeight; the top and bottom bands get one each and the middle band five.
    private float sugmentDrawHeight;
    private Paint bgPaint, pathPaint, dashPaint, paint;
    // Seconds of history spread across drawWidth.
    private int drawSecLen = 120;
    private long startTime;
    // Seconds from startTime to the latest tick; every sample's x is measured from it.
    private float offsetSec;
    // True in the no-data state, where a dashed level line replaces the dot and the canvas is not
    // slid.
    private boolean drawDashLine = false;
    private int textRightOffset;
    private int pointSize;
    private Handler mHandler;
    private int lineTopOffset;
    private int lineRightOffset;
    private int lineBottomOffset;
    private int textY, hr_text_size = 50, hr_text_size_min = 15;
    private int drawWidth;
    private int drawHeight;
    // Progress of the current one-second animation, from 0 to 1.
    private float animProgress;
    private ObjectAnimator animator;
    private int textTopOffset;
    private boolean animable = true;

    // 显示的画笔颜色
    private int[] color_sections = new int[]{Color.parseColor("#7fa9ef"),// 蓝色
            Color.parseColor("#44e185"),// 绿色
            Color.parseColor("#8de02d"),// 黄色
            Color.parseColor("#ffb637"),// 橙色
            Color.parseColor("#ec3251")}; // 红色
    private int innerMax;// 中间区间的上限心率
    private int innerMin;// 中间区间的下限心率
    // Switches between hr_text_size while live and hr_text_size_min in the no-data state.
    private int showTextSize;

    public HeartRateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public HeartRateView(Context context) {
        super(context);
        init(null);
    }

    public HeartRateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    // The first colour sits at the bottom and the last at the top, evenly spaced because no
    // positions are given.
    private void drawBg(Canvas canvas) {
        LinearGradient mLinearGradient = new LinearGradient(
                getMeasuredWidth() / 2,
                getMeasuredHeight(),
                getMeasuredWidth() / 2,
                0,
                color_sections,
                null,
                Shader.TileMode.CLAMP);
        bgPaint.setShader(mLinearGradient);
        canvas.drawRect(new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight()), bgPaint);
    }

    /*
     * 绘制心率曲线、当前点及心率文本
     */
    private void drawThis(Canvas canvas) {
        // With no samples, only the no-data text is drawn, in red. Otherwise the chart goes into a
        // saved layer, so restoreToCount undoes the translate and the layers together.
        int measuredWidth = getMeasuredWidth();
        if (datas.size() > 0) {
            int saveLayerCount = canvas.saveLayer(0, 0, getMeasuredWidth(), getMeasuredHeight(), null, Canvas.ALL_SAVE_FLAG);
            // While live, the canvas slides left by up to pointOffset, one second's width. The
            // next tick rebuilds the path with an offsetSec about one second later, so the curve
            // keeps moving without a jump.
            if (!drawDashLine)
                canvas.translate(-(animProgress) * pointOffset, 0);
            drawBg(canvas);
            // 离屏缓冲
            int saveLayerCountChild = canvas.saveLayer(0, 0, getMeasuredWidth(), getMeasuredHeight(), null, Canvas.ALL_SAVE_FLAG);
            // The opaque white fill and the opaque stroke cancel under XOR, so the layer is white
            // everywhere except along the curve. Restoring it lets the gradient below show only
            // through the line.
            pathPaint.setStyle(Paint.Style.FILL);
            pathPaint.setColor(Color.WHITE);
            // The fill spans from -width to 2×width, so it still covers the view after the
            // leftward translate.
            canvas.drawRect(-getMeasuredWidth(), 0
                    , getMeasuredWidth() * 2, getMeasuredHeight(), pathPaint);
            pathPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
            pathPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, pathPaint);
            // Clearing the xfermode makes later drawing with pathPaint, such as the dot, paint
            // normally.
            pathPaint.setXfermode(null);
            canvas.restoreToCount(saveLayerCountChild);
            // 虚线或圆点绘制
            if (pointY != 0) {
                if (drawDashLine) {
                    canvas.drawPath(dashPath, dashPaint);
                } else {
                    pathPaint.setStyle(Paint.Style.FILL);
                    pathPaint.setColor(pointColor);
                    // The dot's x grows by pointOffset × progress while the canvas moves back by
                    // the same amount, so on screen it stays at pointX and only its y glides.
                    // Halfway, with pointY 300 and targetPointY 200, it is at y 250.
                    canvas.drawCircle(pointX + pointOffset * animProgress,
                            pointY + (targetPointY - pointY) * animProgress, pointSize / 2, pathPaint);
                    // During the animation the curve is extended straight to the dot; the next
                    // tick's path.reset discards these extra segments.
                    if (animProgress < 1.0) {
                        path.lineTo(pointX + pointOffset * animProgress,
                                pointY + (targetPointY - pointY) * animProgress);
                    }
                }
            }
            canvas.restoreToCount(saveLayerCount);
        } else {
            pointColor = redColor;
            text = LibAppHelper.getString(R.string.com_gen_text372);
        }
        paint.setColor(pointColor);
        paint.setTextSize(showTextSize);
        // The text is right-aligned, textRightOffset from the right edge, with its baseline at
        // textY.
        canvas.drawText(text, measuredWidth - textRightOffset - paint.measureText(text), textY, paint);
    }

    /**
     * 获取当前值对应的画笔颜色
     */
    private int getColor(int realHr) {
        // Splits MinHr..MaxHr into five equal bands and finds realHr's band; the first band also
        // takes lower values and the last takes higher ones. With MinHr 100 and MaxHr 200 the
        // bands are 20 bpm wide, and 150 fails bands 0 and 1 and stops at band 2 with nowValue
        // 140.
        float scale = 5f;
        float baseValue = MinHr;
        float chazhi = (MaxHr - MinHr);
        float itemValue = chazhi / scale;// 每一个间隔的值
        float nowValue = baseValue;
        int position = 0;
        for (int i = 0; i < scale; i++) {
            if ((i == 0 || realHr >= nowValue) && (i == scale - 1 || realHr < nowValue + itemValue)) {
                position = i;
                break;
            }
            nowValue += itemValue;
        }

        // The top band stays on the last colour. A value outside MinHr..MaxHr falls in the
        // nearest end band, and percent is held within 0..1.
        int color = color_sections[(int) (position % color_sections.length)];
        int colorNext = color_sections[Math.min(position + 1, color_sections.length - 1)];
        int rS = Color.red(color), gS = Color.green(color), bS = Color.blue(color);
        int rE = Color.red(colorNext), gE = Color.green(colorNext), bE = Color.blue(colorNext);
        // percent is the position inside the band and blends that band's colour toward the next;
        // for 150 above it is (150 − 140) / 20 = 0.5, halfway between the third and fourth
        // colours.
        float percent = Math.max(0f, Math.min(1f, (realHr - nowValue) / (itemValue)));
        return Color.rgb((int) (rS + (rE - rS) * percent),
                (int) (gS + (gE - gS) * percent),
                (int) (bS + (bE - bS) * percent));
    }

    // Every size attribute that is 0 or absent keeps its default, so the text size stays 50 px
    // unless the layout sets it.
    private void init(AttributeSet attrs) {
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(hr_text_size);
        paint.setTypeface(TypeFaceUtils.getTypeface(getContext(), "font/text_main.otf"));

        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setColor(Color.LTGRAY);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setTextSize(50);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5}, 1));

        pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pathPaint.setColor(Color.WHITE);
        pathPaint.setStyle(Paint.Style.STROKE);
        redColor = getResources().getColor(R.color.red);
        // The text starts at the small size, as in the no-data state, until a tick finds a recent
        // sample.
        hr_text_size_min = getResources().getDimensionPixelSize(R.dimen.dp12);
        showTextSize = hr_text_size_min;
        path = new Path();
        dashPath = new Path();

        // addHeartRate fills this list and the tick reads and trims it; it is a synchronized list,
        // and add and trim also lock syncObjc.
        datas = Collections.synchronizedList(new ArrayList<DataStruct>());
        textRightOffset = 50;
        textTopOffset = 50;
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.HeartRateView);
            int hr_text_size = typedArray.getDimensionPixelSize(R.styleable.HeartRateView_hr_text_size, 0);
            if (hr_text_size != 0) {
                this.hr_text_size = hr_text_size;
                paint.setTextSize(hr_text_size);
            }
            int hr_line_size = typedArray.getDimensionPixelSize(R.styleable.HeartRateView_hr_line_size, 0);
            if (hr_line_size != 0) {
                pathPaint.setStrokeWidth(hr_line_size);
            }
            int hr_point_size = typedArray.getDimensionPixelSize(R.styleable.HeartRateView_hr_point_size, 0);
            if (hr_point_size != 0) {
                pointSize = hr_point_size;
            }
            int hr_right_offset = typedArray.getDimensionPixelSize(R.styleable.HeartRateView_hr_right_offset, 0);
            if (hr_right_offset != 0) {
                this.textRightOffset = hr_right_offset;
            }
            int hr_line_right_offset = typedArray.getDimensionPixelSize(R.styleable.HeartRateView_hr_line_right_offset, 0);
            if (hr_line_right_offset != 0) {
                this.lineRightOffset = hr_line_right_offset;
            }
            int hr_line_top_bottom_offset = typedArray.getDimensionPixelSize(R.styleable.HeartRateView_hr_line_top_bottom_offset, 0);
            if (hr_line_top_bottom_offset != 0) {
                // One attribute sets both the top and the bottom margin of the chart.
                lineTopOffset = lineBottomOffset = hr_line_top_bottom_offset;
            }
            int hr_top_offset = typedArray.getDimensionPixelSize(R.styleable.HeartRateView_hr_top_offset, 0);
            if (hr_top_offset != 0) {
                textTopOffset = hr_top_offset;
            }
            typedArray.recycle();
        }
        // The baseline sits textTopOffset below the top plus the font height of paint at its final
        // size.
        textY = textTopOffset + DeviceUtils.getFontHeight(paint);
        // Each message is one tick. The animator's end sends the next one, so ticks repeat about
        // once per second until stopMonitor.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // With two or fewer samples the path is not rebuilt, but the clock and the
                // animation still advance.
                if (datas.size() > 2) {
                    path.reset();
                    dashPath.reset();
                    // drawHeight is split into seven parts. innerMax..innerMin takes five, and
                    // MaxHr..innerMax and innerMin..MinHr one each, with the bottom span counted
                    // as at least 10 bpm. The scales need MaxHr > innerMax > innerMin.
                    sugmentDrawHeight = drawHeight / 7f;
                    pointYOffset = sugmentDrawHeight * 5 / (innerMax - innerMin);
                    pointTopYOffset = sugmentDrawHeight / (MaxHr - innerMax);
                    pointBottomYOffset = sugmentDrawHeight / Math.max(10, (innerMin - MinHr));
                    boolean lastIsValue = false;
                    for (int i = 0; i < datas.size(); i++) {
                        DataStruct dataObj = datas.get(i);
                        // Each sample keeps its own copy of pointOffset, set here before getX and
                        // getY use it.
                        dataObj.setPointXYOffset(pointOffset);
                        float rx = dataObj.getX();
                        float ry = dataObj.getY();
                        // Points more than 20 px left of the chart have scrolled out of view and
                        // are skipped.
                        if (rx < -20) continue;
                        if (i >= 1 && dataObj.timeSec - (datas.get(i - 1)).timeSec > 5) {// 与上一个点相隔超过5秒则断开曲线
                            lastIsValue = false;
                            continue;
                        }
                        // For the first drawn point, or the first after a gap, a new subpath
                        // starts at the previous sample. A quadratic then runs to this sample,
                        // with its control point intensity of the way along the step.
                        if (i >= 1 && !lastIsValue) {
                            DataStruct dataObj1 = datas.get(i - 1);
                            dataObj1.setPointXYOffset(pointOffset);
                            lastIsValue = true;
                            float x = rx;
                            float lastY = ry;
                            float wt = (x - dataObj1.getX()) * intensity;
                            float wt1 = (lastY - dataObj1.getY()) * intensity;
                            path.moveTo(dataObj1.getX(), dataObj1.getY());
                            path.quadTo(dataObj1.getX() + wt, dataObj1.getY() + wt1
                                    , x, lastY);
                        } else if (i >= 2 && i < datas.size() - 1) {
                            DataStruct rPoint1;
                            DataStruct rPoint2 = datas.get(i - 1);
                            rPoint1 = datas.get(i - 2);
                            DataStruct rPoint3 = datas.get(i + 1);
                            // If the following sample is more than 5 s away, the segment ending at
                            // this sample is skipped as well.
                            if ((rPoint3.timeSec - dataObj.timeSec) > 5) {
                                continue;
                            }
                            rPoint1.setPointXYOffset(pointOffset);
                            rPoint2.setPointXYOffset(pointOffset);
                            rPoint3.setPointXYOffset(pointOffset);
                            // 计算贝塞尔曲线控制点坐标
                            float x1 = (rx - rPoint1.getX());
                            float y1 = (ry - rPoint1.getY());

                            float x2 = (rPoint3.getX() - rPoint2.getX());
                            float y2 = (rPoint3.getY() - rPoint2.getY());

                            float wt1 = x1 * intensity;
                            float wt2 = y1 * intensity;

                            float wt3 = x2 * intensity;
                            float wt4 = y2 * intensity;
                            /**
                             * 所有值相加  算出X控制点1  y控制点1
                             *  x控制点2 和y控制点2
                             */
                            path.cubicTo(
                                    rPoint2.getX() + wt1,
                                    phaseY * (rPoint2.getY() + wt2),
                                    rx - wt3,
                                    (ry - wt4) * phaseY,
                                    rx,
                                    ry * phaseY);
                        }
                    }
                    // The number shown is the second-to-last sample's rate, coloured by its band.
                    DataStruct rPoint = datas.get(datas.size() - 2);// 倒数第二个点
                    rPoint.setPointXYOffset(pointOffset);
                    pointX = rPoint.getX();
                    pointY = rPoint.getY();
                    DataStruct rPointEnd = datas.get(datas.size() - 1);// 动画的点
                    rPointEnd.setPointXYOffset(pointOffset);
                    targetPointX = rPointEnd.getX();
                    targetPointY = rPointEnd.getY();
                    // 设置文本的值
                    text = rPoint.hrValue + "";
                    pointColor = getColor(rPoint.hrValue);
                    // pointX is kept, so only the height and the number jump.
                    if ((rPointEnd.timeSec - rPoint.timeSec) > 5) {//大于五秒  直接使用最后一个点
                        pointY = rPointEnd.getY();
                        text = rPointEnd.hrValue + "";
                    }
                    // 正常绘制完曲线 开始判断是否需要绘制虚线
                    if (rPointEnd.getTime() > 2) {// 最后一个点往后偏移两秒则进入无数据状态
                        // The dashed line runs level from the last sample to the right end of the
                        // drawing width.
                        drawDashLine = true;
                        dashPath.moveTo(targetPointX, targetPointY);
                        dashPath.lineTo(drawWidth, targetPointY);
                        showTextSize = hr_text_size_min;
                        text = LibAppHelper.getString(R.string.com_gen_text372);
                        pointColor = redColor;
                    } else {
                        drawDashLine = false;
                        showTextSize = hr_text_size;
                    }
                    // 切割数据
                    synchronized (syncObjc) {
                        // Keeps at most drawSecLen + 5 = 125 samples by dropping the oldest from
                        // the front.
                        if (datas.size() > drawSecLen + 5) {
                            int len = datas.size() - (drawSecLen + 5);
                            for (int i = 0; i < len; i++) {
                                datas.remove(0);
                            }
                        }
                    }
                }
                // offsetSec is updated after the rebuild, so the path just built uses the previous
                // tick's time, and the one-second slide in drawThis carries it toward the new one.
                offsetSec = (float) (TimeUtils.getStartupTime() - startTime) / 1000f;
                startAnim();
            }
        };
        /**先获得宽高 */
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                initDrawWidth();
                getViewTreeObserver().removeOnGlobalLayoutListener(this);// 初始化完成后移除layout监听
            }
        });
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    private final Object syncObjc = new Object();

    /**
     * 初始化宽高获取心率坐标
     */
    private void initDrawWidth() {
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        // Reserves lineRightOffset plus room for "100" in the text paint and 10 px. A 720 px view
        // with 90 px of text and no offset gives drawWidth 620 and pointOffset 620 / 120 ≈ 5.17 px
        // per second.
        drawWidth = getMeasuredWidth() - lineRightOffset - (int) (paint.measureText("100") + 10);
        drawHeight = getMeasuredHeight() - lineTopOffset - lineBottomOffset;
        pointOffset = drawWidth / (float) drawSecLen;// 绘制的点之间的偏移量 提速用
    }

    // The animator is created once and reused. It drives setObjectAnimatorTime from 0 to 1000 over
    // one second, and its end listener sends the next tick, which calls startAnim again.
    private void startAnim() {
        if (animator == null) {
            animator = ObjectAnimator.ofInt(this, "ObjectAnimatorTime", 0, 1000);
            animator.setDuration(1000);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mHandler.sendEmptyMessage(0);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    // Repaints once at each start, even when animable is false.
                    postInvalidate();
                }
            });
        }
        animator.start();
    }

    /**
     * 对外增加实时数据的接口
     *
     * @param hr        采集到的实时心率
     * @param timestamp 采集心率的时间戳（ms）
     */
    public void addHeartRate(int hr, long timestamp) {
        // Zero readings are dropped.
        if (hr == 0) return;
        synchronized (this) {
            realMaxHr = Math.max(hr, realMaxHr);
            // A realMinHr of 0 marks that no sample has arrived yet, so the first reading sets it.
            if (realMinHr == 0) {
                realMinHr = hr;
            } else {
                realMinHr = Math.min(hr, realMinHr);
            }
            synchronized (syncObjc) {
                // timestamp is compared with startTime from TimeUtils.getStartupTime, so it must
                // use the same clock; a sample at startTime + 3500 ms gets timeSec 3.5.
                datas.add(new DataStruct(hr, (float) (timestamp - startTime) / 1000f));
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before layout there is no size to draw into.
        if (getMeasuredWidth() == 0) return;
        drawThis(canvas);
    }

    // Multiplies the y values of the cubic segments; at 1 they are unchanged.
    private float phaseY = 1;

    // One sample: its rate and its seconds since startTime. Its position is computed from the
    // view's fields on each call, so it moves as offsetSec and the scales change.
    private class DataStruct {
        private float pointOffset;
        int hrValue;
        float timeSec;

        public DataStruct(int hr, float time) {
            this.hrValue = hr;
            this.timeSec = time;
        }

        /**
         * 获取折线点X坐标
         *
         * @return X坐标
         */
        private float getX() {
            // A sample at the current offsetSec lands at drawSecLen × pointOffset, the right end,
            // and one drawSecLen seconds older lands at 0. A sample 10 s old with pointOffset 5 is
            // at 110 × 5 = 550.
            return (drawSecLen - offsetSec + timeSec) * pointOffset;
        }

        /**
         * 获取折线点Y坐标
         *
         * @return Y坐标
         */
        private float getY() {
            // With drawHeight 700, innerMax 160, innerMin 120, MaxHr 200 and MinHr 100, the band
            // height is 100 and the middle scale is 500 / 40 = 12.5 px per bpm. 140 bpm gives 100
            // + 20 × 12.5 = 350, and innerMin maps to 600 from either branch, before
            // lineTopOffset.
            float result = 0;
            if (hrValue >= innerMax) {
                result = sugmentDrawHeight - (hrValue - innerMax) * pointTopYOffset;
            } else if (hrValue >= innerMin && hrValue < innerMax) {
                result = (sugmentDrawHeight + (innerMax - hrValue) * pointYOffset);
            } else {
                result = (drawHeight - (hrValue - MinHr) * pointBottomYOffset);
            }
            result += lineTopOffset;
            return result;
        }

        public void setPointXYOffset(float pointOffset) {
            this.pointOffset = pointOffset;
        }

        public float getTime() {
            // Seconds between this sample and the latest tick time; the tick treats more than 2 as
            // lost signal.
            return offsetSec - timeSec;
        }
    }

    // When false, animation frames do not repaint; only the start of each animation does.
    public void setAnimable(boolean animable) {
        this.animable = animable;
    }

    // Bounds in bpm for both the y bands and the colour bands.
    public void setMaxAndMinHr(int MaxHr, int innerMax, int innerMin, int MinHr) {
        this.MaxHr = MaxHr;
        this.MinHr = MinHr;
        this.innerMax = innerMax;
        this.innerMin = innerMin;
    }

    /**
     * 开始监测
     */
    public void startMonitor() {
        // startTime is one second before now, so a sample taken at once has timeSec about 1; the
        // first tick is posted a second later.
        this.startTime = TimeUtils.getStartupTime() - 1000L;
        mHandler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * 停止监测
     */
    public void stopMonitor() {
        // The listeners are removed before cancel, because cancelling calls onAnimationEnd, which
        // would post a new tick. Setting the animator to null makes the next startAnim build a
        // fresh one.
        if (mHandler != null) {
            mHandler.removeMessages(0);
        }
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }


    // The animator calls this through the property name ObjectAnimatorTime; its 0..1000 maps to
    // animProgress 0..1.
    public void setObjectAnimatorTime(int animTime) {
        animProgress = Math.min(1f, (float) animTime / 1000f);
        if (animable)
            postInvalidate();
    }
}
