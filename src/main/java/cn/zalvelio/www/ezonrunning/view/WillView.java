/*
 * Shows a willpower change: an arrow bitmap anchored at the view's centre, the after value to its
 * left, and a signed difference near it. setWill formats the values and the difference, and onDraw
 * lays them out around the centre stored by onMeasure. The arrow's size scales with progress,
 * which the animator drives from -1 to 1 through setObjectAnimatorProgress. The handler either
 * starts that animator or snaps progress back to 1.
 */
package cn.zalvelio.www.ezonrunning.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import cn.zalvelio.www.ezonrunning.common.R;

import com.zalvelio.protocbuf.entity.Movement;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.TypeFaceUtils;

public class WillView extends View {

    private Paint paint;
    private int dp24;
    private int dp16;
    private int dp50;
    private int dp69;
    private int width;
    private int height;

    private Paint textPaint;
    private Rect srcRectf;
    private RectF dstRectf;
    private int textPadding;
    private float progress = 1;

    private int centerY;
    private int centerX;

    private int textLeftMiddle;
    private int textRightMiddle;
    private int textRightHeight;
    private int textHeightNum;
    private int textLeftHeight;
    private float textLeftOffset=45;
    private String beforeColor="";
    private String afterColor="";
    private float before;
    private float after;
    private String beforeText="";
    private String afterText="";
    private boolean isBeforeMax;
    private String middleStr="";

    private Bitmap bitmap;
    private Context mContext;
    private Handler mHandler;
    private ObjectAnimator animator;


    public WillView(Context context) {
        super(context);
        init(context);
    }

    public WillView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WillView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops queued start or reset messages so they no longer reach the view after it leaves
        // the window.
        mHandler.removeMessages(0);
        mHandler.removeMessages(1);
    }

    public void setWill(Movement.WillPower willPower) {
        before=willPower.getBefore();
        after=willPower.getAfter();
        beforeText=NumberUtils.keepNumber(before,1);
        afterText=NumberUtils.keepNumber(after,1);
        isBeforeMax=before>after;
        // Each colour falls back to a fixed grey when the entity gives none; otherwise the given
        // digits are prefixed with #.
        beforeColor=TextUtils.isEmpty(willPower.getColorBefore())?"#b8bdcc": "#"+willPower.getColorBefore();
        afterColor=TextUtils.isEmpty(willPower.getColorAfter())?"#5c6273": "#"+willPower.getColorAfter();

        // The difference is computed in tenths and truncated. For after 12.5 and before 10.0 this
        // gives 125 − 100 = 25, shown as "+2.5"; with the two values swapped it shows "-2.5", and
        // equal values show "+0.0".
        int number1 = (int) (after * 10);
        int number2 = (int) (before * 10);
        int middleNumber = Math.abs(number1- number2);
        middleStr =(after>=before?"+":"-")+(middleNumber/10) + "." + (middleNumber%10);

        // Shows the arrow at full size at once. The -1 to 1 animation only runs through startAnim.
        setObjectAnimatorProgress(1);
        postInvalidate();
    }

    private void init(Context context) {
        mContext = context;

        dp50=mContext.getResources().getDimensionPixelSize(R.dimen.dp30);
        dp69=mContext.getResources().getDimensionPixelSize(R.dimen.dp50);
        dp16=getResources().getDimensionPixelSize(R.dimen.dp16);
        dp24=getResources().getDimensionPixelSize(R.dimen.dp24);
        textPadding=getResources().getDimensionPixelSize(R.dimen.dp5);
        bitmap = ((BitmapDrawable) mContext.getResources().getDrawable(R.mipmap.ic_yili_up)).getBitmap();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setFakeBoldText(true);
        textPaint.setColor(mContext.getResources().getColor(R.color.white));
        srcRectf=new Rect(0,0,bitmap.getWidth(),bitmap.getHeight());
        dstRectf=  new RectF(  );

        setDrawingCacheQuality(DRAWING_CACHE_QUALITY_LOW);
        setLayerType(LAYER_TYPE_HARDWARE, null);

        // Drives setObjectAnimatorProgress after a 300 ms delay and over 800 ms, speeding up
        // toward full size.
        animator = ObjectAnimator.ofFloat(WillView.this, "ObjectAnimatorProgress", -1, 1);
        animator.setDuration(800);
        animator.setStartDelay(300);
        animator.setInterpolator(new AccelerateInterpolator());
        mHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Message 0 starts the arrow animation, and message 1 snaps the arrow back to
                    // full size.
                    case 0:{
                        startAnim();
                    }
                    break;
                    case 1:{
                        progress=1;
                        invalidate();
                    }
                    break;
                }
            }
        };
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // Until a real size is known, the centre keeps its last value, which starts at 0.
        if (width != 0 && height != 0) {
            centerX = width / 2;
            centerY = height / 2;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawArrow(canvas);
        textLeftHeight=(int)(dstRectf.bottom  );
        textLeftMiddle=(int)((dstRectf.left-(textPadding)-textPaint.measureText(beforeText)/2));
        int aftertextWidth=centerX;
        int yOffset=centerY;
        // The text size is set on every draw because the difference text below switches it to
        // dp18.
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp46));
        // The after value ends 10 px left of the centre with its baseline 15 px below it, so it
        // sits beside the arrow's left edge.
        canvas.drawText(afterText,aftertextWidth-10-textPaint.measureText(afterText),yOffset+10+5,textPaint);

        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.dp18));

        // The difference is centred on x = centre + dp50, with its baseline half a font height
        // above the centre.
        canvas.drawText(middleStr,(centerX)+(dp50)-(textPaint.measureText(middleStr) / 2), centerY-(TypeFaceUtils.getFontHeight(textPaint) / 2),textPaint);
    }



    private void drawArrow(Canvas canvas) {
        // The left edge and bottom stay fixed. At progress 1 the box is 2×dp69 tall and 2×dp50
        // wide; at progress 0 it is dp69 tall and zero wide.
        dstRectf.left=centerX;
        dstRectf.top=centerY-(dp69*progress);
        dstRectf.right=centerX+(dp50*2*progress);
        dstRectf.bottom=centerY+dp69;
        canvas.drawBitmap(bitmap,srcRectf,dstRectf,null);
    }

    public void setObjectAnimatorProgress(float percent)
    {
        this.progress = percent;
        postInvalidate();
    }

    public void startAnim() {
        // Calls made while the animator is running are ignored instead of restarting it.
        if (animator != null&&!animator.isRunning()) {
            animator.start();
        }

    }
}
