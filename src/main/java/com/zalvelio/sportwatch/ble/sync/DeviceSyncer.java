/*
 * Base class for syncing a device's step and heart-rate (BPM) data over BLE. The static factory
 * picks the subclass from the device type. Each device request is followed by waitForResponse(),
 * which blocks until the callback answers. The single-fail flag is cleared before each request and
 * checked after it. reportResult fills stepList and must run before notifyFailResult, which
 * downloads and saves each step day. initSyncContext fills bpmList and must run before
 * loadDeviceSetting, which reads and saves each BPM day. Results pass between callbacks and the
 * save methods through the fields stepData, stepSyncHelper and bpmDataReader.
 */
package com.zalvelio.sportwatch.ble.sync;

import cn.zalvelio.www.ble.util.BleDeviceUtils;
import cn.zalvelio.www.database.entity.BPMCount;
import cn.zalvelio.www.database.entity.DeviceEntity;
import cn.zalvelio.www.database.entity.StepCount;

import com.zalvelio.sportwatch.ble.DataSyncer;
import com.zalvelio.sportwatch.ble.entity.UserInfoEntity;
import com.zalvelio.sportwatch.ble.filestep.FileStepCountData;
import com.zalvelio.sportwatch.ble.filestep.FileStepIndex;
import com.zalvelio.sportwatch.ble.filestep.FileStepSummary;
import com.zalvelio.sportwatch.ble.action.transfer.BpmDayInfo;
import com.zalvelio.sportwatch.ble.action.transfer.TransferState;
import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.util.ByteUtils;
import com.cyrorio.lib.base.utils.EZLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 同步的基类.
 *
 */
public abstract class DeviceSyncer extends AbsBleSyncer {

    /**
     * Step days still to download: cleared and re-requested by reportResult, then filtered and
     * replaced by the sorted copy, and walked by notifyFailResult.
     */
    List<FileStepSummary> stepList = new ArrayList<>();
    /**
     * BPM days still to read: filled during initSyncContext, filtered and sorted there, then
     * walked by loadDeviceSetting.
     */
    protected List<BpmDayInfo> bpmList = new ArrayList<>();
    /**
     * For step devices saveStepRecord saves nothing while this is null; notifyFailResult sets it
     * to null for other devices.
     */
    FileStepCountData stepSyncHelper;
    /**
     * Source of per-slot step values for saveStepRecord, which saves nothing while it is null.
     */
    FileStepIndex stepData;
    /**
     * Set to null before each BPM day request; a day is saved only if it is non-null after the
     * wait, and its data map feeds buildBpmDetail.
     */
    protected TransferState bpmDataReader;


    public DeviceSyncer(DataSyncer dataSyncer, DeviceEntity deviceEntity) {
        super(dataSyncer, deviceEntity);
    }

    /**
     * Sport devices get SportDataSyncTask; every other type falls through to Bpm017Syncer.
     */
    public static DeviceSyncer create(DataSyncer dataSyncer, DeviceEntity deviceEntity) {
        if (BleDeviceUtils.isSportDevice(deviceEntity.getType())) {
            return new SportDataSyncTask(dataSyncer, deviceEntity);
        }
        return new Bpm017Syncer(dataSyncer, deviceEntity);
    }

    @Override
    protected void closeLogger(){
        super.closeLogger();
        // Runs after the base cleanup and reports status 0x03 with the current waitTimeout.
        reportStatus(0x03, this.waitTimeout);
    }


    /**
     * Marks both the single step and the whole sync as failed or finished, then reports result -1
     * with no payload.
     */
    protected void refreshFinished() {
        markSingleFail();
        markFinished();
        notifyResult(-1, null);
    }

