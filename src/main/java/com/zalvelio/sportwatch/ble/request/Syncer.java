/*
 * Static entry points that turn app-level sync requests into watch work. Most build a ParserAction
 * from a request factory, attach the caller's callback and hand it to BLEManager.writeToWatch,
 * returning whether it was accepted. Longer jobs (file sync, firmware upload, indicators and
 * older-protocol profile sync) are submitted to ExecutorManager as tasks that carry the callback,
 * and the method returns true. User info and custom settings first inspect the connected device
 * and may go through BLEManager.sendCommand with a named ActionRequest instead.
 */
package com.zalvelio.sportwatch.ble.request;

import cn.zalvelio.www.ble.BLEManager;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.request.ActionRequest;
import cn.zalvelio.www.ble.util.BleDeviceUtils;

import com.zalvelio.protocbuf.entity.CommonDataTrans;
import com.zalvelio.protocbuf.entity.FileTrans;
import com.zalvelio.sportwatch.ble.callback.ResultCallback;
import com.zalvelio.sportwatch.ble.entity.UserInfoEntity;
import com.zalvelio.sportwatch.ble.entity.VPOCustomSettings;
import com.zalvelio.sportwatch.ble.parser.ParserAction;
import com.zalvelio.sportwatch.ble.action.UserInfoLegacySetAction;
import com.zalvelio.sportwatch.ble.action.UserInfoSetAction;
import com.zalvelio.sportwatch.ble.parser.action.file.DeviceCheckRequest;
import com.zalvelio.sportwatch.ble.parser.action.file.FileCheckRequest;
import com.zalvelio.sportwatch.ble.parser.action.file.FileDataRequest;
import com.zalvelio.sportwatch.ble.parser.action.file.FileDoneRequest;
import com.zalvelio.sportwatch.ble.parser.action.file.FileSummaryRequest;
import com.zalvelio.sportwatch.ble.parser.action.file.RawDataRequest;
import com.zalvelio.sportwatch.ble.parser.action.file.commondata.DataFileDataRequest;
import com.zalvelio.sportwatch.ble.parser.action.file.commondata.DataFileSummaryRequest;
import com.zalvelio.sportwatch.ble.parser.action.file.commondata.DataTypeRequest;
import com.zalvelio.sportwatch.ble.sync2.FileSyncTask;
import com.zalvelio.sportwatch.ble.sync2.Fit829DfuRunnable;
import com.zalvelio.sportwatch.ble.sync2.IndicatorSyncer;
import com.zalvelio.sportwatch.ble.sync2.ProfileSyncTask;
import com.cyrorio.lib.base.common.ExecutorManager;
import com.cyrorio.lib.base.utils.EZLog;

import java.util.List;

public class Syncer {

