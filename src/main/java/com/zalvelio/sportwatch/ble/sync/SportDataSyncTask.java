/*
 * Pulls workout records from a connected watch over BLE and stores them as movement, location,
 * pause, lap, step and heart-rate rows. doSync runs stages picked by retryCount. Stage 4 fetches
 * the summary list, keeps the files that still need syncing, and then, per file, requests counts,
 * optionally pace and sport type, then route points and checkpoints, blocking in waitForResponse
 * after each request. Outdoor files with long data are held in a pending group and merged with
 * following files under two minutes apart, so each group is written as one track. The fields
 * sportMode, stepPaceInfo and flowId are shared between the per-file loop and the writers, so
 * their call order matters.
 */
package com.zalvelio.sportwatch.ble.sync;

import android.text.TextUtils;

import cn.zalvelio.www.ble.BLEManager;
import cn.zalvelio.www.ble.util.BleDeviceUtils;
import cn.zalvelio.www.database.dao.DaoManager;
import cn.zalvelio.www.database.entity.BPMCount;
import cn.zalvelio.www.database.entity.DeviceEntity;
import cn.zalvelio.www.database.entity.HeartRateEntity;
import cn.zalvelio.www.database.entity.LocationEntity;
import cn.zalvelio.www.database.entity.SportDataEntity;
import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.database.entity.SportPauseTimeEntity;
import cn.zalvelio.www.database.entity.SportStepEntity;
import cn.zalvelio.www.database.entity.StepCount;
import cn.zalvelio.www.database.entity.query.GPSLapInfoEntity;

import com.zalvelio.sportwatch.ble.DataSyncer;
import com.zalvelio.sportwatch.ble.gps.file.GpsCheckinHolder;
import com.zalvelio.sportwatch.ble.gps.file.GpsCountDataHolder;
import com.zalvelio.sportwatch.ble.gps.file.GpsEntity;
import com.zalvelio.sportwatch.ble.gps.file.GpsEntityMap;
import com.zalvelio.sportwatch.ble.gps.file.GpsStepPaceInfo;
import com.zalvelio.sportwatch.ble.gps.file.GpsSummaryHolder;
import com.zalvelio.sportwatch.ble.gps.file.GpsTypeInfo;
import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.util.BleDeviceTypes;
import com.zalvelio.sportwatch.ble.util.ByteUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Stage-driven sync task for GPS workout files; every BLE request is paired with a blocking
 * waitForResponse call before its result is used.
 */
public class SportDataSyncTask extends DeviceSyncer {
    /**
     * Record id shared by insertGpsLocus and insertGpsCheckin: insertGpsLocus resets it and then
     * builds it, and insertGpsCheckin stamps it on every lap row, so checkpoints must be written
     * after the locus.
     */
    private String flowId;

    /**
     * Everything gathered for one summary file, kept together so several files can be merged into
     * one track later.
     */
    class NameAndDataHolder {
        GpsSummaryHolder fileHolder;
        GpsCountDataHolder countDataHolder;
        /**
         * Start empty, so the grouping code can addAll them even when a file produced no points or
         * checkpoints.
         */
        List<GpsEntityMap> pointHolders = new ArrayList<>();
        List<List<GpsCheckinHolder>> checkinDataHolders = new ArrayList<>();
        /**
         * Snapshots of the shared sportMode and stepPaceInfo taken right after this file's
         * requests, so a pending group can later be written with its own values.
         */
        GpsTypeInfo sportMode;
        GpsStepPaceInfo stepPaceInfo;

        private NameAndDataHolder() {
        }
    }

    /**
     * Summary list that collectFilesToRead scans after the summary-list request has returned.
     */
    List<GpsSummaryHolder> fileHolders = new ArrayList<>();
    /**
     * Files chosen by collectFilesToRead, in the order set by SportDateComparator; the per-file
     * loop walks this list by index.
     */
    private List<SportDataStruct<GpsSummaryHolder>> gpsFileList = new ArrayList<>();
    GpsTypeInfo sportMode;
    GpsStepPaceInfo stepPaceInfo;
    /**
     * Starts false and is passed unchanged as the flag of every step-data request made here.
     */
    boolean syncAll2 = false;

    /**
     * Six-digit day key; collectFilesToRead compares these keys as strings, and insertGpsLocus
     * parses one back to get the start day's midnight.
     */
    private SimpleDateFormat dayFormat = new SimpleDateFormat("yyMMdd");
    /**
     * Second-precision stamp used for the start and end time strings and as the lookup key for an
     * existing movement in collectFilesToRead.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    public SportDataSyncTask(DataSyncer dataSyncer,DeviceEntity deviceEntity) {
        super(dataSyncer,deviceEntity);
    }

    /**开始同步
     */
    @Override
    void doSync() {
        // retryCount picks the stage, and each pass runs one stage and then advances it, so a task
        // whose retryCount is already above 0 resumes mid-way. The loop ends as soon as
        // shouldSkipSync reports true; only a clean pass beyond stage 4 reaches markSuccess.
        do {
            switch (retryCount) {
                case 0:
                    notifyProgressResult(5, null);
                    beginSync();
                    break;
                case 1:
                    notifyProgressResult(5, null);
                    reportResult();
                    break;
                case 2:
                    notifyProgressResult(5, null);
                    notifyFailResult();
                    break;
                case 3:
                    notifyProgressResult(5, "");
                    // Stage 3 does its setup only for devices that pass either check; for any
                    // other device it simply advances to stage 4.
                    if (supportsFeature() || BleDeviceUtils.isSpecialDevice(scanResult.getType())) {
                        initSyncContext();
                        loadDeviceSetting();
                    }
                    break;
                case 4:
                    notifyProgressResult(5, null);
                    initLogger();
                    syncGpsFiles();
                    break;
                default:
                    // Returns without incrementing, so markSuccess is called once per doSync.
                    markSuccess();
                    return;
            }
            retryCount++;
        } while (!shouldSkipSync());
    }

