// Stand-in for the ImageViewTouch library's com.imagezoom.ImageViewTouchBase (not served by any
// registry): an ImageView whose display type picks how the image first fits the view.
package com.imagezoom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewTouchBase extends ImageView {
    public enum DisplayType {
        NONE,
        FIT_TO_SCREEN,
        FIT_IF_BIGGER
    }

    private DisplayType displayType = DisplayType.FIT_IF_BIGGER;

    public ImageViewTouchBase(Context context) {
        this(context, null);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyDisplayType();
    }

    public void setDisplayType(DisplayType type) {
        displayType = type;
        applyDisplayType();
    }

    void applyDisplayType() {
        switch (displayType) {
            case FIT_TO_SCREEN:
                setScaleType(ScaleType.FIT_CENTER);
                break;
            case FIT_IF_BIGGER:
                setScaleType(ScaleType.CENTER_INSIDE);
                break;
            default:
                setScaleType(ScaleType.CENTER);
                break;
        }
    }
}
