/*
 * Draws a circular progress ring whose arc animates toward the angle set by setProgress and, after
 * a full turn, can trace a check mark stroke by stroke. setProgress posts a message to a
 * main-looper Handler, and the handler runs anim from the current drawAngle. ObjectAnimator drives
 * setObjectAnimatorAngle by reflection, and onDraw paints the background circle and then the arc
 * from startAngle. When an animation ends at 360 degrees, the listener gets onCircleAnimDone,
 * animEnd traces the check-mark path through setObjectAnimatorEnd, and onProgressDone is sent one
 * second after that trace ends.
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

import cn.zalvelio.www.ezonrunning.common.R;

public class CircleProgressView extends View {

    /**
     * paint draws both the background circle and the arc, and its colour and shader are switched
     * on each draw; fillpaint blanks the inside of the ring before the check mark; pathPaint
     * strokes the check mark.
     */
    private Paint paint, fillpaint, pathPaint;
    private ObjectAnimator animator;
    private float radius,progress;
    /**
     * drawAngle is the swept arc in degrees, from 0 to 360 for progress 0 to 1, and it is the
     * value the arc animator moves.
     */
    private int width, height, centerX, centerY,drawAngle;
    private float[] positions;
    private int[] colors;
    private SweepGradient shader;
    /**
     * A startAngle of -90 puts the start of the arc at 12 o'clock, because Canvas angles run
     * clockwise from 3 o'clock.
     */
    private int progressColor = 0xff00ff00,bgColor =0xff888888, startAngle =-90,lineWidth = 5;
    private RectF rectF;
    private OnProgressDoneListener listener;
    private Handler mHandler;
    private final long INVALIDATE_DURATION = 15;

    private final int MSG_ANIM = 0;
    private final int MSG_ANIM_END = 1;

    /**
     * isShowing becomes true at the first animation message; after that onDraw runs even at angle
     * 0, and the setters request redraws.
     */
    private boolean needAnimEnd = true,isShowing = false;
    private Path path = new Path(),drawPath;
    private PathMeasure measure;
    /**
     * isAnimEnd marks that the check-mark stage is current and gates delivery of onProgressDone.
     * isDrawEnd lets onDraw paint the check mark once a first segment has been set.
     */
    private boolean isAnimEnd = false,isDrawEnd = false;

    public CircleProgressView(Context context) {
        super(context);
        drawPath = new Path();
        init(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawPath = new Path();
        init(context, attrs);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        drawPath = new Path();
        init(context, attrs);
    }

    /**
     * 动画
     * @param begin
     * @param end
     */
    private void anim(int begin, final int end) {
        isAnimEnd = false;
        if (animator != null) {
            // Listeners are removed before cancel, so the end callback of the old animation cannot
            // start completion steps for a stale target.
            animator.removeAllListeners();
            animator.cancel();
        }
        mHandler.removeMessages(MSG_ANIM_END);
        // Duration is one second per full turn: 90 to 270 degrees gives 180*1000/360 = 500 ms. A
        // backward move gives a negative value, so the arc jumps straight to the end angle.
        long duration = ((long) ((end - begin) * 1000f / 360));
        if (duration < 0) {
            drawAngle = end;
            postInvalidate();
            return;
        }
        // This property name makes ObjectAnimator call setObjectAnimatorAngle on each frame.
        animator = ObjectAnimator.ofInt(this, "ObjectAnimatorAngle", begin, end);
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Completion steps run only when this animation targeted a full 360-degree circle.
                if ((end == 360) && (drawAngle > 0)) {
                    if (listener != null) {
                        listener.onCircleAnimDone();
                    }
                    if (needAnimEnd) {
                        animEnd();
                    }
                }
            }
        });
        animator.start();
    }

    /**
     * 末尾动画效果 打勾
     */
    private void animEnd() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        isAnimEnd = true;
        // The PathMeasure must exist before the animator starts, because setObjectAnimatorEnd
        // reads it on every frame while the length runs from 0 to the full check mark over 1000
        // ms.
        measure = new PathMeasure(path, false);
        this.drawPath = new Path();
        animator = ObjectAnimator.ofFloat(this, "ObjectAnimatorEnd", 0, measure.getLength());
        animator.setDuration(1000);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // If setProgress(0) or a new anim cleared isAnimEnd in the meantime, nothing is
                // queued; otherwise message 1 (MSG_ANIM_END) delivers onProgressDone one second
                // later.
                if (isAnimEnd) {
                    mHandler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        });
        animator.start();
    }

    private void init(Context context, AttributeSet attrs) {
        // Uses the main looper so setProgress may be called from any thread while animation and
        // drawing stay on the UI thread.
        mHandler = new Handler(context.getMainLooper()) {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_ANIM:
                        isShowing = true;
                        // The animation starts from the angle currently drawn, so a new target
                        // continues from a mid-animation position.
                        anim(drawAngle, msg.arg1);
                        break;
                    case MSG_ANIM_END:
                        if (isAnimEnd && listener != null) {
                            listener.onProgressDone();
                        }
                        break;
                }
            }
        };
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.dp4));
        pathPaint.setColor(getResources().getColor(R.color.green_sport));
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        fillpaint.setStyle(Paint.Style.FILL);
        fillpaint.setColor(getResources().getColor(R.color.bg_white));
        // Runs once after the first layout: radius becomes half the smaller side minus 2.5 px, and
        // the check-mark points are added to path, e.g. (58,102), (84,130), (134,80) for a 200x200
        // view.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                width = getMeasuredWidth();
                height = getMeasuredHeight();
                int min = Math.min(width,height);
                radius = min/2- 2.5f;
                centerX = getMeasuredWidth() / 2;
                centerY = getMeasuredHeight() / 2;
                path.moveTo(width * 29/100, height * 51/100);
                path.lineTo(width * 42/100, height * 65/100);
                path.lineTo(width * 67/100, height * 40/100);
            }
        });
        // XML attributes override the colour and width defaults; the stroke width is applied again
        // because paint was set from the default above.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
            bgColor = typedArray.getColor(R.styleable.CircleProgressView_background_progress_color, 0xff888888);
            progressColor = typedArray.getColor(R.styleable.CircleProgressView_progress_color, 0xff00ff00);
            lineWidth = typedArray.getDimensionPixelSize(R.styleable.CircleProgressView_progress_width, 5);
            paint.setStrokeWidth(lineWidth);
            typedArray.recycle();
        }
    }

    public int getCenterX() {
        return centerX;
    }

    public int getCenterY() {
        return centerY;
    }

    public float getRadius() {
        return radius;
    }

    public boolean isProgressing() {
        return progress < 1.0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until the first animation message while the angle is still 0.
        if (drawAngle == 0 && !isShowing) return;

        paint.setColor(bgColor);
        paint.setShader(null);
        // The background circle shares the arc's centre line: radius minus half the line width
        // (integer division), e.g. radius 100 and width 10 give 95.
        canvas.drawCircle(centerX, centerY, radius - lineWidth / 2, paint);

        if (shader != null) {
            paint.setShader(shader);
        } else {
            paint.setColor(progressColor);
        }
        canvas.drawArc(rectF, startAngle, drawAngle, false, paint);

        // The check mark shows only on a full circle; the inner disc, lineWidth smaller than
        // radius, covers the inside of the ring before the partial path is stroked.
        if (isDrawEnd && drawAngle == 360) {
            canvas.drawCircle(centerX, centerY, radius - lineWidth, fillpaint);
            canvas.drawPath(drawPath, pathPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        radius = Math.min(width,height)/2;
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;
        // The rectangle is inset by half the stroke so the arc stays inside the view, e.g. 200x200
        // with lineWidth 10 gives (5,5,195,195).
        rectF = new RectF(centerX - radius + lineWidth / 2, centerY - radius + lineWidth / 2,
                centerX + radius - lineWidth / 2, centerY + radius - lineWidth / 2);
        if (colors != null  && positions != null) {
            shader = new SweepGradient(centerX, centerY, colors, positions);
        }
        path.reset();
        path.moveTo(width * 29/100, height * 51/100);
        path.lineTo(width * 42/100, height * 65/100);
        path.lineTo(width * 67/100, height * 40/100);
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        if (isShowing) {
            postInvalidate();
        }
    }

    public void setColor(int color) {
        this.progressColor = color;
        if (isShowing) {
            postInvalidate();
        }
    }

    /**
     * Only stores the values; the shader is created from them in onMeasure.
     */
    public void setGradientColors(int[] colors, float[] positions) {
        this.colors = colors;
        this.positions = positions;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        paint.setStrokeWidth(lineWidth);
        if (isShowing) {
            postInvalidate();
        }
    }

    public void setNeedAnimEnd(boolean need) {
        this.needAnimEnd = need;
    }

    public void setObjectAnimatorAngle(int angle) {
        this.drawAngle = angle;
        invalidate();
    }

    /**
     * Called on each frame with the traced length; getSegment copies the first end pixels of the
     * check mark into drawPath.
     */
    public void setObjectAnimatorEnd(float end) {
        this.isDrawEnd = true;
        drawPath.reset();
        measure.getSegment(0, end, drawPath, true);
        postInvalidate();
    }

    public void setOnProgressDoneListener(OnProgressDoneListener listener) {
        this.listener = listener;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // Zero clears the arc, the check-mark stage and any pending onProgressDone. isShowing
        // stays true, so the empty background circle still draws.
        if (progress == 0) {
            isDrawEnd = false;
            drawAngle = 0;
            isAnimEnd = false;
            if (animator != null) {
                animator.cancel();
            }
            mHandler.removeMessages(MSG_ANIM_END);
            postInvalidate();
            return;
        }
        // Fraction to degrees, truncated: 0.5 gives 180 and 1.0 gives 360.
        int angle = ((int) (progress * 360));
        mHandler.obtainMessage(MSG_ANIM, angle, angle).sendToTarget();
    }

    public void setStartAngle(int startAngle) {
        // Adds to the current start angle instead of replacing it: from the default -90,
        // setStartAngle(90) gives 0.
        this.startAngle = this.startAngle + startAngle;
    }

    public interface OnProgressDoneListener {
        void onCircleAnimDone();

        void onProgressDone();
    }

}
