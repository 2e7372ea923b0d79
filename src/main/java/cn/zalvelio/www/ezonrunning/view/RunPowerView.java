/*
 * Draws a dial of 41 radial tick marks spanning 240 degrees, with a value number in the middle and
 * a label below it. onMeasure stores the center and radius that every draw step uses, and onDraw
 * does nothing until the view has a size. setValue stores the target, label and tick color.
 * startAnim runs progress from 0 to 100 through setObjectAnimatorProgress, and each step redraws:
 * first the grey ticks, then a share of colored ticks tinted by a sweep gradient inside an
 * offscreen layer, then the text.
 */
package cn.zalvelio.www.ezonrunning.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.zalvelio.www.ezonrunning.common.R;

import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.TypeFaceUtils;

public class RunPowerView extends View {

    //最后要走多少个格子
    private int fullLineSize = 40;
    private Paint mPaint;
    //半径
    private float radius;
    //半径距离padding的位置
    private int mPaddingTop;
    //长度 宽度
    private int width, height, len;
    //中心点
    private int centerX, centerY;
    //线段的长度
    private float lineLength = 20;
    //线段的宽度
    private float lineWidth = 6;
    //充满空白的角度
    private int sweepAngle = 240;
    private Paint textPaint;
    //单位的字体的高度
    private float textWidth;
    //数值的高度
    private int valueWidth;
    /**
     * Label drawn under the number; setValue replaces it, using a string resource when the given
     * label is empty.
     */
    private String rate = "---";
    private int bgLineColor;
    private float target;
    private String valueColor;
    private boolean drawValue = false;
    private ObjectAnimator animator;
    /**
     * Animation level from 0 to 100; the shown value is target * progress / 100.
     */
    private float progress;
    /**
     * Gradient colors matched one-to-one with the stops in positions, so both arrays must keep the
     * same length.
     */
    private int[] colors;
    private float[] positions;
    /**
     * When true, drawText leaves out the label and draws only the number.
     */
    private boolean isGoMore = false;
    public RunPowerView(Context context) {
        super(context);
        init();
    }

    public RunPowerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RunPowerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    //画圆弧的线
    /**
     * 画线
     *
     * @param canvas
     * @param number      数量
     * @param valueOfLine 颜色
     */
    private void drawViewLine(final Canvas canvas, int number, int valueOfLine) {
        mPaint.setColor(Color.TRANSPARENT);
        //以某点为中心，旋转画布
        canvas.save();
        // Turns the x axis toward 150 degrees, measured clockwise from 3 o'clock, so the first
        // tick sits at the lower left.
        canvas.rotate(150, centerX, centerY);
        //移动画布原点到中心
        canvas.translate(centerX, centerY);
        // Integer division: 240 / 40 = 6 degrees per tick, so 41 ticks cover 150 to 390 degrees. A
        // count that does not divide 240 would truncate the step and leave the dial short.
        float perAngle = sweepAngle / (fullLineSize);
        mPaint.setColor(valueOfLine);
        for (int index = 0; index < number; index++) {
            // Each tick runs inward along the rotated x axis, from mPaddingTop inside the radius
            // for lineLength pixels.
            canvas.drawLine(radius - mPaddingTop, 0, radius - lineLength - mPaddingTop, 0, mPaint);
            //每次旋转一个刻度
            canvas.rotate(perAngle);
        }
        canvas.restore();
    }

    //初始化
    private void init() {
        bgLineColor = getResources().getColor(R.color.bg_gray);
        lineLength = getResources().getDimensionPixelSize(R.dimen.dp20);
        lineWidth = getResources().getDimensionPixelSize(R.dimen.dp2);
        textWidth = getResources().getDimensionPixelSize(R.dimen.dp18);
        valueWidth = getResources().getDimensionPixelSize(R.dimen.dp30);
        mPaddingTop = getResources().getDimensionPixelSize(R.dimen.dp10);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(lineWidth);
        mPaint.setDither(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        //数字字体
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textWidth);
        textPaint.setColor(Color.argb(0xff, 0x5c, 0x62, 0x73));
        textPaint.setFakeBoldText(true);

        // Gradient stops start and end on the same green, so the sweep has no visible seam where
        // it wraps.
        colors = new int[]{0xff44e185, 0xff44e185, 0xff8de02d, 0xffffb637, 0xffec3251, 0xffb2001e, 0xff60004d, 0xff44e185};
        positions = new float[]{0.0f, 0.15f, 0.25f, 0.35f, 0.4f, 0.5f, 0.9f, 1.0f};
        // The property name must stay matched to setObjectAnimatorProgress, because ObjectAnimator
        // finds that setter by name.
        animator = ObjectAnimator.ofFloat(this, "ObjectAnimatorProgress", 0, 100);
        animator.setDuration(800);
    }

