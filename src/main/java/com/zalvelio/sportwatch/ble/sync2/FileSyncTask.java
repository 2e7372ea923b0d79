/*
 * Sends one or more files to the watch over BLE and reports start, progress, per-file end and
 * overall result through FileTransmissionHelper broadcasts and the result callback. run checks the
 * files and the device and turns on high speed mode. It then takes each file in turn: it opens the
 * file, sends a summary and the packages, checks what the watch received, resends from the first
 * lost package and resets the per-file state. Each step with the watch is a RetryTask subclass
 * that reads and writes this object's package-private fields, so those fields carry state between
 * steps. The inherited failed flag, set through failWith, stops the remaining work.
 */
package com.zalvelio.sportwatch.ble.sync2;

import com.zalvelio.sportwatch.ble.util.ByteUtils;
import cn.zalvelio.www.ble.BLEManager;
import cn.zalvelio.www.ble.BleConfig;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.util.AgeCalculator;
import cn.zalvelio.www.ble.util.BleDeviceUtils;
import com.zalvelio.sportwatch.ble.util.ByteArrayCodec;

import com.zalvelio.protocbuf.entity.FileTrans;
import com.zalvelio.sportwatch.ble.action.PackageSizeConfig;
import com.zalvelio.sportwatch.ble.callback.ResultCallback;
import com.zalvelio.sportwatch.ble.entity.OffsetEntity;
import com.zalvelio.sportwatch.ble.util.FileTransmissionHelper;
import com.cyrorio.lib.base.utils.EZLog;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class FileSyncTask extends BleSyncTask {
    private List<String> filePaths = new ArrayList<>();
    /**
     * Position of the file being sent in filePaths; it also indexes fileTypes and tags each
     * broadcast.
     */
    private int currentIndex = 0;
    /**
     * Parallel to the paths: fileTypes[i] is the type sent for filePaths.get(i).
     */
    private int[] fileTypes;
    private ResultCallback<String> callback;
    RandomAccessFile accessFile;
    File file;
    private int progress = 0;
    int fileType;
    byte[] packageData;
    /**
     * Bytes per package; 360 unless prepareTransmission derives another size for packet-limited
     * devices.
     */
    int packageSize = 360;
    /**
     * Next package to send in the current file; moved to the first lost package after a failed
     * check.
     */
    private int packageIndex = 0;
    /**
     * Check rounds for the current file; reaching 2 ends sendFileData's loop, as success or as
     * failure.
     */
    private int retryCount = 0;
    /**
     * Replies stored by FileSummaryTask and FileCheckTask; null means no successful reply for the
     * current file yet.
     */
    FileTrans.FileTransmissionSummaryPull summaryPull;
    FileTrans.FileTransmissionCheckPull checkPull;
    private int pendingCount = 0;

    public FileSyncTask(List<String> paths, int[] types, ResultCallback<String> callback) {
        this.callback = callback;
        this.fileTypes = types;
        filePaths.addAll(paths);
    }

    /**
     * 报告进度
     */
    private void updateProgress(int index) {
        // Percent of the file covered up to this package: with 1000 bytes and 360 per package,
        // index 0 gives 36, and index 2, holding 280 bytes, gives 100. The 100L keeps the product
        // in long arithmetic.
        progress = (int) ((index * packageSize + packageData.length) * 100L / file.length());
        FileTransmissionHelper.sendFileTransmissionProgress(BleConfig.getApplication(),
                currentIndex, progress);
    }

    /**
     * 通知单个文件传输结束
     */
    private void reportPackageResult(boolean result) {
        FileTransmissionHelper.sendFileTransmissionEnd(BleConfig.getApplication(), currentIndex,
                result);
    }

    /**
     * 通知单个文件开始传输
     */
    private void startPackage(int index) {
        currentIndex = index;
        progress = 0;
        FileTransmissionHelper.sendFileTransmissionStart(BleConfig.getApplication(), currentIndex);
    }

    /**
     * 打开对应的数据文件
     */
    private void openFile(String filePath) {
        try {
            // currentIndex must already be set by startPackage, since the type is taken from
            // fileTypes at that position.
            fileType = fileTypes[currentIndex];
            file = new File(filePath);
            accessFile = new RandomAccessFile(file, "r");
            EZLog.d("Syncer initRaf  :file :" + file);
        } catch (Exception e) {
            e.printStackTrace();
            failWith(e.getLocalizedMessage());
        }
    }

    /**
     * 通知整个传输任务结束
     */
    private void reportSpeedMode(boolean result) {
        FileTransmissionHelper.sendFileTransmissionTaskEnd(BleConfig.getApplication(), result);
    }

    /**
     * 发送单个文件的一个包
     */
    private void sendPackage(int index) {
        // The last package holds the remainder: 1000 bytes at 360 gives a 280-byte package for
        // index 2. When the length is an exact multiple, the condition is false for the last
        // index, so that package stays full size.
        if ((index + 1) * packageSize > file.length()) {
            packageData = new byte[(int) (file.length() % packageSize)];
        } else {
            packageData = new byte[packageSize];
        }

        try {
            // The offset is index times package size, so resending from a lost index re-reads the
            // same bytes.
            accessFile.seek(packageSize * index);
            accessFile.read(packageData);
            // SinglePackageTask reads packageData, so the buffer must be filled before the task is
            // created.
            new SinglePackageTask(this, this, index).execute();
            updateProgress(index);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置高速模式
     */
    private void setHighSpeedMode(boolean flag) {
        // When disconnected, turning the mode on fails the run, while turning it off is skipped
        // without changing the result.
        if (isDisconnected()) {
            if (flag) {
                failWith("设备未连接");
            }
            return;
        }
        EZLog.dFile("Syncer " + (flag ? "开启" : "关闭") + "高速模式");
        new HighSpeedModeTask(this, this, flag).execute();
    }

    /**
     * 通知即将传输的文件个数
     */
    private void reportFileCount() {
        FileTransmissionHelper.sendFileTransmissionTaskStart(BleConfig.getApplication(),
                filePaths.size());
    }

    private void finishTransmission() {
        // Both receive the failed flag: the task-end broadcast gets it as its result, and the
        // callback gets -1 with failText when failed, else 0.
        reportSpeedMode(failed);
        if (callback != null) {
            callback.onCallback(failed ? -1 : 0, failText);
        }
        // Cleared so a later call does not notify again.
        callback = null;
    }

    private boolean checkFilesExist() {
        // An empty path list counts as missing files, so the run fails with the missing-file text.
        if (filePaths.isEmpty()) {
            return false;
        }
        for (int i = 0; i < filePaths.size(); i++) {
            String filePath = filePaths.get(i);
            File testFile = new File(filePath);
            if (!testFile.exists()) {
                EZLog.d("文件 " + filePath + "不存在");
                return false;
            }
        }
        return true;
    }

    private void prepareTransmission() {
        if (!checkFilesExist()) {
            failWith("文件不存在");
            return;
        }
        // When disconnected, the device checks are skipped, and setHighSpeedMode then fails the
        // run.
        if (!isDisconnected()) {
            BLEDeviceScanResult event = BLEManager.getInstance().getConnectedDeviceResult();
            if (!BleDeviceUtils.isPacketLimitedDevice(event) && !BleDeviceUtils.isFileTransferDevice(event)
                    && !BleDeviceUtils.isExtendedFileTransferDevice(event)) {
                failWith("不支持的设备类型");
            }
            if (BleDeviceUtils.isPacketLimitedDevice(event)) {
                int i = PackageSizeConfig.packageSize;
                // The largest multiple of the configured size not above 512, minus 30: a
                // configured 180 gives 360 - 30 = 330, and 244 gives 488 - 30 = 458.
                packageSize = (Math.min(512, i * (512 / i)) - 30);
            }
        }
    }

    private void retryLostParts() {
        // Called after each check round. A successful check sets retryCount to 2 so sendFileData
        // stops looping. A failed check restarts at the first lost index, read as a little-endian
        // int from the first 4 bytes of partIndexs, or at 0 if there are fewer. A missing reply
        // just counts the round. The second failed round fails the run.
        if (checkPull != null) {
            if (checkPull.getIsSuc()) {
                retryCount = 2;
                return;
            } else {
                byte[] bytes = checkPull.getPartIndexs().toByteArray();
                EZLog.dFile("Syncer sendLossingPartPackage lossingPackage :" + bytes.length);
                if (bytes.length >= 4) {
                    packageIndex = ByteArrayCodec.readIntLittleEndian(bytes, 0);
                } else {
                    packageIndex = 0;
                }
                retryCount++;
                if (retryCount < 2) {
                    return;
                }
            }
        } else {
            retryCount++;
            if (retryCount < 2) {
                return;
            }
        }
        failWith("单个文件重试超过2次");
    }

    /**
     * 重置到传下一个文件时的初始状态
     */
    private void resetState() {
        // Runs after every file, success or not, so the next file starts from package 0 with no
        // replies left from the previous one.
        closeFile();
        summaryPull = null;
        checkPull = null;
        packageIndex = 0;
        packageData = null;
    }

    /**
     * 关闭数据文件
     */
    private void closeFile() {
        if (accessFile != null) {
            try {
                accessFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            accessFile = null;
        }
    }

    private boolean isDisconnected() {
        return !BLEManager.getInstance().isDeviceReady();
    }

    private boolean shouldStop() {
        return (isDisconnected() || (failed));
    }

    /**
     * 发送文件的所有内容
     */
    private void sendAllPackages() {
        // Sends from packageIndex to the end, so after a failed check it resends everything from
        // the first lost package onward, not only the lost ones.
        while (packageIndex * packageSize < file.length()) {
            sendPackage(packageIndex);
            // Checked after each package, so a failure or a disconnect ends the file at once.
            if (shouldStop()) {
                return;
            }
            packageIndex++;
        }
    }

    /**
     * 校验传输结果
     */
    private void sendCheck() {
        // Cleared first, so a failed or skipped check leaves null, which retryLostParts counts as
        // a failed round.
        checkPull = null;
        if (isDisconnected()) {
            return;
        }
        EZLog.dFile("Syncer sendFileCheck");
        new FileCheckTask(this, this).execute();
        EZLog.dFile("Syncer sendFileCheck checkPull :" + checkPull);
    }

    /**
     * 发送单个文件的所有内容
     */
    private void sendFileData() {
        EZLog.dFile("Syncer sendFileData file :" + file + " , summaryPull :" + summaryPull);
        // Without a successful summary reply, this file's data is not sent and run moves on to
        // resetState.
        if (summaryPull == null) {
            return;
        }
        EZLog.dFile("Syncer sendFileData summaryPull type:" + summaryPull.getSendFileType());
        // Any send type other than FULL or PART skips the data for this file without failing the
        // run.
        if (summaryPull.getSendFileType() != FileTrans.SFT.FULL &&
                summaryPull.getSendFileType() != FileTrans.SFT.PART) {
            return;
        }
        // PART resumes at the first index listed by the watch, read little-endian from the first 4
        // bytes; FULL starts at 0.
        if (summaryPull.getSendFileType() == FileTrans.SFT.PART) {
            byte[] partIndexes = summaryPull.getPartIndexs().toByteArray();
            EZLog.dFile("Syncer sendFileData summaryPull getPartIndexs bytes:" + ByteUtils.toHexString(partIndexes));
            if (partIndexes.length >= 4) {
                packageIndex = ByteArrayCodec.readIntLittleEndian(partIndexes, 0);
            } else {
                packageIndex = 0;
            }
        } else {
            packageIndex = 0;
        }
        retryCount = 0;
        long packageCount = file.length() % packageSize == 0 ? file.length() / packageSize
                : file.length() / packageSize + 1;
        EZLog.d("Syncer sendFileData  allPackageNum : " + packageCount);
        // Each round sends, checks, then updates retryCount: at most 2 rounds, ended early by a
        // successful check or by a stop.
        while (retryCount < 2) {
            if (shouldStop()) {
                return;
            }
            sendAllPackages();
            sendCheck();
            retryLostParts();
        }
    }

    /**
     * 完成传输
     */
    private void sendFinish() {
        if (isDisconnected()) {
            return;
        }
        EZLog.dFile("Syncer sendFileFinish");
        new FileDoneTask(this, this).execute();
    }

    /**
     * 发送文件的摘要，包括版本号、包大小、包总数、文件大小、文件类型
     * 并保存返回数据
     */
    private void sendFileSummary() {
        // accessFile is null when openFile failed, so no summary is sent and sendFileData then
        // returns on the null summaryPull.
        if (accessFile == null || isDisconnected()) {
            return;
        }
        EZLog.dFile("Syncer sendFileSummary file :" + file + ",file.len : " + file.length());
        EZLog.dFile("Syncer sendFileSummary RetryRunner");
        new FileSummaryTask(this, this).execute();
    }

    /**
     * 取消传输任务
     */
    @Override
    public void fail() {
        // Picks the failure text from the connection state at the moment of the call.
        String str = isDisconnected() ? "设备连接断开" : "重试失败";
        failWith(str);
    }

    @Override
    public void run() {
        BLEManager bleManager = BLEManager.getInstance();
        // An offset entity with max 0 and min 5000 goes to the watch before sending; the same with
        // max 3 is sent at the end of run.
        OffsetEntity.Builder builder = new OffsetEntity.Builder();
        builder.maxOffset(0);
        builder.minOffset(5000);
        OffsetEntity offsetEntity = builder.build();
        bleManager.sendToWatch(offsetEntity);
        long startTime = System.currentTimeMillis();
        reportFileCount();
        prepareTransmission();
        setHighSpeedMode(true);
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // A failure in prepareTransmission or setHighSpeedMode makes shouldStop true here, so no
        // file is sent.
        for (int index = 0; index < filePaths.size(); index++) {
            String filePath = filePaths.get(index);
            if (shouldStop()) {
                break;
            }
            startPackage(index);
            openFile(filePath);
            sendFileSummary();
            sendFileData();
            resetState();
            // Passes the failed flag as it stands after this file.
            reportPackageResult(failed);
        }
        // failText becomes the success text only when the run neither failed nor lost the device;
        // a disconnect replaces it with the disconnect text.
        if (isDisconnected() || failed) {
            if (isDisconnected()) {
                failWith("设备已断开");
            }
        } else {
            failText = "发送成功";
            sendFinish();
        }
        // Turned off on every path, success or failure, and skipped silently when disconnected.
        setHighSpeedMode(false);
        EZLog.d("useTime :" + (System.currentTimeMillis() - startTime));

        BLEManager bleManager2 = BLEManager.getInstance();
        OffsetEntity.Builder builder2 = new OffsetEntity.Builder();
        builder2.maxOffset(3);
        builder2.minOffset(5000);
        OffsetEntity offsetEntity2 = builder2.build();
        bleManager2.sendToWatch(offsetEntity2);
        // Called last, so the callback and the task-end broadcast see the final failed flag and
        // text.
        finishTransmission();
    }
}
