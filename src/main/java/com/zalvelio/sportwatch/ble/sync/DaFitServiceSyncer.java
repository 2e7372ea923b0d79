/*
 * Pulls step, sleep and heart-rate data from a DA FIT watch over the shared CRPBleConnection and
 * stores it through the step, BPM and sleep DAOs. The constructor registers three listeners on
 * that connection. doSync then runs a series of stages: each sends requests and blocks in
 * waitForResponse while the listener callbacks turn the replies into StepCount, BPMCount and
 * SleepEntity rows. Sleep rows read the BPM rows written by the earlier heart-rate stage to build
 * per-minute heart rates. calendar must be set by syncStepData before history step callbacks read
 * it, and pastSleepX must be set before each past sleep request.
 */
package com.zalvelio.sportwatch.ble.sync;

import android.text.TextUtils;

import cn.zalvelio.www.ble.BLEDataCache;
import cn.zalvelio.www.ble.BLEManager;
import cn.zalvelio.www.database.CodeTokenSaver;
import cn.zalvelio.www.database.dao.DaoManager;
import cn.zalvelio.www.database.entity.BPMCount;
import cn.zalvelio.www.database.entity.DeviceEntity;
import cn.zalvelio.www.database.entity.SleepEntity;
import cn.zalvelio.www.database.entity.StepCount;
import cn.zalvelio.www.http.UserCacheManager;
import cn.zalvelio.www.http.files.ProtoFileStore;

import com.crrepa.ble.b.c_2;
import com.crrepa.ble.conn.CRPBleConnection;
import com.crrepa.ble.conn.bean.CRPHeartRateInfo;
import com.crrepa.ble.conn.bean.CRPSleepInfo;
import com.crrepa.ble.conn.bean.CRPStepInfo;
import com.crrepa.ble.conn.bean.CRPUserInfo;
import com.crrepa.ble.conn.listener.CRPHeartRateChangeListener;
import com.crrepa.ble.conn.listener.CRPSleepChangeListener;
import com.crrepa.ble.conn.listener.CRPStepChangeListener;
import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sportwatch.ble.DataSyncer;
import com.zalvelio.sportwatch.ble.entity.ANCSEntity;
import com.zalvelio.sportwatch.ble.entity.SettingEntity;
import com.zalvelio.sportwatch.ble.entity.UserInfoEntity;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * DA FIT 设备同步
 */
public class DaFitServiceSyncer extends DeviceSyncer {

    /**
     * Taken from BLEManager in the constructor; every request in doSync's stages goes through it.
     */
    private CRPBleConnection bleConnection;
    /**
     * Null until syncStepData sets it to now. Each onHistoryStepChange call with data moves it
     * back one day, so the two past-step replies look up yesterday and then the day before.
     */
    Calendar calendar;
    /**
     * Set by syncPastSleepData before each past sleep request; onHistorySleepChange numbers its
     * entries from this value.
     */
    private int pastSleepX = 3;