    /**
     * Requests the device's step file list, then keeps only the days worth downloading, sorted by
     * RecordTimeComparator. Progress rises by 1 before the request and by 1 after it.
     */
    protected void reportResult() {
        stepList.clear();
        updateProgress(getSyncProgress()+1);
        // On skip, stepList is already empty, so notifyFailResult returns at once.
        if (shouldSkipSync()) return;
        // Clearing first keeps an earlier failure from aborting this request.
        clearSingleFail();
        BluetoothLERequest.requestFileStepList(supportsFeature(),new ScaleHistoryCallback(this));
        waitForResponse();
        updateProgress(getSyncProgress()+1);
        // On failure or skip, filtering and sorting are not done.
        if (isSingleFailOrSkip()) return;
        sleepQuietly(100);

        filterStepList();
        EZLog.dFile("Syncer after stepList size :" + stepList.size());
        if (stepList.size() > 0) {
            FileStepSummary[] needReadHolders = sortedStepArray();
            EZLog.dFile("Syncer needReadHolders.length : " + needReadHolders.length);
            stepList.clear();
            Collections.addAll(stepList, needReadHolders);
        }
    }


    /**
     * Sends the sensor request and blocks until CompletionCallback answers.
     */
    protected void syncSensors() {
        BluetoothLERequest.sendSensorRequest(new CompletionCallback(this));
        waitForResponse();
    }


    /**
     * Sends a time request and blocks until RefreshCallback answers.
     */
    protected void prepareUserInfo() {
        BluetoothLERequest.sendTimeRequest(new RefreshCallback(this));
        waitForResponse();
    }

    protected void loadDeviceSetting() {
        sleepQuietly(100);
        // Shares the progress left below getBleTimeout() among the days, holding back half a unit
        // per day. Example: 40 left and 4 days gives (40 - 2) / 4 = 9.5 each. With an empty list
        // the division is never used, because the loop does not run.
        int bpmCount = bpmList.size();
        float baseRemaining = getBleTimeout()-getSyncProgress();
        float halfBudget = bpmCount/2.0f;
        float progressPerBpm = (baseRemaining-halfBudget)/bpmCount;
        EZLog.dFile("Syncer need readBpm :" + bpmList.size());
        for (int i = 0; i < bpmList.size(); i++) {
            float currentBase = getSyncProgress();
            // 开始读取Bpm
            BpmDayInfo needReadBPMDay = bpmList.get(i);
            EZLog.dFile("Syncer need readBPMDay :" + needReadBPMDay.getDay());
            // Resetting here keeps a previous day's reader from being saved again if this request
            // delivers none.
            bpmDataReader = null;
            clearSingleFail();
            BluetoothLERequest.retryBpmSync(needReadBPMDay, new DayFileDetailCallback(this),
                    new ProgressRelayListener(this,currentBase,progressPerBpm));
            waitForResponse();

            // A failed day is skipped and the loop goes on to the next one.
            if (isSingleFailOrSkip()) continue;
            if (bpmDataReader != null) {
                saveBpmRecord(needReadBPMDay,buildBpmDetail());
            }
            sleepQuietly(100);

        }
    }

    /**
     * Requests the list of BPM days and adds 1 to progress whether or not that succeeded. Unless
     * failed or skipped, it then filters the list and sorts it with TimedRecordComparator.
     */
    protected void initSyncContext() {
        clearSingleFail();
        EZLog.dFile("Syncer readBpmFileList");
        // 读取小文件列表
        BluetoothLERequest.syncBpmDayList(new RecordListCallback(this));
        waitForResponse();
        //bpm读取完成
        updateProgress(getSyncProgress()+1);
        if (isSingleFailOrSkip()) return;
        filterBpmList();
        EZLog.dFile("Syncer after bpmList size :" + bpmList.size());
        if (bpmList.size() > 0) {
            BpmDayInfo[] needReadHolders = sortedBpmArray();
            EZLog.dFile("Syncer needReadHolders.length : " + needReadHolders.length);
            bpmList.clear();
            Collections.addAll(bpmList, needReadHolders);
        }
    }

