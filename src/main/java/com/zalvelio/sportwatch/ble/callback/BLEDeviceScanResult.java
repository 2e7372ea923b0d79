/*
 * Holds one scanned watch: its advertised name, signal strength and BluetoothDevice. It is
 * Parcelable so it can be passed between Android components. compare and getType read the name as
 * a type and a MAC joined by the first underscore.
 */
package com.zalvelio.sportwatch.ble.callback;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class BLEDeviceScanResult implements Parcelable {

    /**
     * Parcelable lookup field; its creator rebuilds instances through the Parcel constructor.
     */
    public static final Creator<BLEDeviceScanResult> CREATOR = new BLEDeviceScanResultCreator();
    private String name;
    private int rssi;
    private BluetoothDevice device;

    public BLEDeviceScanResult() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them (name, rssi, device), so the
     * two must change together.
     */
    protected BLEDeviceScanResult(Parcel in) {
        name = in.readString();
        rssi = in.readInt();
        this.device = in.readParcelable(BluetoothDevice.class.getClassLoader());
    }

    /**
     * Example: name W1_AA:BB matches type W1 and MAC AA:BB. Everything after the first underscore
     * counts as the MAC, so W1_AB_CD yields AB_CD. The name W1_ fails, because split drops the
     * trailing empty part and leaves one element.
     */
    public boolean compare(String type, String macAddress) {
        if (TextUtils.isEmpty(macAddress) || TextUtils.isEmpty(type)) {
            return  false;
        }
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        String[] names = name.split("_");
        if (names == null || names.length < 2) {
            return false;
        }
        String nameMac = name.substring(name.indexOf("_") + 1);
        return names[0].equals(type) && nameMac.equals(macAddress);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public BluetoothDevice getDevice() {
        return this.device;
    }

    public String getName() {
        return this.name;
    }

    public int getRssi() {
        return this.rssi;
    }

    /**
     * Returns the text before the first underscore, or the whole name if there is no underscore,
     * or an empty string for a null or empty name.
     */
    public String getType() {
        if (TextUtils.isEmpty(getName()))
            return "";
        return getName().split("_")[0];
    }

    public boolean isE2Protocol() {return false;}

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    @Override
    public String toString() {
        return "BLEDeviceScanResult [name=" + this.name + ", device=" + this.device + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.rssi);
        dest.writeParcelable(this.device, flags);
    }
}
