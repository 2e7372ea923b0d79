package cn.zalvelio.www.gpslib.coordinate;

import com.google.android.gms.maps.model.LatLng;

/**
 * The GPS (WGS-84) to GCJ-02 shift of {@link CoordinateConverter2}, for Google map points.
 */
public class CoordinateConverter3 {

    public static LatLng convert(LatLng sourceLatLng) {
        com.amap.api.maps.model.LatLng shifted =
                CoordinateConverter2.transform(sourceLatLng.latitude, sourceLatLng.longitude, true);
        return new LatLng(shifted.latitude, shifted.longitude);
    }
}
