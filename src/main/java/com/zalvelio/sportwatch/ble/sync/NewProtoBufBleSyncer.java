/*
 * Pulls step, heart-rate and workout data from a watch over a protobuf BLE protocol and writes it
 * into the local database. doSync uses retryCount as a stage index: file counts, then step days,
 * then heart-rate days, then GPS workouts. Each data stage pages through a list, picks entries by
 * comparing them with stored rows, and reads their details. Each request is a task object handed
 * this syncer, and the loops depend on shared fields such as readIndex, compressed, fileCountPull
 * and the info and pull lists, which this class only resets and reads. Workout parts are read only
 * while their bit is missing from the stored row's data flag. The workout stage slices the day
 * rows saved by the earlier stages.
 */
package com.zalvelio.sportwatch.ble.sync;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.zalvelio.www.ble.BLEManager;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.util.BleDeviceUtils;
import cn.zalvelio.www.database.dao.DaoManager;
import cn.zalvelio.www.database.entity.BPMCount;
import cn.zalvelio.www.database.entity.DeviceEntity;
import cn.zalvelio.www.database.entity.HeartRateEntity;
import cn.zalvelio.www.database.entity.LocationEntity;
import cn.zalvelio.www.database.entity.SportDataEntity;
import cn.zalvelio.www.database.entity.SportGroupConvert;
import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.database.entity.SportPauseTimeEntity;
import cn.zalvelio.www.database.entity.SportStepEntity;
import cn.zalvelio.www.database.entity.StepCount;
import cn.zalvelio.www.database.entity.query.GPSLapInfoEntity;
import cn.zalvelio.www.http.UserCacheManager;
import cn.zalvelio.www.http.files.ProtoFileStore;

import com.zalvelio.protocbuf.entity.DeviceInfo;
import com.zalvelio.protocbuf.entity.DeviceTrainingPlan;
import com.zalvelio.protocbuf.entity.FileCount;
import com.zalvelio.protocbuf.entity.GpsTime;
import com.zalvelio.protocbuf.entity.HrDay;
import com.zalvelio.protocbuf.entity.StepDay;
import com.zalvelio.sportwatch.ble.DataSyncer;
import com.zalvelio.sportwatch.ble.entity.UserInfoEntity;
import com.zalvelio.sportwatch.ble.sync2.FileTransmissionRunnable;
import com.zalvelio.sportwatch.ble.sync2.IndicatorSyncer;
import com.zalvelio.sportwatch.ble.util.BleDeviceTypes;
import com.zalvelio.sportwatch.ble.util.ByteUtils;
import com.google.gson.Gson;
import com.google.protobuf.ByteString;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.TimeZoneUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Builds on the base syncer, which supplies device, userId, the DAOs, the retry counters and the
 * skip, fail and progress hooks used throughout.
 */
public class NewProtoBufBleSyncer extends AbsBleSyncer {

    /**
     * Read only in syncPreparation, right after the sporting-status task runs; none of this
     * class's own methods assigns it.
     */
    boolean syncFailed2 = false;
    /**
     * None of this class's own methods assigns it; syncDeviceSpecific treats null as no
     * device-specific sync.
     */
    DeviceInfo.DeviceInfoPull deviceInfoPull;
    /**
     * Starts as an empty built message, so its count getters return the protobuf default 0 until
     * it is replaced. readFileCount treats null after its task as a failure.
     */
    FileCount.FileCountPull fileCountPull = FileCount.FileCountPull.newBuilder().build();

    /**
     * Every step day the watch lists this sync. It is kept after the detail stage so saveStepList
     * can tell whether a workout day should have had step data.
     */
    List<StepDay.StepDayInfo> stepDayInfos = new ArrayList<>();
    /**
     * The subset of stepDayInfos that checkNeedReadStep picks, sorted by day, for detail reads.
     */
    private List<StepDay.StepDayInfo> pendingStepDays = new ArrayList<>();
    /**
     * Detail pages for the one day being read. It is cleared before each day and again after
     * insertStepCountData turns the pages into a row.
     */
    List<StepDay.StepDayDetailPull> stepDetailPulls = new ArrayList<>();

    /**
     * Heart-rate days the watch lists. saveBpmList consults it after the detail stage, the same
     * way steps use stepDayInfos.
     */
    List<HrDay.HRDayInfo> hrDayInfos = new ArrayList<>();
    private List<HrDay.HRDayInfo> pendingHrDays = new ArrayList<>();
    /**
     * Detail pages for the single heart-rate day being read, cleared before each day and after
     * insertBpmCountData.
     */
    List<HrDay.HRDayDetailPull> hrDetailPulls = new ArrayList<>();

    /**
     * Workout summaries the watch lists. removeStaleSummaries must read this list before
     * checkNeedReadGpsInfo empties it.
     */
    List<GpsTime.GPSTimeInfo> gpsTimeInfos = new ArrayList<>();
    /**
     * Workouts chosen for reading, each paired with its stored movement row, or with null when no
     * row exists yet. The list is ordered by start time.
     */
    private List<SportDataStruct<GpsTime.GPSTimeInfo>> needReadGpsTimeInfos = new ArrayList<>();
    /**
     * Track points for the workout being read; readGpsLocation clears the list before paging.
     */
    List<GpsTime.GPSLocationInfo> gpsLocationInfos = new ArrayList<>();

    /**
     * Lap entries of all three lap types for one workout, each tagged with its type so
     * insertGpsCheckin can split them again.
     */
    List<LapItem> gpsLapItems = new ArrayList<>();
    List<GpsTime.IntervalLoopLapInfo> intervalLoopLapInfos = new ArrayList<>();
    /**
     * Pause intervals for the current workout, filled while readGpsSupendList pages and turned
     * into rows by saveSupendList.
     */
    List<GpsTime.GPSSupendInfo> gpsSupendInfos = new ArrayList<>();