    //步数变化监听器
    private CRPStepChangeListener stepListener = new CRPStepChangeListener() {
        // Today's running totals are saved at the current time, so saveStep spreads them over the
        // minutes from midnight up to now.
        @Override
        public void onStepChange(CRPStepInfo crpStepInfo) {
            EZLog.d("dafit stepListener:onStepChange:" + crpStepInfo);
            EZLog.dFile("dafit stepListener:onStepChange:" + crpStepInfo);

            Date date = new Date();
            saveStep(crpStepInfo, date);
        }

        @Override
        public void onHistoryStepChange(List<CRPStepInfo> list) {
            EZLog.d("dafit stepListener:onHistoryStepChange:" + (null != list && !list.isEmpty()));
            EZLog.dFile("dafit stepListener:onHistoryStepChange:" + (null != list && !list.isEmpty()));
            if (null != list && !list.isEmpty()) {

                //获取用户记录的前一天最后一条记录
                calendar.setTime(new Date(calendar.getTimeInMillis() - 24 * 60 * 60 * 1000));

                // The latest stored record of the day that calendar now points to decides how many
                // history entries are skipped and how far their time is shifted.
                StepCount lastRecord = stepDao.getLastRecordOfTheDay(userId, device.getDeviceId(), DateUtils.getPatternTime("yyMMdd", calendar.getTime()));
                List<StepCount> stepCounts = null;
                if (null != lastRecord) {
                    stepCounts = stepDao.queryByDay(userId, lastRecord.getDay(), device.getDeviceId());
                }

                // Entries are saved when no such record exists, or when one exists, queryByDay
                // returns a list and fewer than 6 entries arrived; otherwise the whole reply is
                // dropped.
                if ((null != stepCounts && list.size() < 6) || (null == lastRecord && !list.isEmpty())) {

                    // The start index is one past the last two digits of the record's yyMMdd day,
                    // so a day ending in 03 starts at entry 4. Entry 0 is never saved, because the
                    // index is at least 1.
                    int index = 1;
                    if (null != lastRecord) {
                        index = 1 + Integer.parseInt(lastRecord.getDay().substring(lastRecord.getDay().length() - 2));
                    }
                    for (int i = index; i < list.size(); i++) {
                        CRPStepInfo crpStepInfo = list.get(i);

                        // Each entry is dated 24 hours before now, then moved by differHours; that
                        // moved time gives saveStep both the stored day and the count of minutes
                        // to spread over.
                        Calendar start = Calendar.getInstance();
                        start.setTime(new Date(start.getTimeInMillis() - 24 * 60 * 60 * 1000));

                        int differHours;
                        // The outer condition means this branch is reached with 6 or more entries
                        // only when there is no previous record, so differHours is 0 there.
                        if (list.size() >= 6) {
                            if (lastRecord == null) {
                                differHours = 0;
                            } else {
                                differHours = Integer.parseInt(lastRecord.getDay().substring(lastRecord.getDay().length() - 2));
                            }
                        } else {
                            if (lastRecord == null) {
                                differHours = 0;
                            } else {
                                // A record day ending in 05 shifts the time 18 hours forward. Days
                                // after the 23rd give a negative shift.
                                differHours = 23 - Integer.parseInt(lastRecord.getDay().substring(lastRecord.getDay().length() - 2));
                            }
                        }
                        start.add(Calendar.HOUR_OF_DAY, differHours);
                        saveStep(crpStepInfo, start.getTime());
                    }
                }
            }
        }
    };

