/*
 * Fetches one page of the watch's list of heart-rate days, starting at the syncer's shared
 * readIndex. The day entries are appended to syncer.hrDayInfos, and publishResult tells RetryTask
 * whether the page arrived. hrFileCount is used here only in the log line.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;
import com.cyrorio.lib.base.utils.EZLog;

class HrFileListTask extends RetryTask {
    final NewProtoBufBleSyncer syncer;
    final int readLength;
    final int hrFileCount;

    HrFileListTask(NewProtoBufBleSyncer syncer, int maxRetry, BleTaskContext context, boolean success, int readLength, int hrFileCount) {
        super(maxRetry, context, success);
        this.syncer = syncer;
        this.readLength = readLength;
        this.hrFileCount = hrFileCount;
    }

    @Override
    protected void doWork() {
        EZLog.dFile("Syncer getE2HRFileList .... fileGetIndex :" + syncer.readIndex + ",readLength:" + readLength + ",hrFileCount :" + hrFileCount);
        BluetoothLERequest.sendHrDayList(syncer.readIndex, readLength, (status, result) -> {
            if (status == 0) {
                syncer.hrDayInfos.addAll(result.getListList());
                // The cursor moves by readLength even if fewer days came back. On failure it stays
                // put so the retry asks for the same page.
                syncer.readIndex += readLength;
            }
            publishResult(status == 0);
        });
    }
}
