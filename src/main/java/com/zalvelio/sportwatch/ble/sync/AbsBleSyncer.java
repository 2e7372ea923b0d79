/*
 * Runs one full data synchronisation with the connected watch and reports its progress and outcome
 * to a DataSyncer. sync() drives a fixed sequence: it loads user, target and setting data, then
 * pushes user info and runs the AGPS check, then calls the subclass's doSync, the time sync and
 * syncSpecific, and last sends weather and device settings before reporting and recording the
 * result. Subclasses supply the abstract steps and pair BLE requests with replies through
 * waitForResponse and wakeWaiter. finishSync, a sporting device or a lost link set shared flags
 * that make shouldSkipSync true and cut later steps short. The outcome flags set during the run
 * decide both the callback code and the status row saved to the device sync log.
 */
package com.zalvelio.sportwatch.ble.sync;

import android.text.TextUtils;

import cn.zalvelio.www.ble.BLEManager;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.util.AgeCalculator;
import cn.zalvelio.www.ble.util.BleDeviceUtils;
import cn.zalvelio.www.database.CodeTokenSaver;
import cn.zalvelio.www.database.dao.BpmCountDao;
import cn.zalvelio.www.database.dao.DaoManager;
import cn.zalvelio.www.database.dao.StepCountDao;
import cn.zalvelio.www.database.entity.BPMCount;
import cn.zalvelio.www.database.entity.DeviceEntity;
import cn.zalvelio.www.database.entity.MensesComeEntity;
import cn.zalvelio.www.database.entity.StepCount;
import cn.zalvelio.www.database.entity.log.DeviceSyncEntity;
import cn.zalvelio.www.http.EzonHttpApi;
import cn.zalvelio.www.http.files.ProtoFileStore;

import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sportwatch.agps.AgpsFileManager;
import com.zalvelio.sportwatch.ble.DataSyncer;
import com.zalvelio.sportwatch.ble.entity.OffsetEntity;
import com.zalvelio.sportwatch.ble.entity.SettingEntity;
import com.zalvelio.sportwatch.ble.entity.TargetEntity;
import com.zalvelio.sportwatch.ble.entity.UserInfoEntity;
import com.zalvelio.sportwatch.ble.entity.WeatherEntity;
import com.zalvelio.sportwatch.ble.sync2.SettingsSyncer;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.Logger;
import com.cyrorio.lib.base.utils.AppUtils;
import com.zalvelio.sportwatch.util.WeatherCache;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.log.SyncLoger;
import com.cyrorio.lib.base.utils.ConstantValue;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.SPUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves as both the outer SyncStep and the BleTaskContext handed to its RetryTasks, so each task
 * created with this as context reads readiness and waits or signals through the same flags as the
 * syncer.
 */
public abstract class AbsBleSyncer implements SyncStep, BleTaskContext {
    /**
     * Sticky flag: once true, shouldSkipSync stays true and waitForResponse no longer blocks. It
     * is set by finishSync, or when the manager reports a sport in progress.
     */
    private boolean finished;
    private boolean fileListFailed;
    private boolean disconnected;
    protected BLEDeviceScanResult scanResult;
    protected String userId;
    protected UserInfoEntity userInfo;

    protected BpmCountDao bpmDao;
    private DataSyncer callback;
    protected TargetEntity targetEntity;
    private boolean syncEnabled;

    protected StepCountDao stepDao;

    protected DeviceEntity device;
    protected boolean syncAll = false;

    /**
     * Last whole percent reported; updateProgress only notifies when the integer part rises above
     * it.
     */
    private int lastProgress;