    /**
     * Stores one StepCount whose detail holds 1440 comma-separated per-minute values for the day
     * of date, with the step total spread over the minutes before the time of date.
     */
    void saveStep(CRPStepInfo crpStepInfo, Date date) {

        String day = DateUtils.getPatternTime("yyMMdd", date);

        String hour = DateUtils.getPatternTime("HH:mm", date).split(":")[0];
        String min = DateUtils.getPatternTime("HH:mm", date).split(":")[1];

        // Minutes since midnight of date, at least 1; this divides the step total.
        int dev = Math.max(1, Integer.parseInt(hour) * 60 + Integer.parseInt(min));

        StepCount stepCount = new StepCount();
        stepCount.setDeviceUUID(device.getUuid());
        stepCount.setDeviceTypeId(device.getType_id());
        stepCount.setDeviceId(device.getDeviceId());
        stepCount.setUserId(userId);
        stepCount.setDay(day);
        stepCount.setTimeZone("480");
        int step = crpStepInfo.getSteps();
        int k = crpStepInfo.getCalories();
        stepCount.setKcal(k);
        stepCount.setTotalKcal(k);
        // Spreads step over dev minutes so the values sum to step. For step 10 and dev 4: offset
        // 1, len 3, maxLen 4-(12-10)=2, giving 3,3,2,2. For step 8 and dev 4 every minute gets 2.
        // With 0 steps every value is 0.
        int offset = step % dev == 0 ? 0 : 1;
        int len = step / dev + offset;
        int maxLen = offset == 0 ? dev : dev - ((dev * len) - step);
        StringBuilder sportCountSB = new StringBuilder();
        // Minutes at or after dev stay 0, so the string always has one value for each minute of
        // the day.
        for (int i = 0; i < 1440; i++) {
            int v = 0;
            if (i < maxLen) {
                v = len;
            } else if (i < dev) {
                v = len - 1;
            }
            try {
                sportCountSB.append(v);
                sportCountSB.append(",");
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }

        // Drops the trailing comma.
        if (sportCountSB.length() != 0) {
            stepCount.setStepDetail(sportCountSB.substring(0, sportCountSB.length() - 1));
        }
        EZLog.d("dafit step :" + stepCount);
        stepDao.saveStepCount(stepCount);
    }

    //睡眠状态变化监听器
    private CRPSleepChangeListener sleepListener = new CRPSleepChangeListener() {
        @Override
        public void onSleepChange(CRPSleepInfo crpSleepInfo) {
            EZLog.d("dafit sleepListener:onSleepChange:" + crpSleepInfo);
            EZLog.dFile("dafit sleepListener:onSleepChange:" + crpSleepInfo);
            // Live sleep is passed 2, which saveSleep dates as today.
            saveSleep(crpSleepInfo, 2);
        }

        @Override
        public void onHistorySleepChange(List<CRPSleepInfo> list) {
            EZLog.d("dafit sleepListener:onHistorySleepChange:" + (null != list && !list.isEmpty()));
            EZLog.dFile("dafit sleepListener:onHistorySleepChange:" + (null != list && !list.isEmpty()));
            // History entries are numbered from pastSleepX, the value of the current past sleep
            // request: 3 is two days back and 4 three days back; saveSleep treats any later entry like today.
            Iterator<CRPSleepInfo> iterator = list.iterator();
            int i = pastSleepX;
            while (iterator.hasNext()) {
                CRPSleepInfo crpSleepInfo = iterator.next();
                saveSleep(crpSleepInfo, i++);
            }
        }
    };

    /**
     * Builds one SleepEntity with yyyyMMddHHmmss start and end stamps, a per-minute sleep-type
     * list and a matching per-minute heart-rate list. x picks the day: 3 is two days ago, 4 three
     * days ago, and any other value today. Nothing is stored when the record has no details.
     */
    void saveSleep(CRPSleepInfo crpSleepInfo, int x) {

        List<CRPSleepInfo.DetailBean> detailBeans = crpSleepInfo.getDetails();

        if (null != detailBeans && !detailBeans.isEmpty()) {

            Calendar calendar = Calendar.getInstance(); // 今天

            // Uses a local Calendar, not the field that the step history reads.
            if (x == 3) {
                calendar.add(Calendar.DAY_OF_MONTH, -2);
            } else if (x == 4) {
                calendar.add(Calendar.DAY_OF_MONTH, -3);
            }
            String startDay = DateUtils.getFormater("yyyyMMdd").format(calendar.getTime());

            // Both stamps use start times; the end stamp takes the start time of the last stage.
            String _start = detailBeans.get(0).getStartTime().replace(":", "");

            String _end = detailBeans.get(detailBeans.size() - 1).getStartTime().replace(":", "");

            int startTime = parseMinutes(detailBeans.get(0).getStartTime());
            int endTime = parseMinutes(detailBeans.get(detailBeans.size() - 1).getStartTime());

            boolean nextDay = false;
            // If the last stage starts earlier on the clock than the first, the sleep crossed
            // midnight, e.g. first 22:30 (1350) and last 06:10 (370), so endDay becomes the
            // following day.
            if (endTime < startTime) {
                nextDay = true;
            }

            if (nextDay) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }

            String endDay = DateUtils.getFormater("yyyyMMdd").format(calendar.getTime());

            // For example, startDay 20240101 and _start 2230 give 20240101223000.
            String start = startDay + _start + "00";
            String end = endDay + _end + "00";

            // BPMCount days are yyMMdd, so the yyyyMMdd bounds drop their first two characters.
            List<BPMCount> bpmCountList = bpmDao.getBpmCountsInRange(userId, device.getType_id() + "", device.getUuid(), startDay.substring(2), endDay.substring(2), 480);
            StringBuilder sb = new StringBuilder();

            // Fills 1440 per-minute heart rates for startDay, and a second 1440 for endDay after
            // midnight. Then a minute counted from startDay's midnight indexes bpmStr directly.
            fillHeartRateDetail(startDay, bpmCountList, sb);

            if (nextDay) {
                fillHeartRateDetail(endDay, bpmCountList, sb);
            }

            String[] bpmStr = sb.toString().split(",");
            StringBuilder sbType = new StringBuilder();
            StringBuilder sbBpm = new StringBuilder();
            for (int i = 0; i < detailBeans.size(); i++) {

                CRPSleepInfo.DetailBean detailBean = detailBeans.get(i);
                int s = parseMinutes(detailBean.getStartTime());
                int e = parseMinutes(detailBean.getEndTime());
                // Stages that begin before the first stage's clock time lie after midnight; adding
                // 1440 keeps the minute index rising and points it into the endDay block of
                // bpmStr.
                if (s < startTime) {
                    s += 24 * 60;
                }

                if (e < startTime) {
                    e += 24 * 60;
                }

                for (int j = s; j < e; j++) {
                    int type = detailBean.getType();
                    // Maps device stage 2 to 1 and 1 to 2; every other stage becomes 3.
                    int t = type == 2 ? 1 : (type == 1 ? 2 : 3);
                    sbType.append(t);
                    sbType.append(",");

                    // Minutes past the filled heart-rate range are stored as 0.
                    if (j < bpmStr.length) {
                        if (NumberUtils.getInt(bpmStr[j]) == 0) {
                            // 向前最多 10 分钟找最近的有效心率
                            int rate = 0;
                            // k starts at j, which is already known to be 0, so in effect the 10
                            // minutes before j are searched, newest first, and 0 is kept if none
                            // is positive.
                            for (int k = j; k >= Math.max(0, j - 10); k--) {
                                if (NumberUtils.getInt(bpmStr[k]) > 0) {
                                    rate = NumberUtils.getInt(bpmStr[k]);
                                    break;
                                }
                            }
                            sbBpm.append(rate);
                        } else {
                            sbBpm.append(bpmStr[j]);
                        }
                    } else {
                        sbBpm.append("0");
                    }

                    sbBpm.append(",");
                }
            }

            String[] qAttr = sbType.toString().split(",");
            String[] hrAttr = sbBpm.toString().split(",");

            EZLog.d("DaFitServiceSyncer ............ qAttr.length :" + qAttr.length + ", hrAttr.length :" + hrAttr.length);

            // The user id is read from CodeTokenSaver rather than the userId field used by the DAO
            // queries above.
            SleepEntity toDb = new SleepEntity(NumberUtils.getLong(CodeTokenSaver.getInstance().getUserId()), device.getDeviceId(), start, end, 480,
                    sbType.substring(0, sbType.length() - 1), sbBpm.substring(0, sbBpm.length() - 1),
                    0L, 0, null);

            DaoManager.getSleepEntityDao().insert(toDb);
        }
    }

