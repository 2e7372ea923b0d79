/*
 * Pulls stored health records from a wristband through WristbandManager and writes them into the
 * local database, and also pushes the user profile, language and phone contacts to the band.
 * startSync subscribes to the band's record stream and routes each raw record by its data type to
 * a method that parses and stores it. Steps, heart rate, oxygen and blood pressure are laid out as
 * per-day comma-separated slot strings, merged over any row already stored for that day. Sports
 * become summary, metadata, step and heart-rate rows linked by one flow id. Sleep is not stored on
 * arrival: it is kept in sleepDataList and written only at the end of heart-rate handling, where
 * the stored heart rate fills its per-minute curve. Each awaited band call is followed by
 * waitForResponse, and both its success and error handlers call wakeWaiter.
 */
package com.zalvelio.sportwatch.ble.sync;

import android.text.TextUtils;

import cn.zalvelio.www.ble.encs.data.ContactManager;
import cn.zalvelio.www.ble.util.AgeCalculator;
import cn.zalvelio.www.database.dao.DaoManager;
import cn.zalvelio.www.database.entity.BPMCount;
import cn.zalvelio.www.database.entity.DeviceEntity;
import cn.zalvelio.www.database.entity.HeartRateEntity;
import cn.zalvelio.www.database.entity.OxygenBPCount;
import cn.zalvelio.www.database.entity.SleepEntity;
import cn.zalvelio.www.database.entity.SportDataEntity;
import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.database.entity.SportStepEntity;
import cn.zalvelio.www.database.entity.StepCount;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sportwatch.ble.DataSyncer;
import com.zalvelio.sportwatch.ble.entity.SettingEntity;
import com.zalvelio.sportwatch.ble.entity.UserInfoEntity;
import com.zalvelio.sportwatch.ble.util.BleDeviceTypes;
import com.htsmart.wristband2.WristbandApplication;
import com.htsmart.wristband2.WristbandManager;
import com.htsmart.wristband2.bean.SyncDataRaw;
import com.htsmart.wristband2.bean.WristbandContacts;
import com.htsmart.wristband2.bean.data.AbstractData;
import com.htsmart.wristband2.bean.data.BloodPressureData;
import com.htsmart.wristband2.bean.data.HeartRateData;
import com.htsmart.wristband2.bean.data.OxygenData;
import com.htsmart.wristband2.bean.data.SleepData;
import com.htsmart.wristband2.bean.data.SleepItemData;
import com.htsmart.wristband2.bean.data.SportData;
import com.htsmart.wristband2.bean.data.SportItem;
import com.htsmart.wristband2.bean.data.StepData;
import com.htsmart.wristband2.packet.SyncDataParser;
import com.htsmart.wristband2.utils.Utils;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Device-specific syncer that fills the base class hooks (doSync, syncUserInfo,
 * syncDeviceAttributes, syncPhase) with WristbandManager calls; it relies on inherited state such
 * as device, userId, userInfo, stepDao, bpmDao and firmwareVersion.
 */
public class Fit829DataSyncer extends DeviceSyncer{
    /**
     * Sleep records from the last sleep record of the stream; cacheSleepData replaces its contents
     * and saveSleepData reads them, so the list carries sleep data from one stream record to a
     * later one.
     */
    private List<SleepData> sleepDataList = new ArrayList<>();
    /**
     * Day key format (two-digit year, month, day) used to group records per day and to match
     * stored day rows; keys passed to querySteps, queryBpm and the DAO range queries are strings
     * in this format.
     */
    private SimpleDateFormat dayFormat = DateUtils.getFormater("yyMMdd");
    /**
     * Full timestamp format for the sleep start/end and sport start/end strings; saveSleepData and
     * saveSportSummary both use it from the stream handler.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US); // 注意，使用时要进行线程同步

    /**
     * startSync blocks until the band stream completes or fails, so the closing log line prints
     * only after all records have been handled.
     */
    @Override
    void doSync() {
        EZLog.d("Fit829Syner .......... performSyncData start");
        startSync();
        EZLog.d("Fit829Syner .......... performSyncData done");
    }

    /**
     * The passed entity is only logged; gender, age from birthday, height and weight come from the
     * cached server profile. A zero height or weight is replaced by 165 or 65 before the weight is
     * cast to int. The call is not awaited: progress 5 is reported right after subscribing,
     * whatever the outcome.
     */
    @Override
    void syncUserInfo(UserInfoEntity userInfoEntity) {
        EZLog.d("Fit829Syner ......... syncUserField userInfoEntity :" + userInfoEntity);
        User.GetUserInfoResponse userInfo = UserCacheManager.getInstance().getUserInfo();
        WristbandManager wristbandManager = WristbandApplication.getWristbandManager();

        int age = AgeCalculator.calculateAge(userInfo.getBirthday());
        wristbandManager.setUserInfo( // 设置用户基本信息
                userInfo.getGender() == User.UserGender.male, // 性别，true：男，false：女
                age, // 年龄
                userInfo.getHeight() == 0 ? 165 : userInfo.getHeight(), // 身高
                (int)(userInfo.getWeight() == 0 ? 65 : userInfo.getWeight())) // 体重
                .subscribe(() -> {
                    EZLog.d("Fit829Syner ......... syncUserField success");
                }, throwable -> {
                    EZLog.d("Fit829Syner ......... syncUserField throwable :" + throwable);
                });
        updateProgress(5);
    }

    /**
     * The settings list is ignored; the only attribute step for this band is pushing the phone
     * contacts.
     */
    @Override
    protected void syncDeviceAttributes(List<SettingEntity> attributes) {
        syncContacts();
    }

