/*
 * Pauses scanning when the screen turns off. When it turns on, attempts are reset and a new scan
 * cycle starts within a few seconds.
 */
package cn.zalvelio.www.ble.scan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenReceiver extends BroadcastReceiver {


    final BLEScanner scanner;

    ScreenReceiver(BLEScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            scanner.screenOn = false;
            scanner.scanHandler.removeMessages(ScanHandler.SCAN_REGULAR_STRICT);
            // After only one attempt, the running scan is left to end at its 20 s timer.
            if (scanner.scanAttempts > 1) {
                scanner.scanHandler.removeMessages(ScanHandler.SCAN_STOP);
                scanner.scanHandler.sendEmptyMessage(ScanHandler.SCAN_STOP);
            }
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            scanner.screenOn = true;
            scanner.scanAttempts = 0;
            scanner.scanHandler.removeMessages(ScanHandler.SCAN_FINISHED);
            // SCAN_FINISHED stops the current scan and, with the screen on, schedules the next one
            // 1 s later, so scanning restarts about 4 s after the screen turns on.
            scanner.scanHandler.sendEmptyMessageDelayed(ScanHandler.SCAN_FINISHED, 3 * 1000);
        }
    }
}