    /**
     * Code of the most recent progress or result notification, which getProgress also returns.
     */
    private int resultCode;
    protected int retryCount = 0;
    private boolean featureFlag = false;
    private boolean cancelled = false;
    private boolean success = false;
    private Object waitLock = new Object();
    /**
     * Records a wake that has not yet been consumed by a wait; it is guarded by waitLock.
     */
    private boolean signalled = false;
    protected int waitTimeout = 5000;
    protected int retryTimes = 3;
    private List<SettingEntity> settingEntities = new ArrayList();
    /**
     * Makes notifyFailure reach the callback at most once per syncer.
     */
    private boolean resultSent = false;
    private boolean singleSyncFailed = false;
    private boolean commandError = false;
    private long startTime = 0;
    protected boolean syncFailed = false;
    protected String firmwareVersion = "";
    private boolean dataError = false;
    private boolean deviceSporting = false;
    protected SyncLoger syncLogger;
    /**
     * Fractional progress that feeds lastProgress; updateProgress caps it at 99.
     */
    private float progress;

    abstract void syncAfter();

    abstract void syncSpecific();

    abstract void syncUserInfo(UserInfoEntity userInfoEntity);

    abstract void doSync();

    /**
     * The constructor only stores the callback and device and fetches the DAOs. User data, the
     * scan result and the logger are loaded later by initSyncContext at the start of sync().
     */
    public AbsBleSyncer(DataSyncer callback2, DeviceEntity projectVersion) {
        this.callback = callback2;
        this.device = projectVersion;
        this.bpmDao = DaoManager.getBpmCountDao();
        this.stepDao = DaoManager.getStepCountDao();
        syncFailed = false;
    }

    private void refreshFinished() {
        if (!finished) {
            // finished can only flip to true here and never back, so a sport started mid-sync ends
            // the run.
            finished = BLEManager.getInstance().isSporting();
        }
    }

    private void reportResult() {
        if (this.disconnected) {
            EZLog.dFile("AbsBleSyncer 设备连接断开");
        }
        EZLog.dFile("检查结果 " + ("AbsBleSyncer isSuccess :" + this.success + ", isDisconnectFail :" + this.disconnected + ", isSingleSyncFail: " + this.singleSyncFailed + ", syncDataError :" + this.dataError));
        if (this.success) {
            // A successful run still reports code 10 instead of 0 when markDataError was called.
            notifyProgressResult(this.dataError ? 10 : 0, null);
        } else {
            notifyFailResult();
        }
        // The status row is saved after the callback, whatever the outcome.
        saveSyncStatus();
    }

    private void checkSettingIfNeeded() {
        Device.GetDeviceSettingResponse settingResponse = ProtoFileStore.loadDeviceSettingByKey(LibAppHelper.getApplicationNonNull(), this.device.getType(), this.device.getUuid());
        EZLog.dFile("Syncer checkSettingIfNeed settingResponse ：" + settingResponse);
        // Only a missing cached setting triggers a download; SettingSaveCallback receives the
        // response.
        if (settingResponse == null) {
            EZLog.dFile("Syncer checkSettingIfNeed 下载 设备设置");
            EzonHttpApi.getDeviceSettings(LibAppHelper.getApplicationNonNull(), this.device.getDeviceId(), new SettingSaveCallback(this));
        }
    }