    /**
     * Sends the phone's system language type and blocks until either handler wakes the waiter, so
     * a failure still lets the sync move on.
     */
    @Override
    protected void syncPhase() {
        WristbandManager wristbandManager = WristbandApplication.getWristbandManager();
        wristbandManager.setLanguage(Utils.getSystemLanguageType(LibAppHelper.getApplicationNonNull())).subscribe(() -> {
            EZLog.d("Fit829Syner ......... setLanguage success");
            wakeWaiter();
        }, throwable -> {
            EZLog.d("Fit829Syner ......... setLanguage throwable :" + throwable);
            wakeWaiter();
        });
        waitForResponse();
    }

    @Override
    protected void registerListener() {

    }

    public Fit829DataSyncer(DataSyncer dataSyncer, DeviceEntity device) {
        super(dataSyncer, device);

    }

    /**
     * syncData emits raw records; observeOn with delayError true moves handling to the io
     * scheduler and delivers an error only after queued records are processed. Each record is
     * parsed and stored synchronously inside flatMapCompletable, which then returns an
     * already-completed Completable, so records are handled one after another in arrival order.
     */
    private void startSync(){
        WristbandManager wristbandManager = WristbandApplication.getWristbandManager();
        wristbandManager.syncData()
                .observeOn(Schedulers.io(), true)
                .flatMapCompletable((syncDataRaw) -> {
            // Type codes follow the inline labels, and any other code is ignored. Sleep (2) is
            // only cached here and written from syncHeartRate (3), and the progress values set by
            // the handlers (20 for steps, 40 for sport, 60 for heart rate) follow whatever order
            // the band sends.
            if (syncDataRaw.getDataType() == 2) {// 睡眠
                cacheSleepData(syncDataRaw);
            } else if (syncDataRaw.getDataType() == 5) {// 血压
                syncBloodPressure(syncDataRaw);
            } else if (syncDataRaw.getDataType() == 4) {// 血氧
                syncOxygen(syncDataRaw);
            } else if(syncDataRaw.getDataType() == 3){// 心率
                syncHeartRate(syncDataRaw);
            } else if (syncDataRaw.getDataType() == 16) { // 运动
                syncSport(syncDataRaw);
            } else if (syncDataRaw.getDataType() == 1) {// 步数
                syncStep(syncDataRaw);
            } else if (syncDataRaw.getDataType() == -1) {
                // Type -1 is only logged; its parsed totals are not stored.
                EZLog.d("Fit829Syner ............. SyncDataParser.TYPE_TOTAL_DATA  data :" + SyncDataParser.parserTotalData(syncDataRaw.getDatas()));
            }

            return Completable.complete();
        }).subscribe(() -> {
            EZLog.d("Fit829Syner Sync Data Success");
            wakeWaiter();
        }, throwable -> {
            EZLog.e("Fit829Syner Sync Data Failed" + throwable);
            wakeWaiter();
        });

        // Pairs with the wakeWaiter calls in the completion and error handlers above.
        waitForResponse();
    }

    private void syncContacts(){
        WristbandManager wristbandManager = WristbandApplication.getWristbandManager();

        // 通讯录
        Map<String, ArrayList<String>> contactMap = ContactManager.getInstance().getPhoneNumbersByName();
        // Flattens the name-to-numbers map into one contact per phone number, so a name with three
        // numbers yields three entries with the same name; names whose list is null are skipped.
        Iterator iterator = contactMap.keySet().iterator();
        List all = new ArrayList();
        while (iterator.hasNext()) {
            String name = (String) iterator.next();
            List<String> values = contactMap.get(name);
            if (values != null) {
                for (String phone : values) {
                    WristbandContacts contact = new WristbandContacts();
                    contact.setNumber(phone);
                    contact.setName(name);
                    all.add(contact);
                }
            }
        }
        EZLog.d("Fit829Connector loadContact contactMap :" + contactMap);
        // An empty result sends nothing, skips the wait and leaves progress unchanged; otherwise
        // the method blocks until the band answers or fails, then reports 90.
        if (!all.isEmpty()) {
            wristbandManager.setContactsList(all)
                    .subscribe(() -> {
                        wakeWaiter();
                    }, (e)->{
                        wakeWaiter();
                    });
            waitForResponse();
            updateProgress(90);
        }
    }

