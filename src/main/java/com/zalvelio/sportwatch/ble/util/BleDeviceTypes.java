/*
 * Maps watch device type numbers to device codes and tests types and codes against fixed sets,
 * plus one pace helper. getDeviceCode turns a type, and for some types the scanned device's model,
 * into a code; isSupportedType then tests such codes. Every method is static and keeps no state.
 */
package com.zalvelio.sportwatch.ble.util;

import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;

import cn.zalvelio.www.ble.util.BleDeviceUtils;

import com.cyrorio.lib.base.utils.NumberUtils;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.Nullable;

public final class BleDeviceTypes {
    /**
     * The sole instance; the constructor is private and the static methods do not use it.
     */
    public static final BleDeviceTypes instance = new BleDeviceTypes();
    private BleDeviceTypes(){
    }

    @JvmStatic
    public static final int calcRate(int duration, int dis) {
        //计算配速(s/km)
        float avgPacePerHour = (float)(dis/1000.0f/(((float)duration)/3600));
        // Seconds per km from km/h: 3600 / 10 = 360 s/km, which is then rounded to the returned
        // int.
        float pacePerKM = 3600/avgPacePerHour;
        return NumberUtils.getInt(NumberUtils.formatKeepInt(pacePerKM));
    }

    /**
     * Only types 0, 1, 3, 4 and 8 call BleDeviceUtils.isNewModel(device), so the device matters
     * only for them; any type not listed keeps the starting code 0, as an old-model type 0 does.
     */
    @JvmStatic
    public static final int getDeviceCode(int deviceType, @Nullable BLEDeviceScanResult device) {
        int deviceCode = 0;
        switch (deviceType) {
            case 5:
                deviceCode = 1;
                break;
            case 11:
                deviceCode = 1;
                break;
            case 4:
                deviceCode = BleDeviceUtils.isNewModel(device)?4:17;
                break;
            case 3:
                deviceCode = BleDeviceUtils.isNewModel(device)?13:2;
                break;
            case 1:
                deviceCode = BleDeviceUtils.isNewModel(device)?15:7;
                break;
            case 8:
                deviceCode = BleDeviceUtils.isNewModel(device)?14:6;
                break;
            case 9:
                deviceCode = 16;
                break;
            case 10:
                deviceCode = 3;
                break;
            case 0:
                deviceCode = BleDeviceUtils.isNewModel(device)?12:0;
                break;
            case 16:
                deviceCode = 26;
                break;
            case 6:
                deviceCode = 9;
                break;
            case 7:
                deviceCode = 11;
                break;
            case 2:
                deviceCode = 5;
                break;
            case 12:
                deviceCode = 20;
                break;
            case 13:
                deviceCode = 21;
                break;
            case 14:
                deviceCode = 22;
                break;
            case 15:
                deviceCode = 24;
                break;
        }

        return deviceCode;

    }

    @JvmStatic
    public static final boolean isSpecialType(int deviceType) {
        return deviceType == 9 || deviceType == 11;
    }

    /**
     * Takes a code, not a type: true for 1, 4, 12, 13, 14, 15, 16 and 17, which are the codes
     * getDeviceCode gives types 4, 5, 9 and 11 and the new-model branches of types 0, 1, 3 and 8.
     */
    @JvmStatic
    public static final boolean isSupportedType(int deviceCode) {
        return deviceCode == 1 || deviceCode == 4 || deviceCode == 17 || deviceCode == 12 || deviceCode == 15 || deviceCode == 13 || deviceCode == 14 || deviceCode == 16;
    }

    @JvmStatic
    public static final boolean validateDeviceCode(int index, int count, int deviceCode) {
        if (deviceCode != 1 && deviceCode != 4 && deviceCode != 17 && deviceCode != 16 && deviceCode != 20 && deviceCode != 24 && deviceCode != 21 && deviceCode != 22 && deviceCode != 25) {
            isSpecialType(deviceCode);
        }
        return true;
    }
}
