/*
 * Draws a radar chart: a filled disc with one evenly spaced spoke per entry, and a polygon whose
 * vertices sit on the spokes at value / 5 of the radius, filled as one colored wedge per entry.
 * Each entry's label and optional value are drawn outside the disc. setDataList either replaces
 * the data and lets anim() grow the polygon from the center, or stages the new list in newDataList
 * and lets anim() morph each vertex from its old value to its new one. The staged list is
 * committed when the animation ends. The animator drives progress through
 * setObjectAnimatorProgress, and onDraw combines progress, both lists and reanim to place each
 * vertex.
 */
package cn.zalvelio.www.ezonrunning.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;

import androidx.annotation.Nullable;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.utils.GeometryUtils;

import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.ResourceUtil;
import com.cyrorio.lib.base.utils.TypeFaceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RadarView extends View {
    /**
     * Entries currently drawn. The number of spokes, the labels and the wedge colors always come
     * from this list.
     */
    private List<RadarEntry> dataList = Collections.synchronizedList(new ArrayList<RadarEntry>());
    /**
     * Target values matched to dataList by index. setDataList fills this list for a morph, and it
     * is emptied when the animation ends.
     */
    private List<RadarEntry> newDataList = Collections.synchronizedList(new ArrayList<RadarEntry>());
    private Paint textPaint;
    private Paint valueTextPaint;
    private float progress;
    /**
     * Spokes and wedges are drawn with the canvas turned by this angle. Label angles add 270 so
     * they still line up after the canvas is turned back.
     */
    private int ratatingDegress = -90;
    private Paint fillPaint;
    private String noData = LibAppHelper.getString(R.string.text_no_data);
    private ObjectAnimator animator;
    private int fillColor;
    private int titleColor;
    /**
     * Values stay hidden while an animation runs and are switched back on when it ends.
     */
    private boolean darwValueText;
    private int textGray;
    private int textOffset;
    private int topOffset, bottomOffset;

    public RadarView(Context context) {
        super(context);
        init();
    }


    public RadarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RadarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mAxisCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp14));
        titleColor = getResources().getColor(R.color.title_color);
        textPaint.setColor(titleColor);

        valueTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Typeface typeFface = TypeFaceUtils.getTypeface(getContext(), "font/text_main.otf");
        valueTextPaint.setTypeface(typeFface);
        valueTextPaint.setColor(titleColor);
        valueTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp18));

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillColor = ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_main_bg_color);

        textGray = ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_text_gray);

        textOffset = getResources().getDimensionPixelOffset(R.dimen.dp10);

        // topOffset includes the top padding read at construction. Both offsets are subtracted
        // from the chart radius to leave room for the labels.
        topOffset = getResources().getDimensionPixelSize(R.dimen.dp14) + getPaddingTop();
        bottomOffset = getResources().getDimensionPixelSize(R.dimen.dp14);
    }


    public void anim() {
        darwValueText = false;
        animator = ObjectAnimator.ofFloat(this, "ObjectAnimatorProgress", 0f, 1.0f);
        animator.setDuration(800);
        animator.setStartDelay(100);
        // Only data set without isAniment gets the overshooting interpolator. Otherwise
        // ObjectAnimator's default accelerate-decelerate interpolator applies.
        if (!reanim) {
            animator.setInterpolator(new AnticipateOvershootInterpolator(1.1f));
        }
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Animator.cancel also delivers onAnimationEnd, so an interrupted morph still
                // commits its staged list.
                if (newDataList.size() > 0) {
                    dataList.clear();
                    dataList.addAll(newDataList);
                    newDataList.clear();
                }
                darwValueText = true;
                postInvalidate();
            }
        });
        animator.start();
    }

    public boolean haveData() {
        return dataList.size() > 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (width == 0 || height == 0) {
            return;
        }
        if (dataList.size() == 0) {
            // With no data, only the placeholder text is drawn, horizontally centered, with its
            // baseline at (height - text size) / 2.
            canvas.drawText(noData, (width - textPaint.measureText(noData)) / 2, (height - textPaint.getTextSize()) / 2, textPaint);
            return;
        }
        int centerX = width / 2;
        int centerY = height / 2;
        canvas.rotate(ratatingDegress, centerX, centerY);

        float minRadius = Math.min(centerX, centerY);
        // For example, a 600 x 500 view with both offsets at 40 px gives a half-size of 250 and a
        // radius of 170.
        float radius = minRadius - topOffset - bottomOffset;
        fillPaint.setColor(fillColor);
        canvas.drawCircle(centerX, centerY, radius, fillPaint);
        float diffAngle = 360f / dataList.size();
        PointF temPoint = new PointF();
        PointF centerPoint = new PointF(centerX, centerY);
        List<PointF> linePointList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            RadarEntry entry = dataList.get(i);
            RadarEntry newEntry = null;
            // newDataList is read by the same index; entries past its end keep their current value.
            if (i < newDataList.size()) {
                newEntry = newDataList.get(i);
            }

            float angle = diffAngle * i;
            GeometryUtils.computeCirclePoint(centerPoint, radius, angle, temPoint);
            drawLine(canvas, centerPoint, temPoint);


            drawAxisCircle(i, canvas, temPoint);

            float value;// 0-5
            float desValue = 0f;
            value = entry.value;
            if (newEntry != null) {
                desValue = newEntry.value - value;
            }
            // Values are on a 0–5 scale and move linearly with progress during a morph. For
            // example, old 2, new 4, progress 0.5 and radius 200 give (2 + 1) * 200 / 5 = 120.
            float newValue = (value + desValue * progress) * radius / 5;
            float pointRadius;
            // In reanim mode, a circle growing with progress caps each vertex, so the polygon
            // grows from the center: value 3 at radius 200 stays at 80 px while progress is 0.4
            // and reaches 120 px from progress 0.6 on. Otherwise the vertex is capped only at the
            // disc edge, since the overshooting interpolator can push progress past 1.
            if (!reanim) {
                pointRadius = Math.min(newValue, radius);
            } else {
                pointRadius = Math.min(newValue, progress * radius);
            }

            GeometryUtils.computeCirclePoint(centerPoint, pointRadius, angle, temPoint);
            linePointList.add(new PointF(temPoint.x, temPoint.y));
        }

        Path path = new Path();
        for (int i = 0; i < dataList.size(); i++) {
            RadarEntry entry = dataList.get(i);
            path.reset();
            path.moveTo(centerX, centerY);
            PointF nextPoint, pointi;
            //绘制多边形
            pointi = linePointList.get(i);
            if (i == linePointList.size() - 1) {
                nextPoint = linePointList.get(0);
            } else {
                nextPoint = linePointList.get(i + 1);
            }
            path.lineTo(pointi.x, pointi.y);
            path.lineTo(nextPoint.x, nextPoint.y);
            path.close();
            // Each wedge is the triangle formed by the center, vertex i and vertex i + 1, with the
            // last vertex wrapping to the first. It is filled with entry i's fillColor, so the
            // colors split the polygon by sector.
            fillPaint.setColor(entry.fillColor);
            canvas.drawPath(path, fillPaint);
        }
        // Turning the canvas back keeps the labels upright.
        canvas.rotate(-ratatingDegress, centerX, centerY);

        for (int i = 0; i < dataList.size(); i++) {
            RadarEntry entry = dataList.get(i);
            textPaint.setColor(entry.color);
            float nextRadius;
            // Labels are pushed out by staggered distances so neighbors do not overlap. For six
            // entries, the extra distances beyond the radius are 25, 50, 75, 75, 50 and 25 px.
            if (i >= 3) {
                nextRadius = radius + (5 - i) % 3 * 25f + 25;
            } else {
                nextRadius = radius + (i % 3 * 25f + 25);
            }
            float angle = diffAngle * i + 270;
            GeometryUtils.computeCirclePoint(centerPoint, nextRadius, angle, temPoint);
            // 绘制文本
            textPaint.setColor(textGray);
            textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.size_ai_des));
            // The first label is centered on its point, and its value is drawn to its left,
            // separated by textOffset.
            if (i == 0) {
                canvas.drawText(entry.text, temPoint.x - textPaint.measureText(entry.text) / 2f, temPoint.y, textPaint);
                // A value shows only after the animation ends, only when the entry asks for it and
                // only when it is above zero.
                if (darwValueText && entry.drawValue && entry.value > 0) {
                    String level = NumberUtils.formatKeepOneNumber(entry.value);
                    canvas.drawText(level,
                            temPoint.x - valueTextPaint.measureText(entry.text) / 2f - valueTextPaint.measureText(level) - textOffset,
                            temPoint.y, valueTextPaint);
                }
            } else {
                // Entries 1 and 4 shift their value down by half of textOffset and place the label
                // above it, one font height plus 15 px up. The other entries draw the value at the
                // point and the label one font height below it.
                int valueTopTextOffset = (i == 1 || i == 4) ? textOffset / 2 : 0;
                if (darwValueText && entry.drawValue) {
                    if (entry.value > 0) {
                        String level = NumberUtils.formatKeepOneNumber(entry.value);
                        canvas.drawText(level, temPoint.x
                                        - textPaint.measureText(level) / 2f,
                                temPoint.y + valueTopTextOffset,
                                valueTextPaint);
                    }
                }
                int itemTopTextOffset = i == 1 || i == 4 ? (-TypeFaceUtils.getFontHeight(textPaint) - 15) : TypeFaceUtils.getFontHeight(textPaint);
                canvas.drawText(entry.text, temPoint.x - textPaint.measureText(entry.text) / 2f,
                        temPoint.y + itemTopTextOffset + valueTopTextOffset,
                        textPaint);
            }
        }
    }

    private Paint mAxisCirclePaint;
    private int[] axisColors;
    private int axisCircleLineWidth = 3;
    private int axisCircleRadius = 5;

    public void setAxisCircleLineWidth(int axisCircleLineWidth) {
        this.axisCircleLineWidth = axisCircleLineWidth;
    }

    public void setAxisCircleRadius(int axisCircleRadius) {
        this.axisCircleRadius = axisCircleRadius;
    }

    public void setAxisColors(int[] axisColors) {
        this.axisColors = axisColors;
    }

    public void setDarwValueText(boolean darwValueText) {
        this.darwValueText = darwValueText;
        postInvalidate();
    }


    private void drawAxisCircle(int i, Canvas canvas, PointF tmpPoint) {
        // Axis markers are drawn only after setAxisColors. The array is read by spoke index, so it
        // needs at least as many colors as there are entries.
        if (axisColors != null) {
            int toSetColor;
            mAxisCirclePaint.setStyle(Paint.Style.FILL);
            mAxisCirclePaint.setColor(Color.WHITE);
            canvas.drawCircle(tmpPoint.x, tmpPoint.y, axisCircleRadius, mAxisCirclePaint);
            mAxisCirclePaint.setStyle(Paint.Style.STROKE);
            toSetColor = axisColors[i];
            mAxisCirclePaint.setColor(toSetColor);
            mAxisCirclePaint.setStrokeWidth(axisCircleLineWidth);
            canvas.drawCircle(tmpPoint.x, tmpPoint.y, axisCircleRadius, mAxisCirclePaint);
        }
    }

    private void drawLine(Canvas canvas, PointF centerPoint, PointF temPoint) {
        fillPaint.setColor(Color.GRAY);
        canvas.drawLine(centerPoint.x, centerPoint.y, temPoint.x, temPoint.y, fillPaint);
    }

    public void setDataList(List<RadarEntry> list, boolean isAniment) {
        progress = 0;
        // Cancelling first lets the interrupted run commit any staged list before the lists are
        // changed here.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        if (list != null && list.size() != 0) {

            List<RadarEntry> cacheList = dataList;
            // First data, or an explicit animation request, replaces dataList outright. Otherwise
            // the new list is staged and the current polygon morphs toward it.
            if (dataList.size() == 0 || isAniment) {
                newDataList.clear();
                dataList.clear();
                cacheList = dataList;
            } else {
                newDataList.clear();
                cacheList = newDataList;
            }
            // A staged list shorter than dataList leaves the extra spokes at their old values.
            // Staged entries beyond the size of dataList are not drawn until the commit.
            cacheList.addAll(list);
            reanim = isAniment;
            anim();
        } else {
            // Null or empty input clears both lists, so the placeholder text is shown.
            newDataList.clear();
            dataList.clear();
            postInvalidate();
        }
    }

    /**
     * When true, the polygon grows from the center. When false, the vertices morph between values
     * with an overshooting interpolator.
     */
    private boolean reanim = true;

    public void setObjectAnimatorProgress(float progress) {
        this.progress = progress;
        postInvalidate();
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    /**
     * One axis of the chart: its value on the 0–5 scale, its label, whether its value is shown,
     * and the fill of the wedge from its vertex to the next one.
     */
    public static class RadarEntry {
        String text;
        float value;
        int color;
        boolean drawValue;
        int fillColor;

        public RadarEntry(float value, String text, int textColor, boolean drawValue, int fillColor) {
            this.value = value;
            this.text = text;
            this.color = textColor;
            this.drawValue = drawValue;
            this.fillColor = fillColor;
        }
    }
}