    private void syncStep(SyncDataRaw syncDataRaw){
        WristbandManager wristbandManager = WristbandApplication.getWristbandManager();
        // Parses step records with the band config, groups them by day, and for each day rebuilds
        // a 1440-entry per-minute string starting from the row already stored for that day, so
        // minutes absent from this batch keep their stored value.
        List<StepData> datas = SyncDataParser.parserStepData(syncDataRaw.getDatas(), wristbandManager.getWristbandConfig());
        EZLog.d("Fit829Syner ............. SyncDataParser.TYPE_STEP start");

        // When the firmware does not report distance and calories itself, both are derived per
        // record: distance = stride * steps with stride = step_size / 100, calories = weight *
        // 0.78 * distance. For example 1000 steps with step_size 70 and weight 60 give 700 and
        // 32760.
        boolean isExtStepExtra = wristbandManager.getWristbandConfig().getWristbandVersion().isExtStepExtra();
        EZLog.d("Fit829Syner ............ isExtStepExtra :" + isExtStepExtra);
        if(datas != null && datas.size() > 0){
            EZLog.d("Fit829Syner ............. SyncDataParser.TYPE_STEP datas :" + datas.size());
            String dayKey;
            List<StepData> temp;
            Map<String, List<StepData>> tempMap = new HashMap<>();
            for(int i = 0;i < datas.size();i ++){
                StepData data = datas.get(i);

                if (!isExtStepExtra) {// 还是为了拿距离和卡路里数据
                    // 如果不是扩展计步数据，表示设备上没有算距离和卡路里，需要自己算
                    data.setDistance(estimateDistance(data.getStep(), userInfo.getStep_size() / 100f));
                    data.setCalories(estimateCalories(data.getDistance(), userInfo.getWeight()));
                }

                // Day key of the record's local time; records keep their arrival order within each
                // day list.
                dayKey = dayFormat.format(new Date(data.getTimeStamp()));
                temp = tempMap.get(dayKey);

                if(temp != null){
                    temp.add(data);
                }else{
                    temp = new ArrayList<>();
                    temp.add(data);
                    tempMap.put(dayKey,temp);
                }
                EZLog.d("Fit829Syner ............. StepData getStep :" + data.getStep() + ", getTimeStamp :" + data.getTimeStamp() + ", getCalories :" + data.getCalories() + ", getDistance :" + data.getDistance());
            }

            Set<String> keys = tempMap.keySet();
            for(String key : keys){

                temp = tempMap.get(key);

                // One entry per minute of the day; querySteps is asked for the single day key with
                // 480 as its last argument, and only the first returned row prefills the array.
                int[] stepArr = new int[1440];
                List<StepCount> stepCountList = querySteps(key,key,480);

                if(stepCountList.size() > 0){
                    String dayStepData = stepCountList.get(0).getStepDetail();
                    if(dayStepData != null){
                        // Each comma-separated stored value is parsed with NumberUtils.getInt into
                        // the slot of the same position, so the stored detail is read as one value
                        // per minute.
                        String[] datasTemp = dayStepData.split(",");
                        for(int i = 0; i< datasTemp.length;i++){
                            stepArr[i] = NumberUtils.getInt(datasTemp[i]);
                        }
                    }
                }

                // Despite its name, this holds the largest calories value of the day's records,
                // not a total: with 12000 and 32760 it ends at 32760, stored as 32 after dividing
                // by 1000 and truncating.
                float sumCalories = 0;
                Calendar calendar = Calendar.getInstance();
                if(temp != null && temp.size() > 0){
                    for(int i = 0; i < temp.size();i ++){
                         StepData data = temp.get(i);
                        sumCalories = Math.max(sumCalories,data.getCalories());

                        calendar.setTimeInMillis(data.getTimeStamp());
                        // Stored one slot before the minute of day, so a record at 08:30 (510)
                        // lands at index 509. A record at 00:00 lands at index 0.
                        stepArr[Math.max(getMinuteOfDay(calendar) - 1, 0)] = data.getStep(); // 后期看看是不是有长度问题
                    }
                }

                // Each value gets a trailing comma, and the last comma is cut before storing,
                // giving exactly 1440 values.
                StringBuilder sb = new StringBuilder();
                for(int val : stepArr){
                    sb.append(val).append(",");
                }

                // The whole day row is saved, including slots carried over from the stored row,
                // with sync time 0, time zone "480" and the device identifiers.
                StepCount stepCount = new StepCount();
                stepCount.setDeviceUUID(device.getUuid());
                stepCount.setDeviceTypeId(device.getType_id());
                stepCount.setDeviceId(device.getDeviceId());
                stepCount.setUserId(userId);
                stepCount.setDay(key);
                stepCount.setSyncTime(0L);
                stepCount.setKcal((int)(sumCalories / 1000));
                stepCount.setTotalKcal((int)(sumCalories / 1000));
                stepCount.setTimeZone("480");
                if(sb.length() != 0){
                    stepCount.setStepDetail(sb.substring(0,sb.length() - 1));
                }
                stepDao.saveStepCount(stepCount);
                EZLog.d("Fit829Syner ............. SyncDataParser.TYPE_STEP stepCount :" + stepCount);
                EZLog.d("Fit829Syner ............. SyncDataParser.TYPE_STEP stepDetail :" + sb);
            }

        }
        EZLog.d("Fit829Syner ............. SyncDataParser.TYPE_STEP done");
        // Progress 20 is reported even when no step data was parsed.
        updateProgress(20);
    }

    private void syncSport(SyncDataRaw syncDataRaw){
        // Each sport record is stored on its own through saveSportSummary, which also writes the
        // metadata row; progress 40 follows whatever the count.
        List<SportData> datas = SyncDataParser.parserSportData(syncDataRaw.getDatas(), syncDataRaw.getConfig());
        EZLog.d("Fit829Syner ............. SyncDataParser.TYPE_SPORT start");
        if(datas != null && datas.size() > 0){
            EZLog.d("Fit829Syner ............. SyncDataParser.TYPE_SPORT datas :" + datas.size());
            for(int i = 0; i < datas.size();i ++){
                SportData data = datas.get(i);
                EZLog.d("Fit829Syner ............. SportData" +
                        " getSportType :" + data.getSportType()
                        + ", getTimeStamp :" + data.getTimeStamp()
                        + ", getCalories :" + data.getCalories()
                        + ", getDistance :" + data.getDistance()
                        + ", getDuration :" + data.getDuration()
                        + ", getSteps :" + data.getSteps()
                );
                saveSportSummary(data);
            }
        }
        updateProgress(40);
        EZLog.d("Fit829Syner ............. SyncDataParser.TYPE_SPORT done");
    }


    /**
     * The cache is cleared before filling, so only the last sleep record received is kept, and a
     * null parse leaves it empty.
     */
    private void cacheSleepData(SyncDataRaw syncDataRaw){
        sleepDataList.clear();
        List<SleepData> list = SyncDataParser.parserSleepData(syncDataRaw.getDatas(), syncDataRaw.getConfig());
        EZLog.d("parseSleepData ===================================== sleepDataList :" + list);
        if(list != null){
            sleepDataList.addAll(list);
        }
    }

