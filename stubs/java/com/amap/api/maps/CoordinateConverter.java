// Stand-in for AMap's 3D map SDK com.amap.api.maps.CoordinateConverter (see MapView: the map is a stand-in).
package com.amap.api.maps;

public class CoordinateConverter {
    /**
     * Whether AMap's data (and its GCJ-02 offset) covers the point: the box of mainland China used by the
     * published WGS-84 to GCJ-02 conversion; outside it the offset is none.
     */
    public static boolean isAMapDataAvailable(double latitude, double longitude) {
        return longitude >= 72.004 && longitude <= 137.8347 && latitude >= 0.8293 && latitude <= 55.8271;
    }
}
