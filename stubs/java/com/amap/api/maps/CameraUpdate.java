// Stand-in for AMap's 3D map SDK com.amap.api.maps.CameraUpdate (see MapView: the map is a stand-in).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/** A camera move: to a box (with padding in pixels), or to a zoom level and, if given, a target. */
public final class CameraUpdate {
    final LatLngBounds bounds;
    final int padding;
    final LatLng target;
    final Float zoom;

    CameraUpdate(LatLngBounds bounds, int padding, LatLng target, Float zoom) {
        this.bounds = bounds;
        this.padding = padding;
        this.target = target;
        this.zoom = zoom;
    }
}
