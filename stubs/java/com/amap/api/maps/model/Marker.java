// Stand-in for AMap's 3D map SDK com.amap.api.maps.model.Marker (see LatLng: the map is a stand-in).
package com.amap.api.maps.model;

import android.view.View;
import java.util.List;

/** An icon at a point, kept on its map until removed. */
public final class Marker {
    private final MarkerOptions options;
    private final List<Object> overlays;
    private final View view;
    private LatLng position;
    private float zIndex;

    public Marker(MarkerOptions options, List<Object> overlays, View view) {
        this.options = options;
        this.overlays = overlays;
        this.view = view;
        this.position = options.getPosition();
        this.zIndex = options.getZIndex();
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        view.postInvalidate();
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        view.postInvalidate();
    }

    public void remove() {
        overlays.remove(this);
        view.postInvalidate();
    }
}