    /**
     * Assumes CodeTokenSaver holds a user info response. Zero values fall back to defaults, so a
     * stored target of 0 steps becomes 5000 and a height of 0 becomes 165.
     */
    private void prepareUserInfo() {
        this.syncAll = SPUtils.isSyncAllDeviceData();
        User.GetUserInfoResponse userInfoResponse = CodeTokenSaver.getInstance().getUserInfo();
        int targetSteps = userInfoResponse.getSettings().getTargetSteps() == 0 ? 5000 : userInfoResponse.getSettings().getTargetSteps();
        int targetDistance = userInfoResponse.getSettings().getTargetDistance() == 0 ? 5000 : userInfoResponse.getSettings().getTargetDistance();
        int targetKcals = userInfoResponse.getSettings().getTargetKcals() == 0 ? 2000 : userInfoResponse.getSettings().getTargetKcals();
        this.targetEntity = new TargetEntity(targetSteps, targetDistance, targetKcals);
        int height = userInfoResponse.getHeight() == 0 ? 165 : userInfoResponse.getHeight();
        // Weight is truncated before scaling: 65.7 becomes 65 and is then stored as 65000.
        int weight = (int) (userInfoResponse.getWeight() == 0.0f ? 65.0f : userInfoResponse.getWeight());
        int max_hr = userInfoResponse.getHr().getMaxHr() == 0 ? 190 : userInfoResponse.getHr().getMaxHr();
        int rest_hr = userInfoResponse.getHr().getRestHr() == 0 ? 63 : userInfoResponse.getHr().getRestHr();
        boolean isMale = userInfoResponse.getGender() == User.UserGender.male;
        // A stored step of 0 derives a size from height; for example, height 170 gives 85.
        int stepSize = userInfoResponse.getStep() == 0 ? calcStepSize(userInfoResponse.getGenderValue(), height) : userInfoResponse.getStep();
        BLEDeviceScanResult bLEDeviceScanResult = this.scanResult;
        // Metric status needs the scan result, so initSyncContext must set scanResult before this
        // runs. Without a scan result it is false.
        boolean metricStatus = bLEDeviceScanResult != null ? SPUtils.getMetricStatus(bLEDeviceScanResult.getName()) : false;
        this.userInfo = new UserInfoEntity();
        this.userInfo.setAge(AgeCalculator.calculateAge(userInfoResponse.getBirthday()));
        this.userInfo.setHeight(height);
        this.userInfo.setWeight(weight * 1000);
        this.userInfo.setIs_male(isMale);
        this.userInfo.setMax_hr(max_hr);
        this.userInfo.setStep_size(stepSize);
        this.userInfo.setRest_hr(rest_hr);
        this.userInfo.setMetric(metricStatus);
        EZLog.dFile("userInfoEntity :" + this.userInfo + ", targetEntity :" + this.targetEntity + ",syncAll :" + this.syncAll);
    }

    void loadDeviceSetting() {
        // The list is cleared first so a repeated load does not duplicate entries.
        this.settingEntities.clear();
        Device.GetDeviceSettingResponse settingResponse = ProtoFileStore.loadDeviceSettingByKey(LibAppHelper.getApplicationNonNull(), this.device.getType(), this.device.getUuid());
        if (settingResponse != null) {
            for (Device.SettingSection section : settingResponse.getListList()) {
                for (Device.SettingCell cell : section.getListList()) {
                    // Only cells whose type value is 32 are parsed; all other cells are skipped.
                    if (cell.getTypeValue() == 32) {
                        parseMenstrualSetting(cell);
                    }
                }
            }
        }
        EZLog.dFile("Syncer loadDeviceSetting settingEntityList:" + this.settingEntities);
    }

    void initSyncContext() {
        // Order matters: userId and device name the logger file, and scanResult feeds
        // prepareUserInfo.
        this.userId = CodeTokenSaver.getInstance().getUserId();
        this.featureFlag = BleDeviceUtils.hasFeatureFlag(this.device);
        this.scanResult = BLEManager.getInstance().getConnectedDeviceResult();
        initLogger();
        prepareUserInfo();
        checkSettingIfNeeded();
    }

    private void notifyFailResult() {
        // Resolution order: cancelled gives -3. Otherwise only a finished run gets a nonzero code:
        // -5 for a failed file list, -1 if the watch or the device-sporting flag shows a sport,
        // else -2. An unfinished failure sends 0.
        int state = 0;
        if (this.cancelled) {
            state = -3;
        } else if (this.finished) {
            if (this.fileListFailed) {
                state = -5;
            } else if (!BLEManager.getInstance().isSporting() && !this.deviceSporting) {
                state = -2;
            } else {
                state = -1;
            }
            EZLog.dFile("Syncer notifyFailResult state:" + state);
        }
        // notifyResult drops this if a result was already sent.
        notifyResult(state, null);
    }

    void initLogger() {
        this.syncLogger = SyncLoger.getInstance();
        this.syncLogger.start(ConstantValue.DIR_LOG_CACHES, this.userId, this.device.getType() + "_" + this.device.getUuid(), false);
    }

