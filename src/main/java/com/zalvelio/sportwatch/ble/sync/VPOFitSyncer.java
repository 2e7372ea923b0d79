/*
 * Pulls health, sleep and sport-mode records from a watch through WatchManager and turns them into
 * database rows for the current user and device. doSync reads today's live step count and the
 * history records, saves per-day step, heart-rate and oxygen detail strings, saves sleep sessions
 * whose heart-rate column comes from per-day BPM detail, and then reads sport-mode sessions and
 * saves their summaries, meta rows and per-minute points. Each device read is asynchronous: the
 * calling thread blocks in waitForResponse or await until a callback calls wakeWaiter or signal.
 * Progress is reported at 5, 50, 55 and 60, with sport reading adding 25 times its fraction on top
 * of 60.
 */
package com.zalvelio.sportwatch.ble.sync;

import android.text.TextUtils;

import watch.sdk.core.WatchManager;

import cn.zalvelio.www.ble.BleConfig;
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

import com.zalvelio.sportwatch.ble.DataSyncer;
import com.zalvelio.sportwatch.ble.entity.DataBundle;
import com.zalvelio.sportwatch.ble.entity.SettingEntity;
import com.zalvelio.sportwatch.ble.entity.UserInfoEntity;
import com.zalvelio.sportwatch.ble.util.BleDeviceTypes;
import com.zalvelio.sportwatch.ble.util.ByteUtils;
import com.veepoo.protocol.model.datas.H;
import com.veepoo.protocol.model.datas.P;
import com.veepoo.protocol.model.datas.V;
import com.veepoo.protocol.model.datas.W;
import com.veepoo.protocol.model.datas.Y;
import com.veepoo.protocol.model.enums.ELanguage;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.MetaDataUtils;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.SPUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class VPOFitSyncer extends DeviceSyncer {

    /**
     * Day count passed to readDeviceDataByIndex; stays 3 unless the function-support callback in
     * syncUserInfo has replaced it with F() before doSync runs.
     */
    private int historyDays = 3;
    /**
     * Live step total from the watch; reset to 0 at the start of readHealthData and used to top up
     * today's per-minute steps when the history sum is lower.
     */
    private int todaySteps = 0;
    /**
     * yyMMdd string of the day the live step read arrived; empty until then, so no history day can
     * match it as today.
     */
    private String sportDate = "";
    /**
     * TreeMap keeps the dashed date keys sorted, so saveHealthData walks the days in ascending key
     * order.
     */
    Map<String, List<H>> healthDataMap = new TreeMap();
    List<P> sleepDataList = new ArrayList<>();
    /**
     * Package-private so SportReadCallback can add one bundle per header and attach item lists to
     * it.
     */
    List<DataBundle> sportDataList = new ArrayList<>();
    /**
     * Parses the watch's date-time strings; Locale.US keeps digit handling independent of the
     * phone's locale.
     */
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    /**
     * Produces the digits-only start and end times stored on movement rows.
     */
    private SimpleDateFormat compactTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);

    public VPOFitSyncer(DataSyncer dataSyncer, DeviceEntity device) {
        super(dataSyncer, device);
    }

    private float distanceFromSteps(int steps, float strideMeters) {
        return ((float) steps) * strideMeters;
    }

    /**
     * Minute index within a day from the d and e fields, e.g. d=7, e=30 gives 450; saveHealthData
     * and saveSleepData use it directly as an index into per-minute arrays.
     */
    int minuteOfDay(Y time) {
        return (time.d * 60) + time.e;
    }

    /**
     * Joins device id, c(), k().b() with colons turned into dashes, the fixed 480, h() and j()
     * with underscores; saveSportSummary and saveSportMeta both call it, so their rows share one
     * flow id.
     */
    private String buildFlowId(V data) {
        return super.device.getDeviceId() + "_" + data.c() + '_' + data.k().b().replace(":", "-") + '_' + 480 + '_' + data.h() + '_' + data.j();
    }

    /**
     * The switch on hashCode then equals picks an index ("0" gives 0, "2" gives 1, "1" gives 2,
     * anything else -1); the return turns index 2 into "1" and every other index into "2", so only
     * the state "1" yields "1".
     */
    private String mapSleepStatus(String rawState) {
        byte stateIndex;
        switch (rawState.hashCode()) {
            case 48:
                if (rawState.equals("0")) {
                    stateIndex = 0;
                    break;
                }
                stateIndex = -1;
                break;
            case 49:
                if (rawState.equals("1")) {
                    stateIndex = 2;
                    break;
                }
                stateIndex = -1;
                break;
            case 50:
                if (rawState.equals("2")) {
                    stateIndex = 1;
                    break;
                }
                stateIndex = -1;
                break;
            default:
                stateIndex = -1;
        }
        return (stateIndex != 0 && stateIndex != 1) ? ((stateIndex != 2) ? "2" : "1") : "2";
    }

    /**
     * Builds and saves one movement row, its step and heart-rate points, and then its meta row;
     * nothing is written when either the k() or m() time string fails to parse.
     */
    private void saveSportSummary(DataBundle sportExternal) {
        V data = sportExternal.source;
        Date start = null;
        Date end = null;
        try {
            start = dateTimeFormat.parse(data.k().f());
            end = dateTimeFormat.parse(sportExternal.source.m().f());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (start != null && end != null) {
            String flowId = this.buildFlowId(data);
            SportMovementEntity sportMovementEntity = new SportMovementEntity();
            sportMovementEntity.setWatchVer(super.firmwareVersion);
            long startTimestamp = start.getTime();
            long endTimestamp = end.getTime();
            sportMovementEntity.setFlowId(flowId);
            sportMovementEntity.setStartTimestamp(startTimestamp);
            sportMovementEntity.setStartTime(compactTimeFormat.format(start));
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTime(start);
            sportMovementEntity.setYear(startCalendar.get(Calendar.YEAR));
            // Calendar.MONTH is zero-based, hence the +1 for the stored month.
            sportMovementEntity.setMonth(startCalendar.get(Calendar.MONTH) + 1);
            sportMovementEntity.setDay(startCalendar.get(Calendar.DATE));
            sportMovementEntity.setEndTime(compactTimeFormat.format(end));
            sportMovementEntity.setDuration(data.h());
            sportMovementEntity.setActualDuration(data.h() + data.f());
            sportMovementEntity.setTotalKcals((int) data.e());
            sportMovementEntity.setTotalSteps(data.l());
            sportMovementEntity.setAvgHeartRate(data.a());
            sportMovementEntity.setAvgSpeed(0F);
            sportMovementEntity.setAvgPace(0);
            sportMovementEntity.setAvgSteps(0);
            sportMovementEntity.setMaxHeartRate(0);
            sportMovementEntity.setMetaId(0L);
            sportMovementEntity.setUpateTime(0L);
            sportMovementEntity.setUserId(super.userId);
            sportMovementEntity.setDeleted(0);
            sportMovementEntity.setLocalDeleted(0);
            sportMovementEntity.setSynced(0);
            sportMovementEntity.setDeviceUUID(super.device.getUuid());
            sportMovementEntity.setDeviceTypeId((long) super.device.getType_id());
            sportMovementEntity.setSportType(18);
            sportMovementEntity.setDataFlag(62);

            float distance = 0F;
            List<W> pointsList = sportExternal.items;
            // Distance in metres is d() times 1000; when that is exactly zero it falls back to
            // steps times stride, with step_size divided by 100, e.g. 4000 steps at step size 70
            // gives 4000 × 0.7 = 2800.
            distance = (float) (data.d() * 1000.0);
            if (distance == 0F) {
                distance = this.distanceFromSteps(data.l(), (float) this.userInfo.getStep_size() / 100F);
            }

            //保存运动的详细点数据
            if (pointsList.size() > 0) {
                List<SportStepEntity> stepEntityList = new ArrayList<>();
                List<HeartRateEntity> heartRateEntityList = new ArrayList<>();
                for (int pointIndex = 0; pointIndex < pointsList.size(); pointIndex++) {
                    W item = pointsList.get(pointIndex);
                    EZLog.d("VPOFitSyner ............. SportModelOriginItemData  item :" + item);
                    // Each point is placed b() minutes after the session start, e.g. b()=3 gives
                    // start plus 180000 ms.
                    long pointTime = startTimestamp + (item.b() * 60 * 1000);
                    //保存步数点数据
                    SportStepEntity sportStepEntity = new SportStepEntity();
                    sportStepEntity.setIsPauseLocation(0);
                    sportStepEntity.setTime(pointTime);
                    sportStepEntity.setSteps(item.d());
                    sportStepEntity.setFlowId(flowId);
                    stepEntityList.add(sportStepEntity);
                    //保存心率点数据
                    HeartRateEntity heartRateEntity = new HeartRateEntity();
                    heartRateEntity.setIsPauseLocation(0);
                    heartRateEntity.setValue(item.c());
                    heartRateEntity.setFlowId(flowId);
                    heartRateEntity.setTime(pointIndex == 0 ? 1000L + startTimestamp : pointTime); //第一个心率点取开始时间后1秒
                    heartRateEntityList.add(heartRateEntity);
                }

                EZLog.d("VPOFitSyner ............. SportModelOriginItemData  stepEntityList :" + stepEntityList);
                EZLog.d("VPOFitSyner ............. SportModelOriginItemData  heartRateEntityList :" + heartRateEntityList);
                // Points are stored before the movement row, and only when the session has items;
                // an empty item list leaves just the summary and meta rows.
                DaoManager.getSportStepEntityDao().saveSteps(stepEntityList);
                DaoManager.getHeartRateEntityDao().saveHeartRates(heartRateEntityList);
            }

            // Distance is truncated to whole metres before validation reads it back through
            // getTotalMetres.
            sportMovementEntity.setTotalMetres((int) distance);
            //非法数据标记删除
            int valid = BleDeviceTypes.validateDeviceCode(sportMovementEntity.getTotalMetres(), sportMovementEntity.getDuration(), sportMovementEntity.getSportType()) ? 1 : 0;
            // valid ^ 1 flips 1 to 0 and 0 to 1, so a passing check stores both delete flags as 0
            // and a failing one as 1; the row is saved either way.
            sportMovementEntity.setIsLocalDeleted(valid ^ 1);
            sportMovementEntity.setIsDeleted(valid ^ 1);

            DaoManager.getSportMovementEntityDao().saveMovement(sportMovementEntity);

            EZLog.dFile("VPOFitSyner 保存摘要数据 saveSummary");
            EZLog.dFile("VPOFitSyner saveSummary sportMovementEntity：" + sportMovementEntity);
            // The meta row gets the same distance, including the stride-based fallback.
            this.saveSportMeta(data, distance);
        }
    }

    /**
     * Re-parses the start time for the meta row and returns without inserting when parsing fails.
     */
    private void saveSportMeta(V sportSummary, float distance) {
        String flowId = this.buildFlowId(sportSummary);
        SportDataEntity sportMetaEntity = new SportDataEntity();
        Date start = null;
        try {
            start = dateTimeFormat.parse(sportSummary.k().f());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (start == null) {
            return;
        }
        long startTimestamp = start.getTime();
        sportMetaEntity.setFlowId(flowId);
        sportMetaEntity.setStartSportTime(startTimestamp);
        sportMetaEntity.setStartSportStartupTime(startTimestamp);
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(start);
        // End is start plus h() seconds; the 1000L makes the product long so a large h() cannot
        // wrap as int, e.g. h()=1800 puts the end 1800000 ms after start.
        startCalendar.setTimeInMillis(startTimestamp + sportSummary.h() * 1000L);
        long endTimestamp = startCalendar.getTimeInMillis();
        sportMetaEntity.setEndSportStartupTime(endTimestamp);
        sportMetaEntity.setEndSportTime(endTimestamp);
        sportMetaEntity.setSportTimeSec(sportSummary.h());
        sportMetaEntity.setTimeZone(480);
        sportMetaEntity.setSportLineDistance(distance);
        sportMetaEntity.setSportType(18);
        DaoManager.getSportDataEntityDao().insert(sportMetaEntity);

        EZLog.dFile("VPOFitSyner 保存原始数据 saveMeta");
        EZLog.dFile("VPOFitSyner saveMeta sportMetaEntity：" + sportMetaEntity);
    }

    /**
     * Appends exactly 1440 × 3 = 4320 comma-terminated values for the given day, taken from the
     * first BPMCount whose getDay() equals day; a shorter detail is padded with "0", extra values
     * are dropped, and a missing day, empty list or empty detail yields 4320 zeros.
     */
    private void appendBpmDetail(String day, List<BPMCount> bpmCount, StringBuilder stringBuilder) {
        boolean isEmpty;
        int bpmIndex;
        if (bpmCount.size() > 0) {
            BPMCount bpm = null;
            for (int index = 0; index < bpmCount.size(); index++) {
                if (day.equals(bpmCount.get(index).getDay())) {
                    bpm = bpmCount.get(index);
                    break;
                }
            }
            String bpmDetail;
            if (bpm != null && (bpmDetail = bpm.getBpmDetail()) != null && !TextUtils.isEmpty(bpmDetail)) {
                isEmpty = false;
                String[] bpmArray = bpmDetail.split(",");
                for (bpmIndex = 0; bpmIndex < 1440 * 3; bpmIndex++)
                    stringBuilder.append(bpmIndex < bpmArray.length ? bpmArray[bpmIndex] : "0").append(",");
            } else {
                isEmpty = true;
            }
        } else {
            isEmpty = true;
        }
        if (isEmpty) {
            for (bpmIndex = 0; bpmIndex < 1440 * 3; bpmIndex++)
                stringBuilder.append("0").append(",");
        }
    }


    /**
     * A day is re-saved when it is on or after the earlier of the stored last-sync day and today,
     * or when no step record exists for it under 480; comparison is by string order, which matches
     * date order for equal-length yyMMdd strings.
     */
    private boolean needsHealthSync(String day) {
        String lastSync = stepDao.getDay(super.userId, String.valueOf(super.device.getType_id()), super.device.getUuid());
        String currentDay = ByteUtils.newDateFormat("yyMMdd").format(new Date());
        // Capping at today means a stored day later than today cannot cause today's data to be
        // skipped.
        String compareDate = lastSync.compareTo(currentDay) > 0 ? currentDay : lastSync;
        boolean isAfterLastSync = day.compareTo(compareDate) >= 0;
        boolean recordExists = stepDao.hasStepCount(super.userId, String.valueOf(super.device.getType_id()), super.device.getUuid(), day, 480);
        return isAfterLastSync || !recordExists;
    }

    private WatchManager getConnector() {
        return WatchManager.getInstance(BleConfig.getApplication());
    }

    //解析历史数据
    private void saveHealthData() {
        // For each day key, builds per-minute arrays from its records and saves one oxygen row,
        // one BPM row and one step row; days rejected by needsHealthSync or with no list are
        // skipped.
        Iterator dateIterator = this.healthDataMap.keySet().iterator();

        while (dateIterator.hasNext()) {
            String dateWithSign = (String) dateIterator.next();
            // Removes dashes and the first two characters, so a four-digit-year dashed key becomes
            // the six-character yyMMdd form used by sportDate and the day columns.
            String healthDate = dateWithSign.replace("-", "").substring(2);
            boolean isToday = healthDate.equals(this.sportDate);
            if (!this.needsHealthSync(healthDate)) continue;
            List<H> healthDataList = this.healthDataMap.get(dateWithSign);
            if (healthDataList == null) continue;
            int[] steps = new int[1440];
            // Heart rate uses three slots per minute, 4320 in all, each filled with the same
            // reading.
            int[] bpms = new int[1440 * 3];
            int[] oxygenBpms = new int[1440];
            int[] backupOxygens = new int[1440];
            // kcalValue is overwritten by each record, so the last record's b() is what gets
            // stored after dividing by 1000 and truncating, e.g. 125400 gives 125.
            double kcalValue = 0.0D;
            int totalSteps = 0;
            for (int i = 0; i < healthDataList.size(); ++i) {
                H data = healthDataList.get(i);
                kcalValue = data.b();
                int minuteIndex = minuteOfDay(data.k());
                // A later record with the same minute index overwrites the earlier step and oxygen
                // values, while totalSteps still counts both.
                steps[minuteIndex] = data.j();
                backupOxygens[minuteIndex] = data.e();
                oxygenBpms[minuteIndex] = data.f();
                totalSteps += data.j();
                int bpmIndex = minuteIndex * 3;
                // Readings of 30 or less are stored as 0.
                bpms[bpmIndex] = data.h() > 30 ? data.h() : 0;
                bpms[bpmIndex + 1] = data.h() > 30 ? data.h() : 0;
                bpms[bpmIndex + 2] = data.h() > 30 ? data.h() : 0;
                EZLog.d("parseHealthDataToSave stepIdx  :" + minuteIndex + ",getStepValue :" + data.j());
                if (data.h() > 30)
                    EZLog.d("parseHealthDataToSave bpmIdx :" + bpmIndex + "-" + (bpmIndex + 2) + ", 心率点大于30 data.getRateValue(): " + data.h());
            }
            EZLog.d("parseBloodPressureData 累加步数 sumStep :" + totalSteps + ", isToday :" + isToday + ", todaySportData :" + this.todaySteps);
            //补充今天手表读取的步数
            if (isToday && this.todaySteps > totalSteps) {
                EZLog.d("parseBloodPressureData 累加步数 sumStep :" + totalSteps + ", todaySportData :" + this.todaySteps);
                int stepDiff = this.todaySteps - totalSteps;
                Calendar calendar = Calendar.getInstance();
                int currentIndex = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
                if (currentIndex >= steps.length) {
                    currentIndex = steps.length - 1;
                }
                steps[currentIndex] += stepDiff;
                EZLog.d("parseHealthDataToSave 累加步数 offsetIdx:" + currentIndex + ",  offsetStep:" + stepDiff);
            }
            StringBuilder stepDetailBuilder = new StringBuilder();
            StringBuilder bpmDetailBuilder = new StringBuilder();
            // Recounted after the top-up; the new total is only logged, not stored.
            totalSteps = 0;
            for (int i = 0; i < steps.length; i++) {
                totalSteps += steps[i];
                stepDetailBuilder.append(steps[i]).append(",");
            }
            EZLog.d("parseBloodPressureData 最终计算 sumStep :" + totalSteps);
            for (int i = 0; i < bpms.length; i++)
                bpmDetailBuilder.append(bpms[i]).append(",");

            StringBuilder oxygenBpmDetailBuilder = new StringBuilder();
            StringBuilder backupOxygenDetailBuilder = new StringBuilder();
            for (int i = 0; i < oxygenBpms.length; i++) {
                // Each oxygen entry is the f() value and the e() value joined by a space, while
                // the second detail string is 1440 zeros.
                oxygenBpmDetailBuilder.append(oxygenBpms[i]).append(" ").append(backupOxygens[i]).append(",");
                backupOxygenDetailBuilder.append("0").append(",");
            }
            EZLog.d("parseBloodPressureData  oxygenDetail :" + backupOxygenDetailBuilder.substring(0, backupOxygenDetailBuilder.length() - 1));
            EZLog.d("parseBloodPressureData  dataDetail :" + oxygenBpmDetailBuilder.substring(0, oxygenBpmDetailBuilder.length() - 1));
            // substring(0, length - 1) drops the trailing comma; both builders hold 1440 entries
            // here, so neither is empty.
            OxygenBPCount oxygenDetail = new OxygenBPCount((Integer) null, super.device.getType_id(), super.device.getDeviceId(), super.device.getUuid(), super.userId, healthDate, 480, backupOxygenDetailBuilder.substring(0, backupOxygenDetailBuilder.length() - 1), oxygenBpmDetailBuilder.substring(0, oxygenBpmDetailBuilder.length() - 1), 0L);
            DaoManager.getOxygenBPCountDao().insertOxygenBPCount(oxygenDetail);
            EZLog.d("VPOFitSyner parseHealthDataToSave oxygenBPCount :" + oxygenDetail);
            BPMCount bpmDetail = new BPMCount();
            bpmDetail.setDay(healthDate);
            bpmDetail.setTimeZone("480");
            bpmDetail.setDeviceUUID(super.device.getUuid());
            bpmDetail.setDeviceTypeId(super.device.getType_id());
            bpmDetail.setDeviceId(super.device.getDeviceId());
            bpmDetail.setUserId(super.userId);
            bpmDetail.setInterval(20);
            bpmDetail.setSyncTime(0L);
            if (bpmDetailBuilder.length() != 0) bpmDetail.setBpmDetail(bpmDetailBuilder.substring(0, bpmDetailBuilder.length() - 1));
            bpmDao.saveBpmCount(bpmDetail);
            EZLog.d("VPOFitSyner parseHealthDataToSave bpmCount :" + bpmDetail);
            StepCount stepCount = new StepCount();
            stepCount.setDeviceUUID(super.device.getUuid());
            stepCount.setDeviceTypeId(super.device.getType_id());
            stepCount.setDeviceId(super.device.getDeviceId());
            stepCount.setUserId(super.userId);
            stepCount.setDay(healthDate);
            stepCount.setSyncTime(0L);
            int kcal = (int)(kcalValue / 1000.0D);
            stepCount.setKcal(kcal);
            stepCount.setTotalKcal(kcal);
            stepCount.setTimeZone("480");
            if (stepDetailBuilder.length() != 0) stepCount.setStepDetail(stepDetailBuilder.substring(0, stepDetailBuilder.length() - 1));
            stepDao.saveStepCount(stepCount);
            EZLog.d("VPOFitSyner parseHealthDataToSave stepCount :" + stepCount);
        }
    }

    /**
     * Saves each sleep record not already stored under its digits-only start time, expanding its
     * status string to per-minute values paired with heart rates taken from the BPM detail of its
     * start and end days.
     */
    private void saveSleepData() {
        for (int i = 0; i < this.sleepDataList.size(); ++i) {
            P sleep = this.sleepDataList.get(i);
            // Stripping dashes, spaces and colons gives the digits-only key used for the existence
            // check and the stored row.
            String startTime = sleep.b().f().replace("-", "").replace(" ", "").replace(":", "");
            boolean exists = DaoManager.getSleepEntityDao().hasSleep(NumberUtils.getLong(super.userId), super.device.getDeviceId(), startTime, 480);
            if (!exists) {
                int startMinuteIndex = minuteOfDay(sleep.b());
                String endTime = sleep.e().f().replace("-", "").replace(" ", "").replace(":", "");
                // Date keys are built as a minus 2000 followed by the c() digits, which must match
                // the day keys the BPM records are stored under.
                String startDate = sleep.b().a - 2000 + sleep.b().c().replace("-", "");
                String endDate = sleep.e().a - 2000 + sleep.e().c().replace("-", "");
                // When the session ends on another day, the end day's 4320 values are appended
                // after the start day's, so indexes from 4320 onward fall in the end day.
                boolean crossesDay = !startDate.equals(endDate);
                List<BPMCount> bpmCounts = queryBpm(startDate, endDate, 480);
                StringBuilder stringBuilder = new StringBuilder();
                appendBpmDetail(startDate, bpmCounts, stringBuilder);
                if (crossesDay) {
                    appendBpmDetail(endDate, bpmCounts, stringBuilder);
                }
                // String.split drops trailing empty strings, so the trailing comma leaves 4320 or
                // 8640 entries.
                String[] hrMinAttr = stringBuilder.toString().split(",");
                EZLog.d("parseSleepDataToSave hrMinAttr.length :" + hrMinAttr.length);
                String detail = sleep.c();

                StringBuilder oxyDetailBuilder = new StringBuilder();
                StringBuilder dataBuilder = new StringBuilder();
                int detailIndex;
                // Each status character covers five minutes: it is expanded to five mapped
                // statuses, and the heart rate is read from the first slot of each of those
                // minutes (valueIdx, +3, +6, +9, +12).
                for(detailIndex = 0; detailIndex < detail.length(); ++detailIndex) {
                    String state = detail.substring(detailIndex, detailIndex + 1);
                    oxyDetailBuilder.append(this.mapSleepStatus(state)).append(",").append(this.mapSleepStatus(state)).append(",").append(this.mapSleepStatus(state)).append(",").append(this.mapSleepStatus(state)).append(",").append(this.mapSleepStatus(state)).append(",");
                    // Example: start minute 1380 and detailIndex 12 give minIdx 1440 and valueIdx
                    // 4320, the first slot of the end day's block.
                    int minIdx = detailIndex * 5 + startMinuteIndex;
                    int valueIdx = minIdx * 3;
                    EZLog.d("parseHealthDataToSave minIdx  :" + minIdx + ",valueIdx :" + valueIdx);
                    //按睡眠点对应的分钟取心率值
                    dataBuilder.append(hrMinAttr[valueIdx]).append(",").append(hrMinAttr[valueIdx + 3]).append(",").append(hrMinAttr[valueIdx + 6]).append(",").append(hrMinAttr[valueIdx + 9]).append(",").append(hrMinAttr[valueIdx + 12]).append(",");
                }
                // Precondition: c() is non-empty, since both detail trims use length - 1.
                SleepEntity oxygenData = new SleepEntity(NumberUtils.getLong(super.userId), super.device.getDeviceId(), startTime, endTime, 480, oxyDetailBuilder.substring(0, oxyDetailBuilder.length() - 1), dataBuilder.substring(0, dataBuilder.length() - 1), 0L, sleep.d(), null);
                EZLog.d("VPOFitSyner  SleepEntity entity :" + oxygenData);
                DaoManager.getSleepEntityDao().insert(oxygenData);
            }
        }
    }

    /**
     * Runs the health phase in order: live step read, history read, then saving health and sleep
     * data, reporting 50, 55 and 60 along the way.
     */
    private void readHealthData() {
        this.todaySteps = 0; // 开始同步时将步数归零
        //读取手表步数
        this.getConnector().readSportData((resultCode) -> {
        }, (data) -> {
            // Stores the live total and stamps today's yyMMdd date so saveHealthData can recognise
            // today's key.
            this.todaySteps = data.a();
            this.sportDate = DateUtils.getCurrTime("yyMMdd");
            EZLog.d("VPOFitSyner readSportStep sportData :" + String.valueOf(data) + ", readSportDateDate :" + this.sportDate);
            this.signal();
        });
        // This read is paired with signal/await, while the other reads use
        // wakeWaiter/waitForResponse.
        await();

        //读取历史健康数据
        EZLog.d("VPOFitSyner readAllHealthData.....................");
        // Blocks in waitForResponse until wakeWaiter is called; the day count comes from
        // historyDays.
        this.getConnector().readDeviceDataByIndex(new VeepooDataListener(this), this.historyDays);
        this.waitForResponse();
        this.updateProgress(50.0F);
        //解析保存
        this.saveHealthData();
        this.updateProgress(55.0F);
        //解析保存
        this.saveSleepData();
        this.updateProgress(60.0F);
    }

    /**
     * Reads sport-mode sessions into sportDataList through SportReadCallback, waits for its
     * completion callback, then saves them.
     */
    private void readSportData() {
        EZLog.d("VPOFitSyner readSportData.....................");
        this.getConnector().readSportModeData((resultCode) -> {
        }, new SportReadCallback(this));
        this.waitForResponse();
        this.saveSportData();
    }

    private void saveSportData() {
        EZLog.d("VPOFitSyner readSportData saveSportData sportDataList.size :" + this.sportDataList.size());
        for(int i = 0; i < this.sportDataList.size(); ++i) {
            DataBundle sportData = (DataBundle) this.sportDataList.get(i);
            // Uses the same metre value, duration and fixed type 18 as saveSportSummary, so
            // sessions failing validation are skipped here before any row is written.
            int distance = (int)(sportData.source.d() * 1000.0D);
            int duration = sportData.source.h();
            boolean valid = BleDeviceTypes.validateDeviceCode(distance, duration, 18);
            if (valid) {
                // The existing-row lookup key is the start time string with dashes, spaces and
                // colons removed.
                String flowId = sportData.source.k().f().replace("-", "").replace(" ", "").replace(":", "");
                SportMovementEntity queryWatchData = DaoManager.getSportMovementEntityDao().findMovement(super.userId, String.valueOf(super.device.getType_id()), super.device.getUuid(), flowId);
                EZLog.d("VPOFitSyner queryWatchData :" + queryWatchData);
                // A session is saved when no movement row exists for it or the existing one
                // reports needSyncData().
                if (queryWatchData == null || queryWatchData.needSyncData()) {
                    this.saveSportSummary(sportData);
                }
            }
        }
    }

    /**
     * Health phase first, then sport phase; each blocks until its device callbacks complete.
     */
    @Override
    void doSync() {
        EZLog.d("VPOFitSyner .......... performSyncData start");
        this.readHealthData();
        this.readSportData();
        EZLog.d("VPOFitSyner .......... performSyncData done");
    }

    /**
     * Confirms the device password with five callbacks; only the password-data callback wakes the
     * waiting thread, and the function-support callback sets historyDays for the later history
     * read.
     */
    @Override
    void syncUserInfo(UserInfoEntity userInfoEntity) {
        EZLog.d("VPOFitSyner ......... syncUserField userInfoEntity :" + userInfoEntity);
        this.getConnector().verifyPassword(
                (onResponse) -> {
                    EZLog.d("VPOFitConnector onResponse  code:" + onResponse);
                },
                (onPwdDataChange) -> {
                    EZLog.d("VPOFitConnector confirmDevicePwd  onPwdDataChange  pwdData:" + String.valueOf(onPwdDataChange));
                    this.wakeWaiter();
                },
                (onFunctionSupportDataChange) -> {
                    // Replaces the default of 3 history days with the watch's F() value.
                    historyDays = onFunctionSupportDataChange.F();
                    EZLog.d("VPOFitConnector confirmDevicePwd  onFunctionSupportDataChange  functionDeviceSupportData:" + String.valueOf(onFunctionSupportDataChange));
                },
                (onSocialMsgSupportDataChange) -> {
                    EZLog.d("VPOFitConnector confirmDevicePwd  onSocialMsgSupportDataChange  functionSocailMsgData:" + String.valueOf(onSocialMsgSupportDataChange));
                },
                (onSettingDataChange) -> {
                    EZLog.d("VPOFitConnector confirmDevicePwd  OnSettingDataChange  customSettingData:" + String.valueOf(onSettingDataChange));
                },
                "0000", SPUtils.is24TimeFormat());
        // Blocks until the password-data callback calls wakeWaiter; progress then moves to 5.
        this.waitForResponse();
        this.updateProgress(5.0F);
    }

    @Override
    protected void syncDeviceAttributes(List<SettingEntity> settings) {
    }

    /**
     * Sets the watch language to Chinese when MetaDataUtils reports a Chinese setting and to
     * English otherwise, then blocks until the language callback wakes the waiter.
     */
    @Override
    protected void syncPhase() {
        this.getConnector().setLanguage((onResponse) -> {
        }, (languageData) -> {
            EZLog.d("VPOFitSyner ......... settingDeviceLanguage languageData:" + String.valueOf(languageData));
            this.wakeWaiter();
        }, MetaDataUtils.isZhLanguage() ? ELanguage.CHINA : ELanguage.ENGLISH);
        this.waitForResponse();
    }

    /**
     * No listeners are registered here; each read passes its own callbacks per call.
     */
    @Override
    protected void registerListener() {
    }
}
