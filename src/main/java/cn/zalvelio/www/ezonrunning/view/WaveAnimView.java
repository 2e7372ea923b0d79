/*
 * Draws two expanding, fading rings from the view's centre. A 3-second linear ObjectAnimator
 * drives a progress value from 0 to 1, and it restarts itself while loopAnim is true. Each
 * progress value reaches setObjectAnimatorProgress by its property name. That method derives each
 * ring's radius, alpha and radial gradient and asks for a redraw, and onDraw then paints both
 * circles. onMeasure supplies the centre and the largest radius, and cancelAnim or detaching from
 * the window ends the loop.
 */
package cn.zalvelio.www.ezonrunning.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.cyrorio.lib.base.utils.EZLog;

public class WaveAnimView extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ObjectAnimator animator;
    /**
     * Checked each time a run ends. Clearing it is what stops the self-restart.
     */
    private boolean loopAnim = true;
    private boolean needDraw = false;

    public WaveAnimView(Context context) {
        super(context);
        init(context, null);
    }

    public WaveAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public WaveAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setFocusable(false);
        setFocusableInTouchMode(false);

        paint.setStyle(Paint.Style.FILL);
        paint2.setStyle(Paint.Style.FILL);
    }

    public void cancelAnim() {
        // Cleared before cancel(), because cancelling also fires onAnimationEnd, which would
        // otherwise start a new run.
        loopAnim = false;
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        loopAnim = false;
        if (animator != null) {
            // Listeners are removed before cancelling, so the end callback cannot restart the loop
            // on a detached view.
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * The centre comes from onMeasure, and radius and radius2 are the current pixel radii of the
     * two rings. All stay 0 until the view is measured, and onDraw draws nothing while a half is
     * 0.
     */
    private int widthHalf, heightHalf, radius, radius2;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (widthHalf > 0 && heightHalf > 0) {
            canvas.drawCircle(widthHalf, heightHalf, radius, paint);
            canvas.drawCircle(widthHalf, heightHalf, radius2, paint2);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getMeasuredWidth() > 0 && getMeasuredHeight() > 0) {
            widthHalf = getMeasuredWidth() / 2;
            heightHalf = getMeasuredHeight() / 2;
            EZLog.d("widthHalf :" + widthHalf + ",heightHalf ： " + heightHalf);
        }
    }

    public void setObjectAnimatorProgress(float value) {

        // The first ring grows with progress and fades out. With a smaller half of 100 and value
        // 0.2, the radius is 20 and the alpha is 204.
        int radius = (int) (Math.min(widthHalf, heightHalf) * value);
        // Radii are truncated to int. A frame whose radius matches the last one, or is 0, skips
        // rebuilding the shader.
        if (radius > 0 && this.radius != radius) {
            this.radius = radius;
            paint.setAlpha((int) (255 * (1.0 - value)));
            // The gradient runs from fully transparent at the centre to a half-transparent colour
            // at the rim. The paint alpha then scales it further.
            paint.setShader(new RadialGradient(widthHalf, heightHalf, radius, Color.argb(0, 0, 0, 0), Color.argb(128, 49, 215, 255), Shader.TileMode.CLAMP));
            needDraw = true;
        }

        // The second ring runs half a cycle ahead and wraps at 0.5. Value 0.2 gives 0.7 × 100 = 70
        // with alpha 76, and value 0.6 gives 10 with alpha 229.
        int radius2 = (int) ((value > 0.5f ? value - 0.5f : value + 0.5f) * Math.min(widthHalf, heightHalf));

        if (radius2 > 0 && this.radius2 != radius2) {

            this.radius2 = radius2;

            paint2.setAlpha(value <= 0.5f ? (int) (255 * (0.5 - value)) : (int) (255 * (1.5 - value)));
            paint2.setShader(new RadialGradient(widthHalf, heightHalf, radius2, Color.argb(0, 0, 0, 0), Color.argb(128, 49, 215, 255), Shader.TileMode.CLAMP));
            needDraw = true;
        }

        if (needDraw) {
            // postInvalidate queues a redraw and may be called off the UI thread.
            postInvalidate();
        }
    }

    public void startAnim() {
        loopAnim = true;
        // The property name reaches setObjectAnimatorProgress by reflection, so renaming that
        // method breaks the animation. Each run stores a new animator in the field.
        animator = ObjectAnimator.ofFloat(this, "ObjectAnimatorProgress", 0, 1);
        animator.setDuration(3000);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Each finished run starts a fresh animator, which gives an endless loop until
                // loopAnim is cleared.
                if (loopAnim) {
                    startAnim();
                }
            }
        });
        animator.start();
    }
}
