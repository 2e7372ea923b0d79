/*
 * Draws a signal-strength indicator of five round-capped vertical bars, each taller than the one
 * to its left. Bars at index sign - 1 and below are drawn green and the rest in the background
 * grey, so sign 0 lights none, sign 1 lights the first and sign 6 or more lights all five. setSign
 * stores the level and asks for a redraw. onDraw recomputes the geometry from the measured size
 * each time and reuses one Path for every bar.
 */
package cn.zalvelio.www.ezonrunning.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.zalvelio.www.ezonrunning.common.R;

import com.cyrorio.lib.base.utils.ResourceUtil;

public class GpsSignView extends View {
    private Paint paint;
    private Path path;
    private int bgColor;
    private int greenColor;
    private final int lineNum = 5;
    private int sign;
    private int leftOffset = 0;        //左边距
    private int rightOffset = 0;        //右边距
    private int topOffset = 0;         //上边距
    private int bottomOffset = 0;      //下边距
    private int minHeight = 0;          //最小高度

    public GpsSignView(Context context) {
        super(context);
        sign = 0;
        path = new Path();
        init();
    }

    public GpsSignView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        sign = 0;
        leftOffset = 0;
        rightOffset = 0;
        topOffset = 0;
        bottomOffset = 0;
        minHeight = 0;
        path = new Path();
        init();
    }

    public GpsSignView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        sign = 0;
        leftOffset = 0;
        rightOffset = 0;
        topOffset = 0;
        bottomOffset = 0;
        minHeight = 0;
        path = new Path();
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        bgColor = ResourceUtil.getColorFromAttr(getContext(),R.attr.ezon_bg_system_gray);
        greenColor = getResources().getColor(R.color.green_sport);
        // Fixed 3 px top and bottom margins; minHeight (dp5) is taken out of the height the bars
        // scale over.
        topOffset = 3;
        bottomOffset = 3;
        minHeight = getResources().getDimensionPixelSize(R.dimen.dp5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Before the first measure there is no height to lay bars out in.
        if (getMeasuredHeight() == 0) {
            return;
        }

        float realWidth = getMeasuredWidth() - leftOffset - rightOffset;
        float realHeight = getMeasuredHeight() - topOffset - bottomOffset - minHeight;

        // Height added per bar; bar i reaches up by (i + 1) steps of realHeight / 5.
        float heightWidth = realHeight / lineNum;
        float x = realWidth / lineNum;

        // E.g. sign 3 gives checkNum 2, so bars 0 to 2 are green; sign 0 gives -1, so none are.
        int checkNum = Math.min(this.lineNum, (sign - 1));
        float diff = x * 3;
        // Each bar is 0.6 of its slot wide; e.g. realWidth 50 gives slot 10, stroke 6 and bar i
        // centred at 3 + 10i, flush with the slot's left edge.
        float strokeWidth = diff / lineNum;

        paint.setStrokeWidth(strokeWidth);
        for (int i = 0; i < lineNum; ++i) {
            float v = (diff / (lineNum * 2)) + x * i;
            int x1 = (int) (v + leftOffset);
            int y1 = (int) (realHeight - heightWidth * (i + 1) + topOffset + strokeWidth - 1);

            path.reset();
            path.moveTo(x1, y1);
            // Lines stop one stroke width above the bottom margin so the round cap, which reaches
            // half a stroke past the end point, stays inside the view.
            path.lineTo(x1, this.getMeasuredHeight() - bottomOffset - strokeWidth);
            paint.setColor(i <= checkNum ? greenColor:bgColor);
            canvas.drawPath(path, paint);
        }
    }

    public void setSign(int sign) {
        this.sign = sign;
        postInvalidate();
    }
}
