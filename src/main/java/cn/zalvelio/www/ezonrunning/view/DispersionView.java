/*
 * Draws an animated circular gauge comparing a rising and a falling value: a filled disc, a gray
 * arc on the right, and colored arcs whose lengths scale with the two proportions. The numeric
 * difference sits in the center, with the two values and rise/fall labels at the left and right
 * edges. setDatas or setTextValue stores the values and starts an animator that moves progress
 * from 0 to 1, and each step redraws. onMeasure must run before drawing, because it sets the
 * center and radius.
 */
package cn.zalvelio.www.ezonrunning.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.zalvelio.www.ezonrunning.common.R;

import com.zalvelio.protocbuf.entity.Movement;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.utils.ResourceUtil;
import com.cyrorio.lib.base.utils.TypeFaceUtils;

import java.util.List;

public class DispersionView extends View {
    private Context mContext;

    private int height;
    private int width;
    private int len;
    private int topOffset;
    private int centerX;
    private int centerY;
    private float radius;
    /**
     * Gap between the inner ring and the outer colored arcs, measured before the stroke width is
     * subtracted.
     */
    private float radiusOffset;
    private float upProgress = 0;
    private float downProgress = 0;
    /**
     * Animation fraction from 0 to 1; it multiplies both colored arc sweeps so they grow from
     * zero.
     */
    private float progress = 0;
    private int dispersionData;
    private String upValue;
    private String downValue;
    private List<Movement.MovementData> datas;
    private Paint bgPaint;
    private Paint textPaint;
    private Paint mPaint;
    private Paint valueTextPaint;
    private ObjectAnimator animator;

    public DispersionView(Context context) {
        super(context);
        init(context);
    }

    public DispersionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DispersionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        mContext = context;

