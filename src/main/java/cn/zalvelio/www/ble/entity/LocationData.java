/*
 * Holds one location fix (latitude, longitude, altitude, time and time zone offset) as a
 * Parcelable with getters and setters. The Parcel constructor and writeToParcel must keep the same
 * field order and types: double, double, int, long, int. Reading back goes through
 * LocationDataCreator, which must follow that same layout.
 */
package cn.zalvelio.www.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The phone's last location, cached in the BLE process for the AGPS sync: degrees, altitude in metres, time in seconds, time zone offset.
 */
public class LocationData implements Parcelable {

    /**
     * The creator class is separate, so any field change here must also be reflected in how it
     * builds instances.
     */
    public static final Parcelable.Creator<LocationData> CREATOR = new LocationDataCreator();

    private double latitude;
    private double longitude;
    /**
     * Whole metres in an int, so any fraction is lost by whoever sets it.
     */
    private int altitude;
    /**
     * Seconds, in a long, unlike the int fields around it.
     */
    private long time;
    private int timeZone;

    /**
     * A fresh instance reads latitude 0 and longitude 0, a real point, until the setters are
     * called.
     */
    public LocationData() { }

    /** Fields in declaration order; must match writeToParcel. */
    protected LocationData(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        altitude = in.readInt();
        time = in.readLong();
        timeZone = in.readInt();
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getAltitude() {
        return altitude;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Doubles keep the coordinates' full precision across the Parcel.
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeInt(altitude);
        dest.writeLong(time);
        dest.writeInt(timeZone);
    }

    @Override
    public String toString() {
        return "LocationData{" + "latitude=" + latitude + ", " + "longitude=" + longitude + ", " + "altitude=" + altitude + ", " + "time=" + time + ", " + "timeZone=" + timeZone + "}";
    }
}
