// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.Marker (not served by any registry).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** An icon at a point. */
public class Marker extends Overlay {
    LatLng position;
    BitmapDescriptor icon;
}