        topOffset = mContext.getResources().getDimensionPixelSize(R.dimen.dp20);
        radiusOffset = mContext.getResources().getDimensionPixelSize(R.dimen.dp20);
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(getResources().getColor(R.color.bg_gray));
        bgPaint.setStyle(Paint.Style.FILL);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(20);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(getResources().getColor(R.color.text_gray));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp15));
        textPaint.setColor(ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_text_gray));
        valueTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valueTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp15));
        valueTextPaint.setColor(ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_title_text_color));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reapplies the current progress so a view that is attached again redraws at its last
        // fraction.
        setObjectAnimatorProgress(progress);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void anim() {
        // The property name resolves to setObjectAnimatorProgress, so each frame goes through that
        // setter and invalidates.
        animator = ObjectAnimator.ofFloat(this, "ObjectAnimatorProgress", 0, 1);
        animator.setDuration(500);
        animator.setStartDelay(500);
        animator.start();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // mPaint is shared, and drawColorArc leaves it orange or blue, so its gray color is reset
        // at the start of every frame.
        mPaint.setColor(ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_bg_system_gray));
        drawBackground(canvas, mPaint);
        // Corner labels are drawn at 12dp here, and only afterwards does drawTextCenter switch
        // textPaint to 15dp. Swapping these two calls would change the label size.
        textPaint.setTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.dp12));
        drawText4Corner(canvas, textPaint);
        drawTextCenter(canvas, textPaint);
        drawColorArc(canvas, mPaint);

    }

    /**
     * 绘制背景
     */
    private void drawBackground(Canvas canvas, Paint paint) {
        // The style switches back to STROKE after the fill, and drawColorArc depends on mPaint
        // staying in STROKE.
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX, centerY, radius - paint.getStrokeWidth(), paint);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius), 0, 360, true, paint);

        // Starts at 35° and sweeps -70°, so the gray arc covers the right side from 35° to -35° on
        // the outer ring.
        canvas.drawArc(new RectF(centerX - radius - radiusOffset + paint.getStrokeWidth(), centerY - radius - radiusOffset + paint.getStrokeWidth(),
                centerX + radius + radiusOffset - paint.getStrokeWidth(), centerY + radius + radiusOffset - paint.getStrokeWidth()), 35, -70, false, paint);
    }

    /**
     * 绘制彩色圆环
     */
    private void drawColorArc(Canvas canvas, Paint paint) {
        paint.setColor(Color.parseColor("#FFB637"));
        // The larger proportion draws the full 70°, and the smaller one is scaled by its own
        // value. For example, up 0.6 and down 0.4 at progress 1 give orange 70° (145° to 215°, the
        // left side) and blue -28°. Equal values scale both.
        canvas.drawArc(new RectF(centerX - radius - radiusOffset + mPaint.getStrokeWidth(), centerY - radius - radiusOffset + mPaint.getStrokeWidth(),
                centerX + radius + radiusOffset - mPaint.getStrokeWidth(), centerY + radius + radiusOffset - mPaint.getStrokeWidth()), 145, 70 * (upProgress>downProgress?1:upProgress) * progress, false, paint);

        paint.setColor(Color.parseColor("#5D9BFF"));
        canvas.drawArc(new RectF(centerX - radius - radiusOffset + mPaint.getStrokeWidth(), centerY - radius - radiusOffset + mPaint.getStrokeWidth(), centerX + radius + radiusOffset - mPaint.getStrokeWidth(),
                centerY + radius + radiusOffset - mPaint.getStrokeWidth()), 35, -70 * (upProgress<downProgress?1:downProgress) * progress, false, paint);

    }

    /**
     * 绘制四周的文字
     */
    private void drawText4Corner(Canvas canvas, Paint paint) {
        // Nothing is drawn at the edges until both strings are set and both proportions are
        // non-zero, which is the state before any data arrives.
        if(TextUtils.isEmpty(upValue)||TextUtils.isEmpty(downValue)||0==upProgress||0==downProgress){
            return;
        }
        valueTextPaint.setTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.dp15));
        // Each value is centered horizontally on the circle's left or right edge at the top. The
        // up value sits on the left, above the orange arc.
        canvas.drawText(upValue, centerX - radius - valueTextPaint.measureText(upValue) / 2, centerY - radius + TypeFaceUtils.getFontHeight(valueTextPaint) / 2, valueTextPaint);
        canvas.drawText(downValue, centerX + radius - valueTextPaint.measureText(downValue) / 2, centerY - radius + TypeFaceUtils.getFontHeight(valueTextPaint) / 2, valueTextPaint);

        canvas.drawText(LibAppHelper.getString(R.string.rise), centerX - radius - paint.measureText(LibAppHelper.getString(R.string.rise)) / 2, centerY + radius, paint);
        canvas.drawText(LibAppHelper.getString(R.string.fall), centerX + radius - paint.measureText(LibAppHelper.getString(R.string.fall)) / 2, centerY + radius, paint);
    }

    /**
     * 绘制中间的文字(偏差文字说明,偏差值)
     */
    private void drawTextCenter(Canvas canvas, Paint paint) {
        paint.setTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.dp15));
        // The caption depends only on which proportion is larger, and ties choose the second
        // string.
        String topText = LibAppHelper.getString(upProgress > downProgress ? R.string.com_gen_text455 : R.string.com_gen_text456);
        canvas.drawText(topText, centerX - paint.measureText(topText) / 2, centerY + TypeFaceUtils.getFontHeight(paint), paint);


        valueTextPaint.setTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.dp30));
        // Drawn at 30dp with its baseline just above the center, so the caption drawn below the
        // center does not overlap it.
        canvas.drawText(dispersionData + "", centerX - valueTextPaint.measureText(dispersionData + "") / 2, centerY - 5, valueTextPaint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        if (width != 0 && height != 0) {
            len = Math.min(width, height);
            // For example, a 400×300 view with topOffset 60px and a stroke of 20 gives len 300,
            // radius (300-120-40)/2 = 70, and center (200,150).
            radius = (len - 2 * topOffset - 2 * mPaint.getStrokeWidth()) / 2;
            centerX = width / 2;
            centerY = height / 2;

        }
    }

    /**
     * Needs at least two entries, with index 0 as the rise and index 1 as the fall. Both nodes
     * must parse as integers, otherwise parseInt throws.
     */
    public void setDatas(List<Movement.MovementPie> pies) {
        upValue = "+" + pies.get(0).getNode();
        downValue = "-" + pies.get(1).getNode();
        // The fall node minus the rise node. For example, nodes "3" and "5" give "+3", "-5" and 2.
        dispersionData = Integer.parseInt(pies.get(1).getNode()) - Integer.parseInt(pies.get(0).getNode());
        this.upProgress = pies.get(0).getValue();
        this.downProgress = pies.get(1).getValue();
        anim();
    }

    /**
     * Called by the animator on every frame. It is also called directly on attach.
     */
    public void setObjectAnimatorProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Does the same as setDatas but takes the numbers directly, so the center value is supplied
     * rather than computed.
     */
    public void setTextValue(int upNode, int downNode, int disperData, float upPro, float downPro) {
        upValue = "+" + upNode;
        downValue = "-" + downNode;
        this.dispersionData = disperData;
        this.upProgress=upPro;
        this.downProgress=downPro;
        anim();
    }
}
