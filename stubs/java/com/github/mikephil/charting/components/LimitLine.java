// Stand-in for MPAndroidChart 3.0.x's com.github.mikephil.charting.components.LimitLine (not served by any registry).
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

/** A horizontal line at one value. */
public class LimitLine extends ComponentBase {
    public final float limit;
    public int lineColor = Color.rgb(237, 91, 91);
    public DashPathEffect dashPathEffect;

    public LimitLine(float limit) {
        this.limit = limit;
    }

    public float getLimit() {
        return limit;
    }

    public void setLineColor(int color) {
        this.lineColor = color;
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }
}
