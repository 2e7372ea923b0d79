/*
 * Draws a horizontal rounded bar made of a full-width background, a colored value bar whose length
 * follows a percentage, an optional striped shadow band with a caption, and a label at the left
 * edge. Callers set the value with setTextValue and the shadow with setShadowPercent. Both store
 * their state and then set progress, which onDraw uses to scale the bars. Widths come from
 * onMeasure, which subtracts leftOffset, the two text columns and dp5 from the measured width.
 * anim moves progress from 0 to 1 through an ObjectAnimator that calls setObjectAnimatorProgress
 * by property name, and detaching from the window cancels that animator.
 */
package cn.zalvelio.www.ezonrunning.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.zalvelio.www.ezonrunning.common.R;

import com.cyrorio.lib.base.utils.ResourceUtil;
import com.cyrorio.lib.base.utils.TypeFaceUtils;

public class CornerRectView extends View {
    private Context mContext;

    private Paint bgPaint;
    private int dp5;
    private int colorNightGray, colorNightGrayDeep;
    private String text;
    private Paint textPaint;
    private int textSize;
    private float minTextWidth;//最小左边栏宽度
    private float minRightTextWidth;//最小右边栏宽度
    private float canDrawWidth;//可以绘制百分比的宽度
    private float leftOffset;//开始绘制百分比的左边距
    private int percent;
    private int valueColor;

    /**
     * Stripe gap and stripe stroke width in pixels, so each stripe repeats every 16 px.
     */
    private float shadowOffset = 10;
    private float shadowWidth = 6;
    private float shadowPercent = 0f;
    /**
     * While true, drawBg and drawValueBg scale their width by progress; setShadowPercent clears
     * it, and after that those bars draw at full length.
     */
    private boolean needAnim = true;
    /**
     * Eight radii in x/y pairs for top-left, top-right, bottom-right and bottom-left, so the
     * shadow rectangle is square on the left and rounded on the right.
     */
    float[] shadowRectRadius;
    private String shadowText = "";

    /**
     * Added to both the value and the shadow percent, so an input of 0 still shows a 5% sliver.
     */
    private final int MINSHOWPERCENT = 5;

    private Paint shadowPaint;
    private Paint shadowTextPaint;
    private Paint shadowRectPaint;
    private int cornerRadius;

