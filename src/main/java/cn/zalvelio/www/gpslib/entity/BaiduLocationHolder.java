/*
 * Holds one track point with Baidu map coordinates and converts it to and from a LocationEntity
 * database row and an Android Parcel. Booleans become DATABASE_VALUE_TRUE or DATABASE_VALUE_FALSE
 * in the row and single bytes in the parcel. The constructor, the Parcel constructor and reset all
 * set altitude to INVALID_ALTITUDE and location type to 2, the LOCATION_TYPE_AMAP code. Validity
 * checks and getAccuracyIndex read time, accuracy and latLng, and treat zero coordinates as no
 * fix.
 */
package cn.zalvelio.www.gpslib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import cn.zalvelio.www.database.entity.LocationEntity;
import cn.zalvelio.www.gpslib.coordinate.BaiduCoordinateConverter;

import com.baidu.mapapi.model.LatLng;

public class BaiduLocationHolder implements Parcelable {
    public static final int DATABASE_VALUE_FALSE = 0;
    public static final int DATABASE_VALUE_TRUE = 1;
    /**
     * Marker altitude for a point without one; it survives the float database column exactly,
     * since -9999 is representable as a float.
     */
    public static final double INVALID_ALTITUDE = -9999.0d;
    public static final int LOCATION_TYPE_AMAP = 2;
    public static final int LOCATION_TYPE_GPS = 1;
    public static final Creator<BaiduLocationHolder> CREATOR = new BaiduLocationHolderCreator();
    private float accuracy;
    private double altitude;
    private float bearing;
    private boolean hasSpeed;
    /**
     * Not part of the parcel or the database row, so holders rebuilt from either start with it
     * false; copy keeps it and reset clears it.
     */
    private boolean isConvertedLatLng;
    private boolean isPauseLocation;
    private LatLng latLng;
    private int location_type;
    private float speed;
    private long time;

    public BaiduLocationHolder() {
        this.altitude = -9999.0d;
        this.location_type = 2;
        this.isPauseLocation = false;
        this.isConvertedLatLng = false;
    }

    /**
     * Every getter is unboxed, so a null column throws NullPointerException. Accuracy and bearing
     * pass through intValue and altitude through float, so an accuracy of 12.7, saved as 12, comes
     * back as 12.0. The coordinates are taken as stored, whether or not they were converted when
     * saved.
     */
    public static BaiduLocationHolder createFromLocationEntity(LocationEntity locationEntity) {
        BaiduLocationHolder instance = new BaiduLocationHolder();
        instance.time = locationEntity.getTime().longValue();
        instance.speed = locationEntity.getSpeed().floatValue();
        instance.hasSpeed = locationEntity.getHasSpeed().intValue() == 1;
        instance.accuracy = (float) locationEntity.getAccuracy().intValue();
        instance.bearing = (float) locationEntity.getBearing().intValue();
        instance.altitude = (double) locationEntity.getAltitude().floatValue();
        instance.latLng = new LatLng(locationEntity.getLat().doubleValue(), locationEntity.getLng().doubleValue());
        instance.location_type = locationEntity.getLocation_type();
        instance.isPauseLocation = locationEntity.isPauseLocation().intValue() == 1;
        return instance;
    }

    /**
     * currentPace and distance are only copied into the row. Accuracy and bearing are cut to int,
     * so a bearing of 359.9 is stored as 359, and altitude is narrowed to float.
     */
    public LocationEntity convertToLocationEntity(String flowId, boolean convertLatLng, float currentPace, float distance) {
        LocationEntity locationEntity = new LocationEntity();
        locationEntity.setTime(Long.valueOf(this.time));
        locationEntity.setFlowId(flowId);
        locationEntity.setSpeed(Float.valueOf(this.speed));
        locationEntity.setHasSpeed(this.hasSpeed ? DATABASE_VALUE_TRUE : DATABASE_VALUE_FALSE);
        locationEntity.setAccuracy(Integer.valueOf((int) this.accuracy));
        locationEntity.setBearing(Integer.valueOf((int) this.bearing));
        // Coordinates are converted to WGS84 whenever the caller asks. this.latLng itself is never
        // replaced (it stays the map position); the flag only records that a conversion happened.
        if (!convertLatLng) {
            locationEntity.setLat(Double.valueOf(this.latLng.latitude));
            locationEntity.setLng(Double.valueOf(this.latLng.longitude));
        } else {
            LatLng latLng = BaiduCoordinateConverter.toWgs84(this.latLng);
            locationEntity.setLat(Double.valueOf(latLng.latitude));
            locationEntity.setLng(Double.valueOf(latLng.longitude));
            this.isConvertedLatLng = true;
        }
        locationEntity.setDistance(Float.valueOf(distance));
        locationEntity.setCurrentPace(Float.valueOf(currentPace));
        locationEntity.setAltitude(Float.valueOf((float) this.altitude));
        locationEntity.setLocation_type(this.location_type);
        locationEntity.setIsPauseLocation(this.isPauseLocation ? DATABASE_VALUE_TRUE : DATABASE_VALUE_FALSE);
        return locationEntity;
    }

    /**
     * Builds a new LatLng so the copy shares no position object with this one; latLng must be
     * non-null here.
     */
    public BaiduLocationHolder copy() {
        BaiduLocationHolder instance = new BaiduLocationHolder();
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
        return instance;
    }

    public int describeContents() {
        return 0;
    }

    public float getAccuracy() {
        return this.accuracy;
    }

    /**
     * Returns a grade from 0 to 5, where 5 means the smallest accuracy value. The (0, 0) point
     * always grades 0. Otherwise the first bound the accuracy does not exceed wins: 30 passes 15
     * and 25 and stops at 35, giving 3, while anything above 60 gives 0. latLng must be non-null.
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
     * An accuracy of 70 grades 0 in getAccuracyIndex but still passes here, since the bound is
     * strictly below 80.
     */
    public boolean isValidAccuracy() {
        return this.accuracy < 80.0f && isValidLocation();
    }

    /**
     * Rejects a point when either coordinate is exactly zero, while getAccuracyIndex needs both to
     * be zero; a null latLng also fails here instead of throwing.
     */
    public boolean isValidLocation() {
        return this.time > 0 && this.latLng != null && this.latLng.latitude != 0.0d && this.latLng.longitude != 0.0d;
    }

    /**
     * latLng is left as it was, but the zero time makes isValidLocation false until a new time is
     * set.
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
        return "LocationHolder{time=" + this.time + ", speed=" + this.speed + ", hasSpeed=" + this.hasSpeed + ", accuracy=" + this.accuracy + ", bearing=" + this.bearing + ", latLng=" + this.latLng + ", altitude=" + this.altitude + ", location_type=" + this.location_type + ", isPauseLocation=" + this.isPauseLocation + '}';
    }

    /**
     * Write order must match the read order in the Parcel constructor; isConvertedLatLng is not
     * written.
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
        dest.writeByte(this.isPauseLocation ? (byte) 1 : (byte) 0);
    }

    /**
     * Defaults are set first, then each field is read in writeToParcel's order; isConvertedLatLng
     * keeps its false default.
     */
    protected BaiduLocationHolder(Parcel in) {
        this.altitude = -9999.0d;
        this.location_type = 2;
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
        this.isPauseLocation = in.readByte() != (byte) 0;
    }
}
