/*
 * Passes SPP channel events to SppDfuAdapter. Event 512 during connecting moves it to 520 and
 * sends command 1548, and event 0 ends the connection. Received frames and packets go to the
 * adapter's static handlers.
 */
package com.realsil.sdk.dfu.utils;

import android.bluetooth.BluetoothDevice;

import com.realsil.sdk.dfu.DfuException;

import sdk.core.support.log.util.Logger;
import sdk.core.support.transport.spp.channel.SppCallback;
import sdk.core.support.transport.spp.channel.SppFrame;
import sdk.core.support.transport.spp.channel.SppPacket;

/**
 * The SPP dfu service callback.
 */
public class SppDfuCallback extends SppCallback {
    public final SppDfuAdapter sppAdapter;

    public SppDfuCallback(SppDfuAdapter adapter) {
        this.sppAdapter = adapter;
    }

    @Override
    public void onConnectionStateChanged(BluetoothDevice device, boolean connected, int event) {
        super.onConnectionStateChanged(device, connected, event);

        if (event == 512) {
            // notifyLock is called even when the update is then ignored because the adapter is not
            // connecting.
            sppAdapter.notifyLock();
            if (!sppAdapter.isConnecting()) {
                Logger.info(String.format("ignore connection update when state=0x%04X",
                        sppAdapter.state));
                return;
            }
            sppAdapter.updateState(520);

            boolean startService = SppDfuAdapter.getSppService(sppAdapter).sendCommand(
                    (short) 1548, null);
            // When sendCommand returns true the state stays 520; when it returns false, the device
            // info is logged and the state becomes 1024.
            if (startService) {
                return;
            }
            Logger.info(sppAdapter.debugEnabled, sppAdapter.getDeviceInfo().toString());
            sppAdapter.updateState(1024);
        } else if (event == 0) {
            // Event 0 reports code 6 only while connecting, but moves the state to 2049 in every
            // case.
            if (sppAdapter.isConnecting()) {
                sppAdapter.notifyError(DfuException.ConnectionException(6));
            }

            sppAdapter.updateState(2049);
        }
    }

    @Override
    public void onStatusChanged(int event) {
        super.onStatusChanged(event);
    }

    @Override
    public void onFrameReceived(SppFrame frame) {
        super.onFrameReceived(frame);
        // Exceptions from frame handling are logged and dropped; packet handling below has no such
        // catch.
        try {
            SppDfuAdapter.handleFrame(sppAdapter, frame);
        } catch (Exception e) {
            Logger.warn(e.toString());
        }
    }

    @Override
    public void onPacketReceived(SppPacket spp) {
        super.onPacketReceived(spp);
        SppDfuAdapter.handlePacket(sppAdapter, spp);
    }
}
