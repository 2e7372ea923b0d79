// Stand-in for the DFU SDK in com.realsil.sdk and sdk.core.support, which no registry serves. Nothing in
// the app starts such an update: a plain stand-in with the members the SDK's callback classes under
// com/realsil/sdk/dfu/utils use. It drives no device.
// Updates a target over GATT.
package com.realsil.sdk.dfu.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.protocol.DfuProtocol;
import sdk.core.support.log.util.Logger;

public class GattDfuAdapter extends DfuAdapter {
    public int bondState;
    public OtaDeviceInfo deviceInfo;
    public BluetoothGattService otaService;
    public BluetoothGattService dfuService;
    private BluetoothDevice device;
    private BluetoothGatt gatt;
    private DfuProtocol protocol;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final DeviceManager deviceManager = new DeviceManager();
    private final Runnable bondCheckRunnable = new GattBondRunnable(this);
    private final Runnable waitBondRunnable = () -> Logger.info("wait bond: " + deviceAddress);
    private final Runnable discoverRunnable = () -> {
        if (gatt != null) {
            gatt.discoverServices();
        }
    };
    private final DfuProtocol.ProtocolCallback protocolCallback = new DfuProtocol.ProtocolCallback() {
    };

    /** The devices the adapter knows, by address. */
    public static class DeviceManager {
        public BluetoothDevice getDevice(String address) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            return adapter == null ? null : adapter.getRemoteDevice(address);
        }
    }

    public int getBondState(String address) {
        BluetoothDevice target = deviceManager.getDevice(address);
        return target == null ? BluetoothDevice.BOND_NONE : target.getBondState();
    }

    public static void setDevice(GattDfuAdapter adapter, BluetoothDevice device) {
        adapter.device = device;
    }

    public static DeviceManager getDeviceManager(GattDfuAdapter adapter) {
        return adapter.deviceManager;
    }

    public static Handler getHandler(GattDfuAdapter adapter) {
        return adapter.handler;
    }

    public static Runnable getBondCheckRunnable(GattDfuAdapter adapter) {
        return adapter.bondCheckRunnable;
    }

    public static Runnable getWaitBondRunnable(GattDfuAdapter adapter) {
        return adapter.waitBondRunnable;
    }

    public static Runnable getDiscoverRunnable(GattDfuAdapter adapter) {
        return adapter.discoverRunnable;
    }

    /** The services are found: the stand-in reads no protocol type from them. */
    public static void handleServicesDiscovered(GattDfuAdapter adapter) {
        Logger.info("services discovered: " + adapter.deviceAddress);
    }

    public static void setProtocol(GattDfuAdapter adapter, DfuProtocol protocol) {
        adapter.protocol = protocol;
    }

    public static DfuProtocol getProtocol(GattDfuAdapter adapter) {
        return adapter.protocol;
    }

    public static BluetoothGatt getGatt(GattDfuAdapter adapter) {
        return adapter.gatt;
    }

    public static DfuProtocol.ProtocolCallback getProtocolCallback(GattDfuAdapter adapter) {
        return adapter.protocolCallback;
    }
}
