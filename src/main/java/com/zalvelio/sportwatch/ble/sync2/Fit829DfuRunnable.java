/*
 * Drives a multi-file firmware upload on a worker thread and reports each stage through
 * FileTransmissionHelper broadcasts: task start with the file count, then start, progress and end
 * for each file, then task end. DfuMessageHandler creates the DfuManager on the main thread while
 * the worker waits. The DfuCallback methods set failed and failText and wake the worker. After a
 * loop with no failure a transmission-done command is sent, and finish() releases the manager and
 * delivers one result to the callback.
 */
package com.zalvelio.sportwatch.ble.sync2;

import android.os.Handler;
import android.os.Looper;

import cn.zalvelio.www.ble.BLEManager;
import cn.zalvelio.www.ble.BleConfig;
import cn.zalvelio.www.ble.util.BleDeviceUtils;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;
import com.zalvelio.sportwatch.ble.util.FileTransmissionHelper;
import com.htsmart.wristband2.dfu.DfuCallback;
import com.htsmart.wristband2.dfu.DfuManager;
import com.cyrorio.lib.base.utils.EZLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads the files in list order through DfuManager. For each file the worker thread blocks in
 * await until onSuccess or onError calls signal. The first failure ends the loop.
 */
public class Fit829DfuRunnable extends BleSyncTask implements DfuCallback {
    /**
     * The constructor copies the caller's list into this new list, so later changes to the
     * caller's list do not reach the upload.
     */
    private List<String> files;
    /**
     * Drives the loop in run() and is the index carried by every per-file start, progress and end
     * broadcast.
     */
    private int fileIndex;
    /**
     * Package-private so DfuMessageHandler can assign it; stays null when the checks fail or the
     * device is not ready.
     */
    DfuManager dfuManager;
    /**
     * Read by the same index as files, so it needs at least files.size() entries; a 0 entry
     * becomes true for DfuManager.start's second argument.
     */
    private int[] sendFlags;
    /**
     * Cleared after finish() reports, so the result is delivered at most once.
     */
    private ResultCallback<String> callback;
    private Handler handler;

    public Fit829DfuRunnable(List<String> files, int[] sendFlags, ResultCallback<String> callback) {
        this.files = new ArrayList<>();
        this.fileIndex = 0;
        this.handler = new DfuMessageHandler(this, Looper.getMainLooper());
        this.callback = callback;
        this.sendFlags = sendFlags;
        this.files.addAll(files);
    }

    private void reportProgress(int progress) {
        FileTransmissionHelper.sendFileTransmissionProgress(BleConfig.getApplication(), this.fileIndex, progress);
    }

    private void reportState(boolean finished) {
        FileTransmissionHelper.sendFileTransmissionEnd(BleConfig.getApplication(), this.fileIndex, finished);
    }

    private void sendFileIndex(int index) {
        this.fileIndex = index;
        FileTransmissionHelper.sendFileTransmissionStart(BleConfig.getApplication(), this.fileIndex);
    }

    private void sendDfuState(boolean state) {
        FileTransmissionHelper.sendFileTransmissionTaskEnd(BleConfig.getApplication(), state);
    }

    private void sendFileData(int index) {
        String filename = this.files.get(index);
        EZLog.d("NewFit829DfuRunnable sendFileData index : " + index + " , file :" + filename);
        // Only the first file gets this connection check; for later files the loop in run() stops
        // on the failed flag.
        if (isDeviceDisconnected() && index == 0) {
            EZLog.d("NewFit829DfuRunnable sendFileData isBreakOrFail .....");
            failWith("Device disconnect");
            return;
        }
        // fileIndex must be set before start so that progress callbacks during this upload report
        // this index.
        sendFileIndex(index);
        this.dfuManager.start(filename, this.sendFlags[index] == 0);
        EZLog.d("NewFit829DfuRunnable sendFileData DfuManager start .....");
        // Waits until onSuccess or onError calls signal().
        await();
        EZLog.d("NewFit829DfuRunnable sendFileData DfuManager done .....");
        // The end broadcast for this file receives the current failed flag.
        reportState(this.failed);
    }

    private void sendFileCount() {
        FileTransmissionHelper.sendFileTransmissionTaskStart(BleConfig.getApplication(), this.files.size());
    }

