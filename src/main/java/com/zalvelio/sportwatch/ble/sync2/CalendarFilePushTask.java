/*
 * Pushes one chunk of a calendar file to the watch as a retryable BLE task, taking the current
 * file index from the shared AgpsSyncer and sending no location info. A successful reply reports
 * progress through reportSonyProgress and publishes true, error type 2 publishes true, error type
 * 1 clears owner.sending and stops the task, and other failures publish false.
 */
package com.zalvelio.sportwatch.ble.sync2;

import com.zalvelio.protocbuf.entity.Agps;
import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;
import com.cyrorio.lib.base.utils.EZLog;

class CalendarFilePushTask extends RetryTask {
    final AgpsSyncer owner;
    final int fileLength;
    final int agpsTime;
    final byte[] data;
    final int offset;
    final int chunkSize;
    final int readLen;

    CalendarFilePushTask(AgpsSyncer owner, int maxRetries, BleTaskContext context, boolean silent, int fileLength, int agpsTime, byte[] data, int offset, int chunkSize, int readLen) {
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
        // Only readLen is copied to a local; the callback reads the other final fields directly.
        int readLen = this.readLen;
        BluetoothLERequest.sendAgpsData(owner.sendFileIndex, fileLength, agpsTime, data, offset, chunkSize, null, Agps.AgpsFileType.File_Type_Calender, (status, result) -> {
            EZLog.dFile("Syncer syncSonyAgpsCal pushAGPSData onCallback status ：" + (status == 0) + ", sendFileIndex :" + owner.sendFileIndex + ",sendDataIndex :" + owner.sendDataIndex + ",fileLength :" + fileLength + ",agpsTime:" + agpsTime + ",readLen :" + readLen);
            EZLog.dFile("Syncer syncSonyAgpsCal pushAGPSData onCallback result :" + result);
            if (status == 0) {
                if (result.getIsSuc()) {
                    // Only a fully successful reply reports the length through reportSonyProgress.
                    owner.reportSonyProgress(fileLength);
                    publishResult(true);
                    return;
                } else if (result.getErrorTypeValue() == 2) {
                    publishResult(true);
                    return;
                } else if (result.getErrorTypeValue() == 1) {
                    EZLog.dFile("Syncer syncSonyAgpsCal pushAGPSData 全文件校验错误");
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
