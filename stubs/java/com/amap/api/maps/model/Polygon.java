// Stand-in for AMap's 3D map SDK com.amap.api.maps.model.Polygon (see LatLng: the map is a stand-in).
package com.amap.api.maps.model;

import android.view.View;
import java.util.List;

/** A filled shape, kept on its map until removed. */
public final class Polygon {
    private final PolygonOptions options;
    private final List<Object> overlays;
    private final View view;

    public Polygon(PolygonOptions options, List<Object> overlays, View view) {
        this.options = options;
        this.overlays = overlays;
        this.view = view;
    }

    public PolygonOptions getOptions() {
        return options;
    }

    public float getZIndex() {
        return options.getZIndex();
    }

    public void remove() {
        overlays.remove(this);
        view.postInvalidate();
    }
}
