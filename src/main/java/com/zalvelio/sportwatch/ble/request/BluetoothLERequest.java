/*
 * Static entry point that turns each watch setting, query or data sync into a protocol action or
 * keyed command and hands it to the shared BLE manager. Most methods build an action, attach the
 * caller's ResultCallback and return the boolean that writeToWatch gives back. Bulk transfers also
 * attach a ProgressListener. Many methods first read the connected device's scan result and branch
 * on its family. Devices matching isDaFitDevice, is829FitDevice or isVPOFitDevice get an
 * ActionRequest through sendCommand, protobuf V2 devices get the newer action, other protobuf
 * devices a legacy one, and the rest a text-style NamedCommand. A few paths never write to the
 * watch: they post a success callback later or run a task on a shared executor.
 */
package com.zalvelio.sportwatch.ble.request;

import android.util.Log;

import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.BLEManager;
import cn.zalvelio.www.ble.BLEDataCache;
import cn.zalvelio.www.ble.request.ActionRequest;
import cn.zalvelio.www.ble.util.BleDeviceUtils;

import com.zalvelio.protocbuf.entity.AdvanceSettings;
import com.zalvelio.protocbuf.entity.Agps;
import com.zalvelio.protocbuf.entity.DeviceInfo;
import com.zalvelio.protocbuf.entity.DeviceTrainingPlan;
import com.zalvelio.protocbuf.entity.DeviceUiSettings;
import com.zalvelio.protocbuf.entity.FileCount;
import com.zalvelio.protocbuf.entity.GpsTime;
import com.zalvelio.protocbuf.entity.HrDay;
import com.zalvelio.protocbuf.entity.IntervalTimer;
import com.zalvelio.protocbuf.entity.Settings;
import com.zalvelio.protocbuf.entity.StepDay;
import com.zalvelio.sportwatch.ble.callback.ResultCallback;
import com.zalvelio.sportwatch.ble.progress.ProgressListener;
import com.zalvelio.sportwatch.ble.parser.ParserAction;
import com.zalvelio.sportwatch.ble.action.NewTimeSetAction;
import com.zalvelio.sportwatch.ble.parser.action.BaseAction;
import com.zalvelio.sportwatch.ble.action.legacy.agps.AgpsTimeAction;
import com.zalvelio.sportwatch.ble.action.legacy.agps.FourIntSettingBAction;
import com.zalvelio.sportwatch.ble.action.legacy.agps.FourIntSettingCAction;
import com.zalvelio.sportwatch.ble.action.legacy.agps.LocationSettingAction;
import com.zalvelio.sportwatch.ble.action.legacy.agps.RawBytesAction;
import com.zalvelio.sportwatch.ble.command.bpm.BpmPackageSync;
import com.zalvelio.sportwatch.ble.command.bpm.BpmSync;
import com.zalvelio.sportwatch.ble.command.bpm.BpmRetrySync;
import com.zalvelio.sportwatch.ble.command.bpm.HourBpmSync;
import com.zalvelio.sportwatch.ble.action.transfer.BpmDayInfo;
import com.zalvelio.sportwatch.ble.action.transfer.TransferState;
import com.zalvelio.sportwatch.ble.action.settings.CheckResetStateAction;
import com.zalvelio.sportwatch.ble.action.settings.ReadValueAction;
import com.zalvelio.sportwatch.ble.action.settings.SetWatchTimeAction;
import com.zalvelio.sportwatch.ble.action.gpscheckin.ConfirmAction;
import com.zalvelio.sportwatch.ble.action.gpscheckin.GetGpsCheckinFileAction;
import com.zalvelio.sportwatch.ble.action.gpscheckin.GpsRouteSync;
import com.zalvelio.sportwatch.ble.action.gpscheckin.FileListAction;
import com.zalvelio.sportwatch.ble.action.gpscheckin.PaceDataSync;
import com.zalvelio.sportwatch.ble.action.gpscheckin.SportSummarySync;
import com.zalvelio.sportwatch.ble.action.gpscheckin.StatusCheckAction;
import com.zalvelio.sportwatch.ble.action.gpscheckin.StepDataSync;
import com.zalvelio.sportwatch.ble.gps.file.GpsCheckinHolder;
import com.zalvelio.sportwatch.ble.gps.file.GpsCountDataHolder;
import com.zalvelio.sportwatch.ble.gps.file.GpsEntityMap;
import com.zalvelio.sportwatch.ble.gps.file.GpsStepPaceInfo;
import com.zalvelio.sportwatch.ble.gps.file.GpsSummaryHolder;
import com.zalvelio.sportwatch.ble.gps.file.GpsTypeInfo;
import com.zalvelio.sportwatch.ble.action.query.DeviceCodeAction;
import com.zalvelio.sportwatch.ble.action.query.GetEcgAction;
import com.zalvelio.sportwatch.ble.action.query.GetNameAction;
import com.zalvelio.sportwatch.ble.action.query.GetPayBalanceAction;
import com.zalvelio.sportwatch.ble.action.query.GetTimeAction;
import com.zalvelio.sportwatch.ble.action.query.GpsStateAction;
import com.zalvelio.sportwatch.ble.action.query.SendMatchCodeAction;
import com.zalvelio.sportwatch.ble.action.query.WatchTypeAction;
import com.zalvelio.sportwatch.ble.command.set.HandshakeAction;
import com.zalvelio.sportwatch.ble.command.set.NamedCommand;
import com.zalvelio.sportwatch.ble.command.set.SetAlarmAction;
import com.zalvelio.sportwatch.ble.command.set.SetModeAction;
import com.zalvelio.sportwatch.ble.command.set.SetHeartAction;
import com.zalvelio.sportwatch.ble.command.set.SetNotifyAction;
import com.zalvelio.sportwatch.ble.command.set.SetSeatAction;
import com.zalvelio.sportwatch.ble.command.set.SetShakeAction;
import com.zalvelio.sportwatch.ble.command.set.SetSpeedAction;
import com.zalvelio.sportwatch.ble.command.set.SetTargetAction;
import com.zalvelio.sportwatch.ble.command.set.SetTimeAction;
import com.zalvelio.sportwatch.ble.action.legacy.settings.command.SetValueCommand;
import com.zalvelio.sportwatch.ble.command.set.SetWeatherAction;
import com.zalvelio.sportwatch.ble.command.set.TimeSyncCommand;
import com.zalvelio.sportwatch.ble.command.set.UnlockCommand;
import com.zalvelio.sportwatch.ble.command.history.FileStepListCommand;
import com.zalvelio.sportwatch.ble.command.history.PackageDownloadCommand;
import com.zalvelio.sportwatch.ble.command.history.ScaleHistoryCommand;
import com.zalvelio.sportwatch.ble.command.history.StepDataCommand;
import com.zalvelio.sportwatch.ble.filestep.FileStepCountData;
import com.zalvelio.sportwatch.ble.filestep.FileStepIndex;
import com.zalvelio.sportwatch.ble.filestep.FileStepSummary;
import com.zalvelio.sportwatch.ble.action.proto.AgpsDataAction;
import com.zalvelio.sportwatch.ble.action.proto.AlarmClocksAction;
import com.zalvelio.sportwatch.ble.action.AncsCommonSettingsAction;
import com.zalvelio.sportwatch.ble.action.AncsSettingAction;
import com.zalvelio.sportwatch.ble.action.BirthdayReminderAction;
import com.zalvelio.sportwatch.ble.action.BleActionBase;
import com.zalvelio.sportwatch.ble.action.proto.DeviceInfoAction;
import com.zalvelio.sportwatch.ble.action.proto.DeviceInfoLegacyAction;
import com.zalvelio.sportwatch.ble.action.GeneralSettingsAction;
import com.zalvelio.sportwatch.ble.action.HrWarningSetAction;
import com.zalvelio.sportwatch.ble.action.proto.HrWarningSetLegacyAction;
import com.zalvelio.sportwatch.ble.action.proto.IndicatorDataAction;
import com.zalvelio.sportwatch.ble.action.IntervalTimerAction;
import com.zalvelio.sportwatch.ble.action.proto.NewTimeSetLegacyAction;
import com.zalvelio.sportwatch.ble.action.proto.RestartDeviceAction;
import com.zalvelio.sportwatch.ble.action.proto.SeatNotifyAction;
import com.zalvelio.sportwatch.ble.action.proto.SeatNotifyLegacyAction;
import com.zalvelio.sportwatch.ble.action.SportTargetSetAction;
import com.zalvelio.sportwatch.ble.action.proto.StringReadAction;
import com.zalvelio.sportwatch.ble.action.proto.StringReadLegacyAction;
import com.zalvelio.sportwatch.ble.action.SwitchIndicatorAction;
import com.zalvelio.sportwatch.ble.action.SwitchSettingsAction;
import com.zalvelio.sportwatch.ble.action.TextSettingAction;
import com.zalvelio.sportwatch.ble.action.proto.defaults.DeviceDefaultSetAction;
import com.zalvelio.sportwatch.ble.action.proto.record.FileCountAction;
import com.zalvelio.sportwatch.ble.action.proto.record.GpsTimeDetailAction;
import com.zalvelio.sportwatch.ble.action.proto.record.GpsTimeLapListAction;
import com.zalvelio.sportwatch.ble.action.proto.record.GpsTimeListAction;
import com.zalvelio.sportwatch.ble.action.proto.record.GpsTimeSuspendListAction;
import com.zalvelio.sportwatch.ble.action.proto.record.HrDayDetailAction;
import com.zalvelio.sportwatch.ble.action.proto.record.HrDayListAction;
import com.zalvelio.sportwatch.ble.action.proto.record.HrDayListLegacyAction;
import com.zalvelio.sportwatch.ble.action.proto.record.IntervalLoopLapListAction;
import com.zalvelio.sportwatch.ble.action.proto.record.StepDayDetailAction;
import com.zalvelio.sportwatch.ble.action.proto.record.StepDayListAction;
import com.zalvelio.sportwatch.ble.action.proto.record.StepDayListLegacyAction;
import com.zalvelio.sportwatch.ble.action.proto.settings.AutoPageTurningAction;
import com.zalvelio.sportwatch.ble.action.proto.settings.AutoPageTurningLegacyAction;
import com.zalvelio.sportwatch.ble.action.proto.settings.AutoSportAction;
import com.zalvelio.sportwatch.ble.action.proto.settings.AutoSportLegacyAction;
import com.zalvelio.sportwatch.ble.action.proto.settings.BtnVoiceAction;
import com.zalvelio.sportwatch.ble.action.proto.settings.BtnVoiceLegacyAction;
import com.zalvelio.sportwatch.ble.action.proto.settings.ColorSettingAction;
import com.zalvelio.sportwatch.ble.action.proto.settings.DeviceLapSetAction;
import com.zalvelio.sportwatch.ble.action.proto.settings.DeviceLapSetLegacyAction;
import com.zalvelio.sportwatch.ble.action.proto.settings.DeviceStyleAction;
import com.zalvelio.sportwatch.ble.action.proto.settings.DeviceStyleLegacyAction;
import com.zalvelio.sportwatch.ble.action.proto.settings.DisplayNodesAction;
import com.zalvelio.sportwatch.ble.action.proto.settings.DoNotDisturbAction;
import com.zalvelio.sportwatch.ble.action.proto.settings.DoNotDisturbLegacyAction;
import com.zalvelio.sportwatch.ble.d.b.settings.DualTextSettingAction;
import com.zalvelio.sportwatch.ble.action.proto.settings.HandOnScreenAction;
import com.zalvelio.sportwatch.ble.action.proto.settings.HandOnScreenLegacyAction;
import com.zalvelio.sportwatch.ble.action.proto.settings.HrChartLengthAction;
import com.zalvelio.sportwatch.ble.action.proto.settings.HrChartLengthLegacyAction;
import com.zalvelio.sportwatch.ble.action.proto.settings.HrMonitorAction;
import com.zalvelio.sportwatch.ble.action.proto.settings.HrMonitorLegacyAction;
import com.zalvelio.sportwatch.ble.d.b.settings.IntSettingAction;
import com.zalvelio.sportwatch.ble.action.proto.settings.LockScreenLegacyAction;
import com.zalvelio.sportwatch.ble.d.b.settings.MensesReminderAction;
import com.zalvelio.sportwatch.ble.action.proto.settings.NewSportSettingAction;
import com.zalvelio.sportwatch.ble.action.proto.settings.NewSportSettingLegacyAction;
import com.zalvelio.sportwatch.ble.d.b.settings.NightRotateLightScreenAction;
import com.zalvelio.sportwatch.ble.action.proto.settings.NightSportLightAction;
import com.zalvelio.sportwatch.ble.action.proto.settings.PowerSavingAction;
import com.zalvelio.sportwatch.ble.action.proto.settings.PowerSavingLegacyAction;
import com.zalvelio.sportwatch.ble.action.proto.settings.SportTipsSettingAction;
import com.zalvelio.sportwatch.ble.action.proto.settings.SwitchSettingAction;
import com.zalvelio.sportwatch.ble.action.proto.settings.TempUnitAction;
import com.zalvelio.sportwatch.ble.action.proto.settings.TempUnitLegacyAction;
import com.zalvelio.sportwatch.ble.action.proto.settings.VirtualRabbitAction;
import com.zalvelio.sportwatch.ble.action.proto.settings.VirtualRabbitLegacyAction;
import com.zalvelio.sportwatch.ble.action.proto.settings.WaterRemindAction;
import com.zalvelio.sportwatch.ble.action.proto.settings.WaterRemindLegacyAction;
import com.zalvelio.sportwatch.ble.d.b.trainingplan.TrainingPlanPushAction;
import com.zalvelio.sportwatch.ble.d.b.trainingplan.TrainingReminderAction;
import com.zalvelio.sportwatch.ble.d.b.trainingplan.TrainingScopeAction;
import com.zalvelio.sportwatch.ble.action.proto.ui.SportUiStyleAction;
import com.zalvelio.sportwatch.ble.entity.ANCSEntity;
import com.zalvelio.sportwatch.ble.entity.AgpsTimestampEntity;
import com.zalvelio.sportwatch.ble.entity.AlarmEntity;
import com.zalvelio.sportwatch.ble.entity.CountDownSettings;
import com.zalvelio.sportwatch.ble.entity.DisplayNodeEntity;
import com.zalvelio.sportwatch.ble.entity.HandOnScreenEntity;
import com.zalvelio.sportwatch.ble.entity.HrWarningSetEntity;
import com.zalvelio.sportwatch.ble.entity.LongSeatSettings;
import com.zalvelio.sportwatch.ble.entity.MensesInfo;
import com.zalvelio.sportwatch.ble.entity.NewSportSettingEntity;
import com.zalvelio.sportwatch.ble.entity.ScaleHistoryEntity;
import com.zalvelio.sportwatch.ble.entity.TargetEntity;
import com.zalvelio.sportwatch.ble.entity.ValueHolder;
import com.zalvelio.sportwatch.ble.entity.WarnBloodPressureEntity;
import com.zalvelio.sportwatch.ble.entity.WeatherEntity;
import com.zalvelio.sportwatch.ble.sync2.AlarmSendTask;
import com.zalvelio.sportwatch.ble.sync2.WeatherSyncRunnable;
import com.zalvelio.sportwatch.ble.protocol.action.entity.ECGData;
import com.zalvelio.sportwatch.ble.protocol.action.entity.TimeHolder;
import com.zalvelio.sportwatch.ble.protocol.action.entity.WatchTypeHolder;
import com.zalvelio.sportwatch.util.DeviceModels;
import com.htsmart.wristband2.bean.config.DrinkWaterConfig;
import com.cyrorio.lib.base.common.ExecutorManager;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.SPUtils;
import com.cyrorio.lib.base.utils.TimeUtils;

