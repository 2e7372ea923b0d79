/*
 * Turns raw Android fixes from one AltitudeLocationer into LocationHolder records for the base
 * class's dispatchLocation, and also hands the unchanged Location to one optional listener. The
 * constructor creates the locationer and registers this object as its callback. Results flow from
 * the locationer to onLocationResult, then to dispatchLocation, then to the listener, all on the
 * main thread because the locationer posts callbacks to the main looper. startLocation and
 * stopLocation act on the base class first and then on the locationer. destory stops and drops the
 * locationer and clears the shared instance, so the next getInstance builds a new one.
 */
package cn.zalvelio.www.gpslib.core.loc.gpsaltiloc;

import android.location.Location;

import cn.zalvelio.www.gpslib.application.AppHolder;
import cn.zalvelio.www.gpslib.location.provider.LocationProviderBase;
import cn.zalvelio.www.gpslib.entity.LocationHolder;

import com.amap.api.maps.model.LatLng;
import com.cyrorio.lib.base.utils.TimeUtils;

public class AltitudeLocationSingleton extends LocationProviderBase implements AltitudeLocationer.LocationCallback {
    public interface AltitudeListener {
        void onLocation(Location location);
    }

    private static AltitudeLocationSingleton instance = null;

    private AltitudeListener listener;
    private AltitudeLocationer altitudeLocationer;

    private AltitudeLocationSingleton() {
        this.altitudeLocationer = new AltitudeLocationer(AppHolder.getApplication());
        altitudeLocationer.setCallback(this);
    }

    private void notifyListener(final Location loc) {
        if (null != listener) {
            listener.onLocation(loc);
        }
    }

    /**
     * Creates the instance lazily on the first call, or on the first call after destory has set it
     * back to null.
     */
    public static synchronized AltitudeLocationSingleton getInstance() {
        if (null == instance) {
            synchronized (AltitudeLocationSingleton.class) {
                if (null == instance) {
                    instance = new AltitudeLocationSingleton();
                }
            }
        }

        return instance;
    }

    public void setListener(AltitudeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLocationResult(boolean isSuccess, Location location) {
        // A failed result or a null Location is dropped: nothing is dispatched and the listener is
        // not called.
        if (isSuccess && location != null) {
            LocationHolder locationHolder = new LocationHolder();
            locationHolder.setLocation_type(LocationHolder.LOCATION_TYPE_GPS);
            // The fix's age on the phone clock is subtracted from TimeUtils.getStartupTime, so the
            // stored time sits on that clock. For example, a phone time of 10,000 and a fix time
            // of 9,400 give an age of 600, and a startup time of 50,000 then stores 49,400.
            long time = TimeUtils.getPhoneTime() - location.getTime();
            locationHolder.setTime(TimeUtils.getStartupTime() - time);
            locationHolder.setAccuracy(location.getAccuracy());
            locationHolder.setBearing(location.getBearing());
            locationHolder.setSpeed(location.getSpeed());
            locationHolder.setHasSpeed(location.hasSpeed());
            locationHolder.setLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
            // Without an altitude, the holder keeps its constructor default, INVALID_ALTITUDE.
            if (location.hasAltitude()) {
                locationHolder.setAltitude(location.getAltitude());
            }

            dispatchLocation(locationHolder);

            notifyListener(location);
        }
    }

    @Override
    public void destory() {
        super.destory();
        if (null != altitudeLocationer) {
            altitudeLocationer.stopLocation();
            altitudeLocationer = null;
        }

        // After this the object's locationer is null, so startLocation on a kept reference only
        // updates the base class; a new instance comes from getInstance.
        instance = null;
    }

    @Override
    public void startLocation() {
        // A second start while the base class reports running returns here, so no second start
        // task is posted to the locationer.
        if (isRunning()) {
            return;
        }
        super.startLocation();

        if (null != altitudeLocationer) {
            altitudeLocationer.startLocation();
        }
    }

    @Override
    public void stopLocation() {
        super.stopLocation();

        if (null != altitudeLocationer) {
            altitudeLocationer.stopLocation();
        }
    }
}