    /**
     * Appends exactly 1440 comma-terminated per-minute heart rates for the yyyyMMdd day start,
     * taken from the first BPMCount row whose day, with "20" prepended, matches.
     */
    private void fillHeartRateDetail(String start, List<BPMCount> bpmCountList, StringBuilder sb) {
        boolean append0 = true;
        if (bpmCountList.size() > 0) {
            BPMCount aBpmCount = null;
            for (int i = 0; i < bpmCountList.size(); i++) {
                if (start.equals("20" + bpmCountList.get(i).getDay())) {
                    aBpmCount = bpmCountList.get(i);
                    break;
                }
            }

            if (aBpmCount != null) {
                //从数据库获取到的原始心率数据
                String bpm = aBpmCount.getBpmDetail();

                if (!TextUtils.isEmpty(bpm)) {
                    append0 = false;
                    String[] strings = bpm.split(",");
                    int heartRate = 0;
                    int count = 0;
                    int samples = 0;
                    // 每 3 个采样取一次有效心率的平均值
                    for (int i = 0; i < 24 * 3 * 60; i++) {
                        int value = NumberUtils.getInt(i < strings.length ? strings[i] : "0");
                        if (value > 0) {
                            heartRate += value;
                            count++;
                        }
                        samples++;

                        if (samples % 3 == 0) {
                            sb.append(count == 0 ? 0 : (heartRate / count));
                            sb.append(",");
                            heartRate = 0;
                            count = 0;
                        }
                    }
                }
            }
        }
        // With no matching row or an empty detail the day is padded with zeros, so the minute
        // offsets in saveSleep still line up.
        if (append0) {
            for (int i = 0; i < 24 * 60; i++) {
                sb.append("0");
                sb.append(",");
            }
        }
    }

