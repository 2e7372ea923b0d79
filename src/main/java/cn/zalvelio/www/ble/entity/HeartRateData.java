/*
 * Parcelable heart-rate sample holding a timestamp, an integer value and the scanned BLE device it
 * came from. The parcel order is time, then value, then device, and the Parcel constructor reads
 * them in that order.
 */
package cn.zalvelio.www.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;

public class HeartRateData implements Parcelable {
    private long time;
    private int value;
    private BLEDeviceScanResult device;

    public HeartRateData(long time, int value, BLEDeviceScanResult device) {
        this.time = time;
        this.value = value;
        this.device = device;
    }

    public HeartRateData() {
    }

    /**
     * Shallow copy: the new object shares the same BLEDeviceScanResult reference.
     */
    public  HeartRateData copy() {
        HeartRateData temp = new HeartRateData();
        temp.time = time;
        temp.value = value;
        temp.device = device;
        return temp;
    }

    public BLEDeviceScanResult getDevice() {
        return device;
    }

    public long getTime() {
        return time;
    }

    public int getValue() {
        return value;
    }

    public void setDevice(BLEDeviceScanResult device) {
        this.device = device;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.time);
        dest.writeInt(this.value);
        // Written as a nested Parcelable, so a null device is allowed and comes back null.
        dest.writeParcelable(this.device, flags);
    }

    protected HeartRateData(Parcel in) {
        this.time = in.readLong();
        this.value = in.readInt();
        // Uses BLEDeviceScanResult's class loader so the nested object can be recreated.
        this.device = in.readParcelable(BLEDeviceScanResult.class.getClassLoader());
    }

    /**
     * Required by Android under this exact name; delegates to HeartRateDataCreator.
     */
    public static final Parcelable.Creator<HeartRateData> CREATOR = new HeartRateDataCreator();
}