import java.util.List;

/**
 * Declares no fields, so no state is kept between calls and each method reads the connected device
 * afresh from BLEManager. Nothing here orders or serializes concurrent calls.
 */
public final class BluetoothLERequest {

    /**
     * Stands in for a device reply on paths that send without waiting for one. After delay
     * milliseconds on the main handler it reports code, with data true only when code is 0, so
     * postCallbackDelayed(cb, 0, 50) ends in cb.onCallback(0, true) about 50 ms later.
     * resultCallback is dereferenced on the main thread, so a null callback fails there rather
     * than here.
     */
    private static void postCallbackDelayed(ResultCallback<Boolean> resultCallback, int code, int delay) {
        BLEManager.getMainHandler().postDelayed(() -> resultCallback.onCallback(code, code == 0), delay);
    }


    public static boolean sendLocationSetting(double latitude, double longitude, int zone, int dst, ResultCallback<Boolean> resultCallback) {
        // Builds the location action from the four values with no family check, so every connected
        // watch gets this encoding. As in every method here, the callback is attached before the
        // action is handed to writeToWatch, and the boolean returned is writeToWatch's own result.
        ParserAction action = LocationSettingAction.create(latitude, longitude, zone, dst);
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    /**
     * 发送通用的4个int的命令
     * */
    public static boolean sendFourIntSetting(int year, int month, int day, int min, ResultCallback<Boolean> resultCallback) {
        // The four ints go into SetWatchTimeAction in the order given (year, month, day, min),
        // whatever the generic method name suggests. Nothing checks their ranges before the write.
        BaseAction action = SetWatchTimeAction.create(year, month, day, min);
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    /**
     * 发送agpsData
     * */
    public static boolean sendAgpsData(int year, int month, int day, byte[] firmwareData,
                                       int offset, int length, Agps.AGPSLocationInfo infoData,
                                       Agps.AgpsFileType type, ResultCallback<Agps.SetAGPSPull> resultCallback) {
        // firmwareData, offset and length pass through unchanged, so any slicing is left to
        // AgpsDataAction and no bounds check happens here. The reply comes back as a parsed
        // Agps.SetAGPSPull rather than a plain Boolean.
        ParserAction action = AgpsDataAction.create(year, month, day, firmwareData, offset, length, infoData, type);
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    public static boolean sendGpsTimeListRequest(int timestamp, int Offset, ResultCallback<GpsTime.GPSTimeListPull> resultCallback) {
        // timestamp and Offset are forwarded as given. The parsed GPSTimeListPull is what reaches
        // the callback, and there is no family check on this request.
        BleActionBase action = GpsTimeListAction.create(timestamp, Offset);
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    public static boolean sendAutoPageTurning(int timeInterVal, ResultCallback<Boolean> resultCallback) {
        EZLog.d("sendAutoPageTurning timeInterVal :" + timeInterVal);
        ParserAction action;
        BLEDeviceScanResult deviceResult = BLEManager.getInstance().getConnectedDeviceResult();
        // Only the V2 check decides. Every other device, protobuf or not, receives
        // AutoPageTurningLegacyAction with the same interval value.
        if(BleDeviceUtils.isProtobufV2Device(deviceResult)) action = AutoPageTurningAction.create(timeInterVal);
        else action = AutoPageTurningLegacyAction.create(timeInterVal);
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }


    /**
     * 发送UP请求
     * */
    public static boolean sendUpRequest(int timessmp, String latlng, ResultCallback<Boolean> resultCallback) {
        // Text command named UP carrying an int and a string, answered by UPOK. The four-argument
        // NamedCommand form places both values between the command name and the expected reply.
        BaseAction action = NamedCommand.create("UP", timessmp, latlng, "UPOK");
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }


    /**
     * 发送RawBytes
     * */
    public static boolean sendRawBytes(int command, byte[] bytes, ResultCallback<Boolean> resultCallback) {
        // Wraps an arbitrary command code and payload. The bytes are passed as given, with no
        // length or framing check at this level.
        ParserAction action = RawBytesAction.create(command, bytes);
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    public static boolean sendDeviceDefaultSet(AdvanceSettings.DeviceDefaultSetPush request, ResultCallback<Boolean> resultCallback) {
        EZLog.d("sendDeviceDefaultSet request :" + request);
        // Logs the whole push message and forwards it unchanged. There is no family branch, so the
        // push goes to whichever watch is connected.
        BleActionBase action = DeviceDefaultSetAction.create(request);
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    public static boolean sendTrainingPlan(DeviceTrainingPlan.DeviceTrainingPlanPush request, ResultCallback<Boolean> resultCallback) {
        EZLog.d("sendDeviceTrainingPlan   ..........  request :" + request);
        // The plan, scope and sport tips methods all forward a ready-built protobuf push with no
        // family check. Each reports plain success or failure through a Boolean callback.
        BleActionBase action = TrainingPlanPushAction.create(request);
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }


    public static boolean sendTrainingScope(DeviceTrainingPlan.DeviceTrainingScopePush request, ResultCallback<Boolean> resultCallback) {
        EZLog.d("sendDeviceTrainingPlan   ..........  request :" + request);
        // Same flow as sendTrainingPlan but with the scope message. The log line reuses the plan
        // wording, so log searches for this call need that text.
        BleActionBase action = TrainingScopeAction.create(request);
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }


    public static boolean sendSportTipsSetting(DeviceTrainingPlan.SportTipsSettingPush request, ResultCallback<Boolean> resultCallback) {
        EZLog.d("BluetoothLERequest sendDeviceSportConfigTips   ..........  push :" + request);
        // Sent through ParserAction rather than BleActionBase like its neighbours. The calling
        // pattern is identical: callback first, then writeToWatch.
        ParserAction action = SportTipsSettingAction.create(request);
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }


    public static boolean sendSportUiStyle(DeviceUiSettings.DeviceSportUIStylePush request, ResultCallback<Boolean> resultCallback) {
        EZLog.d("sendDeviceSportUIStyle   ..........  request :" + request);
        // The UI style push is forwarded whole. Its layout is decided entirely by the caller-built
        // message.
        BleActionBase action = SportUiStyleAction.create(request);
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }


    public static boolean sendGpsTimeLapList(GpsTime.GPSTimeInfo info, int checkinNum, int lapNum, int start, ResultCallback<GpsTime.GPSTimeLapListPull> resultCallback) {
        // info and the three ints go into GpsTimeLapListAction as given. The reply is typed
        // GPSTimeLapListPull, so the callback must match that type.
        BleActionBase action = GpsTimeLapListAction.create(info, checkinNum, lapNum, start);
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }


    public static boolean sendGpsTimeDetail(GpsTime.GPSTimeInfo info, int detailNum, int start, ResultCallback<GpsTime.GPSTimeDetailPull> resultCallback) {
        // The detail, heart-rate detail and step detail requests share one shape: an info record
        // from an earlier list reply plus detailNum and start, answered by the matching Pull
        // message.
        BleActionBase action = GpsTimeDetailAction.create(info, detailNum, start);
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    public static boolean sendHrDayDetail(HrDay.HRDayInfo info, int detailNum, int start, ResultCallback<HrDay.HRDayDetailPull> resultCallback) {
        // info is a HRDayInfo taken from an HRDayListPull, the reply type of sendHrDayList, so the
        // list request comes first in practice.
        BleActionBase action = HrDayDetailAction.create(info, detailNum, start);
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    public static boolean sendIntervalTimer(IntervalTimer.SetIntervalTimerPush msg, ResultCallback<Boolean> resultCallback) {
        // The interval timer push is sent through the generic ParserAction type. No device family
        // is consulted.
        ParserAction action = IntervalTimerAction.create(msg);
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    public static boolean sendIndicatorData(Settings.SetIndicatorDataPush msg, ResultCallback<Boolean> resultCallback) {
        // Indicator data is pushed as built by the caller. A Boolean reply says whether it was
        // accepted.
        BleActionBase action = IndicatorDataAction.create(msg);
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    public static boolean sendStepDayDetail(StepDay.StepDayInfo info, int detailNum, int start, ResultCallback<StepDay.StepDayDetailPull> resultCallback) {
        // StepDayInfo matches the entries of StepDay.StepDayListPull, which sendStepDayList
        // delivers.
        BleActionBase action = StepDayDetailAction.create(info, detailNum, start);
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }


    /**
     * 发送通用的没有传输参数的请求。
     * */
    public static boolean sendSimpleRequest(ResultCallback<Boolean> resultCallback) {
        // Whatever the generic name suggests, this always sends CheckResetStateAction, and its
        // Boolean reply is what the callback gets.
        BaseAction<Boolean> action = new CheckResetStateAction();
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    public static boolean syncBpmPackage(BpmDayInfo dayInfo, int position, ResultCallback<TransferState> callback, ProgressListener process) {
        // One BPM package per call, picked by position within dayInfo. The progress listener is
        // attached as well as the callback, unlike syncHourBpm, so partial progress can reach the
        // caller before the final TransferState.
        BaseAction action = BpmPackageSync.create(dayInfo, position);
        action.setOnBleRequestCallback(callback);
        action.setProgressListener(process);
        return BLEManager.getInstance().writeToWatch(action);
    }


    public static boolean syncHourBpm(BpmDayInfo dayInfo, ResultCallback<TransferState> callback) {
        // Hourly BPM for one day with no progress listener. Only the final TransferState reaches
        // the caller.
        BaseAction action = HourBpmSync.create(dayInfo);
        action.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    public static boolean retryBpmSync(BpmDayInfo dayInfo, ResultCallback<TransferState> callback, ProgressListener process) {
        // Retries the whole day rather than a single position, again reporting progress through
        // the listener alongside the TransferState callback.
        BaseAction action = BpmRetrySync.create(dayInfo);
        action.setOnBleRequestCallback(callback);
        action.setProgressListener(process);
        return BLEManager.getInstance().writeToWatch(action);
    }


    public static boolean syncPaceData(GpsSummaryHolder state, ResultCallback<GpsStepPaceInfo> callback) {
        // The GpsSummaryHolder is the kind of entry delivered by requestGpsSummaryList. The result
        // comes back as GpsStepPaceInfo.
        BaseAction action = PaceDataSync.create(state);
        action.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().writeToWatch(action);
    }


    public static boolean syncGpsCheckin(GpsSummaryHolder state, ResultCallback<List<GpsCheckinHolder>> callback, ProgressListener process) {
        // The scan result is read first because the record-size flag on the action depends on the
        // device family and a parsed version number.
        BLEDeviceScanResult data = BLEManager.getInstance().getConnectedDeviceResult();
        GetGpsCheckinFileAction action = GetGpsCheckinFileAction.create(state);
        // Only these four families reach setRecordSize. For a null scan result or any other
        // family, the action keeps whatever record size GetGpsCheckinFileAction starts with.
        if(data != null && (DeviceModels.isE1IFamily(data.getType()) ||
                DeviceModels.isE1HFamily(data.getType()) ||
                BleDeviceUtils.hasVersionedRecordSize(data.getType()) ||
                BleDeviceUtils.hasFixedRecordSize(data.getType()))) {

            // Stays 0 when parsing fails, which makes every versioned threshold below false.
            int firmPr = 0;
            try {
                String firmwarePr = BLEManager.getInstance().getConnectedDeviceAddress();
                // Every lower- and upper-case v is stripped and the rest parsed as a decimal int.
                // "V64" gives 64, while "1.2" throws NumberFormatException and a null string
                // throws on replace; both are caught and leave 0.
                firmPr = Integer.parseInt(firmwarePr.replace("v", "").replace("V", ""));
            }catch (Exception ex) {
                ex.printStackTrace();
            }

            // The families are tested in this order, so a type matching several uses the first
            // threshold. E1I needs at least 64, E1H at least 58 and versioned types at least 6. An
            // E1H device reporting "v57" gets false; "v58" gets true.
            if(DeviceModels.isE1IFamily(data.getType())) {
                action.setRecordSize(firmPr >= 64);
            } else if (DeviceModels.isE1HFamily(data.getType())) {
                action.setRecordSize(firmPr >= 58);
            } else if (BleDeviceUtils.hasVersionedRecordSize(data.getType())) {
                action.setRecordSize(firmPr >= 6);
            } else if (BleDeviceUtils.hasFixedRecordSize(data.getType())) {
                // Fixed-size types get true without looking at the parsed number.
                action.setRecordSize(true);
            }
        }

        // Attached only after the record size is settled, so the action is fully configured before
        // writeToWatch takes it.
        action.setOnBleRequestCallback(callback);
        action.setProgressListener(process);
        return BLEManager.getInstance().writeToWatch(action);
    }

    public static boolean syncGpsRoute(GpsSummaryHolder state, GpsCountDataHolder dataHolder,
                            ResultCallback<GpsEntityMap> callback, ProgressListener process) {
        // Takes the GpsCountDataHolder that syncStepData delivers along with the summary. Progress
        // is reported while the route arrives as a GpsEntityMap.
        BaseAction action = GpsRouteSync.create(state, dataHolder);
        action.setOnBleRequestCallback(callback);
        action.setProgressListener(process);
        return BLEManager.getInstance().writeToWatch(action);
    }

    public static boolean syncStepData(GpsSummaryHolder lastSummary, boolean open, ResultCallback<GpsCountDataHolder> callback) {
        // A null summary returns false before any action is built, and the callback is never
        // called in that case.
        if(lastSummary == null) return false;
        BaseAction action = StepDataSync.create(lastSummary, open);
        action.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().writeToWatch(action);
    }


    public static boolean requestFileStepCount(FileStepSummary summary, boolean open, ResultCallback<FileStepCountData> callback) {
        // summary is a FileStepSummary from requestFileStepList. The open flag is passed through
        // to StepDataCommand unchanged.
        BaseAction action = StepDataCommand.create(summary, open);
        action.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    public static boolean downloadFileStepPackage(FileStepSummary history, boolean isAll, ResultCallback<FileStepIndex> callback, ProgressListener progress) {
        // isAll goes straight to PackageDownloadCommand. As with the other bulk downloads, the
        // progress listener is attached next to the callback.
        BaseAction action = PackageDownloadCommand.create(history, isAll);
        action.setOnBleRequestCallback(callback);
        action.setProgressListener(progress);
        return BLEManager.getInstance().writeToWatch(action);
    }


    /**
     * 发送ANCSEntity
     * */
    public static boolean sendAncsEntity(ANCSEntity ancsEntity, ResultCallback<Boolean> resultCallback) {
        // Logged through android.util.Log rather than EZLog. The family checks that follow run in
        // order, so a device matching several predicates takes the first matching branch.
        Log.d("BluetoothLERequest", "ANCSEntity :" + ancsEntity
        );
        BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
        // This branch writes nothing to the watch: the entity is stored in BLEDataCache and
        // success (0, true) is posted 50 ms later. The true return is fixed, not the result of a
        // send.
        if(BleDeviceUtils.isDaFitDevice(result)) {
            EZLog.d("Syncer 同步第三方ANCS" + " 已同步Dafit ANCS" + " ancsEntity = " + ancsEntity);
            BLEDataCache.getInstance().setAncsEntity(ancsEntity);
            postCallbackDelayed(resultCallback, 0, 50);
            return true;
        } else if(BleDeviceUtils.is829FitDevice(result) || BleDeviceUtils.isVPOFitDevice(result)) {
            EZLog.d("Syncer is829FitDevice result ancsEntity" + ancsEntity);
            // The keyed set_ancs request carries the entity itself, and the callback goes into the
            // request instead of onto an action.
            return BLEManager.getInstance().sendCommand(new ActionRequest("set_ancs", ancsEntity, resultCallback));
        } else if(BleDeviceUtils.isProtobufV2Device(result)) {
            // V2 is tested before the plain protobuf check, so a device passing both gets
            // AncsCommonSettingsAction and never AncsSettingAction.
            ParserAction action = AncsCommonSettingsAction.from(ancsEntity);
            action.setOnBleRequestCallback(resultCallback);
            return BLEManager.getInstance().writeToWatch(action);
        } else if(BleDeviceUtils.isProtobufDevice(result)) {
            ParserAction action = AncsSettingAction.from(ancsEntity);
            action.setOnBleRequestCallback(resultCallback);
            return BLEManager.getInstance().writeToWatch(action);
        } else {
            // The text fallback appends the entity's older command string to AANCS and waits for
            // AANCSOK. -1 is the same value the other value-less NamedCommand calls in this class
            // pass.
            ParserAction action = NamedCommand.create("AANCS" + ancsEntity.getOlderCommand(), -1, "AANCSOK");
            // Devices with third-party ANCS support need two commands in sequence, so the first
            // action gets a wrapping callback instead of the caller's.
            if(BleDeviceUtils.supportsThirdPartyAncs(result)) {
                // 第一条成功后再发送第三方ANCS命令
                action.setOnBleRequestCallback((ResultCallback<Boolean>) (code, data) -> {
                    // Only on code 0 is the AANCS1 command written, and the caller's callback
                    // rides on it, so the caller hears once, from the second reply. A non-zero
                    // code from the first is forwarded with its data and the second is never sent.
                    // The boolean returned reflects only the first write; the second write's
                    // result is discarded.
                    if(code == 0) {
                        ParserAction action1 = NamedCommand.create("AANCS1" + ancsEntity.getThirdPartAncsOlderCommand(), -1, "AANCS1OK");
                        action1.setOnBleRequestCallback(resultCallback);
                        BLEManager.getInstance().writeToWatch(action1);
                    } else {
                        resultCallback.onCallback(code, data);
                    }
                });
            } else {
                action.setOnBleRequestCallback(resultCallback);
            }
            return BLEManager.getInstance().writeToWatch(action);
        }
    }

    /**
     * 发送HandOnScreenEntity
     * */
    public static boolean sendHandOnScreen(HandOnScreenEntity handOnScreenEntity, ResultCallback<Boolean> resultCallback) {
        EZLog.d("setHandOnScreen handOnScreenEntity :" + handOnScreenEntity);
        // 829Fit and VPOFit take the whole entity through hand_on_screen. Every other device,
        // DaFit included, gets the open flag and interval split out into a V2 or legacy action.
        BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
        if(BleDeviceUtils.is829FitDevice(result) || BleDeviceUtils.isVPOFitDevice(result)) {
            return BLEManager.getInstance().sendCommand(new ActionRequest("hand_on_screen", handOnScreenEntity, resultCallback));
        } else {
            boolean isOpen = handOnScreenEntity.isOpen();
            int intervalTime = handOnScreenEntity.getIntervalTime();
            ParserAction action;
            if(BleDeviceUtils.isProtobufV2Device(result)) action = HandOnScreenAction.create(isOpen, intervalTime);
            else action = HandOnScreenLegacyAction.create(isOpen, intervalTime);
            action.setOnBleRequestCallback(resultCallback);
            return BLEManager.getInstance().writeToWatch(action);
        }
    }

    public static boolean sendHrWarning(HrWarningSetEntity request, ResultCallback<Boolean> resultCallback) {
        EZLog.d("BluetoothLERequest  userSetHRWarning  : " + request);
        BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
        // 829Fit and VPOFit pass the entity whole as set_heart_ctrl. The remaining branches build
        // actions from it.
        if(BleDeviceUtils.is829FitDevice(result) || BleDeviceUtils.isVPOFitDevice(result)) {
            return BLEManager.getInstance().sendCommand(new ActionRequest("set_heart_ctrl", request, resultCallback));
        } else {
            ParserAction action;
            // V2 uses fromEntity and older protobuf the legacy action. Other devices get
            // SetShakeAction, which takes only the open flag and the low and high rates from the
            // entity.
            if (BleDeviceUtils.isProtobufV2Device(result)) {
                action = HrWarningSetAction.fromEntity(request);
            } else if (BleDeviceUtils.isProtobufDevice(result)) {
                action = HrWarningSetLegacyAction.create(request);
            } else {
                action = SetShakeAction.create(request.isOpen(),
                        request.getLowHeartRate(),
                        request.getHighHeartRate());
            }
            action.setOnBleRequestCallback(resultCallback);
            return BLEManager.getInstance().writeToWatch(action);
        }
    }


    public static boolean sendSeatNotify(LongSeatSettings settings, ResultCallback<Boolean> resultCallback) {
        BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
        EZLog.d("setSeatNotify" + "  ........ settings  :" + settings);
        boolean isOpen = settings.isOpen();
        // Both ends are formatted from minute counts before any family check. The conversion
        // therefore runs even on the keyed path, which sends the original settings object instead.
        String startTime = TimeUtils.formatMin(settings.getStartTimeMin());
        String endTime = TimeUtils.formatMin(settings.getEndTimeMin());

        // DaFit, 829Fit and VPOFit all skip the action path and share the keyed sedentary_reminder
        // request.
        if(!BleDeviceUtils.isDaFitDevice(result) && !BleDeviceUtils.is829FitDevice(result) && !BleDeviceUtils.isVPOFitDevice(result)) {
            ParserAction action;
            // V2 is consulted only for devices that already pass the protobuf check. Non-protobuf
            // devices go straight to the text SetSeatAction.
            if(BleDeviceUtils.isProtobufDevice(result)) {
                // Protobuf encodings take the times with every ':' removed. SetSeatAction below
                // receives the formatted strings untouched.
                if(BleDeviceUtils.isProtobufV2Device(result)) action = SeatNotifyAction.create(isOpen, startTime.replace(":", ""), endTime.replace(":", ""));
                else action = SeatNotifyLegacyAction.create(isOpen, startTime.replace(":", ""), endTime.replace(":", ""));
            }else {
                action = SetSeatAction.create(isOpen, startTime, endTime);
            }
            action.setOnBleRequestCallback(resultCallback);
            return BLEManager.getInstance().writeToWatch(action);
        } else {
            EZLog.d("Syncer 同步第三方久坐提醒" + " 已同步Dafit久坐提醒");
            return BLEManager.getInstance().sendCommand(new ActionRequest("sedentary_reminder", settings, resultCallback));
        }
    }

    /**
     * 发送月经提醒
     * */
    public static boolean sendMensesReminder(MensesInfo mensesInfo, ResultCallback<Boolean> resultCallback) {
        EZLog.d("sendVPOMensesReminder ............. mensesInfo :" + mensesInfo);
        BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
        // Only VPOFit devices are served. Any other family gets false, with no action built and
        // the callback not invoked.
        if (BleDeviceUtils.isVPOFitDevice(result)) {
            return BLEManager.getInstance().sendCommand(new ActionRequest("device_menses_info", mensesInfo, resultCallback));
        }
        return false;
    }


    public static boolean sendNewSportSetting(NewSportSettingEntity request, ResultCallback<Boolean> resultCallback) {
        EZLog.d("setNewSportSetting entity :" + request);
        ParserAction action;
        BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
        // Any device that fails the V2 check gets the legacy action, whatever its protocol. The
        // entity is passed whole either way.
        if(BleDeviceUtils.isProtobufV2Device(result)) action = NewSportSettingAction.create(request);
        else action = NewSportSettingLegacyAction.create(request);
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }


    public static boolean sendWarnBloodPressure(WarnBloodPressureEntity request, ResultCallback<Boolean> resultCallback) {
        EZLog.d("sendFit829WarnBloodPressure ............. ");
        BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
        // 829Fit or VPOFit only, under the upper-case key SET_WARN_BLOOD_PRESSURE. Other devices
        // get false and no callback.
        if(BleDeviceUtils.is829FitDevice(result) || BleDeviceUtils.isVPOFitDevice(result)) {
            return BLEManager.getInstance().sendCommand(new ActionRequest("SET_WARN_BLOOD_PRESSURE", request, resultCallback));
        }
        return false;
    }


    /**
     * 设置当前天气
     * */
    public static boolean sendWeather(WeatherEntity weatherEntity, ResultCallback<Boolean> resultCallback) {
        BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
        // The DaFit command is sent without a callback and its return is dropped. Success is
        // posted after 50 ms and true returned regardless.
        if(BleDeviceUtils.isDaFitDevice(result)) {
            EZLog.d("Syncer 同步第三方天气 isDaFitDevice" + " 已同步Dafit天气");
            BLEManager.getInstance().sendCommand(new ActionRequest("set_weather", weatherEntity));
            postCallbackDelayed(resultCallback, 0, 50);
            return true;
        } else if (BleDeviceUtils.is829FitDevice(result)) {

            EZLog.d("Syncer 同步第三方天气 is829FitDevice" + " 同步Dafit天气");
            // Only 829Fit is handled here; VPOFit is not special-cased and falls through to the
            // later checks.
            return BLEManager.getInstance().sendCommand(new ActionRequest("set_weather", weatherEntity, resultCallback));
        } else if(BleDeviceUtils.isProtobufDevice(result)) {
            {
                // Protobuf devices hand both the entity and the callback to WeatherSyncRunnable on
                // the shared executor. true is returned at once without waiting for that task.
                ExecutorManager.getInstance().submitTask(new WeatherSyncRunnable(weatherEntity, resultCallback));
                return true;
            }
        }
        // Remaining devices get SetWeatherAction with a flag from supportsExtendedWeather. result
        // is dereferenced here, so this path needs a connected device.
        ParserAction action = SetWeatherAction.create(weatherEntity, BleDeviceUtils.supportsExtendedWeather(result.getType()));
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }


    public static boolean sendStringIntBool(String msg, int value, boolean open, ResultCallback<Boolean> resultCallback) {
        // Whatever the generic name suggests, this builds TrainingReminderAction from the text,
        // the int and the flag.
        BleActionBase action = TrainingReminderAction.create(msg, value, open);
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }


    /**
     * 发送通用的一个String的请求。
     * */
    public static boolean sendStringRequest(String value, ResultCallback<Boolean> resultCallback) {
        // The single string goes into UnlockCommand, which the generic name does not reveal.
        BaseAction action = UnlockCommand.create(value);
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    /**
     * 发送 DoNotDisturb 请求
     * */
    public static boolean sendDoNotDisturb(String startTime, String endTime, boolean enable, ResultCallback<Boolean> resultCallback) {
        EZLog.d("sendDoNotDisturb startTime :" + startTime + ", endTime :" + endTime + ", enable :" + enable);
        BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
        // 829Fit receives only the enable flag under not_disturb. startTime and endTime are not
        // sent on that path.
        if(BleDeviceUtils.is829FitDevice(result)) {
            return BLEManager.getInstance().sendCommand(new ActionRequest("not_disturb", Boolean.valueOf(enable), resultCallback));
        }
        ParserAction action;
        // Every other family, VPOFit and DaFit included, gets the V2 or legacy action carrying
        // both times.
        if(BleDeviceUtils.isProtobufV2Device(result)) action = DoNotDisturbAction.create(startTime, endTime, enable);
        else action = DoNotDisturbLegacyAction.create(startTime, endTime, enable);
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    public static boolean sendDisplayNodes(List<DisplayNodeEntity> nodeEntityList, ResultCallback<Boolean> resultCallback) {
        EZLog.d("BluetoothLERequest setNewDeviceDisplay nodeEntityList :" + nodeEntityList);
        // The list is forwarded whole with no family check. An empty list is passed on as is.
        BleActionBase action = DisplayNodesAction.create(nodeEntityList);
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }


    /**
     * 发送ST1KMPACED命令
     * */
    public static boolean sendStepPace(boolean isOpen, float pace, ResultCallback<Boolean> resultCallback) {
        // Pace is sent as pace / 0.5F, that is doubled, and truncated by the int cast: 5.5 becomes
        // 11 and 5.7 also becomes 11 (11.4 cut down). A closed switch sends 0 whatever pace holds.
        // The name ST1KMPACED is used for both states, unlike sendStepPaceSwitch.
        BaseAction action = NamedCommand.create("ST1KMPACED",
                isOpen ? (int)(pace / 0.5F) : 0, "ST1KMPACEOK");
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }


    public static boolean sendE2SportTarget(boolean targetEnabled, int targetInstance, int targetStep, int targetKcal, ResultCallback<Boolean> resultCallback) {
        EZLog.d("Syncer setE2SportTarget  targetInstance：" + targetInstance + ", targetStep :" + targetStep + ", targetKcal :" + targetKcal);
        BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
        // 829Fit and VPOFit get all three targets in one TargetEntity. Its constructor takes step
        // first, then instance, then kcal.
        if(BleDeviceUtils.is829FitDevice(result) || BleDeviceUtils.isVPOFitDevice(result)) {
            TargetEntity targetEntity = new TargetEntity(targetStep, targetInstance, targetKcal);
            return BLEManager.getInstance().sendCommand(new ActionRequest("target_step", targetEntity, resultCallback));
        } else if(BleDeviceUtils.isProtobufDevice(result)) {
            {
                EZLog.d("targetInstance :" + targetInstance + "," + "targetStep :" + targetStep + "," + "targetKcal :" + targetKcal);
                ParserAction action;
                if (BleDeviceUtils.isProtobufV2Device(result)) action = GeneralSettingsAction.of(targetInstance, targetStep, targetKcal);
                else action = SportTargetSetAction.of(targetInstance, targetStep, targetKcal);
                action.setOnBleRequestCallback(resultCallback);
                return BLEManager.getInstance().writeToWatch(action);
            }
        } else if(BleDeviceUtils.isDaFitDevice(result)) {
            // DaFit receives only targetStep; instance and kcal are dropped.
            EZLog.d("Syncer 同步第三方目标步数 result ：已同步Dafit目标步数");
            return BLEManager.getInstance().sendCommand(new ActionRequest("target_step", Integer.valueOf(targetStep), resultCallback));
        } else {
            // The legacy path scales the instance by 10 into a float string, and
            // sendStringFloatConvert scales by 10 again, so 5 becomes "50.0" and then 500.
            // targetStep travels as the int third argument, which that method calls userWeightOK.
            return sendStringFloatConvert(targetEnabled, "" + targetInstance * 10.0F, targetStep, resultCallback);
        }
    }


    /**
     * 发送通用的一个bool两个int的命令
     * */
    public static boolean sendBooleanIntInt(boolean ss, int offset, int duration, ResultCallback<Boolean> resultCallback) {
        // ss and the two ints reach SetSpeedAction in the order given, whatever the generic method
        // name suggests.
        BaseAction action = SetSpeedAction.create(ss, offset, duration);
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    public static boolean sendDeviceCountDown(boolean open, int countDownSecond, ResultCallback<Boolean> resultCallback) {
        EZLog.d("sendDeviceCountDown ............. open :" + open + ", countDownSecond :" + countDownSecond);
        // Only VPOFit devices are served, with open and seconds packed into a CountDownSettings.
        // Others get false and no callback.
        BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
        if(BleDeviceUtils.isVPOFitDevice(result)) {
            CountDownSettings countDownSettings = new CountDownSettings();
            countDownSettings.setOpen(open);
            countDownSettings.setCountDownSecond(countDownSecond);
            return BLEManager.getInstance().sendCommand(new ActionRequest("device_count_down", countDownSettings, resultCallback));
        }
        return false;
    }


    /**
     * 开启拍照模式
     * */
    public static boolean sendTakePhoneEnter(boolean enter, ResultCallback<Boolean> resultCallback) {
        EZLog.d("enterTakePhone ............. enter :" + enter);
        // Only 829Fit and VPOFit are served, under the key take_phone with the flag boxed. Others
        // get false and no callback.
        BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
        if(BleDeviceUtils.is829FitDevice(result) || BleDeviceUtils.isVPOFitDevice(result)) {
            return BLEManager.getInstance().sendCommand(new ActionRequest("take_phone", Boolean.valueOf(enter), resultCallback));
        }
        return false;
    }


    public static boolean sendStringFloatConvert(boolean st, String targetStep, int userWeightOK, ResultCallback<Boolean> resultCallback) {
        // Starts at 0, so a null or unparsable targetStep still sends a command, with 0 as its
        // value.
        short convertStep = 0;
        try {
            // Parses, multiplies by 10 and narrows through int to short. "50.0" gives 500 and
            // "12.34" gives 123 after truncation. Anything past 3276.7 wraps in 16 bits, so "4000"
            // turns 40000 into -25536.
            final float step = Float.parseFloat(targetStep);
            convertStep = (short) (int) (step * 10);
        } catch (Exception ignore) {
        }
        // The short reaches SetTargetAction together with st and the unchanged third argument.
        BaseAction action = SetTargetAction.create(st, convertStep, userWeightOK);
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }


    /**
     * 发送通用的一个boolean，一个String的命令
     * */
    public static boolean sendBooleanString(boolean isOpen, String hm, ResultCallback<Boolean> resultCallback) {
        // The flag and string go into SetTimeAction as given. sendReminderTime uses the same
        // action for its non-protobuf devices.
        BaseAction action = SetTimeAction.create(isOpen, hm);
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    /**
     * 发送新设置喝水提醒
     * */
    public static boolean sendNewWaterRemind(boolean open, String startTime, String endTime, int intervalTime, ResultCallback<Boolean> resultCallback) {
        EZLog.d("setNewWaterRemind isOpen :" + open + ", startTime :" + startTime + ", endTime :" + endTime + ", intervalTime :" + intervalTime);
        BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
        // 829Fit needs a DrinkWaterConfig holding minutes since midnight rather than the clock
        // strings.
        if(BleDeviceUtils.is829FitDevice(result)) {
            DrinkWaterConfig config = new DrinkWaterConfig();
            config.setEnable(open);
            config.setInterval(intervalTime);
            // Each time needs hours before a ':' and minutes after it: "08:30" gives 8*60+30 = 510
            // and "22:00" gives 1320. A string without ':' splits into one element, so index 1
            // throws ArrayIndexOutOfBoundsException before anything is sent.
            String[] startSplit = startTime.split(":");
            String[] endSplit = endTime.split( ":");
            int start = NumberUtils.getInt(startSplit[0]) * 60 + NumberUtils.getInt(startSplit[1]);
            int end = NumberUtils.getInt(endSplit[0]) * 60 + NumberUtils.getInt(endSplit[1]);
            config.setStart(start);
            config.setEnd(end);
            return BLEManager.getInstance().sendCommand(new ActionRequest("reminder_drink_water", config, resultCallback));
        }
        ParserAction action;

        // Other families, VPOFit included, receive the original strings and interval in the V2 or
        // legacy action.
        if(BleDeviceUtils.isProtobufV2Device(result)) action = WaterRemindAction.create(open, startTime, endTime, intervalTime);
        else action = WaterRemindLegacyAction.create(open, startTime, endTime, intervalTime);
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }


    public static boolean sendDeviceLapSet(boolean open, boolean distanceLap, int value, ResultCallback<Boolean> resultCallback) {
        EZLog.d("sendDeviceLapSet" + "   .......... open  : " + open +
                ",  distanceLap :" + distanceLap + ", value :" + value);

        ParserAction action;
        BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
        if(BleDeviceUtils.isProtobufV2Device(result)) {
            // The switch argument is false only when the device supports a lap switch and open is
            // false. A device without that support always gets true, so open changes nothing
            // there. Both branches pass identical arguments.
            action = DeviceLapSetAction.create(distanceLap, value,
                    (BleDeviceUtils.supportsLapSwitch(result) && !open) ? false : true);
        } else {
            action = DeviceLapSetLegacyAction.create(distanceLap, value,
                    (BleDeviceUtils.supportsLapSwitch(result) && !open) ? false : true);
        }
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }


    public static boolean sendFourIntSettingB(int year, int month, int day, int min, ResultCallback<Boolean> resultCallback) {
        // Four ints in the given order to FourIntSettingBAction, with no family or range check.
        ParserAction action = FourIntSettingBAction.create(year, month, day, min);
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    public static boolean sendHrDayList(int year, int month, ResultCallback<HrDay.HRDayListPull> resultCallback) {
        ParserAction action;
        BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
        // V2 devices get HrDayListAction, every other device the legacy one. Both answer with
        // HRDayListPull, whose entries feed sendHrDayDetail.
        if(BleDeviceUtils.isProtobufV2Device(result)) action = HrDayListAction.create(year, month);
        else action = HrDayListLegacyAction.create(year, month);
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }



    public static boolean sendBackgroundColor(int colorValue, ResultCallback<Boolean> resultCallback) {
        EZLog.d("BluetoothLERequest sendBackgroundColor colorValue :" + colorValue);
        // Background and theme colour share ColorSettingAction and differ only in the type field.
        // colorValue is not checked or masked here.
        ParserAction action = ColorSettingAction.create(Settings.ColorSettingPush.newBuilder()
                .setType(Settings.ColorSettingType.Type_bg).setColorValue(colorValue).build());
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    public static boolean sendGpsTimeSuspendList(GpsTime.GPSTimeInfo timeInfo, int index, int detailNum, ResultCallback<GpsTime.GPSTimeSupendListPull> resultCallback) {
        // timeInfo, index and detailNum go into GpsTimeSuspendListAction unchanged. The reply uses
        // the GPSTimeSupendListPull type exactly as spelled.
        BleActionBase action = GpsTimeSuspendListAction.create(timeInfo, index, detailNum);
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }





    public static boolean readDeviceCode(ResultCallback<String> resultCallback) {
        BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
        ParserAction action;
        // StringReadAction and its legacy form take false here and true in sendMatchCode; that
        // flag is the only argument difference between the two reads. Non-protobuf devices use
        // DeviceCodeAction instead.
        if(BleDeviceUtils.isProtobufV2Device(result)) action = StringReadAction.create(false);
        else if(BleDeviceUtils.isProtobufDevice(result)) action = StringReadLegacyAction.create(false);
        else action = new DeviceCodeAction();
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    public static boolean syncSportSummary(GpsSummaryHolder state, ResultCallback<GpsTypeInfo> callback) {
        // Takes a summary entry and delivers GpsTypeInfo, with no progress listener.
        BaseAction action = SportSummarySync.create(state);
        action.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    public static boolean sendUuicValue(String unit, ResultCallback<Boolean> resultCallback) {
        // unit is appended straight after UUIC1VL with no separator, -1 as value and UUIC1OK as
        // the expected reply.
        BaseAction action = NamedCommand.create("UUIC1VL" + unit, -1, "UUIC1OK");
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    public static boolean sendMensesTextReminder(String time, String text, boolean enable, ResultCallback<Boolean> resultCallback) {
        EZLog.d("sendMensesReminder >>> time :" + time + ",text :" + text + " , enable :" + enable);
        ParserAction action;
        BLEDeviceScanResult profile = BLEManager.getInstance().getConnectedDeviceResult();
        // V2 devices get DualTextSettingAction and all others MensesReminderAction. Both receive
        // time, text and flag unchanged.
        if (BleDeviceUtils.isProtobufV2Device(profile))  action = DualTextSettingAction.create(time, text, enable);
        else action = MensesReminderAction.create(time, text, enable);
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    public static boolean sendAlarmClocks(List<AlarmEntity> entities, ResultCallback<Boolean> resultCallback) {
        BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
        // DaFit sends the whole list without a callback and ignores the send result. Success is
        // posted 40 ms later and true returned regardless.
        if(BleDeviceUtils.isDaFitDevice(result)) {
            EZLog.d("Syncer 同步第三方闹钟 isDaFitDevice" + " 已同步Dafit闹钟");
            BLEManager.getInstance().sendCommand(new ActionRequest("set_alarm_clock", entities));
            postCallbackDelayed(resultCallback, 0, 40);
            return true;
        } else if(BleDeviceUtils.is829FitDevice(result) || BleDeviceUtils.isVPOFitDevice(result)) {
            EZLog.d("Syncer 同步第三方闹钟 is829FitDevice");
            return BLEManager.getInstance().sendCommand(new ActionRequest("set_alarm_clock", entities, resultCallback));
        } else if(BleDeviceUtils.isProtobufDevice(result)) {
            ParserAction action;
            action = AlarmClocksAction.create(entities);
            action.setOnBleRequestCallback(resultCallback);
            return BLEManager.getInstance().writeToWatch(action);
        } else {
            // Batch- or list-capable text devices hand the list to AlarmSendTask on the executor
            // and return true at once. Other text devices take one alarm, so only entities.get(0)
            // is sent and the rest are ignored.
            if (BleDeviceUtils.isAlarmBatchDevice(result) || BleDeviceUtils.isAlarmListDevice(result)) {
                { // 批量发送闹钟
                    // An empty list returns false without invoking the callback. The earlier
                    // branches do no such check.
                    if(entities.size() == 0) return false;
                    ExecutorManager.getInstance().submitTask(new AlarmSendTask(entities, resultCallback));
                    return true;
                }
            } else {
                { // 只发送第一个闹钟
                    if(entities.size() == 0) return false;
                    // Only the enable flag and time of the first entry are sent, through the same
                    // SetAlarmAction that sendAlarmSetting uses.
                    AlarmEntity entity = entities.get(0);
                    ParserAction action = SetAlarmAction.create(entity.isEnable(), entity.getTime());
                    action.setOnBleRequestCallback(resultCallback);
                    return BLEManager.getInstance().writeToWatch(action);
                }
            }
        }
    }

    public static boolean sendDeviceLightSettings(boolean open, int value, ResultCallback<Boolean> resultCallback) {
        EZLog.d("sendDeviceLightSettings ............. open :" + open + ", lightValue :" + value);
        BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
        // VPOFit only: open becomes the holder's hasValue flag and value its payload. Other
        // families get false.
        if(BleDeviceUtils.isVPOFitDevice(result)) {
            ValueHolder<Integer> holder = new ValueHolder<>();
            holder.setHasValue(open);
            holder.setValue(Integer.valueOf(value));
            return BLEManager.getInstance().sendCommand(new ActionRequest("device_light_settings", holder, resultCallback));
        }
        return false;
    }

    public static boolean requestFileStepList(boolean open, ResultCallback<List<FileStepSummary>> resultCallback) {
        // The delivered FileStepSummary entries are what requestFileStepCount and
        // downloadFileStepPackage take.
        BaseAction action = FileStepListCommand.create(open);
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    /**
     * 发送通用的一个boolean和一个String的请求。
     * */
    public static boolean sendReminderTime(boolean open, String time, ResultCallback<Boolean> resultCallback) {
        BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
        ParserAction action ;
        // Protobuf forms take the time with every ':' removed, so "08:30" becomes "0830"; the text
        // SetTimeAction gets it as given. V2 uses TextSettingAction and older protobuf
        // BirthdayReminderAction.
        if(BleDeviceUtils.isProtobufV2Device(result)) action = TextSettingAction.create(open, time.replace(":", ""));
        else if(BleDeviceUtils.isProtobufDevice(result)) action = BirthdayReminderAction.create(open, time.replace(":", ""));
        else action = SetTimeAction.create(open, time);
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }


    public static boolean sendFourIntSettingC(int changeSize, int offset, int bigCrc, int smallCrc, ResultCallback<Boolean> resultCallback) {
        // The four ints, two of them named as CRCs, go out in order. Nothing here computes or
        // checks them.
        ParserAction action = FourIntSettingCAction.create(changeSize, offset, bigCrc, smallCrc);
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    public static boolean sendStepDayList(int year, int month, ResultCallback<StepDay.StepDayListPull> resultCallback) {
        ParserAction action;
        BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
        // Same V2 or legacy split as sendHrDayList, answered by StepDayListPull.
        if(BleDeviceUtils.isProtobufV2Device(result)) action = StepDayListAction.create(year, month);
        else action = StepDayListLegacyAction.create(year, month);
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }


    /**
     * 发送锁屏设置
     * */
    public static boolean sendLockScreen(int timeInterVal, ResultCallback<Boolean> resultCallback) {
        EZLog.d("sendLockScreen timeInterVal :" + timeInterVal);
        ParserAction action;
        BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
        // V2 devices get IntSettingAction, every other device LockScreenLegacyAction, both with
        // the interval unchanged.
        if(BleDeviceUtils.isProtobufV2Device(result)) action = IntSettingAction.create(timeInterVal);
        else action = LockScreenLegacyAction.create(timeInterVal);
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    public static boolean sendIntervalLoopLapList(GpsTime.GPSTimeInfo timeInfo, int index, int detailNum, ResultCallback<GpsTime.IntervalLoopLapListPull> resultCallback) {
        // Takes the same GPSTimeInfo as the other GPS time requests and is answered with
        // IntervalLoopLapListPull.
        BleActionBase action = IntervalLoopLapListAction.create(timeInfo, index, detailNum);
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    public static boolean requestAgpsTimestamp(ResultCallback<AgpsTimestampEntity> callback) {
        // Takes no input. The parsed AgpsTimestampEntity goes straight to the callback.
        ParserAction action = AgpsTimeAction.create();
        action.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    /**
     * 发送夜运模式设置
     * */
    public static boolean sendNightSportLight(String startTime, String endTime, boolean open, ResultCallback<Boolean> resultCallback) {
        EZLog.d("sendNightSportLight startTime :" + startTime + ", endTime :" + endTime + ", enable :" + open);
        ParserAction action;
        BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
        // V2 devices use NightSportLightAction and all others NightRotateLightScreenAction, with
        // the times passed as given.
        if(BleDeviceUtils.isProtobufV2Device(result)) action = NightSportLightAction.create(startTime, endTime, open);
        else action = NightRotateLightScreenAction.create(startTime, endTime, open);
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    /**
     * 设置心率图表长度
     * @param openHrChart 是否显示心率图表
     * */
    public static boolean sendHrChartLength(boolean openHrChart, int timeLength, ResultCallback<Boolean> resultCallback) {
        EZLog.d("sendHrChartLength open : " + openHrChart + " , timeLength :" + timeLength);
        ParserAction action;
        BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
        // The flag and length go unchanged to the V2 or legacy chart action.
        if(BleDeviceUtils.isProtobufV2Device(result)) action = HrChartLengthAction.create(openHrChart, timeLength);
        else action = HrChartLengthLegacyAction.create(openHrChart, timeLength);
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    /**
     * 设置自动运动开关
     * */
    public static boolean sendAutoSport(boolean open, ResultCallback<Boolean> resultCallback) {
        EZLog.d("sendAutoSport open :" + open);
        ParserAction action;
        BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
        // A single flag to the V2 or legacy action; no keyed family path exists here.
        if(BleDeviceUtils.isProtobufV2Device(result)) action = AutoSportAction.create(open);
        else action = AutoSportLegacyAction.create(open);
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }


    /**
     * Sets the history mode the watch reads its records in.
     * */
    public static boolean sendWeekRequest(int mode, ResultCallback<Boolean> resultCallback) {
        // mode goes into SetModeAction unchanged, whatever the method name suggests.
        BaseAction action = SetModeAction.create(mode);
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    @Deprecated
    public static boolean sendAlarmSetting(boolean silenceMode, String time, ResultCallback<Boolean> resultCallback) {
        // silenceMode lands in the same slot that sendAlarmClocks fills with an alarm's enable
        // flag.
        BaseAction action = SetAlarmAction.create(silenceMode, time);
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    /**
     * 发送虚拟兔设置
     * */
    public static boolean sendDeviceVirtualRabbit(int meters, int seconds, ResultCallback<Boolean> resultCallback) {
        EZLog.d("sendDeviceVirtualRabbit   ..........  meters :" + meters + ", seconds :" + seconds);
        ParserAction action;
        BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
        // Meters and seconds are forwarded as given to the V2 or legacy action.
        if(BleDeviceUtils.isProtobufV2Device(result)) action = VirtualRabbitAction.create(meters, seconds);
        else action = VirtualRabbitLegacyAction.create(meters, seconds);
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    public static boolean sendThemeColor(int colorValue, ResultCallback<Boolean> resultCallback) {
        EZLog.d("BluetoothLERequest sendThemeColor colorValue :" + colorValue);
        // Same as sendBackgroundColor except for Type_theme.
        ParserAction action = ColorSettingAction.create(Settings.ColorSettingPush.newBuilder()
                .setType(Settings.ColorSettingType.Type_theme).setColorValue(colorValue).build());
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    public static boolean syncBpmDayList(ResultCallback<List<BpmDayInfo>> callback) {
        // Delivers the BpmDayInfo list whose entries feed syncBpmPackage, syncHourBpm and
        // retryBpmSync.
        BaseAction action = BpmSync.create();
        action.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    public static boolean sendNewHrMonitor(boolean isOpen, int hour, ResultCallback<Boolean> resultCallback) {
        EZLog.d("setNewHrMonitor isOpen:" + isOpen + ", intervalTime :" + hour);
        BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
        // DaFit gets auto_measure_heart with only the open flag and without the caller's callback.
        // Unlike sendWeather, nothing is posted on its behalf.
        if(BleDeviceUtils.isDaFitDevice(result)) {
            EZLog.d("Syncer 同步第三方全天心率测量" +" 已同步Dafit全天心率测量");
            return BLEManager.getInstance().sendCommand(new ActionRequest("auto_measure_heart", Boolean.valueOf(isOpen)));
        } else if(BleDeviceUtils.is829FitDevice(result)) {
            EZLog.d("Syncer 同步第三方全天心率测量");
            return BLEManager.getInstance().sendCommand(new ActionRequest("auto_measure_heart", Boolean.valueOf(isOpen), resultCallback));
        } else {
            // VPOFit is not special-cased and lands here with the protobuf and text devices.
            ParserAction action;
            if(BleDeviceUtils.isProtobufV2Device(result)) action = HrMonitorAction.create(isOpen, hour);
            else action = HrMonitorLegacyAction.create(isOpen, hour);
            action.setOnBleRequestCallback(resultCallback);
            return BLEManager.getInstance().writeToWatch(action);
        }
    }


    /**
     * 发送 AutoSuspend 请求
     * */
    public static boolean sendAutoSuspend(boolean isOpen, ResultCallback<Boolean> resultCallback) {
        EZLog.d("BluetoothLERequest sendAutoSuspend open :" + isOpen);
        // Shares SwitchSettingAction with sendSportLock; only the switch type differs.
        ParserAction action = SwitchSettingAction.create(Settings.SwitchSettingPush.newBuilder()
                .setType(Settings.SwitchType.ST_AutoPause).setIsOpen(isOpen).build());
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    public static boolean sendHeartAuto(int time, int colorValue, ResultCallback<Boolean> resultCallback) {
        // Out-of-range values become 0 rather than being clamped: time 20 sends 0 and colorValue
        // 300 sends 0. Negatives pass unchanged since only the upper bounds are tested.
        BaseAction action = NamedCommand.create("SHEARTAUTO", time > 15 ? 0 : time, colorValue > 255 ? 0 : colorValue, "SHEARTAUTOTIMEOK");
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    public static boolean sendDeviceStyle(int style, ResultCallback<Boolean> resultCallback) {
        EZLog.d("sendDeviceStyle style :" + style);
        BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
        ParserAction action;
        // DaFit and VPOFit get set_watch_view_type with the boxed style and no callback attached.
        // The action variable is used only on the other branch.
        if(BleDeviceUtils.isDaFitDevice(result) || BleDeviceUtils.isVPOFitDevice(result)) {
            EZLog.d("Syncer 同步第三方表盘 sendDeviceStyle ");
            return BLEManager.getInstance().sendCommand(new ActionRequest("set_watch_view_type", Integer.valueOf(style)));
        } else {
            if(BleDeviceUtils.isProtobufV2Device(result)) action = DeviceStyleAction.create(style);
            else action = DeviceStyleLegacyAction.create(style);
            action.setOnBleRequestCallback(resultCallback);
            return BLEManager.getInstance().writeToWatch(action);
        }
    }

    public static boolean requestWatchType(ResultCallback<WatchTypeHolder> resultCallback) {
        // Built with the no-argument constructor, unlike requestWatchTypeWithFlag.
        BaseAction<WatchTypeHolder> action = new WatchTypeAction();
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    /**
     * 发送按键声音设置
     * */
    public static boolean sendBtnVoice(boolean isOpen, ResultCallback<Boolean> resultCallback) {
        EZLog.d("sendBtnVoice open :" + isOpen);
        ParserAction action;
        BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
        if(BleDeviceUtils.isProtobufV2Device(result)) action = BtnVoiceAction.create(isOpen);
        else action = BtnVoiceLegacyAction.create(isOpen);
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }


    public static boolean sendDisplay(int d, ResultCallback<Boolean> resultCallback) {
        // The int is sent as is under SDISPLAY, with SDISPLAYOK as the expected reply.
        BaseAction action = NamedCommand.create("SDISPLAY", d, "SDISPLAYOK");
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    public static boolean requestWatchTypeWithFlag(ResultCallback<WatchTypeHolder> resultCallback) {
        // Same WatchTypeAction, built with its true flag.
        BaseAction<WatchTypeHolder> action = new WatchTypeAction(true);
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    /**
     * 给VPO设备发送佩戴监测设置
     * */
    public static boolean sendWearMonitor(boolean isOpen, ResultCallback<Boolean> resultCallback) {
        BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
        // VPOFit only, under device_wear_monitor. Others get false and no callback.
        if(BleDeviceUtils.isVPOFitDevice(result)) {
            return BLEManager.getInstance().sendCommand(new ActionRequest("device_wear_monitor", Boolean.valueOf(isOpen), resultCallback));
        }
        return false;
    }

    /**
     * 发送通用的一个Int的请求。
     * */
    public static boolean sendUaValue(int d, ResultCallback<Boolean> resultCallback) {
        // Named text command UA carrying d, answered by UAOK.
        BaseAction action = NamedCommand.create("UA", d, "UAOK");
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }


    /**
     * 获取文件个数
     * */
    public static boolean requestFileCount(ResultCallback<FileCount.FileCountPull> callback) {
        // No arguments and no family check; the reply is a FileCountPull.
        BleActionBase action = FileCountAction.create();
        action.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    /**
     * 设置第三方Fit829的公制英制
     * @param isMetric 公制英制
     * */
    public static boolean sendFit829Metric(boolean isMetric, ResultCallback<Boolean> resultCallback) {
        EZLog.d("sendFit829Metric isMetric :" + isMetric);
        BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
        // Only 829Fit is served. The flag is boxed into the set_metric_unit request, and other
        // families get false.
        if(BleDeviceUtils.is829FitDevice(result)) {
            return BLEManager.getInstance().sendCommand(new ActionRequest("set_metric_unit", Boolean.valueOf(isMetric), resultCallback));
        }
        return false;
    }

    /**
     * 发送通用的SetHeart请求。
     * */
    public static boolean sendHeartSetting(int d, ResultCallback<Boolean> resultCallback) {
        // d goes straight into SetHeartAction.
        BaseAction action = SetHeartAction.create(d);
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    /**
     * 请求ECG的数据。
     * */
    public static boolean requestEcgData(ResultCallback<ECGData> resultCallback) {
        // The ECGData result comes from GetEcgAction via its newInstance factory.
        BaseAction action = GetEcgAction.newInstance();
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    public static boolean sendFit829StrengthenTest(boolean isOpen, ResultCallback<Boolean> resultCallback) {
        EZLog.d("sendFit829StrengthenTest isOpen :" + isOpen);
        BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
        // Only 829Fit is served, under set_strengthen_test. Other families get false.
        if(BleDeviceUtils.is829FitDevice(result)) {
            return BLEManager.getInstance().sendCommand(new ActionRequest("set_strengthen_test", Boolean.valueOf(isOpen), resultCallback));
        }
        return false;
    }

    /**
     * 请求UH
     * */
    public static boolean sendUhValue(int maxv, ResultCallback<Boolean> resultCallback) {
        // maxv is sent unchecked under UH, answered by UHOK.
        BaseAction action = NamedCommand.create("UH", maxv, "UHOK");
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    public static boolean requestStatusCheck(ResultCallback<Boolean> resultCallback) {
        // No input; the Boolean reply goes straight to the callback.
        BaseAction action = StatusCheckAction.create();
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    /**
     * 设置第三方Fit829的戴手腕方式
     * @param isRightHand 是否佩戴右手
     * */
    public static boolean sendFit829WearWay(boolean isRightHand, ResultCallback<Boolean> resultCallback) {
        EZLog.d("sendFit829WearWay isRightHand :" + isRightHand);
        BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
        // Only 829Fit is served, with the boxed flag under set_wear_way. Other families get false.
        if(BleDeviceUtils.is829FitDevice(result)) {
            return BLEManager.getInstance().sendCommand(new ActionRequest("set_wear_way", Boolean.valueOf(isRightHand), resultCallback));
        }
        return false;
    }


    public static boolean sendValueCommand(int value, ResultCallback<Boolean> resultCallback) {
        // value goes straight into SetValueCommand.
        BaseAction action = SetValueCommand.create(value);
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    public static boolean requestGpsSummaryList(ResultCallback<List<GpsSummaryHolder>> resultCallback) {
        // Delivers the GpsSummaryHolder entries that syncGpsCheckin, syncStepData, syncGpsRoute,
        // syncPaceData and syncSportSummary take.
        BaseAction action = FileListAction.create();
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }


    public static boolean sendPowerSaving(boolean open, ResultCallback<Boolean> resultCallback) {
        EZLog.d("sendPowerSaving open :" + open);
        ParserAction action;
        BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
        // VPOFit uses the keyed power_saving request. All other families, DaFit and 829Fit
        // included, get the V2 or legacy action.
        if(BleDeviceUtils.isVPOFitDevice(result)) {
            return BLEManager.getInstance().sendCommand(new ActionRequest("power_saving", Boolean.valueOf(open), resultCallback));
        } else {
            if(BleDeviceUtils.isProtobufV2Device(result)) action = PowerSavingAction.create(open);
            else action = PowerSavingLegacyAction.create(open);
            action.setOnBleRequestCallback(resultCallback);
            return BLEManager.getInstance().writeToWatch(action);
        }
    }

    /**
     * 请求UW
     * */
    public static boolean sendUwValue(int value, ResultCallback<Boolean> resultCallback) {
        // value is sent unchecked under UW, answered by UWOK.
        BaseAction action = NamedCommand.create("UW", value, "UWOK");
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    public static boolean sendConfirm(ResultCallback<Boolean> resultCallback) {
        // No input and no family check; a Boolean reply only.
        BaseAction action = ConfirmAction.create();
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }



    public static boolean sendSportLock(boolean open, ResultCallback<Boolean> resultCallback) {
        EZLog.d("BluetoothLERequest sendSportLock open :" + open);
        // Same SwitchSettingAction as sendAutoSuspend, with ST_SportLock as the type.
        ParserAction action = SwitchSettingAction.create(Settings.SwitchSettingPush.newBuilder()
                .setType(Settings.SwitchType.ST_SportLock).setIsOpen(open).build());
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }


    public static boolean requestGpsState(ResultCallback<Boolean> resultCallback) {
        // The Boolean reply is the parsed GPS state, sent to the callback as is.
        BaseAction<Boolean> action = new GpsStateAction();
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    public static boolean requestDeviceInfo(boolean open, ResultCallback<DeviceInfo.DeviceInfoPull> resultCallback) {
        ParserAction action;
        BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
        // V2 always passes true and ignores open; other devices get open itself.
        if(BleDeviceUtils.isProtobufV2Device(result)) action = DeviceInfoAction.create(true);
        else action = DeviceInfoLegacyAction.create(open);
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }


    public static boolean sendHandshake(ResultCallback<Boolean> resultCallback) {
        // No family check, so the handshake action is written to whatever is connected.
        BaseAction<Boolean> action = new HandshakeAction();
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    /**
     * 设置温度单位
     * */
    public static boolean sendTempUnit(boolean isFahrenheit, ResultCallback<Boolean> resultCallback) {
        EZLog.d("setNewTempUnit isFahrenheit :" + isFahrenheit);
        ParserAction action;
        BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
        // Only 829Fit takes the keyed set_temp_unit request. VPOFit and DaFit go through the V2 or
        // legacy action.
        if(BleDeviceUtils.is829FitDevice(result)) {
            return BLEManager.getInstance().sendCommand(new ActionRequest("set_temp_unit", Boolean.valueOf(isFahrenheit), resultCallback));
        } else {
            if(BleDeviceUtils.isProtobufV2Device(result)) action = TempUnitAction.create(isFahrenheit);
            else action = TempUnitLegacyAction.create(isFahrenheit);
            action.setOnBleRequestCallback(resultCallback);
            return BLEManager.getInstance().writeToWatch(action);
        }
    }

    public static boolean readValue(ResultCallback<Integer> resultCallback) {
        // The Integer reply is whatever ReadValueAction parses.
        BaseAction action = ReadValueAction.newInstance();
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    /**
     * 发送SwitchSettings的相关请求
     * */
    public static boolean sendIndicatorSwitch(boolean open, ResultCallback<Boolean> resultCallback) {
        ParserAction action;
        BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
        // V2 devices get SwitchSettingsAction and every other device SwitchIndicatorAction, both
        // built with of(open).
        if(BleDeviceUtils.isProtobufV2Device(result)) action = SwitchSettingsAction.of(open);
        else action = SwitchIndicatorAction.of(open);
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    public static boolean readPayBalance(ResultCallback<Integer> resultCallback) {
        // Integer reply from GetPayBalanceAction, with no family check.
        BaseAction<Integer> action = new GetPayBalanceAction();
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    public static boolean sendTimeStringRequest(ResultCallback<Boolean> resultCallback) {
        // TIMESTR, FACTORY, SENSOR and TIMEREQ all use the value-less form with -1, each expecting
        // its own name followed by OK.
        BaseAction action = NamedCommand.create("TIMESTR", -1, "TIMESTROK");
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    public static boolean sendFactoryRequest(ResultCallback<Boolean> resultCallback) {
        // Sends FACTORY to any connected device; nothing here asks for confirmation first.
        BaseAction action = NamedCommand.create("FACTORY", -1, "FACTORYOK");
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    public static boolean sendSensorRequest(ResultCallback<Boolean> resultCallback) {
        BaseAction action = NamedCommand.create("SENSOR", -1, "SENSOROK");
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    public static boolean sendTimeRequest(ResultCallback<Boolean> resultCallback) {
        BaseAction action = NamedCommand.create("TIMEREQ", -1, "TIMEREQOK");
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    /**
     * 获取名字
     * */
    public static boolean requestName(ResultCallback<String> resultCallback) {
        // String reply from GetNameAction, passed to the callback unchanged.
        BaseAction<String> action = new GetNameAction();
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    public static boolean sendLostRemind(boolean open, ResultCallback<Boolean> resultCallback) {
        BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
        // VPOFit uses device_lost. Every other family sends SetNotifyAction with AM and AMOK.
        if(BleDeviceUtils.isVPOFitDevice(result)) {
            EZLog.d("Syncer userLostRemind isVPOFitDevice " + " isOpen :" + open);
            return BLEManager.getInstance().sendCommand(new ActionRequest("device_lost", Boolean.valueOf(open), resultCallback));
        } else {
            // SetNotifyAction takes the flag, a command name and its expected reply; sendApNotify
            // and sendAccNotify follow the same pattern.
            BaseAction action = SetNotifyAction.create(open, "AM", "AMOK");
            action.setOnBleRequestCallback(resultCallback);
            return BLEManager.getInstance().writeToWatch(action);
        }
    }

    public static boolean requestTime(ResultCallback<TimeHolder> resultCallback) {
        // TimeHolder reply from GetTimeAction, with no family check.
        BaseAction<TimeHolder> action = new GetTimeAction();
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    public static boolean sendApNotify(boolean enabled, ResultCallback<Boolean> resultCallback) {
        // AP with APOK, built the same way as the AM command in sendLostRemind.
        BaseAction action = SetNotifyAction.create(enabled, "AP", "APOK");
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    /**
     * 重启设备
     * */
    public static boolean restartDevice(ResultCallback<Boolean> resultCallback) {
        BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
        // 829Fit sends restart_device with an empty string as its payload. Protobuf devices use
        // RestartDeviceAction(false) and text devices ARESET.
        if(BleDeviceUtils.is829FitDevice(result)) {
            return BLEManager.getInstance().sendCommand(new ActionRequest("restart_device",
                    "", resultCallback));
        } else {
            ParserAction action;
            if (BleDeviceUtils.isProtobufDevice(result)) action = RestartDeviceAction.create(false);
            else action = NamedCommand.create("ARESET", -1, "ARESETOK");
            action.setOnBleRequestCallback(resultCallback);
            return BLEManager.getInstance().writeToWatch(action);
        }
    }


    public static boolean sendAccNotify(boolean enabled, ResultCallback<Boolean> resultCallback) {
        // ACC with ACCOK, same construction as sendApNotify.
        BaseAction action = SetNotifyAction.create(enabled, "ACC", "ACCOK");
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }


    public static boolean sendFit829FindDevice(ResultCallback<Boolean> resultCallback) {
        EZLog.d("sendFit829FindDevice ............. ");
        BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
        // Only 829Fit is served, with an empty string payload under SET_FIND_DEVICE. Other
        // families get false.
        if(BleDeviceUtils.is829FitDevice(result)) {
            return BLEManager.getInstance().sendCommand(new ActionRequest("SET_FIND_DEVICE",
                    "", resultCallback));
        }
        return false;
    }


    /**
     * 发送ST1KMPACE开关命令
     * */
    public static boolean sendStepPaceSwitch(boolean isOpen, ResultCallback<Boolean> resultCallback) {
        // The name ends in E when opening and D when closing, so true sends ST1KMPACEE. Both
        // expect ST1KMPACEOK, the same reply sendStepPace waits for.
        BaseAction action = NamedCommand.create("ST1KMPACE" + (isOpen?"E":"D"), 0, "ST1KMPACEOK");
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }


    public static boolean sendMatchCode(ResultCallback<String> resultCallback) {
        BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
        ParserAction action;
        // Same V2, legacy and text split as readDeviceCode, with the read flag set to true and
        // SendMatchCodeAction for text devices.
        if(BleDeviceUtils.isProtobufV2Device(result)) action = StringReadAction.create(true);
        else if(BleDeviceUtils.isProtobufDevice(result)) action = StringReadLegacyAction.create(true);
        else action = new SendMatchCodeAction();
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    /**
     * 发送SHEARTAUTO命令
     * */
    public static boolean sendHeartAutoSwitch(boolean isOpen, ResultCallback<Boolean> resultCallback) {
        // Maps the switch onto sendHeartAuto: open sends time 1 and closed sends 0, always with 13
        // as the second value, which passes its 255 check.
        return sendHeartAuto(isOpen ? 1 : 0, 13, resultCallback);
    }

    public static boolean requestScaleHistory(ResultCallback<List<ScaleHistoryEntity>> callback) {
        // The list of ScaleHistoryEntity comes from ScaleHistoryCommand with no family check.
        BaseAction action = ScaleHistoryCommand.create();
        action.setOnBleRequestCallback(callback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    public static boolean sendUserSex(boolean isMale, ResultCallback<Boolean> resultCallback) {
        // The sex letter is appended to US, M for male and F otherwise, with value 0 and reply
        // USOK.
        BaseAction action = NamedCommand.create("US" + (isMale?"M":"F"), 0, "USOK");
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }

    /**
     * 设置LS
     * */
    public static boolean sendLsCommand(ResultCallback<Boolean> resultCallback) {
        // Fixed value 6 with reply LSOK; the caller supplies nothing but the callback.
        BaseAction action = NamedCommand.create("LS", 6, "LSOK");
        action.setOnBleRequestCallback(resultCallback);
        return BLEManager.getInstance().writeToWatch(action);
    }


    /**
     * @param open 是否开启24小时制
     * */
    public static boolean send24TimeFormat(boolean open, ResultCallback<Boolean> resultCallback) {
        BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
        // All three keyed families share open_24_time_formate, carrying the boxed flag and the
        // callback.
        if(BleDeviceUtils.isDaFitDevice(result) || BleDeviceUtils.is829FitDevice(result) || BleDeviceUtils.isVPOFitDevice(result)) {
            EZLog.d("Syncer 同步第三方24小时制");
            return BLEManager.getInstance().sendCommand(new ActionRequest("open_24_time_formate", Boolean.valueOf(open), resultCallback));
        } else {
            ParserAction action;
            // V2 gets NewTimeSetAction, older protobuf NewTimeSetLegacyAction and text devices
            // TimeSyncCommand, each given only the flag.
            if(BleDeviceUtils.isProtobufV2Device(result)) action = NewTimeSetAction.of(open);
            else if(BleDeviceUtils.isProtobufDevice(result)) action = NewTimeSetLegacyAction.create(open);
            else action = TimeSyncCommand.create(open);
            action.setOnBleRequestCallback(resultCallback);
            return BLEManager.getInstance().writeToWatch(action);
        }
    }

    /**
     * 按本地保存的时间制式发送24小时制设置
     * */
    public static boolean sync24TimeFormat(ResultCallback<Boolean> resultCallback) {
        // Reads the stored preference from SPUtils at call time, then reuses send24TimeFormat's
        // family routing.
        return send24TimeFormat(SPUtils.is24TimeFormat(), resultCallback);
    }
}