    private void saveSyncStatus() {
        boolean devicReady = BLEManager.getInstance().isDeviceReady();
        // Label precedence on success is data error, then command error, then plain success. On
        // failure it is file list, then device sporting, then disconnected, else the generic
        // failure label.
        String status = "失败";
        if (this.success) {
            if (this.dataError) {
                status = "失败_数据不完整";
            } else {
                status = this.commandError ? "失败_个别指令错误" : "成功";
            }
        } else {
            if (this.fileListFailed) {
                status = "失败_文件列表获取";
            } else if (this.deviceSporting) {
                status = "失败_设备运动中";
            } else if (!devicReady) {
                status = "失败_设备断开";
            }
        }
        // startTime is set at the start of sync(), so this is the run's wall-clock duration in
        // milliseconds.
        long duration = System.currentTimeMillis() - this.startTime;
        DeviceEntity device2 = this.device;
        // The firmware version gets a V prefix unless it already has one, so 1.2 becomes V1.2. A
        // null device records a placeholder type.
        DeviceSyncEntity deviceSyncEntity = new DeviceSyncEntity(null, "同步", status, duration, device2 != null ? device2.getType() : "watch为空", this.firmwareVersion.startsWith("V") ? this.firmwareVersion : "V" + this.firmwareVersion, AppUtils.getVersion(LibAppHelper.getApplicationNonNull()), "Android", this.userId, this.startTime);
        DaoManager.getDeviceSyncEntityDao().saveDeviceSync(deviceSyncEntity);
        EZLog.dFile("Syner 保存同步结果saveSyncStatus :" + deviceSyncEntity);
    }

    private void syncDeviceSettings() {
        // Weather is sent before the skip check. The setting steps re-check the run state both
        // before and after loading.
        syncWeather();
        if (!shouldSkipSync()) {
            loadDeviceSetting();
            // settingEntities is filled only by loadDeviceSetting, and syncEnabled is set only by
            // onFinished.
            if (!shouldSkipSync() && isSyncEnabled() && this.settingEntities.size() > 0) {
                syncDeviceAttributes(this.settingEntities);
            }
        }
    }

    private void syncTime() {
        EZLog.dFile("Syncer 同步时间");
        if (!shouldSkipSync()) {
            // The task makes retryTimes attempts with this syncer as its context, so it can use
            // this syncer's readiness, wait and failure hooks.
            new SettingSyncTask(this, this.retryTimes, this, false).execute();
            // Adds two points after the task returns; for example, 40.5 becomes 42.5 and is
            // reported as 42.
            updateProgress(getSyncProgress() + 2.0f);
        }
    }

