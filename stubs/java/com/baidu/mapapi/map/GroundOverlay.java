// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.GroundOverlay (not served by any registry).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

/** An image laid over an area of the map. */
public class GroundOverlay extends Overlay {
    LatLngBounds bounds;
    BitmapDescriptor image;
    float transparency;
}
