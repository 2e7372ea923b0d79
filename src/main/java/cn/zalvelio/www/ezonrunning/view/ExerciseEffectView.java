/*
 * Draws two vertical bars, green on the left for the aerobic value and red on the right for the
 * anaerobic value, each scaled against a full-scale maximum. Each bar has its number and label
 * beside or below it, depending on whether vertical mode is on. setDataStruct stores new targets
 * and starts a 400 ms ObjectAnimator. The animator drives setObjectAnimatorProgress from 0 to 1,
 * so onDraw interpolates from the old values (valueLeft/valueRight) to the targets
 * (newValueLeft/newValueRight). When the animation ends, animDone copies the targets into the
 * start values. setGoMoreDataStruct also switches on a large centred stamina number at the bottom,
 * and setAvg_te adds an average line in vertical mode.
 */
package cn.zalvelio.www.ezonrunning.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Nullable;

import cn.zalvelio.www.ezonrunning.common.R;

import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.ResourceUtil;
import com.cyrorio.lib.base.utils.TypeFaceUtils;

public class ExerciseEffectView extends View {
    private float textSize;

    private int textTop;
    private float dp14;
    private float dp10;
    private float dp5;
    private float dp2;

    private float lineWidth;
    private float lineHeight;

    private int colorRed;
    private int colorGreen;
    private int colorWhite;
    private int bgColor;
    private int ezonTextGray;
    private int textGrayDeep;

    /**
     * Value each bar shows when progress is 0; the drawn value is valueLeft + (newValueLeft -
     * valueLeft) * progress.
     */
    private float valueLeft;
    /**
     * Target the left bar is animating towards, already clamped to max by setDataStruct.
     */
    private float newValueLeft;
    private float valueRight;
    private float newValueRight;
    private int width;
    private int height;
    private int centerX;
    private int centerY;

    private Paint linePaint;
    private Paint textPaint;

    private float staminaLevel=0;               //人体水平

    private ObjectAnimator animator;
    private float progress;

    /**
     * Float.MIN_VALUE marks "not set"; the average line is drawn only when avg_te holds some other
     * value.
     */
    private float avg_te=Float.MIN_VALUE;        //平均效果

    private boolean isVertical = true;
    private float vTextSize;
    private boolean isGoMore = false;
    private String defaultStr;
    /**
     * Number of decimal places handed to NumberUtils.keepNumber for every value drawn.
     */
    private int keepIndex;
    /**
     * Lower bound of the bars' full scale; drawView uses the larger of this and the two left
     * values.
     */
    private float max;

    public ExerciseEffectView(Context context) {
        this(context, null);
    }

