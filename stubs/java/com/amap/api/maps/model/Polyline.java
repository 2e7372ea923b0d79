// Stand-in for AMap's 3D map SDK com.amap.api.maps.model.Polyline (see LatLng: the map is a stand-in).
package com.amap.api.maps.model;

import android.view.View;
import java.util.ArrayList;
import java.util.List;

/** A line through points, kept on its map until removed. */
public final class Polyline {
    private final PolylineOptions options;
    private final List<Object> overlays;
    private final View view;
    private List<LatLng> points;

    public Polyline(PolylineOptions options, List<Object> overlays, View view) {
        this.options = options;
        this.overlays = overlays;
        this.view = view;
        this.points = new ArrayList<>(options.getPoints());
    }

    public PolylineOptions getOptions() {
        return options;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        view.postInvalidate();
    }

    public float getZIndex() {
        return options.getZIndex();
    }

    public void remove() {
        overlays.remove(this);
        view.postInvalidate();
    }
}
