/*
 * Relays connection status changes from the watch SDK's notify callback to a VpoFitConnector. Each
 * change is logged, and status code 32 makes the connector schedule a disconnect with no delay.
 */
package cn.zalvelio.www.ble.connect;

import watch.sdk.core.listener.ble.NotifyCallback;

import com.cyrorio.lib.base.utils.EZLog;

class ConnectStatusListener extends NotifyCallback {

    private final VpoFitConnector connector;

    ConnectStatusListener(VpoFitConnector connector) {
        this.connector = connector;
    }

    @Override
    public void onConnectStatusChanged(String macAddress, int status) {
        EZLog.d("VPOFitConnector  onConnectStatusChanged macAddress: " + macAddress + ",  status :" + status);

        if (status == 32) {
            connector.scheduleDisconnect(0L);
        }
    }
}