    /**
     * ParserAction is used raw here and below, so nothing at compile time ties the callback's type
     * to the result the request delivers.
     */
    public static boolean syncDataFileSummary(int month, int fileType, ResultCallback<List<CommonDataTrans.CommonDataFileSummary>> callback) {
        ParserAction action = DataFileSummaryRequest.of(month, fileType);
        action.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    public static boolean sendDataFileData(CommonDataTrans.CommonDataFileDataPush push, ResultCallback<CommonDataTrans.CommonDataFileDataPull> callback) {
        ParserAction action = DataFileDataRequest.of(push);
        action.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    public static boolean sendFileSummary(FileTrans.FileTransmissionSummaryPush push, ResultCallback<FileTrans.FileTransmissionSummaryPull> callback) {
        ParserAction action = FileSummaryRequest.of(push);
        action.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    public static boolean checkFileTransmission(ResultCallback<FileTrans.FileTransmissionCheckPull> callback) {
        ParserAction action = FileCheckRequest.of();
        action.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    /**
     * Sends one numbered package per call; the caller chooses the data and the index order.
     */
    public static boolean fileTransmissionData(byte[] data, int packageIndex, ResultCallback<Boolean> callback) {
        ParserAction action = FileDataRequest.of(data, packageIndex);
        action.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    public static boolean fileTransmissionDone(ResultCallback<Boolean> callback) {
        ParserAction action = FileDoneRequest.of();
        action.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    /** The end of a firmware file sent through the band's own upload: the same message as fileTransmissionDone. */
    public static boolean sendFileTransmissionDone(ResultCallback<Boolean> callback) {
        return fileTransmissionDone(callback);
    }

    /**
     * Picks one of four routes from the connected device. 829 Fit and VPO Fit devices get the
     * named SET_USER_INFO command. Devices without the new protocol run ProfileSyncTask in the
     * background. New-protocol devices get either the legacy or the current user-info action.
     */
    public static boolean syncUserInfoSet(UserInfoEntity userInfo, ResultCallback<Boolean> callback) {
        BLEDeviceScanResult resultEntity =  BLEManager.getInstance().getConnectedDeviceResult();
        EZLog.d("Syncer syncUserInfoSet isNewDeviceProtocol :" + BleDeviceUtils.isNewDeviceProtocol(resultEntity));
        if (BleDeviceUtils.is829FitDevice(resultEntity) || BleDeviceUtils.isVPOFitDevice(resultEntity)) {
            EZLog.d("Syncer syncUserInfoSet is829FitDevice");
            return BLEManager.getInstance().sendCommand(new ActionRequest("SET_USER_INFO", userInfo, callback));
        }
        if (!BleDeviceUtils.isNewDeviceProtocol(resultEntity)) {
            // The method returns true once the task is submitted, whatever the task later reports
            // through the callback.
            ExecutorManager.getInstance().submitTask(new ProfileSyncTask(userInfo, callback));
        } else {
            ParserAction action = BleDeviceUtils.isLegacyUserInfoDevice(resultEntity) ? UserInfoLegacySetAction.of(userInfo) : UserInfoSetAction.of(userInfo);
            action.setOnBleRequestCallback(callback);
            return BLEManager.getInstance().writeToWatch(action);
        }
        return true;
    }

    /**
     * Handles VPO Fit devices only; for any other device it returns false without calling the
     * callback here.
     */
    public static boolean setVPOCustomSettings(VPOCustomSettings settings, ResultCallback<Boolean> callback) {
        BLEDeviceScanResult resultEntity =  BLEManager.getInstance().getConnectedDeviceResult();
        EZLog.d("Syncer setVPOCustomSettings isVPOFitDevice  settings :" + settings);
        if (BleDeviceUtils.isVPOFitDevice(resultEntity)) {
            return BLEManager.getInstance().sendCommand(new ActionRequest("vpo_custom_settings", settings, callback));
        }
        return false;
    }

    public static boolean queryDataTypes(List<CommonDataTrans.DataType> devices, ResultCallback<Integer> callback) {
        ParserAction action = DataTypeRequest.of(devices);
        action.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    /**
     * Submits the whole file sync as one task; the filter list and day stamps go to FileSyncTask
     * unchanged.
     */
    public static boolean startFileSync(List<String> filterFiles, int[] filterDayStamp, ResultCallback<String> callback) {
        ExecutorManager.getInstance().submitTask(new FileSyncTask(filterFiles, filterDayStamp, callback));
        return true;
    }

    /**
     * Passes a22LinkType straight to RawDataRequest alongside the data.
     */
    public static boolean sendRawData(byte[] data, int a22LinkType, ResultCallback<Boolean> callback) {
        ParserAction action = RawDataRequest.of(data, a22LinkType);
        action.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    public static boolean checkDeviceState(ResultCallback<Boolean> callback) {
        ParserAction action = DeviceCheckRequest.of();
        action.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    /**
     * The firmware upload runs in Fit829DfuRunnable with the file names and day stamps unchanged;
     * true only means the task was submitted.
     */
    public static boolean startDfuSync(List<String> otaPacketFileName, int[] dayStamps, ResultCallback<String> cb) {
        Fit829DfuRunnable dfuRunnable = new Fit829DfuRunnable(otaPacketFileName, dayStamps, cb);
        ExecutorManager.getInstance().submitTask(dfuRunnable);
        return true;
    }

    /**
     * Indicator sync runs as a background task that reports through the callback; true only means
     * it was submitted.
     */
    public static boolean syncIndicators(ResultCallback<Boolean> callback) {
        ExecutorManager.getInstance().submitTask(new IndicatorSyncer(callback));
        return true;
    }

}
