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
            // 0 and 1 must match MSG_CONNECTED_DEVICES and MSG_SCAN_RESULT in BLEScanner, which
            // removes them by those values.
            case 0:
                scanner.lastScanTime = System.currentTimeMillis();
                scanner.scanConnectedDevices();
                break;
            case 1:
                try {
                    BluetoothDevice device = (BluetoothDevice) msg.obj;
                    // Both scan callbacks and scanConnectedDevices put the RSSI in arg1.
                    int rssi = msg.arg1;
                    EZLog.e("BluetoothLESearcher",
                            "ScanCallback onScanResult search :" + device.getName() + ",rssi :" + rssi
                                    + ",device :" + device.getAddress());
                    scanner.checkDevice(device, msg.arg1);
                } catch (Exception e) {
                    // A bad message is logged and dropped, so one result cannot stop later ones.
                    e.printStackTrace();
                }
                break;
        }
    }

}