    /**
     * Downloads each step day in stepList and saves it. It returns at once when the list is empty.
     */
    protected void notifyFailResult() {
        float totalTasks = stepList.size();
        EZLog.dFile("Syncer stepList size :" + totalTasks);
        if (totalTasks==0){
            return;
        }
        // Same share as for BPM days, but the budget comes from getRetrySeconds(). Example: 30
        // left and 3 days gives (30 - 1.5) / 3 = 9.5 each.
        float baseRemaining = getRetrySeconds() - getSyncProgress();
        float halfBudget = totalTasks/2.0f;
        float progressPerStep = (baseRemaining-halfBudget)/totalTasks;
        EZLog.dFile("Syncer need readStep :" + stepList.size());

        for (int i = 0; i < stepList.size(); i++) {
            float currentBase = getSyncProgress();
            // 开始读取Step数据
            FileStepSummary needReadDay = stepList.get(i);
            EZLog.dFile("Syncer need readDay :" + needReadDay.getFileDate());
            clearSingleFail();
            BluetoothLERequest.downloadFileStepPackage(needReadDay, supportsFeature(),
                    new DeviceInfoCallback(this), new ProgressMapper(this,
                            currentBase,progressPerStep));
            waitForResponse();
            if (isSingleFailOrSkip()) continue;
            // 计步设备还需再读取数据包
            if (BleDeviceUtils.isStepDevice(device.getType())) {
                BluetoothLERequest.requestFileStepCount(needReadDay, supportsFeature(),
                        new DataPacketCallback(this));
                waitForResponse();
                updateProgress(getSyncProgress()+0.5f);
                if (isSingleFailOrSkip()) continue;
            } else {
                stepSyncHelper = null;
            }
            saveStepRecord(needReadDay);
            sleepQuietly(100);

        }

    }



