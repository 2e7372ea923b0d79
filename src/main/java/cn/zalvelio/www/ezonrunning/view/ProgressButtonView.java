/*
 * Draws a pill-shaped filled button with a stroked ring traced along its outline, in one of two
 * modes. In progress mode, a press starts an ObjectAnimator that drives setObjectAnimatorProgress
 * from 0 to 360 over one second. Each value is posted to mInfiniteHandler, which cuts the matching
 * length of fullPath into drawPath and redraws. Releasing early cancels it, and a reverse animator
 * rewinds through setObjectAnimatorProgressBack and ends in onProgressCancel; holding to the end
 * fires onProgressDone. In infinite mode, start() launches a self-repeating handler loop that
 * moves a fixed-length arc around the outline until cancel or stopInfinitAnim removes its
 * messages.
 */
package cn.zalvelio.www.ezonrunning.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.zalvelio.www.ezonrunning.common.R;

import com.cyrorio.lib.base.utils.EZLog;

public class ProgressButtonView extends View {

    private final int MSG_INFINIT = 0;
    private final int MSG_PROGRESS = 1;
    private int normalColor = 0;
    private int clickColor = 0;
    private int circleColor = 0;
    private int lineWidth = 10;
    /**
     * Ring position in units of 1/360 of the outline's length, shared by the handler, onDraw and
     * both animators; -1, set by stopInfinitAnim, hides the ring.
     */
    private int progress = 0;
    private Paint fillPaint;
    private ObjectAnimator animator;
    private ObjectAnimator rebackAnimator;
    private PathMeasure pathMeasure;
    private Path fullPath;
    private OnProgressDoneListener listener;
    private int animDelay = 10;
    /**
     * Visible part of the ring, cleared and rebuilt on every handler message; copyPath is scratch
     * space for segments appended to it.
     */
    private Path drawPath = new Path();
    private Paint pathPaint;
    private LinearGradient lg;
    private Path copyPath = new Path();
    /**
     * A quarter of the 360 outline units.
     */
    private final int INFINITE_PROGRESS_LEN = 90;//环形动画的长度
    private float radius;
    private Paint bgCirclePaint;
    private Handler mInfiniteHandler;
    private final int TYPE_PROGRESS = 0;
    private final int TYPE_PROGRESS_INFINIT = 1;
    /**
     * Used only when the view is built without XML attributes; an inflated view takes pb_type,
     * which defaults to TYPE_PROGRESS.
     */
    private int type = TYPE_PROGRESS_INFINIT;
    /**
     * Set by onTouchEvent; selects the fill color and decides which animator setter may post
     * frames in progress mode.
     */
    private boolean isDown = false;

    public ProgressButtonView(Context context) {
        super(context);
        init(null);
    }

    public ProgressButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ProgressButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Insets the outline by lineWidth on each side, with a corner radius of half the height minus
     * lineWidth, which is half the inset rectangle's height, so the ends are semicircles: height
     * 100 and lineWidth 10 give a rectangle 80 tall with radius 40.
     */
    private void buildPath(Path path) {
        path.reset();
        float radius = getMeasuredHeight() / 2 - lineWidth - 0;
        path.addRoundRect(new RectF(0 + lineWidth, 0 + lineWidth,
                getMeasuredWidth() - lineWidth - 0, getMeasuredHeight() - lineWidth - 0), radius, radius, Path.Direction.CCW);
    }

    private void cancleRebackAnimator() {
        if (rebackAnimator != null)
            rebackAnimator.cancel();
    }