    private void syncHeartRate(SyncDataRaw syncDataRaw){
        // Heart rate uses 4320 slots per day, three 20-second slots per minute, and the row
        // records interval 20.
        List<HeartRateData> heartRateDatas = SyncDataParser.parserHeartRateData(syncDataRaw.getDatas());
        EZLog.d("Fit829Syner ............. SyncDataParser.TYPE_HEART_RATE start");

        if(heartRateDatas != null && heartRateDatas.size() > 0){
            EZLog.d("Fit829Syner ............. SyncDataParser.TYPE_HEART_RATE datas :" + heartRateDatas.size());
            Map<String, List<HeartRateData>> dataMap = groupByDay(heartRateDatas);
            List<HeartRateData> temHeartRateList;
            Set<String> keys = dataMap.keySet();
            for(String key : keys){
                temHeartRateList = dataMap.get(key);
                int[] bpmArr = new int[4320];
                // Prefilled from the stored day row, so slots not covered by this batch keep their
                // old values.
                List<BPMCount> countList = queryBpm(key,key,480);
                if(countList.size() > 0){
                    String bpmDetail = countList.get(0).getBpmDetail();
                    if(bpmDetail != null){
                        String[] bpmDatas = bpmDetail.split(",");
                        for(int i = 0;i < bpmDatas.length;i ++){
                            bpmArr[i] = NumberUtils.getInt(bpmDatas[i]);
                        }
                    }
                }

                Calendar calendar = Calendar.getInstance();
                if(temHeartRateList != null && temHeartRateList.size() > 0){
                    for(int i = 0; i < temHeartRateList.size();i ++){
                        HeartRateData heartRateData = temHeartRateList.get(i);
                        calendar.setTimeInMillis(heartRateData.getTimeStamp());
                        // getSlotIndex with 20 gives hour*180 + minute*3 + second/20: a reading at
                        // 08:30:45 goes to 1440 + 90 + 2 = 1532. A later reading in the same
                        // 20-second slot overwrites an earlier one.
                        int slot = getSlotIndex(calendar, 20);
                        bpmArr[slot] = heartRateData.getHeartRate(); // 后期看看是不是有长度问题
                    }
                }
                StringBuilder sb = new StringBuilder();
                for(int val : bpmArr){
                    sb.append(val).append(",");
                }

                BPMCount bpmCount = new BPMCount();
                bpmCount.setDay(key);
                bpmCount.setTimeZone("480");
                bpmCount.setDeviceUUID(device.getUuid());
                bpmCount.setDeviceTypeId(device.getType_id());
                bpmCount.setDeviceId(device.getDeviceId());
                bpmCount.setUserId(userId);
                bpmCount.setInterval((long)20);
                bpmCount.setSyncTime(0L);
                if(sb.length() != 0){
                    bpmCount.setBpmDetail(sb.substring(0,sb.length() - 1));
                }
                bpmDao.saveBpmCount(bpmCount);
                EZLog.d("Fit829Syner ............. SyncDataParser.TYPE_HEART_RATE bpmCount :" + bpmCount);
                EZLog.d("Fit829Syner ............. SyncDataParser.TYPE_HEART_RATE bpmDetail :" + sb);
            }
        }
        EZLog.d("Fit829Syner ............. SyncDataParser.TYPE_HEART_RATE done");
        // Sleep is saved here, after the heart-rate day rows are stored, so saveSleepData can read
        // those rows for its per-minute heart rate; a sleep record that arrives after this one is
        // not written in this pass.
        updateProgress(60);
        saveSleepData();
    }

    private void syncOxygen(SyncDataRaw syncDataRaw){
        // Oxygen and blood pressure share one OxygenBPCount row per day. Here the oxygen part is
        // rebuilt per minute from the stored row plus this batch, while the stored blood-pressure
        // string is carried over unchanged ("" when no row exists).
        List<OxygenData> list = SyncDataParser.parserOxygenData(syncDataRaw.getDatas());
        EZLog.d("parseOxygenData ........................ " + list);
        if(list != null){
            EZLog.d("parseOxygenData  size: " + list.size());
            for(int i = 0; i < list.size();i ++){
                OxygenData data = list.get(i);
                EZLog.d("parseOxygenData  BloodPressureData: timeStamp : " + data.getTimeStamp() + " ,getOxygen :" + data.getOxygen());
            }

            // 还得判断是不是同一天的
            Map<String, List<OxygenData>> dataMap = groupByDay(list);
            List<OxygenData> oxygenDatas;
            Set<String> keys = dataMap.keySet();
            EZLog.d("parseOxygenData  day keys :" + keys);
            // 与数据库中的进行对比
            for(String day : keys){
                oxygenDatas = dataMap.get(day);
                EZLog.d("parseOxygenData  day keys :" + keys);
                String bpDetailDatabase = "";
                int[] oxygenArray = new int[1440];
                List<OxygenBPCount> bpCountList = DaoManager.getOxygenBPCountDao().getOxygenBPCountsInRange(userId, String.valueOf(device.getType_id()), device.getUuid(), day, day, 480);
                if(bpCountList.size() > 0){
                    String oxygenDetail = bpCountList.get(0).getOxygenDetail();
                    bpDetailDatabase = bpCountList.get(0).getBloodPressureDetail();
                    String[] oxygenValues = oxygenDetail.split(",");
                    for(int i = 0;i < oxygenValues.length;i ++){
                        oxygenArray[i] = NumberUtils.getInt(oxygenValues[i]);
                    }
                }
                Calendar calendar = Calendar.getInstance();
                if(oxygenDatas != null && oxygenDatas.size() > 0){
                    for(int i = 0; i < oxygenDatas.size();i ++){
                        OxygenData oxygenData = oxygenDatas.get(i);
                        EZLog.d("parseOxygenData  OxygenData  :"+oxygenData);
                        calendar.setTimeInMillis(oxygenData.getTimeStamp());
                        // The slot is the minute of the day, 0 to 1439: a reading at 08:30 goes to
                        // 510, and a later reading in the same minute overwrites it.
                        int slot = getMinuteOfDay(calendar);
                        oxygenArray[slot] = oxygenData.getOxygen();
                    }
                }

                StringBuilder sb = new StringBuilder();
                for(int bp : oxygenArray){
                    sb.append(bp).append(",");
                }

                EZLog.d("parseBloodPressureData  bpDetail :" + bpDetailDatabase);
                EZLog.d("parseBloodPressureData  dataDetail :" + sb.substring(0,sb.length() - 1));

                // Argument order: null id, device type, device id, uuid, user, day, 480, oxygen
                // detail, blood-pressure detail, sync time 0; whether this new row replaces the
                // stored day row is decided by insertOxygenBPCount.
                OxygenBPCount countTemp = new OxygenBPCount(null, device.getType_id(),device.getDeviceId(),device.getUuid(),userId,day,480,sb.substring(0,sb.length() - 1),bpDetailDatabase,0L);
                DaoManager.getOxygenBPCountDao().insertOxygenBPCount(countTemp);
            }
        }
    }

