// Stand-in for MPAndroidChart 3.0.x's com.github.mikephil.charting.utils.ViewPortHandler (not served by any registry).
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

/** Keeps the chart's touch matrix (zoom and drag). */
public class ViewPortHandler {
    private final Matrix touchMatrix = new Matrix();

    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        touchMatrix.set(newMatrix);
        if (invalidate) {
            chart.invalidate();
        }
        return touchMatrix;
    }

    public Matrix getMatrixTouch() {
        return touchMatrix;
    }
}
