/*
 * Sweeps a band of translucent white diagonally across the view as a shine effect. The canvas is
 * rotated 45 degrees counter-clockwise and a rectangle filled with a horizontal
 * white-to-transparent gradient is drawn. The rectangle is shifted along the rotated x axis by
 * trans, which setObjectAnimatorProgress updates as a one-second accelerating animation runs from
 * -0.1 to 1.2. The band grows wider and more opaque towards the middle of each sweep. start plays
 * the sweep three times in a row, with the listener counting finished runs in num. diagonalLength,
 * computed once at the first measure, sets how far the band travels and how long it is.
 */
package cn.zalvelio.www.ezonrunning.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

/**
 * 闪光玻璃动画
 */
public class GlassCoverEffectView extends View {
    private Paint paint;
    /**
     * View diagonal plus 100 px, set once in onMeasure; it scales the sweep distance and the
     * band's length.
     */
    private float diagonalLength;
    private int[] colors;
    /**
     * Gradient stop positions for the six colours, from the band's left edge (0) to its right edge
     * (1).
     */
    private float[] arrayLeft;
    private ObjectAnimator animator;
    /**
     * Band offset along the rotated x axis, in pixels.
     */
    private int trans;
    private float increseProgress;
    /**
     * Half-width of the band ranges from initGlassWidthHalf (70) at the ends of the sweep up to
     * 100 at its middle.
     */
    private int maxGlassWidthHalf;
    private float initGlassWidthHalf;
    private int glassWidthHalf;
    /**
     * Number of sweeps finished since start; the listener stops restarting once it reaches 3.
     */
    private int num;

    public GlassCoverEffectView(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        colors = new int[]{
                Color.parseColor("#C0ffffff"),
                Color.parseColor("#A0ffffff"),
                Color.parseColor("#80ffffff"),
                Color.parseColor("#60ffffff"),
                Color.parseColor("#10ffffff"),
                Color.parseColor("#00ffffff"),};
        arrayLeft = new float[]{0, 0.25f, 0.35f, 0.50f, 0.75f, 1f};
        trans = 0;
        maxGlassWidthHalf = 100;
        initGlassWidthHalf =  maxGlassWidthHalf* 0.7f;
        glassWidthHalf = maxGlassWidthHalf;
        num = 0;
        init();
    }

    public GlassCoverEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        colors = new int[]{
                Color.parseColor("#C0ffffff"),
                Color.parseColor("#A0ffffff"),
                Color.parseColor("#80ffffff"),
                Color.parseColor("#60ffffff"),
                Color.parseColor("#10ffffff"),
                Color.parseColor("#00ffffff"),};
        arrayLeft = new float[]{0, 0.25f, 0.35f, 0.50f, 0.75f, 1f};
        trans = 0;
        maxGlassWidthHalf = 100;
        initGlassWidthHalf = maxGlassWidthHalf * 0.7f;
        glassWidthHalf = maxGlassWidthHalf;
        num = 0;
        init();
    }

    public GlassCoverEffectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        colors = new int[]{
                Color.parseColor("#C0ffffff"),
                Color.parseColor("#A0ffffff"),
                Color.parseColor("#80ffffff"),
                Color.parseColor("#60ffffff"),
                Color.parseColor("#10ffffff"),
                Color.parseColor("#00ffffff"),};
        arrayLeft = new float[]{0, 0.25f, 0.35f, 0.50f, 0.75f, 1f};
        trans = 0;
        maxGlassWidthHalf = 100;
        initGlassWidthHalf =  maxGlassWidthHalf* 0.7f;
        glassWidthHalf = maxGlassWidthHalf;
        num = 0;
        init();
    }

    private void init() {
        // The gradient spans x from -100 to 100 in the band's own coordinates, matching the widest
        // band, and moves with the canvas translation; CLAMP repeats the end colours beyond that.
        LinearGradient shader = new LinearGradient(-100, 0, 100, 0, colors, arrayLeft, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setStyle(Paint.Style.FILL);
    }

    private void performStart(){
        // A running sweep is not restarted; each new sweep builds a fresh animator from -0.1 to
        // 1.2.
        if (animator == null||!animator.isRunning()) {
            animator = ObjectAnimator.ofFloat(this, "ObjectAnimatorProgress", -0.1f, 1.2f);
            animator.setDuration(1000);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addListener(listenerAdapter);
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if(animator!=null&&animator.isRunning()){
            // Listeners are removed before cancelling, because cancel fires onAnimationEnd and
            // would otherwise start another sweep.
            animator.removeAllListeners();
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    private AnimatorListenerAdapter listenerAdapter = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            num++;
            // After start sets num to 0, the ends of runs one and two start another run, and the
            // end of run three stops, giving three sweeps in all.
            if(num<3){
                performStart();
            }
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rotation is about the view's top-left origin, so the band's x axis runs diagonally
        // across the view.
        canvas.rotate(-45);
        canvas.translate(trans, 0);
        canvas.drawRect(-glassWidthHalf, -50, glassWidthHalf, diagonalLength, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (diagonalLength == 0 && getMeasuredWidth()>0) {
            // E.g. a 300 x 400 view gives 500 + 100 = 600, and trans starts at -300 - 60 = -360,
            // matching progress -0.1.
            diagonalLength = (float) Math.sqrt(getMeasuredWidth() * getMeasuredWidth() + getMeasuredHeight() * getMeasuredHeight());
            diagonalLength +=   100;

            trans = (int) (-diagonalLength/2+ diagonalLength*(-0.1f));
        }
    }

    public void setObjectAnimatorProgress(float progress) {
        // With diagonalLength 600, progress 0.5 gives trans 0 and progress 1.2 gives 420.
        trans = (int) (-diagonalLength/2+ diagonalLength*progress);

        // A triangle curve peaking at 1 at progress 0.5; at the ends of the range it goes
        // negative, -0.2 at -0.1 and -0.4 at 1.2.
        if(progress<=0.5f){
            increseProgress = 2*progress;
        }else{
            increseProgress = 2*(1-progress);
        }

        // E.g. increseProgress 1 gives 70 + 30 = 100, and -0.4 gives 70 - 12 = 58.
        glassWidthHalf = (int)(initGlassWidthHalf+(maxGlassWidthHalf-initGlassWidthHalf)*increseProgress);
        // Alpha goes from 255 at the peak down to 199 at progress 1.2, scaling the gradient
        // colours' own alpha.
        int alpha = 215+(int)(increseProgress*40);
        paint.setAlpha(alpha);
        postInvalidate();
    }

    public void start(){
        num = 0;
        performStart();
    }

}
