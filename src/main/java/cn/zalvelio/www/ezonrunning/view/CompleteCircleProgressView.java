/*
 * Draws a 300-degree gauge arc with a percentage in its centre, and animates a coloured stroke and
 * the number from 0 up to the value given to setProgress. setProgress waits for the first layout
 * if the view has no width yet, then posts a message to a main-looper Handler. anim measures the
 * arc path and starts an ObjectAnimator that calls setObjectAnimatorEnd with whole percents. Each
 * step copies that share of the arc into drawPath and rewrites percentText, and onDraw strokes the
 * background arc, the progress segment and the text.
 */
package cn.zalvelio.www.ezonrunning.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Keep;

import cn.zalvelio.www.ezonrunning.common.R;

import com.cyrorio.lib.base.utils.TypeFaceUtils;

import java.util.Locale;

public class CompleteCircleProgressView extends View {

    private Paint paint, pathPaint, textPaint ;
    private ObjectAnimator animator;
    /**
     * progress holds the last target percent; lineWidth reaches both stroke paints through
     * setLineWidth.
     */
    private int progress, centerX, centerY,lineWidth = 5;
    private float[] positions;
    private int[] colors;
    private int bgColor =0xff888888, textSize,textColor;
    private OnProgressDoneListener listener;
    private Handler mHandler;
    private final int MSG_ANIM = 0;
    private boolean isShowing = false;
    private Path path = new Path(),drawPath;
    private PathMeasure measure;
    private String percentText = "0%";
    /**
     * animProgress is the percent shown last, used to skip repeated animator values.
     */
    private int animProgress = 0;

    public CompleteCircleProgressView(Context context) {
        super(context);
        drawPath = new Path();
        init(context, null);
    }

    public CompleteCircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawPath = new Path();
        init(context, attrs);
    }

    public CompleteCircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        drawPath = new Path();
        init(context, attrs);
    }

    /**
     * 动画
     * @param end
     */
    private void anim(int end) {
        progress = end;
        // Cancelling calls the old listener's onAnimationCancel before its onAnimationEnd, so the
        // old onCircleAnimDone is suppressed.
        if (animator != null) {
            animator.cancel();
        }
        // The PathMeasure is taken from the arc built in onMeasure, and setObjectAnimatorEnd needs
        // it from the first frame.
        measure = new PathMeasure(path, false);
        drawPath = new Path();
        // 1.5 s for 100 percent, scaled linearly: 60 gives 900 ms. At zero or below no animator
        // starts, drawPath stays empty, and percentText and animProgress keep their earlier
        // values.
        long duration = ((long) (end * 1500f / 100));
        if (duration <= 0) {
            postInvalidate();
            return;
        }
        // This property name maps to setObjectAnimatorEnd, which is called once per frame with a
        // whole percent.
        animator = ObjectAnimator.ofInt(this, "ObjectAnimatorEnd", 0, end);
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && listener != null) {
                    listener.onCircleAnimDone();
                }
            }
        });
        animator.start();
    }

    private void init(Context context, AttributeSet attrs) {
        mHandler = new Handler(context.getMainLooper()) {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_ANIM:
                        isShowing = true;
                        anim(msg.arg1);
                        break;
                }
            }
        };
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        textColor = 0xff888888;
        textSize = getResources().getDimensionPixelSize(R.dimen.dp18);
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CompleteCircleProgressView);
            bgColor = typedArray.getColor(R.styleable.CompleteCircleProgressView_ccp_bgline_color, 0xff888888);
            // Without attributes, lineWidth stays at the field default of 5 px; with them, it
            // defaults to dp5.
            lineWidth = typedArray.getDimensionPixelSize(R.styleable.CompleteCircleProgressView_ccp_line_width, getResources().getDimensionPixelSize(R.dimen.dp5));
            textColor = typedArray.getColor(R.styleable.CompleteCircleProgressView_ccp_text_color, 0xff888888);
            textSize = typedArray.getDimensionPixelSize(R.styleable.CompleteCircleProgressView_ccp_text_size, getResources().getDimensionPixelSize(R.dimen.dp18));
            typedArray.recycle();
        }
        setLineWidth(lineWidth);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // The arc spans 30 to 330 degrees clockwise from 3 o'clock. Rotating 90 degrees about the
        // centre moves the gap to the bottom, so progress runs clockwise from the lower left over
        // the top. The gradient shader turns with the canvas.
        canvas.rotate(90,centerX, centerY);
        paint.setColor(bgColor);
        paint.setShader(null);
        canvas.drawPath(path, paint);
        // Until the first animation message, only the background arc and the text show.
        if (isShowing) {
            canvas.drawPath(drawPath, pathPaint);
        }
        canvas.restore();
        // The text is centred horizontally, with its baseline a third of the TypeFaceUtils font
        // height below the centre.
        canvas.drawText(percentText, centerX - textPaint.measureText(percentText) / 2,
                centerY + TypeFaceUtils.getFontHeight(textPaint)/3, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Integer division: a 201 px side gives radius 100.
        float radius = Math.min(getMeasuredWidth(), getMeasuredHeight()) / 2;
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;
        if (colors != null  && positions != null) {
            pathPaint.setShader(new SweepGradient(centerX, centerY, colors, positions));
        }else {
            pathPaint.setShader(null);
        }
        path.reset();
        // The arc is inset by half the stroke so it stays inside the view.
        path.addArc(new RectF(centerX - radius + lineWidth / 2, centerY - radius + lineWidth / 2,
                centerX + radius - lineWidth / 2, centerY + radius - lineWidth / 2),30, 300);
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        if (isShowing) {
            postInvalidate();
        }
    }

    public void setGradientColors(int[] colors, float[] positions) {
        this.colors = colors;
        this.positions = positions;
        if (colors != null && positions != null) {
            // Built with the current centre, which is 0,0 before the first measure; onMeasure
            // rebuilds it with the real centre.
            pathPaint.setShader(new SweepGradient(centerX, centerY, colors, positions));
        } else {
            pathPaint.setShader(null);
        }
        postInvalidate();
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        paint.setStrokeWidth(lineWidth);
        pathPaint.setStrokeWidth(lineWidth);
        if (isShowing) {
            postInvalidate();
        }
    }

    @Keep
    public void setObjectAnimatorEnd(int end) {
        if (animProgress != end) {
            drawPath.reset();
            animProgress = end;
            percentText = String.format(Locale.US, "%d%%", animProgress);
            // The segment is that percent of the arc, capped at its full length: a 600 px arc at
            // 50 gives 300. Values above 100 draw the whole arc, while the text still shows the
            // raw number.
            measure.getSegment(0, Math.min(measure.getLength() * end / 100f,measure.getLength()), drawPath, true);
            postInvalidate();
        }
    }

    public void setOnProgressDoneListener(OnProgressDoneListener listener) {
        this.listener = listener;
    }

    public void setProgress(final int progress) {
        // Before the first measure the arc path is empty, so the message waits until the first
        // global layout.
        if (getMeasuredWidth() == 0) {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    mHandler.obtainMessage(MSG_ANIM, progress, progress).sendToTarget();
                }
            });
        }else {
            mHandler.obtainMessage(MSG_ANIM, progress, progress).sendToTarget();
        }
    }

    /**
     * onCircleAnimDone fires when an animation runs to its end without being cancelled.
     */
    public interface OnProgressDoneListener {
        void onCircleAnimDone();
    }
}