    private void syncBloodPressure(SyncDataRaw syncDataRaw){
        // Counterpart of syncOxygen: it rebuilds the blood-pressure part of the day row per minute
        // and keeps the stored oxygen string.
        List<BloodPressureData> list = SyncDataParser.parserBloodPressureData(syncDataRaw.getDatas());
        EZLog.d("parseBloodPressureData ........................ " + list);
        if(list != null){
            EZLog.d("parseBloodPressureData  size: " + list.size());
            for(int i = 0; i < list.size();i ++){
                BloodPressureData data = list.get(i);
                EZLog.d("parseBloodPressureData  BloodPressureData: timeStamp : " + data.getTimeStamp() + " ,sbp :" + data.getSbp() + ",dbp:" + data.getDbp());
            }

            // 还得判断是不是同一天的
            Map<String, List<BloodPressureData>> dataMap = groupByDay(list);
            List<BloodPressureData> bloodPressureDatas;
            Set<String> keys = dataMap.keySet();
            EZLog.d("parseBloodPressureData  day keys :" + keys);
            // 与数据库中的进行对比
            for(String day : keys){
                bloodPressureDatas = dataMap.get(day);
                EZLog.d("parseBloodPressureData  day key :" + day);
                String oxygenDetailDatabase = "";
                int[] dbpArray = new int[1440];
                int[] sbpArray = new int[1440];
                List<OxygenBPCount> bpCountList = DaoManager.getOxygenBPCountDao().getOxygenBPCountsInRange(userId, String.valueOf(device.getType_id()), device.getUuid(), day, day, 480);
                if(bpCountList.size() > 0){
                    oxygenDetailDatabase = bpCountList.get(0).getOxygenDetail();
                    // Each stored entry is "dbp sbp", two numbers split by one space, with entries
                    // split by commas; an entry without exactly two parts leaves both slots at 0.
                    String[] bloodDetail = bpCountList.get(0).getBloodPressureDetail().split(",");
                    for(int i = 0;i < bloodDetail.length;i ++){
                        String[] bpDatas = bloodDetail[i].split(" ");
                        if(bpDatas.length == 2){
                            dbpArray[i] = NumberUtils.getInt(bpDatas[0]);
                            sbpArray[i] = NumberUtils.getInt(bpDatas[1]);
                        }
                    }
                }
                Calendar calendar = Calendar.getInstance();
                if(bloodPressureDatas != null && bloodPressureDatas.size() > 0){
                    for(int i = 0; i < bloodPressureDatas.size();i ++){
                        BloodPressureData bloodPressureData = bloodPressureDatas.get(i);
                        EZLog.d("parseBloodPressureData  BloodPressureData" + "  getTimeStamp:" + bloodPressureData.getTimeStamp() + ", dbp :" + bloodPressureData.getDbp() + ", sdp :" + bloodPressureData.getSbp());
                        calendar.setTimeInMillis(bloodPressureData.getTimeStamp());
                        int slot = getMinuteOfDay(calendar);
                        dbpArray[slot] = bloodPressureData.getDbp();
                        sbpArray[slot] = bloodPressureData.getSbp();
                    }
                }

                // Writes the pairs back in the same "dbp sbp" form, e.g. diastolic 80 and systolic
                // 120 become "80 120", 1440 entries in all.
                StringBuilder sb = new StringBuilder();
                for(int i = 0;i < dbpArray.length;i ++){
                    sb.append(dbpArray[i]).append(" ").append(sbpArray[i]).append(",");
                }

                EZLog.d("parseBloodPressureData  oxygenDetail :" + oxygenDetailDatabase);
                EZLog.d("parseBloodPressureData  dataDetail :" + sb.substring(0,sb.length() - 1));

                // Same argument order as in syncOxygen, with the stored oxygen detail first and
                // the new blood-pressure detail second.
                OxygenBPCount countTemp = new OxygenBPCount(null, device.getType_id(),device.getDeviceId(),device.getUuid(),userId,day,480,oxygenDetailDatabase,sb.substring(0,sb.length() - 1),0L);
                DaoManager.getOxygenBPCountDao().insertOxygenBPCount(countTemp);
            }
        }
    }

