/*
 * Chooses what follows a GATT connection: it reads the adapter's state and, in state 518, a fresh
 * bond state, then runs either the wait-for-bond runnable or the service-discovery runnable on a
 * new thread.
 */
package com.realsil.sdk.dfu.utils;

import android.bluetooth.BluetoothDevice;

import sdk.core.support.log.util.Logger;

/**
 * Starts service discovery depending on the current state and bond state.
 */
public class GattBondRunnable implements Runnable {
    public final GattDfuAdapter gattAdapter;

    public GattBondRunnable(GattDfuAdapter adapter) {
        this.gattAdapter = adapter;
    }

    @Override
    public void run() {
        Thread thread;
        // State 517, logged as the pairing-request state, always waits for bonding; any state
        // other than 517 or 518 is only logged.
        switch (gattAdapter.state) {
            case 517:
                Logger.info("STATE_PROCESS_PAIRING_REQUEST: wait to discover service");
                thread = new Thread(GattDfuAdapter.getWaitBondRunnable(gattAdapter));
                thread.start();
                break;
            case 518:
                // The bond state is re-read by address and stored on the adapter before the
                // choice; only BOND_BONDING waits, and any other value goes straight to discovery.
                gattAdapter.bondState = gattAdapter.getBondState(gattAdapter.deviceAddress);
                if (gattAdapter.bondState == BluetoothDevice.BOND_BONDING) {
                    Logger.debug("BOND_BONDING: wait to discover service");
                    thread = new Thread(GattDfuAdapter.getWaitBondRunnable(gattAdapter));
                } else {
                    Logger.debug(">> mBondState: " + gattAdapter.bondState);
                    thread = new Thread(GattDfuAdapter.getDiscoverRunnable(gattAdapter));
                }
                thread.start();
                break;
            default:
                Logger.info("ignore state:" + gattAdapter.state);
                break;
        }
    }
}
