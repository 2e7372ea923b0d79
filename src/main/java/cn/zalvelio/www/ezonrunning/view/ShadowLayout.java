/*
 * Draws one filled circle in the title color with a blur halo that spreads 2dp outward, giving a
 * soft shadow edge. The circle's center coordinates and radius all come from the measured width;
 * the height is never read. init sets the paint once, and onDraw only draws the circle.
 */
package cn.zalvelio.www.ezonrunning.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.zalvelio.www.ezonrunning.common.R;

import com.cyrorio.lib.base.utils.DeviceUtils;

/**
 * 文件描述: 仿IOS阴影布局 */
public class ShadowLayout extends View {
    private Paint paint;
    private int dp2;
    private int width;
    public ShadowLayout(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        init();
    }
    public ShadowLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        init();
    }
    public ShadowLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        init();
    }
    private void init(){
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        dp2 = DeviceUtils.dip2px(getContext(),2);
        // An OUTER blur draws the halo outside the shape only, leaving the fill sharp.
        paint.setMaskFilter(new BlurMaskFilter(dp2, BlurMaskFilter.Blur.OUTER));
        width = DeviceUtils.dip2px(getContext(),69);
        paint.setColor(getResources().getColor(R.color.title_color));
        // BlurMaskFilter is not applied under hardware acceleration, so this view uses a software
        // layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is reduced by dp2, the blur radius, so the halo stays inside the view's
        // width.
        canvas.drawCircle(getMeasuredWidth()/2,getMeasuredWidth()/2,getMeasuredWidth() / 2 - dp2,paint);
    }

}
