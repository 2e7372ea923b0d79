/*
 * Draws a status ribbon across the top-right corner: a thick band in the status color rotated 45
 * degrees, with the status label rotated to lie along it. setType picks the label and color and
 * requests a redraw, while onMeasure supplies the square center and band length that onDraw uses.
 */
package cn.zalvelio.www.ezonrunning.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.zalvelio.www.ezonrunning.common.R;

import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.utils.ResourceUtil;
import com.cyrorio.lib.base.utils.TypeFaceUtils;

public class RaceStatusView extends View {
    private Paint linePaint, textPaint;
    private float lineWidth, centerX, centerY;
    private String title;
    private int lineColor;

    public RaceStatusView(Context context) {
        this(context,null);
    }

    public RaceStatusView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RaceStatusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(ResourceUtil.getColorFromAttr(getContext(),R.attr.ezon_title_text_color));
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp14));

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        linePaint.setColor(lineColor);
        // The band is a quarter of the width thick, for example 25 px in a 100 px view.
        linePaint.setStrokeWidth(getMeasuredWidth()/4f);

        float y = centerY + 15;
        canvas.save();
        // The band is a horizontal line through centerY + 15, 1.5 times the width long, rotated
        // about the right edge at that height. The save/restore pair keeps this rotation from
        // affecting the text.
        canvas.rotate(45,getMeasuredWidth(),y);
        canvas.drawLine(centerX - lineWidth / 2f, y, centerX + lineWidth / 2f, y,linePaint);
        canvas.restore();
        canvas.save();
        PointF point = new PointF(getMeasuredWidth() * 0.75f, getMeasuredHeight() * 0.25f);
        // Shifting by the offset from the center to (0.75w, 0.25h) and then rotating about the
        // center lays the label along the band in the upper-right quarter. A 100 x 100 view is
        // shifted by (25, -25).
        canvas.translate(point.x-centerX,point.y-centerY);
        canvas.rotate(45,centerX,centerY);
        if(!TextUtils.isEmpty(title)){
            float x = centerX - textPaint.measureText(title) / 2f;
            // Putting the baseline half a font height below the center leaves the text roughly
            // centered vertically.
            y = (float) (centerY + TypeFaceUtils.getFontHeight(textPaint) * 1.5 / 3);
            canvas.drawText(title,x,y,textPaint);
        }
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int min = Math.min(getMeasuredHeight(), getMeasuredWidth());
        // Uses the shorter side. min is an int, so odd sizes are truncated, for example 101 gives
        // 50.
        centerX =  centerY = min/2;
        lineWidth = getMeasuredWidth() * 1.5f;
    }

    /**
     *
     * @param type 比赛状态（0为正在比赛 1为比赛结束 2为即将开始）
     */
    public void setType(int type){
        switch (type){
            case 0:
                title = LibAppHelper.getString(R.string.com_gen_text467);
                lineColor = getResources().getColor(R.color.green_text);
                break;
            case 1:
                title = LibAppHelper.getString(R.string.com_gen_text466);
                lineColor = getResources().getColor(R.color.red_hr);
                break;
            case 2:
                title = LibAppHelper.getString(R.string.com_gen_text468);
                lineColor = ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_bg_system_gray);
                break;
            // An unknown type keeps the previous label and color. Before any valid type, lineColor
            // is 0, which is transparent, and no title is drawn.
            default:
                break;
        }
        postInvalidate();
    }
}