    private void beginSync() {
        // The callback receives this task; waitForResponse blocks until the request finishes, and
        // progress rises by 2 only when the sync was not cancelled meanwhile.
        BluetoothLERequest.requestWatchTypeWithFlag(new WatchTypeCallback(this));
        waitForResponse();
        if (shouldSkipSync()) {
            return;
        }
        updateProgress(getSyncProgress() + 2);
    }

    protected void syncGpsFiles() {
        BluetoothLERequest.requestGpsSummaryList(new SportListCallback(this));
        waitForResponse();
        // Progress is bumped before the skip check, so a cancelled sync still reports this step.
        updateProgress(getSyncProgress() + 1);
        if (shouldSkipSync()) {
            return;
        }
        collectFilesToRead();
        sleepQuietly(100);
        // Per-file progress shares: with 4 files gpsD1 is 1.25 and gpsD2 is 8.75, and a fully
        // synced file adds gpsD1 for counts, gpsD2 for the route and gpsD1 for checkpoints, 45 in
        // total over all files. With no files the float divisions give Infinity without throwing,
        // and the loop does not run.
        float gpsSum = gpsFileList.size();
        EZLog.dFile("Syncer need read gps.size :" + gpsSum);
        float gpsD1 = 5 / gpsSum;
        float gpsD2 = 35 / gpsSum;
        //多个片段(间隔2分钟以内)合计一段轨迹
        List<NameAndDataHolder> nameAndDataHolderList = null;
        for (int i = 0; i < gpsSum; i++) {
            SportDataStruct<GpsSummaryHolder> bean = gpsFileList.get(i);
            NameAndDataHolder nameAndDataHolder = new NameAndDataHolder();
            nameAndDataHolder.fileHolder = bean.data.copy();
            EZLog.dFile("Syncer need read gps :" + nameAndDataHolder.fileHolder.getFileDate());
            // Resets the per-file failure state before this file's requests, so each file is
            // judged on its own outcome.
            clearSingleFail();
            BluetoothLERequest.syncStepData(nameAndDataHolder.fileHolder, syncAll2, new GpsCountCallback(this, nameAndDataHolder));
            waitForResponse();
            updateProgress(getSyncProgress() + gpsD1);
            if (!isSingleFailOrSkip()) {
                // Cleared so that a file whose extended requests are not sent, or bring nothing
                // back, does not inherit the previous file's sport type or pace.
                stepPaceInfo = null;
                sportMode = null;
                if (BleDeviceUtils.needsExtendedSync(BLEManager.getInstance().getConnectedDeviceResult())) {
                    BluetoothLERequest.syncPaceData(nameAndDataHolder.fileHolder, new GpsStepPaceCallback(this, nameAndDataHolder));
                    waitForResponse();
                    BluetoothLERequest.syncSportSummary(nameAndDataHolder.fileHolder, new GpsTypeCallback(this, nameAndDataHolder));
                    waitForResponse();
                }
                // Copied after both requests have finished, so the holder keeps this file's values
                // even after the shared fields are reset for the next file.
                nameAndDataHolder.sportMode = sportMode;
                nameAndDataHolder.stepPaceInfo = stepPaceInfo;
                // Maps the watch type to the stored type: 0 becomes 1 (indoor), 2 stays 2, and
                // every other value, including null or negative, becomes 0; for example type 1
                // gives 0.
                int movementTypeValue = 0;//接受到错误数据当作0处理
                if (sportMode != null && sportMode.getType() >= 0) {
                    if (sportMode.getType() == 0) {
                        movementTypeValue = 1;
                    } else if (sportMode.getType() == 2) {
                        movementTypeValue = 2;
                    }
                }
                //如果不是室内运动 并且显示没有要同步的数据也需要过滤
                if (movementTypeValue != 1 && nameAndDataHolder.countDataHolder.getDataLen() == 0
                        || !syncAll && !BleDeviceTypes.validateDeviceCode(nameAndDataHolder.countDataHolder.getDistance(), nameAndDataHolder.countDataHolder.getTotalSec(), movementTypeValue)) {
                    // Reached, because && binds tighter than ||, when a non-indoor file reports
                    // zero data length, or when syncAll is off and validateDeviceCode rejects the
                    // file's distance and duration; such a file is only logged.
                    EZLog.dFile("Syncer not need read syncAll :" + syncAll + ",!isValidGPSData gps :" + nameAndDataHolder.fileHolder.getFileDate());
                } else {
                    // An indoor file is written at once without route or checkpoint requests and
                    // never joins or closes the pending group.
                    if (movementTypeValue == 1) {
                        List<NameAndDataHolder> indoorList = new ArrayList<>();
                        indoorList.add(nameAndDataHolder);
                        convertGroupToGpsLocusForIndoor(indoorList);
                        indoorList.clear();
                    } else {
                        sleepQuietly(100);

                        // Progress at the start of the route download; the listener spreads the
                        // route's progress over gpsD2 from this point.
                        float d2Start = getSyncProgress();
                        BluetoothLERequest.syncGpsRoute(nameAndDataHolder.fileHolder, nameAndDataHolder.countDataHolder,
                                new GpsSportCallback(this, nameAndDataHolder), new SyncProgressListener(this, d2Start, gpsD2));
                        waitForResponse();
                        if (isSingleFailOrSkip()) {
                            // A failed route or checkpoint read drops only this file; the pending
                            // group is left as it is for the next file.
                            continue;
                        }
                        float d3Start = getSyncProgress();
                        BluetoothLERequest.syncGpsCheckin(nameAndDataHolder.fileHolder, new OldGpsSportListCallback(this, nameAndDataHolder), new ProgressCallback(this, d3Start, gpsD1));
                        waitForResponse();
                        if (isSingleFailOrSkip()) {
                            continue;
                        }
                        EZLog.e("Syncer data len :" + nameAndDataHolder.countDataHolder.getDataLen());
                        // Long files that are not last in the list open or extend a pending group
                        // instead of being written. Example: A (3000) at 10:00:00, B (3000) at
                        // 10:01:30, C (100) at 10:02:30: A opens the group, B is 90 s after A and
                        // joins, C is 60 s after B and joins, and A+B+C are written once as one
                        // track. If C started at 10:10, A+B would be flushed first and C written
                        // alone.
                        if (nameAndDataHolder.countDataHolder.getDataLen() >= 2868 && i < gpsFileList.size() - 1) {
                            if (nameAndDataHolderList == null) {
                                nameAndDataHolderList = new ArrayList<>();
                                nameAndDataHolderList.add(nameAndDataHolder);
                                EZLog.e("Syncer top if block dataHolder.countDataHolder.getDataLen() >= 2868 && i < needReadGpsFileList.size() - 1 add");
                            } else {
                                // Gaps are measured against the group's last member, not its
                                // first, so a chain of files each under two minutes apart joins
                                // one group no matter how long the chain spans.
                                NameAndDataHolder lastNameAndDataHolder = nameAndDataHolderList.get(nameAndDataHolderList.size() - 1);
                                // 两段记录的时间差
                                long value = nameAndDataHolder.fileHolder.getDate().getTime() - lastNameAndDataHolder.fileHolder.getDate().getTime();
                                value = Math.abs(value);
                                if (value < 2 * 60 * 1000) {
                                    EZLog.e("Syncer  top if block value=" + value + "  < 2 * 60 * 1000 add");
                                } else {
                                    EZLog.e("Syncer  top if block value=" + value + "  >= 2 * 60 * 1000 convertGroupToGpsLocus and add");
                                    // The group is flushed with its own last file's sport mode and
                                    // pace before the current file starts a new group.
                                    convertPendingGroup(nameAndDataHolderList);
                                    nameAndDataHolderList.clear();
                                }
                                nameAndDataHolderList.add(nameAndDataHolder);
                            }
                        } else {
                            EZLog.e("Syncer  bottom if block ");
                            if (nameAndDataHolderList == null) {
                                EZLog.e("Syncer bottom if block  nameAndDataHolderList == null add and convertGroupToGpsLocus");
                                nameAndDataHolderList = new ArrayList<>();
                            } else {
                                if (nameAndDataHolderList.size() > 0) {
                                    NameAndDataHolder lastNameAndDataHolder = nameAndDataHolderList.get(nameAndDataHolderList.size() - 1);
                                    long value = nameAndDataHolder.fileHolder.getDate().getTime() - lastNameAndDataHolder.fileHolder.getDate().getTime();
                                    value = Math.abs(value);
                                    if (value < 2 * 60 * 1000) {
                                        EZLog.e("Syncer bottom if block  value=" + value + " < 2 * 60 * 1000 add");
                                    } else {
                                        EZLog.e("Syncer bottom if block  value=" + value + " > 2 * 60 * 1000 convertGroupToGpsLocus  and add");
                                        convertPendingGroup(nameAndDataHolderList);
                                        nameAndDataHolderList.clear();
                                    }
                                } else {
                                    EZLog.e("Syncer bottom if block  nameAndDataHolderList.size = 0  add and convertGroupToGpsLocus");
                                }
                            }
                            nameAndDataHolderList.add(nameAndDataHolder);
                            // Writes with the shared sportMode and stepPaceInfo, which here are
                            // the current file's values, and the current file is the group's last
                            // member.
                            convertGroupToGpsLocus(nameAndDataHolderList);
                            nameAndDataHolderList.clear();
                            // Set to null so the next long file opens a fresh group through the
                            // null branch.
                            nameAndDataHolderList = null;
                        }
                    }
                    sleepQuietly(100);
                }
            }
        }
        // Flushes a group left open when the files after its last member were filtered out or
        // failed.
        convertPendingGroup(nameAndDataHolderList);
    }

