/*
 * Draws a looping tap hint: a filled grey dot at the view centre, a hand bitmap that slides in to
 * touch it and back out, and two grey rings that grow and fade after the touch. An ObjectAnimator
 * sets a progress value from 0 to 2 over each 1.5 s cycle through setObjectAnimatorProgress, and
 * onDraw derives every position, size and alpha from that value. The animator starts after the
 * first global layout, is cancelled on detach, and is rebuilt on reattach once the view has been
 * measured.
 */
package cn.zalvelio.www.ezonrunning.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import cn.zalvelio.www.ezonrunning.common.R;

public class HandView extends View {

    private int width = 0;
    private int height = 0;
    private Paint paint;
    private Paint paint2;
    private Paint bgPaint;
    private Bitmap bitmap;

    private Rect srcRect = null;
    private Rect dstRect = null;

    private int centerX = 25;
    private int centerY = 20;
    private int radius = 30;
    private float direction = 1.0f;//1.0-0
    /**
     * Hand offset from the centre, in pixels, when direction is 0; it shrinks to 0 as direction
     * reaches 1.
     */
    private int translateX = 30;
    private int translateY = 30;
    private float progress = 0.0f;
    private ObjectAnimator animator;


    public HandView(Context context) {
        this(context, null);
    }

    public HandView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HandView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void anim() {
        // ObjectAnimator finds setObjectAnimatorProgress by reflection from this property name, so
        // renaming either breaks the animation.
        animator = ObjectAnimator.ofFloat(this, "ObjectAnimatorProgress", 0.0f, 2f);
        animator.setDuration(1500);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }


    private void drawClickPoint(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(0, 0, radius, paint);
    }

    private void drawHand(Canvas canvas) {
        // Wave circles leave a lower alpha on the shared paint, so reset it here; this also makes
        // the next frame's dot opaque.
        paint.setAlpha(255);
        // The bitmap is scaled into a 230 by 300 box whose top edge passes through the translated
        // origin and whose left edge is radius pixels to its left.
        dstRect = new Rect(-radius, 0, 200, 300);
        canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
    }

    private void drawWaveCircle(Canvas canvas, float radius, int alpha) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setAlpha(alpha);
        paint.setStrokeWidth(5.0f);
        canvas.drawCircle(0, 0, radius, paint);
    }

    private void init(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#d6d6d6"));

        paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setStyle(Paint.Style.FILL);
        paint2.setColor(Color.parseColor("#d6d6d6"));

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStyle(Paint.Style.FILL);

        bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.right_hand);

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed at once so that only the first layout starts an
                // animator.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                anim();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On reattach the layout listener is gone, so restart the animator cancelled at detach.
        if (animator == null && srcRect != null) {
            anim();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(centerX, centerY);
        drawClickPoint(canvas);
        // First ring for progress 1.0 to 1.6: at 1.0 its radius is 2*30*0.4 = 24 with alpha 153,
        // and at 1.6 its radius is 60 with alpha 0.
        if (progress >= 1.0f && progress <= 1.6f) {
            drawWaveCircle(canvas, 2 * radius * (progress - 0.6f), (int) (255 * (1.6 - progress)));
        }
        // Second, later ring: at 1.3 its radius is 1.8*30*0.5 = 27 with alpha 127, and at 1.8 its
        // radius is 54 with alpha 0.
        if (progress > 1.2 && progress <= 1.8f) {
            drawWaveCircle(canvas, 1.8f * radius * (progress - 0.8f), (int) (255 * (1.8 - progress)));
        }
        canvas.restore();

        // Folds 0..2 into 0..1..0, so progress 0.5 and 1.5 both give 0.5 and the hand returns
        // along the same path.
        direction = progress > 1.0F ? 2.0F - progress : progress;

        canvas.save();
        // At direction 1 the hand sits on the dot; at 0 it is 30 px right of and below it.
        canvas.translate(centerX + translateX * (1 - direction), centerY + translateY * (1 - direction));
        drawHand(canvas);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        centerX = width / 2;
        centerY = height / 2;
        // A non-null srcRect also tells onAttachedToWindow that the view has been measured.
        srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

    }

    public void setObjectAnimatorProgress(float progress) {
        this.progress = progress;
        // postInvalidate also works when called from a thread other than the UI thread.
        postInvalidate();
    }

}
