// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.Polyline (not served by any registry).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import java.util.List;

/** A line through points, coloured per point. */
public class Polyline extends Overlay {
    List<LatLng> points;
    List<Integer> colors;
    int width;
}