    //设置动画进度
    public void setObjectAnimatorProgress(float level) {
        // postInvalidate lets this run from the animator callback and redraws with the new level.
        this.progress = level;
        postInvalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animator is cleared here so startAnim builds a fresh one after the view is attached
        // again.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getMeasuredHeight() == 0 || getMeasuredWidth() == 0) {
            return;
        }
        //渐变圆弧
        //灰色背景线条
        drawViewLine(canvas, fullLineSize + 1, bgLineColor);
        drawColorBg(canvas);
        // At full progress the target is used directly, so the last frame shows it without float
        // error from multiplying and dividing by 100.
        float value = progress == 100 ? target : target * progress / 100;
        drawText(canvas, value);
    }

    /**
     * 画渐变背景，起始点从150度开始 ，一共画240度
     *
     * @param canvas
     */
    private void drawColorBg(Canvas canvas) {
        // An offscreen layer makes SRC_ATOP tint only the colored ticks drawn in this layer, not
        // the grey ticks already on the canvas.
        int count = canvas.saveLayer(0, 0, getMeasuredWidth(), getMeasuredHeight(), null, Canvas.ALL_SAVE_FLAG);
        //画占用比例的线
        if (drawValue) {
            //当前要显示的数值
            float value = target * progress / 100f;
            //画占有区间的线，数值达到55即画满
            boolean canDrawFullSize = value >= 55f;
            // 55 fills the dial. For example, 27.5 gives round(40 * 0.5 + 0) = 20 ticks, while 55
            // or more gives 40 + 1 = 41, matching the background count.
            float number = (canDrawFullSize ? 1 : (value / 55f));
            int addNumber = canDrawFullSize ? 1 : 0;
            // valueColor always has a '#' prefix from setValue; drawValue is true only after
            // setValue, so it is never null here.
            drawViewLine(canvas, Math.round(fullLineSize * number + addNumber), Color.parseColor(valueColor));
        }
        //背景的圆弧
        //画圆弧的笔
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        // The shader follows the canvas rotation below, so gradient position 0 also lands at 150
        // degrees.
        mPaint.setShader(new SweepGradient(centerX, centerY, colors, positions));
        canvas.save();
        //圆弧从哪个角度开始画
        canvas.rotate(150f, centerX, centerY);
        // The oval is three times the view's size and centered on it, so the filled region reaches
        // past every tick.
        canvas.drawArc(new RectF(-width, -height, width * 2, height * 2), 130f, 240f, false, mPaint);
        canvas.restore();
        // Clearing these keeps the next frame's tick lines a plain color.
        mPaint.setShader(null);
        mPaint.setXfermode(null);
        // Restoring merges the tinted layer back onto the canvas over the grey ticks.
        canvas.restoreToCount(count);
    }

    private void drawText(Canvas canvas, float all) {
        String title = NumberUtils.formatKeepOneNumber(all);
        Typeface typeface = TypeFaceUtils.getTypeface(getContext(), "font/text_main.otf");
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(textWidth);
        if(!isGoMore){
            // The label baseline sits radius / √2 below the center, horizontally centered by its
            // measured width.
            canvas.drawText(rate, centerX - textPaint.measureText(rate) / 2, centerY + (float) (radius/Math.sqrt(2) * 1), textPaint);
        }
        textPaint.setTextSize(valueWidth);
        // The baseline drops a third of the font height so the larger number sits roughly on the
        // center.
        canvas.drawText(title, centerX - textPaint.measureText(title) / 2, centerY + TypeFaceUtils.getFontHeight(textPaint) / 3, textPaint);
        textPaint.setTypeface(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        if (width == 0 || height == 0) {
            return;
        }
        len = Math.min(width, height);
        // len / 2 is integer division, so an odd size loses half a pixel of radius.
        radius = len / 2;
        centerX = width / 2;
        centerY = height / 2;
    }

    //设置内容
    public void setValue(String rate, String valueColor, float value) {
        this.target = value;
        drawValue = true;
        this.rate = TextUtils.isEmpty(rate) ? LibAppHelper.getString(R.string.com_gen_text347) : rate;
        // A color passed without '#' is prefixed, so "ff0000" becomes "#ff0000". An empty color
        // falls back to the default blue.
        this.valueColor = TextUtils.isEmpty(valueColor) ? "#7fa9ef" : "#" + valueColor;
        // Sets level 1 of 100, so until startAnim runs, a target of 50 shows as 0.5.
        setObjectAnimatorProgress(1);
        postInvalidate();
    }

    public void startAnim() {
        // Canceling first restarts the run from 0; a null animator means the view was detached and
        // needs a new one.
        if (animator != null) {
            animator.cancel();
        } else {
            animator = ObjectAnimator.ofFloat(this, "ObjectAnimatorProgress", 0, 100);
            animator.setDuration(800);
        }
        animator.start();
    }

    public void setIsGomore(boolean isGomore){
        this.isGoMore = isGomore;
    }
}