    /**
     * The value is JSON. Missing keys default to remind 3 days and time 0830. An entity is added
     * only if a period start after today is stored. Any parse failure is swallowed and adds nothing.
     */
    private void parseMenstrualSetting(Device.SettingCell cell) {
        // An empty value leaves the list unchanged.
        String value = cell.getValue().getValue();
        try {
            if (!TextUtils.isEmpty(value)) {
                JSONObject json = new JSONObject(value);
                String remindInfo = json.optString("menstrual_remind_info");
                int remindDays = json.optInt("menstrual_remind", 3);
                String remindTime = json.optString("menstrual_remind_time", "0830");
                // The full list is only logged; the entity used below comes from getMensesCome for
                // today.
                List<MensesComeEntity> mensesList = DaoManager.getMensesComeEntityDao().getMensesList(this.device.getDeviceId());
                for (int i = 0; i < mensesList.size(); i++) {
                    EZLog.d("mensesSetting  MensesComeEntity : " + mensesList.get(i));
                }
                MensesComeEntity currentMenses = DaoManager.getMensesComeEntityDao().getMensesCome(this.device.getDeviceId(), DateUtils.getCurrTime("yyyyMMdd"));
                // Nothing is added when no matching entity is found.
                if (currentMenses != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(DateUtils.getFormater("yyyyMMdd").parse(currentMenses.getStartDate()));
                    // DAY_OF_MONTH is lenient, so day 2 minus 3 rolls back
                    // into the previous month.
                    calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - remindDays);
                    // MONTH is zero-based, hence the +1.
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    StringBuilder sb = new StringBuilder();
                    // Month and day are zero-padded, so month 3 with day 9 and time 0830 yield
                    // 03090830.
                    sb.append(month < 10 ? "0" + month : "" + month);
                    sb.append(day < 10 ? "0" + day : "" + day);
                    sb.append(remindTime);
                    String textValue = sb.toString();
                    SettingEntity settingEntity = new SettingEntity(cell.getTypeValue());
                    settingEntity.setOpen(true);
                    settingEntity.setTextValue(textValue);
                    // remindInfo is an empty string when its key is missing.
                    settingEntity.setTextSecValue(remindInfo);
                    EZLog.d("mensesSetting : " + settingEntity);
                    this.settingEntities.add(settingEntity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void syncWeather() {
        if (supportsWeather()) {
            WeatherEntity loadWeather = WeatherCache.loadWeather();
            EZLog.dFile("Syncer 同步天气 weatherEntity ：" + loadWeather);
            if (loadWeather != null) {
                // Nothing is sent without a cached weather entity.
                new WeatherSyncTask(this, this.retryTimes, this, false, loadWeather).execute();
            }
        }
    }

    /**
     * Hook called at the end of the success branch of sync(), after settings have been sent; it
     * does nothing by default.
     */
    protected void onSyncSucceed() {
    }

    /**
     * Returns height times 7 over 14, truncated: 165 gives 82, 170 gives 85.
     */
    public static int calcStepSize(int gender, int height) {
        return (int) ((((float) height) * 7.0f) / 14.0f);
    }

    protected boolean supportsDeviceOption() {
        return BleDeviceUtils.isOptionType(this.device.getType());
    }

    protected boolean supportsWeather() {
        return BleDeviceUtils.hasWeather(this.device.getType());
    }

    protected boolean shouldSkipSync() {
        refreshFinished();
        // Also true when the manager reports the device not ready, which is how a dropped link
        // stops later steps.
        return this.finished || this.cancelled || !BLEManager.getInstance().isDeviceReady();
    }

    public boolean isSyncEnabled() {
        return this.syncEnabled;
    }

    protected boolean isSingleFailOrSkip() {
        // True after a failed command until clearSingleFail runs, or whenever the run should be
        // skipped.
        return this.singleSyncFailed || shouldSkipSync();
    }

    protected boolean supportsFeature() {
        return this.featureFlag;
    }

    protected void markFinished() {
        if (!this.finished) {
            this.finished = true;
        }
    }

    protected void markSingleFail() {
        EZLog.dFile("isSingleSyncFail = true");
        // singleSyncFailed can be cleared by clearSingleFail, but commandError stays set and later
        // marks the status and the log as failed.
        this.singleSyncFailed = true;
        this.commandError = true;
    }

    protected void closeLogger() {
        SyncLoger syncLoger = this.syncLogger;
        if (syncLoger != null) {
            // The log is finished as failed on any command error or exception. Nulling the field
            // makes a second call a no-op.
            syncLoger.finish(this.commandError || this.syncFailed);
            this.syncLogger = null;
        }
    }

    protected void clearSingleFail() {
        this.singleSyncFailed = false;
    }

    protected void markDataError() {
        this.dataError = true;
    }

    /**
     * Blocks until wakeWaiter or finishSync runs. A wake issued before the wait begins is kept
     * and releases it at once. An interrupt ends the wait as if woken.
     */
    protected void waitForResponse() {
        synchronized (this.waitLock) {
            try {
                Logger.info("waitThread...........");
                // Once finished is set, every later wait returns immediately, not only the current
                // one.
                while (!this.signalled && !this.finished) {
                    this.waitLock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Consumes the wake so the next wait blocks again.
            this.signalled = false;
        }
    }

    protected void wakeWaiter() {
        synchronized (this.waitLock) {
            this.signalled = true;
            // notify wakes one waiting thread, and waitForResponse then consumes the flag.
            this.waitLock.notify();
        }
    }

    protected List<BPMCount> queryBpm(String startDay, String endDay, int timeZone) {
        // The type id is passed to the DAO as text. Rows are scoped by user, device uuid, day
        // range and time zone.
        return this.bpmDao.getBpmCountsInRange(this.userId, String.valueOf(this.device.getType_id()), this.device.getUuid(), startDay, endDay, timeZone);
    }

    protected void updateProgress(float value) {
        // Capped at 99, so an input of 120 is stored as 99. Falling values update progress but
        // notify nothing.
        this.progress = Math.min(value, 99.0f);
        int percent = (int) this.progress;
        if (percent > this.lastProgress) {
            EZLog.dFile("progress callbackProgress :" + value);
            this.lastProgress = percent;
            // Re-sends the last result code together with the new percent.
            notifyProgressResult(this.resultCode, null);
        }
    }

    /**
     * Builds an OffsetEntity from the two values and hands it to the manager to send to the watch.
     */
    protected void reportStatus(int maxOffset, int minOffset) {
        BLEManager bleManager = BLEManager.getInstance();
        OffsetEntity.Builder builder = new OffsetEntity.Builder();
        builder.maxOffset(maxOffset);
        builder.minOffset(minOffset);
        bleManager.sendToWatch(builder.build());
    }

    protected void notifyResult(int code, String message) {
        // resultCode is updated even when the callback was already notified.
        this.resultCode = code;
        if (!this.resultSent) {
            this.resultSent = true;
            this.callback.notifyFailure(code, message);
        }
    }

    protected void sleepQuietly(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    protected void syncDeviceAttributes(List<SettingEntity> list) {
        EZLog.dFile("Syncer 同步设备属性设置");
        // Scan results that support fast retry get 0 retries; all others get 3.
        SettingsSyncer settingsSyncer = new SettingsSyncer(list, BleDeviceUtils.supportsFastRetry(this.scanResult) ? 0 : 3, null);
        settingsSyncer.run();
        // A false awaitSignal marks a single-command failure, but the run continues.
        if (!settingsSyncer.awaitSignal()) {
            markSingleFail();
        }
    }

    @Override
    public void onFinished(boolean enabled) {
        // This is the only setter of syncEnabled, which gates the user info and device setting
        // pushes.
        this.syncEnabled = enabled;
    }

    @Override
    public boolean isDeviceReady() {
        // Tasks see the device as ready only while the run is not finished, not cancelled and not
        // disconnected.
        return !shouldSkipSync();
    }

    // whole hours within -12h..+12h, given in minutes
    protected boolean isValidOffset(int minutes) {
        // For example, 480 passes, 90 fails because it is not whole hours, and 780 is out of
        // range.
        return minutes >= -720 && minutes <= 720 && minutes % 60 == 0;
    }

    protected List<StepCount> querySteps(String startDay, String endDay, int timeZone) {
        return this.stepDao.queryStepCounts(this.userId, String.valueOf(this.device.getType_id()), this.device.getUuid(), startDay, endDay, timeZone);
    }

    @Override
    public void await() {
        // RetryTasks given this context block here until signal() or finishSync runs.
        waitForResponse();
    }

    protected void notifyProgressResult(int code, String message) {
        this.resultCode = code;
        // Unlike notifyResult, this is not deduplicated and always reports the current
        // lastProgress.
        this.callback.notifyProgress(code, this.lastProgress, message);
    }

    @Override
    public void signal() {
        wakeWaiter();
    }

    @Override
    public void fail() {
        // A failed task counts as a command error in the saved status.
        markSingleFail();
    }

    @Override
    public void onStart() {
        if (isDeviceReady()) {
            // Code 4 is sent only while the run can still proceed.
            notifySend();
        }
    }

    @Override
    public void onEnd() {
        // Each retry end reports code 3 with the message retry.
        sendRetry();
    }

    @Override
    public int getRetryCount() {
        return this.lastProgress;
    }

    @Override
    public void stop() {
        // Marks the link as lost and releases any waiting step; reportResult only logs this flag.
        this.disconnected = true;
        finishSync();
    }

    @Override
    public void sync() {
        this.startTime = System.currentTimeMillis();
        // Code 2 is reported before any check, while progress is still 0.
        notifyProgressResult(2, null);
        if (this.device == null) {
            EZLog.dFile("watch == null");
            this.userId = CodeTokenSaver.getInstance().getUserId(); // the status row needs it
            // Without a device the run goes straight to reporting, which sends a failure because
            // success stays false.
            markSingleFail();
        } else {
            initSyncContext();
            try {
                // Step order: user info and AGPS come before doSync, followed by the time and
                // subclass-specific steps.
                syncPreparation();
                doSync();
                syncPhase();
                if (!shouldSkipSync()) {
                    // success is set here only if nothing ended the run during the steps; a
                    // subclass may also call markSuccess.
                    this.success = true;
                    syncDeviceSettings();
                    onSyncSucceed();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // An exception sets syncFailed, which closeLogger uses. finishSync then ends the
                // run and releases any waiters.
                this.syncFailed = true;
                finishSync();
            }
        }
        // Both calls run on every path, including a null device and exceptions.
        reportResult();
        closeLogger();
    }

    @Override
    public int getProgress() {
        return this.resultCode;
    }

    protected void syncPhase() {
        syncTime();
        syncSpecific();
    }

    protected void syncPreparation() {
        // User info is sent only when onFinished enabled sync and prepareUserInfo built an entity;
        // the target is only logged.
        if (isSyncEnabled()) {
            EZLog.dFile("Syncer syncUserField userInfoEntity :" + this.userInfo);
            UserInfoEntity userInfoEntity = this.userInfo;
            if (userInfoEntity != null) {
                syncUserInfo(userInfoEntity);
            }
            EZLog.dFile("Syncer syncTargetField targetEntity :" + this.targetEntity);
        }
        EZLog.dFile("Agps beforeSyncData = " + needsAgps());
        if (needsAgps()) {
            String connectedDeviceAddress = BLEManager.getInstance().getConnectedDeviceAddress();
            EZLog.dFile("Agps watchVersion = " + connectedDeviceAddress);
            AgpsFileManager instance = AgpsFileManager.getInstance();
            instance.setWatchVersion(BLEManager.getInstance().getConnectedDeviceResult(), connectedDeviceAddress);
            instance.setExistCallback((AgpsFileManager.ExistCallback) null);
            // The AGPS check starts with no existence callback registered.
            instance.startCheck();
        }
        // syncAfter and the device name query run whether or not user info was sent.
        syncAfter();
        registerListener();
    }

    protected void markSuccess() {
        this.success = true;
    }

    protected void sendRetry() {
        this.callback.notifyProgress(3, this.lastProgress, "retry");
    }

    protected void notifySend() {
        this.callback.notifyProgress(4, this.lastProgress, "send");
    }

    public void finishSync() {
        markFinished();
        wakeWaiter();
    }

    protected void markFileListFail() {
        this.fileListFailed = true;
        // On a failed run this yields code -5 and the file-list status label.
        finishSync();
    }

    protected void markDeviceSporting() {
        this.deviceSporting = true;
        // On a failed run this yields code -1 and the device-sporting status label.
        finishSync();
    }

    protected int getBleTimeout() {
        return 45;
    }

    protected int getRetrySeconds() {
        return 25;
    }

    protected float getSyncProgress() {
        return this.progress;
    }

    protected void registerListener() {
        // WatchVersionCallback receives the device name reply along with this syncer.
        BLEManager.getInstance().queryDeviceName(new WatchVersionCallback(this));
    }

    protected boolean supportsExtendedOption() {
        return BleDeviceUtils.isExtendedOptionType(this.device.getType());
    }

    protected boolean needsAgps() {
        return BleDeviceUtils.needsAgpsFile(this.device.getType());
    }
}