    private int width;
    private int height;
    private int centerX;
    private int centerY;
    private float dstLeft;
    private float dstRight;
    private GradientDrawable mGradientDrawable;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-applies the stored progress so the view redraws once it is attached.
        setObjectAnimatorProgress(progress);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops callbacks into a detached view, and nulling the field keeps clearShadow
        // from reversing it.
        if (null != animator) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // An early measure pass can report zero, and in that case the previous derived values are
        // kept.
        if (width != 0 && height != 0) {
            centerX = width / 2;
            centerY = height / 2;
            // Example: width 600, leftOffset 30, minTextWidth 80, minRightTextWidth 80 and dp5 28
            // leave 600-30-80-80-28 = 382 px for the percentage part.
            canDrawWidth = width - leftOffset - minTextWidth - minRightTextWidth - dp5;
        }
    }

    public CornerRectView(Context context) {
        super(context);
        init(context);
    }

    public CornerRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CornerRectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    /**
     * All three constructors share this method: it creates the paints, reads theme colors,
     * installs a rounded GradientDrawable as the background and caches the dimensions used by
     * onMeasure and onDraw.
     */
    private void init(Context context) {
        mContext = context;
        textSize = getResources().getDimensionPixelSize(R.dimen.dp16);
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(getResources().getColor(R.color.bg_white));

        colorNightGray = ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_main_bg_color);//深灰色
        colorNightGrayDeep = ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_sport_bg_color);//深灰色


        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(getResources().getColor(R.color.white));


        shadowTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp14));
        shadowTextPaint.setColor(getResources().getColor(R.color.title_color));
        // The left text column defaults to the rendered width of the sample "23:59" at label size,
        // and the right column starts equal to it; setMinTextWidth and setRightTextWidth override
        // them, and canDrawWidth only picks up the change on the next measure.
        minTextWidth = textPaint.measureText("23:59");
        minRightTextWidth = minTextWidth;

        shadowRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowRectPaint.setAntiAlias(true);//抗锯齿
        shadowRectPaint.setStrokeWidth(0);//setStyle是STROKE的时候用
        shadowRectPaint.setStyle(Paint.Style.FILL);
        shadowRectPaint.setColor(Color.parseColor("#60D4D7e1"));

        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setAntiAlias(true);//抗锯齿
        shadowPaint.setStrokeWidth(shadowWidth);//setStyle是STROKE的时候用
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setColor(Color.parseColor("#ff888888"));

        mGradientDrawable = new GradientDrawable();
        mGradientDrawable.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.dp24));
        setBackground(mGradientDrawable);
        leftOffset = mContext.getResources().getDimensionPixelSize(R.dimen.dp15);
        dp5 = mContext.getResources().getDimensionPixelSize(R.dimen.dp14);
        cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.dp50);
        shadowRectRadius = new float[]{0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0,0};

        setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

    }

    /**
     * Turns the shadow off and, if anim has created an animator, plays it backwards so progress
     * moves back toward 0.
     */
    public void clearShadow() {
        shadowPercent = 0;
        drawShadow = false;
        if (null != animator) {
            animator.reverse();
        }
    }


    private RectF dst = new RectF();
    private ObjectAnimator animator;

    /**
     * Each call builds a new animator that drives progress from 0 to 1 over 1000 ms. When it ends,
     * the label is enabled and a redraw is posted.
     */
    public void anim() {
        animator = ObjectAnimator.ofFloat(this, "ObjectAnimatorProgress", 0, 1.0f);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                drawText = true;
                postInvalidate();
            }
        });
        animator.setDuration(1000);
        animator.start();
    }


    private void drawValueBg(Canvas canvas, float percent, int valueColor) {
        // The bar starts at x 0. Its right edge is leftOffset plus the left text column plus dp5
        // plus a share of canDrawWidth, scaled by progress while needAnim is set. Example:
        // 30+80+28 = 138, and 382*50/100 = 191, so the edge is at 329.
        float dstRight = (leftOffset + minTextWidth + dp5 + (float) (canDrawWidth * percent / 100.0)) * (needAnim ? progress : 1);
        RectF rectF = new RectF(0, 0, dstRight, height);
        bgPaint.setColor(valueColor);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, bgPaint);
    }


    //画阴影
    private void drawShadowRect(Canvas canvas, RectF dst) {
        // Drawing into an offscreen layer lets the SRC_ATOP stripes land only on pixels already
        // covered by the rounded shadow rectangle.
        int layer = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        Path clipPath = new Path();
        clipPath.addRoundRect(dst, shadowRectRadius, Path.Direction.CW);
        canvas.drawPath(clipPath, shadowRectPaint);
        shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        // Enough stripes to span the full width at one stripe per 16 px; e.g. width 600 gives 37.
        int count = (int) (width / (shadowOffset + shadowWidth));
        clipPath.reset();
        for (int i = 0; i < count; i++) {
            // Each stripe runs from leftOffset+i*16 at the top to (i+6)*16 at the bottom, so the
            // stripes slant.
            clipPath.moveTo(leftOffset + i * (shadowOffset + shadowWidth), 0);
            clipPath.lineTo((shadowOffset + shadowWidth) * (i + 6), height);
        }
        canvas.drawPath(clipPath, shadowPaint);
        // Resetting the mode means later uses of shadowPaint draw normally.
        shadowPaint.setXfermode(null);
        canvas.restoreToCount(layer);

    }

    //画背景
    private void drawBg(Canvas canvas) {
        // Fills the whole canvas with the deeper theme color, then overlays a rounded bar in the
        // other color whose width grows with progress while needAnim is set.
        canvas.drawColor(colorNightGrayDeep);
        bgPaint.setColor(colorNightGray);
        RectF rectF = needAnim ? new RectF(0, 0, width * progress, height) : new RectF(0, 0, width, height);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, bgPaint);
    }


    private boolean drawText;
    private boolean drawShadow = false;
    private float progress = 0;


    public void setTextValue(int color, String text, int percent) {
        this.valueColor = color;
        this.text = text;
        // The input is capped at 95 and then raised by 5; e.g. 120 becomes 100 and 0 becomes 5.
        // Setting progress to 1 shows the bar at full length at once.
        this.percent = Math.min(95, percent) + MINSHOWPERCENT;//控件全长100
        drawText = true;
        setObjectAnimatorProgress(1);
    }

    /**
     * Stores the value as given, without the MINSHOWPERCENT offset, and neither turns drawShadow
     * on nor redraws.
     */
    public void setShadow(float shadowPercent) {
        this.shadowPercent = shadowPercent;
    }

    public void setRightTextWidth(float width) {
        this.minRightTextWidth = width;
    }

    public void setMinTextWidth(float width) {
        this.minTextWidth = width;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBg(canvas);
        if (drawShadow) {
            if (shadowPercent > percent) {//阴影区域大部分长于功能区
                // Shadow longer than value: the shadow rectangle starts at dp5 and grows with
                // progress. It is capped so it stops before the right text column, and the value
                // bar is then painted over it.
                dstLeft = dp5;
                dstRight = (float) Math.min(leftOffset + minTextWidth + dp5 + canDrawWidth * shadowPercent * progress / 100.0F, width - minRightTextWidth - dp5);
                dst.left = dstLeft;
                dst.top = 0;

                dst.right = dstRight;
                dst.bottom = height;
                drawShadowRect(canvas, dst);
                drawValueBg(canvas, percent, valueColor);
            } else if (shadowPercent < percent) {//功能区大部分长于阴影区

                // Value longer than shadow: the value bar is drawn first, then the shadow fills
                // the part between the shadow's end and the value's end.
                drawValueBg(canvas, percent, valueColor);

                dstRight = leftOffset + minTextWidth + dp5 + (float) (canDrawWidth * percent / 100.0);

                int leftLimit = (int) (leftOffset + minTextWidth + dp5 / 2.0F + canDrawWidth * shadowPercent / 100.0f);//实际
                float rightLimit = dstRight;//右侧限制
                // The left edge slides from rightLimit toward leftLimit as progress grows; e.g.
                // rightLimit 329, leftLimit 200 and progress 0.5 give 329-129*0.5 = 264.5,
                // truncated to 264.
                int left = (int) (rightLimit - ((int) (rightLimit - leftLimit)) * progress);
                // Keeps the shadow from starting inside the left text column.
                dst.left = Math.max(left, leftOffset + minTextWidth);
                dst.top = 0;

                dst.right = dstRight;
                dst.bottom = height;
                drawShadowRect(canvas, dst);
            } else {
                // Equal percentages: a zero-width rectangle at the shared end point is set up only
                // to place the caption, and no shadow is drawn.
                dstRight = leftOffset + minTextWidth + dp5 + canDrawWidth * shadowPercent / 100.0f;
                dstLeft = dstRight;

                dst.left = dstLeft;
                dst.top = 0;

                dst.right = dstRight;
                dst.bottom = height;

                drawValueBg(canvas, percent, valueColor);
            }
            // The caption appears only once progress reaches 1. It sits just right of the shadow
            // rectangle but never left of the text column plus 1.5 dp5.
            if (progress == 1 && !TextUtils.isEmpty(shadowText)) {
                canvas.drawText(shadowText, Math.max(leftOffset + minTextWidth + dp5 * 1.5f,
                        dst.right + dp5 / 3), height / 2 + TypeFaceUtils.getFontHeight(shadowTextPaint) / 3, shadowTextPaint);
            }
        } else {//绘制功能区
            drawValueBg(canvas, percent, valueColor);
        }

        if (drawText) {
            // The baseline is the vertical center plus a third of the font height.
            canvas.drawText(text, leftOffset, height / 2 + TypeFaceUtils.getFontHeight(textPaint) / 3, textPaint);
        }
    }

    public void setShadowPercent(float shadowPercent, String title, boolean showAnimator) {
        // Enables shadow drawing, then either animates progress from 0 or jumps to 1. The shadow
        // keeps following progress while the other bars stop using it.
        this.shadowPercent = shadowPercent + MINSHOWPERCENT;//阴影显示起点为+5
        shadowText = title;
        drawShadow = true;
        if (showAnimator) {
            anim();
        } else {
            setObjectAnimatorProgress(1);
        }
        needAnim = false;
    }


    /**
     * The animator finds this setter through its property name, and postInvalidate lets the call
     * come from any thread.
     */
    public void setObjectAnimatorProgress(float progress) {
        this.progress = progress;
        postInvalidate();
    }


}
