// Stand-in for MPAndroidChart 3.0.x's com.github.mikephil.charting.components.ComponentBase (not served by any registry).
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** A part of the chart that can be switched off and has a text colour. */
public abstract class ComponentBase {
    public boolean enabled = true;
    public int textColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
