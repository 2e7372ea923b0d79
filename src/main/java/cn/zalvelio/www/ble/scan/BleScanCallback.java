/*
 * Receives results from the Nordic compatible scanner and forwards each found device to
 * BLEScanner's result handler as a MSG_SCAN_RESULT message, with the RSSI in arg1 and arg2, so
 * devices are checked on the main thread.
 */
package cn.zalvelio.www.ble.scan;

import android.bluetooth.BluetoothDevice;
import android.os.Message;

import com.cyrorio.lib.base.utils.EZLog;

import java.util.List;

import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanResult;

class BleScanCallback extends ScanCallback {

    final BLEScanner scanner;

    BleScanCallback(BLEScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void onBatchScanResults(List<ScanResult> results) {
        super.onBatchScanResults(results);
        for (int i = 0; i < results.size(); i++) {
            // Checked for each result, so a scan stopped partway through a batch drops the rest of
            // that batch.
            if (!scanner.scanning) {
                return;
            }
            ScanResult result1 = results.get(i);
            BluetoothDevice device = result1.getDevice();
            if (device != null) {
                // Any found device cancels the pending no-device timeout, which ends its restart
                // chain.
                scanner.scanHandler.removeMessages(ScanHandler.SCAN_NO_DEVICE_TIMEOUT);
                Message message = scanner.resultHandler
                        .obtainMessage(BLEScanner.MSG_SCAN_RESULT, result1.getRssi(), result1.getRssi(), device);
                message.sendToTarget();
            }
        }
    }

    @Override
    public void onScanFailed(int errorCode) {
        super.onScanFailed(errorCode);
        EZLog.e("BluetoothLESearcher", "ScanCallback onScanFailed errorCode :" + errorCode);
        // Schedules a fresh scan through requestRestart, then passes the error code to the
        // listener.
        scanner.requestRestart();
        scanner.notifyError(errorCode);
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        super.onScanResult(callbackType, result);

        if (!scanner.scanning) {
            return;
        }

        BluetoothDevice device = result.getDevice();
        if (device != null) {

            scanner.scanHandler.removeMessages(ScanHandler.SCAN_NO_DEVICE_TIMEOUT);
            Message message = scanner.resultHandler
                    .obtainMessage(BLEScanner.MSG_SCAN_RESULT, result.getRssi(), result.getRssi(), device);
            message.sendToTarget();
        }
    }

}