    /**
     * Saves one StepCount for the day as 80 slots keyed "0" to "79", all joined with commas.
     */
    private void saveStepRecord(FileStepSummary needReadDay) {
        if (stepData == null) return;
        if (BleDeviceUtils.isStepDevice(device.getType())) {
            if (stepSyncHelper == null) return;
        }
        StepCount step = new StepCount();
        step.setDeviceUUID(device.getUuid());
        step.setDeviceTypeId(device.getType_id());
        step.setDeviceId(device.getDeviceId());
        step.setUserId(userId);
        step.setDay(needReadDay.getFileDate());
        step.setTimeZone(needReadDay.getTimezone() + "");
        HashMap<String, List<Integer>> map = stepData.getValuesByKey();
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < 80; i++) {
            try {
                List<Integer> sections = map.get(i + "");
                // A missing slot is written as 18 zeros, so the slot count stays fixed.
                if (sections == null) {
                    sections = new ArrayList<>();
                    for (int n = 0; n < 18; n++) {
                        sections.add(0);
                    }
                }
                for (int j = 0; j < sections.size(); j++) {
                    buffer.append(sections.get(j).intValue());
                    buffer.append(",");
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        // The trailing comma is removed. If every slot list was empty, stepDetail stays unset.
        if (buffer.length() != 0) {
            step.setStepDetail(buffer.substring(0, buffer.length() - 1));
        }
        EZLog.e("step :" + step);
        EZLog.dFile("Syncer insert step:" + step);
        stepDao.saveStepCount(step);
    }

    /**
     * Joins 240 slots keyed "0" to "239" into a comma list; a missing slot becomes eighteen "0,".
     * The result keeps its trailing comma.
     */
    private StringBuilder buildBpmDetail() {
        HashMap<String, List<Integer>> map = bpmDataReader.getDataMap();
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < 240; i++) {
            try {
                List<Integer> sections = map.get(i + "");
                if (sections != null) {
                    for (int j = 0; j < sections.size(); j++) {
                        buffer.append(sections.get(j).intValue());
                        buffer.append(",");
                    }
                } else {
                    for (int m = 0; m < 18; m++) {
                        buffer.append("0,");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        return buffer;
    }

    /**
     * An empty buffer saves nothing. Otherwise it stores the day with an interval of 20 and strips
     * one trailing comma only if there is one.
     */
    protected void saveBpmRecord(BpmDayInfo needReadBpmDay, StringBuilder buffer) {
        if (buffer.length() == 0) return;

        BPMCount bc = new BPMCount();
        bc.setDay(needReadBpmDay.getDay());
        bc.setTimeZone(needReadBpmDay.getTimezone() + "");
        bc.setDeviceTypeId(device.getType_id());
        bc.setDeviceUUID(device.getUuid());
        bc.setDeviceId(device.getDeviceId());
        bc.setUserId(userId);
        bc.setInterval(20L);
        bc.setBpmDetail(buffer.substring(0, buffer.toString().endsWith(",") ? buffer.length() - 1 : buffer.length()));
        bpmDao.saveBpmCount(bc);
        EZLog.e("bpmCount :" + bc);
        EZLog.dFile("Syncer instert bpmCount:" + bc);
    }


    /**
     * Keeps a day only if it passes three checks: it is not below "170601", it is not after today,
     * and its timezone passes isValidOffset. It must also meet at least one of these: syncAll is
     * set, the day is on or after finalDate, or no record exists for that day and timezone. A
     * stored day before finalDate is dropped unless syncAll is set.
     */
    private void filterBpmList() {
        String lastDay = bpmDao.getLastDay(userId, device.getType_id() + "", device.getUuid());
        String currentDay = ByteUtils.newShortDateFormat().format(new Date());
        // finalDate is the lexically smaller of the last stored day and today.
        String finalDate = lastDay.compareTo(currentDay) > 0 ? currentDay : lastDay;
        EZLog.dFile("Syncer bpm lastDay:" + finalDate);
        List<BPMCount> bpmCounts = bpmDao.getBpmCountsForUser(userId);
        for (BPMCount c : bpmCounts) {
            EZLog.dFile("Syncer bpm count:" + c);
        }
        List<BpmDayInfo> afterFilterList = new ArrayList<>();
        for (int i = 0; i < bpmList.size(); i++) {
            BpmDayInfo bpmDay = bpmList.get(i);
            boolean isValidDate = bpmDay.getDay().compareTo("170601") >= 0 && bpmDay.getDay().compareTo(currentDay) <= 0 && isValidOffset(bpmDay.getTimezone());
            boolean compareDate = bpmDay.getDay().compareTo(finalDate) >= 0;
            boolean existData = bpmDao.hasBpmCount(userId, device.getType_id() + "", device.getUuid(), bpmDay.getDay(), bpmDay.getTimezone());
            EZLog.dFile("Syncer bpm date :" + bpmDay.getDay() + ",compareDate:" + compareDate + ",existData：" + existData);
            if (isValidDate && (syncAll || compareDate || !existData)) {
                afterFilterList.add(bpmDay);
            }
        }
        bpmList.clear();
        bpmList.addAll(afterFilterList);
        EZLog.dFile("Syncer bpmList:" + bpmList);
    }

    /**
     * Filters step days by the same rules as filterBpmList, using stepDao.
     */
    private void filterStepList() {
        List<FileStepSummary> afterFilterList = new ArrayList<>();
        String lastDay = stepDao.getDay(userId, device.getType_id() + "", device.getUuid());
        String currentDay = ByteUtils.newShortDateFormat().format(new Date());
        String finalDate = lastDay.compareTo(currentDay) > 0 ? currentDay : lastDay;
        EZLog.dFile("Syncer step lastDay:" + finalDate);

        List<StepCount> stepCounts = stepDao.getStepCountsForUser(userId);
        for (StepCount c : stepCounts) {
            EZLog.dFile("Syncer step count:" + c);
        }
        for (int i = 0; i < stepList.size(); i++) {
            FileStepSummary stepDay = stepList.get(i);
            boolean isValidDate = stepDay.getFileDate().compareTo("170601") >= 0 && stepDay.getFileDate().compareTo(currentDay) <= 0 && isValidOffset(stepDay.getTimezone());
            boolean compareDate = stepDay.getFileDate().compareTo(finalDate) >= 0;
            boolean existData = stepDao.hasStepCount(userId, device.getType_id() + "", device.getUuid(), stepDay.getFileDate(), stepDay.getTimezone());
            EZLog.dFile("Syncer step date :" + stepDay.getFileDate() + ",compareDate:" + compareDate + ",existData：" + existData);
            if (isValidDate && (syncAll || compareDate || !existData)) {
                afterFilterList.add(stepDay);
            }
        }
        stepList.clear();
        stepList.addAll(afterFilterList);
        EZLog.dFile("Syncer stepList:" + stepList);
    }


    /**
     * Copies the list into an array and sorts it, skipping the sort when the array is empty.
     */
    private BpmDayInfo[] sortedBpmArray() {
        BpmDayInfo[] needReadHolders = new BpmDayInfo[bpmList.size()];
        for (int i = 0; i < bpmList.size(); i++) {
            needReadHolders[i] = bpmList.get(i);
        }
        if (needReadHolders.length > 0) {
            Arrays.sort(needReadHolders, new TimedRecordComparator(this));
        }
        return needReadHolders;
    }

    private FileStepSummary[] sortedStepArray() {
        FileStepSummary[] needReadHolders = new FileStepSummary[stepList.size()];
        for (int i = 0; i < stepList.size(); i++) {
            needReadHolders[i] = stepList.get(i);
        }
        if (needReadHolders.length > 0) {
            Arrays.sort(needReadHolders, new RecordTimeComparator(this));
        }
        return needReadHolders;
    }


    @Override
    void syncAfter() {
    }


    /**
     * The scan result is applied only when sync is enabled and AGPS is needed; status 0 is
     * reported in every case.
     */
    @Override
    void syncSpecific() {
        if (isSyncEnabled()) {
            if (needsAgps()) {
                BleDeviceUtils.applyScanResult(scanResult);
            }
        }
        reportStatus(0, waitTimeout);

    }

    // 同步用户信息
    @Override
    void syncUserInfo(UserInfoEntity userInfoEntity) {
        // Sends height, weight, sex, units with step size, and mode (age) in that order. Each step
        // adds 0.5 progress, and a skip check after each of the first four stops the rest.
        EZLog.e("Syncer 同步用户个人属性 userInfoEntity：" + userInfoEntity);

        int userHeight = userInfoEntity.getHeight();
        // Integer division by 1000, so 72500 becomes 72.
        int userWeight = userInfoEntity.getWeight() / 1000;
        int userStep = userInfoEntity.getStep_size();
        boolean userIsMan = userInfoEntity.is_male();
        int userAge = userInfoEntity.getAge();

        new HeightSyncTask(this, this, userHeight).execute();
        updateProgress(getSyncProgress()+0.5f);
        if (shouldSkipSync()) return;
        new HistoryCommandTask(this, this, userWeight).execute();
        updateProgress(getSyncProgress()+0.5f);
        if (shouldSkipSync()) return;
        new SexSyncTask(this, this, userIsMan).execute();
        updateProgress(getSyncProgress()+0.5f);
        if (shouldSkipSync()) return;
        new UnitSetTask(this, this, userInfoEntity, userStep).execute();
        updateProgress(getSyncProgress()+0.5f);
        if (shouldSkipSync()) return;
        // The mode step runs only where the type supports it.
        if (!BleDeviceUtils.isModeSettingUnsupported(device.getType())) {
            new ModeSetTask(this, this, userAge).execute();
            updateProgress(getSyncProgress()+0.5f);
        }
        EZLog.e("Syncer 同步用户个人属性 完成");

    }

}
