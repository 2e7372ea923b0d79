/*
 * Draws a vertical step tracker with three layers. A background track holds totalPercent evenly
 * spaced dots. Over it, a blue segment and blue dots fill from the top down to step percent,
 * scaled by progress. Filled dots whose index is in completeIndexList get a white check mark.
 * onMeasure derives the dot radius, column center and track span from the view size. onDraw paints
 * the background first and the progress layer over it. progress runs from 0 to 1 through the
 * "ObjectAnimatorProgress" property in anim(), or jumps to 1 in animComplete(), which also runs on
 * attach.
 */
package cn.zalvelio.www.ezonrunning.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import cn.zalvelio.www.ezonrunning.common.R;

import com.cyrorio.lib.base.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class ProgressView extends View {
    private Paint paint;
    private Paint bgPaint;
    private float width;
    private float height;
    private float centerX;
    private float progress = 0f;
    private int colorBlue = Color.parseColor("#FF5D9BFF");
    private int bgColor = Color.parseColor("#FF2E3543");
    /**
     * Overwritten in onMeasure with half the width, so each dot spans the full width of the view.
     */
    private float radius = 20;
    private float strokeWidth = 10;
    /**
     * Number of dots. The step spacing is lineHeight divided by (totalPercent - 1), with the
     * divisor floored at 1 so a count of 1 or less does not divide by zero.
     */
    private int totalPercent = 5;
    private float lineHeight;
    private float lineStartY;
    /**
     * Index of the last step to fill. A value of -1 skips the progress layer entirely, and the
     * default 0 fills only the top dot.
     */
    private int percent;
    private ObjectAnimator animator;

    private List<Integer> completeIndexList = new ArrayList<>();

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void drawBg(Canvas canvas) {
        paint.setColor(bgColor);
        canvas.drawLine(centerX,lineStartY,width/2,lineStartY+lineHeight,paint);
        // Dot i sits at lineStartY + i * spacing. For example, a 20 x 200 view gives radius 10,
        // lineHeight 180 and spacing 45, so five dots sit at 10, 55, 100, 145 and 190.
        for (int i = 0; i < this.totalPercent; i++) {
            //先绘制背景
            float y = lineStartY+lineHeight/Math.max(1,(totalPercent-1))*i;
            canvas.drawCircle(centerX, y, radius, bgPaint);
        }
    }

    private void drawComplete(Canvas canvas,float centerX,float y){
        //绘制完成对勾
        Path path = new Path();
        float baseLineHeight = radius /3;
        path.moveTo(centerX - baseLineHeight * 1.6f, y);
        float afterCenterX = 3;
        path.lineTo(centerX - afterCenterX, y + radius / 4 * 1.3f);
        path.lineTo(centerX + baseLineHeight * 1.6f, y - radius / 4 * 1.5f);
        // bgPaint is borrowed for the white stroke and then reset to a bgColor fill, because
        // drawBg relies on that state for the background dots on the next frame.
        bgPaint.setColor(Color.WHITE);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(3);
        canvas.drawPath(path,bgPaint);
        bgPaint.setColor(bgColor);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setStrokeWidth(0);
    }

    private void drawPercent(Canvas canvas) {
        paint.setColor(colorBlue);
        // The blue line runs from the first dot toward dot percent, scaled by progress. With
        // spacing 45, percent 2 and progress 0.5, it ends at 10 + 90 * 0.5 = 55.
        canvas.drawLine(centerX,lineStartY,centerX,lineStartY+(lineHeight/Math.max(1,(totalPercent-1))*percent)*progress,paint);
        for (int i = 0; i <= percent; i++) {
            float y = lineStartY+lineHeight/Math.max(1,(totalPercent-1))*i;
            // A dot fills only once the growing line reaches its center. In the example above, the
            // dots at 10 and 55 are drawn and the one at 100 is not yet, so a listed index shows
            // no check mark until it is reached.
            if (lineStartY+(lineHeight/Math.max(1,(totalPercent-1))*percent)*progress >=y) {
                canvas.drawCircle(centerX, y, radius, paint);
                if (completeIndexList.contains(i)){
                    drawComplete(canvas,centerX,y);
                }
            }
        }
    }

    private void init() {
        colorBlue = ResourceUtil.getColorFromAttr(getContext(), R.attr.train_pro);
        bgColor = ResourceUtil.getColorFromAttr(getContext(), R.attr.train_pro_co);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colorBlue);
        paint.setStrokeWidth(strokeWidth);
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(bgColor);
    }

    public void anim() {
        if (animator == null) {
            // ObjectAnimator resolves "ObjectAnimatorProgress" to setObjectAnimatorProgress by
            // reflection, so renaming that setter stops the animation.
            animator = ObjectAnimator.ofFloat(this, "ObjectAnimatorProgress", 0f, 1.0f);
            animator.setDuration(1000);
            animator.setInterpolator(new LinearInterpolator());
        }
        animator.start();
    }

    public void animComplete() {
        progress = 1.0f;
        postInvalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An attached view shows its full progress at once, and anim() replays the fill from 0.
        animComplete();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        drawBg(canvas);
        if (percent != -1) {
            drawPercent(canvas);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // The dot radius equals half the width. The track starts one radius down and ends one
        // radius above the bottom, which keeps both end dots inside the view.
        radius = centerX = width / 2f ;
        lineHeight = height - radius * 2f;
        lineStartY = radius;
    }

    public void setCompleteIndexList(List<Integer> list){
        completeIndexList.clear();
        completeIndexList.addAll(list);
    }

    public void setObjectAnimatorProgress(float progress) {
        this.progress = progress;
        postInvalidate();
    }

    /**
     * No redraw is requested here, so the new step appears on the next draw, for example one
     * started by anim().
     */
    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setTotalPercent(int totalPercent) {
        this.totalPercent = totalPercent;
    }
}