    private void clear() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        if (rebackAnimator != null) {
            rebackAnimator.removeAllListeners();
            rebackAnimator.cancel();
            rebackAnimator = null;
        }
        if (mInfiniteHandler != null)
            mInfiniteHandler.removeMessages(MSG_INFINIT);
    }

    /**
     * Insets the fill by one and a half lineWidths so it meets the ring's inner edge: with
     * lineWidth 10, the stroke centred at 10 covers 5 to 15, and the fill starts at 15.
     */
    private void drawButton(Canvas canvas) {
        float Radius = getMeasuredHeight() / 2 - lineWidth - 0;
        fillPaint.setColor(isDown ? clickColor : normalColor);
        RectF r = new RectF(0 + lineWidth + lineWidth / 2, 0 + lineWidth + lineWidth / 2,
                getMeasuredWidth() - lineWidth / 2 - lineWidth - 0, getMeasuredHeight() - lineWidth / 2 - lineWidth - 0);
        canvas.drawRoundRect(r, Radius, Radius, fillPaint);
    }

    private void drawPath(Canvas canvas) {
        canvas.drawPath(drawPath, pathPaint);
    }

    private void drawPathBackground(Canvas canvas) {
        canvas.drawPath(fullPath, bgCirclePaint);
    }

    private void init(AttributeSet attrs) {
        radius = getResources().getDimensionPixelSize(R.dimen.dp50);

        normalColor = getContext().getResources().getColor(R.color.red_hr);
        clickColor = normalColor;

        pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setAlpha(255);

        bgCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgCirclePaint.setStrokeCap(Paint.Cap.ROUND);
        bgCirclePaint.setStyle(Paint.Style.STROKE);
        bgCirclePaint.setColor(Color.BLACK);
        bgCirclePaint.setAlpha(20);
        bgCirclePaint.setShader(null);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setStrokeWidth(1);

        // These colors default to 0 (fully transparent), so when attributes are present without
        // pb_color, the resource color set above is replaced by 0; a click color of 0 falls back
        // to normalColor.
        if (attrs != null) {
            TypedArray styles = getContext().obtainStyledAttributes(attrs, R.styleable.ProgressButtonView);
            normalColor = styles.getColor(R.styleable.ProgressButtonView_pb_color, 0);
            clickColor = normalColor;

            clickColor = styles.getColor(R.styleable.ProgressButtonView_pb_click_color, 0) == 0 ? normalColor : styles.getColor(R.styleable.ProgressButtonView_pb_click_color, 0);

            circleColor = styles.getColor(R.styleable.ProgressButtonView_pb_circle_color, 0);
            lineWidth = styles.getDimensionPixelSize(R.styleable.ProgressButtonView_pb_line_width, 10);
            type = styles.getInt(R.styleable.ProgressButtonView_pb_type, TYPE_PROGRESS);
            styles.recycle();
        }

        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        fillPaint.setColor(normalColor);
        bgCirclePaint.setStrokeWidth(lineWidth);

        pathPaint.setStrokeWidth(lineWidth);
        pathPaint.setColor(circleColor);

        // Every ring frame is computed here on the handler's thread from the shared progress field
        // and paths; in progress mode the value arrives in arg1, and infinite mode ignores the
        // argument.
        mInfiniteHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Before layout the frame is dropped. In infinite mode it is retried after
                // animDelay, so the loop begins once the view has been laid out.
                if (getMeasuredHeight() == 0 || getMeasuredWidth() == 0) {
                    if (type == TYPE_PROGRESS_INFINIT) sendEmptyMessageDelayed(MSG_INFINIT, animDelay);
                    return;
                }

                // Covers a message that arrives after measurement but before the global layout
                // listener has built the outline.
                if (fullPath == null)
                    initPath();
                drawPath.reset();
                if (type == TYPE_PROGRESS) {
                    progress = msg.arg1;
                    if (progress > 0) {
                        PathMeasure pm = new PathMeasure(fullPath, false);
                        // The perimeter is split into 360 equal units so progress maps directly to
                        // a share of the outline.
                        float perAngel = pm.getLength() / 360;
                        copyPath.reset();
                        // Draws the progress units that end at unit 270; when progress passes 270
                        // the start goes negative and is clamped to 0, and the wrap below adds the
                        // rest: progress 300 gives 0..270 plus 330..360, 300 units in all.
                        pm.getSegment((270 - progress) * perAngel, (270) * perAngel, copyPath, true);
                        drawPath.addPath(copyPath);
                        if ((270 - progress) < 0) {
                            copyPath.reset();
                            pm.getSegment((360 - (progress - 270)) * perAngel, (360) * perAngel, copyPath, true);
                            drawPath.addPath(copyPath);
                        }
                    }
                    postInvalidate();
                } else {
                    if (progress >= 360) {
                        progress = 0;
                    }
                    if (pathMeasure == null) {
                        pathMeasure = new PathMeasure();
                    }
                    pathMeasure.setPath(fullPath, false);
                    float perAngel = pathMeasure.getLength() / 360;
                    // Wraps an arc that crosses the path's end: progress 300 draws 300..360 and
                    // then 0..30, which is 90 units in total.
                    if (360 - progress < INFINITE_PROGRESS_LEN) {
                        copyPath.reset();
                        pathMeasure.getSegment(progress * perAngel, pathMeasure.getLength(), copyPath, true);
                        drawPath.addPath(copyPath);
                        copyPath.reset();
                        pathMeasure.getSegment(0, (INFINITE_PROGRESS_LEN - (360 - progress)) * perAngel, copyPath, true);
                        drawPath.addPath(copyPath);
                    } else {
                        pathMeasure.getSegment(progress * perAngel, (progress + INFINITE_PROGRESS_LEN) * perAngel, drawPath, true);
                    }
                    // Five units per tick, so one lap takes 72 ticks of at least animDelay (10 ms)
                    // each, 0.72 s or longer.
                    progress += 5;
                    postInvalidate();
                    // Reschedules itself; the loop ends only when a caller removes MSG_INFINIT.
                    sendEmptyMessageDelayed(MSG_INFINIT, animDelay);
                }
            }
        };
        // Builds the outline once after the first layout and then unregisters, so later layouts do
        // not rebuild it.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                initPath();
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Does nothing until the view is measured; fullPath and the gradient are then created once
     * from that size and kept, so later size changes reuse the first outline. The gradient runs
     * from transparent green at the bottom to opaque at the top and is attached only in infinite
     * mode, so progress mode keeps circleColor.
     */
    private void initPath() {
        if (getMeasuredHeight() == 0 || getMeasuredWidth() == 0) return;
        if (fullPath == null) {
            fullPath = new Path();
            buildPath(fullPath);
        }
        if (lg == null) {
            lg = new LinearGradient(getMeasuredWidth() / 2, getMeasuredHeight(), getMeasuredWidth() / 2, 0,
                    Color.argb(0, 131, 228, 171), Color.argb(255, 131, 228, 171), Shader.TileMode.MIRROR);

            if (type == TYPE_PROGRESS_INFINIT) pathPaint.setShader(lg);
        }
    }

    /**
     * Rewinds in time proportional to how far the fill got: progress 180 rewinds in 150 ms, a full
     * 360 in 300 ms. The property name makes ObjectAnimator call setObjectAnimatorProgressBack,
     * and onProgressCancel runs when the rewind ends.
     */
    private void reback() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        rebackAnimator = ObjectAnimator.ofInt(this, "ObjectAnimatorProgressBack", progress, 0);
        rebackAnimator.setDuration(progress * 300 / 360);
        rebackAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) listener.onProgressCancel();
            }
        });
        rebackAnimator.start();
    }

    /**
     * 取消
     */
    public void cancel() {
        // Infinite mode only stops the loop and leaves the last arc on screen; in progress mode,
        // cancelling the animator fires its onAnimationCancel, which starts the rewind.
        if (type == TYPE_PROGRESS_INFINIT) {
            mInfiniteHandler.removeMessages(MSG_INFINIT);
        } else {
            if (animator != null) {
                animator.cancel();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops animators and pending frames so nothing keeps updating the view after it leaves
        // the window.
        clear();

        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getMeasuredHeight() == 0 || getMeasuredWidth() == 0) return;
        initPath();
        // Progress mode hides both track and ring at 0 or below; infinite mode always shows the
        // track and hides only the ring once progress is -1.
        if (type == TYPE_PROGRESS) {
            if (progress > 0) {
                drawPathBackground(canvas);
                drawPath(canvas);
            }
        } else {
            drawPathBackground(canvas);
            if (progress >= 0) {
                drawPath(canvas);
            }
        }
        drawButton(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        EZLog.d("onTouchEvent ............" + event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                isDown = true;
            }
            break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                isDown = false;
            }
            break;
        }

        // Infinite mode leaves touches to View's default handling; progress mode consumes every
        // event, starting on press and cancelling on release or cancel.
        if (type == TYPE_PROGRESS_INFINIT) {
            return super.onTouchEvent(event);
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    start();
                }
                break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    cancel();
                }
                break;
            }
            return true;
        }
    }

    public void setObjectAnimatorProgress(int progress) {
        // Forward frames are dropped in progress mode unless pressed; removing pending messages
        // first keeps only the newest frame queued.
        if (!isDown && type == TYPE_PROGRESS) return;
        mInfiniteHandler.removeMessages(MSG_INFINIT);
        mInfiniteHandler.obtainMessage(MSG_INFINIT, progress, progress).sendToTarget();
    }

    public void setObjectAnimatorProgressBack(int progress) {
        // Rewind frames are dropped while pressed, so a new press immediately overrides a running
        // rewind.
        if (isDown && type == TYPE_PROGRESS) return;
        mInfiniteHandler.removeMessages(MSG_INFINIT);
        mInfiniteHandler.obtainMessage(MSG_INFINIT, progress, progress).sendToTarget();
    }

    public void setOnProgressDoneListener(OnProgressDoneListener listener) {
        this.listener = listener;
    }

    /**
     * 开始
     */
    public void start() {
        if (type == TYPE_PROGRESS_INFINIT) {
            progress = 0;
            setObjectAnimatorProgress(0);
        } else {
            // Cancelling an unfinished forward animation routes it into reback, and the next call
            // stops that rewind at once, so every new press fills from 0.
            cancel();
            cancleRebackAnimator();
            // The property name makes ObjectAnimator call setObjectAnimatorProgress with values 0
            // to 360.
            animator = ObjectAnimator.ofInt(this, "ObjectAnimatorProgress", 0, 360);
            animator.setDuration(1000);
            animator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationCancel(Animator animation) {
                    if (type == TYPE_PROGRESS) {
                        reback();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // This callback also runs after a cancel; the isDown check limits
                    // onProgressDone to a hold lasting the full second, after which the 0 frame
                    // clears the ring.
                    if (isDown) {
                        if (listener != null) listener.onProgressDone();
                        setObjectAnimatorProgress(0);
                    }
                }
            });
            animator.start();
        }
    }

    public void stopInfinitAnim() {
        if (type == TYPE_PROGRESS_INFINIT) {
            mInfiniteHandler.removeMessages(MSG_INFINIT);
        }
        // Keeps onDraw from drawing the ring in either mode until start() resets progress.
        progress = -1;
        drawPath.reset();
        postInvalidate();
    }

    public interface OnProgressDoneListener {
        void onProgressCancel();

        void onProgressDone();
    }

}
