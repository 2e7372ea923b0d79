/*
 * Holds the latest BLE-related values in one process-wide object: notification text, location
 * data, the third-party notice entity and the connected device's version string. Writers such as
 * ServiceReceiver store values through the setters, and readers get the last value stored, or null
 * before any set.
 */
package cn.zalvelio.www.ble;

import cn.zalvelio.www.ble.entity.LocationData;

import com.zalvelio.sportwatch.ble.entity.ANCSEntity;

public class BLEDataCache {

    private static BLEDataCache instance;
    private static final Object LOCK = new Object();

    private String notificationInfo;
    private LocationData locationData;
    private ANCSEntity ancsEntity;
    private String curDeviceVersion;

    /**
     * Creates the single instance on the first call, under both the method lock and LOCK; every
     * later call returns that same object.
     */
    public static synchronized BLEDataCache getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new BLEDataCache();
                }
            }
        }
        return instance;
    }

    public ANCSEntity getAncsEntity() {
        return ancsEntity;
    }

    public void setLocationData(LocationData locationData) {
        this.locationData = locationData;
    }

    public void setAncsEntity(ANCSEntity ancsEntity) {
        this.ancsEntity = ancsEntity;
    }

    public void setNotificationInfo(String notificationInfo) {
        this.notificationInfo = notificationInfo;
    }

    public String getNotificationInfo() {
        return notificationInfo;
    }

    public LocationData getLocationData() {
        return locationData;
    }

    public void setCurDeviceVersion(String curDeviceVersion) {
        this.curDeviceVersion = curDeviceVersion;
    }

    public String getCurDeviceVersion() {
        return curDeviceVersion;
    }
}