    // 保存睡眠数据
    private void saveSleepData(){

        // For each cached sleep record, builds a per-minute quality string and a matching
        // heart-rate string over its items and inserts one SleepEntity; the first item's start and
        // the last item's end are taken as the bounds.
        for(int k =0; k< sleepDataList.size();k ++) {
            SleepData sleepData = sleepDataList.get(k);
            String status;
            List<SleepItemData> sleepItemDatas = sleepData.getItems(); // 每段睡眠：开始时间，结束时间，睡眠状态
            EZLog.d("parseSleepData =====================================");
            if (!sleepItemDatas.isEmpty()) {
                // Only a leading item with status 3 is dropped; status-3 items later in the list
                // stay.
                if (sleepItemDatas.get(0).getStatus() == 3) {// 去除醒来数据
                    sleepItemDatas.remove(0);
                }

                if (!sleepItemDatas.isEmpty()) {
                    // 获取sleepItemDatas的最小值和最大值，作为睡眠开始和结束时间
                    long minSleepStart = sleepItemDatas.get(0).getStartTime();
                    long maxSleepEnd = sleepItemDatas.get(sleepItemDatas.size() - 1).getEndTime();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(minSleepStart);
                    String dayStart = dayFormat.format(calendar.getTime());
                    String dateStart = timeFormat.format(calendar.getTime());
                    calendar.setTimeInMillis(maxSleepEnd);
                    String dayEnd = dayFormat.format(calendar.getTime());
                    String dateEnd = timeFormat.format(calendar.getTime());
                    boolean isSameDay = dayStart.equals(dayEnd);
                    // Heart-rate rows for the start and end days; getBmpArray turns each into 1440
                    // per-minute averages, so a night crossing midnight gives 2880 entries, the
                    // second day starting at index 1440.
                    List<BPMCount> bpmCountTemp = bpmDao.getBpmCountsInRange(userId, device.getType_id() + "", device.getUuid(), dayStart, dayEnd, 480);
                    // 获取心率数据，一分钟数据
                    StringBuilder sb = new StringBuilder();
                    getBmpArray(dayStart, bpmCountTemp, sb);
                    if (!isSameDay) {
                        getBmpArray(dayEnd, bpmCountTemp, sb);
                    }
                    String[] bpmArray = sb.toString().split(",");

                    StringBuilder sbQuality = new StringBuilder();
                    StringBuilder sbHeartRage = new StringBuilder();

                    String heartTemp;
                    for (int i = 0; i < sleepItemDatas.size(); i++) {
                        SleepItemData sleepItemData = sleepItemDatas.get(i);

                        calendar.setTimeInMillis(sleepItemData.getStartTime());
                        String dayItemStart = dayFormat.format(calendar.getTime());
                        int minuteOfDayStart = getMinuteOfDay(calendar);
                        calendar.setTimeInMillis(sleepItemData.getEndTime());
                        String dayItemEnd = dayFormat.format(calendar.getTime());
                        int minuteOfDayEnd = getMinuteOfDay(calendar);

                        // Minutes of an item on a day other than the start day are offset by 1440,
                        // matching the second half of bpmArray; an item from 23:50 to 00:10 spans
                        // 1430 to 1450, that is 20 minutes.
                        if (!dayStart.equals(dayItemStart)) {
                            minuteOfDayStart += 24 * 60;
                        }
                        if (!dayStart.equals(dayItemEnd)) {
                            minuteOfDayEnd += 24 * 60;
                        }
                        while (minuteOfDayStart < minuteOfDayEnd) {
                            // Status codes 1, 2 and 3 are written as they are and any other code
                            // as 3. One status and one heart-rate value are appended per minute,
                            // so both strings have the same length.
                            switch (sleepItemData.getStatus()) {
                                case 3:
                                    status = "3";
                                    break;
                                case 1:
                                    status = "1";
                                    break;
                                case 2:
                                    status = "2";
                                    break;
                                default:
                                    status = "3";
                                    break;
                            }
                            sbQuality.append(status).append(",");
                            int index = minuteOfDayStart;
                            // A zero reading is replaced by the nearest positive value searched
                            // backwards from the current minute down to ten minutes earlier
                            // (eleven entries), else 0; an index past the built array yields "0".
                            if (index < bpmArray.length) {
                                // 当心率为0时，查找当前时间点前10分钟的数据
                                if (NumberUtils.getInt(bpmArray[index]) == 0) {
                                    int heartBpm = 0;
                                    for (int m = index; m >= Math.max(0, index - 10); m--) {
                                        if (NumberUtils.getInt(bpmArray[m]) > 0) {
                                            heartBpm = NumberUtils.getInt(bpmArray[m]);
                                            break;
                                        }
                                    }
                                    heartTemp = heartBpm + "";
                                } else {
                                    heartTemp = bpmArray[index];
                                }

                            } else {
                                heartTemp = "0";
                            }
                            sbHeartRage.append(heartTemp).append(",");
                            minuteOfDayStart++;
                        }

                        EZLog.d(" Fit829Syner parseSleepData ............  start : " + sleepItemData.getStartTime() + ",endTime :" + sleepItemData.getEndTime() + ", status :" + sleepItemData.getStatus());
                    }

                    String[] qAttr = sbQuality.toString().split(",");
                    String[] hAttr = sbHeartRage.toString().split(",");

                    EZLog.d("Fit829Syner ............ qAttr.length :" + qAttr.length + ", hrAttr.length :" + hAttr.length);

                    // A record whose items cover no whole minute produces no output and is skipped
                    // without an insert.
                    if (sbQuality.length() == 0) {
                        continue;
                    }

                    // The first argument is the cached token parsed as a long; both detail strings
                    // drop their trailing comma, and 480, sync time 0 and the remaining values are
                    // fixed.
                    SleepEntity sleepEntity = new SleepEntity(
                            NumberUtils.getLong(UserCacheManager.getInstance().getToken()),
                            device.getDeviceId(),
                            dateStart,
                            dateEnd,
                            480,
                            sbQuality.substring(0, sbQuality.length() - 1),
                            sbHeartRage.substring(0, sbHeartRage.length() - 1),
                            0L,
                            0,
                            null);

                    DaoManager.getSleepEntityDao().insert(sleepEntity);
                }
            }
        }
    }

    /**
     * Calories estimate: weight times 0.78 times distance; see the worked example in syncStep.
     */
    private float estimateCalories(float distance, float weight) {
        return weight * 0.78f * distance;
    }

    /**
     * Distance estimate: stride length times step count.
     */
    private float estimateDistance(int steps, float userStride) {
        return userStride * steps;
    }

