/*
 * Runs the scan cycle on the main looper. A restart stops the scan and 1 s later calls
 * scheduleScan, which starts a 20 s scan. When the scan finishes, SCAN_REGULAR_STRICT follows 1 s
 * later and scans again unless a device is ready. Each scan therefore lasts 20 s with about a 1 s
 * gap. The no-device timeout forces restarts while nothing is found.
 */
package cn.zalvelio.www.ble.scan;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.DateUtils;

import cn.zalvelio.www.ble.BLEManager;
import cn.zalvelio.www.ble.broadcast.BroadcastSender;
import cn.zalvelio.www.mqtt.R;

import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.utils.EZLog;

class ScanHandler extends Handler {

    final BLEScanner scanner;

    ScanHandler(BLEScanner scanner, Looper mainLooper) {
        super(mainLooper);
        this.scanner = scanner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SCAN_REGULAR_STRICT:
                // A ready device ends the cycle until a restart is requested.
                if (BLEManager.getInstance().isDeviceReady()) {
                    return;
                }
                scanner.scheduleScan();
                break;
            case SCAN_BLE_STRICT:
                scanner.startScan();
                break;
            case SCAN_BLE_STRICT_delay:
                scanner.scheduleScan();
                break;
            case SCAN_STOP:
                scanner.stopScan2();
                break;
            case SCAN_FINISHED:

                scanner.stopScan2();
                // With the screen off and at least one attempt made, the cycle stops here.
                if (!scanner.screenOn && scanner.scanAttempts >= 1) {
                    return;
                }

                scanner.scanBackoff++;
                scanner.scanBackoff = Math.min(10, scanner.scanBackoff);

                sendEmptyMessageDelayed(SCAN_REGULAR_STRICT, 1000);
                break;
            case SCAN_REQUEST_RESTART:
                scanner.stopScan2();
                BroadcastSender.sendNotificationInfo(LibAppHelper.getString(R.string.text_device_search_format));
                sendEmptyMessageDelayed(SCAN_BLE_STRICT_delay, 1000);
                break;
            // Triggers a restart, then re-arms only while the count is below 2. After
            // restartWithFilter this gives restarts at 7, 14 and 21 s unless a device is found.
            case SCAN_NO_DEVICE_TIMEOUT:
                EZLog.d("BLEScanner SCAN_NO_DEVICE_TIMEOUT .... noDeviceTimeoutCount :" + scanner.noDeviceTimeoutCount);
                sendEmptyMessage(SCAN_REQUEST_RESTART);
                if (scanner.noDeviceTimeoutCount < 2) {
                    scanner.noDeviceTimeoutCount++;
                    sendEmptyMessageDelayed(SCAN_NO_DEVICE_TIMEOUT, 7 * DateUtils.SECOND_IN_MILLIS);
                }
                break;
        }
    }

    static final int SCAN_REGULAR_STRICT = 1;
    static final int SCAN_BLE_STRICT = 2;

    static final int SCAN_REQUEST_RESTART = 3;

    static final int SCAN_STOP = 4;

    static final int SCAN_FINISHED = 5;
    static final int SCAN_NO_DEVICE_TIMEOUT = 6;
    static final int SCAN_BLE_STRICT_delay = 7;
}
