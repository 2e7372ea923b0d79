/*
 * setProgress stores a fill percentage, an average percentage, the label and the fill color, then
 * posts a message to mHandler. Once the view has a measured width, the handler places a vertical
 * line at the average position in linePath and reports the share of width to its right to
 * onDrawDoneListener. It then either sets the fill directly or animates it up from 0. If
 * setProgress runs before measurement, the handler returns early, and onMeasure re-posts the
 * message when the width first becomes non-zero.
 */
package cn.zalvelio.www.ezonrunning.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import cn.zalvelio.www.ezonrunning.common.R;

import com.cyrorio.lib.base.utils.TypeFaceUtils;

/**
 * Horizontal rounded bar filled to a percentage, with a label at its left end. The label is drawn
 * once setProgress has supplied it.
 */
public class ProgressPaceView extends View {

    private Paint mTextPaint;
    /**
     * Fill as a fraction 0..1 of width, while mProgress and mAvgProgress hold percentages.
     */
    private float mCurrProgress;
    private String text;
    /**
     * width is cached by onMeasure and stays 0 until then, which the handler treats as not ready.
     */
    private int width, lineProgressHeight = 20, textColor;
    private int halfTextHeight;
    private Paint mBgPaint, mProgressPaint, mLinePaint;
    private Path linePath = new Path();
    private int mProgress = 0;
    private int mAvgProgress;
    private int progressColor, line_progress_color_low;
    private ObjectAnimator objectAnimator;
    private boolean animation;
    private long ANIM_TIME = 1500;
    private Interpolator interpolator;
    private Handler mHandler;
    public onDrawDoneListener onDrawDoneListener;

    public ProgressPaceView(Context context) {
        super(context);
        init(null);
    }

    public ProgressPaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ProgressPaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void cancelAnim() {
        if (objectAnimator != null) {
            objectAnimator.removeAllListeners();
            objectAnimator.cancel();
            objectAnimator = null;
        }
    }

    private void init(AttributeSet attrs) {
        textColor = Color.WHITE;
        interpolator = new AccelerateDecelerateInterpolator();

        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setStyle(Paint.Style.FILL);
        mBgPaint.setColor(Color.GRAY);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(Color.WHITE);

        mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressPaint.setStyle(Paint.Style.FILL);
        mProgressPaint.setColor(Color.BLUE);

        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.dp1));
        mLinePaint.setColor(Color.BLUE);
        mLinePaint.setPathEffect(new DashPathEffect(new float[]{10, 5, 10, 5, 10, 5, 10}, 5));

        // Each attribute is read with default 0 and applied only when non-zero, so a transparent
        // color or zero size cannot replace the defaults.
        if (attrs != null) {
            TypedArray styles = getContext().obtainStyledAttributes(attrs, R.styleable.ProgressPaceView);
            int color = styles.getColor(R.styleable.ProgressPaceView_line_bg_color, 0);
            if (color != 0) mBgPaint.setColor(color);
            color = styles.getColor(R.styleable.ProgressPaceView_line_effect_color, 0);
            if (color != 0) mLinePaint.setColor(color);
            color = styles.getColor(R.styleable.ProgressPaceView_line_progress_color, 0);
            if (color != 0) progressColor = color;
            color = styles.getColor(R.styleable.ProgressPaceView_line_progress_color_low, 0);
            if (color != 0) line_progress_color_low = color;
            int width = styles.getDimensionPixelSize(R.styleable.ProgressPaceView_line_progress_height, 0);
            if (width != 0) lineProgressHeight = width;
            width = styles.getDimensionPixelSize(R.styleable.ProgressPaceView_line_effect_width, 0);
            if (width != 0) mLinePaint.setStrokeWidth(width);
            int textsize = styles.getDimensionPixelSize(R.styleable.ProgressPaceView_line_text_size, 0);
            if (textsize != 0) mTextPaint.setTextSize(textsize);
            color = styles.getColor(R.styleable.ProgressPaceView_line_pace_text_color, 0);
            if (color != 0) textColor = color;
            styles.recycle();
        }
        // Gap between the bar's bottom and the text box: a 20 px bar with a font height of 14
        // gives 3. It is computed once here and goes negative if the text is taller than the bar.
        halfTextHeight = (lineProgressHeight - TypeFaceUtils.getFontHeight(mTextPaint)) / 2;

        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (width == 0) return;
                // Integer arithmetic until assignment keeps the marker half a bar height from each
                // end: width 500, bar 20 and avg 50 give 480*50/100 + 10 = 250, and the listener
                // receives 1 - 250/500 = 0.5.
                float lenth = (width - lineProgressHeight) * mAvgProgress / 100 + lineProgressHeight / 2;
                linePath.reset();
                linePath.moveTo(lenth, 0);
                linePath.lineTo(lenth, getMeasuredHeight());
                if (onDrawDoneListener != null) onDrawDoneListener.onDrawDone(1 - lenth / width * 1.0f);
                startAnim();
            }
        };
    }

    /**
     * Without animation the fill jumps to the final fraction; otherwise a fresh animator replays
     * it from 0.
     */
    private void startAnim() {
        if (!animation) {
            mCurrProgress = mProgress / 100f;
            postInvalidate();
            return;
        }
        cancelAnim();
        if (objectAnimator == null) {
            // The property name makes ObjectAnimator call setObjectAnimatorCurrProgress, which
            // stores the fraction and invalidates.
            objectAnimator = ObjectAnimator.ofFloat(this, "ObjectAnimatorCurrProgress", 0, mProgress / 100f);
            objectAnimator.setDuration(ANIM_TIME);
            objectAnimator.setInterpolator(interpolator);
        }
        objectAnimator.start();
    }

    private void startDraw() {
        // Collapses repeated calls into a single pending message.
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessage(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnim();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bar is lineProgressHeight tall and centred vertically in the view.
        int radius = lineProgressHeight / 2;
        int t = getMeasuredHeight() / 2 - radius;
        int b = getMeasuredHeight() / 2 + radius;
        canvas.drawRoundRect(new RectF(0, t, width, b), radius, radius, mBgPaint);
        canvas.drawRoundRect(new RectF(0, t, mCurrProgress * width, b), radius, radius, mProgressPaint);
        mTextPaint.setColor(textColor);
        // Starts the label at one radius so it sits inside the left rounded end; the baseline is
        // lifted by the gap and the font's descent to centre the text in the bar.
        if (text != null) canvas.drawText(text, radius, b - halfTextHeight - mTextPaint.descent(), mTextPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int oldWidth = width;
        width = getMeasuredWidth();
        // Only the first change from 0 to a real width re-posts, covering a setProgress call that
        // came before measurement.
        if (oldWidth == 0 && width != 0 && text != null) startDraw();
    }

    public void removeOnDrawDoneListener() {
        this.onDrawDoneListener = null;
    }

    public void setObjectAnimatorCurrProgress(float progress) {
        mCurrProgress = progress;
        postInvalidate();
    }

    public void setOnDrawDoneListener(onDrawDoneListener onDrawDoneListener) {
        this.onDrawDoneListener = onDrawDoneListener;
    }

    public void setProgress(int progress, int avg, String text, int color, boolean anim) {
        mProgress = progress;
        mAvgProgress = avg;
        this.text = text;
        progressColor = color;
        mProgressPaint.setColor(progressColor);
        animation = anim;
        // Gives a non-animated draw the final value right away; the animated case restarts from 0
        // in startAnim.
        mCurrProgress = mProgress / 100f;
        startDraw();
    }

    public interface onDrawDoneListener {
        void onDrawDone(float progress);
    }

}