    /**
     * Shared paging cursor. Every reader sets it to 0 before its loop, and nothing in this class
     * raises it. A loop therefore ends by count only if the task it runs, which receives this
     * syncer, moves the cursor.
     */
    int readIndex = 0;
    /**
     * Loop flag for the compressed detail reads. It is set to true before each day and checked
     * after every request, so at least one request is sent. Reading goes on until something other
     * than these methods clears it.
     */
    boolean compressed = true;
    /**
     * Watch start times arrive as twelve-digit strings in this pattern. Its zone is set from the
     * session's offset before every parse, so set the zone before any new use.
     */
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyMMddHHmmss", Locale.US);
    /**
     * Day keys have the same fixed width as the watch's day strings, so plain string comparison
     * orders them by date. saveStepList and saveBpmList leave it in a session's zone, and
     * checkNeedReadGpsInfo then formats today's key in that zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd", Locale.US);
    /**
     * Output pattern for the stored start and end times; each user first sets it to zone value 8.
     */
    private SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);

    /**
     * Does nothing if the sync is being skipped. Otherwise it runs device-specific extras, sends a
     * sync-state request with the undone flag false, and adds one progress point.
     */
    @Override
    void syncSpecific() {
        EZLog.dFile("NewProtoBufBleSyncer doAfterSyncData");
        if (shouldSkipSync()) {
            return;
        }
        syncDeviceSpecific();
        readSyncState(false);
        updateProgress(getSyncProgress() + 1);
    }

    /**
     * Resets the retry counter and reports status 3 with the wait timeout. It then sends the
     * sync-state request with the undone flag true and adds five progress points.
     */
    @Override
    void syncAfter() {
        EZLog.dFile("NewProtoBufBleSyncer doBeforeSyncData");
        retryTimes = 0;
        reportStatus(3, waitTimeout);
        readSyncState(true);
        updateProgress(getSyncProgress() + 5);
    }

    public NewProtoBufBleSyncer(DataSyncer syncer, DeviceEntity deviceEntity) {
        super(syncer, deviceEntity);
    }

    /**
     * Stage 0 reads file counts, 1 steps, 2 heart rate and 3 GPS; any higher value marks success
     * and returns. The index is not reset here, so entering with a non-zero value resumes at that
     * stage. A device type without steps or heart rate still moves past that stage. A skip during
     * a stage ends the loop before the next one starts.
     */
    @Override
    void doSync() {
        while (!shouldSkipSync()) {
            switch (retryCount) {
                case 0:
                    notifyProgressResult(5, null);
                    readFileCount();
                    break;
                case 1:
                    EZLog.dFile("hasStep() :" + hasStep());
                    if (hasStep()) {
                        readStepData();
                    }
                    break;
                case 2:
                    EZLog.dFile("Syncer hasHeartRate():" + hasHeartRate());
                    if (hasHeartRate()) {
                        readHrData();
                    }
                    break;
                case 3:
                    readGpsData();
                    break;
                default:
                    markSuccess();
                    return;
            }
            retryCount++;
        }
    }

    /**
     * Runs the count task once and then checks fileCountPull. Null marks a file-list failure and
     * skips the progress bump. Later stages read their counts from whatever fileCountPull holds,
     * so with the initial empty message they see 0 files.
     */
    private void readFileCount() {
        EZLog.dFile("Syncer 获取文件个数");
        new FileCountSyncTask(this, 0, this, false).execute();
        if (fileCountPull == null) {
            EZLog.dFile("Syncer 获取文件个数 失败");
            markFileListFail();
            return;
        } else {
            EZLog.dFile("Syncer 获取文件个数 完成 fileCountPull :" + fileCountPull.toString());
        }
        updateProgress(getSyncProgress() + 3);
    }

    /**
     * Returns 1 for scan results BleDeviceUtils reports as having a step time offset, and 0
     * otherwise. saveStepList adds it to minute indexes and uses it to decide whether a minute is
     * stamped at its start or its end.
     */
    private int getStepTimeOffset() {
        int timeOffset = 0;
        if (BleDeviceUtils.hasStepTimeOffset(scanResult)) {
            timeOffset = 1;
        }
        return timeOffset;
    }

    private void readStepData() {
        EZLog.dFile("Syncer 获取计步数据");
        int stepFileCount = fileCountPull.getStepFileCount();
        EZLog.dFile("Syncer 获取计步数据 stepFileCount:" + stepFileCount);
        readIndex = 0;
        stepDayInfos.clear();
        // Pages hold at most five entries, and requireFileCount is the smaller of the remaining
        // count and the page size. With 12 files and readIndex advancing by each page, the
        // requests ask for 5, 5 and then 2 entries.
        int stepFileStep = Math.min(5, stepFileCount);
        clearSingleFail();
        while (readIndex < stepFileCount && !shouldSkipSync()) {
            // Computed inside the loop, so a count of 0 never reaches this division. With 12
            // files, each pass adds 10/12 of a point.
            float progress = 10.0f / stepFileCount;
            int requireFileCount = Math.min(stepFileCount - readIndex, stepFileStep);
            StepDaySyncTask stepFileListTask = new StepDaySyncTask(this, 0, this, false, requireFileCount);
            stepFileListTask.execute();
            // A failed page drops the whole step stage: no day is selected or read, and
            // markFileListFail records the failure.
            if (isSingleFailOrSkip()) {
                EZLog.dFile("Syncer 获取计步数据 isSingleSyncFail stepFileCount:" + stepFileCount + ", size :" + stepDayInfos.size());
                markFileListFail();
                return;
            }
            updateProgress(getSyncProgress() + progress);
        }
        for (int i = 0; i < stepDayInfos.size(); i++) {
            StepDay.StepDayInfo stepDayInfo = stepDayInfos.get(i);
            EZLog.dFile("step kal :" + stepDayInfo.getTotalKcals() + ",info:" + stepDayInfo);
        }
        // Selection runs only after the full listing, because it compares every listed day with
        // the stored rows.
        checkNeedReadStep();
        for (int i = 0; i < pendingStepDays.size(); i++) {
            EZLog.dFile("step need:" + String.valueOf(pendingStepDays.get(i)));
        }
        readStepDetails();
        EZLog.dFile("Syncer 获取计步数据完成");
    }

    /**
     * A day qualifies only if it lies between the fixed earliest day string and today and has a
     * valid offset. It must also meet one of three conditions: a full sync was requested, it is on
     * or after the newest stored day, or no row exists for that day and zone.
     */
    private void checkNeedReadStep() {
        String lastStepTimeDb = stepDao.getDay(userId, String.valueOf(device.getType_id()), device.getUuid());
        String nowStr = ByteUtils.newDateFormat("yyMMdd").format(new Date());
        // A stored day later than today is pulled back to today, so a future-dated row cannot stop
        // today's file from being read.
        if (lastStepTimeDb.compareTo(nowStr) > 0) {
            lastStepTimeDb = nowStr;
        }
        for (int i = 0; i < stepDayInfos.size(); i++) {
            StepDay.StepDayInfo stepDayInfo = stepDayInfos.get(i);
            // Fixed-width day strings compare in date order, so these comparisons limit the day to
            // the closed range from the fixed earliest day to today.
            boolean before = stepDayInfo.getDay().compareTo("170601") >= 0 && stepDayInfo.getDay().compareTo(nowStr) <= 0 && isValidOffset(stepDayInfo.getTimeZone());
            // Days on or after the newest stored day are read again even when a row for them
            // already exists.
            boolean compareDate = stepDayInfo.getDay().compareTo(lastStepTimeDb) >= 0;

            boolean existData =  stepDao.hasStepCount(userId, String.valueOf(device.getType_id()), device.getUuid(), stepDayInfo.getDay(), stepDayInfo.getTimeZone());
            EZLog.dFile("Syncer step date :" + stepDayInfo.getDay() + ",compareDate:" + compareDate+",existData："+existData);
            if (before && (syncAll || compareDate || !existData)) {
                pendingStepDays.add(stepDayInfo);
            }
        }
        // The chosen days go into an array, are sorted by day string and copied back, so details
        // are read oldest first.
        StepDay.StepDayInfo[] stepDays = new StepDay.StepDayInfo[pendingStepDays.size()];
        for (int i = 0; i < pendingStepDays.size(); i++) {
            stepDays[i] = pendingStepDays.get(i);
        }
        if (stepDays.length > 0) {
            Arrays.sort(stepDays, (o1, o2) -> o1.getDay().compareTo(o2.getDay()));
        }
        pendingStepDays.clear();
        Collections.addAll(pendingStepDays, stepDays);
    }

    private void readStepDetails() {
        // Each day's progress share is the room left below the retry-seconds value minus five,
        // split over the pending days and capped at 2. If that room is 30 points over 10 days,
        // each day adds 2 rather than 3.
        float singleProgress = (float) (getRetrySeconds() - 5 - getSyncProgress()) / Math.max(1, pendingStepDays.size());
        singleProgress = Math.min(singleProgress, 2);
        for (int i = 0; i < pendingStepDays.size(); i++) {
            StepDay.StepDayInfo dayInfo = pendingStepDays.get(i);
            // Offsets outside ±720 minutes are skipped without a read, on top of the isValidOffset
            // filter used during selection.
            if (dayInfo.getTimeZone() > 720 || dayInfo.getTimeZone() < -720) {
                continue;
            }
            EZLog.dFile("Syncer start readStepDetail dayInfo :" + dayInfo + ", watchVer:" + firmwareVersion);
            // The choice between compressed and plain transfer is made for each day from the
            // connected device result and the firmware version.
            if (BleDeviceUtils.isSupportCompress(BLEManager.getInstance().getConnectedDeviceResult(), firmwareVersion)) {
                readCompressedStepDetail(dayInfo);
            } else {
                readSingleStepDetail(dayInfo);
            }
            updateProgress(getSyncProgress() + singleProgress);
            if (shouldSkipSync()) {
                break;
            }
        }
    }

    /**
     * Plain transfer pages until readIndex reaches 1440, one value per minute of the day. A failed
     * page, or a skip after the loop, returns without saving, so no partial day row is written.
     */
    private void readSingleStepDetail(StepDay.StepDayInfo stepDayInfo) {
        EZLog.d("Sync read Step readSingleStepDetail Not Compress");
        readIndex = 0;
        stepDetailPulls.clear();
        clearSingleFail();
        while (readIndex < 1440 && !shouldSkipSync()) {
            new StepFileDetailSyncTask(this, 0, NewProtoBufBleSyncer.this, false, stepDayInfo).execute();
            if (isSingleFailOrSkip()) {
                return;
            }
        }
        if (shouldSkipSync()) {
            return;
        }
        EZLog.dFile("Syncer step insertStepCountData :" + stepDetailPulls.size());
        insertStepCountData(stepDayInfo, false);
    }

    /**
     * Compressed transfer has no fixed length. It keeps requesting while compressed stays true,
     * and sets it to true first so at least one request goes out. A failure or skip leaves the day
     * unsaved, as with plain transfer.
     */
    private void readCompressedStepDetail(StepDay.StepDayInfo stepDayInfo) {
        EZLog.d("Sync read Step readSingleStepDetail Compress");
        readIndex = 0;
        stepDetailPulls.clear();
        compressed = true;
        clearSingleFail();
        do {
            new CompressedStepSyncTask(this, 0, NewProtoBufBleSyncer.this, false, stepDayInfo).execute();
            if (isSingleFailOrSkip()) {
                return;
            }
        } while (compressed && !shouldSkipSync());
        if (shouldSkipSync()) {
            return;
        }
        EZLog.dFile("Syncer step insertStepCountData from Compress :" + stepDetailPulls.size());
        insertStepCountData(stepDayInfo, true);
    }

    /**
     * Builds one StepCount row for the day from the buffered pages and saves it even when the
     * pages produced no values.
     */
    private void insertStepCountData(StepDay.StepDayInfo dayInfo, boolean cpsData) {
        EZLog.dFile("Syncer step sync insertStepCountData :" + dayInfo);
        StepCount stepCount = new StepCount();
        stepCount.setDeviceUUID(device.getUuid());
        stepCount.setDeviceTypeId(device.getType_id());
        stepCount.setDeviceId(device.getDeviceId());
        stepCount.setUserId(userId);
        stepCount.setDay(dayInfo.getDay());
        // kcal is divided by 10 for the types needDivideKcal names; totalKcal keeps the raw watch
        // value.
        stepCount.setKcal(BleDeviceUtils.needDivideKcal(scanResult.getType()) ? dayInfo.getTotalKcals() / 10 : dayInfo.getTotalKcals());
        stepCount.setTotalKcal(dayInfo.getTotalKcals());
        stepCount.setTimeZone(dayInfo.getTimeZone() + "");
        StringBuilder sb = new StringBuilder();
        int totalStep = 0;
        try {

            EZLog.dFile("Syncer step cpsData :" + cpsData);
            if (cpsData) {
                // Compressed pages are placed by their rangeIndex into a fixed 1440-minute array,
                // so the detail always has 1440 values and slots never sent stay 0. A page at
                // rangeIndex 600 holding three bytes fills minutes 600, 601 and 602.
                int[] steps = new int[1440];
                for (int i = 0; i < stepDetailPulls.size(); i++) {
                    StepDay.StepDayDetailPull stepDayDetailPull = stepDetailPulls.get(i);
                    ByteString stepList = stepDayDetailPull.getList();
                    for (int j = 0; j < stepList.size(); j++) {
                        // Each byte is read as unsigned, so a minute holds 0 to 255 steps.
                        int step = ByteUtils.toUnsignedInt(stepList.byteAt(j));
                        if ((stepDayDetailPull.getRangeIndex() + j) < steps.length) {
                            steps[stepDayDetailPull.getRangeIndex() + j] = step;
                        }
                    }
                }
                for (int i = 0, len = steps.length; i < len; i++) {
                    totalStep += steps[i];
                    sb.append(steps[i]);
                    sb.append(",");
                }
            } else {
                // Plain pages are joined in the order they sit in the buffer, so the detail has as
                // many values as the pages carried.
                for (int i = 0; i < stepDetailPulls.size(); i++) {
                    StepDay.StepDayDetailPull stepDetailPull = stepDetailPulls.get(i);
                    ByteString stepList = stepDetailPull.getList();
                    for (int j = 0; j < stepList.size(); j++) {
                        int step = ByteUtils.toUnsignedInt(stepList.byteAt(j));
                        totalStep += step;
                        sb.append(step);
                        sb.append(",");
                    }
                }
            }
        } catch (Exception e) {
            // The exception is only printed; the row is still saved with whatever detail was built
            // before it.
            e.printStackTrace();
        }
        stepDetailPulls.clear();

        // Drops the trailing comma. With no values at all, the row is saved without a step detail.
        if (sb.length() != 0) {
            stepCount.setStepDetail(sb.substring(0, sb.length() - 1));
        }
        EZLog.dFile("Syncer insert step :" + stepCount);
        EZLog.dFile("Syncer insert totalStep :" + totalStep);
        EZLog.dFile("Syncer insert stepDetail :" + sb);
        stepDao.saveStepCount(stepCount);
    }

    /**
     * Same list, select and read flow as readStepData, for heart-rate days. The list task also
     * gets the total count, and a failed page skips both selection and detail reads.
     */
    private void readHrData() {
        EZLog.dFile("Syncer 获取心率数据");
        int hrFileCount = fileCountPull.getHrFileCount();
        EZLog.dFile("Syncer 获取心率数据 hrFileCount:" + hrFileCount);
        readIndex = 0;
        hrDayInfos.clear();
        int hrFileStep = Math.min(5, hrFileCount);
        clearSingleFail();
        while (readIndex < hrFileCount && !shouldSkipSync()) {
            float progress = 10.0f / hrFileCount;
            int requireFileCount = Math.min(hrFileCount - readIndex, hrFileStep);
            HrFileListTask hrFileListTask = new HrFileListTask(this, 0, this, false, requireFileCount, hrFileCount);
            hrFileListTask.execute();
            if (isSingleFailOrSkip()) {
                EZLog.dFile("Syncer 获取心率数据 isSingleSyncFail hrFileCount:" + hrFileCount + ", size :" + hrDayInfos.size());
                markFileListFail();
                return;
            }
            updateProgress(getSyncProgress() + progress);
        }
        checkNeedReadHr();
        readHrDetails();
        EZLog.dFile("Syncer 获取心率数据完成");
    }

    /**
     * Mirrors checkNeedReadStep using the heart-rate DAO. The newest stored day is capped to
     * today, and the day must lie in the fixed range with a valid offset. It must also be a full
     * sync, on or after the newest day, or have no row for that day and zone.
     */
    private void checkNeedReadHr() {
        String lastHrTimeDb = bpmDao.getLastDay(userId, String.valueOf(device.getType_id()), device.getUuid());
        String nowStr = ByteUtils.newDateFormat("yyMMdd").format(new Date());
        if (lastHrTimeDb.compareTo(nowStr) > 0) {
            lastHrTimeDb = nowStr;
        }
        for (int i = 0; i < hrDayInfos.size(); i++) {
            HrDay.HRDayInfo hrDay = hrDayInfos.get(i);
            boolean before = hrDay.getDay().compareTo("170601") >= 0 && hrDay.getDay().compareTo(nowStr) <= 0 && isValidOffset(hrDay.getTimeZone());
            boolean compareDate = hrDay.getDay().compareTo(lastHrTimeDb) >= 0;

            boolean existData = bpmDao.hasBpmCount(userId, String.valueOf(device.getType_id()), device.getUuid(), hrDay.getDay(), hrDay.getTimeZone());
            EZLog.dFile("Syncer bpm userId :" + userId + ",typeId :" + device.getType_id() + ", uuid :" + device.getUuid() + " , day :" + hrDay.getDay() + ",timeZone :" + hrDay.getTimeZone() +",compareDate:" + compareDate+",existData："+existData);
            if (before && (syncAll || compareDate || !existData)) {
                pendingHrDays.add(hrDay);
            }
        }
        HrDay.HRDayInfo[] hrDays = new HrDay.HRDayInfo[pendingHrDays.size()];
        for (int i = 0; i < pendingHrDays.size(); i++) {
            hrDays[i] = pendingHrDays.get(i);
        }
        if (hrDays.length > 0) {
            Arrays.sort(hrDays, (o1, o2) -> o1.getDay().compareTo(o2.getDay()));
        }
        pendingHrDays.clear();
        Collections.addAll(pendingHrDays, hrDays);
        for (int i = 0, len = hrDays.length; i < len; i++) {
            EZLog.dFile("Syncer readData bpmDetail needRead :" + hrDays[i]);
        }
    }

    private void readHrDetails() {
        // The progress ceiling here is getBleTimeout(), not the retry-seconds value the step stage
        // uses. The share is split over the days and capped at 2 in the same way.
        float singleProgress = (float) (getBleTimeout() - 5 - getSyncProgress()) / Math.max(1, pendingHrDays.size());
        singleProgress = Math.min(singleProgress, 2);
        EZLog.dFile("progress hr singleProgress :" + singleProgress);
        for (int i = 0; i < pendingHrDays.size(); i++) {
            HrDay.HRDayInfo dayInfo = pendingHrDays.get(i);
            if (dayInfo.getTimeZone() > 720 || dayInfo.getTimeZone() < -720) {
                EZLog.dFile("Syncer start readStepDetail invalide dayInfo :" + dayInfo);
                continue;
            }
            EZLog.dFile("Syncer start readHrDetail dayInfo :" + dayInfo + ", watchVer:" + firmwareVersion);
            if (BleDeviceUtils.isSupportCompress(BLEManager.getInstance().getConnectedDeviceResult(), firmwareVersion)) {
                readCompressedHrDetail(dayInfo);
            } else {
                readSingleHrDetail(dayInfo);
            }
            updateProgress(getSyncProgress() + singleProgress);
            if (shouldSkipSync()) {
                break;
            }
        }
    }

    /**
     * Plain heart-rate transfer for one day. It saves only when no page failed and no skip is
     * pending afterwards.
     */
    private void readSingleHrDetail(HrDay.HRDayInfo dayInfo) {
        EZLog.d("Sync read Bpm readSingleHrDetail Not Compress");
        readIndex = 0;
        hrDetailPulls.clear();
        // The slot count is the seconds in a day divided by the sampling interval: 20 gives 4320
        // slots and 60 gives 1440. An interval of 0 throws ArithmeticException here.
        int step = 86400 / dayInfo.getInterval();
        clearSingleFail();
        while (readIndex < step && !shouldSkipSync()) {
            new HrFileDetailTask(this, 0, NewProtoBufBleSyncer.this, false, step, dayInfo).execute();
            if (isSingleFailOrSkip()) {
                return;
            }
        }
        if (shouldSkipSync()) {
            return;
        }
        insertBpmCountData(dayInfo, false);
    }

    /**
     * Compressed heart-rate transfer. It loops while compressed stays true and passes the slot
     * count to each request.
     */
    private void readCompressedHrDetail(HrDay.HRDayInfo dayInfo) {
        EZLog.d("Sync read Hr readSingleHrDetail Compress  dayInfo : " + dayInfo);
        readIndex = 0;
        hrDetailPulls.clear();
        compressed = true;
        int step = 86400 / dayInfo.getInterval();
        clearSingleFail();
        do {
            new HrCompressTask(this, 0, this, false, dayInfo, step).execute();
            if (isSingleFailOrSkip()) {
                return;
            }
        } while (compressed && !shouldSkipSync());
        if (shouldSkipSync()) {
            return;
        }
        EZLog.dFile("Syncer read Hr insertBpmCountData from Compress :" + hrDetailPulls.size());
        insertBpmCountData(dayInfo, true);
    }

    /**
     * Turns the buffered pages into one BPMCount row that carries the day's interval. Values are
     * unsigned bytes, 0 to 255. Compressed pages fill an array of 86400/interval slots by
     * rangeIndex (4320 slots at 20 s), and unsent slots stay 0. Plain pages are appended in buffer
     * order.
     */
    private void insertBpmCountData(HrDay.HRDayInfo dayInfo, boolean cpsData) {
        EZLog.dFile("Syncer sync insertBpmCountData  dayInfo:" + dayInfo);
        BPMCount bpmCount = new BPMCount();
        bpmCount.setDay(dayInfo.getDay());
        bpmCount.setTimeZone(dayInfo.getTimeZone() + "");
        bpmCount.setDeviceUUID(device.getUuid());
        bpmCount.setDeviceTypeId(device.getType_id());
        bpmCount.setDeviceId(device.getDeviceId());
        bpmCount.setUserId(userId);
        bpmCount.setInterval(dayInfo.getInterval());
        int maxLen = 86400 / dayInfo.getInterval();
        StringBuilder sb = new StringBuilder();
        EZLog.dFile("Syncer sync insertBpmCountData  maxLen:" + maxLen);
        try {
            if (cpsData) {
                int[] bpm = new int[maxLen];
                for (int i = 0; i < hrDetailPulls.size(); i++) {
                    HrDay.HRDayDetailPull hrDayDetailPull = hrDetailPulls.get(i);
                    ByteString hrList = hrDayDetailPull.getList();
                    for (int j = 0; j < hrList.size(); j++) {
                        int hr = ByteUtils.toUnsignedInt(hrList.byteAt(j));
                        // Slots at or past maxLen are dropped, as in the step detail.
                        if ((hrDayDetailPull.getRangeIndex() + j) < bpm.length) {
                            bpm[hrDayDetailPull.getRangeIndex() + j] = hr;
                        }
                    }
                }
                for (int value : bpm) {
                    sb.append(value);
                    sb.append(",");
                }
            } else {
                for (int i = 0; i < hrDetailPulls.size(); i++) {
                    ByteString hrList = hrDetailPulls.get(i).getList();
                    for (int j = 0; j < hrList.size(); j++) {
                        int hr = ByteUtils.toUnsignedInt(hrList.byteAt(j));
                        sb.append(hr);
                        sb.append(",");
                    }
                }
            }
        } catch (Exception e) {
            // The exception is only printed; the row is still saved with whatever was built before
            // it.
            e.printStackTrace();
        }
        hrDetailPulls.clear();
        // Drops the trailing comma. With no values, the row is saved without a detail.
        if (sb.length() != 0) {
            bpmCount.setBpmDetail(sb.substring(0, sb.length() - 1));
        }
        EZLog.dFile("Syncer insert bpmCount :" + bpmCount);
        bpmDao.saveBpmCount(bpmCount);
    }

    /**
     * Lists workout summaries in pages of up to five and adds two progress points per pass. A
     * failed page ends the GPS stage before any local record is touched.
     */
    private void readGpsData() {
        EZLog.dFile("Syncer 获取GPS数据");
        int gpsFileCount = fileCountPull.getGpsFileCount();
        EZLog.dFile("Syncer 获取GPS数据 gpsFileCount:" + gpsFileCount);
        readIndex = 0;
        gpsTimeInfos.clear();
        int gpsFileStep = Math.min(5, gpsFileCount);
        clearSingleFail();
        while (readIndex < gpsFileCount && !shouldSkipSync()) {
            int requireFileCount = Math.min(gpsFileCount - readIndex, gpsFileStep);
            GpsFileListTask gpsFileListTask = new GpsFileListTask(this, 0, this, false, requireFileCount);
            gpsFileListTask.execute();
            if (isSingleFailOrSkip()) {
                EZLog.dFile("Syncer 获取GPS数据 isSingleSyncFail gpsFileCount:" + gpsFileCount + ", size :" + gpsTimeInfos.size());
                markFileListFail();
                return;
            }
            updateProgress(getSyncProgress() + 2);
        }

        // Must run before checkNeedReadGpsInfo, which empties gpsTimeInfos. With an empty list,
        // every local record of this device would look stale.
        removeStaleSummaries();

        checkNeedReadGpsInfo();

        readGpsDetails();
        EZLog.dFile("Syncer 获取GPS数据完成");
    }

    /*
        手表文件列表中已不存在的本地运动记录：有必需数据的更新数据标记，否则删除
     */
    private void removeStaleSummaries() {
        // Each stored movement of this device is matched against the listed summaries by flow id,
        // using a nested scan. The id is rebuilt here in the same deviceId_time_zone_metres form
        // as buildFlowId, so the two must change together.
        List<SportMovementEntity> sportMovementEntities = DaoManager.getSportMovementEntityDao().listMovementsByDevice(userId, String.valueOf(device.getType_id()), device.getUuid());
        List<SportMovementEntity> needRemove = new ArrayList<>();
        for (int i = 0; i < sportMovementEntities.size(); i++) {
            boolean exit = false;
            SportMovementEntity sportMovementEntity = sportMovementEntities.get(i);
            for (int j = 0; j < gpsTimeInfos.size(); j++) {
                GpsTime.GPSTimeInfo gpsTimeInfo = gpsTimeInfos.get(j);
                String flowId = device.getDeviceId() + "_" + gpsTimeInfo.getTime() + "_" + gpsTimeInfo.getTimeZone() + "_" + gpsTimeInfo.getTotalMetres();
                if (flowId.equals(sportMovementEntity.getFlowId())) {
                    exit = true;
                    break;
                }
            }
            if (!exit) {
                needRemove.add(sportMovementEntity);
            }
        }
        for (int i = 0; i < needRemove.size(); i++) {
            SportMovementEntity sportMovementEntity = needRemove.get(i);
            // 62 is 2+4+8+16+32, the sum of every bit that syncGpsInfo and
            // insertGpsLocusStepAndBpm test.
            if (sportMovementEntity.isHaveRequireData()) {
                sportMovementEntity.updateDataFlag(62);
                DaoManager.getSportMovementEntityDao().insertMovement(sportMovementEntity);
            } else {
                DaoManager.getSportMovementEntityDao().deleteByFlowId(sportMovementEntity.getFlowId());
            }
        }
    }

    /**
     * A session is queued only if its offset is valid and its start day lies in the fixed range up
     * to today. Its distance and duration must also pass validateDeviceCode for its sport code.
     * Finally, a full sync must be requested, no movement row may exist for its start time, or the
     * stored row must report needSyncData.
     */
    private void checkNeedReadGpsInfo() {
        EZLog.dFile("Syncer checkNeedReadGPSInfo ....");
        // Today's key uses dateFormat in whatever zone it last held.
        String nowStr = dateFormat.format(new Date());
        for (int i = 0; i < gpsTimeInfos.size(); i++) {
            GpsTime.GPSTimeInfo gpsTimeInfo = gpsTimeInfos.get(i);
            EZLog.dFile("Syncer checkNeedReadGPSInfo .... GPSTimeInfo :" + gpsTimeInfo);
            printGpsTime(gpsTimeInfo);
            boolean needRead = false;
            if (isValidOffset(gpsTimeInfo.getTimeZone())) {
                needRead = true;
                try {
                    // The offset is in minutes and TimeZoneUtils takes hours, by integer division,
                    // so 480 becomes 8.
                    TimeZoneUtils.setTimeZone(dateTimeFormat, gpsTimeInfo.getTimeZone() / 60);
                    String dayStr = dateFormat.format(dateTimeFormat.parse(gpsTimeInfo.getTime()));
                    if (dayStr.compareTo("170601") < 0 || dayStr.compareTo(nowStr) > 0) {
                        needRead = false;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    // If the start cannot be parsed, the raw twelve-digit string is compared with
                    // the same bounds padded with six zeros.
                    if (gpsTimeInfo.getTime().compareTo("170601000000") < 0 || (gpsTimeInfo.getTime()).compareTo(nowStr + "000000") > 0) {
                        needRead = false;
                    }
                }
            }
            EZLog.dFile("Syncer checkNeedReadGPSInfo lapCount :" + gpsTimeInfo.getLapCount() + ",manualLapCount :" + gpsTimeInfo.getManualLapCount() + ",kmLapCount :" + gpsTimeInfo.getKmLapCount() + ", loopLapCount :" + gpsTimeInfo.getLoopLapCount());
            // A session that fails this check is never queued, whatever syncAll says.
            boolean validated = BleDeviceTypes.validateDeviceCode(gpsTimeInfo.getTotalMetres(), gpsTimeInfo.getDuration(), BleDeviceTypes.getDeviceCode(gpsTimeInfo.getTypeValue(), scanResult));
            if (validated && needRead) {
                // Looked up by the start time in the same zone-8 form that saveSummary writes as
                // its start time.
                SportMovementEntity queryWatchData = DaoManager.getSportMovementEntityDao().findMovement(
                        userId,
                        String.valueOf(device.getType_id()),
                        device.getUuid(),
                        formatStartTime(gpsTimeInfo)
                );
                EZLog.d("queryWatchData :" + queryWatchData);
                if (syncAll || queryWatchData == null || queryWatchData.needSyncData()) {
                    needReadGpsTimeInfos.add(new SportDataStruct<>(gpsTimeInfo, queryWatchData));
                }
            }
        }
        // Emptied once selection is done. The queue is then sorted by the fixed-width raw time
        // string, so the oldest sessions are read first.
        gpsTimeInfos.clear();
        Collections.sort(needReadGpsTimeInfos, (o1, o2) -> o1.data.getTime().compareTo(o2.data.getTime()));
        EZLog.dFile("Syncer checkNeedReadGPSInfo .... needReadGPSTimeInfoList size:" + needReadGpsTimeInfos.size());
        EZLog.dFile("Syncer checkNeedReadGPSInfo .... needReadGPSTimeInfoList:" + needReadGpsTimeInfos);
    }

    /**
     * Converts the watch start string from the session's zone to a yyyyMMddHHmmss string in zone
     * value 8. If parsing fails, it prefixes "20" to the raw string, which gives the same length
     * but no zone conversion.
     */
    private String formatStartTime(GpsTime.GPSTimeInfo timeInfo) {
        try {
            TimeZoneUtils.setTimeZone(dateTimeFormat, timeInfo.getTimeZone() / 60);
            TimeZoneUtils.setTimeZone(fullDateFormat, 8);
            Date startSportStartupTime = dateTimeFormat.parse(timeInfo.getTime());
            return fullDateFormat.format(startSportStartupTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "20" + timeInfo.getTime();
    }

    private void readGpsDetails() {

        // The progress share is the room below 85 split over the queue, raised to at least 2. With
        // progress at 45 and 8 sessions each adds 5; with 40 sessions each adds 2.
        float singleProgress = (85 - getSyncProgress()) / Math.max(1, needReadGpsTimeInfos.size());
        singleProgress = Math.max(singleProgress, 2);
        EZLog.dFile("progress gps singleProgress :" + singleProgress);

        // The sync-state request goes out with false before the session loop and with true after
        // it. Inside, syncGpsInfo sends true before its detail reads and false after them.
        readSyncState(false);
        for (int i = 0; i < needReadGpsTimeInfos.size(); i++) {
            syncGpsInfo(needReadGpsTimeInfos.get(i));

            updateProgress(getSyncProgress() + singleProgress);
        }
        readSyncState(true);
    }

    /**
     * Brings one session up to date. A session without a stored row gets its summary and meta
     * saved first. If the summary could not be built because the start time is unparseable,
     * nothing more happens. A failed detail part marks a data error and returns before the step
     * and heart-rate slices.
     */
    private void syncGpsInfo(SportDataStruct<GpsTime.GPSTimeInfo> timeInfo) {

        GpsTime.GPSTimeInfo gpsTimeInfo = timeInfo.data;

        EZLog.dFile("Syncer need readData readGPSTimeInfo :" + gpsTimeInfo);

        SportMovementEntity sportMovementEntity = timeInfo.entity;
        if (sportMovementEntity == null) {
            sportMovementEntity = saveSummary(gpsTimeInfo);
            saveMeta(gpsTimeInfo);
        }
        if (sportMovementEntity == null) {
            return;
        }
        // 14 is 2+4+8, the bits tested before readGpsLocation, saveGpsLaps and readGpsSupendList.
        // These types skip those reads and go straight to step and heart-rate slicing.
        if (BleDeviceTypes.isSupportedType(BleDeviceTypes.getDeviceCode(gpsTimeInfo.getTypeValue(), scanResult))) {
            sportMovementEntity.updateDataFlag(14);
            DaoManager.getSportMovementEntityDao().insertMovement(sportMovementEntity);
        } else {

            if (BleDeviceTypes.isSpecialType(BleDeviceTypes.getDeviceCode(gpsTimeInfo.getTypeValue(), scanResult))) { // only has loop lap
                readSyncState(true);
                // 10 is 2+8 and leaves bit 4 clear, so the interval-lap check below still runs.
                sportMovementEntity.updateDataFlag(10);
                if (hasMissingFlag(sportMovementEntity, 4)) {
                    clearSingleFail();
                    saveIntervalLaps(sportMovementEntity, gpsTimeInfo);
                    if (isSingleFailOrSkip()) {
                        markDataError();
                        EZLog.dFile("Syncer  数据不完整，需要再次同步数据 readIntervalLapList");
                        return;
                    }
                }
            } else {
                // The three reads below run in order, and each is skipped once its bit is set. A
                // later pass over the same session therefore starts at the first part still
                // missing.
                readSyncState(true);
                if (hasMissingFlag(sportMovementEntity, 2)) {
                    clearSingleFail();
                    readGpsLocation(sportMovementEntity, gpsTimeInfo);
                    if (isSingleFailOrSkip()) {
                        markDataError();
                        EZLog.dFile("Syncer  数据不完整，需要再次数据 readGpsLocation");
                        return;
                    }
                }

                if (hasMissingFlag(sportMovementEntity, 4)) {
                    clearSingleFail();
                    saveGpsLaps(sportMovementEntity, gpsTimeInfo);
                    if (isSingleFailOrSkip()) {
                        markDataError();
                        EZLog.dFile("Syncer  数据不完整，需要再次数据 readGPSLapList");
                        return;
                    }
                }

                if (hasMissingFlag(sportMovementEntity, 8)) {
                    clearSingleFail();
                    readGpsSupendList(sportMovementEntity, gpsTimeInfo);
                    if (isSingleFailOrSkip()) {
                        markDataError();
                        EZLog.dFile("Syncer  数据不完整，需要再次数据 readGPSSupendList");
                        return;
                    }
                }
            }
            // Sends the closing sync-state request for this session; every early return above
            // skips it.
            readSyncState(false);
        }
        // Reached for supported types, and otherwise only after every needed detail part
        // succeeded.
        insertGpsLocusStepAndBpm(sportMovementEntity, gpsTimeInfo);
    }

    /**
     * Sends one HighSpeedSyncTask carrying the undone flag and returns once it has executed.
     */
    private void readSyncState(boolean isHaveUndoneData) {
        HighSpeedSyncTask task = new HighSpeedSyncTask(this, 0, this, false, isHaveUndoneData);
        task.execute();
    }

    /**
     * Pages track points by elapsed seconds, ten location intervals per request. With
     * actualDuration 1800 and a 5 s interval, each request covers 50 seconds and readIndex must
     * reach 1800. If no points arrive, the flag is not updated, so the location part stays
     * missing.
     */
    private void readGpsLocation(SportMovementEntity sportMovementEntity, GpsTime.GPSTimeInfo gpsTimeInfo) {
        EZLog.dFile("Syncer readGpsLocation ...");
        EZLog.dFile("Syncer 获取GPS轨迹点数据");
        readIndex = 0;
        gpsLocationInfos.clear();
        int actualDuration = gpsTimeInfo.getActualDuration();
        int locationLoop = gpsTimeInfo.getLocInterval() * 10;
        while (readIndex < actualDuration && !shouldSkipSync()) {
            int requireFileCount = Math.min(actualDuration - readIndex, locationLoop);
            GpsDetailTask gpsDetailTask = new GpsDetailTask(this, 0, this, false, gpsTimeInfo, requireFileCount);
            gpsDetailTask.execute();
            if (isSingleFailOrSkip()) {
                markDataError();
                EZLog.dFile("Syncer  数据不完整，需要再次数据 readGpsLocation");
                return;
            }
        }
        EZLog.dFile("Syncer readGPSTimeDetailList.size() :" + gpsLocationInfos.size());
        if (gpsLocationInfos.size() == 0) {
            return;
        }
        // insertLocationList returns 2 after saving, or 0 if the start time cannot be parsed.
        int dataFlag = insertLocationList(gpsTimeInfo);
        sportMovementEntity.updateDataFlag(dataFlag);
        DaoManager.getSportMovementEntityDao().insertMovement(sportMovementEntity);
    }

    /**
     * Reads lap types 6, 48 and 65 into gpsLapItems, each only when the summary reports a non-zero
     * count for it. When lapSyncSuccess holds, it saves them and updates the flag.
     */
    private void saveGpsLaps(SportMovementEntity sportMovementEntity, GpsTime.GPSTimeInfo gpsTimeInfo) {
        gpsLapItems.clear();
        boolean lapSyncSuccess = true;
        int lapCount = gpsTimeInfo.getLapCount();
        int manualLapCount = gpsTimeInfo.getManualLapCount();
        int kmLapCount = gpsTimeInfo.getKmLapCount();
        String lapLog = "Syncer lapCount :" + lapCount + ",manualLapCount :" + manualLapCount + ",kmLapCount :" + kmLapCount;
        EZLog.dFile(lapLog);
        if (lapCount != 0) {
            lapSyncSuccess = readGpsLapList(gpsTimeInfo, lapCount, 6);
        }
        if (manualLapCount != 0) {
            // The && short-circuits, so once the type 6 read has failed the type 48 read is not
            // tried.
            lapSyncSuccess = lapSyncSuccess && readGpsLapList(gpsTimeInfo, manualLapCount, 48);
        }
        if (kmLapCount != 0) {
            readGpsLapList(gpsTimeInfo, kmLapCount, 65);
        }
        if (lapSyncSuccess) {
            EZLog.d("Syncer insertGpsCheckin ---------");
            for (int i = 0; i < gpsLapItems.size(); i++) {
                LapItem lapItem = gpsLapItems.get(i);
                if (lapItem.lapType == 6) {
                    EZLog.dFile("Syncer 插入GPS分段数据 item :" + lapItem.lapInfo);
                } else if (lapItem.lapType == 48) {
                    EZLog.dFile("Syncer 插入GPS手动分段数据 item :" + lapItem.lapInfo);
                } else if (lapItem.lapType == 65) {
                    EZLog.dFile("Syncer 插入GPS整公里分段数据 item :" + lapItem.lapInfo);
                }
            }
            int dataFlag = insertGpsCheckin(gpsTimeInfo);
            sportMovementEntity.updateDataFlag(dataFlag);
            DaoManager.getSportMovementEntityDao().insertMovement(sportMovementEntity);
        }
    }

    /**
     * Pages one lap type in requests of up to five. It returns false on the first failed page or
     * skip seen after a request. It returns true once readIndex reaches lapCount, and also when a
     * skip ends the loop between pages.
     */
    private boolean readGpsLapList(GpsTime.GPSTimeInfo gpsTimeInfo, int lapCount, int lapType) {
        boolean syncSuccess;
        if (lapType == 6) {
            EZLog.dFile("Syncer 获取GPS分段数据");
        } else if (lapType == 48) {
            EZLog.dFile("Syncer 获取GPS手动分段数据");
        } else if (lapType == 65) {
            EZLog.dFile("Syncer 获取GPS整公里分段数据");
        }
        readIndex = 0;
        int lapStep = Math.min(5, lapCount);
        clearSingleFail();
        while (readIndex < lapCount && !shouldSkipSync()) {
            int requireFileCount = Math.min(lapCount - readIndex, lapStep);
            GpsLapTask gpsFileDetailTask = new GpsLapTask(this, 0, this, false, requireFileCount, lapCount, lapType, gpsTimeInfo);
            gpsFileDetailTask.execute();
            if (isSingleFailOrSkip()) {
                syncSuccess = false;
                return syncSuccess;
            }
        }
        syncSuccess = true;
        return syncSuccess;
    }

    /**
     * Saves the buffered laps type by type, reusing one list. It returns flag 4 in every case,
     * even when no laps were buffered.
     */
    private int insertGpsCheckin(GpsTime.GPSTimeInfo gpsTimeInfo) {
        EZLog.dFile("Syncer insertGpsCheckin :" + gpsTimeInfo);
        EZLog.dFile("Syncer readGPSTimeLapList :" + gpsLapItems.size());
        List<LapItem> lapItems = new ArrayList<>();
        String flowId = buildFlowId(gpsTimeInfo);
        insertGpsLapList(flowId, 6, lapItems);
        insertGpsLapList(flowId, 48, lapItems);
        insertGpsLapList(flowId, 65, lapItems);
        return 4;
    }

    /**
     * Sorts the laps with SportDurationComparator and saves each as one GPSLapInfoEntity.
     * actual_duration stores the difference from the previous lap's actualDuration within this
     * type, so 300, 610 and 900 give 300, 310 and 290.
     */
    private void insertGpsLapList(String flowId, int lapType, List<LapItem> lapItems) {
        lapItems.clear();
        collectLapsByType(lapType, lapItems);
        Collections.sort(lapItems, new SportDurationComparator(this));
        long actualDuration = 0;
        for (int i = 0; i < lapItems.size(); i++) {
            LapItem lapItem = lapItems.get(i);
            GpsTime.GPSLapInfo gpsLapInfo = lapItem.lapInfo;
            GPSLapInfoEntity gpsLapInfoEntity = new GPSLapInfoEntity();
            // The minute field is scaled by 1/600000 and added away from zero, so the degree's
            // sign carries over: degree -3 with minute 300000 gives -3.5.
            double lat = gpsLapInfo.getLatDegree() < 0 ? gpsLapInfo.getLatDegree() - gpsLapInfo.getLatMinute() / 600000.0 : gpsLapInfo.getLatDegree() + gpsLapInfo.getLatMinute() / 600000.0;
            double lon = gpsLapInfo.getLonDegree() < 0 ? gpsLapInfo.getLonDegree() - gpsLapInfo.getLonMinute() / 600000.0 : gpsLapInfo.getLonDegree() + gpsLapInfo.getLonMinute() / 600000.0;
            gpsLapInfoEntity.setFlowId(flowId);
            // setAuto is 2 for type 65, 0 for type 48, and 1 for any other type, including 6.
            if (lapItem.lapType == 65) {
                gpsLapInfoEntity.setAuto(2);
            } else {
                gpsLapInfoEntity.setAuto(lapItem.lapType == 48 ? 0 : 1);
            }
            gpsLapInfoEntity.setLongtitude(lon);
            gpsLapInfoEntity.setLatitude(lat);
            gpsLapInfoEntity.setAltitude(gpsLapInfo.getAltitude());
            gpsLapInfoEntity.setMetres(gpsLapInfo.getMetres());
            gpsLapInfoEntity.setKcal((float) gpsLapInfo.getKcal());
            gpsLapInfoEntity.setSteps(gpsLapInfo.getSteps());
            gpsLapInfoEntity.setDuration(gpsLapInfo.getDuration());
            gpsLapInfoEntity.setActual_duration(gpsLapInfo.getActualDuration() - actualDuration);
            gpsLapInfoEntity.setAvg_pace((long) gpsLapInfo.getAvgPace());
            gpsLapInfoEntity.setAvg_hr(gpsLapInfo.getAvgHr());
            gpsLapInfoEntity.setAvg_step_freq(gpsLapInfo.getAvgStepFreq());
            actualDuration = gpsLapInfo.getActualDuration();

            DaoManager.getGpsLapInfoDao().saveGpsLapInfo(gpsLapInfoEntity);
        }
    }

    /**
     * Appends every buffered lap of one type, in buffer order; the caller clears the target list
     * first.
     */
    private void collectLapsByType(int expectedType, List<LapItem> collectedLaps) {
        for (int i = 0; i < gpsLapItems.size(); i++) {
            LapItem item = gpsLapItems.get(i);
            if (item.lapType == expectedType) {
                collectedLaps.add(item);
            }
        }
    }

    /** Steps are read only from watches whose type the server lists with steps. */
    boolean hasStep() {
        return BleDeviceUtils.isStep(device.getType());
    }

    /** Heart rates are read only from watches whose type the server lists with heart rate. */
    boolean hasHeartRate() {
        return BleDeviceUtils.isHeartRate(device.getType());
    }

    /**
     * Tags each lap with the type it was requested under, so collectLapsByType can split the mixed
     * buffer again.
     */
    class LapItem {
        int lapType;
        GpsTime.GPSLapInfo lapInfo;

        LapItem(int lapType, GpsTime.GPSLapInfo lapInfo) {
            this.lapType = lapType;
            this.lapInfo = lapInfo;
        }
    }

    /**
     * Creates and stores the movement row for a session not seen before. The start is parsed in
     * the watch's zone and written in zone value 8, and the end is the start plus actualDuration
     * seconds. It returns null without saving if the start cannot be parsed.
     */
    private SportMovementEntity saveSummary(GpsTime.GPSTimeInfo gpsTimeInfo) {
        String flowId = buildFlowId(gpsTimeInfo);
        SportMovementEntity sportMovementEntity = new SportMovementEntity();
        sportMovementEntity.setWatchVer(firmwareVersion);
        try {
            TimeZoneUtils.setTimeZone(dateTimeFormat, gpsTimeInfo.getTimeZone() / 60);
            TimeZoneUtils.setTimeZone(fullDateFormat, 8);
            Date startSportStartupTime = dateTimeFormat.parse(gpsTimeInfo.getTime());
            long startTimestamp = startSportStartupTime.getTime();
            sportMovementEntity.setFlowId(flowId);
            sportMovementEntity.setStartTimestamp(startSportStartupTime.getTime());
            sportMovementEntity.setStartTime(fullDateFormat.format(startSportStartupTime));
            if (gpsTimeInfo.hasSportGroup()) {
                GpsTime.SportGroup sportGroup = gpsTimeInfo.getSportGroup();
                sportMovementEntity.setCompoundFlowId(sportGroup.getFlowId());
            }

            // Calendar.getInstance uses the phone's default zone, so year, month and day follow
            // that zone. The month gets 1 added because Calendar months start at 0.
            Calendar nowCalendar = Calendar.getInstance();
            nowCalendar.setTime(startSportStartupTime);
            sportMovementEntity.setYear(nowCalendar.get(Calendar.YEAR));
            sportMovementEntity.setMonth(nowCalendar.get(Calendar.MONTH) + 1);
            sportMovementEntity.setDay(nowCalendar.get(Calendar.DAY_OF_MONTH));

            nowCalendar.setTimeInMillis(startTimestamp + (gpsTimeInfo.getActualDuration() * 1000L));
            sportMovementEntity.setEndTime(fullDateFormat.format(nowCalendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        sportMovementEntity.setDuration(gpsTimeInfo.getDuration());
        sportMovementEntity.setActualDuration(gpsTimeInfo.getActualDuration());
        sportMovementEntity.setTotalMetres(gpsTimeInfo.getTotalMetres());
        sportMovementEntity.setTotalKcals(gpsTimeInfo.getTotalKcals());
        sportMovementEntity.setTotalSteps(gpsTimeInfo.getTotalSteps());
        sportMovementEntity.setAvgHeartRate(gpsTimeInfo.getAvgHr());
        sportMovementEntity.setAvgSpeed((float) gpsTimeInfo.getAvgSpeed());
        int avgPace = 0;
        // Pace is kept only for types that are neither special nor supported. A reported 0 is
        // replaced by calcRate from duration and distance; the other types store 0.
        if (!BleDeviceTypes.isSpecialType(BleDeviceTypes.getDeviceCode(gpsTimeInfo.getTypeValue(), scanResult)) && !BleDeviceTypes.isSupportedType(BleDeviceTypes.getDeviceCode(gpsTimeInfo.getTypeValue(), scanResult))) {
            if (gpsTimeInfo.getAvgPace() == 0) {
                avgPace = BleDeviceTypes.calcRate(gpsTimeInfo.getDuration(), gpsTimeInfo.getTotalMetres());
            } else {
                avgPace = gpsTimeInfo.getAvgPace();
            }
        }
        sportMovementEntity.setAvgPace(avgPace);
        sportMovementEntity.setAvgSteps(gpsTimeInfo.getAvgStepFreq());
        sportMovementEntity.setMaxHeartRate(gpsTimeInfo.getMaxHr());
        sportMovementEntity.setMetaId(0L);
        sportMovementEntity.setUpateTime(0L);
        sportMovementEntity.setUserId(userId);
        sportMovementEntity.setDeleted(0);
        sportMovementEntity.setLocalDeleted(0);
        sportMovementEntity.setSynced(0);
        sportMovementEntity.setDeviceUUID(device.getUuid());
        sportMovementEntity.setDeviceTypeId((long) device.getType_id());
        sportMovementEntity.setSportType(BleDeviceTypes.getDeviceCode(gpsTimeInfo.getTypeValue(), scanResult));
        // Starts with no data bits set, so every part the type needs is read afterwards.
        sportMovementEntity.setDataFlag(0);
        // Sessions that fail validateDeviceCode are still stored, but with both deleted markers
        // set to 1.
        boolean validated = BleDeviceTypes.validateDeviceCode(sportMovementEntity.getTotalMetres(), sportMovementEntity.getDuration(), sportMovementEntity.getSportType());
        sportMovementEntity.setIsLocalDeleted(validated ? 0 : 1);
        sportMovementEntity.setIsDeleted(validated ? 0 : 1);
        DaoManager.getSportMovementEntityDao().insertMovement(sportMovementEntity);
        EZLog.dFile("Syncer 保存摘要数据 saveSummary");
        EZLog.dFile("Syncer saveSummary sportMovementEntity：" + sportMovementEntity);
        return sportMovementEntity;
    }

    /**
     * True when the row is null or its flag lacks the bit. A null flag counts as not missing, so a
     * row with no flag value skips every part.
     */
    private boolean hasMissingFlag(SportMovementEntity sportMovementEntity, int flag) {
        EZLog.dFile("withoutThisFlag :" + sportMovementEntity);
        return sportMovementEntity == null || sportMovementEntity.getDataFlag() != null && ((sportMovementEntity.getDataFlag() & flag) <= 0);
    }

    /**
     * Stores the raw session record under the same flow id as the summary, with start and end in
     * epoch milliseconds, the end being start plus actualDuration seconds. It is called even when
     * saveSummary returned null, but it parses the same string and then stores nothing.
     */
    private void saveMeta(GpsTime.GPSTimeInfo gpsTimeInfo) {
        String flowId = buildFlowId(gpsTimeInfo);

        SportDataEntity sportMetaEntity = new SportDataEntity();
        long startSportTime = 0;
        try {
            TimeZoneUtils.setTimeZone(dateTimeFormat, gpsTimeInfo.getTimeZone() / 60);
            Date startSportStartupTime = dateTimeFormat.parse(gpsTimeInfo.getTime());
            startSportTime = startSportStartupTime.getTime();
            sportMetaEntity.setFlowId(flowId);
            sportMetaEntity.setStartSportTime(startSportTime);
            sportMetaEntity.setStartSportStartupTime(startSportTime);
            Calendar nowCalendar = Calendar.getInstance();
            nowCalendar.setTime(startSportStartupTime);
            nowCalendar.setTimeInMillis(startSportTime + gpsTimeInfo.getActualDuration() * 1000L);
            sportMetaEntity.setEndSportStartupTime(nowCalendar.getTimeInMillis());
            sportMetaEntity.setEndSportTime(nowCalendar.getTimeInMillis());
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }
        sportMetaEntity.setSportTimeSec(gpsTimeInfo.getDuration());
        sportMetaEntity.setTimeZone(gpsTimeInfo.getTimeZone());
        sportMetaEntity.setSportLineDistance((float) gpsTimeInfo.getTotalMetres());
        sportMetaEntity.setSportType(BleDeviceTypes.getDeviceCode(gpsTimeInfo.getTypeValue(), scanResult));
        sportMetaEntity.setMaxSpeed(gpsTimeInfo.getMaxSpeed());
        sportMetaEntity.setMaxPace(gpsTimeInfo.getMaxPace());
        // Negative enum values are stored as 0.
        sportMetaEntity.setTrainingModel(Math.max(0, gpsTimeInfo.getTrainingModelValue()));
        sportMetaEntity.setMinPace(gpsTimeInfo.getMinPace());
        sportMetaEntity.setMinSpeed(gpsTimeInfo.getMinSpeed());
        if (gpsTimeInfo.hasSportGroup()) {
            GpsTime.SportGroup sportGroup = gpsTimeInfo.getSportGroup();
            SportGroupConvert convert = new SportGroupConvert(sportGroup.getFlowId(), sportGroup.getFlowIndex(), Math.max(0, sportGroup.getSportGroupTypeValue()), sportGroup.getTotalDuration(),
                    sportGroup.getTotalMetres(), sportGroup.getAvgSpeed(), sportGroup.getAvgHr(), sportGroup.getTotalKcals(), sportGroup.getCovertTimeListList());
            // The sport group is serialized to JSON with Gson and stored as a string.
            sportMetaEntity.setSportGroup(new Gson().toJson(convert));
        }
        if (gpsTimeInfo.hasExtData()) {
            sportMetaEntity.setExtData1(gpsTimeInfo.getExtData().getExtData1());
            sportMetaEntity.setExtData2(gpsTimeInfo.getExtData().getExtData2());
            sportMetaEntity.setExtData3(gpsTimeInfo.getExtData().getExtData3());
            sportMetaEntity.setExtData4(gpsTimeInfo.getExtData().getExtData4());
            sportMetaEntity.setExtData5(gpsTimeInfo.getExtData().getExtData5());
        }
        DaoManager.getSportDataEntityDao().insert(sportMetaEntity);
        EZLog.dFile("Syncer 保存原始数据 saveMeta");
        EZLog.dFile("Syncer saveMeta sportMetaEntity：" + sportMetaEntity);
    }

    /**
     * Saves one LocationEntity per buffered point, stamped start plus locInterval times its index
     * in seconds; with a 5 s interval, point 3 is 15 s after the start. Points with a null or zero
     * coordinate are counted, and five or more call markSingleFail and then clearSingleFail.
     * Returns 2, or 0 without saving when the start cannot be parsed.
     */
    private int insertLocationList(GpsTime.GPSTimeInfo gpsTimeInfo) {
        String flowId = buildFlowId(gpsTimeInfo);
        long startTimestamp = parseStartTimestamp(gpsTimeInfo);
        if (startTimestamp == -1) {
            return 0;
        }
        EZLog.dFile("插入轨迹数据");
        int invalidPoint = 0;
        List<LocationEntity> locationEntityList = new ArrayList<>();
        for (int i = 0; i < gpsLocationInfos.size(); i++) {
            GpsTime.GPSLocationInfo gpsLocation = gpsLocationInfos.get(i);
            LocationEntity locationEntity = createLocationEntity(flowId, startTimestamp + gpsTimeInfo.getLocInterval() * i * 1000L, gpsLocation);
            locationEntityList.add(
                    locationEntity
            );
            // Only the first 100 points are logged in detail.
            if (i < 100) {
                EZLog.dFile("前100个点第" + i + "个点,entity :" + locationEntity);
                EZLog.dFile("gpsLocation :" + gpsLocation);
            }
            if (locationEntity.getLng() == null || locationEntity.getLng() == 0 || locationEntity.getLat() == null || locationEntity.getLat() == 0) {
                invalidPoint++;
            }
        }
        if (invalidPoint >= 5) {
            EZLog.dFile("超过了5个点的坐标点都是0");
            markSingleFail();
            clearSingleFail();
        }
        EZLog.dFile("gps点总个数 locationEntityList size :" + locationEntityList.size());
        DaoManager.getLocationEntityDao().replaceLocations(locationEntityList);
        return 2;
    }

    /**
     * Pages pauses in requests of up to 20. A count of 0 skips the reads but still saves an empty
     * list and updates the flag, so pauses are not requested again.
     */
    private void readGpsSupendList(SportMovementEntity sportMovementEntity, GpsTime.GPSTimeInfo gpsTimeInfo) {
        readIndex = 0;
        gpsSupendInfos.clear();

        int supendCount = gpsTimeInfo.getSupendCount();
        EZLog.dFile("Syncer 获取GPS暂停数据");
        EZLog.dFile("Syncer supendCount :" + supendCount);
        if (supendCount > 0) {
            int pageCount = Math.min(20, supendCount);
            clearSingleFail();
            while (readIndex < supendCount && !shouldSkipSync()) {
                int requireFileCount = Math.min(supendCount - readIndex, pageCount);
                GpsDataPullTask gpsFileDetailTask = new GpsDataPullTask(this, 0, this, false, requireFileCount, supendCount, gpsTimeInfo);
                gpsFileDetailTask.execute();
                if (isSingleFailOrSkip()) {
                    markDataError();
                    EZLog.dFile("Syncer  数据不完整，需要再次数据 readGPSSupendList");
                    return;
                }
            }
        }
        int dataFlag = saveSupendList(gpsTimeInfo);
        sportMovementEntity.updateDataFlag(dataFlag);
        DaoManager.getSportMovementEntityDao().insertMovement(sportMovementEntity);
    }


    /**
     * Each pause is bounded by start plus the pause's elapsed seconds: a 10:00:00 start with 300
     * and 360 gives 10:05:00 to 10:06:00. Returns 8, or 0 without saving if the start cannot be
     * parsed.
     */
    private int saveSupendList(GpsTime.GPSTimeInfo gpsTimeInfo) {
        String flowId = buildFlowId(gpsTimeInfo);
        long startTimestamp = parseStartTimestamp(gpsTimeInfo);
        if (startTimestamp == -1) {
            return 0;
        }
        List<SportPauseTimeEntity> sportPauseTimeEntityList = new ArrayList<>();
        EZLog.dFile("saveSuppendList startTimestamp : " + startTimestamp + ", readGPSTimeSupendList.size :" + gpsSupendInfos.size() + " , timeInfo: " + gpsTimeInfo);
        for (int i = 0; i < gpsSupendInfos.size(); i++) {
            GpsTime.GPSSupendInfo gpsSupendInfo = gpsSupendInfos.get(i);
            SportPauseTimeEntity sportPauseTimeEntity = new SportPauseTimeEntity();
            sportPauseTimeEntity.setFlowId(flowId);
            sportPauseTimeEntity.setPauseStartTime(startTimestamp + (gpsSupendInfo.getStartActualDuration() * 1000L));
            sportPauseTimeEntity.setPauseEndTime(startTimestamp + (gpsSupendInfo.getEndActualDuration() * 1000L));
            sportPauseTimeEntityList.add(
                    sportPauseTimeEntity
            );
            EZLog.dFile("saveSuppendList sportPauseTimeEntity : " + sportPauseTimeEntity);
        }
        DaoManager.getSportPauseTimeEntityDao().savePauseTimes(sportPauseTimeEntityList);
        gpsLocationInfos.clear();
        return 8;
    }

    /**
     * Epoch milliseconds of the session start in its own zone, or -1 on a parse error. Callers
     * treat -1 as saving nothing and returning flag 0.
     */
    private long parseStartTimestamp(GpsTime.GPSTimeInfo gpsTimeInfo) {
        try {
            TimeZoneUtils.setTimeZone(dateTimeFormat, gpsTimeInfo.getTimeZone() / 60);
            Date startSportStartupTime = dateTimeFormat.parse(gpsTimeInfo.getTime());
            return startSportStartupTime.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Builds a track point with converted coordinates at the given time. Speed, accuracy and
     * bearing are zero, the location type is 1 and the pause marker is 0.
     */
    @NonNull
    private LocationEntity createLocationEntity(String flowId, long startTimestamp, GpsTime.GPSLocationInfo gpsLocation) {
        double lat = gpsLocation.getLatDegree() < 0 ? gpsLocation.getLatDegree() - gpsLocation.getLatMinute() / 600000.0 : gpsLocation.getLatDegree() + gpsLocation.getLatMinute() / 600000.0;
        double lon = gpsLocation.getLonDegree() < 0 ? gpsLocation.getLonDegree() - gpsLocation.getLonMinute() / 600000.0 : gpsLocation.getLonDegree() + gpsLocation.getLonMinute() / 600000.0;
        LocationEntity locationEntity = new LocationEntity();
        locationEntity.setTime(startTimestamp);
        locationEntity.setFlowId(flowId);
        locationEntity.setSpeed(0f);
        locationEntity.setHasSpeed(0);
        locationEntity.setAccuracy(0);
        locationEntity.setBearing(0);
        locationEntity.setLat(lat);
        locationEntity.setLng(lon);
        locationEntity.setAltitude((float) gpsLocation.getAltitude());
        locationEntity.setLocation_type(1);
        locationEntity.setIsPauseLocation(0);// 记录位置时候是否位于暂停时间段内
        return locationEntity;
    }

    /**
     * Stores each interval lap with setAuto 3 and with zero coordinates, altitude, metres and
     * pace, copying its loop and segment numbers. Returns flag 4, the same bit the GPS laps set.
     */
    private int saveIntervalLapsList(GpsTime.GPSTimeInfo gpsTimeInfo) {
        String flowId = buildFlowId(gpsTimeInfo);
        EZLog.dFile("Syncer insertIntervalLapList readIntervalLapList.size:" + intervalLoopLapInfos.size());
        for (int i = 0; i < intervalLoopLapInfos.size(); i++) {
            GpsTime.IntervalLoopLapInfo loopLapInfo = intervalLoopLapInfos.get(i);
            GPSLapInfoEntity gpsLapInfoEntity = new GPSLapInfoEntity();
            gpsLapInfoEntity.setFlowId(flowId);
            gpsLapInfoEntity.setAuto(3);
            gpsLapInfoEntity.setLongtitude(0d);
            gpsLapInfoEntity.setLatitude(0d);
            gpsLapInfoEntity.setAltitude(0);
            gpsLapInfoEntity.setMetres(0);
            gpsLapInfoEntity.setKcal((float) loopLapInfo.getKcal());
            gpsLapInfoEntity.setSteps(loopLapInfo.getTotalSteps());
            gpsLapInfoEntity.setDuration(loopLapInfo.getDuration());
            gpsLapInfoEntity.setActual_duration(loopLapInfo.getActualDuration() + 0L);
            gpsLapInfoEntity.setAvg_pace(0L);
            gpsLapInfoEntity.setAvg_hr(loopLapInfo.getAvgHr());
            gpsLapInfoEntity.setAvg_step_freq(loopLapInfo.getAvgStepFreq());
            gpsLapInfoEntity.setLoop(loopLapInfo.getLoop());
            gpsLapInfoEntity.setSegment(loopLapInfo.getSegment());
            DaoManager.getGpsLapInfoDao().saveGpsLapInfo(gpsLapInfoEntity);
            EZLog.dFile("Syncer insertIntervalLapList loopLapInfo :" + loopLapInfo);
            EZLog.dFile("Syncer insertIntervalLapList insert gpsLapInfoEntity:" + gpsLapInfoEntity);
        }
        return 4;
    }

    /**
     * Copies the heart-rate samples covering one session from the stored day rows into
     * HeartRateEntity points. True means not ready: an unparseable start, an empty stored detail,
     * no stored rows although the watch listed that day and zone, or an exception. False means the
     * points were saved, or no rows exist and the watch never listed the day.
     */
    private boolean saveBpmList(GpsTime.GPSTimeInfo timeInfo) {
        EZLog.dFile("Syncer call saveBpmList");
        String flowId = buildFlowId(timeInfo);
        Date startSportStartupTime;
        long startTimestamp;
        String day;
        long dayTimestamp;
        int timeHrStartIndex;
        int timeHrEndIndex;
        String endDay;
        int lapInterval;
        List<BPMCount> bpmCountList;

        TimeZoneUtils.setTimeZone(dateTimeFormat, timeInfo.getTimeZone() / 60);
        TimeZoneUtils.setTimeZone(dateFormat, timeInfo.getTimeZone() / 60);

        try {
            startSportStartupTime = dateTimeFormat.parse(timeInfo.getTime());
            startTimestamp = startSportStartupTime.getTime();
            day = dateFormat.format(startSportStartupTime);
            dayTimestamp = dateFormat.parse(day).getTime();
            Calendar nowCalendar = Calendar.getInstance();
            nowCalendar.setTimeInMillis(startTimestamp + (timeInfo.getActualDuration() * 1000L));
            endDay = dateFormat.format(nowCalendar.getTime());

            bpmCountList = new ArrayList<>(
                    queryBpm(day, endDay, timeInfo.getTimeZone())
            );
            // 20 seconds applies only when no stored row exists. Otherwise the first row's
            // interval sets the slot size for the whole span.
            int foundLapInterval = 20; // seconds
            if(bpmCountList.size() > 0){
                foundLapInterval = (int)bpmCountList.get(0).getInterval();
            }

            lapInterval = foundLapInterval;
            EZLog.dFile("Syncer saveBpmList interval  : " + lapInterval);

            Date startDateTime = new Date();
            startDateTime.setTime(startTimestamp);
            nowCalendar.setTime(startDateTime);

            // Start slot: at 08:30:40 with 20 s slots there are 60/20 = 3 slots a minute, so the
            // slot is 8×60×3 + 30×3 + 40/20 = 1532.
            timeHrStartIndex = getMinuteSlotOfDay(nowCalendar, lapInterval);
            nowCalendar.setTimeInMillis(startTimestamp + (timeInfo.getActualDuration() * 1000L));
            if (day.equals(endDay)) {
                timeHrEndIndex = getMinuteSlotOfDay(nowCalendar, lapInterval);
            } else {
                // When the session crosses midnight, the end slot is counted past the first day:
                // 4320 plus the end time's slot at 20 s. This reaches into the values that follow
                // the first day's in the joined detail.
                timeHrEndIndex = 86400 / lapInterval + getMinuteSlotOfDay(nowCalendar, lapInterval);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return true;
        }

        // existData is used only in the log line below.
        boolean existData =  bpmDao.hasBpmCount(userId, String.valueOf(device.getType_id()), device.getUuid(), day, timeInfo.getTimeZone());
        String hrLog = "Syncer saveBpmList bpm userId :" + userId + ",typeId :" + device.getType_id() + ",uuid :" + device.getUuid() + ", timeZone :" + timeInfo.getTimeZone() + ", day :" + day+",endDay :"+endDay+",existData："+existData;
        EZLog.dFile(hrLog);
        EZLog.dFile("截取时间段内的心率片段");
        EZLog.dFile("bpm bpmCountList size:" + bpmCountList.size());
        try {
            if (bpmCountList.size() > 0) {
                StringBuilder bpmDetailList = new StringBuilder();
                for (int i = 0; i < bpmCountList.size(); i++) {
                    BPMCount bpmCount = bpmCountList.get(i);
                    bpmDetailList.append(bpmCount.getBpmDetail());
                    EZLog.dFile("bpm bpmCount:" + bpmCount);
                    bpmDetailList.append(",");
                }
                String bpmDetail = "";
                if (bpmDetailList.length() > 0) {
                    bpmDetail = bpmDetailList.substring(0, bpmDetailList.length() - 1);
                }
                EZLog.dFile("bpm bpmDetail:" + bpmDetail);
                if (!TextUtils.isEmpty(bpmDetail)) {
                    String[] bpmCount = bpmDetail.split(",");
                    List<HeartRateEntity> heartRateEntityList = new ArrayList<>();
                    int max = Math.min(bpmCount.length - 1, timeHrEndIndex);
                    EZLog.dFile("bpm bpmCount startTime :" + timeInfo.getTime() + ", timeHrStartIndex :" + timeHrStartIndex + ",timeHrEndIndex :" + timeHrEndIndex + ",max :" + max);
                    int nowBpm;
                    // The first point takes the slot before the start, or slot 0 when the start is
                    // in slot 0, and is stamped with the exact start time. A zero value is left
                    // out.
                    nowBpm = NumberUtils.getInt(bpmCount[Math.max(0, timeHrStartIndex - 1)]);
                    if (nowBpm > 0) {
                        heartRateEntityList.add(createHeartRateEntity(startTimestamp, nowBpm, flowId));
                    }
                    // i runs up to max inclusive, and every index is read from bpmCount. max is
                    // capped at the last index of bpmCount, so the loop stops at the end of the
                    // stored detail.
                    for (int i = timeHrStartIndex; i <= max; i++) {
                        nowBpm = NumberUtils.getInt(bpmCount[i]);
                        // Each slot is stamped one second before its end: slot 1532 at 20 s gives
                        // 1533 × 20 − 1 = 30659 s after the day start, which is 08:30:59.
                        long bpmTime = (((long) i + 1) * lapInterval) * 1000 + dayTimestamp - 1000;
                        HeartRateEntity heartRateEntity = createHeartRateEntity(bpmTime, nowBpm, flowId);

                        heartRateEntityList.add(
                                heartRateEntity
                        );
                        EZLog.dFile("bpm bpmCount index :" + i + ", bpmTime :" + bpmTime + ", bpm :" + nowBpm);
                    }
                    DaoManager.getHeartRateEntityDao().saveHeartRates(heartRateEntityList);
                    EZLog.dFile("bpm heartRateEntityList:" + heartRateEntityList.size() );
                } else {
                    return true;
                }
            } else {
                // With no stored rows, the session counts as incomplete only if the watch listed
                // heart rate for that day and zone.
                for (int i = 0; i < hrDayInfos.size(); i++) {
                    HrDay.HRDayInfo hrDayInfo = hrDayInfos.get(i);
                    if (hrDayInfo.getDay().equals(day) && hrDayInfo.getTimeZone() == timeInfo.getTimeZone()) {
                        EZLog.dFile("设备列表中有当天的心率数据，但是GPS又没有取到");
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }

    /**
     * With a zero loop count nothing is read, but the empty list is saved and the flag is still
     * updated.
     */
    private void saveIntervalLaps(SportMovementEntity sportMovementEntity, GpsTime.GPSTimeInfo gpsTimeInfo) {
        boolean lapSuccess = true;
        int loopLapCount = gpsTimeInfo.getLoopLapCount();
        EZLog.dFile("Syncer loopLapCount :" + loopLapCount);
        if (loopLapCount != 0) {
            lapSuccess = readIntervalLapList(gpsTimeInfo, loopLapCount);
        }
        if (lapSuccess) {
            int dataFlag = saveIntervalLapsList(gpsTimeInfo);
            sportMovementEntity.updateDataFlag(dataFlag);
            DaoManager.getSportMovementEntityDao().insertMovement(sportMovementEntity);
        }
    }

    /**
     * Slices steps (bit 16) and heart rate (bit 32) for the session. A bit is set only when its
     * save returned false. A true result from either leaves the bit clear and marks a data error,
     * so that slice is tried again.
     */
    private void insertGpsLocusStepAndBpm(SportMovementEntity sportMovementEntity, GpsTime.GPSTimeInfo timeInfo) {
        EZLog.dFile("Syncer insertGpsLocusStepAndBpm :" + timeInfo);
        boolean dataNeed = false;
        boolean withoutDataStep = hasMissingFlag(sportMovementEntity, 16);
        if (withoutDataStep) {
            boolean insertStepList = saveStepList(timeInfo);
            dataNeed = insertStepList;
            if (!insertStepList) {
                sportMovementEntity.updateDataFlag(16);
                DaoManager.getSportMovementEntityDao().insertMovement(sportMovementEntity);
            }
        }

        boolean withoutDataHeart = hasMissingFlag(sportMovementEntity, 32);
        if (withoutDataHeart) {
            boolean insertBpmList = saveBpmList(timeInfo);
            dataNeed = dataNeed || insertBpmList;
            if (!insertBpmList) {
                sportMovementEntity.updateDataFlag(32);
                DaoManager.getSportMovementEntityDao().insertMovement(sportMovementEntity);
            }
        }

        if (dataNeed) {
            markDataError();
            EZLog.dFile("Syncer  数据不完整，需要再次数据 insertGpsLocusStepAndBpm");
        }
    }

    /**
     * Copies the minute steps covering one session from the stored day rows into SportStepEntity
     * points; true means incomplete, as in saveBpmList. Indexes are minutes of the day plus the
     * step offset. A session that ends after midnight gets 1440 added to its end index, so it
     * reaches into the next day's values.
     */
    private boolean saveStepList(GpsTime.GPSTimeInfo timeInfo) {
        EZLog.dFile("Syncer call saveStepList");

        String flowId = buildFlowId(timeInfo);
        Date startSportStartupTime;
        long startTimestamp;
        String day;
        long dayTimestamp;
        int timeZone;
        int timeEndIndex;
        String endDay;
        long endStartupTimestamp;
        int timeStartIndex;
        int offset = getStepTimeOffset();

        TimeZoneUtils.setTimeZone(dateTimeFormat, timeInfo.getTimeZone() / 60);
        TimeZoneUtils.setTimeZone(dateFormat, timeInfo.getTimeZone() / 60);

        try {
            startSportStartupTime = dateTimeFormat.parse(timeInfo.getTime());
            startTimestamp = startSportStartupTime.getTime();
            day = dateFormat.format(startSportStartupTime);
            dayTimestamp = dateFormat.parse(day).getTime();
            timeZone = timeInfo.getTimeZone();
            Calendar nowCalendar = Calendar.getInstance();
            nowCalendar.setTime(startSportStartupTime);
            // A start at 08:30:40 gives index 510 with offset 0 and 511 with offset 1.
            timeStartIndex = getMinuteOfDay(nowCalendar) + offset;
            nowCalendar.setTimeInMillis(startTimestamp + (timeInfo.getActualDuration() * 1000L));
            endStartupTimestamp = nowCalendar.getTimeInMillis();
            endDay = dateFormat.format(nowCalendar.getTime());
            if (day.equals(endDay)) {
                timeEndIndex = getMinuteOfDay(nowCalendar) + offset;
            } else {
                timeEndIndex = getMinuteOfDay(nowCalendar) + 1440;
            }
            timeEndIndex += offset;
        } catch (ParseException e) {
            e.printStackTrace();
            return true;
        }
        List<StepCount> stepCountList = querySteps(day, endDay, timeZone);
        EZLog.dFile("截取时间段内的计步片段");
        EZLog.dFile("Syncer timeInfo :" + timeInfo.toString());
        EZLog.dFile("step day:" + day + ",endDay :" + endDay + ",timeZone:" + timeZone);
        EZLog.dFile("step stepCount size:" + stepCountList.size());
        if (stepCountList.size() > 0) {
            StringBuilder stepDetailListSB = new StringBuilder();
            for (int i = 0; i < stepCountList.size(); i++) {
                StepCount stepCount = stepCountList.get(i);
                EZLog.dFile("step stepCount:" + stepCount);
                stepDetailListSB.append(stepCount.getStepDetail());
                stepDetailListSB.append(",");
            }
            String stepDetail = "";
            if (stepDetailListSB.length() > 0) {
                stepDetail = stepDetailListSB.substring(0, stepDetailListSB.length() - 1);
            }
            EZLog.dFile("step stepDetail[:" + stepDetail + "]");
            if (!TextUtils.isEmpty(stepDetail)) {
                String[] steps = stepDetail.split(",");
                List<SportStepEntity> sportStepEntityList = new ArrayList<>();
                int max = Math.min(steps.length - 1, timeEndIndex);
                EZLog.dFile("step stepCount startTime :" + timeInfo.getTime() + ", timeStartIndex :" + timeStartIndex + ",timeEndIndex :" + timeEndIndex + ",max :" + max + ",steps.length :" + steps.length);
                long lastStepTime = 0;
                for (int i = timeStartIndex; i <= max; i++) {
                    int nowStep = NumberUtils.getInt(steps[i]);
                    // With offset 0, a minute is stamped at its end: index 510 is 511 minutes
                    // after the day start, 08:31. With offset 1, the index itself is used.
                    long stepTime = ((long) i + (offset > 0 ? 0 : 1)) * 60 * 1000 + dayTimestamp;
                    boolean add = true;
                    // The first minute subtracts the summary's firstSteps. Once a stamp passes the
                    // session end, that point takes the summary's lastSteps, is stamped at the end
                    // time, and stops the loop.
                    if (i == timeStartIndex) {
                        nowStep -= timeInfo.getFirstSteps();
                    } else if (stepTime > endStartupTimestamp) {
                        nowStep = timeInfo.getLastSteps();
                        add = false;
                    }
                    SportStepEntity sportStepEntity = new SportStepEntity();
                    sportStepEntity.setIsPauseLocation(0);// 记录位置时候是否位于暂停时间段内
                    sportStepEntity.setTime(Math.min(stepTime, endStartupTimestamp));
                    // Negative counts, for example after the firstSteps subtraction, are stored as
                    // 0.
                    sportStepEntity.setSteps(nowStep < 0 ? 0 : nowStep);
                    sportStepEntity.setFlowId(flowId);
                    sportStepEntityList.add(
                            sportStepEntity
                    );

                    if (lastStepTime != 0 && sportStepEntity.getTime() != null) {
                        long stepInterval = (sportStepEntity.getTime() - lastStepTime);
                        // Sets syncFailed when cadence tops 250 a minute. 300 steps over 60000 ms
                        // gives 300, and 260 steps at the previous point's timestamp also trips
                        // it. The first point is never checked.
                        if ((stepInterval != 0 && (nowStep * (60 * 1000L)) / stepInterval > 250) || (stepInterval == 0 && nowStep > 250)) {// 步数超过每分钟250步
                            EZLog.dFile("step 步频太高，超过250步");
                            syncFailed = true;
                        }
                    }
                    lastStepTime = sportStepEntity.getTime();
                    EZLog.dFile("step stepCount index :" + i + ", stepTime :" + sportStepEntity.getTime() + ", step :" + nowStep);
                    if (!add) {
                        break;
                    }
                }
                DaoManager.getSportStepEntityDao().saveSteps(sportStepEntityList);
                EZLog.dFile("step steps:" + steps.length + ", stepDetail:" + stepDetail);
                EZLog.dFile("step stepEntityList:" + sportStepEntityList.size());
            } else {
                return true;
            }
        } else {
            // With no stored rows, the session counts as incomplete only if the watch listed steps
            // for that day and zone.
            for (int i = 0; i < stepDayInfos.size(); i++) {
                StepDay.StepDayInfo stepDayInfo = stepDayInfos.get(i);
                if (stepDayInfo.getDay().equals(day) && stepDayInfo.getTimeZone() == timeInfo.getTimeZone()) {
                    EZLog.dFile("设备列表中有当天的计步数据，但是GPS又没有取到");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Counts fixed-length slots from midnight, with the slot length (angle) in seconds. Slots per
     * minute use integer division, so the length must divide 60: 20 gives 3 a minute, but 7 would
     * give 8.
     */
    private int getMinuteSlotOfDay(Calendar calendar, int angle) {
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        int hourSeconds = 60 / angle;
        return hour * 60 * hourSeconds + minute * hourSeconds + second / angle;
    }

    /**
     * Minutes since midnight in the calendar's zone, ignoring seconds, so 08:30:40 gives 510.
     */
    private int getMinuteOfDay(Calendar calendar) {
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        return hour * 60 + minute;
    }

    private HeartRateEntity createHeartRateEntity(long bpmTime, int nowBpm, String flowId) {
        HeartRateEntity heartRateEntity = new HeartRateEntity();
        heartRateEntity.setIsPauseLocation(0); // 记录位置时候是否位于暂停时间段内
        heartRateEntity.setTime(bpmTime);
        heartRateEntity.setValue(nowBpm);
        heartRateEntity.setFlowId(flowId);
        return heartRateEntity;
    }

    /**
     * Every table written for a session is keyed by this id, and removeStaleSummaries builds the
     * same string inline. Changing the format breaks matching with rows already stored.
     */
    private String buildFlowId(GpsTime.GPSTimeInfo timeInfo) {
        String sportIdDate = device.getDeviceId() + "_" + timeInfo.getTime() + "_" + timeInfo.getTimeZone() + "_" + timeInfo.getTotalMetres();
        return sportIdDate;
    }

    /**
     * Pages interval laps into intervalLoopLapInfos in requests of up to five. It returns false on
     * a failed page or a skip seen after a request.
     */
    private boolean readIntervalLapList(GpsTime.GPSTimeInfo gpsTimeInfo, int intervalCount) {
        intervalLoopLapInfos.clear();
        readIndex = 0;
        int lapStep = Math.min(5, intervalCount);
        clearSingleFail();
        while (readIndex < intervalCount && !shouldSkipSync()) {
            int requireFileCount = Math.min(intervalCount - readIndex, lapStep);
            IntervalLapTask intervalLapTask = new IntervalLapTask(this, 0, this, false, requireFileCount, intervalCount, gpsTimeInfo);
            intervalLapTask.execute();
            if (isSingleFailOrSkip()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Logs the parsed start in the watch's zone and in zone value 8, and leaves both formatters in
     * those zones. Any exception is printed and ignored.
     */
    private void printGpsTime(GpsTime.GPSTimeInfo gpsTimeInfo) {
        try {
            int timeZone = gpsTimeInfo.getTimeZone() / 60;
            TimeZoneUtils.setTimeZone(dateTimeFormat, timeZone);
            TimeZoneUtils.setTimeZone(fullDateFormat, 8);
            Date startSportStartupTime = dateTimeFormat.parse(gpsTimeInfo.getTime());
            EZLog.dFile("printGPSTime timeZone : " + timeZone + ",startSportStartupTime :" + startSportStartupTime.getTime() + ", outStart:" + fullDateFormat.format(startSportStartupTime));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Pushes the training plan and config first. Then, for devices that support file transmission,
     * it runs FileTransmissionRunnable on the calling thread, because run() is called directly
     * rather than on a new thread.
     */
    @Override
    protected void onSyncSucceed() {
        EZLog.dFile("NewProtoBufBleSyncer lastSync");
        syncTrainingPlan();
        if (BleDeviceUtils.isSupportFileTransmission(scanResult)) {
            FileTransmissionRunnable runnable = new FileTransmissionRunnable();
            runnable.run();
        }
    }

    /**
     * Runs IndicatorSyncer on the calling thread, and only when device info is present and reports
     * type T935.
     */
    private void syncDeviceSpecific() {
        if (deviceInfoPull != null && deviceInfoPull.getType() == DeviceInfo.DT.T935) {
            IndicatorSyncer indicatorSyncer = new IndicatorSyncer();
            indicatorSyncer.run();
        }
    }

    /**
     * The stored plan is looked up with the current user token. It is pushed only when one exists
     * and the connected device supports plans. Config sync depends only on device support.
     */
    private void syncTrainingPlan() {
        DeviceTrainingPlan.DeviceTrainingPlanPush trainingPlan = ProtoFileStore.loadTrainingPlan(BLEManager.getApplication(), UserCacheManager.getInstance().getToken());
        BLEDeviceScanResult deviceResult = BLEManager.getInstance().getConnectedDeviceResult();
        if (trainingPlan != null) {
            if (BleDeviceUtils.isSupportTrainingPlan(deviceResult)) {
                TrainingPlanSyncTask trainingPlanSyncTask = new TrainingPlanSyncTask(this, 0, this, false, trainingPlan);
                trainingPlanSyncTask.execute();
            }
        }
        if (BleDeviceUtils.isSupportConfigSync(deviceResult)) {
            ConfigSyncTask configSyncTask = new ConfigSyncTask(this, 0, this, false);
            configSyncTask.execute();
        }
    }

    /**
     * Reports status 3 after the base logger closes, the same report syncAfter sends.
     */
    @Override
    protected void closeLogger() {
        super.closeLogger();
        reportStatus(3, waitTimeout);
    }

    /**
     * Devices that support sporting status are asked first. If syncFailed2 is true after that
     * task, the device is marked as sporting and the base preparation does not run.
     */
    @Override
    protected void syncPreparation() {
        if (BleDeviceUtils.isSupportSportingStatus(device.getType())) {
            SportingStatusTask sportingStatusTask = new SportingStatusTask(this, 0, this, false);
            sportingStatusTask.execute();
            if (syncFailed2) {
                markDeviceSporting();
                return;
            }
        }
        super.syncPreparation();
    }

    /**
     * Pushes the user's profile in one task and returns once the task has executed.
     */
    @Override
    void syncUserInfo(UserInfoEntity userInfoEntity) {
        EZLog.dFile("同步用户个人属性 userInfoEntity：" + userInfoEntity);
        UserInfoSyncTask userInfoSyncTask = new UserInfoSyncTask(this, 0, this, false, userInfoEntity);
        userInfoSyncTask.execute();
    }
}
