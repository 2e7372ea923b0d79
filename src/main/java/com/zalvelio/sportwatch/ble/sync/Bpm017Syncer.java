/*
 * Reads a heart-rate history from the device, first a 24-entry summary per day and then each hour
 * with data, and saves each day as one comma-separated string. doSync steps through stages by
 * retryCount. On a BPM017 device, stage 2 calls initLogger, which requests every entry of bpmList
 * and collects replies in bpmDays through BpmDayCallback. readHourBpm then requests every hour
 * with a positive summary and gathers the replies in hourData through HourDataCallback. Every
 * request is followed by waitForResponse, and each callback ends with wakeWaiter. appendHourBpm
 * turns each hour into 180 values, so saveBpmRecord gets 24 × 180 = 4320 values per day.
 */
package com.zalvelio.sportwatch.ble.sync;

import cn.zalvelio.www.ble.util.BleDeviceUtils;
import cn.zalvelio.www.database.entity.DeviceEntity;

import com.zalvelio.sportwatch.ble.DataSyncer;
import com.zalvelio.sportwatch.ble.entity.EntityPair;
import com.zalvelio.sportwatch.ble.action.transfer.BpmDayInfo;
import com.zalvelio.sportwatch.ble.action.transfer.TransferState;
import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.util.Logger;
import com.cyrorio.lib.base.utils.EZLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Bpm017Syncer extends DeviceSyncer {
    /**
     * Day replies paired with their BpmDayInfo, appended by BpmDayCallback in request order and
     * cleared at the start of initLogger.
     */
    List<EntityPair> bpmDays = new ArrayList<>();
    /**
     * Replies for the current day, keyed by the hour as a decimal string ("0" to "23"), the same
     * key readHourBpm looks up.
     */
    Map<String, TransferState> hourData = new HashMap<>();
    /**
     * Set by HourDataCallback when an hour fails; readHourBpm resets it for each day and ends that
     * day's hour loop when it is true.
     */
    boolean aborted = false;

    public Bpm017Syncer(DataSyncer controller, DeviceEntity curEntity) {
        super(controller, curEntity);
    }

    // averages each 20 seconds of an hour into one value, 180 values per hour
    private void appendHourBpm(int hour, StringBuilder sb, List<Integer> hourBpmList) {
        // Missing or empty input still writes 180 zeros, so every hour takes the same width in the
        // day string.
        if (hourBpmList == null || hourBpmList.size() == 0){
            for(int i = 0; i < 180; i++){
                sb.append("0,");
            }
            return;
        }
        int total = 0;
        int count = 0;
        int groupIndex = 0;
        int second = 0;
        // Each pass uses exactly one second, because both branches advance second and the else
        // branch also closes a 20-sample group, so 3600 passes give 180 values.
        while (true) {
            if (second >= 3600) {
                break;
            }
            int bpm;
            // Samples past the end of the list count as 0, and samples past index 3599 are never
            // read.
            if (second < hourBpmList.size()){
                bpm = hourBpmList.get(second);
            }else {
                bpm = 0;
            }
            // Zero or negative samples are left out of the average instead of pulling it down.
            if (bpm > 0) {
                total += bpm;
                ++count;
            }
            ++groupIndex;
            if (groupIndex % 20 != 0) {
                ++second;
            } else {
                // Integer average of the group's positive samples: 70, 0, 80 and seventeen zeros
                // give total 150 and count 2, so "75,". A group with no positive sample writes
                // "0,". Every value, the last included, is followed by a comma.
                if (count != 0) {
                    sb.append(total / count + ",");
                } else {
                    sb.append("0,");
                }
                total = 0;
                count = 0;
                groupIndex = 0;
                second += 1;
            }
        }
    }

    /**
     * The number of hours readHourBpm will request, used to split one day's share of progress.
     */
    private int countPositive(List<Integer> hourBpmList) {
        int hourNum = 0;
        for (int i = 0; i < hourBpmList.size(); ++i) {
            if (hourBpmList.get(i) > 0) {
                ++hourNum;
            }
        }
        return hourNum;
    }

    /**
     * Runs only for device types with the wear check; it sends the command and waits until
     * WearCheckCallback wakes this syncer, whatever the reply.
     */
    private void requestStopIfWorn() {
        if (BleDeviceUtils.supportsWearCheck(device.getType())) {
            BluetoothLERequest.sendLsCommand(new WearCheckCallback(this));
            waitForResponse();
        }
    }

    private void readHourBpm() {
        EZLog.dFile("read017HourData  " + bpmDays.size());
        // Each day's share of the progress left below 99, after half a point per day is held back:
        // at 50 with 4 days, (99 - 50 - 2) / 4 = 11.75. With no days the loop does not run, so the
        // quotient is never used.
        float stageProgress = (99 - getSyncProgress() - bpmDays.size() / 2.0f)/(float) bpmDays.size();
        float current;
        for (int i = 0; i < bpmDays.size(); i++) {
            EntityPair entityPair = bpmDays.get(i);
            TransferState transferState = entityPair.getAgpsTimestamp();
            BpmDayInfo bpmDayInfo = entityPair.getAncsCreator();
            List<Integer> hourBpmList = transferState.getNumbers();
            Logger.info("need readBpm :" + bpmList.size() + ", hourBpmList.size() = " + hourBpmList.size() + ", size = " + (float) bpmDays.size() + ",read date:" + bpmDayInfo.getDate());

            // Only days with exactly 24 hourly entries are read; any other day is skipped and adds
            // no progress.
            if (hourBpmList.size() != 24) {
                continue;
            }
            hourData.clear();
            aborted = false;
            EZLog.dFile("ready read hour ");
            int hourNum = countPositive(hourBpmList);
            // No hour has data, so the day's whole share is added and no hour request is sent.
            if (hourNum == 0){
                current = getSyncProgress() + stageProgress;
                updateProgress(current);
                continue;
            }
            // The day's share is split evenly over the hours that are requested: 11.75 over 5
            // hours gives 2.35 each.
            float hourProgressSpan = stageProgress / hourNum;
            for (int hour = 0; hour < hourBpmList.size(); hour++) {
                if (hourBpmList.get(hour)  <= 0) {
                    continue;
                }
                // Read again for each hour, so every ProgressAdapter starts where the previous
                // hour left progress.
                float start = getSyncProgress();
                BluetoothLERequest.syncBpmPackage(bpmDayInfo, hour, new HourDataCallback(this, hour), new ProgressAdapter(this, start, hourProgressSpan));
                waitForResponse();
                // A failed hour drops everything gathered for this day, so nothing is saved for
                // it, but the next day is still read.
                if (aborted) {
                    hourData.clear();
                    break;
                }
            }

            EZLog.d("Syncer hoursMap size:" + hourData.size() + ", hours :" + hourData);
            if (hourData.size() > 0) {
                {
                    StringBuilder sb = new StringBuilder();
                    // Walks all 24 hours, so the saved string always has 4320 values, with zeros
                    // for hours that had no positive summary or no reply.
                    for (int hour = 0; hour < hourBpmList.size(); hour++) {
                        if (hourBpmList.get(hour) <= 0) {
                            appendHourBpm(hour, sb, null);
                            continue;
                        }
                        TransferState state = hourData.get(String.valueOf(hour));
                        if (state == null) {
                            appendHourBpm(hour, sb, null);
                            continue;
                        }
                        // The hour's per-second samples sit under key "0" of the reply's data map;
                        // the cast is unchecked.
                        List<Integer> hourList = (List<Integer>) state.getDataMap().get("0");
                        appendHourBpm(hour, sb, hourList);
                    }
                    saveBpmRecord(bpmDayInfo, sb);
                }
            }

        }
    }

    @Override
    void doSync() {
        // Each pass runs the stage chosen by retryCount and then advances it. Any value above 2
        // ends with the wear check and the finished and success marks. If shouldSkipSync is true
        // after a stage, the loop exits without those marks.
        while (true){
            switch (retryCount){
                case 0:{
                    prepareUserInfo();
                    notifyProgressResult(5, null);
                    reportResult();
                    break;
                }
                case 1:{
                    notifyProgressResult(5, null);
                    if (supportsFeature()){
                        notifyFailResult();
                    }
                    break;
                }
                case 2:{
                    notifyProgressResult(5, "");
                    if (supportsFeature()){
                        initSyncContext();
                        // The hour-by-hour read runs only for BPM017 types that pass
                        // supportsFeature; other types load the device setting instead.
                        if (BleDeviceUtils.isBpm017Device(device.getType())) {
                            initLogger();
                        } else {
                            loadDeviceSetting();
                        }
                    }
                    break;
                }
                default:{
                    requestStopIfWorn();
                    markFinished();
                    markSuccess();
                    return;
                }
            }
            retryCount++;
            if(shouldSkipSync()){
                break;
            }
        }
    }

    /**
     * Must finish before readHourBpm, which reads only bpmDays. A day whose request fails leaves
     * no entry, because BpmDayCallback adds only on success.
     */
    protected void initLogger() {
        sleepQuietly(500L);
        EZLog.dFile("need readBpm :" + bpmList.size());
        bpmDays.clear();
        for (int i = 0; i < bpmList.size(); ++i) {
            BpmDayInfo bpmDayInfo = bpmList.get(i);
            EZLog.dFile("need readBPMDay :" + bpmDayInfo.getDate());
            BluetoothLERequest.syncHourBpm(bpmDayInfo, new BpmDayCallback(this, bpmDayInfo));
            waitForResponse();
            isSingleFailOrSkip();
        }

        {
            // Only logs each collected day with its hour list; no state changes.
            for (int i = 0; i < bpmDays.size(); i++) {
                EntityPair entityPair = bpmDays.get(i);
                TransferState transferState = entityPair.getAgpsTimestamp();
                BpmDayInfo bpmDayInfo = entityPair.getAncsCreator();
                List<Integer> hourBpmList = transferState.getNumbers();
                Logger.info("read017BpmData need readBpm date : " + bpmDayInfo.getDate() + ", hourBpmList.size() = " + hourBpmList.size() + ",hourBpmList :" + hourBpmList);
            }
        }
        readHourBpm();
    }

    @Override
    protected int getBleTimeout() {
        return 90;
    }

    @Override
    protected int getRetrySeconds() {
        return 40;
    }
}
