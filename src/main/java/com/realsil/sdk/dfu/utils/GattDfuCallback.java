/*
 * Turns GATT events into GattDfuAdapter state changes. A connect moves the adapter to 518 and
 * schedules the bond check, and a successful service discovery moves it to 520 and calls
 * handleServicesDiscovered. A successful protocol-type read picks, initialises and starts the DFU
 * protocol. Failures while connecting report ConnectionException codes 0, 1 or 5.
 */
package com.realsil.sdk.dfu.utils;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;

import com.realsil.sdk.core.bluetooth.log.BluetoothLog;
import com.realsil.sdk.dfu.DfuException;
import com.realsil.sdk.dfu.extended.ExtendedProtocol;
import com.realsil.sdk.dfu.legacy.LegacyProtocol;
import com.realsil.sdk.dfu.protocol.DfuUuids;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

import sdk.core.support.log.util.Logger;

/**
 * The gatt dfu service callback.<br>
 */
public class GattDfuCallback extends BluetoothGattCallback {
    public final GattDfuAdapter gattAdapter;

    public GattDfuCallback(GattDfuAdapter adapter) {
        this.gattAdapter = adapter;
    }

    /**
     * While connecting, calls notifyLock and then reports ConnectionException code 0; otherwise it
     * only moves the adapter to state 2049 and reports nothing.
     */
    public final void handleConnectionError() {
        if (gattAdapter.isConnecting()) {
            gattAdapter.notifyLock();
            gattAdapter.notifyError(DfuException.ConnectionException(0));
        } else {
            gattAdapter.updateState(2049);
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // A non-success status skips every branch below and ends in handleConnectionError,
        // whatever newState is.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                GattDfuAdapter.setDevice(gattAdapter,
                        GattDfuAdapter.getDeviceManager(gattAdapter).getDevice(gattAdapter.deviceAddress));
                BluetoothLog.updateGattState(gatt);

                if (gatt != null) {
                    // Repeated connected callbacks while already in 518 return without
                    // rescheduling; the first one moves to 518 and schedules the bond check.
                    if (gattAdapter.state != 518) {
                        gattAdapter.updateState(518);
                        if (GattDfuAdapter.getHandler(gattAdapter) != null) {
                            Logger.debug("delay to discover service for : 1600");
                            // Removing any pending bond check before posting keeps at most one
                            // scheduled, to run 1600 ms after the connect.
                            GattDfuAdapter.getHandler(gattAdapter).removeCallbacks(GattDfuAdapter.getBondCheckRunnable(gattAdapter));
                            boolean success = GattDfuAdapter.getHandler(gattAdapter).postDelayed(
                                    GattDfuAdapter.getBondCheckRunnable(gattAdapter), 1600L);
                            // If the handler is null or postDelayed returns false, the code only
                            // logs and returns, so no discovery is scheduled and no error is
                            // reported.
                            if (success) {
                                return;
                            }
                            Logger.debug("postDelayed:" + success);
                        } else {
                            Logger.debug("mHandler == null");
                        }
                    }
                    return;
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // A disconnect calls disconnect() and then falls through to handleConnectionError;
                // other states, such as connecting, return with no action.
                gattAdapter.disconnect();
            } else {
                return;
            }
        }
        handleConnectionError();
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // Discovery results are dropped while in state 1025, which the log calls OTA processing.
        if (gattAdapter.state == 1025) {
            Logger.info("ignore, when it is ota processing");
            return;
        }

        if (status == BluetoothGatt.GATT_SUCCESS) {
            // Only in state 519 is notifyLock called; both paths end in 520 before
            // handleServicesDiscovered runs.
            if (gattAdapter.state == 519) {
                gattAdapter.updateState(520);
                gattAdapter.notifyLock();
            } else {
                gattAdapter.updateState(520);
            }

            GattDfuAdapter.handleServicesDiscovered(gattAdapter);
        } else {
            Logger.error("service discovery failed !!!");
            // A failure outside the connecting phase is only logged and leaves the state as it
            // was.
            if (gattAdapter.isConnecting()) {
                gattAdapter.notifyError(DfuException.ConnectionException(1));
            }
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                                     int status) {
        super.onCharacteristicRead(gatt, characteristic, status);

        UUID uuid = characteristic.getUuid();
        characteristic.getValue();

        if (status == BluetoothGatt.GATT_SUCCESS) {
            byte[] values = characteristic.getValue();
            if (DfuUuids.PROTOCOL_TYPE_UUID.equals(uuid)) {
                ByteBuffer byteBuffer = ByteBuffer.wrap(values);
                byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                // The first two bytes are read little-endian, so the value needs at least two
                // bytes; bytes 0x10 0x00 give 16, which selects ExtendedProtocol.
                short protocolType = byteBuffer.getShort(0);
                Logger.info(String.format("protocolType=0x%04X", Integer.valueOf(protocolType)));
                if (protocolType == 16) {
                    GattDfuAdapter.setProtocol(gattAdapter, new ExtendedProtocol());
                } else {
                    // Any other value selects LegacyProtocol, with its second argument true only
                    // when device info exists and its product name is BeeTgt02.
                    GattDfuAdapter.setProtocol(gattAdapter, new LegacyProtocol(
                            0,
                            gattAdapter.deviceInfo != null
                                    && "BeeTgt02".equals(gattAdapter.deviceInfo.getProductName())));
                }

                GattDfuAdapter.getProtocol(gattAdapter).init(
                        gattAdapter.deviceAddress, GattDfuAdapter.getGatt(gattAdapter), gattAdapter.otaService,
                        gattAdapter.dfuService, GattDfuAdapter.getProtocolCallback(gattAdapter));

                GattDfuAdapter.getProtocol(gattAdapter).start();
            }
        } else {
            Logger.warn(gattAdapter.debugEnabled, "Characteristic read error: " + status);
            // A failed protocol-type read reports code 5 only while connecting; failed reads of
            // other characteristics are just logged.
            if (DfuUuids.PROTOCOL_TYPE_UUID.equals(uuid)) {
                if (gattAdapter.isConnecting()) {
                    gattAdapter.notifyError(
                            DfuException.ConnectionException(5));
                }
            } else {
                Logger.info("ignore exctption when read other info");
            }
        }
    }
}
