/*
 * Decides with axis-aligned boxes whether a longitude/latitude point lies in China. A point counts
 * when it lies in at least one mainland box and in none of the excluded boxes. A separate Hong
 * Kong box answers isInHongKong and plays no part in isInChina. The boxes are static and no method
 * changes them.
 */
package cn.zalvelio.www.gpslib.coordinate;

public class ChinaBounds {

    private static GeoBounds mainlandBounds[] = {
            new GeoBounds(49.220401763916016, 79.44619750976562, 42.88990020751953, 96.33000183105469),
            new GeoBounds(54.141500, 109.687200, 39.374200, 135.000200),
            new GeoBounds(42.889900, 73.124600, 29.529700, 124.143255),
            new GeoBounds(29.529700, 82.968400, 26.718600, 97.035200),
            new GeoBounds(29.529700, 97.025300, 20.414096, 124.367395),
            new GeoBounds(20.414096, 107.975793, 17.871542, 111.744104),
    };

    private static GeoBounds excludedBounds[] = {
            new GeoBounds(25.398623, 119.921265, 21.785006, 122.497559),
            new GeoBounds(22.284000, 101.865200, 20.098800, 106.665000),
            new GeoBounds(21.542200, 106.452500, 20.487800, 108.051000),
            new GeoBounds(55.817500, 109.032300, 50.325700, 119.127000),
            new GeoBounds(55.817500, 127.456800, 49.557400, 137.022700),
            new GeoBounds(44.892200, 131.266200, 42.569200, 137.022700),
    };

    private static GeoBounds hongKongBounds = new GeoBounds(22.492178026, 113.8896905938, 22.1721449174, 114.4281005859);


    public static boolean isInChina(double longitude, double latitude) {
        //经纬度区域确定
        for (int i = 0; i < mainlandBounds.length; i++) {
            // The first mainland box that matches settles the answer, since the excluded check
            // does not depend on which box matched; a point in no mainland box falls through to
            // false.
            if (contains(mainlandBounds[i], longitude, latitude)) {
                for (int ii = 0; ii < excludedBounds.length; ii++) {
                    if (contains(excludedBounds[ii], longitude, latitude)) {
                        return false;
                    }
                }

                return true;
            }
        }
        return false;
    }


    private static boolean contains(GeoBounds bounds, double x, double y) {
        // Edges are inclusive on all four sides; x is compared with the X bounds and y with the Y
        // bounds, so callers pass longitude as x.
        return bounds.minX <= x && bounds.maxX >= x && bounds.maxY >= y && bounds.minY <= y;
    }


    /**
     * 判断是否在香港
     *
     * @param longitude 经度
     * @param latitude  纬度
     */
    public static boolean isInHongKong(double longitude, double latitude) {
        // Only this one box is tested, edges included, so the result is independent of what
        // isInChina returns for the same point.
        return contains(hongKongBounds, longitude, latitude);
    }
}
