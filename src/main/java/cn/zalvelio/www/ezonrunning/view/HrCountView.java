/*
 * Draws heart-rate count data as an animated line graph with a gradient-filled shade under part of
 * a second curve. setData copies two point lists and optional color sections, then startAnim posts
 * message 0 to mDrawHandler. Once the view has a measured size, the handler scales the points into
 * view coordinates and builds three paths (the main line, the curve and a closed shade region)
 * plus a vertical gradient, then starts a one-second animator. The animator drives progress from 0
 * to 1, which onDraw uses to reveal that fraction of the curve by length and to fade the shade in.
 * isInit marks the paths as built for the current data, so a later measure or startAnim replays
 * the animation without rebuilding them.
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
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.ui.entity.PercentStruct;

import com.zalvelio.protocbuf.entity.Movement;

import java.util.ArrayList;
import java.util.List;

public class HrCountView extends View {

    private  int lineColor;
    private  int pointColor;
    private  int startColor;
    private  int endColor;
    private int viewHeight;//view高度
    private int viewWidth;//view宽度
    /**
     * Defaults only; the handler replaces xMin, xMax, yMin and yMax with the data range each time
     * it builds the paths.
     */
    private  float xMin = 0;//点的X坐标最小值
    private  float xMax = 260;//点的X坐标最大值
    private  float yMax;//点的Y坐标最大值
    private  float yMin;//点的Y坐标最小值
    private  float leftPadding =30;//左侧留白
    private  float rightPadding = 30;//右侧留白
    private  float topPadding = 0;//上方留白
    private  float bottomPadding = 0;//下方留白

    /**
     * Set to the X of the first main-line point drawn; setShaderColor uses it as the left end of
     * the line gradient.
     */
    private  float shadeStartX = 0;//内阴影开始X坐标

    /**
     * Set only when the last countList entry is drawn (non-zero X); it is the right end of the
     * line gradient.
     */
    private  float shadeEndX = 0;//内阴影结束X坐标

    /**
     * True once the paths are built for the current data; setData clears it so the next handler
     * message rebuilds them.
     */
    private boolean isInit = false;

    private Paint pointPaint;//线的画笔

    private Paint rectPaint;

    private  Paint linePaint;//线的画笔

    private  Paint shadowPaint;//阴影画笔

    /**
     * Main line from countList; only drawShadeLine draws it.
     */
    private  Path path = new Path();

    /**
     * Line through curverList points, revealed by length in onDraw with pointPaint.
     */
    private  Path curverPath = new Path();

    /**
     * Closed region under the curve points whose data X lies in [minRatio, maxRatio], running down
     * to the bottom edge of the view.
     */
    private  Path shadePath = new Path();

    private int dpPoint;//点间距

    private ObjectAnimator objectAnimator;

    /**
     * Fraction from 0 to 1 of each path's length to draw; onDraw also turns it into the shade
     * alpha.
     */
    private float progress;

    private List<Movement.HeartRateCount> countList = new ArrayList<>();

    private List<Movement.HeartRateCount> curverList = new ArrayList<>();

    /**
     * Data-X bounds that pick the curve points for the shade; minRatio starts at Float.MAX_VALUE,
     * so no finite X passes the test until setMaxMinRatio is called.
     */
    private float minRatio = Float.MAX_VALUE;
    private float maxRatio = Float.MIN_VALUE;

    /**
     * Parallel arrays filled by setData: one color per section and each section's cumulative end
     * position for the gradient.
     */
    private  int[] colorSections = null;
    private  float[] percents = null;

    /**
     * Message 0 triggers the path build and animation; startAnim removes any pending one first, so
     * repeated calls run only once.
     */
    private Handler mDrawHandler;

    public HrCountView(Context context) {
        super(context);
        init();
    }

    public HrCountView(Context context,  @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HrCountView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Detaches listeners before cancelling, so the old animator's end callback cannot fire on
     * cancel. The property name "ObjectAnimatorProgress" is matched by reflection to
     * setObjectAnimatorProgress.
     */
    private void anim(){
        if(objectAnimator != null){
            objectAnimator.removeAllListeners();
            objectAnimator.cancel();
        }
        objectAnimator = ObjectAnimator.ofFloat(this,"ObjectAnimatorProgress",0f,1f);
        objectAnimator.setDuration(1000);
        objectAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // Sets progress to exactly 1 and redraws, so the final frame shows the full paths.
                progress = 1;
                postInvalidate();
            }
        });
        objectAnimator.start();
    }

    /**
     * Draws a dot grid spaced dpPoint apart; coordinates in the first row and column are raised to
     * half the stroke width, so those dots sit just inside the edge instead of half outside.
     */
    private void drawPoint(Canvas canvas, int h, int v) {
        for (int i = 0; i < v; i++) {
            for(int j = 0; j < h; j++) {
                canvas.drawCircle(Math.max(dpPoint * i,  pointPaint.getStrokeWidth()/2),  Math.max((dpPoint) * j,  pointPaint.getStrokeWidth()/2), 0.5f, pointPaint);
            }
        }
        pointPaint.setStyle(Paint.Style.STROKE);


    }

    private void drawPointLayer(Canvas canvas, int h, int v) {
        drawPoint(canvas, v, h);
    }

    /**
     * Creates the paints, reads colors and sizes from resources, and sets up the handler; it runs
     * from every constructor before any data arrives.
     */
    private void init(){
        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setStyle(Paint.Style.STROKE);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);

        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        shadowPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.dp1half));
        shadowPaint.setAlpha(0x96);

        lineColor = getResources().getColor(R.color.toast_text_color);
        pointPaint.setColor(lineColor);
        pointPaint.setStrokeWidth(1);

        pointColor = getResources().getColor(R.color.text_gray);

        dpPoint = getResources().getDimensionPixelOffset(R.dimen.dp15);


        pointPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.dp1half));
        linePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.dp3));
        linePaint.setColor(Color.parseColor("#7f8cf0"));

        startColor = getResources().getColor(R.color.text_gray);
        endColor = getResources().getColor(R.color.tran);
        // Top and bottom padding are three stroke widths, which keeps the line's width inside the
        // view at the highest and lowest values.
        topPadding = pointPaint.getStrokeWidth()*3;
        bottomPadding = pointPaint.getStrokeWidth()*3;

        setLayerType(View.LAYER_TYPE_SOFTWARE,null);

        mDrawHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Does nothing until the view has a size and data; onMeasure posts the message
                // again once a non-zero size is known and isInit is false.
                if(viewWidth == 0 || viewHeight == 0 || countList.size() == 0)
                    return;

                if(!isInit){
                    // Starts from the widest opposite bounds so the first point sets each min and
                    // max.
                    xMin = Integer.MAX_VALUE;
                    xMax = Integer.MIN_VALUE;
                    yMin = Float.MAX_VALUE;
                    yMax = Float.MIN_VALUE;
                    for(int index = 0 ; index < countList.size(); index++){
                        Movement.HeartRateCount step = countList.get(index);
                        yMax = Math.max(step.getY(), yMax);
                        yMin = Math.min(step.getY(), yMin);
                        xMax = Math.max(step.getX(), xMax);
                        xMin = Math.min(step.getX(), xMin);
                    }
                    // If every X (or Y) is equal the range is taken as 1, so all points share that
                    // coordinate. Example: width 320 minus 30+30 padding is 260 px; X from 0 to
                    // 130 gives dx = 2.
                    float dx = (viewWidth - leftPadding - rightPadding) / (xMax == xMin ? 1 : (xMax - xMin));//X轴缩放的比例
                    float dy = (viewHeight - topPadding - bottomPadding) / (yMax == yMin ? 1 : (yMax - yMin));//Y轴缩放的比例

                    // Points with X equal to 0 are skipped. Y is flipped because canvas Y grows
                    // downward. Example: height 200, padding 3+3 gives a 194 px plot; Y from 60 to
                    // 160 gives dy = 1.94, so Y 160 maps to 3 (top) and Y 60 to 197 (bottom).
                    path.reset();
                    boolean isFirst = false;
                    for(int index = 0 ; index < countList.size(); index++){
                        Movement.HeartRateCount step = countList.get(index);
                        if(step.getX() == 0){
                            continue;
                        }
                        float x = dx*(step.getX() - xMin)   + leftPadding;
                        float y = (viewHeight  - topPadding - bottomPadding) - dy*(step.getY() - yMin) + topPadding;
                        if (!isFirst) {
                            path.moveTo(x,y);
                            isFirst = true;
                            shadeStartX = x;
                        } else {
                            path.lineTo(x,y);
                        }
                        if(index == countList.size() - 1){
                            shadeEndX = x;
                        }
                    }


                    boolean isCurverFirst = false;
                    boolean isShadeFirst = false;

                    float firX = 0; //矩形第一个点
                    float firY = 0; //矩形第一个点

                    float endX = 0; //矩形最后一个点
                    float endY = 0; //矩形最后一个点

                    curverPath.reset();
                    shadePath.reset();
                    // Each non-zero curve point extends curverPath; those inside the ratio range
                    // also extend shadePath, which records its first point in firX/firY and its
                    // latest point in endX/endY.
                    for(int index = 0 ; index < curverList.size(); index++){
                        Movement.HeartRateCount step = curverList.get(index);
                        if(step.getX() == 0){
                            continue;
                        }
                        float dataX = step.getX();
                        float x = dx*(step.getX() - xMin)   + leftPadding;
                        float y = (viewHeight  - topPadding - bottomPadding) - dy*(step.getY() - yMin) + topPadding - bottomPadding;
                        if (!isCurverFirst) {
                            curverPath.moveTo(x,y);
                            isCurverFirst = true;
                        } else {
                            curverPath.lineTo(x,y);
                        }
                        if(dataX >= minRatio && dataX <= maxRatio){
                            if(!isShadeFirst){
                                shadePath.moveTo(x,y);
                                firX = x;
                                firY = y;
                                isShadeFirst = true;
                            }
                            else{
                                shadePath.lineTo(x,y);
                                endX = x;
                                endY = y;
                            }
                        }
                    }

                    // Drops from the last shaded point to the bottom edge, runs back along the
                    // bottom to the first shaded X, and closes up to the first point, making a
                    // filled area.
                    shadePath.lineTo(endX, viewHeight);
                    shadePath.lineTo(firX, viewHeight);
                    shadePath.close();

                    // The gradient runs vertically at the middle X of the shade, from the higher
                    // of its two end points down to the bottom, fading startColor into endColor;
                    // CLAMP holds the end colors beyond that span.
                    Shader LinearGradient= new LinearGradient(( firX + endX)/2, Math.min(firY, endY), (firX + endX)/2, viewHeight,
                            startColor, endColor, Shader.TileMode.CLAMP);

                    shadowPaint.setShader(LinearGradient);

                    isInit = true;
                }
                // Runs even when the paths were already built, so every startAnim replays the
                // reveal from 0.
                anim();

            }
        };
    }

    /**
     * With no color sections, the paint gets the default color. With one section, it gets that
     * color unless it is 0. With more, it gets a gradient whose colors stop at the cumulative
     * percents between the two given points.
     */
    private void setShaderColor(Paint paint, float x0, float y0, float x1,float y1){
        int color = Color.parseColor("#7f8cf0");
        if(percents != null && colorSections != null){
            if(percents.length == 1 && colorSections != null){
                if(colorSections[0] != 0){
                    color = colorSections[0];
                }
                paint.setColor(color);
            }
            else{
                Shader LinearGradient= new LinearGradient(x0, y0, x1, y1,
                        colorSections, percents, Shader.TileMode.CLAMP);
                paint.setShader(LinearGradient);
            }
        }
        else{
            paint.setColor(color);
        }

    }

    /**
     * Reveals the same fraction of the main path that onDraw reveals of the curve, colored between
     * shadeStartX and shadeEndX along the bottom edge.
     */
    public void drawShadeLine(Canvas canvas){
        PathMeasure pathMeasure = new PathMeasure(path,false);
        Path mPath = new Path();
        float length = pathMeasure.getLength();
        float progLength = length * progress;
        pathMeasure.getSegment(0.0f, progLength, mPath, true);
        setShaderColor(linePaint, shadeStartX, viewHeight, shadeEndX, viewHeight);
        linePaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp3));

        canvas.drawPath(mPath, linePaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator and drops any pending build message, so neither touches the view
        // after it leaves the window.
        if (objectAnimator != null) {
            objectAnimator.cancel();
            objectAnimator = null;
        }
        if(mDrawHandler != null)
            mDrawHandler.removeMessages(0);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(viewWidth == 0 || viewHeight == 0 )
            return;
        pointPaint.setColor(pointColor);
        int h = viewWidth/dpPoint;
        int v = viewHeight/dpPoint;

        // Shade alpha rises from 0 to 128 as progress goes from 0 to 1, so the fill fades in with
        // the line.
        shadowPaint.setAlpha((int)(progress*128));

        canvas.drawPath(shadePath, shadowPaint);

        PathMeasure pathMeasure = new PathMeasure(curverPath,false);
        Path mPath = new Path();
        float length = pathMeasure.getLength();

        float progLength = length * progress;

        // Copies the first progLength pixels of the curve into mPath, starting with a moveTo; at
        // progress 0 the segment is empty and nothing is drawn.
        pathMeasure.getSegment(0.0f, progLength, mPath, true);

        canvas.drawPath(mPath, pointPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();

        // The first measure with a non-zero size triggers the build if setData ran before layout.
        if(viewWidth != 0 && viewHeight != 0 && !isInit){
            startAnim();
        }
    }


    /**
     * Copies both lists into the view's own lists, so later changes to the caller's lists do not
     * affect the graph. A null or empty percentStructList keeps the previous sections. Percents
     * add up: sections 0.3, 0.5, 0.2 become stops 0.3, 0.8, 1.0.
     */
    public void setData(List<Movement.HeartRateCount> countList, List<Movement.HeartRateCount>  curverList, List<PercentStruct> percentStructList) {
        this.countList.clear();
        this.countList.addAll(countList);

        this.curverList.clear();
        this.curverList.addAll(curverList);

        if(percentStructList != null && percentStructList.size() > 0){
            colorSections = new int[percentStructList.size()];
            percents = new float[percentStructList.size()];
            float total = 0;
            for (int i = 0; i < percentStructList.size(); i++) {
                PercentStruct percentStruct = percentStructList.get(i);
                colorSections[i] = percentStruct.getColor();
                total += percentStruct.getPercent();
                percents[i] = total;
            }
        }
        isInit = false;
        startAnim();
    }

    /**
     * The bounds are read only while paths are built, which happens after isInit is cleared;
     * calling this before setData makes them apply to that data.
     */
    public void setMaxMinRatio(float ratioMax, float ratioMin){
        minRatio = ratioMin;
        maxRatio = ratioMax;
    }

    /**
     * Animator target; each step stores the value and schedules a redraw.
     */
    public void setObjectAnimatorProgress(float progress){
        this.progress = progress;
        postInvalidate();
    }

    public void startAnim(){
        if(mDrawHandler != null){
            mDrawHandler.removeMessages(0);
            mDrawHandler.sendEmptyMessage(0);
        }
    }
}
