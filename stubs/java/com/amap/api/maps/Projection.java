// Stand-in for AMap's 3D map SDK com.amap.api.maps.Projection (see MapView: the map is a stand-in).
package com.amap.api.maps;

import android.graphics.Point;
import com.amap.api.maps.model.LatLng;

/** Where a point lies on the map view, by the camera it shows now. */
public final class Projection {
    private final MapView view;

    Projection(MapView view) {
        this.view = view;
    }

    public Point toScreenLocation(LatLng latLng) {
        float[] xy = view.toScreen(latLng.latitude, latLng.longitude);
        return new Point(Math.round(xy[0]), Math.round(xy[1]));
    }
}
