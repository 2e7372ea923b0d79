package cn.zalvelio.www.gpslib.coordinate;

import com.google.android.gms.maps.model.LatLng;

/**
 * The GPS (WGS-84) to GCJ-02 shift of {@link AMapCoordinateConverter}, for Google map points.
 */
public class GoogleCoordinateConverter {

    public static LatLng convert(LatLng sourceLatLng) {
        com.amap.api.maps.model.LatLng shifted =
                AMapCoordinateConverter.transform(sourceLatLng.latitude, sourceLatLng.longitude, true);
        return new LatLng(shifted.latitude, shifted.longitude);
    }
}