    //心率变化监听器
    private CRPHeartRateChangeListener heartRateListener = new CRPHeartRateChangeListener() {
        // Live readings are only logged; stored heart rates come from the history callback.
        @Override
        public void onHeartRateChange(CRPHeartRateInfo crpHeartRateInfo) {
            EZLog.d("dafit heartRateListener:onHeartRateChange:" + crpHeartRateInfo);

        }

        @Override
        public void onHistoryHeartRateChange(List<CRPHeartRateInfo> list) {
            if (null != list) {
                EZLog.d("dafit heartRateListener:onHistoryHeartRateChange:" + ( (null != list && !list.isEmpty())));

                Iterator<CRPHeartRateInfo> iterator = list.iterator();

                while (iterator.hasNext()) {
                    CRPHeartRateInfo heartRateInfo = iterator.next();
                    saveHeartRate(heartRateInfo);
                }

            }
        }
    };

    /**
     * Stores one BPMCount per measurement block, dated by the day of its start time taken as epoch
     * milliseconds. Each measured value is followed by 14 zeros, so every value fills 15 slots. An
     * empty list stores nothing.
     */
    void saveHeartRate(CRPHeartRateInfo heartRateInfo) {
        List<Integer> heartRates = heartRateInfo.getMeasureData();

        long start = heartRateInfo.getStartMeasureTime();

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < heartRates.size(); i++) {

            sb.append(heartRates.get(i));
            sb.append(",");
            for (int j = 0; j < 14; j++) {
                sb.append("0");
                sb.append(",");
            }
        }
        String s = sb.toString();
        if (s.isEmpty()) {
            return;
        }
        String val = s.substring(0, s.length() - 1);

        String day = DateUtils.getPatternTime("yyMMdd", new Date(start));

        BPMCount bpmCount = new BPMCount();
        bpmCount.setDay(day);
        bpmCount.setTimeZone("480");
        bpmCount.setDeviceUUID(device.getUuid());
        bpmCount.setBpmDetail(val);
        bpmCount.setDeviceTypeId(device.getType_id());
        bpmCount.setDeviceId(device.getDeviceId());
        bpmCount.setUserId(userId);
        bpmCount.setBpmDetail(val);
        bpmDao.saveBpmCount(bpmCount);