    public ExerciseEffectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExerciseEffectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        defaultStr = "0.0";
        keepIndex = 1;
        max = 5.9f;
        init(context);
    }

    /**
     * Snaps to the end state: with progress 1 and both start values equal to the targets, every
     * interpolation in drawView yields the target.
     */
    private void animDone() {
        progress = 1f;
        valueLeft = newValueLeft;
        valueRight = newValueRight;
        postInvalidate();

    }


    private void drawView(Canvas canvas) {
        float textSize = isVertical? this.textSize:vTextSize;
        textPaint.setTextSize(dp14);
        float v = TypeFaceUtils.getFontHeight(textPaint);
        // Bar baseline, leaving room at the bottom for a dp2 margin, one line of dp14 text, a dp5
        // gap and half the stroke width taken by the round cap.
        float line_y = height - dp2 - v - dp5 - lineWidth / 2;
        //设备虚拟滑竿的高度
        lineHeight = isVertical?height*0.5f:line_y - dp5 - lineWidth / 2;

        // Half the gap between the two bars: half of dp10 plus the width of the com_gen_text457
        // string at dp14, so the bars sit just outside that label.
        float va = (dp10 + textPaint.measureText(LibAppHelper.getString(R.string.com_gen_text457))) / 2;
        linePaint.setColor(bgColor);
        canvas.drawLine(centerX - va, line_y, centerX - va, line_y - lineHeight, linePaint);
        canvas.drawLine(centerX + va, line_y, centerX + va, line_y - lineHeight, linePaint);

        linePaint.setColor(colorGreen);
        // The scale can be raised above this.max when a start value is larger, so a bar never
        // overshoots its track; e.g. max 5.9 and newValueLeft 3 gives v1 = line_y - 0.508 *
        // lineHeight.
        float max = Math.max(Math.max(newValueLeft, valueLeft),this.max);
        float v1 = line_y - (newValueLeft / max) * lineHeight;
        float v2 = line_y - (valueLeft / max) * lineHeight;
        float v3 = line_y - (newValueRight / max) * lineHeight;
        float v4 = line_y - (valueRight / max) * lineHeight;

        // The green bar's top moves from v2 (start) to v1 (target) as progress goes from 0 to 1.
        canvas.drawLine(centerX - va, line_y, centerX - va, v2 + ((v1 - v2) * progress), linePaint);
        linePaint.setColor(colorRed);
        canvas.drawLine(centerX + va, line_y, centerX + va, v4 + ((v3 - v4) * progress), linePaint);

        /** 摩力等效    **/
        if (isGoMore){
            textPaint.setColor(textGrayDeep);
            textPaint.setTextSize(dp14*1.5f);
            String goMoreStr = defaultStr;
            // A stamina level of exactly 0 shows defaultStr ("0.0") instead of a formatted number.
            if (staminaLevel!=0){
                goMoreStr = ""+ NumberUtils.keepNumber(staminaLevel,keepIndex);
            }
            canvas.drawText(goMoreStr,centerX - textPaint.measureText(goMoreStr) / 2,height-dp2,textPaint);
        }

        textPaint.setColor(colorWhite);
        textPaint.setTextSize(textSize);
        // Centres for the two value texts, placed beyond each bar by one stroke width plus half
        // the width of "99.99" at the current text size.
        float v9 = centerX - va - lineWidth - textPaint.measureText("99.99") / 2;
        float v10 = centerX + va + lineWidth + textPaint.measureText("99.99") / 2;
        float v11 = line_y - lineHeight / 2f + TypeFaceUtils.getFontHeight(textPaint) / 2 + dp5;
        // Vertical mode puts the numbers above the bar midpoint, with labels below it at v11;
        // horizontal mode centres the numbers on the midpoint and puts the labels under the
        // baseline.
        float v7 = isVertical?line_y - lineHeight / 2f - TypeFaceUtils.getFontHeight(textPaint) / 2 - dp5:line_y-lineHeight / 2f;
        String str3 = NumberUtils.keepNumber((valueLeft + (newValueLeft - valueLeft) * progress), keepIndex);
        String str4 = NumberUtils.keepNumber((valueRight + (newValueRight - valueRight) * progress), keepIndex);
        // Math.max keeps the left number at least dp5 from the left edge; the next line's Math.min
        // keeps the right number dp5 inside the right edge.
        canvas.drawText(str3, Math.max(dp5, v9 - (textPaint.measureText(str3) / 2)), v7 + TypeFaceUtils.getFontHeight(textPaint) / 6 + lineWidth / 2, textPaint);
        canvas.drawText(str4, Math.min(width - textPaint.measureText(str4) - dp5, v10 - (textPaint.measureText(str4) / 2)), v7 + TypeFaceUtils.getFontHeight(textPaint) / 6 + lineWidth / 2, textPaint);

        textPaint.setTextSize(dp14);
        textPaint.setColor(ezonTextGray);
        // In horizontal mode "TE" is appended and the label is centred under the bar, using the
        // width of com_gen_text457 rather than the label itself.
        canvas.drawText(LibAppHelper.getString(R.string.com_have_oxy) + (isVertical?"":"TE"), Math.max(5, (isVertical?v9:centerX - va) - textPaint.measureText(isVertical?LibAppHelper.getString(R.string.com_have_oxy):LibAppHelper.getString(R.string.com_gen_text457)) / 2), isVertical?v11:line_y + TypeFaceUtils.getFontHeight(textPaint) + lineWidth / 2, textPaint);
        canvas.drawText(LibAppHelper.getString(R.string.com_no_oxy) + (isVertical?"":"TE"), Math.min(width - textPaint.measureText(LibAppHelper.getString(R.string.com_no_oxy) + (isVertical?"":"TE")) - dp5, (isVertical?v10:centerX + va) - textPaint.measureText(isVertical?LibAppHelper.getString(R.string.com_no_oxy):LibAppHelper.getString(R.string.com_gen_text458)) / 2), isVertical?v11:line_y + TypeFaceUtils.getFontHeight(textPaint) + lineWidth / 2, textPaint);
        if (isVertical&&avg_te!=Float.MIN_VALUE){
            String avg = NumberUtils.formatKeepOneNumber(avg_te);

            canvas.drawText(avg,centerX - textPaint.measureText(avg) / 2,height-dp5,textPaint);
        }
        // Restores the paint colour that init set, since drawView changes it on every pass.
        textPaint.setColor(textGrayDeep);
    }

    private void init(Context context) {
        dp10 = ResourceUtil.getDimens(context, R.dimen.dp10);
        dp14 = ResourceUtil.getDimens(context, R.dimen.dp14);
        lineWidth = ResourceUtil.getDimens(context, R.dimen.dp14);
        vTextSize = ResourceUtil.getDimens(context, R.dimen.dp30);
        dp5 = textTop = ResourceUtil.getDimens(context, R.dimen.dp5);
        dp2 = textTop = ResourceUtil.getDimens(context, R.dimen.dp2);
        textSize = ResourceUtil.getDimens(context, R.dimen.dp16);
        bgColor = ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_bg_system_gray);
        ezonTextGray = ResourceUtil.getColorFromAttr(getContext(),R.attr.ezon_text_gray);
        textGrayDeep = ResourceUtil.getColor(context, R.color.title_color);
        colorWhite = ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_title_text_color);

        colorGreen = ResourceUtil.getColor(context, R.color.green_sport);
        colorRed = ResourceUtil.getColor(context, R.color.red_hr);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setColor(bgColor);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textGrayDeep);

        // The property name makes ObjectAnimator call setObjectAnimatorProgress by reflection,
        // with values from 0 to 1.
        animator = ObjectAnimator.ofFloat(this, "ObjectAnimatorProgress", 0f, 1f);
        animator.setDuration(400);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animDone();
            }
        });
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Once detached, animator stays null, so later startAnim calls do nothing and
        // setDataStruct no longer animates.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawView(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for drawView, which lays everything out from these values instead of asking for
        // the size again.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        centerX = width / 2;
        centerY = height / 2;
    }

    public void setAvg_te(float avg_te) {
        this.avg_te = avg_te;
    }

    public void setDataStruct(float aerobic, float anaerobic) {
        setDataStruct(aerobic,anaerobic,5.9f);
    }

    /**
     * Mid-animation, the start values are first moved to where the bars are now drawn; e.g.
     * valueLeft 1, newValueLeft 3, progress 0.5 makes valueLeft 2, so the new animation starts
     * without a jump.
     */
    public void setDataStruct(float aerobic,float anaerobic,float max) {
        this.max = max;
        if (animator != null && animator.isRunning()) {
            valueLeft += (newValueLeft - valueLeft) * progress;
            valueRight += (newValueRight - valueRight) * progress;
        }
        // Inputs above max are clamped; e.g. aerobic 7 with max 5.9 animates to 5.9.
        this.newValueLeft = Math.min(aerobic,max);
        this.newValueRight = Math.min(anaerobic,max);

        // A negative target skips the animation and is shown immediately through animDone.
        if (newValueLeft < 0 || newValueRight < 0) {
            animDone();
            return;
        }

        // Identical values return without redrawing.
        if (valueLeft == newValueLeft && valueRight == newValueRight) {
            return;
        }

        startAnim();
    }

    public void setGoMoreDataStruct(float aerobic,float anaerobic,float staminaLevel,float max){
        // isGoMore is never cleared, so the stamina text stays on for every later draw.
        isGoMore = true;
        this.staminaLevel = staminaLevel;
        setDataStruct(aerobic,anaerobic,max);
    }

    public void setObjectAnimatorProgress(float progress) {
        this.progress = progress;
        postInvalidate();
    }

    public void setVertical(boolean vertical) {
        isVertical = vertical;
        postInvalidate();
    }

    /**
     * Cancelling a running animation fires onAnimationEnd and animDone; the start values are kept
     * so the restart from progress 0 continues from them.
     */
    public void startAnim() {
        if (animator != null) {
            if (animator.isRunning()) {
                float left = valueLeft;
                float right = valueRight;
                animator.cancel();
                valueLeft = left;
                valueRight = right;
            }
            // Duration is set again before each start, and start resets progress to 0 from the
            // start values kept above.
            animator.setDuration(400);
            animator.start();
        }
    }

}
