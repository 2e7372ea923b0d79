// Stand-in for the ImageViewTouch library's com.imagezoom.ImageViewTouch (not served by any
// registry): pinch to zoom about the fingers, double tap to go back to the display type's fit.
package com.imagezoom;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class ImageViewTouch extends ImageViewTouchBase {
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ImageViewTouch(Context context) {
        this(context, null);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                Matrix m = new Matrix(getImageMatrix());
                setScaleType(ScaleType.MATRIX);
                // Each pinch step multiplies the matrix by the detector's factor with no limit,
                // unlike the library, which keeps the zoom between its minimum and maximum scale.
                m.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(m);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                applyDisplayType();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (getScaleType() != ScaleType.MATRIX) {
                    return false;
                }
                Matrix m = new Matrix(getImageMatrix());
                // The pan here is not held to the image's edges, unlike the library's scroll,
                // which limits it to the image bounds.
                m.postTranslate(-dx, -dy);
                setImageMatrix(m);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
