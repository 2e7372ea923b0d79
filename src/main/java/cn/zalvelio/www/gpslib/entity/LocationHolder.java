/*
 * Holds one track point with AMap coordinates plus city and city code, and converts it to and from
 * a LocationEntity database row and an Android Parcel. Booleans become 1 or DATABASE_VALUE_FALSE
 * in the row and single bytes in the parcel. The constructor, the Parcel constructor and reset all
 * start altitude at INVALID_ALTITUDE and location type at 2, the LOCATION_TYPE_AMAP code. Validity
 * checks and getAccuracyIndex treat zero coordinates as no fix.
 */
package cn.zalvelio.www.gpslib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import cn.zalvelio.www.database.entity.LocationEntity;
import cn.zalvelio.www.gpslib.coordinate.AMapCoordinateConverter;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;

public class LocationHolder implements Parcelable {
    public static final Creator<LocationHolder> CREATOR = new LocationHolderCreator();
    public static final int DATABASE_VALUE_FALSE = 0;
    public static final int DATABASE_VALUE_TRUE = 1;
    public static final double INVALID_ALTITUDE = -9999.0d;
    public static final int LOCATION_TYPE_AMAP = 2;
    public static final int LOCATION_TYPE_GPS = 1;
    private float accuracy;
    private double altitude;
    private float bearing;
    /**
     * city and cityCode are not in the database row, so createFromLocationEntity leaves them at
     * their constructor defaults; they do travel in the parcel and through copy.
     */
    private String city;
    private String cityCode;
    private boolean hasSpeed;
    private LatLng latLng;
    private int location_type;
    private float speed;
    private long time;
    private boolean isPauseLocation = false;
    /**
     * Set by convertToLocationEntity after a conversion. Unlike in BaiduLocationHolder, it is
     * parcelled and printed by toString, but it is never read from a database row.
     */
    private boolean isConvertedLatLng = false;

    public LocationHolder() {
        this.altitude = -9999.0d;
        this.location_type = 2;
        this.cityCode = "";
        this.city = "";
    }

    /**
     * Every getter is unboxed, so a null column throws NullPointerException. Accuracy and bearing,
     * saved as ints, come back as whole floats; altitude is widened from float; the coordinates
     * are taken as stored.
     */
    public static LocationHolder createFromLocationEntity(LocationEntity locationEntity) {
        LocationHolder instance = new LocationHolder();
        instance.time = locationEntity.getTime().longValue();
        instance.speed = locationEntity.getSpeed().floatValue();
        instance.hasSpeed = locationEntity.getHasSpeed().intValue() == 1;
        instance.accuracy = locationEntity.getAccuracy().floatValue();
        instance.bearing = locationEntity.getBearing().floatValue();
        instance.altitude = (double) locationEntity.getAltitude().floatValue();
        instance.latLng = new LatLng(locationEntity.getLat().doubleValue(), locationEntity.getLng().doubleValue());
        instance.location_type = locationEntity.getLocation_type();
        instance.isPauseLocation = locationEntity.isPauseLocation().intValue() == 1;
        return instance;
    }

    /**
     * pace and distance are only copied into the row. hasSpeed and isPauseLocation become 1 or 0.
     * Accuracy and bearing are cut to int, so an accuracy of 8.9 is stored as 8. Altitude is
     * narrowed to float, which keeps INVALID_ALTITUDE exact.
     */
    public LocationEntity convertToLocationEntity(String flowId, boolean move, float pace, float distance) {
        LocationEntity locationEntity = new LocationEntity();
        locationEntity.setTime(Long.valueOf(this.time));
        locationEntity.setFlowId(flowId);
        locationEntity.setSpeed(Float.valueOf(this.speed));
        locationEntity.setHasSpeed(this.hasSpeed ? 1 : DATABASE_VALUE_FALSE);
        locationEntity.setAccuracy(Integer.valueOf((int) this.accuracy));
        locationEntity.setBearing(Integer.valueOf((int) this.bearing));
        // Coordinates are written unchanged if CoordinateConverter reports no AMap data for the
        // point, or if move is false. this.latLng itself is never replaced (it stays the map
        // position), so each save converts it again; the flag only records the conversion.
        boolean isAMapDataAvailable = CoordinateConverter.isAMapDataAvailable(this.latLng.latitude, this.latLng.longitude);
        if (!isAMapDataAvailable || !move) {
            locationEntity.setLat(Double.valueOf(this.latLng.latitude));
            locationEntity.setLng(Double.valueOf(this.latLng.longitude));
        } else {
            LatLng latLng = AMapCoordinateConverter.toWgs84(this.latLng);
            locationEntity.setLat(Double.valueOf(latLng.latitude));
            locationEntity.setLng(Double.valueOf(latLng.longitude));
            this.isConvertedLatLng = true;
        }
        locationEntity.setDistance(Float.valueOf(distance));
        locationEntity.setCurrentPace(Float.valueOf(pace));
        locationEntity.setAltitude(Float.valueOf((float) this.altitude));
        locationEntity.setLocation_type(this.location_type);
        locationEntity.setIsPauseLocation(this.isPauseLocation ? 1 : DATABASE_VALUE_FALSE);
        return locationEntity;
    }