    // Writes a pending group with the sport mode and pace info of its own last file.
    private void convertPendingGroup(List<NameAndDataHolder> group) {
        // Saves the shared sport mode and pace, swaps in the group's last file's values for the
        // write, and restores them, so the caller's values for the file being processed survive
        // the flush. An empty or null group is ignored.
        if (group == null || group.size() == 0) {
            return;
        }
        GpsTypeInfo currentSportMode = sportMode;
        GpsStepPaceInfo currentStepPaceInfo = stepPaceInfo;
        NameAndDataHolder last = group.get(group.size() - 1);
        sportMode = last.sportMode;
        stepPaceInfo = last.stepPaceInfo;
        convertGroupToGpsLocus(group);
        sportMode = currentSportMode;
        stepPaceInfo = currentStepPaceInfo;
    }

    // 当天已过的分钟数
    private int minuteOfDay(Calendar calendar) {
        // For example 13:45 gives 13 * 60 + 45 = 825, the index of that minute within its day.
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    // 时长加暂停时长
    private long totalDuration(GpsCheckinHolder gpsCheckinHolder) {
        // Combined length of this checkpoint segment including its pause, stored as the lap's
        // actual duration.
        return gpsCheckinHolder.getDuration() + gpsCheckinHolder.getPauseDuration();
    }


    /**
     * Builds one route row: speed, accuracy and bearing are zeroed, the altitude field holds the
     * point's sequence number, and the location type is fixed at 1.
     */
    private LocationEntity buildLocation(String fileId, long timestamp, GpsEntity pointHolder) {
        double lat = pointHolder.getLat();
        double lng = pointHolder.getLng();
        LocationEntity locationEntity = new LocationEntity();
        locationEntity.setTime(timestamp);
        locationEntity.setFlowId(fileId);
        locationEntity.setSpeed(0f);
        locationEntity.setHasSpeed(0);
        locationEntity.setAccuracy(0);
        locationEntity.setBearing(0);
        locationEntity.setLat(lat);
        locationEntity.setLng(lng);
        locationEntity.setAltitude((float) pointHolder.getSequence());
        locationEntity.setLocation_type(1);
        locationEntity.setIsPauseLocation(0);
        return locationEntity;
    }

    private void fillLapInfo(GPSLapInfoEntity gpsLapInfoEntity, long actual_duration, long duration, int metres, GpsCheckinHolder gpsCheckinHolder) {
        // The lap's position and its auto flag come from the checkpoint's point: a paused point
        // gives 0, otherwise 1; duration is narrowed to int.
        gpsLapInfoEntity.setActual_duration(actual_duration);
        gpsLapInfoEntity.setDuration((int) duration);
        gpsLapInfoEntity.setLongtitude(gpsCheckinHolder.getGpsEntity().getLng());
        gpsLapInfoEntity.setLatitude(gpsCheckinHolder.getGpsEntity().getLat());
        gpsLapInfoEntity.setMetres(metres);
        gpsLapInfoEntity.setKcal(gpsCheckinHolder.getKal());
        gpsLapInfoEntity.setAuto(gpsCheckinHolder.getGpsEntity().isPaused() ? 0 : 1);
    }


    /**
     * Distance-to-occurrences counts for checkpoint segments; a field reused by insertGpsCheckin
     * and cleared on each call.
     */
    private List<DistanceCount> distanceCounts = new ArrayList<>();

    private void insertGpsCheckin(List<GpsEntityMap> pointHolders, List<List<GpsCheckinHolder>> checkinDataHolders) {
        // Writes lap rows in two passes: the first finds the most common distance between
        // consecutive checkpoints, and the second emits one row per segment, merging a segment
        // with its next one when the two together make up that common distance.
        EZLog.dFile("Syncer insertGpsCheckin :");

        if (checkinDataHolders != null && checkinDataHolders.size() > 0) {
            EZLog.dFile("Syncer checkinDataHolders.size :" + checkinDataHolders.size());
            distanceCounts.clear();

            // lastMetres carries across the inner lists, so the deltas follow the flattened order;
            // cumulative 1000, 2000, 3000, 3500 give deltas 1000, 1000, 1000, 500.
            int lastMetres = 0;
            for (List<GpsCheckinHolder> gpsCheckinHoldersList : checkinDataHolders) {
                for (int i = 0; i < gpsCheckinHoldersList.size(); i++) {
                    GpsCheckinHolder gpsCheckinHolder = gpsCheckinHoldersList.get(i);
                    int currentMetres = gpsCheckinHolder.getInstance();
                    int distance = currentMetres - lastMetres;
                    lastMetres = gpsCheckinHolder.getInstance();
                    boolean isContain = false;
                    for (DistanceCount distanceCount : distanceCounts) {
                        if (distanceCount.distance == distance) {
                            distanceCount.count += 1;
                            isContain = true;
                            break;
                        }
                    }
                    if (!isContain) {
                        distanceCounts.add(new DistanceCount(distance, 1));
                    }
                }
            }
            // Picks the distance with the highest count; a tie keeps the one seen first because
            // only a strictly greater count replaces it, and an empty histogram leaves maxDistance
            // at 0.
            DistanceCount tempDistanceCount = null;
            for (DistanceCount distanceCount : distanceCounts) {
                if (tempDistanceCount == null) {
                    tempDistanceCount = distanceCount;
                } else {
                    if (tempDistanceCount.count < distanceCount.count) {
                        tempDistanceCount = distanceCount;
                    }
                }
            }
            int maxDistance = tempDistanceCount != null ? tempDistanceCount.distance : 0;
            EZLog.dFile("Syncer insertGpsCheckin maxDistance :" + maxDistance);
            List<GpsCheckinHolder> gpsCheckinHolderList = new ArrayList<>();
            for (List<GpsCheckinHolder> holderList : checkinDataHolders) {
                gpsCheckinHolderList.addAll(holderList);
            }

            int lastInstance = 0;
            int nextIndex;

            // The step nextIndex + 1 skips a checkpoint already merged into the previous lap.
            for (int j = 0; j < gpsCheckinHolderList.size(); j = nextIndex + 1) {
                GpsCheckinHolder gpsCheckinHolder = gpsCheckinHolderList.get(j);
                EZLog.dFile("Syncer insertGpsCheckin checkinHolder :" + gpsCheckinHolder);
                long current_actual_duration = totalDuration(gpsCheckinHolder);
                int metres = gpsCheckinHolder.getInstance();
                int distance = gpsCheckinHolder.getInstance() - lastInstance;
                int durationSec = gpsCheckinHolder.getDuration();
                GPSLapInfoEntity gpsLapInfoEntity = new GPSLapInfoEntity();
                gpsLapInfoEntity.setFlowId(flowId);
                GpsCheckinHolder newGpsCheckinHolder = gpsCheckinHolder;
                nextIndex = j;
                // 当前段与下一段合起来正好是最常见的分段距离时，合并为一圈
                if (j != gpsCheckinHolderList.size() - 1) {
                    GpsCheckinHolder nextGpsCheckinHolder = gpsCheckinHolderList.get(j + 1);
                    // next - metres + distance equals next minus lastInstance, the length of the
                    // two segments together. Example with a common distance of 1000 and
                    // checkpoints 1000, 1400, 2000: at j=0 the pair spans 1400, so 1000 becomes
                    // its own lap; at j=1 the pair spans 2000 - 1000 = 1000, so one lap ends at
                    // 2000 and sums both durations.
                    if (nextGpsCheckinHolder.getInstance() - metres + distance == maxDistance) {
                        nextIndex = j + 1;
                        long next_actual_duration = totalDuration(nextGpsCheckinHolder);
                        durationSec += nextGpsCheckinHolder.getDuration();
                        metres = nextGpsCheckinHolder.getInstance();
                        current_actual_duration += next_actual_duration;
                        newGpsCheckinHolder = nextGpsCheckinHolder;
                    }
                }
                // The next segment's length is measured from the end of the lap just emitted,
                // including a merged one.
                lastInstance = metres;
                fillLapInfo(gpsLapInfoEntity, current_actual_duration, durationSec, metres, newGpsCheckinHolder);
                // Altitude, pace, heart rate and step frequency are not derived here and are
                // stored as 0.
                gpsLapInfoEntity.setAltitude(0);
                gpsLapInfoEntity.setAvg_pace(0L);
                gpsLapInfoEntity.setAvg_hr(0);
                gpsLapInfoEntity.setAvg_step_freq(0);
                EZLog.dFile("Syncer insertGpsCheckin gpsLapInfoEntity :" + gpsLapInfoEntity);
                DaoManager.getGpsLapInfoDao().saveGpsLapInfo(gpsLapInfoEntity);
            }
        }
    }


    private void convertGroupToGpsLocus(List<NameAndDataHolder> nameAndDataHolderList) {
        // Flattens a group into one count holder per file plus all points and checkpoints in group
        // order; insertGpsLocus takes start data from the first count holder and totals from the
        // last. It must run before insertGpsCheckin because it sets flowId.
        if (nameAndDataHolderList == null || nameAndDataHolderList.size() == 0) {
            return;
        }
        List<GpsCountDataHolder> countDataHolders = new ArrayList<>();
        List<GpsEntityMap> pointHolders = new ArrayList<>();
        List<List<GpsCheckinHolder>> checkinDataHolders = new ArrayList<>();
        for (int i = 0; i < nameAndDataHolderList.size(); i++) {
            NameAndDataHolder nameAndDataHolder = nameAndDataHolderList.get(i);
            countDataHolders.add(nameAndDataHolder.countDataHolder);
            pointHolders.addAll(nameAndDataHolder.pointHolders);
            checkinDataHolders.addAll(nameAndDataHolder.checkinDataHolders);
        }
        insertGpsLocus(countDataHolders, pointHolders);
        insertGpsCheckin(pointHolders, checkinDataHolders);
    }

    /**
     * 同步Gps轨迹
     *
     * @param countDataHolders 统计
     * @param saveData         点集合
     */
    private void insertGpsLocus(List<GpsCountDataHolder> countDataHolders, List<GpsEntityMap> saveData) {
        // Builds and saves one movement record from the first file's start and the last file's
        // totals, then route points and pauses (outdoor only), per-minute steps and 20-second
        // heart-rate samples cut from the stored daily data.
        flowId = "";

        SportMovementEntity sportMovementEntity = new SportMovementEntity();
        sportMovementEntity.setWatchVer(firmwareVersion);
        SportDataEntity sportDataEntity = new SportDataEntity();
        // Timezone, start time and start day come from the group's first file.
        int timezone = countDataHolders.get(0).getSummary().getTimezone();//时区
        long startTimestamp = countDataHolders.get(0).getSummary().getDate().getTime();
        String day = dayFormat.format(countDataHolders.get(0).getSummary().getDate());
        int movementTypeValue = 0;//接受到错误数据当作0处理
        if (sportMode != null && sportMode.getType() >= 0) {
            if (sportMode.getType() == 0) {
                movementTypeValue = 1;
            } else if (sportMode.getType() == 2) {
                movementTypeValue = 2;
            }
        }
        sportDataEntity.setSportType(movementTypeValue);
        sportMovementEntity.setSportType(movementTypeValue);
        EZLog.dFile("Syncer insertGpsLocus movementTypeValue: " + movementTypeValue);
        GpsCountDataHolder lastCountDataHolder = countDataHolders.get(countDataHolders.size() - 1);
        //如果不是室内运动 并且没有距离也需要过滤
        if (movementTypeValue != 1 && lastCountDataHolder.getDistance() == 0) {
            // A non-indoor record with zero distance returns here, before anything is saved by
            // this method.
            return;
        }
        EZLog.dFile("Syncer insertGpsLocus lastCountDataHolder :" + lastCountDataHolder);
        // End = start + duration. Indoor files use totalSec; outdoor files use dataLen * 10 on
        // ten-second-unit devices, else totalSec. Example: an outdoor ten-second-unit device with
        // dataLen 180 gives 1800 s, so the end is start + 1,800,000 ms.
        long endTimestamp = startTimestamp + (movementTypeValue == 1 ? (lastCountDataHolder.getTotalSec() * 1000) : ((BleDeviceUtils.usesTenSecondUnit(device.getType()) ? (lastCountDataHolder.getDataLen() * 10) : lastCountDataHolder.getTotalSec()) * 1000));
        int metres = lastCountDataHolder.getDistance();

        EZLog.dFile("Syncer insertGpsLocus lastCountDataHolder.getTotalSec() :" + lastCountDataHolder.getTotalSec());
        EZLog.dFile("Syncer insertGpsLocus startTimestamp: " + startTimestamp + ",endTimestamp :" + endTimestamp);

        //运动数据uid生成
        flowId = device.getDeviceId() + "_" + startTimestamp + "_" + endTimestamp;
        // The id is device id, start millis and end millis joined by underscores.
        String endDay = dayFormat.format(new Date(endTimestamp));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTimestamp);
        //开始距离1天的多少分钟为index （开始的0点的index是0，1点是60，以此类推）
        int timeStartIndex = minuteOfDay(calendar);
        // timeStartIndex is the start's minute within its day, for example 07:30 gives 450, and it
        // indexes both the step and heart-rate day data.
        Date date = calendar.getTime();
        long startDayTime = 0;
        // Parsing the day key back gives the start day's midnight, the base time for heart-rate
        // samples; if parsing fails the base stays 0.
        try {
            Date d = dayFormat.parse(day);
            startDayTime = d.getTime();
        } catch (ParseException pe) {
            pe.printStackTrace();
        }

        sportMovementEntity.setFlowId(flowId);
        sportMovementEntity.setStartTimestamp(date.getTime());
        sportMovementEntity.setStartTime(timeFormat.format(date));
        //sportDataEntity
        sportDataEntity.setFlowId(flowId);
        sportDataEntity.setStartSportTime(date.getTime());
        sportDataEntity.setStartSportStartupTime(date.getTime());

        sportMovementEntity.setYear(calendar.get(Calendar.YEAR));// 年
        sportMovementEntity.setMonth(calendar.get(Calendar.MONTH) + 1);// 月
        sportMovementEntity.setDay(calendar.get(Calendar.DAY_OF_MONTH));// 日
        //结束距离1天的多少分钟为index + 1
        calendar.setTimeInMillis(endTimestamp);
        // Exclusive end index in minutes from the start day's midnight; a workout that ends on the
        // next day adds 1440. Example: start 23:50 (1430) and end 00:20 next day give 20 + 1440 +
        // 1 = 1461.
        int timeEndIndex = day.equals(endDay) ? minuteOfDay(calendar) : minuteOfDay(calendar) + 24 * 60;
        timeEndIndex += 1;

        sportMovementEntity.setEndTime(timeFormat.format(calendar.getTime()));
        //sportDataEntity
        sportDataEntity.setEndSportStartupTime(calendar.getTimeInMillis());
        sportDataEntity.setEndSportTime(calendar.getTimeInMillis());
        sportMovementEntity.setDuration(lastCountDataHolder.getTotalSec());
        // Same duration rule as the outdoor end time, applied here to every sport type.
        int actualDuration = BleDeviceUtils.usesTenSecondUnit(device.getType()) ? (lastCountDataHolder.getDataLen() * 10) : lastCountDataHolder.getTotalSec();
        sportMovementEntity.setActualDuration(actualDuration);
        sportMovementEntity.setTotalMetres(metres);
        sportMovementEntity.setTotalKcals(lastCountDataHolder.getKcal());
        // Seconds per kilometre: 1800 s over 5000 m gives 360. With 0 metres the float division
        // yields Infinity and the int cast yields Integer.MAX_VALUE, unless the watch sent a
        // positive pace below.
        int tempPace = (int) (lastCountDataHolder.getTotalSec() / (metres / 1000f));
        int pace = tempPace;
        if (stepPaceInfo != null && stepPaceInfo.getPace() > 0) {
            pace = stepPaceInfo.getPace();
        }
        sportMovementEntity.setAvgPace(pace);
        if (stepPaceInfo != null && stepPaceInfo.getSpeed() > 0) {
            sportMovementEntity.setAvgSpeed((float) stepPaceInfo.getSpeed());
        }

        sportMovementEntity.setMetaId(0L);
        sportMovementEntity.setUpateTime(0L);
        sportMovementEntity.setUserId(userId);
        sportMovementEntity.setDeleted(0);
        sportMovementEntity.setLocalDeleted(0);
        sportMovementEntity.setSynced(0);
        sportMovementEntity.setDeviceUUID(device.getUuid());
        sportMovementEntity.setDeviceTypeId((long) device.getType_id());
        sportMovementEntity.setMaxHeartRate(lastCountDataHolder.getMaxBpm());
        sportMovementEntity.setAvgHeartRate(lastCountDataHolder.getAvgBpm());
        // 是否一个有效的运动数据
        boolean isValidGPSData = BleDeviceTypes.validateDeviceCode(sportMovementEntity.getTotalMetres(), sportMovementEntity.getDuration(), movementTypeValue);
        sportMovementEntity.setIsLocalDeleted(isValidGPSData ? 0 : 1);
        sportMovementEntity.setIsDeleted(isValidGPSData ? 0 : 1);
        sportMovementEntity.setDataFlag(62);
        //sportDataEntity
        sportDataEntity.setSportTimeSec(lastCountDataHolder.getTotalSec());
        sportDataEntity.setTimeZone(timezone);
        sportDataEntity.setSportLineDistance((float) metres);
        if (movementTypeValue != 1) {
            List<SportPauseTimeEntity> sportPauseTimeEntityList = new ArrayList<>();
            List<LocationEntity> locationEntityList = new ArrayList<>();
            long currentTimeStamp = startTimestamp;
            {
                // Every slot of every map advances d, valid or not, so slot d is stamped start + d
                // * 10 s; for example the third slot is start + 20,000 ms.
                long currentPauseStartTime = 0;
                int d = 0;
                for (GpsEntityMap pointMap : saveData) {
                    List<String> keyList = pointMap.getKeys();
                    HashMap<String, GpsEntity> entityMap = pointMap.getEntityMap();
                    for (int i = 0; i < keyList.size(); i++) {
                        // Points are looked up by the string form of the slot index, "0", "1" and
                        // so on, up to the map's key count.
                        GpsEntity pointHolder = entityMap.get(i + "");
                        if (pointHolder != null && pointHolder.isValid()) {
                            currentTimeStamp = startTimestamp + d * 10 * 1000;
                            locationEntityList.add(buildLocation(flowId, currentTimeStamp, pointHolder));
                            // A pause opens at the first finished point and closes at the next
                            // valid point that is not finished; a pause still open after the last
                            // point is not saved.
                            if (pointHolder.isFinished()) {//停止中保存
                                if (currentPauseStartTime == 0) {
                                    currentPauseStartTime = currentTimeStamp;
                                }
                            } else {//暂停取消了
                                if (currentPauseStartTime != 0) {
                                    SportPauseTimeEntity sportPauseTimeEntity = new SportPauseTimeEntity();
                                    sportPauseTimeEntity.setFlowId(flowId);
                                    sportPauseTimeEntity.setPauseStartTime(currentPauseStartTime);
                                    sportPauseTimeEntity.setPauseEndTime(currentTimeStamp);
                                    currentPauseStartTime = 0;
                                    sportPauseTimeEntityList.add(sportPauseTimeEntity);
                                }
                            }
                        }
                        d++;
                    }
                }
            }
            // In full-sync mode every stored coordinate is also written to the log file.
            if (syncAll) {
                EZLog.dFile("startTime :" + sportMovementEntity.getStartTime());
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("[");
                for (int i = 0; i < locationEntityList.size(); i++) {
                    LocationEntity locationEntity = locationEntityList.get(i);
                    stringBuilder.append(locationEntity.getLat()).append(" ").append(locationEntity.getLng()).append(",");
                }
                stringBuilder.append("]");
                EZLog.dFile(stringBuilder.toString());
            }
            DaoManager.getLocationEntityDao().replaceLocations(locationEntityList);
            DaoManager.getSportPauseTimeEntityDao().savePauseTimes(sportPauseTimeEntityList);
        }

        int step = 0;

        //查找到startTimestamp, endTimestamp开始的天数的数据
        List<StepCount> stepCountList = querySteps(day, endDay, timezone);
        // The daily step and heart-rate strings are joined with commas, and the code indexes the
        // joined values from the start day's midnight, so indexes past 1440 fall on the end day.
        List<BPMCount> bpmCountList = queryBpm(day, endDay, timezone);
        EZLog.dFile("Syncer 截取时间段内的计步片段");
        EZLog.dFile("Syncer step day:" + day + ",endDay :" + endDay + ",timeZone:" + timezone);
        EZLog.dFile("Syncer step stepCount size:" + stepCountList.size());
        EZLog.dFile("Syncer step stepCount lastCountDataHolder first:" + lastCountDataHolder.getFirstSteps());
        EZLog.dFile("Syncer step stepCount lastCountDataHolder last:" + lastCountDataHolder.getLastNotSportSteps());
        if (stepCountList.size() > 0) {
            StringBuilder stepDetailBuilder = new StringBuilder();
            for (StepCount stepCount : stepCountList) {
                stepDetailBuilder.append(stepCount.getStepDetail()).append(",");
            }
            String stepDetail = "";
            if (stepDetailBuilder.length() > 0) {
                stepDetail = stepDetailBuilder.substring(0, stepDetailBuilder.length() - 1);
            }
            if (!TextUtils.isEmpty(stepDetail)) {
                String[] steps = stepDetail.split(",");
                if (steps != null) {
                    long time = startTimestamp;
                    List<SportStepEntity> sportStepEntityList = new ArrayList<SportStepEntity>();
                    //当最后一个数组的秒数不是0的时候，需要多加一分钟
                    boolean addLast = (lastCountDataHolder.getTotalSec() % 60) != 0;
                    // When totalSec is not a whole number of minutes, one extra minute is read and
                    // later prorated; for example 1830 s leaves 30 s and adds that minute. The
                    // bound is capped by the number of values read.
                    int max = Math.min(steps.length, timeEndIndex + (addLast ? 1 : 0));
                    EZLog.dFile("Syncer step stepCount timeStartIndex:" + timeStartIndex + ", max:" + max);
                    for (int i = timeStartIndex; i < max; i++) {
                        int stepValue = NumberUtils.getInt(steps[i]);
                        // 第一分钟扣除运动开始前的步数
                        if (i == timeStartIndex) {
                            // The first minute drops the steps counted before the workout began,
                            // never going below 0.
                            stepValue = Math.max(0, stepValue - lastCountDataHolder.getFirstSteps());
                        }
                        SportStepEntity sportStepEntity = new SportStepEntity();
                        sportStepEntity.setIsPauseLocation(0);
                        if (addLast && i == max - 1) {
                            EZLog.dFile("Syncer step (addLast && (i == max - 1)) step before: " + stepValue);
                            int lastNotSportStep = lastCountDataHolder.getLastNotSportSteps();
                            time = endTimestamp;
                            EZLog.dFile("Syncer step (addLast && (i == max - 1)) step after: " + stepValue);
                            if (lastNotSportStep == 0) {
                                if (sportStepEntityList.size() > 0) {
                                    // With no last-minute correction the minute's rate is prorated
                                    // by seconds since the previous entry: 120 steps a minute with
                                    // 30 s left gives 120 / 60 * 30 = 60.
                                    stepValue = (int) ((stepValue / 60f) * (endTimestamp - sportStepEntityList.get(sportStepEntityList.size() - 1).getTime()) / 1000f);
                                }
                                EZLog.dFile("Syncer step lastNotSportStep == 0  step: " + stepValue);
                            } else {
                                // Otherwise the non-sport steps are removed first, floored at 0,
                                // then scaled by the fraction of a minute elapsed; a zero interval
                                // keeps the value unscaled.
                                stepValue = stepValue - lastNotSportStep;
                                stepValue = Math.max(0, stepValue);
                                if (sportStepEntityList.size() > 0) {
                                    long t = endTimestamp - sportStepEntityList.get(sportStepEntityList.size() - 1).getTime();
                                    if (t != 0)
                                        stepValue = (int) (stepValue * t / (60 * 1000f));
                                    EZLog.dFile("Syncer step (addLast && (i == max - 1)) stepEntityList.size() > 0 step : " + stepValue + ", time :" + t);
                                }
                            }
                        } else {
                            // Regular minutes are stamped at whole-minute offsets from the workout
                            // start.
                            time = startTimestamp + (i - timeStartIndex) * 60L * 1000;
                        }
                        sportStepEntity.setTime(time);
                        // A minute above 250 steps marks the sync as failed but is still summed
                        // and saved.
                        if (stepValue > 250) {
                            EZLog.dFile("step 步频太高，超过250步");
                            syncFailed = true;
                        }
                        step += stepValue;
                        sportStepEntity.setSteps(stepValue);
                        sportStepEntity.setFlowId(flowId);
                        sportStepEntityList.add(sportStepEntity);
                        EZLog.dFile("Syncer step index : " + i + ",time :" + sportStepEntity.getTime() + ", step:" + stepValue);
                    }
                    DaoManager.getSportStepEntityDao().saveSteps(sportStepEntityList);
                }
            }
        }
        // A nonzero step total sent by the watch replaces the sum of the per-minute values.
        if (stepPaceInfo != null && stepPaceInfo.getStep() != 0) {
            step = stepPaceInfo.getStep();
        }
        sportMovementEntity.setTotalSteps(step);
        EZLog.dFile("Syncer 截取时间段内的心率片段");
        EZLog.dFile("Syncer bpm day:" + day + ",endDay :" + endDay + ",timeZone:" + timezone);
        EZLog.dFile("Syncer bpm bpmCountList size:" + bpmCountList.size());
        if (bpmCountList.size() > 0) {
            StringBuilder bpmDetailBuilder = new StringBuilder();
            for (BPMCount bpmCount : bpmCountList) {
                bpmDetailBuilder.append(bpmCount.getBpmDetail()).append(",");
            }
            String bpmDetail = "";
            if (bpmDetailBuilder.length() > 0) {
                bpmDetail = bpmDetailBuilder.substring(0, bpmDetailBuilder.length() - 1);
            }
            if (!TextUtils.isEmpty(bpmDetail)) {
                String[] bpms = bpmDetail.split(",");
                if (bpms != null) {
                    long time = startDayTime;
                    List<HeartRateEntity> heartRateEntityList = new ArrayList<HeartRateEntity>();
                    // Heart rate has three values per minute, so minute indexes scale by 3 and
                    // each value is stamped midnight + i * 20 s; minute 450 starts at value 1350,
                    // that is 27,000 s after midnight.
                    int max = Math.min(bpms.length, timeEndIndex * 3);
                    for (int i = timeStartIndex * 3; i < max; i++) {
                        int bpmValue = NumberUtils.getInt(bpms[i]);
                        HeartRateEntity heartRateEntity = new HeartRateEntity();
                        heartRateEntity.setIsPauseLocation(0);
                        heartRateEntity.setTime(time + i * 20l * 1000);
                        heartRateEntity.setValue(bpmValue);
                        heartRateEntity.setFlowId(flowId);
                        heartRateEntityList.add(heartRateEntity);
                        EZLog.dFile("bpm heartRateEntity :" + heartRateEntity);
                    }
                    DaoManager.getHeartRateEntityDao().saveHeartRates(heartRateEntityList);
                }
            }
        }
        EZLog.dFile("Syncer insertGpsLocus sportMovementEntity :" + sportMovementEntity);
        EZLog.dFile("Syncer insertGpsLocus sportMetaEntity :" + sportDataEntity);
        // The movement and data rows are saved last, after the points, pauses, steps and heart
        // rates under the same flowId.
        DaoManager.getSportMovementEntityDao().saveMovement(sportMovementEntity);
        DaoManager.getSportDataEntityDao().insert(sportDataEntity);
    }

