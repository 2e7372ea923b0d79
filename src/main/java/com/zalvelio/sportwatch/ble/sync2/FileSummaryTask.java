/*
 * Sends the watch a summary of the file that FileSyncTask has open, built from the file length,
 * the package size, the file type and a 4-byte version read from the file. On success the reply is
 * stored in summaryPull, which sendFileData then reads to decide whether to send and where to
 * start. Each retry rebuilds the summary from the same file position.
 */
package com.zalvelio.sportwatch.ble.sync2;

import com.zalvelio.protocbuf.entity.FileTrans;
import com.zalvelio.sportwatch.ble.request.Syncer;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;
import com.cyrorio.lib.base.utils.EZLog;

class FileSummaryTask extends RetryTask {
    final FileSyncTask fileSync;
    /**
     * -1 means not yet captured; it is set from the file pointer on the first attempt.
     */
    private long versionOffset = -1;

    FileSummaryTask(FileSyncTask runnable, BleTaskContext context) {
        super(context);
        fileSync = runnable;
    }

    @Override
    protected void doWork() {
        long length = fileSync.file.length();
        // The version is 4 bytes read from the file's position when this task first ran, one char per byte.
        byte[] versionData = new byte[4];
        try {
            // The read moves the file pointer, so retries seek back to the offset saved by the
            // first attempt and re-read the same 4 bytes.
            if (versionOffset < 0) {
                versionOffset = fileSync.accessFile.getFilePointer();
            }
            fileSync.accessFile.seek(versionOffset);
            fileSync.accessFile.read(versionData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBuilder version = new StringBuilder();
        for (int i = 0; i < versionData.length; i++) {
            version.append((char) versionData[i]);
        }
        EZLog.dFile("Syncer sendFileSummary version sb :" + version.toString());
        // Rounded-up package count: 1000 bytes at 360 per package gives 2 full packages plus 1, so
        // 3.
        long packageCount = length % fileSync.packageSize == 0 ? length / fileSync.packageSize :
                length / fileSync.packageSize + 1;
        FileTrans.FileTransmissionSummaryPush summaryPush =
                FileTrans.FileTransmissionSummaryPush.newBuilder()
                        .setFileTypeValue(fileSync.fileType)
                        .setFileName(fileSync.file.getName())
                        .setFileVersion(version.toString())
                        .setFilePackageSize(fileSync.packageSize)
                        .setFilePackageIndex((int) packageCount)
                        .setFilePackageLength((int) packageCount)
                        .setFileSize((int) length).build();
        EZLog.dFile("Syncer fileTransmissionSummary data:" + summaryPush);
        Syncer.sendFileSummary(summaryPush, (errorCode, summaryPull) -> {
            if (errorCode == 0) {
                fileSync.summaryPull = summaryPull;
            }
            publishResult(errorCode == 0);
        });
    }
}
