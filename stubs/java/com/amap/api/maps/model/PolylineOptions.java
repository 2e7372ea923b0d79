// Stand-in for AMap's 3D map SDK com.amap.api.maps.model.PolylineOptions (see LatLng: the map is a stand-in).
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/** A line through points: one colour, or one colour a point (blended between points when gradient). */
public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    private List<Integer> colorValues;
    private int color = 0xff000000;
    private float width = 10f;
    private float zIndex;
    private boolean gradient;
    private boolean dotted;

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng p : points) {
            this.points.add(p);
        }
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions colorValues(List<Integer> colors) {
        this.colorValues = new ArrayList<>(colors);
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public PolylineOptions useGradient(boolean gradient) {
        this.gradient = gradient;
        return this;
    }

    public PolylineOptions setDottedLine(boolean dotted) {
        this.dotted = dotted;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public List<Integer> getColorValues() {
        return colorValues;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public float getZIndex() {
        return zIndex;
    }

    public boolean isUseGradient() {
        return gradient;
    }

    public boolean isDottedLine() {
        return dotted;
    }
}