    private void convertGroupToGpsLocusForIndoor(List<NameAndDataHolder> nameAndDataHolderList) {
        // Indoor files are written with an empty point list and no checkpoints; insertGpsLocus
        // skips points and pauses for type 1 anyway.
        if (nameAndDataHolderList == null || nameAndDataHolderList.size() == 0) {
            return;
        }
        List<GpsCountDataHolder> countDataHolders = new ArrayList<>();
        List<GpsEntityMap> pointHolders = new ArrayList<>();
        for (int i = 0; i < nameAndDataHolderList.size(); i++) {
            NameAndDataHolder nameAndDataHolder = nameAndDataHolderList.get(i);
            countDataHolders.add(nameAndDataHolder.countDataHolder);
        }
        EZLog.dFile("Syncer convertGroupToGpsLocusForIndoor........");
        insertGpsLocus(countDataHolders, pointHolders);
    }

    /**
     * 收集需要同步的Gps记录
     */
    private void collectFilesToRead() {
        // Keeps a file only if its day key falls between a fixed lower bound and today's key by
        // string comparison and its timezone offset is valid, and then only if syncAll is on, no
        // movement with that start time exists for this user and device, or the stored one still
        // needs data.
        String today = ByteUtils.newShortDateFormat().format(new Date());
        for (int i = 0; i < fileHolders.size(); i++) {
            GpsSummaryHolder fileHolder = fileHolders.get(i);
            EZLog.dFile("Syncer allgps file holder :" + fileHolder);
            String day = dayFormat.format(fileHolder.getDate());
            boolean isValidFileRecord = day.compareTo("170601") >= 0 && day.compareTo(today) <= 0 && isValidOffset(fileHolder.getTimezone());
            if (isValidFileRecord) {
                SportMovementEntity sportMovementEntity = DaoManager.getSportMovementEntityDao().findMovement(userId, device.getType_id() + "", device.getUuid(), timeFormat.format(fileHolder.getDate()));
                if (syncAll || sportMovementEntity == null || sportMovementEntity.needSyncData()) {
                    gpsFileList.add(new SportDataStruct<GpsSummaryHolder>(fileHolder, sportMovementEntity));
                }
            }
        }
        if (gpsFileList.size() > 0) {
            // Sorting is skipped when nothing qualified; the per-file loop relies on this order
            // for its two-minute gap checks.
            Collections.sort(gpsFileList, new SportDateComparator(this));
        }
    }

    /**
     * One distance bucket of the checkpoint histogram and how often it occurred.
     */
    private class DistanceCount {

        private DistanceCount(int distance, int count) {
            this.distance = distance;
            this.count = count;
        }

        int distance;
        int count;
    }
}
