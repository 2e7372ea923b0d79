/*
 * Draws an animated donut chart in which each entry's arc spans its progress in thousandths of a
 * full turn, with a filled center disc, percentage labels and three lines of center text for the
 * selected entry. onDraw paints the disc, then the center text, then the ring of unselected arcs
 * and their labels, and last the selected arc, widened, with its label enlarged. Two
 * ObjectAnimators drive the shared fields progress (ring sweep, 0..1) and clickProgress (selection
 * growth, 0..1.1) through their setters, while currSegIndex holds the selected entry or -2 for
 * none. Setters that change entries, center color or text mode set progress to 1 so the full ring
 * shows at once.
 */
package cn.zalvelio.www.ezonrunning.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.utils.GeometryUtils;

import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.ResourceUtil;
import com.cyrorio.lib.base.utils.TypeFaceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PieView extends View {
    private Paint shadowPaint;
    private List<Path> mPaths = Collections.synchronizedList(new ArrayList<Path>());
    private Paint paint;
    private Paint centerBgPaint;//中心背景圆圈
    private Paint centerTextPaint;//中心标题

    private int bgGray;

    private float circleWidth;

    private int centerTextColor;
    private int partTextColor;
    private int textSize;
    /**
     * -2 means no selection; any other value is an index into pieEntryList, read by onDraw,
     * drawCircle, drawCircleFloating and drawText.
     */
    private int currSegIndex=-2;//点击的圆弧的索引

    private float circleDividerWidth;
    private int dp2;
    private float circleOffsetWidth;
    private int numSize;

    private int centerOffset;
    /**
     * Fraction of the full turn the ring has swept; it is written only through
     * setObjectAnimatorProgress, which caps it at 1.
     */
    private float progress;//总进度
    private String drawText;
    private int darwableWidth;
    /**
     * Degrees of rotation applied around the center to every arc and added to every label angle.
     */
    private int ratatingDegress;//旋转
    /**
     * Scales the selected entry's stroke widening, arc overlap and label growth; the selection
     * animator runs it from 0 to 1.1.
     */
    private float clickProgress =1f;
    private boolean needDefaultText=true;
    private boolean drawValueText=true;
    /**
     * Holds drawValueText's value while startAnim's sweep hides the labels.
     */
    private boolean srcdrawValueText=true;
    /**
     * Number of sweep animations started but not yet ended, so overlapping sweeps save and restore
     * the label flag only once.
     */
    private int sweepAnimCount=0;

    /**
     * Only the selection animator; startAnim uses its own local animator.
     */
    private ObjectAnimator animator;

    /**
     * Tapping the selected index again plays the growth backwards and clears the selection when it
     * ends, or clears it at once when no animator exists (never started, or dropped on detach);
     * any other index becomes the selection and grows from zero.
     */
    public void animSegClick(int segIndex){
        if(currSegIndex==segIndex) {
            if (animator != null){
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                       reset();
                    }
                });
                animator.reverse();
            }else{
               reset();
            }
        } else {
            currSegIndex = segIndex;
            animSeg();
        }
    }

    private void animSeg(){
        if (animator != null){
            // Listeners go first because cancel fires onAnimationEnd, and a pending reset listener
            // from a reversal would otherwise clear the selection just set.
            animator.removeAllListeners();
            animator.cancel();
        }
        // ObjectAnimator finds setObjectAnimatorClickProgress from the property name; ending at
        // 1.1 makes the selected arc overshoot, e.g. a stroke of circleWidth plus 2.2 times
        // circleOffsetWidth.
        animator = ObjectAnimator.ofFloat(this, "ObjectAnimatorClickProgress", new float[]{0f, 1.1f});
        animator.setDuration(300);
        animator.start();
    }

    private void reset(){
        currSegIndex=-2;
        // postInvalidate also works when called from the animator's end callback.
        postInvalidate();
    }

    /**
     * 设置中心背景色
     */
    public void setCenterBgColor(int centerColor){
        centerBgPaint.setColor(centerColor);
        // Showing the full ring at once also forces the redraw that makes the new color visible.
        setObjectAnimatorProgress(1f);
    }



    private float percenttextSize;
    private Paint textPaint;
    private int topOffset;
    private int bottomOffset;
    private Paint whitePaint;
    private List<PieEntry> pieEntryList = Collections.synchronizedList(new ArrayList<PieEntry>());

    private OnPieShowProgressListener listener;
    private Context context;

    public PieView(Context context) {
        super(context);
        init(context);
    }

    public PieView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PieView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        partTextColor = ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_title_text_color);
        centerTextColor = ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_title_text_color);

        centerBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//中间空心背景圆
        centerBgPaint.setStyle(Paint.Style.FILL);
        centerBgPaint.setAntiAlias(true);
        centerBgPaint.setColor(ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_sport_bg_color));

        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setAntiAlias(true);
        dp2 = getResources().getDimensionPixelSize(R.dimen.dp6);
        shadowPaint.setMaskFilter(new BlurMaskFilter(dp2, BlurMaskFilter.Blur.OUTER));
        shadowPaint.setColor(getResources().getColor(R.color.shadow_color));
        textSize = getResources().getDimensionPixelSize(R.dimen.dp20);
        numSize = getResources().getDimensionPixelSize(R.dimen.dp14);
        bgGray = ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_sport_bg_color);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//百分比
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(1.0f);
        textPaint.setColor(ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_title_text_color));
        percenttextSize = getResources().getDimensionPixelSize(R.dimen.dp10);
        textPaint.setTextSize(percenttextSize);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);//圆弧画笔
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        circleWidth=getResources().getDimensionPixelSize(R.dimen.dp40);
        circleDividerWidth = getResources().getDimensionPixelSize(R.dimen.dp5);
        circleOffsetWidth= getResources().getDimensionPixelSize(R.dimen.dp5);//点击时圆弧向两侧加宽的大小
        paint.setStrokeWidth(circleWidth);
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp14));


        whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint.setStyle(Paint.Style.FILL);
        whitePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.dp10));
        centerOffset =getResources().getDimensionPixelSize(R.dimen.dp2);

        centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerTextPaint.setAntiAlias(true);
        centerTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        centerTextPaint.setStrokeWidth(1.0f);
        centerTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp18));

        // Gap between the smaller half-dimension of the view and the ring's outer edge, used by
        // both the ring radius and the center disc.
        topOffset = bottomOffset = getResources().getDimensionPixelSize(R.dimen.dp15);

        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        setDrawingCacheQuality(DRAWING_CACHE_QUALITY_LOW);

    }


    /**
     * Called on every drawCircle pass with the index of the entry at which the ring sweep stopped.
     */
    public interface OnPieShowProgressListener {
        void onProgress(int index);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-applies the stored progress so the chart redraws after being reattached.
        setObjectAnimatorProgress(progress);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null){
            animator.cancel();
            // With the animator gone, the next tap on the selected index clears the selection
            // immediately instead of reversing.
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Before layout the size is zero and every radius below would be meaningless.
        if (width == 0 || height == 0) {
            return;
        }

        int mWidth2 = width / 2;
        int mHeight2 = height / 2;

        //中心圆圈底部背景
        drawBgCircle(canvas, mWidth2, mHeight2);

        if (drawText != null && needDefaultText) {
            centerTextPaint.setColor(centerTextColor);
            // With no selection index 0 is read, but the text lines are drawn only when an entry
            // is selected.
            int index = currSegIndex==-2?0:currSegIndex;
           if(index<pieEntryList.size()) {
                String centerTextTitle = pieEntryList.get(index).title;
                String centerTextSection = pieEntryList.get(index).section;
               try {
                   // Keeps the last space-separated token, e.g. "Zone 3" gives "3"; a null section
                   // makes split throw, the catch leaves centerTextSection null and the isEmpty
                   // check below skips it.
                   String[] arr = pieEntryList.get(index).section.split(" ");
                   centerTextSection = arr[arr.length - 1];
               }catch (Exception e){

               }
               String centerTextUnit = pieEntryList.get(index).unit;

               // Baseline of the title line; when a unit line follows, the block is lifted by one
               // more centerOffset to make room for it.
               float topHeight = mHeight2 - TypeFaceUtils.getFontHeight(centerTextPaint) / 3 / 2 - centerOffset * (TextUtils.isEmpty(centerTextUnit) ? 1 : 2);
                if(currSegIndex!=-2) {
                    if (!TextUtils.isEmpty(centerTextTitle)) {
                        centerTextPaint.setTextSize(textSize);
                        canvas.drawText(centerTextTitle, mWidth2 - centerTextPaint.measureText(centerTextTitle) / 2, topHeight, centerTextPaint);
                    }
                    if (!TextUtils.isEmpty(centerTextSection)) {
                        centerTextPaint.setTextSize(numSize);
                        canvas.drawText(centerTextSection, mWidth2 - centerTextPaint.measureText(centerTextSection) / 2, topHeight + TypeFaceUtils.getFontHeight(centerTextPaint) + centerOffset, centerTextPaint);
                    }
                    if (!TextUtils.isEmpty(centerTextUnit)) {
                        // The unit keeps the section's numSize and sits one more font height plus
                        // centerOffset below the section line.
                        canvas.drawText(centerTextUnit, mWidth2 - centerTextPaint.measureText(centerTextUnit) / 2, topHeight + TypeFaceUtils.getFontHeight(centerTextPaint) + centerOffset + TypeFaceUtils.getFontHeight(centerTextPaint) + centerOffset, centerTextPaint);
                    }
                }
            }
        }
        // The stroke is centered on the path, so removing half its width puts the ring's outer
        // edge topOffset inside; e.g. half-dimension 150, topOffset 15, circleWidth 40 gives
        // radius 115 and a ring spanning 95 to 135.
        float radius = Math.min(mWidth2, mHeight2) - topOffset - circleWidth / 2;

        //绘制底部圆圈
        drawCircle(canvas, mWidth2, mHeight2, radius);
        //绘制圆圈饼百分比文字
        drawText(canvas, radius, mWidth2, mHeight2,false);
        // The selected arc is drawn after the others so its wider stroke lies on top of its
        // neighbors.
        if (currSegIndex != -2) {
            drawCircleFloating(canvas, mWidth2, mHeight2, radius);
            drawText(canvas, radius, mWidth2, mHeight2,true);//有效点击绘制文字

        }
    }

    /**
     * 绘制中心圆圈
     */
    private void drawBgCircle(Canvas canvas, int centerX, int centerY) {
        // The style is set again on each call because the outline step below leaves this paint in
        // STROKE.
        centerBgPaint.setStyle(Paint.Style.FILL);
        // Stays inside the ring's inner edge by two dividers plus centerOffset; with the numbers
        // above, divider 5 and centerOffset 2, the disc has radius 83, its outline 85 and the
        // ring's inner edge 95.
        float bgRadius = Math.min(centerX, centerY)-circleWidth - topOffset-circleDividerWidth*2-centerOffset;//空心圆半径
        canvas.drawCircle(centerX, centerY, bgRadius, centerBgPaint);

        centerBgPaint.setStyle(Paint.Style.STROKE);
        centerBgPaint.setStrokeWidth(1.0f);
        // 中心圆外侧的描边
        canvas.drawCircle(centerX, centerY, Math.min(centerX, centerY)-circleWidth - topOffset-circleDividerWidth*2, centerBgPaint);
    }


    /**
     * Walks the entries in order, adding each arc's sweep in degrees to seekProgress; each arc is
     * 360*progress/1000 minus circleSpace/2 degrees, leaving a gap, and the arc that crosses
     * allProgress is cut by the overshoot before the loop stops. E.g. entries 250 and 750 at
     * progress 0.5: the first arc is 89°, seekProgress 89, the second reaches 358 > 180 and is cut
     * from 269° to 91°.
     */
    private void drawCircle(Canvas canvas, int centerX, int centerY, float radius) {
        canvas.save();
        canvas.rotate(ratatingDegress, centerX, centerY);
        // A single entry gets no gap so the ring closes fully.
        int circleSpace = pieEntryList.size() == 1 ? 0 : 2;
        float seekProgress = 0f;
        float allProgress = progress * 360;
        mPaths.clear();
        int seekIndex=0;
        float startProgress = 0f;//当前圆弧的起点
        for (int i = 0; i < pieEntryList.size(); i++) {
            seekIndex = i ;
            PieEntry pieEntry = pieEntryList.get(i);
            paint.setColor(pieEntry.fillColor);
            //超过当前总进度时，截断该圆弧并跳出循环，不绘制后面的部分
            float currProgress = 360f * pieEntry.progress / 1000f - circleSpace / (float) 2;
            seekProgress += currProgress;
            if(seekIndex!=currSegIndex){
                // Resets the stroke width for unselected arcs because drawCircleFloating may have
                // left the paint wider.
                paint.setStrokeWidth(circleWidth);
                shadowPaint.setStrokeWidth(circleWidth-1);
            }
            if (seekProgress <= allProgress) {
                if(seekIndex!=currSegIndex) {
                    canvas.drawArc(new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius), startProgress * 360, 360f * pieEntry.progress / 1000f - circleSpace / (float) 2, false, paint);
                }
                // The selected entry is skipped in the branches above but still advances the
                // start, so later arcs keep their places.
                startProgress += pieEntry.progress / 1000f + circleSpace / (float) 2;
            } else {
                if(seekIndex!=currSegIndex) {
                    canvas.drawArc(new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius), startProgress * 360, 360f * pieEntry.progress / 1000f - circleSpace / (float) 2 - (seekProgress - allProgress), false, paint);
                }
                break;
            }
        }
        canvas.restore();
        if (listener != null) {
            // seekIndex is the last entry visited: the crossing entry while sweeping, the last
            // index when the ring is full, and 0 for an empty list.
            listener.onProgress(seekIndex);
        }
    }

    /**
     * * 点击后浮动的饼
     */
    private void drawCircleFloating(Canvas canvas, int centerX, int centerY, float radius) {
        canvas.save();
        canvas.rotate(ratatingDegress, centerX, centerY);
        int circleSpace = pieEntryList.size() == 1 ? 0 : 2;
        float seekProgress = 0f;
        float allProgress = progress * 360;
        mPaths.clear();
        float startProgress = 0f;//当前圆弧的起点
        for (int i = 0; i < pieEntryList.size(); i++) {
            PieEntry pieEntry = pieEntryList.get(i);
            paint.setColor(pieEntry.fillColor);
            //超过当前总进度时，截断该圆弧并跳出循环，不绘制后面的部分
            float currProgress = 360f * pieEntry.progress / 1000f - circleSpace / (float) 2;
            seekProgress += currProgress;
            if(i==currSegIndex) {
                paint.setStrokeWidth(circleWidth+circleOffsetWidth*clickProgress*2);
                shadowPaint.setStrokeWidth(circleWidth+circleOffsetWidth*clickProgress*2-1);
            }
            if (seekProgress <= allProgress) {
                RectF rectF;
                if(i==currSegIndex) {
                    rectF = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

                     canvas.drawArc(rectF,startProgress * 360-clickProgress*circleSpace,  360f * pieEntry.progress / 1000f - circleSpace / (float) 2+clickProgress*circleSpace*2, false, paint);
                }
                startProgress += pieEntry.progress / 1000f + circleSpace / (float) 2;

            } else {

                        RectF rectF = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
                    if(i==currSegIndex) {
                         canvas.drawArc(rectF,startProgress * 360-clickProgress*circleSpace,  360f * pieEntry.progress / 1000f - circleSpace / (float) 2 - (seekProgress - allProgress)+clickProgress*circleSpace*2,
                                  false, paint);
                    }

                break;
            }
        }
        canvas.restore();

    }

    /**
     * With russat false the labels of all unselected entries are drawn, and with true only the
     * selected one's; each label is centered horizontally, with its baseline at the point on the
     * ring's center line.
     */
    private void drawText(Canvas canvas, float radius, float centerX, float centerY,boolean russat) {
        if(!drawValueText){
            return;
        }
        float seekProgress = 0f;
        PointF pointF = new PointF();//百分比的文字位置
        PointF centerPoint = new PointF(centerX, centerY);
        for (int i = 0; i < pieEntryList.size(); i++) {
            PieEntry pieEntry = pieEntryList.get(i);
            //取当前进度百分比，并计算偏移后的位置
            float fixProgress = pieEntry.progress / 1000f;
            seekProgress += fixProgress;

            // Built from fractions alone, ignoring gaps and the current sweep; for entries 250 and
            // 750 the second label sits at 360*(1.0-0.375) = 225° plus the rotation.
            float currAngle = (360 * (seekProgress - fixProgress / 2)) + ratatingDegress;//当前圆弧中点的角度

            GeometryUtils.computeCirclePoint(centerPoint, radius, currAngle, pointF);

            String currentProgressDisplay = NumberUtils.getPercent(pieEntry.getProgress()) + "%";
            textPaint.setColor(partTextColor);
            if(russat){
                if(currSegIndex!=i){
                    continue;
                }
                // At clickProgress 1 the label is 1.5 times its base size.
                textPaint.setTextSize(percenttextSize +clickProgress*0.5f*percenttextSize);
            }else{
                if(currSegIndex==i){
                    continue;
                }
                textPaint.setTextSize(percenttextSize);
            }
            /**
             * 小div圆圈大小占的百分比太小，不绘制文字
             */
            if ((pieEntry.progress / 1000f < 0.05)) {
                if (i != currSegIndex) {
                    continue;
                }
            }
            canvas.drawText(currentProgressDisplay, pointF.x - textPaint.measureText(currentProgressDisplay) / 2, pointF.y, textPaint);

        }
    }

    public void setOnPieShowProgressListener(OnPieShowProgressListener listener) {
        this.listener = listener;
    }

    public void setNeedDefaultText(boolean needDefaultText) {
        this.needDefaultText = needDefaultText;
        setObjectAnimatorProgress(1f);
    }

    public void setObjectAnimatorProgress(float progress) {
        // Only the upper bound is capped.
        this.progress = Math.min(1f, progress);
        invalidate();
    }
    /**
     * Called by the selection animator through the property name set in animSeg.
     */
    public void setObjectAnimatorClickProgress(float clickProgress) {
        this.clickProgress = clickProgress;
        postInvalidate();
    }
    /**
     * The entries are copied into this view's own list, so later changes to the caller's list do
     * not reach the chart, though the entry objects themselves are shared.
     */
    public void setPieEntryList(List<PieEntry> pieEntryList) {
        this.pieEntryList.clear();
        this.pieEntryList.addAll(pieEntryList);
        setObjectAnimatorProgress(1f);

    }

    public void setDrawValueText(String text, int maxWidth) {
        // A non-null text only enables the center text, whose content comes from the entries;
        // maxWidth is only stored.
        this.drawText = text;
        this.darwableWidth = maxWidth;
    }
    public void setIsDrawValueText(boolean draw) {
        // Triggers no redraw, and a value set while a sweep runs is replaced by the saved one when
        // the last sweep ends.
        this.drawValueText = draw;
    }

    public void setRatatingDegress(int degress) {
        // Triggers no redraw; the new angle shows on the next draw.
        this.ratatingDegress = degress;
    }

    /**
     * progress is in thousandths of a full turn, e.g. 250 is a quarter of the ring, while section
     * supplies the token shown under the title and unit the third center line.
     */
    public static class PieEntry {

        int progress;
        int fillColor;
        String section;
        String title;
        String unit;

        public PieEntry(int progress, int fillColor, String section, String title, String unit) {
            this.progress = progress;
            this.fillColor = fillColor;
            this.section = section;
            this.title = title;
            this.unit = unit;
        }

        public int getFillColor() {
            return fillColor;
        }

        public int getProgress() {
            return progress;
        }

        public String getSection() {
            return section;
        }

        public String getTitle() {
            return title;
        }

        public String getUnit() {
            return unit;
        }

        public void setFillColor(int fillColor) {
            this.fillColor = fillColor;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public void setSection(String section) {
            this.section = section;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }

    /**
     * Sweeps the ring from empty to full over 1000 ms after a 200 ms delay, using a local animator
     * so the selection animator is untouched; labels stay hidden while the sweep runs and are
     * restored, with a redraw, when the last overlapping sweep ends.
     */
    public void startAnim(){
        ObjectAnimator animator = ObjectAnimator.ofFloat(PieView.this, "ObjectAnimatorProgress", new float[]{0f, 1f});
        animator.setDuration(1000);
        animator.addListener(new AnimatorListenerAdapter() {//动画期间不绘制百分比文字
            @Override
            public void onAnimationStart(Animator animation) {
                if (sweepAnimCount++ == 0) {
                    srcdrawValueText=drawValueText;
                }
                drawValueText=false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (sweepAnimCount > 0 && --sweepAnimCount == 0) {
                    drawValueText=srcdrawValueText;
                }
                PieView.this.postInvalidate();
            }
        });
        animator.setStartDelay(200);
        animator.start();
    }


}
