/*
 * Holds one BLE scan hit (advertised name, signal strength and the Android BluetoothDevice) and
 * derives device identity from the name. The name is read as "<type>_<id>": getType takes the text
 * before the first underscore, getUUid the text after it, and compare matches a name built from a
 * prefix and either the full MAC or the MAC without its first six characters. Equality and hashing
 * look only at the name. Instances travel through Parcels, and BLEDeviceScanResultCreator rebuilds
 * them with the protected Parcel constructor.
 */
package cn.zalvelio.www.ble.callback;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.zalvelio.www.ble.util.BleDeviceUtils;

public class BLEDeviceScanResult implements Parcelable {
    private String name;
    private int rssi;
    private BluetoothDevice device;

    public BLEDeviceScanResult() {
    }

    /**
     * Reads name, rssi and device in the same order writeToParcel writes them, so changing one
     * order without the other mixes up the fields.
     */
    protected BLEDeviceScanResult(Parcel in) {
        name = in.readString();
        rssi = in.readInt();
        device = in.readParcelable(BluetoothDevice.class.getClassLoader());
    }

    /**
     * Returns false when the prefix, the MAC or this name is null or empty. For example, prefix
     * "ABC" and MAC "AABBCCDDEEFF" match a name of "ABC_AABBCCDDEEFF", or of "ABC_DDEEFF" through
     * substring(6).
     */
    public boolean compare(String preName, String macAddress) {
        if (TextUtils.isEmpty(macAddress) || TextUtils.isEmpty(preName)) return false;
        if (TextUtils.isEmpty(name)) return false;
        if (name.equals(preName + "_" + macAddress)) return true;
        if (macAddress.length() > 6) {
            String mac = macAddress.substring(6);
            if (name.equals(preName + "_" + mac)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BLEDeviceScanResult)) return false;
        BLEDeviceScanResult result = (BLEDeviceScanResult) obj;
        // Results whose names are null or empty never compare equal to anything.
        return !TextUtils.isEmpty(result.name) && !TextUtils.isEmpty(name) && name.equals(result.name);
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }

    public String getType() {
        if (BleDeviceUtils.isEZonHeartRate(name)) {
            return "EZON_HR";
        }
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // "HR_1234" gives "HR". A name without an underscore is returned whole.
        return name.indexOf("_") != -1 ? name.substring(0, name.indexOf("_")) : name;
    }

    public String getUUid() {
        if (BleDeviceUtils.isEZonHeartRate(name)) {
            // Names that BleDeviceUtils treats as heart-rate names lose their first eight
            // characters here, without the underscore split.
            return name.substring(8);
        }
        if (name == null) {
            return "";
        }
        // With no underscore, indexOf gives -1 and the +1 makes it 0, so the whole name is
        // returned.
        return name.substring(name.indexOf("_") + 1);
    }

    public boolean isSupportHeartRata() {
        return BleDeviceUtils.isHeartRateSupported(getType());
    }

    public boolean isE2Protocol() {
        return BleDeviceUtils.isE2Protocol(this);
    }

    public String getShowType() {
        return BleDeviceUtils.toShowName(getType());
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    @Override
    public String toString() {
        return "BLEDeviceScanResult{" +
                "name='" + name + '\'' +
                ", rssi=" + rssi +
                ", device=" + device +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(rssi);
        dest.writeParcelable(device, flags);
    }

    public static final Creator<BLEDeviceScanResult> CREATOR = new BLEDeviceScanResultCreator();
}
