/*
 * Sends one file package to the watch for FileSyncTask, publishing success when the reply code is
 * 0.
 */
package com.zalvelio.sportwatch.ble.sync2;

import com.zalvelio.sportwatch.ble.request.Syncer;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;
import com.cyrorio.lib.base.utils.EZLog;

class SinglePackageTask extends RetryTask {
    final FileSyncTask fileSync;
    final int packageNo;

    SinglePackageTask(FileSyncTask runnable, BleTaskContext context, int packageIndex) {
        super(context);
        fileSync = runnable;
        packageNo = packageIndex;
    }

    @Override
    protected void doWork() {
        EZLog.dFile("Syncer fileTransmissionData " + "packageNo:" + packageNo + " ," +
                "sendSinglePackageData.len :" + fileSync.packageData.length);
        // Reads packageData when each attempt runs, so a retry resends whatever buffer
        // FileSyncTask holds at that moment; sendPackage fills it before creating this task.
        Syncer.fileTransmissionData(fileSync.packageData, packageNo, (code, pull) -> publishResult(code == 0));
    }
}
