package cn.zalvelio.www.ble.util;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.Calendar;

/**
 * Helpers of the BLE layer: the user's age for the watch, the ANCS category byte, and the
 * bond/GATT-cache calls that Android keeps hidden (reached by reflection).
 */
public class AgeCalculator {

    private static final String TAG = "AgeCalculator";

    /** Full years of age today for a birthday written "yyyyMMdd"; 0 when it can't be read. */
    public static int calculateAge(String birthday) {
        if (birthday == null || birthday.length() < 8) {
            return 0;
        }
        int year;
        int month;
        int day;
        try {
            year = Integer.parseInt(birthday.substring(0, 4));
            month = Integer.parseInt(birthday.substring(4, 6));
            day = Integer.parseInt(birthday.substring(6, 8));
        } catch (NumberFormatException e) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - year;
        int nowMonth = now.get(Calendar.MONTH) + 1;
        if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return Math.max(age, 0);
    }

    /** The ANCS CategoryID byte for a category number of the attribute table. */
    public static byte toCategoryId(int category) {
        return (byte) category;
    }

    /** Drops the GATT service cache so that services are discovered afresh. */
    public static boolean refreshGatt(BluetoothGatt gatt) {
        if (gatt == null) {
            return false;
        }
        try {
            Method refresh = gatt.getClass().getMethod("refresh");
            return (Boolean) refresh.invoke(gatt);
        } catch (Exception e) {
            Log.w(TAG, "refreshGatt", e);
            return false;
        }
    }

    public static boolean hasBond(BluetoothDevice device) {
        return device != null && device.getBondState() == BluetoothDevice.BOND_BONDED;
    }

    /** Removes the phone's pairing with the device. */
    public static boolean removeBond(BluetoothDevice device) {
        if (device == null) {
            return false;
        }
        try {
            Method removeBond = device.getClass().getMethod("removeBond");
            return (Boolean) removeBond.invoke(device);
        } catch (Exception e) {
            Log.w(TAG, "removeBond", e);
            return false;
        }
    }

    /** Before a new device is bound: a pairing left from before is removed, so it connects afresh. */
    public static void prepareConnect(BluetoothDevice device) {
        if (hasBond(device)) {
            removeBond(device);
        }
    }
}
