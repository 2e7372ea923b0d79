/*
 * Pushes one chunk of an AGPS file to the watch as a retryable BLE task, reading the file index
 * and location info from the shared AgpsSyncer. The reply decides the outcome: a successful reply
 * reports progress and publishes true, error type 2 publishes true, error type 1 clears the
 * owner's sending flag and stops the task, and every other case publishes false.
 */
package com.zalvelio.sportwatch.ble.sync2;

import com.zalvelio.protocbuf.entity.Agps;
import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;
import com.cyrorio.lib.base.utils.EZLog;

class AgpsFilePushTask extends RetryTask {
    final AgpsSyncer owner;
    final int fileLength;
    final int agpsTime;
    final byte[] data;
    final int offset;
    final int chunkSize;
    final int readLen;

    AgpsFilePushTask(AgpsSyncer owner, int maxRetries, BleTaskContext context, boolean silent, int fileLength, int agpsTime, byte[] data, int offset, int chunkSize, int readLen) {
        super(maxRetries, context, silent);
        this.owner = owner;
        this.fileLength = fileLength;
        this.agpsTime = agpsTime;
        this.data = data;
        this.offset = offset;
        this.chunkSize = chunkSize;
        this.readLen = readLen;
    }

    @Override
    protected void doWork() {
        // The fields are copied into locals, and the callback's log line and progress report read
        // these copies.
        int fileLength = this.fileLength;
        int agpsTime = this.agpsTime;
        byte[] data = this.data;
        int offset = this.offset;
        int chunkSize = this.chunkSize;
        int fileLength1 = this.fileLength;
        int agpsTime1 = this.agpsTime;
        int readLen1 = this.readLen;
        // owner.sendFileIndex and locationInfo are read when the request goes out, but the
        // callback's log reads sendFileIndex and sendDataIndex again when the reply arrives.
        BluetoothLERequest.sendAgpsData(owner.sendFileIndex, fileLength, agpsTime, data, offset, chunkSize, owner.locationInfo, Agps.AgpsFileType.File_Type_AGPS, (status, result) -> {
            EZLog.dFile("Syncer syncAGPS pushAGPSData onCallback status ：" + (status == 0) + ", sendFileIndex :" + owner.sendFileIndex + ",sendDataIndex :" + owner.sendDataIndex + ",fileLength :" + fileLength1 + ",agpsTime:" + agpsTime1 + ",readLen :" + readLen1);
            EZLog.dFile("Syncer syncAGPS pushAGPSData onCallback result :" + result);
            if (status == 0) {
                if (result.getIsSuc()) {
                    // Only a fully successful reply reports this file length through
                    // reportAgpsProgress.
                    owner.reportAgpsProgress(fileLength1);
                    publishResult(true);
                    return;
                } else if (result.getErrorTypeValue() == 2) {
                    publishResult(true);
                    return;
                } else if (result.getErrorTypeValue() == 1) {
                    EZLog.dFile("Syncer syncAGPS pushAGPSData 全文件校验错误");
                    owner.sending = false;
                    stop();
                }
            } else {
                stop();
            }
            publishResult(false);
        });
    }
}
