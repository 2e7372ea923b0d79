// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapStatusUpdate (not served by any registry).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

/** A camera move: to a zoom level, or to show a box. */
public class MapStatusUpdate {
    final Float zoom;
    final LatLngBounds bounds;

    MapStatusUpdate(Float zoom, LatLngBounds bounds) {
        this.zoom = zoom;
        this.bounds = bounds;
    }
}
