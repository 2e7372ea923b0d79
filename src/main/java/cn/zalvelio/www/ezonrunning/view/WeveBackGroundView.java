/*
 * Draws a filled circle whose centre sits above the screen and whose radius grows until its lower
 * edge reaches a target view; it can then grow further to a full radius. setTargetView waits for
 * the target's first layout, derives the centre and radius through setCenterLocation, and queues
 * the start on the handler. Each animator is built inside a handler message and writes the radius
 * through setObjectAnimatorRadius, which onDraw reads. OnInitRadiusListener is told when a grow
 * animation ends, and OnAnimDonwListener gets progress while full runs. full can be called at any
 * time and drops any queued start.
 */
package cn.zalvelio.www.ezonrunning.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

import cn.zalvelio.www.ezonrunning.common.R;

import com.cyrorio.lib.base.utils.DeviceUtils;

public class WeveBackGroundView extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int color;
    /**
     * Radius currently drawn. The animators and setProgress write it, and MSG_RESET_RADIUS sets it
     * back to mRadius.
     */
    private float progressRaduis;
    private Interpolator interpolator;
    /**
     * Resting radius from setCenterLocation, equal to the distance from the centre down to the
     * target's centre, so the initial grow ends with the circle's bottom touching the target.
     */
    private float mRadius;
    private ObjectAnimator animator;
    private Handler mHandlder;
    private OnAnimDonwListener mOnAnimDonwListener;
    /**
     * End radius of the MSG_PROGRESS_RADIUS animation and the top of the setProgress range.
     */
    private float mFullRadius;
    private int[] centerLocation;
    private float centerX;
    private int[] targetLocation;
    /**
     * Lowest point of the resting circle, (centre x, centre y + radius). It is only checked for
     * null before a start.
     */
    private int[] srcLocation;

    public void setOnInitRadiusListener(OnInitRadiusListener listener) {
        this.listener = listener;
    }

    private OnInitRadiusListener listener;

    private long INVALIDATE_DURATION = 13;

    private final int MSG_RESET_RADIUS = 3;
    private final int MSG_PROGRESS_RADIUS = 2;
    private final int MSG_INIT_RADIUS = 1;
    private final int MSG_VIEW_INIT = 0;
    /**
     * Becomes true when either grow animation ends, and is read through isReadyDone().
     */
    private boolean isReadyDone = false;

    public WeveBackGroundView(Context context) {
        super(context);
        init(context, null);
    }

    public WeveBackGroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public WeveBackGroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 初始化第一步必须是setCenterLocation,第二步setTagertLocation
     */
    private boolean isReadyStart = true;
    private boolean isKeepProgress = false;

    /**
     * 初始化背景
     */
    private void init(Context context, AttributeSet attrs) {
        setFocusable(false);
        setFocusableInTouchMode(false);
        interpolator = new OvershootInterpolator(1.1f);
        paint.setStyle(Paint.Style.FILL);

        // Built with the no-argument constructor, so it is bound to the looper of the thread that
        // constructs the view, and every case below runs on that thread.
        mHandlder = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {

                    case MSG_VIEW_INIT: {
                        // start is 0 until an animation has begun, so the first check passes. Once
                        // startAnimation or full has stamped it, a new start is refused until
                        // ANIM_TIME (3000 ms) has passed.
                        if ((float) (System.currentTimeMillis() - start) < ANIM_TIME) {
                            return;
                        }
                        // Both points come from setTargetView. Without them the message is
                        // dropped, and only a later readyStart tries again.
                        if (targetLocation == null || srcLocation == null)
                            return;
                        removeMessages(MSG_VIEW_INIT);
                        startAnimation();
                    }
                    break;
                    case MSG_INIT_RADIUS: {
                        // The property name makes ObjectAnimator call setObjectAnimatorRadius,
                        // growing from 0 to mRadius over ANIM_TIME. The overshoot interpolator
                        // (tension 1.1) lets the radius pass mRadius briefly before it settles.
                        animator = ObjectAnimator.ofFloat(WeveBackGroundView.this,
                                "ObjectAnimatorRadius", 0, mRadius);
                        animator.setInterpolator(interpolator);
                        animator.addListener(new AnimatorListenerAdapter(){
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (listener != null)
                                    listener.onInitDone();
                                // The init listener is cleared after its first call, so onInitDone
                                // fires at most once for each setOnInitRadiusListener.
                                listener = null;
                                isReadyDone = true;

                            }
                        });
                        animator.setDuration(ANIM_TIME);
                        animator.start();
                    }
                    break;
                    case MSG_PROGRESS_RADIUS: {
                        if (animator != null) {
                            animator.cancel();
                            animator.removeAllListeners();
                        }
                        // Starts from the radius drawn right now, so the circle does not jump when
                        // full interrupts the initial grow.
                        animator = ObjectAnimator.ofFloat(WeveBackGroundView.this, "ObjectAnimatorRadius", progressRaduis, mFullRadius);
                        animator.setInterpolator(interpolator);
                        animator.setDuration(FULL_ANIM_TIME);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float fraction = animation.getAnimatedFraction();
                                if (mOnAnimDonwListener != null) {
                                    mOnAnimDonwListener.onAnimProgress(fraction);
                                    // Past 80% of the way the caller gets onAnimDone, and the
                                    // listener is then dropped so later frames call neither method
                                    // again.
                                    if (fraction > 0.8f) {
                                        mOnAnimDonwListener.onAnimDone();
                                        mOnAnimDonwListener = null;
                                    }
                                }

                            }
                        });
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (listener != null)
                                    listener.onInitDone();
                                listener = null;
                                isReadyDone = true;
                                // Unless setKeepProgress(true) was called, the circle returns to
                                // the resting radius one second after reaching mFullRadius.
                                if (!isKeepProgress)
                                    sendEmptyMessageDelayed(MSG_RESET_RADIUS, 1000);

                            }
                        });
                        animator.start();
                    }
                    break;
                    case MSG_RESET_RADIUS: {
                        // The return is not animated. isStartAnim stays true, so the resting
                        // circle keeps being drawn.
                        progressRaduis = mRadius;
                        postInvalidate();
                    }
                }
            }
        };

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.WeveBackGroundView);
            //设置背景色
            color = a.getColor(R.styleable.WeveBackGroundView_color, 0);
            if (color != 0) {
                paint.setColor(color);
            }
            a.recycle();

        }
        // With no color attribute, color is 0, and setAlpha(255) then turns it into opaque black.
        paint.setColor(color);
        paint.setAlpha(255);


    }

    private void readyStart(long delay) {
        // After setReadyStart(false), a target layout only records positions. resumeStartAnimation
        // later sets the flag and queues the start.
        if (isReadyStart)
            mHandlder.sendEmptyMessageDelayed(MSG_VIEW_INIT, delay);
    }

    private void setTagertLocation(int[] location) {
        targetLocation = location;

        readyStart(0);
    }

    private boolean isStartAnim = false;
    private long ANIM_TIME = 3000;
    private long FULL_ANIM_TIME = 1500;
    private long start = 0;

    /**
     * 开始动画
     */
    private void startAnimation() {

        if (targetLocation != null && srcLocation != null && centerLocation != null) {

            progressRaduis = 0;
            isStartAnim = true;
            start = System.currentTimeMillis();

            // centerX is copied once per start, while onDraw reads the y value live from
            // centerLocation.
            centerX = centerLocation[0];
            mHandlder.sendEmptyMessage(MSG_INIT_RADIUS);


        }
    }

    public void full(float fullRadius, OnAnimDonwListener onAnimDonwListener) {
        mOnAnimDonwListener = onAnimDonwListener;
        mFullRadius = fullRadius;
        start = System.currentTimeMillis();
        // Removing pending start and grow messages stops a queued initial grow from replacing this
        // animation. Stamping start again also makes any MSG_VIEW_INIT that arrives within
        // ANIM_TIME return early.
        mHandlder.removeMessages(MSG_VIEW_INIT);
        mHandlder.removeMessages(MSG_INIT_RADIUS);
        mHandlder.removeMessages(MSG_PROGRESS_RADIUS);
        mHandlder.sendEmptyMessage(MSG_PROGRESS_RADIUS);
    }


    public void setReadyStart(boolean readyStart) {
        isReadyStart = readyStart;
    }

    /**
     * Needs setCenterLocation to have run first; until then centerLocation is null.
     */
    public Point getCenterPoint() {
        return new Point(centerLocation[0], centerLocation[1]);
    }

    public void setTargetView(final View targetView) {
        targetView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so positions come from the first
                // layout pass only.
                targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] location = new int[2];
                targetView.getLocationInWindow(location);
                // Moves the window position of the top-left corner to the target's centre.
                location[0] += targetView.getMeasuredWidth() / 2;
                location[1] += targetView.getMeasuredHeight() / 2;
                /**
                 * 获取半径
                 */
                int radius = location[1] + DeviceUtils.getScreenHeigth(getContext()) / 2;

                setCenterLocation(radius, new int[]{
                        (DeviceUtils.getScreenWidth(getContext())) / 2,
                        -(DeviceUtils.getScreenHeigth(getContext())) / 2
                });

                // Runs after setCenterLocation so that centerLocation and srcLocation are both
                // filled before readyStart can trigger a start.
                setTagertLocation(location);

            }
        });
    }

    public float getRadius() {
        return mRadius;
    }

    //半径
    public void setFullRadius(float fullRadius) {
        mFullRadius = fullRadius;
    }

    public boolean isReadyDone() {
        return isReadyDone;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // Listeners are removed before cancel, so no end callback notifies a listener or
            // queues a reset after detach.
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn before the first startAnimation.
        if (!isStartAnim) {
            return;
        }
        canvas.drawCircle(centerX, centerLocation[1], progressRaduis, paint);
    }

    public void setProgress(float progress) {
        // Maps progress linearly from the resting radius to the full radius. With mRadius 1560 and
        // mFullRadius 3000, progress 0.5 gives 1560 + 0.5 × 1440 = 2280.
        setObjectAnimatorRadius(mRadius + progress * (mFullRadius - mRadius));
    }

    /**
     * Setter for the "ObjectAnimatorRadius" property. The value is a radius in pixels, and
     * postInvalidate lets it be called off the UI thread.
     */
    public void setObjectAnimatorRadius(float percent) {
        this.progressRaduis = (percent);
        postInvalidate();
    }

    public void setKeepProgress(boolean keepProgress) {
        isKeepProgress = keepProgress;
    }

    public interface OnInitRadiusListener {
        void onInitDone();
    }

    public interface OnAnimDonwListener {
        void onAnimProgress(float fraction);

        void onAnimDone();
    }

    public void resumeStartAnimation() {
        isReadyStart = true;
        // Queues the start 300 ms later.
        readyStart(300);
    }

    public void resumeStartAnimation(long t) {
        isReadyStart = true;
        readyStart(t);
    }

    /**
     * 内部设置中心点与半径
     */
    public void setCenterLocation(int r, int[] location) {
        mRadius = r;
        centerLocation = location;
        // For a centre of (540, -960) and radius 1560, this point is (540, 600).
        srcLocation = new int[]{location[0], location[1] + r};
    }

}
