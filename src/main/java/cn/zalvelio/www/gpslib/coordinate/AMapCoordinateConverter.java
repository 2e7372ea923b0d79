/*
 * Shifts latitude/longitude pairs by a computed offset and returns AMap SDK LatLng values:
 * transform adds the offset for toGcj02 and subtracts it for toWgs84. Points that ChinaBounds
 * rejects come back unchanged. The offset comes from two trigonometric polynomials centred on
 * longitude 105, latitude 35, scaled by latitude-dependent divisors. No state is kept, so every
 * method is a pure static function.
 */
package cn.zalvelio.www.gpslib.coordinate;

import com.amap.api.maps.model.LatLng;

public class AMapCoordinateConverter {

    public static LatLng transform(double lat, double lng, boolean local) {
        // Example: latitude 51.5, longitude -0.1 has a negative longitude, so it falls in no
        // ChinaBounds box and is returned untouched.
        if (isOutOfChina(lat, lng)) {
            return new LatLng(lat, lng);
        }

        // Both polynomials take the longitude offset first and the latitude offset second; at
        // longitude 105, latitude 35 they give -100 and 300.
        double dlat = transformLat(lng - 105.0d, lat - 35.0d);
        double dlng = transformLng(lng - 105.0d, lat - 35.0d);
        double radlat = (lat / 180.0d) * 3.141592653589793d;
        double magic = Math.sin(radlat);
        magic = 1.0d - ((0.006693421622965943d * magic) * magic);
        double sqrtmagic = Math.sqrt(magic);
        // The divisors change with latitude through magic; 6335552.717000426 equals 6378245 times
        // (1 minus 0.006693421622965943), and the 180 over pi factor turns each offset into
        // degrees.
        dlat = (dlat * 180.0d) / ((6335552.717000426d / (magic * sqrtmagic)) * 3.141592653589793d);
        dlng = (dlng * 180.0d) / (((6378245.0d / sqrtmagic) * Math.cos(radlat)) * 3.141592653589793d);
        // The offset is evaluated at the input point in both directions, so subtracting it only
        // approximately undoes an earlier addition.
        if (local) {
            return new LatLng(lat + dlat, lng + dlng);
        } else
            return new LatLng(lat - dlat, lng - dlng);
    }

    public static LatLng toWgs84(LatLng sourceLatLng) {
        return transform(sourceLatLng.latitude, sourceLatLng.longitude, false);
    }

    private static boolean isOutOfChina(double lat, double lng) {
        return !ChinaBounds.isInChina(lng, lat);
    }

    private static double transformLat(double x, double y) {
        double ret = (((-100.0d + (2.0d * x)) + (3.0d * y)) + ((0.2d * y) * y)) + ((0.1d * x) * y);
        // Math.abs keeps the square root defined west of longitude 105, where x is negative.
        ret += 0.2d * Math.sqrt(Math.abs(x));
        ret += (((20.0d * Math.sin((6.0d * x) * 3.141592653589793d)) + (20.0d * Math.sin((2.0d * x) * 3.141592653589793d))) * 2.0d) / 3.0d;
        ret += (((20.0d * Math.sin(y * 3.141592653589793d)) + (40.0d * Math.sin((y / 3.0d) * 3.141592653589793d))) * 2.0d) / 3.0d;
        return ret + ((((160.0d * Math.sin((y / 12.0d) * 3.141592653589793d)) + (320.0d * Math.sin((y * 3.141592653589793d) / 30.0d))) * 2.0d) / 3.0d);
    }

    public static LatLng toGcj02(LatLng sourceLatLng) {
        return transform(sourceLatLng.latitude, sourceLatLng.longitude, true);
    }

    private static double transformLng(double x, double y) {
        double ret = ((300.0d + x) + (2.0d * y)) + ((0.1d * x) * x);
        ret += (0.1d * x) * y;
        ret += 0.1d * Math.sqrt(Math.abs(x));
        ret += (((20.0d * Math.sin((6.0d * x) * 3.141592653589793d)) + (20.0d * Math.sin((2.0d * x) * 3.141592653589793d))) * 2.0d) / 3.0d;
        ret += (((20.0d * Math.sin(x * 3.141592653589793d)) + (40.0d * Math.sin((x / 3.0d) * 3.141592653589793d))) * 2.0d) / 3.0d;
        return ret + ((((150.0d * Math.sin((x / 12.0d) * 3.141592653589793d)) + (300.0d * Math.sin((x / 30.0d) * 3.141592653589793d))) * 2.0d) / 3.0d);
    }
}