    /**
     * Copies every field, including the city strings and the conversion flag, into a new LatLng;
     * latLng must be non-null.
     */
    public LocationHolder copy() {
        LocationHolder instance = new LocationHolder();
        instance.time = this.time;
        instance.speed = this.speed;
        instance.hasSpeed = this.hasSpeed;
        instance.accuracy = this.accuracy;
        instance.bearing = this.bearing;
        instance.altitude = this.altitude;
        instance.latLng = new LatLng(this.latLng.latitude, this.latLng.longitude);
        instance.location_type = this.location_type;
        instance.isPauseLocation = this.isPauseLocation;
        instance.isConvertedLatLng = this.isConvertedLatLng;
        instance.city = this.city;
        instance.cityCode = this.cityCode;
        return instance;
    }

    public int describeContents() {
        return 0;
    }

    public float getAccuracy() {
        return this.accuracy;
    }

    /**
     * Grades accuracy from 5 (at most 15) down to 1 (at most 60), and 0 beyond that; the (0, 0)
     * point always grades 0. For example, 45.0 gives 2 and 45.1 gives 1. latLng must be non-null.
     */
    public int getAccuracyIndex() {
        if (this.latLng.latitude == 0.0d && this.latLng.longitude == 0.0d) {
            return 0;
        }
        if (this.accuracy <= 15.0f) {
            return 5;
        }
        if (this.accuracy <= 25.0f) {
            return 4;
        }
        if (this.accuracy <= 35.0f) {
            return 3;
        }
        if (this.accuracy <= 45.0f) {
            return 2;
        }
        if (this.accuracy <= 60.0f) {
            return 1;
        }
        return 0;
    }

    public double getAltitude() {
        return this.altitude;
    }

    public float getBearing() {
        return this.bearing;
    }

    public String getCity() {
        return this.city;
    }

    public String getCityCode() {
        return this.cityCode;
    }

    public LatLng getLatLng() {
        return this.latLng;
    }

    public int getLocation_type() {
        return this.location_type;
    }

    public float getSpeed() {
        return this.speed;
    }

    public long getTime() {
        return this.time;
    }

    public boolean isHasSpeed() {
        return this.hasSpeed;
    }

    public boolean isPauseLocation() {
        return this.isPauseLocation;
    }

    /**
     * A point graded 0 by getAccuracyIndex, say with accuracy 70, still passes here because the
     * bound is strictly below 80.
     */
    public boolean isValidAccuracy() {
        return this.accuracy < 80.0f && isValidLocation();
    }

    /**
     * Either coordinate being exactly zero rejects the point, and a null latLng or a time of 0 or
     * less fails instead of throwing.
     */
    public boolean isValidLocation() {
        return this.time > 0 && this.latLng != null && this.latLng.latitude != 0.0d && this.latLng.longitude != 0.0d;
    }

    /**
     * latLng is kept, but time 0 makes isValidLocation false until a new time is set.
     */
    public void reset() {
        this.time = 0;
        this.speed = 0.0f;
        this.accuracy = 0.0f;
        this.bearing = 0.0f;
        this.altitude = -9999.0d;
        this.location_type = 2;
        this.hasSpeed = false;
        this.isPauseLocation = false;
        this.isConvertedLatLng = false;
        this.cityCode = "";
        this.city = "";
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setHasSpeed(boolean hasSpeed) {
        this.hasSpeed = hasSpeed;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public void setLocation_type(int location_type) {
        this.location_type = location_type;
    }

    public void setPauseLocation(boolean pauseLocation) {
        this.isPauseLocation = pauseLocation;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String toString() {
        return "LocationHolder{time=" + this.time + ", speed=" + this.speed + ", hasSpeed=" + this.hasSpeed + ", accuracy=" + this.accuracy + ", bearing=" + this.bearing + ", latLng=" + this.latLng + ", altitude=" + this.altitude + ", location_type=" + this.location_type + ", cityCode='" + this.cityCode + '\'' + ", city='" + this.city + '\'' + ", isPauseLocation=" + this.isPauseLocation + ", isConvertedLatLng=" + this.isConvertedLatLng + '}';
    }

    /**
     * The order here must match the reads in the Parcel constructor; a new field has to be added
     * at the same place in both.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.time);
        dest.writeFloat(this.speed);
        dest.writeByte(this.hasSpeed ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.accuracy);
        dest.writeFloat(this.bearing);
        dest.writeParcelable(this.latLng, flags);
        dest.writeDouble(this.altitude);
        dest.writeInt(this.location_type);
        dest.writeString(this.cityCode);
        dest.writeString(this.city);
        dest.writeByte(this.isPauseLocation ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isConvertedLatLng ? (byte) 1 : (byte) 0);
    }

    /**
     * Defaults are set first and then overwritten in writeToParcel's order, so every written
     * field, including the conversion flag, is restored.
     */
    protected LocationHolder(Parcel in) {
        this.altitude = -9999.0d;
        this.location_type = 2;
        this.cityCode = "";
        this.city = "";
        this.isPauseLocation = false;
        this.isConvertedLatLng = false;
        this.time = in.readLong();
        this.speed = in.readFloat();
        this.hasSpeed = in.readByte() != (byte) 0;
        this.accuracy = in.readFloat();
        this.bearing = in.readFloat();
        this.latLng = (LatLng) in.readParcelable(LatLng.class.getClassLoader());
        this.altitude = in.readDouble();
        this.location_type = in.readInt();
        this.cityCode = in.readString();
        this.city = in.readString();
        this.isPauseLocation = in.readByte() != (byte) 0;
        this.isConvertedLatLng = in.readByte() != (byte) 0;
    }
}
