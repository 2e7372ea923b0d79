/*
 * Runs on the main looper and forwards the scanner's messages: the connected-device lookup and
 * each device to check.
 */
package cn.zalvelio.www.ble.scan;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyrorio.lib.base.utils.EZLog;

class ResultHandler extends Handler {

    final BLEScanner scanner;

    ResultHandler(BLEScanner scanner, Looper mainLooper) {
        super(mainLooper);
        this.scanner = scanner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case BLEScanner.MSG_CONNECTED_DEVICES:
                // Stamped here, 500 ms after the scan starts, for the 15 s rule in processDevice.
                scanner.lastScanTime = System.currentTimeMillis();
                scanner.scanConnectedDevices();
                break;
            case BLEScanner.MSG_SCAN_RESULT:
                // Any exception while checking one device is logged and swallowed, so later
                // messages are still handled.
                try {
                    BluetoothDevice device = (BluetoothDevice) msg.obj;
                    int rssi = msg.arg1;
                    EZLog.e("BluetoothLESearcher",
                            "ScanCallback onScanResult search :" + device.getName() + ",rssi :" + rssi
                                    + ",device :" + device.getAddress());
                    // arg1 holds the RSSI: the scanned value, or 20 for devices that are already
                    // connected.
                    scanner.checkDevice(device, msg.arg1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

}
