// Stand-in for MPAndroidChart 3.0.x's com.github.mikephil.charting.charts.LineChart (not served by
// any registry). A plain chart view: it keeps its data and axes and draws the lines, fill, points,
// value texts, grid, limit lines and x labels on a Canvas; animateX reveals the lines left to right.
// It takes no touch gestures; the touch switches are kept only.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import java.util.List;

public class LineChart extends View {
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private float phaseX = 1f;
    private boolean touchEnabled = true, dragEnabled = true, scaleEnabled = true, scaleYEnabled = true;
    private boolean doubleTapToZoomEnabled = true, drawBorders;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /** Drops any zoom and drag. */
    public void resetZoom() {
        viewPortHandler.getMatrixTouch().reset();
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public void animateX(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing::getInterpolation);
        animator.addUpdateListener(a -> {
            phaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        phaseX = 0f;
        animator.start();
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = dp(10), top = dp(10), right = getWidth() - dp(10), bottom = getHeight() - dp(20);
        if (right <= left || bottom <= top) {
            return;
        }
        // Ranges: the axes' own bounds where set, else the data's, with the y axis' space above and below.
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        if (data != null) {
            for (LineDataSet set : data.getDataSets()) {
                for (Entry e : set.getValues()) {
                    xMin = Math.min(xMin, e.getX());
                    xMax = Math.max(xMax, e.getX());
                    yMin = Math.min(yMin, e.getY());
                    yMax = Math.max(yMax, e.getY());
                }
            }
        }
        // Limit lines widen the y range here. In MPAndroidChart the axis range comes from the data
        // alone, so a limit line outside it is not shown.
        for (LimitLine l : axisLeft.getLimitLines()) {
            yMin = Math.min(yMin, l.getLimit());
            yMax = Math.max(yMax, l.getLimit());
        }
        if (xAxis.axisMinimum != null) xMin = xAxis.axisMinimum;
        if (xAxis.axisMaximum != null) xMax = xAxis.axisMaximum;
        if (xMin > xMax) {
            xMin = 0;
            xMax = 1;
        }
        if (yMin > yMax) {
            yMin = 0;
            yMax = 1;
        }
        float yRange = Math.max(yMax - yMin, 1f);
        yMax = axisLeft.axisMaximum != null ? axisLeft.axisMaximum : yMax + yRange * axisLeft.getSpaceTop() / 100f;
        yMin = axisLeft.axisMinimum != null ? axisLeft.axisMinimum : yMin - yRange * axisLeft.getSpaceBottom() / 100f;
        float sx = (right - left) / Math.max(xMax - xMin, 1e-6f);
        float sy = (bottom - top) / Math.max(yMax - yMin, 1e-6f);
        final float fxMin = xMin, fyMin = yMin;
        java.util.function.Function<Float, Float> px = x -> left + (x - fxMin) * sx;
        java.util.function.Function<Float, Float> py = y -> bottom - (y - fyMin) * sy;

        paint.setTextSize(dp(10));
        paint.setStrokeWidth(dp(1));
        // x axis: grid, labels and axis line
        if (xAxis.isEnabled()) {
            // Exactly labelCount labels are spread evenly from xMin to xMax, whatever forceLabels
            // says. MPAndroidChart picks rounded label steps unless the count is forced.
            int n = xAxis.labelCount;
            for (int i = 0; i < n; i++) {
                float v = xMin + (xMax - xMin) * i / (n - 1);
                float x = px.apply(v);
                if (xAxis.drawGridLines) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(Color.GRAY);
                    paint.setPathEffect(xAxis.gridDashPathEffect);
                    canvas.drawLine(x, top, x, bottom, paint);
                    paint.setPathEffect(null);
                }
                if (xAxis.drawLabels) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(xAxis.getTextColor());
                    paint.setTextAlign(Paint.Align.CENTER);
                    float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? bottom + dp(14) : top - dp(2);
                    canvas.drawText(xAxis.getFormattedLabel(v), x, y, paint);
                }
            }
            if (xAxis.drawAxisLine) {
                paint.setColor(Color.GRAY);
                float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? bottom : top;
                canvas.drawLine(left, y, right, y, paint);
            }
        }
        // left axis limit lines
        for (LimitLine l : axisLeft.getLimitLines()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(l.lineColor);
            paint.setPathEffect(l.dashPathEffect);
            Path p = new Path();
            p.moveTo(left, py.apply(l.getLimit()));
            p.lineTo(right, py.apply(l.getLimit()));
            canvas.drawPath(p, paint);
            paint.setPathEffect(null);
        }
        // With no data the chart still draws the x axis and the limit lines. MPAndroidChart
        // instead draws only its no-data text.
        if (data == null) {
            return;
        }
        float xEnd = xMin + (xMax - xMin) * phaseX;
        canvas.save();
        canvas.clipRect(left, 0, px.apply(xEnd) + 1, getHeight());
        for (LineDataSet set : data.getDataSets()) {
            List<Entry> es = set.getValues();
            if (es.isEmpty()) {
                continue;
            }
            Path line = new Path();
            Entry prev = null;
            for (Entry e : es) {
                float x = px.apply(e.getX()), y = py.apply(e.getY());
                if (prev == null) {
                    line.moveTo(x, y);
                } else if (set.mode == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                    float mid = (px.apply(prev.getX()) + x) / 2;
                    line.cubicTo(mid, py.apply(prev.getY()), mid, y, x, y);
                } else {
                    line.lineTo(x, y);
                }
                prev = e;
            }
            if (set.drawFilled) {
                Path fill = new Path(line);
                fill.lineTo(px.apply(es.get(es.size() - 1).getX()), bottom);
                fill.lineTo(px.apply(es.get(0).getX()), bottom);
                fill.close();
                canvas.save();
                canvas.clipPath(fill);
                if (set.fillDrawable != null) {
                    set.fillDrawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
                    set.fillDrawable.draw(canvas);
                } else {
                    // The fill takes the line colour with a fixed alpha. MPAndroidChart uses the
                    // set's own fill colour and fill alpha.
                    canvas.drawColor((set.color & 0x00ffffff) | 0x55000000);
                }
                canvas.restore();
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.color);
            paint.setStrokeWidth(dp(set.lineWidth));
            canvas.drawPath(line, paint);
            paint.setStrokeWidth(dp(1));
            for (int i = 0; i < es.size(); i++) {
                Entry e = es.get(i);
                float x = px.apply(e.getX()), y = py.apply(e.getY());
                if (set.drawCircles) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.color);
                    // Circles take the line colour at fixed radii. MPAndroidChart uses the set's
                    // circle colours and radius settings.
                    canvas.drawCircle(x, y, dp(4), paint);
                    if (set.drawCircleHole) {
                        paint.setColor(Color.WHITE);
                        canvas.drawCircle(x, y, dp(2), paint);
                    }
                }
                if (set.drawValues) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setTextAlign(Paint.Align.CENTER);
                    paint.setTextSize(dp(data.getValueTextSize()));
                    paint.setColor(set.valueTextColor != null ? set.valueTextColor : Color.BLACK);
                    // Without a formatter the raw float is printed. MPAndroidChart's default
                    // formatter rounds to a set number of decimals.
                    String text = set.valueFormatter != null
                            ? set.valueFormatter.getFormattedValue(e.getY(), e, data.getDataSets().indexOf(set), viewPortHandler)
                            : String.valueOf(e.getY());
                    canvas.drawText(text, x, y - dp(6), paint);
                }
            }
        }
        canvas.restore();
    }
}
