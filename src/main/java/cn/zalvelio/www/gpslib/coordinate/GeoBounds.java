package cn.zalvelio.www.gpslib.coordinate;

/**
 * A latitude/longitude box: x is longitude, y is latitude. Built from its top, left, bottom and
 * right edges, the order ChinaBounds lists them in.
 */
public class GeoBounds {
    public final double maxY;
    public final double minX;
    public final double minY;
    public final double maxX;

    public GeoBounds(double maxY, double minX, double minY, double maxX) {
        this.maxY = maxY;
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
    }
}