    private void finish() {
        // dfuManager is null when the checks ended before the main thread created it.
        if (this.dfuManager != null) {
            this.dfuManager.release();
        }
        sendDfuState(this.failed);
        ResultCallback<String> resultCallback = this.callback;
        // Status is -1 on failure and 0 on success, and failText is passed in both cases, so on
        // success it carries the message set in run().
        if (resultCallback != null) {
            if (this.failed) {
                resultCallback.onCallback(-1, this.failText);
            } else {
                resultCallback.onCallback(0, this.failText);
            }
        }
        this.callback = null;
    }

    private boolean checkFilesExist() {
        // An empty list is reported the same way as a missing file.
        if (this.files.isEmpty()) {
            return false;
        }
        for (int i = 0; i < this.files.size(); i++) {
            String filePath = this.files.get(i);
            File f = new File(filePath);
            if (!f.exists()) {
                EZLog.d("文件 " + filePath + "不存在");
                return false;
            }
        }
        return true;
    }

    private void checkFilesAndDevice() {
        if (!checkFilesExist()) {
            failWith("File not exist");
            return;
        }
        // Example: the files exist but the device is not ready, so no DfuManager is made and no
        // wait happens; run() then reaches sendFileData(0), which fails with "Device disconnect"
        // before dfuManager is used.
        if (!isDeviceDisconnected()) {
            if (!BleDeviceUtils.isDfuDevice(BLEManager.getInstance().getConnectedDeviceResult())) {
                failWith("Not support Device");
                return;
            }
            // The DfuManager is created on the main thread; block until it is ready
            this.handler.sendEmptyMessage(0);
            await();
        }
        EZLog.d("NewFit829DfuRunnable checkFilesAndDevice done.... dfuManager : " + this.dfuManager);
    }

    private boolean isFailed() {
        return this.failed;
    }

    private boolean isDeviceDisconnected() {
        // True when the BLE link is not ready or a failure is already recorded.
        return !BLEManager.getInstance().isDeviceReady() || isFailed();
    }

    private void sendFileFinish() {
        if (!isFailed()) {
            EZLog.dFile("NewFit829DfuRunnable sendFileFinish");
            new FileTransmissionDoneTask(this, this).execute();
        }
    }

    @Override
    public void fail() {
        // Which message is used depends on whether the device was still connected when the wait timed out.
        failWith(!BLEManager.getInstance().isDeviceReady() ? "设备连接断开" : "重试失败");
    }

    @Override
    public void onError(int errorType, int code) {
        // failText and failed are set before signal(), so both are in place when the worker wakes
        // and reportState and finish read them.
        this.failText = "Upload Fail errorType :" + errorType + ", errorCode :" + code;
        EZLog.d("NewFit829DfuRunnable DfuManager onError  errorType:" + errorType + ", errorCode :" + code);
        EZLog.d("NewFit829DfuRunnable DfuManager DFU_PROCESS ：4, NOT_READY :2147483646, STARTUP_FAILED :2147483645");
        this.failed = true;
        signal();
    }

    @Override
    public void onProgressChanged(int progress) {
        reportProgress(progress);
    }

    @Override
    public void onStateChanged(int state, boolean isImage) {
        EZLog.d("NewFit829DfuRunnable DfuManager onStateChanged :" + state);
    }

    @Override
    public void onSuccess() {
        EZLog.d("NewFit829DfuRunnable DfuManager onSuccess ");
        // failed is set back to false before the worker wakes, so this file's end broadcast passes
        // false.
        this.failed = false;
        signal();
    }

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        // The file count goes out before any check, so it is sent even when the files or the
        // device are rejected.
        sendFileCount();
        checkFilesAndDevice();
        EZLog.d("NewFit829DfuRunnable sendFileData start ..... isFail :" + isFailed());
        // Example with three files where the second fails: file 0 succeeds and fileIndex becomes
        // 1, file 1's onError sets failed and fileIndex becomes 2, and the loop exits, skipping
        // file 2 and the done command.
        while (!isFailed() && this.fileIndex < this.files.size()) {
            sendFileData(this.fileIndex);
            this.fileIndex++;
        }
        EZLog.d("NewFit829DfuRunnable sendFileData done .....");
        if (!isFailed()) {
            this.failText = "发送成功";
            sendFileFinish();
        }
        EZLog.d("useTime :" + (System.currentTimeMillis() - start));
        // Reached on every path, including early check failures.
        finish();
    }
}