        EZLog.d("dafit bpmCount :" + bpmCount);
    }

    /**
     * The listeners must be registered here, before doSync sends any request, because every reply
     * reaches this class only through them.
     */
    public DaFitServiceSyncer(DataSyncer sportDataSyncTask, DeviceEntity device) {
        super(sportDataSyncTask, device);
        EZLog.d("dafit :DaFitServiceSyncer");
        bleConnection = BLEManager.getInstance().getConnection();

        bleConnection.setStepChangeListener(stepListener);
        bleConnection.setSleepChangeListener(sleepListener);
        bleConnection.setHeartRateChangeListener(heartRateListener);

        enableCrpField();

        EZLog.d("dafit DaFitServiceSyncer ,bluetoothleConnector = , connection = " + bleConnection);
    }

    /**
     * Uses only the year, so month and day of birth are ignored.
     */
    private static int calcAge(String birthday) {
        Calendar cal = Calendar.getInstance();
        int yearNow = cal.get(Calendar.YEAR);
        birthday = DateUtils.formatTime("yyyyMMdd", "yyyy", birthday);
        int yearBirth = Integer.parseInt(birthday);
        int age = yearNow - yearBirth;
        return age;
    }

    private int getAgeFromBirthday(String birthday) {
        if (TextUtils.isEmpty(birthday)) {
            // An empty birthday is replaced by a fixed default date.
            birthday = "19890101";
        }
        return calcAge(birthday);
    }

    /**
     * Converts "HH:mm" into minutes since midnight, e.g. "06:10" gives 370.
     */
    private int parseMinutes(String time) {
        String[] s = time.split(":");
        return NumberUtils.getInt(s[0]) * 60 + NumberUtils.getInt(s[1]);
    }

    /**
     * Sets the static field a of c_2 to true through reflection; any exception is printed and
     * ignored.
     */
    private void enableCrpField() {
        try {
            Field field = c_2.class.getDeclaredField("a");
            EZLog.d("DaFitServiceSyncer ........ field :" + field);
            EZLog.d("DaFitServiceSyncer ........ field.name :" + field.getName() + ", type :" + field.getType());
            field.setAccessible(true);
            field.set(null, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void syncPhase() {

    }

    @Override
    protected void registerListener() {

    }

    @Override
    void syncUserInfo(UserInfoEntity userInfoEntity) {
    }

    @Override
    protected void syncDeviceAttributes(List<SettingEntity> settingEntityList) {
    }

    /**
     * Reads the device's saved setting response from ProtoFileStore. The first cell with type
     * value 5 creates an ANCSEntity that is put into BLEDataCache, and the instanceof check skips
     * later type-5 cells. Without a saved response nothing is cached.
     */
    private void loadDeviceSetting2() {
        // load setting
        Device.GetDeviceSettingResponse responseSetting = ProtoFileStore.loadDeviceSettingByKey(LibAppHelper.getApplicationNonNull(), device.getType(), device.getUuid());
        Object settingEntity = new Object();
        if (responseSetting != null) {
            List<Device.SettingSection> list = responseSetting.getListList();
            for (Device.SettingSection section : list) {
                List<Device.SettingCell> cellList = section.getListList();
                for (Device.SettingCell cell : cellList) {
                    if (cell.getTypeValue() == 5) {
                        if (settingEntity instanceof ANCSEntity) {
                            continue;
                        }
                        settingEntity = new ANCSEntity();
                        BLEDataCache.getInstance().setAncsEntity((ANCSEntity) settingEntity);
                        EZLog.d("dafit ancsEntity = " + settingEntity);
                    }
                }
            }
        }
        EZLog.dFile("dafit loadDeviceSetting settingEntityList:" + settingEntity);
    }

    /**
     * pastSleepX is set before each request because onHistorySleepChange numbers entries from it;
     * 3 and 4 map to two and three days back in saveSleep.
     */
    private void syncPastSleepData() {
        pastSleepX = 3;
        bleConnection.syncPastSleep((byte) 3);
        waitForResponse();
        sleepQuietly(500);
        pastSleepX = 4;
        bleConnection.syncPastSleep((byte) 4);
        waitForResponse();
        sleepQuietly(500);
    }

    /**
     * Each reply moves calendar back one day in onHistoryStepChange, so the order of these two
     * requests matters.
     */
    private void syncPastStepData() {

        //即请求最近两天的计步数据
        bleConnection.syncPastStep((byte) 1);
        waitForResponse();
        sleepQuietly(500);
        bleConnection.syncPastStep((byte) 2);
        waitForResponse();
        sleepQuietly(500);
    }

    private void syncSleepData() {
        bleConnection.syncSleep();
        waitForResponse();
        sleepQuietly(500);
    }

    private void syncHeartRateData() {
        bleConnection.queryTodayHeartRate(1);
        waitForResponse();
        sleepQuietly(500);
        bleConnection.queryPastHeartRate();
        waitForResponse();
        sleepQuietly(500);
    }

    private void syncStepData() {

        // Reset here so the later past-step replies count their days back from today.
        calendar = Calendar.getInstance();
        bleConnection.syncStep();
        waitForResponse();
        sleepQuietly(500);
    }

    private void syncUserProfile() {
        User.GetUserInfoResponse userInfo = CodeTokenSaver.getInstance().getUserInfo();
        // Zero values are replaced by defaults: weight 65, height 165, and 5000 target steps.
        int weight = (int) (userInfo.getWeight() == 0 ? 65 : userInfo.getWeight());
        int height = userInfo.getHeight() == 0 ? 165 : userInfo.getHeight();
        int sex = userInfo.getGender() == User.UserGender.male ? 0 : 1;
        int age = getAgeFromBirthday(userInfo.getBirthday());
        int step = userInfo.getSettings().getTargetSteps() == 0 ? 5000 : userInfo
                .getSettings().getTargetSteps();

        EZLog.d("dafit flowIndex = " + retryCount + ",DaFitServiceSyncer " +
                " sendUserInfo weight = " + weight + ",height = " + height + ", sex = " + sex + ",age = " + age + ",targetSteps = " + step);

        CRPUserInfo crpUserInfo = new CRPUserInfo(weight, height, sex == 1 ? 1 : 0, age);
        bleConnection.openTimingMeasureHeartRate(1);
        bleConnection.sendUserInfo(crpUserInfo);
        bleConnection.sendGoalSteps(step);
        // Adds 10 to the current sync progress.
        updateProgress(getSyncProgress() + 10f);
    }

    //设备版本，语言等
    private void sendDeviceSettings() {
        // A Chinese default locale sends version 0 and language 1; every other locale sends 1 and
        // 0.
        String language = Locale.getDefault().getLanguage();
        if (language.equals(Locale.CHINESE.getLanguage())) {
            bleConnection.sendDeviceVersion((byte) 0);
            bleConnection.sendDeviceLanguage((byte) 1);
        } else {
            bleConnection.sendDeviceVersion((byte) 1);
            bleConnection.sendDeviceLanguage((byte) 0);
        }
    }

    /**
     * retryCount is the stage index: 0 settings and profile, 1 today's steps, 2 past steps, 3
     * heart rate, 4 progress only, 5 sleep, 6 past sleep. It is raised after each stage. When
     * shouldSkipSync returns true the loop stops with retryCount on the next stage, so a later
     * call continues from there. Reaching 7 marks success.
     */
    @Override
    void doSync() {
        while (true) {
            switch (retryCount) {
                case 0:
                    //同步设备时间
                    bleConnection.syncTime();
                    //设备设置 包含语言 版本以及用户信息
                    notifyProgressResult(5, null);
                    sendDeviceSettings();
                    syncUserProfile();
                    //设置设备属性(同步数据前)
                    loadDeviceSetting2();

                    break;
                case 1:
                    //同步计步数据(仅同步当天)
                    notifyProgressResult(5, null);
                    syncStepData();
                    break;
                case 2:
                    //同步计步过往数据
                    notifyProgressResult(5, null);
                    syncPastStepData();
                    break;
                case 3:
                    //同步心率数据
                    notifyProgressResult(5, null);
                    syncHeartRateData();
                    break;
                case 4:
                    notifyProgressResult(5, null);
                    break;
                case 5:
                    //同步睡眠数据
                    notifyProgressResult(5, null);
                    syncSleepData();
                    break;
                case 6:
                    // 同步过往数据
                    notifyProgressResult(5, null);
                    syncPastSleepData();
                    break;
                default:
                    markSuccess();
                    return;
            }
            retryCount++;
            if (!shouldSkipSync()) continue;
            break;
        }
    }

}