    /**
     * Local minute of the day, 0 to 1439; 08:30 gives 510.
     */
    private int getMinuteOfDay(Calendar calendar) {
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    /**
     * Slot within a day when each minute is split into 60/perMinute parts, so perMinute is a slot
     * width in seconds and must divide 60; with 20 there are 3 slots per minute and 4320 per day.
     */
    private int getSlotIndex(Calendar calendar, int perMinute) {
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        int sec = calendar.get(Calendar.SECOND);
        int slot = 60 / perMinute;

        return hour * 60 * slot + min * slot + sec / perMinute;
    }

    /**
     * Key shared by the summary, metadata, step and heart-rate rows of one workout: device id, day
     * key, start timestamp, 480 and the raw band sport type. Two workouts of the same type
     * starting at the same timestamp get the same id.
     */
    private String buildFlowId(SportData sportData){
        String date = dayFormat.format(new Date(sportData.getTimeStamp()));
        return device.getDeviceId() + "_" + date + "_" + sportData.getTimeStamp() + "_480_" + sportData.getSportType();
    }

    // 初步保存运动元数据
    private void saveSportMeta(SportData sportData,float lodDistance) {

        // Start is the record timestamp and end is that plus the duration in seconds; the distance
        // passed in is the one computed by saveSportSummary, so both rows agree.
        String key = buildFlowId(sportData);

        SportDataEntity sportMetaEntity = new SportDataEntity();
        Date date = new Date(sportData.getTimeStamp());
        long startTime = date.getTime();
        sportMetaEntity.setFlowId(key);
        sportMetaEntity.setStartSportTime(startTime);
        sportMetaEntity.setStartSportStartupTime(startTime);
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(date);
        endCal.setTimeInMillis(startTime + sportData.getDuration() * 1000L);
        long endTime = endCal.getTimeInMillis();
        sportMetaEntity.setEndSportStartupTime(endTime);
        sportMetaEntity.setEndSportTime(endTime);
        // 运动用时
        sportMetaEntity.setSportTimeSec(sportData.getDuration());
        sportMetaEntity.setTimeZone(8*60);
        // 运动距离 米
        sportMetaEntity.setSportLineDistance(lodDistance);
        sportMetaEntity.setSportType(mapSportType(sportData));

        DaoManager.getSportDataEntityDao().insert(sportMetaEntity);
        EZLog.dFile("Fit829Syner 保存原始数据 saveMeta");
        EZLog.dFile("Fit829Syner saveMeta sportMetaEntity："+sportMetaEntity);
    }

    // 保存运动数据摘要
    private void saveSportSummary(SportData sportData){

        // Builds the summary row: start from the record timestamp, end = start + duration seconds,
        // calories truncated to int, and averages and maxima left at 0.
        String flowId = buildFlowId(sportData);

        SportMovementEntity sportMovementEntity = new SportMovementEntity();
        sportMovementEntity.setWatchVer(firmwareVersion);
        long startTime = sportData.getTimeStamp();
        Date date = new Date(sportData.getTimeStamp());
        sportMovementEntity.setFlowId(flowId);
        sportMovementEntity.setStartTimestamp(date.getTime());
        sportMovementEntity.setStartTime(timeFormat.format(date));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        sportMovementEntity.setYear(calendar.get(Calendar.YEAR));
        sportMovementEntity.setMonth(calendar.get(Calendar.MONTH) + 1);
        sportMovementEntity.setDay(calendar.get(Calendar.DAY_OF_MONTH));

        calendar.setTimeInMillis(startTime + sportData.getDuration() * 1000L);
        sportMovementEntity.setEndTime(timeFormat.format(calendar.getTime()));
        sportMovementEntity.setDuration(sportData.getDuration());
        sportMovementEntity.setActualDuration(sportData.getDuration());
        sportMovementEntity.setTotalKcals((int)sportData.getCalories());
        sportMovementEntity.setTotalSteps(sportData.getSteps());
        sportMovementEntity.setAvgHeartRate(0);
        sportMovementEntity.setAvgSpeed(0.0F);
        sportMovementEntity.setAvgPace(0);
        sportMovementEntity.setAvgSteps(0);
        sportMovementEntity.setMaxHeartRate(0);
        sportMovementEntity.setMetaId(0L);
        sportMovementEntity.setUpateTime(0L);
        sportMovementEntity.setUserId(userId);
        sportMovementEntity.setDeleted(0);
        sportMovementEntity.setLocalDeleted(0);
        sportMovementEntity.setSynced(0);
        sportMovementEntity.setDeviceUUID(device.getUuid());
        sportMovementEntity.setDeviceTypeId((long)device.getType_id());
        sportMovementEntity.setSportType(mapSportType(sportData));
        sportMovementEntity.setDataFlag(62);

        List<SportItem> items =  sportData.getItems();
        // The band distance is multiplied by 1000; when that is 0, the distance is estimated from
        // steps and stride instead, as in syncStep.
        float distanceTemp = sportData.getDistance() * 1000;
        if(distanceTemp == 0){
            distanceTemp = estimateDistance(sportData.getSteps(),userInfo.getStep_size() / 100f);
        }
        // Each item becomes a step sample and a heart-rate sample timed at start plus the item's
        // duration in seconds, but the first heart-rate sample is set to start + 1 s. Items at 60
        // s and 120 s give step times start+60000 and start+120000, and heart-rate times
        // start+1000 and start+120000.
        if(items.size() > 0){
            List<SportStepEntity> stepEntityList = new ArrayList<>();
            List<HeartRateEntity> heartRateEntityList = new ArrayList<>();
            for(int i = 0;i < items.size();i ++){
                SportItem sportItem = items.get(i);
                EZLog.d("Fit829Syner ............. SportItem " +
                        " getCalories :" + sportItem.getCalories()
                        + ", getDistance :" + sportItem.getDistance()
                        + ", getDuration :" + sportItem.getDuration()
                        + ", getSteps :" + sportItem.getSteps()
                        + ", getHeartRate :" + sportItem.getHeartRate()
                        );
                long time = startTime + sportItem.getDuration() * 1000L;
                SportStepEntity stepEntity = new SportStepEntity();
                stepEntity.setIsPauseLocation(0);
                stepEntity.setTime(time);
                stepEntity.setSteps(sportItem.getSteps());
                stepEntity.setFlowId(flowId);
                stepEntityList.add(stepEntity);

                HeartRateEntity heartRateEntity = new HeartRateEntity();
                heartRateEntity.setIsPauseLocation(0);
                heartRateEntity.setValue(sportItem.getHeartRate());
                heartRateEntity.setFlowId(flowId);
                if(i == 0){
                    time = startTime + 1000L;
                }
                heartRateEntity.setTime(time);
                heartRateEntityList.add(heartRateEntity);
            }
            DaoManager.getSportStepEntityDao().saveSteps(stepEntityList);
            DaoManager.getHeartRateEntityDao().saveHeartRates(heartRateEntityList);
        }

        // The distance is truncated to an int before validation; a workout that fails
        // validateDeviceCode for its distance, duration and mapped type is still saved, but with
        // both deleted flags set to 1.
        sportMovementEntity.setTotalMetres((int) distanceTemp);
        boolean isPass = BleDeviceTypes.validateDeviceCode(
                sportMovementEntity.getTotalMetres(),
                sportMovementEntity.getDuration(),
                sportMovementEntity.getSportType());
        sportMovementEntity.setIsLocalDeleted(isPass ? 0 : 1);
        sportMovementEntity.setIsDeleted(isPass ? 0 : 1);


        DaoManager.getSportMovementEntityDao().saveMovement(sportMovementEntity);
        EZLog.dFile("Fit829Syner 保存摘要数据 saveSummary");
        EZLog.dFile("Fit829Syner saveSummary sportMovementEntity："+sportMovementEntity);
        // The metadata row is written only after the summary, with the same flow id and distance.
        saveSportMeta(sportData, distanceTemp);
    }

    /**
     * Maps band sport codes to the app's codes as listed (e.g. 5 to 12); any other code, including
     * 0, falls back to 1.
     */
    private int mapSportType(SportData sportData){
        int type = 1;

        if (sportData.getSportType() == 1) {
            type = 13;
        } else if (sportData.getSportType() == 5) {
            type = 12;
        } else if (sportData.getSportType() == 13) {
            type = 15;
        } else if (sportData.getSportType() == 17) {
            type = 14;
        } else if (sportData.getSportType() == 25) {
            type = 17;
        } else if (sportData.getSportType() == 29) {
            type = 16;
        }
        else if (sportData.getSportType() == 37) {
            type = 20;
        }
        else if (sportData.getSportType() == 41) {
            type = 22;
        }
        return type;
    }

    /**
     * Groups records by the day key of their timestamp; within a day the input order is kept,
     * while the order of days from the HashMap is unspecified. An empty list gives an empty map.
     */
    private <T extends AbstractData> Map<String, List<T>> groupByDay(List<T> datas) {
        Map<String, List<T>> result = new HashMap<>();
        String key;
        List<T> temList;
        T data;
        for (int k =0; k < datas.size();k ++) {
            data = datas.get(k);
            key = dayFormat.format(new Date(data.getTimeStamp()));
            temList = result.get(key);
            if (temList != null) {
                temList.add(data);
            } else {
                temList = new ArrayList<>();
                temList.add(data);
                result.put(key, temList);
            }
            EZLog.d("opeData  data: timeStamp : " + data.getTimeStamp());
        }
        return result;
    }
    /**
     * Appends 1440 per-minute values for the given day to sb, each followed by a comma. If a row
     * whose day equals date has a non-empty detail, every three 20-second entries are averaged
     * into one minute, counting only positive readings: 72, 0, 75 give 147/2 = 73 by integer
     * division, and three zeros give 0. Entries missing from a short detail count as 0. No
     * matching row, or an empty detail, yields 1440 zeros.
     */
    private void getBmpArray(String date, List<BPMCount> bpmCountTemp, StringBuilder sb) {
        String bpmData = null;
        boolean isFillEmpty = true;
        if (bpmCountTemp.size() > 0) {
            BPMCount bpmCount = null;
            for (int i = 0; i < bpmCountTemp.size(); i++) {
                if (date.equals(bpmCountTemp.get(i).getDay())) {
                    bpmCount = bpmCountTemp.get(i);
                    break;
                }
            }
            if (bpmCount != null) {
                bpmData = bpmCount.getBpmDetail();
                if (bpmData != null && !TextUtils.isEmpty(bpmData)) {
                    String[] split = bpmData.split(",");
                    int len = 24 * 60 * 3;
                    // [0, len)
                    int heartRateTemp = 0;
                    int heartRageCount = 0;
                    int count = 0;
                    int val;
                    for (int index = 0; index < len; index++) {
                        if (index < split.length) {
                            val = NumberUtils.getInt(split[index]);
                        } else {
                            val = 0;
                        }
                        if (val > 0) {
                            heartRageCount++;
                            heartRateTemp += val;
                        }
                        ++count;
                        if (count % 3 == 0) {// 每3个20秒采样合成一分钟
                            sb.append(heartRageCount == 0 ? 0 : heartRateTemp / heartRageCount);
                            sb.append(",");
                            heartRageCount = 0;// 一旦获取到 一个采样时间的均值之后赋值为初始值
                            heartRateTemp = 0;
                        }
                    }
                    isFillEmpty = false;
                }
            }
        }
        if (isFillEmpty) {
            for (int i = 0; i < 1440; i++) {
                sb.append("0").append(",");
            }
        }
    }
}
