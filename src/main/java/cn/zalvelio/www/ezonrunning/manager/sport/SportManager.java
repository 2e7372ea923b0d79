/*
 * Runs one workout as a singleton: it takes location points (from GpsLocationManager or
 * AltitudeLocationSingleton), step snapshots from StepManager and BLE heart rates, and turns them
 * into distance, pace, calories, stamina and training-load values. Location points and heart rates
 * pass through a dedupe filter and then through Runnables queued on ExecutorManager's sequential
 * executor. Results go to Handlers that run on loopers passed into initSaveData and initPace, and
 * the display receives them through SportDisplay. sportState moves between 0 (idle), 1 (paused)
 * and 2 (running). saveSportState writes a snapshot that restoreSport reads back after a crash or
 * reboot, and saveSportRecord writes the finished run, keyed by flowId. initParams,
 * initLocationConverter and both handler-init methods must run before startOrToggle, because those
 * paths use userParams, the converter and the handlers without null checks.
 */
package cn.zalvelio.www.ezonrunning.manager.sport;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import cn.zalvelio.www.ble.connect.data.DeviceSportDataInfo;
import cn.zalvelio.www.ble.entity.HeartRateData;
import cn.zalvelio.www.database.CodeTokenSaver;
import cn.zalvelio.www.database.dao.DaoManager;
import cn.zalvelio.www.database.entity.HeartRateEntity;
import cn.zalvelio.www.database.entity.SportDataEntity;
import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.database.entity.SportPauseTimeEntity;
import cn.zalvelio.www.database.entity.SportStepEntity;
import cn.zalvelio.www.ezonrunning.app.AbsRunningApplication;
import cn.zalvelio.www.ezonrunning.manager.StrideModel;
import cn.zalvelio.www.ezonrunning.manager.common.SpeechManager;
import cn.zalvelio.www.ezonrunning.manager.daemon.DaemonActions;
import cn.zalvelio.www.ezonrunning.manager.daemon.PlaySteperService;
import cn.zalvelio.www.ezonrunning.manager.daemon.PlayerMusicService;
import cn.zalvelio.www.ezonrunning.manager.display.SportDisplay;
import cn.zalvelio.www.ezonrunning.manager.entity.AppSportDataInfo;
import cn.zalvelio.www.ezonrunning.manager.entity.DataRestoreEntity;
import cn.zalvelio.www.ezonrunning.manager.entity.HeartRateInfo;
import cn.zalvelio.www.ezonrunning.manager.entity.PaceDistanceData;
import cn.zalvelio.www.ezonrunning.manager.entity.PaceSample;
import cn.zalvelio.www.ezonrunning.manager.entity.SportInitInfo;
import cn.zalvelio.www.ezonrunning.manager.entity.SportParams;
import cn.zalvelio.www.ezonrunning.manager.entity.StepTimeData;
import cn.zalvelio.www.ezonrunning.manager.entity.UserParams;
import cn.zalvelio.www.ezonrunning.manager.sport.interceptor.HeartRateTracker;
import cn.zalvelio.www.ezonrunning.manager.sport.interceptor.SportActionSender;
import cn.zalvelio.www.ezonrunning.manager.sport.interceptor.SportController;
import cn.zalvelio.www.ezonrunning.manager.sport.message.SportThresholds;
import cn.zalvelio.www.ezonrunning.utils.FormatUtils;
import cn.zalvelio.www.ezonrunning.utils.MemUtils;
import cn.zalvelio.www.gpslib.core.loc.gpsaltiloc.AltitudeLocationSingleton;
import cn.zalvelio.www.gpslib.entity.LocationHolder;
import cn.zalvelio.www.gpslib.sport.LocationProviderListener;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.zalvelio.sportwatch.ble2.BleManagerProxy;
import com.cyrorio.lib.base.common.EventClickManager;
import com.cyrorio.lib.base.common.ExecutorManager;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 运动管理实例.
 * <p>
 * The sport manager entity.
 */
public class SportManager implements GpsLocationManager.LocationListener, LocationProviderListener, StepManager.StepListener, BleManagerProxy.HeartRateListener {

    /**
     * Lazily created by getInstance; release sets it back to null, so the next getInstance builds
     * a new manager with new threads.
     */
    private static SportManager instance;
    /**
     * Guards adding to and trimming stepTimeSamples in StepTimeTask.run.
     */
    private static final Object stepTimeLock = new Object();
    /**
     * Guards adding to and trimming paceSamples in calPace.
     */
    private static final Object paceSampleLock = new Object();

    /**
     * The pace list is trimmed once it holds more than windowSize + 3 = 63 entries; min(size, 60)
     * is the count compared against minPaceSamples.
     */
    private final int windowSize = 60;
    /**
     * With fewer than 10 pace samples, calPace reports a pace of 0. calcCadence likewise needs
     * more than 10 step snapshots.
     */
    private final int minPaceSamples = 10;

    /**
     * Every heart rate accepted by onHeartRate is appended here, paused or not; calcAvgHeartRate
     * averages the list and then empties it.
     */
    private List<Integer> heartRateSamples = Collections.synchronizedList(new ArrayList<>());

    /**
     * In metres. A point is written to the database only when it is at least this far from the
     * last saved point. The location tasks also use it as the threshold for sending move message
     * 0.
     */
    private final float minMoveDistance = 0.3f;
    private final float maxStepRate = 120;

    /**
     * Overwritten by initParams and by restoreSport.
     */
    private int sportType = SportConstants.OUTDOOR_RUN;

    /**
     * uiHandler and paceHandler are created in initPace. The other four handlers are created in
     * initSaveData. All of them stay null until those methods receive a looper.
     */
    Handler uiHandler;
    private Handler paceHandler;
    private Handler saveHandler;
    private Handler stepHandler;
    private Handler timeCounterHandler;
    Handler dataHandler;
    private MemUtils memUtils;
    private UserParams userParams;
    private SportParams sportParams;
    private CoordinateConverter coordinateConverter;
    private StrideModel strideModel;
    private SportDisplay sportDisplay;
    private DeviceSportDataInfo deviceSportData;

    /**
     * Started in the constructor and quit in release.
     */
    private HandlerThread controlThread;
    private HandlerThread sportThread;

    /**
     * Makes startSport bind the location and step services only once per manager; resumeLocation
     * reads it too.
     */
    private boolean started;

    /**
     * Counted seconds of sport time. It is the denominator of every average here and is restored
     * from the snapshot.
     */
    int sportTimeSec;
    long sportTimeMillis;
    /**
     * Phone time of the most recent updateLastTick call.
     */
    long lastTickTime;
    int avgHeartRate;

    /**
     * Built as phone time + "_" + startup time in startOrToggle. Every location, step, heart-rate
     * and pause row of one run is keyed by it.
     */
    private String flowId;
    /**
     * Latest pace and distance; getCurrentPace and buildDeviceSportData read it, and restoreSport
     * resets it with a pace of 0.
     */
    PaceDistanceData paceDistanceData;

    /**
     * Baseline for distance while running. PauseLocationTask clears it, so the first running point
     * after a pause starts a new baseline instead of adding the distance covered while paused.
     */
    private LocationHolder lastLocation;
    /**
     * Baseline for PauseLocationTask's plausibility check; LocationTask also updates it on each
     * point it accepts.
     */
    private LocationHolder lastValidLocation;
    /**
     * Copy of the newest point, set by handleLocation before paceHandler gets messages 4 and 5.
     */
    LocationHolder displayLocation;
    /**
     * Last point written to the location table; the 0.3 m spacing rule is measured from it.
     */
    private LocationHolder lastSavedLocation;

    private SportStateListener sportStateListener;
    SportSaveCallback saveCallback;

    /**
     * 0 idle, 1 paused, 2 running, as read by isIdle and isRunning.
     */
    private int sportState = 0;
    private final int initialState = 0;

    /**
     * The same task object is kept across step updates, so its currRealStep and lasttTime carry
     * over from one run() to the next.
     */
    StepTimeTask stepTimeTask = new StepTimeTask();

    /**
     * One entity reused for every step row; saveStepRecord overwrites all of its fields before
     * each save.
     */
    private SportStepEntity stepEntity = new SportStepEntity();

    private SportActionGroup actionGroup;

    /**
     * Metres per step; initParams replaces it with userParams' step size divided by 100 (75
     * becomes 0.75). StepTimeTask multiplies new steps by it to get indoor distance.
     */
    private float stepSize = 0.75f;
    private float kcal = 0.5f;
    /**
     * stamina and the two surplus values are clamped to 0..100 by their calc methods.
     */
    private int stamina = 0;
    private int aerobicStaminaSurplus = 0;
    private int anaerobicStaminaSurplus = 0;
    private float aerobicTraining = 0.0f;
    private float anaerobicTraining = 0.0f;
    private boolean enabled = true;

    /**
     * 开始时间
     */
    private long startSportTime;
    /**
     * Start time on TimeUtils' startup clock. Paired with endSportStartupTime, it bounds the range
     * deletes in saveSportRecord and lets restoreSport detect a restarted clock.
     */
    private long startSportStartupTime;
    /**
     * 结束时间
     */
    private long endSportTime;
    private long endSportStartupTime;
    /**
     * Total distance in metres; only calPace adds to it, and restoreSport sets it from the
     * snapshot.
     */
    private float sportLineDistance;

    /**
     * Sliding window of (distance, millis) pairs that calcAvgPace turns into the current pace.
     */
    private List<PaceSample> paceSamples = Collections.synchronizedList(new ArrayList<>());
    /**
     * Sliding window of the newest 65 step snapshots, used by calcCadence.
     */
    private List<StepTimeData> stepTimeSamples = Collections.synchronizedList(new ArrayList<>());
    StepTimeData stepTimeData = new StepTimeData();
    private int cadence = 0;

    private List<LocationHolder> filteredLocations = Collections.synchronizedList(new ArrayList<>());
    private List<LocationHolder> rawLocations = Collections.synchronizedList(new ArrayList<>());
    private List<LatLng> latLngSamples = Collections.synchronizedList(new ArrayList<>());
    private List<Integer> stepSamples = Collections.synchronizedList(new ArrayList<>());

    private final Object sampleLock = new Object();
    private final Object locationLock = new Object();
    private int sampleSize = 0;
    /**
     * Last point that passed dispatchLocation's dedupe filter; later points are compared against
     * it.
     */
    private LocationHolder lastFilterLocation = null;
    private LocationTask locationTask = new LocationTask();
    private PauseLocationTask pauseLocationTask = new PauseLocationTask();
    /**
     * Chooses the provider: true uses GpsLocationManager listeners, false uses
     * AltitudeLocationSingleton.
     */
    private boolean fusedLocation = true;
    /**
     * Pause intervals as (start, end) startup times; flowId is stamped on them only when they are
     * saved.
     */
    private List<SportPauseTimeEntity> pauseTimes = Collections.synchronizedList(new ArrayList<>());

    /**
     * Locale.US keeps the 14-digit start/end strings in ASCII digits whatever the device locale.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
    /**
     * One snapshot object that saveSportState overwrites and hands to SportRestoreManager.
     */
    private DataRestoreEntity restoreEntity = new DataRestoreEntity();

    /**
     * true after restoreSport; startOrToggle clears it on a fresh start.
     */
    boolean restored = false;
    /**
     * Startup time at which the current pause began; 0 means no pause is open. Only resume resets
     * it to 0 after closing the interval.
     */
    private long pauseStartTime = 0;

    /**
     * Previous accepted heart rate; onHeartRate compares against it to drop a second reading in
     * the same whole second.
     */
    private HeartRateData lastHeartRate = null;
    private HeartRateTask heartRateTask = new HeartRateTask();
    /**
     * Accumulates heart rates fed by HeartRateTask; the stamina methods use its validity and
     * average, and postSportDataInfo uses its last value and time.
     */
    private HeartRateInfo heartRateTracker = new HeartRateInfo();

    /**
     * Instantiates a new Sport manager.
     */
    private SportManager() {
        // Each worker thread receives this manager; the handlers do not exist until initSaveData
        // and initPace are called with a looper.
        controlThread = new SportWorkerThread(this, "ControlCenter");
        controlThread.start();
        sportThread = new SportLocationThread(this, "ControlCenter-SportHandlerThread");
        sportThread.start();
        actionGroup = new SportActionGroup();
    }

    /**
     * Writes the crash-restore snapshot of the running totals and the training-mode progress, then
     * saves it together with the pause intervals through SportRestoreManager.
     */
    final void saveSportState() {
        restoreEntity.setFlowId(flowId);
        restoreEntity.setSport_state(sportState);
        restoreEntity.setSportTimeSec(sportTimeSec);
        restoreEntity.setStartSportTime(startSportTime);
        restoreEntity.setStartSportStartupTime(startSportStartupTime);
        restoreEntity.setSportLineDistance(sportLineDistance);
        restoreEntity.setSportType(sportType);
        // Training modes 4, 5 and 6 record progress as whole metres of distance; every other mode
        // records elapsed seconds.
        int speakTraningMode = sportParams.getSportTrainningModeParams().getSpeakTraningMode();
        if (speakTraningMode != 4 && speakTraningMode != 5 && speakTraningMode != 6) {
            sportParams.getSportTrainningModeParams().setCurrValue(sportTimeSec);
        } else {
            sportParams.getSportTrainningModeParams().setCurrValue((int) sportLineDistance);
        }
        restoreEntity.setSportTrainningModeParams(sportParams.getSportTrainningModeParams());
        // A copy is stored, so later step updates to stepTimeData do not change the saved
        // snapshot.
        restoreEntity.setStepTimeData(stepTimeData.copy());
        // lastPause is set to now. When restoreSport loads it into pauseStartTime, the gap between
        // this save and the restore is recorded as a pause interval.
        restoreEntity.setLastPause(TimeUtils.getStartupTime());
        // Both end times are now. restoreSport compares the current startup time with
        // endSportStartupTime: if the clock is lower, it has restarted since the save, and the run
        // is ended at these saved times.
        restoreEntity.setEndSportTime(TimeUtils.getPhoneTime());
        restoreEntity.setEndSportStartupTime(TimeUtils.getStartupTime());
        restoreEntity.setKcal(kcal);
        restoreEntity.setStamina(stamina);
        restoreEntity.setAerobicTraining(aerobicTraining);
        restoreEntity.setAnaerobicTraining(anaerobicTraining);
        restoreEntity.setAerobicStaminaSurplus(aerobicStaminaSurplus);
        restoreEntity.setAnaerobicStaminaSurplus(anaerobicStaminaSurplus);
        // The same pause entities are stamped with flowId in place and passed on in a new list.
        List<SportPauseTimeEntity> restorePauseTime = new ArrayList<>();
        for (int i = 0; i < pauseTimes.size(); i++) {
            SportPauseTimeEntity entity = pauseTimes.get(i);
            entity.setFlowId(flowId);
            restorePauseTime.add(entity);
        }
        SportRestoreManager.getInstance().asyncSaveRestoreData(getContext(), restoreEntity, restorePauseTime);
    }

    /**
     * Sends the outdoor or indoor "over one minute" tracking event, chosen by isOutdoorSport.
     */
    final void trackOneMin() {
        if (isOutdoorSport()) {
            EventClickManager.trackOutdoorOverOneMinute();
        } else {
            EventClickManager.trackIndoorOverOneMinute();
        }
    }

    /**
     * Only sends the outdoor or indoor sport-end tracking event; it starts nothing.
     */
    final void startKeepAwake() {
        if (isOutdoorSport()) {
            //打点
            EventClickManager.trackOutdoorSportEnd();
        } else {
            //打点
            EventClickManager.trackIndoorSportEnd();
        }
    }

    /**
     * Seconds per kilometre: 600 s over 2000 m gives 300. A distance of 0 yields Infinity, so the
     * stamina methods check hasProgress before using it.
     */
    private float getAveragePace() {
        return sportTimeSec * 1000.0f / getDistance();
    }

    private float getCurrentPace() {
        PaceDistanceData data = paceDistanceData;
        return data != null ? data.getPace() : 0.0f;
    }

    private float getDistance() {
        return sportLineDistance;
    }

    /**
     * true only when both time and distance are positive; the stamina methods use it to choose the
     * pace-based formula.
     */
    private boolean hasProgress() {
        return sportTimeSec > 0 && getDistance() > 0;
    }

    /**
     * The four types that receive location updates and bind a location provider.
     */
    private boolean isOutdoorSport() {
        return sportType == SportConstants.OUTDOOR_RUN
                || sportType == SportConstants.CYCLING
                || sportType == SportConstants.WALKING
                || sportType == SportConstants.HIKING;
    }

    /**
     * Outdoor types plus INDOOR_RUN; calOutDoorCal updates kcal only for these, and initSportType
     * chooses the controller by it.
     */
    private boolean isCalcKcalType() {
        return sportType == SportConstants.OUTDOOR_RUN
                || sportType == SportConstants.CYCLING
                || sportType == SportConstants.WALKING
                || sportType == SportConstants.HIKING
                || sportType == SportConstants.INDOOR_RUN;
    }

    /**
     * Queues a single what=0 message one second ahead on timeCounterHandler; the tick continues
     * only if this is called again.
     */
    final void scheduleTimeTick() {
        EZLog.d("pendingTimeCounterHandler : " + timeCounterHandler);
        if (timeCounterHandler != null) {
            timeCounterHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    final void updateLastTick() {
        lastTickTime = TimeUtils.getPhoneTime();
    }

    /**
     * Removes pending what=0 ticks, stopping the one-second chain.
     */
    private void cancelTimeTick() {
        if (timeCounterHandler != null) {
            timeCounterHandler.removeMessages(0);
        }
    }

    /**
     * Removes pending what=0 messages from saveHandler and stepHandler.
     */
    private void cancelSaveMessages() {
        if (saveHandler != null) {
            saveHandler.removeMessages(0);
        }

        if (stepHandler != null) {
            stepHandler.removeMessages(0);
        }
    }

    /**
     * Clears the per-run distance, pace window, step data and location baselines, and cancels
     * queued ticks, before a fresh start or on release.
     */
    private void resetState() {
        sampleSize = 0;

        cancelTimeTick();
        cancelSaveMessages();
        paceSamples.clear();
        stepTimeData.reset();
        sportLineDistance = 0;

        lastLocation = null;
        lastValidLocation = null;

        actionGroup.resetAll();
    }

    /**
     * 保存运动记录并关联本次运动的各项数据.
     */
    final void saveSportRecord() {
        // The calendar gives the year, month and day of the start time; the month is shifted from
        // Calendar's 0-based value to 1..12.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startSportTime);
        // Seconds per kilometre from the km/h speed: 5000 m in 1500 s is 12 km/h, and 3600 / 12 =
        // 300. With 0 m the speed is 0, and the Java float-to-int cast turns the resulting
        // Infinity into Integer.MAX_VALUE.
        int avgPace = (int) (3600.0F / (sportLineDistance / 1000.0F / (sportTimeSec / 3600.0F)));
        StepTimeData data = stepTimeData;
        Integer zero = 0;
        int totalSteps;
        if (data != null) {
            // Steps counted while paused are subtracted from the raw count.
            totalSteps = data.getRealStep() - stepTimeData.getPauseStep();
        } else {
            totalSteps = 0;
        }
        SportMovementEntity movement = new SportMovementEntity();
        movement.setFlowId(flowId);
        movement.setStartTimestamp(startSportTime);
        movement.setStartTime(timeFormat.format(new Date(startSportTime)));
        movement.setEndTime(timeFormat.format(new Date(endSportTime)));
        movement.setYear(calendar.get(Calendar.YEAR));
        movement.setMonth(calendar.get(Calendar.MONTH) + 1);
        movement.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        movement.setDuration(sportTimeSec);
        // Wall-clock seconds including pauses, unlike duration, which is counted sport time.
        movement.setActualDuration((int) ((endSportTime - startSportTime) / 1000L));
        movement.setTotalMetres((int) sportLineDistance);
        movement.setTotalKcals((int) kcal);
        movement.setTotalSteps(totalSteps);
        // Steps per whole minute: 500 steps in 130 s uses 2 minutes and gives 250. Under 60 s it
        // stores 0, so there is no division by zero.
        movement.setAvgSteps(sportTimeSec >= 60 ? totalSteps / (sportTimeSec / 60) : 0);
        movement.setAvgPace(avgPace);
        movement.setMetaId(0L);
        movement.setUpateTime(0L);
        movement.setUserId(CodeTokenSaver.getInstance().getUserId());
        movement.setIsDeleted(zero);
        movement.setIsLocalDeleted(zero);
        movement.setIsSynced(zero);
        movement.setSportType(sportType);
        movement.setDataFlag(62);
        movement.setAvgHeartRate(DaoManager.getHeartRateEntityDao().getHeartRateCount(flowId));
        SportDataEntity sportData = new SportDataEntity();
        sportData.setFlowId(flowId);
        sportData.setSportTimeSec(sportTimeSec);
        sportData.setStartSportTime(startSportTime);
        sportData.setTimeZone(TimeUtils.getTimeZoneMin());
        sportData.setStartSportStartupTime(startSportStartupTime);
        sportData.setEndSportStartupTime(endSportStartupTime);
        sportData.setEndSportTime(endSportTime);
        sportData.setSportLineDistance(sportLineDistance);
        sportData.setSportType(sportType);
        sportData.setAerobicTraining(aerobicTraining);
        sportData.setAnaerobicTraining(anaerobicTraining);
        // Pause rows get this run's flowId before savePauseTimes stores them.
        for (int i = 0; i < pauseTimes.size(); i++) {
            pauseTimes.get(i).setFlowId(flowId);
        }
        DaoManager.getSportMovementEntityDao().insertMovement(movement);
        DaoManager.getSportDataEntityDao().insert(sportData);
        DaoManager.getSportPauseTimeEntityDao().savePauseTimes(pauseTimes);
        // Rows of flowId outside the run's startup-time window are dropped. Both startup bounds
        // must be set before this point, or points at the edges are dropped too.
        DaoManager.getLocationEntityDao().deleteLocationRange(flowId, startSportStartupTime, endSportStartupTime);
        DaoManager.getHeartRateEntityDao().deleteHeartRatesInRange(flowId, startSportStartupTime, endSportStartupTime);
        DaoManager.getSportStepEntityDao().deleteStepRange(flowId, startSportStartupTime, endSportStartupTime);
        DaoManager.getSportPauseTimeEntityDao().deletePauseTimeRange(flowId, startSportStartupTime, endSportStartupTime);
        // Clears the snapshot written by saveSportState, because the run is now stored as a
        // movement record.
        SportRestoreManager.getInstance().deleteTempData(getContext());
        // The record is handed to saveHandler's thread in a MovementRunnable.
        postMovement(movement);
    }

    /**
     * Runs PlayerMusicService for the whole workout; stopSportAction stops it.
     */
    private void startMusicService() {
        Intent intent = new Intent(AbsRunningApplication.getApplication(), PlayerMusicService.class);
        AbsRunningApplication.getApplication().startService(intent);
    }

    /**
     * PlaySteperService is started only in speak training mode 1, and is stopped under the same
     * check.
     */
    private void startStepService() {
        if (sportParams != null && sportParams.getSportTrainningModeParams().getSpeakTraningMode() == 1) {
            Intent intent = new Intent(AbsRunningApplication.getApplication(), PlaySteperService.class);
            AbsRunningApplication.getApplication().startService(intent);
        }
    }

    private void stopMusicService() {
        Intent intent = new Intent(AbsRunningApplication.getApplication(), PlayerMusicService.class);
        AbsRunningApplication.getApplication().stopService(intent);
    }

    private void stopStepService() {
        if (sportParams != null && sportParams.getSportTrainningModeParams().getSpeakTraningMode() == 1) {
            Intent intent = new Intent(AbsRunningApplication.getApplication(), PlaySteperService.class);
            AbsRunningApplication.getApplication().stopService(intent);
        }
    }

    /**
     * 有氧/无氧训练量系数.
     *
     * @param isAerobic    isAerobic
     * @param averageSpeed averageSpeed
     * @return coefficient
     */
    private float calcCoefficient(boolean isAerobic, int averageSpeed) {
        // Returns the training-load increment for one call: coef / speed level. Aerobic uses 0.5
        // until aerobicTraining reaches 3 and 1/3 after; anaerobic uses 0.25 and 1/6 on the same
        // rule. Example: aerobic at 1.2 with speed level 4 gives 0.5 / 4 = 0.125. Without a loaded
        // strideModel it returns 0.
        float rawCoef;
        if (strideModel == null) {
            return 0;
        }
        StrideModel strideModel = this.strideModel;

        float baseSpeed;
        float sprintSpeed;
        float coef;
        int speedLevel = -1;
        if (isAerobic) {
            baseSpeed = strideModel.getAerobicBaseSpeed();
            sprintSpeed = strideModel.getAerobicSprintSpeed();
            coef = (aerobicTraining < 3.0F) ? 0.5F : (1.0F / 3.0F);
        } else {
            baseSpeed = strideModel.getAnaerobicBaseSpeed();
            sprintSpeed = strideModel.getAnaerobicSprintSpeed();
            coef = (anaerobicTraining < 3.0F) ? 0.25F : (1.0F / 6.0F);
        }
        // Below base speed the aerobic speed is raised to base speed, while the anaerobic path
        // keeps level -1 and returns 0. Above sprint speed, aerobic is capped at sprint speed and
        // anaerobic again returns 0.
        if (averageSpeed >= 0 && averageSpeed < baseSpeed) {
            if (isAerobic) {
                averageSpeed = (int) strideModel.getAerobicBaseSpeed();
                speedLevel = strideModel.getSpeedLevel(averageSpeed);
            }
        } else if (baseSpeed <= averageSpeed && averageSpeed <= sprintSpeed) {
            speedLevel = strideModel.getSpeedLevel(averageSpeed);
        } else if (averageSpeed > sprintSpeed && isAerobic) {
            averageSpeed = (int) strideModel.getAerobicSprintSpeed();
            speedLevel = strideModel.getSpeedLevel(averageSpeed);
        }
        if (speedLevel != -1) {
            rawCoef = coef / speedLevel;
        } else {
            rawCoef = 0;
        }
        return rawCoef;
    }

    /**
     * 计算配速.
     * <p>
     *
     * @param samples 采样点
     * @param size    采样点大小
     * @return 平均配速
     */
    private int calcAvgPace(List<PaceSample> samples, int size) {
        // Sums all samples in the list. Milliseconds per metre equal seconds per kilometre: 60
        // samples of 3 m in 1000 ms give 60000 / 180 = 333.
        float sumSteps = 0;
        long sumTime = 0;
        for (int i = 0; i < size; i++) {
            PaceSample sepSample = samples.get(i);
            sumSteps = sumSteps + sepSample.getDistance();
            sumTime = sumTime + sepSample.getTime();
        }
        return (int) (sumSteps != 0 ? sumTime / sumSteps : 0);
    }

    /**
     * 启动动作
     */
    private void initSportType(int type) {
        // Reads the field sportType, which initParams sets just before the call. Calorie-tracked
        // types get a SportActionSender; all others get a HeartRateTracker.
        if (isCalcKcalType()) {
            addAction(new SportActionSender());
        } else {
            addAction(new HeartRateTracker());
        }
    }

    /**
     * 距离更新.
     * <p>
     *
     * @param millisFromLast millis from last
     * @param offset         offset
     */
    private void calPace(long millisFromLast, float offset) {
        // Adds one segment's distance, recomputes total kcal, pushes the segment into the pace
        // window, and posts what=1 with the new distance and pace to paceHandler. LocationTask
        // calls it for outdoor segments, and StepTimeTask calls it for indoor-run step segments.
        sportLineDistance = sportLineDistance + offset;
        calOutDoorCal();
        EZLog.d("calPace offsetTime: " + millisFromLast + " , lineDistance  :" + offset + ", sportLineDistance :" + sportLineDistance + " , Kcal :" + kcal);
        float currPace = 0;
        synchronized (paceSampleLock) {
            paceSamples.add(new PaceSample(offset, millisFromLast));
            // Drops the oldest sample once the list exceeds 63, keeping the window bounded.
            if (paceSamples.size() > (windowSize + 3)) {
                paceSamples.remove(0);
            }
        }

        int sampleSize = paceSamples.size();
        int paceRealSampleSize = Math.min(sampleSize, windowSize);
        Message msg = null;
        // Under 10 samples the pace is reported as 0, so a few early segments do not produce an
        // extreme pace.
        if (paceRealSampleSize < minPaceSamples) {
            PaceDistanceData data = new PaceDistanceData(sportLineDistance, currPace);
            msg = paceHandler.obtainMessage(1, data);
            msg.sendToTarget();
            return;
        }
        currPace = calcAvgPace(paceSamples, sampleSize);
        PaceDistanceData data = new PaceDistanceData(sportLineDistance, currPace);
        msg = paceHandler.obtainMessage(1, data);
        msg.sendToTarget();
    }

    private void saveStepRecord(long time, int stepNum) {
        // Each step row is marked as a pause row (1) when the run is not in the running state.
        stepEntity.setIsPauseLocation(!isRunning() ? 1 : 0);
        stepEntity.setTime(time);
        stepEntity.setSteps(stepNum);
        stepEntity.setFlowId(flowId);
        DaoManager.getSportStepEntityDao().saveStep(stepEntity);
    }

    /**
     * 结束一次已中断的运动.
     */
    private void pauseSportAt(long endStartupTime, long endTime) {
        // Ends a run whose restore found a restarted startup clock. It uses the saved end times
        // instead of now, and closes any open pause at the saved end.
        trackOneMin();
        sportState = 0;
        if (pauseStartTime != 0L) {
            pauseTimes.add(new SportPauseTimeEntity(null, null, pauseStartTime, endStartupTime));
        }
        // dispatchStart calls stop(false) on each controller.
        actionGroup.dispatchStart(false);
        stopSportAction();
        // The end times are set before SportFinishRunnable is queued on the sequential executor.
        endSportTime = endTime;
        endSportStartupTime = endStartupTime;
        SportRestoreManager.getInstance().deleteTempData(getContext());
        ExecutorManager.getInstance().submitSequential(new SportFinishRunnable(this));
    }

    private void initSaveData(Looper looper) {
        // All four handlers share the one looper passed in, so their messages run in posting order
        // on that thread.
        saveHandler = new Handler(looper);
        stepHandler = new WatchSyncHandler(this, looper);
        timeCounterHandler = new TimeHandler(this, looper);
        memUtils = new MemUtils(getContext());
        dataHandler = new SportEventHandler(this, looper);
    }

    private void postMovement(SportMovementEntity entity) {
        saveHandler.post(new MovementRunnable(this, entity));
    }

    private void addAction(SportController sportController) {
        // Null is ignored. The controller gets this manager as listener and is initialised with
        // the current sportType and userParams, so userParams must already be set.
        if (sportController == null) {
            return;
        }
        sportController.setListener(this);
        sportController.init(sportType, userParams);
        actionGroup.addAction(sportController);
    }

    /**
     * Package-level static entry points that forward to private methods.
     */
    static void invokeNotifyMarkerAngle(SportManager manager, float value) {
        manager.notifyMarkerAngle(value);
    }

    static void invokeInitSaveData(SportManager manager, Looper looper) {
        manager.initSaveData(looper);
    }

    private void handleLocation(LocationHolder location, boolean isNew) {
        LocationHolder lastLocationHolder = lastSavedLocation;
        // A point is written only when it is the first one or at least 0.3 m from the last saved
        // point, so a standing device does not fill the table. The row carries the pace and
        // distance current at save time.
        if (lastLocationHolder == null || AMapUtils.calculateLineDistance(lastLocationHolder.getLatLng(), location.getLatLng()) >= minMoveDistance) {
            DaoManager.getLocationEntityDao().insertLocation(location.convertToLocationEntity(flowId, true, getCurrentPace(), getDistance()));
            lastSavedLocation = location.copy();
        }
        // Both callers pass true: displayLocation is refreshed and paceHandler gets messages 4 and
        // 5.
        if (isNew) {
            displayLocation = location.copy();
            paceHandler.sendEmptyMessage(4);
            paceHandler.sendEmptyMessage(5);
        }
    }

    /**
     * 计算两点距离及该时间差内允许的最大距离(120km/h)
     */
    private void computeDistanceAndSpeed(float[] time_hafteen_distance, LocationHolder currentLocation, LocationHolder lastLocation) {
        // Fills slot 0 and slot 3 with the straight-line distance in metres, slot 2 with the time
        // gap in ms, and slot 1 with the farthest distance plausible in that gap at 33.333336 m/s
        // (120 km/h). Example: 2000 ms apart allows 66.7 m.
        LatLng currLatLng = currentLocation.getLatLng();
        LatLng lastLocatLatLng = lastLocation.getLatLng();
        float timeDiff = Math.abs(currentLocation.getTime() - lastLocation.getTime());
        float lineDistance = AMapUtils.calculateLineDistance(lastLocatLatLng, currLatLng);
        time_hafteen_distance[0] = lineDistance;
        time_hafteen_distance[1] = timeDiff / 1000.0F * 33.333336F;
        time_hafteen_distance[2] = timeDiff;
        time_hafteen_distance[3] = lineDistance;
    }

    private void notifyMarkerAngle(float angle) {
        if (sportDisplay != null) {
            sportDisplay.setMarkerAngle(angle);
        }
    }

    /**
     * Each call adds both the aerobic and the anaerobic increment for the given speed.
     */
    private void calcAerobicTrain(int averageSpeed) {
        aerobicTraining += calcCoefficient(true, averageSpeed);
        anaerobicTraining += calcCoefficient(false, averageSpeed);
    }

    private void initPace(Looper looper) {
        paceHandler = new LocationHandler(this, looper);
        uiHandler = new StepDataHandler(this, looper);
    }

    static void invokeCalcAerobicTrain(SportManager manager, int averageSpeed) {
        manager.calcAerobicTrain(averageSpeed);
    }

    static void invokeInitPace(SportManager manager, Looper looper) {
        manager.initPace(looper);
    }

    private void convertCoordinate(LocationHolder location) {
        LatLng latLng = location.getLatLng();
        // Points whose location type is 2 keep their coordinates; all others are converted from
        // GPS coordinates in place. A conversion exception leaves the point unchanged.
        if (location.getLocation_type() == 2) {
            return;
        }
        try {
            DPoint mLatLng = coordinateConverter.from(CoordinateConverter.CoordType.GPS).coord(new DPoint(latLng.latitude, latLng.longitude)).convert();
            location.setLatLng(new LatLng(mLatLng.getLatitude(), mLatLng.getLongitude()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by pauseSport after stopSportAction. It closes any open pause at the current startup
     * time, sends stop(isAutoPause) to the controllers and sets the end times to now. It then
     * queues SportStopRunnable, or only deletes the snapshot when postFinish is false.
     */
    private void resumeSportAt(boolean postFinish, boolean isAutoPause) {
        if (pauseStartTime != 0L) {
            pauseTimes.add(new SportPauseTimeEntity(null, null, pauseStartTime, TimeUtils.getStartupTime()));
        }
        actionGroup.dispatchStart(isAutoPause);
        endSportTime = TimeUtils.getPhoneTime();
        endSportStartupTime = TimeUtils.getStartupTime();
        if (postFinish) {
            ExecutorManager.getInstance().submitSequential(new SportStopRunnable(SportManager.this));
        } else {
            SportRestoreManager.getInstance().deleteTempData(getContext());
        }
    }

    private void notifyStateChange(int state) {
        // Forwards state 1 only while still running, and state 2 only while not running. For
        // example, stopSport with a full stop has already left the running state, so its state 1
        // is not sent.
        if (isRunning() && state == 1 || !isRunning() && state == 2) {
            SportStateListener listener = sportStateListener;
            if (listener != null) {
                listener.onSportStateChanged(state);
            }
        }
    }

    private void dispatchLocation(LocationHolder location) {
        // Dedupe applies only to points with accuracy of 20 or better after a first point. Such a
        // point is dropped if it is identical to the last passed point or arrives under 1500 ms
        // after it; points with accuracy above 20 always pass.
        if (lastFilterLocation != null && location.getAccuracy() <= 20) {
            if (lastFilterLocation.getLatLng().equals(location.getLatLng())) {
                return;
            }
            if (location.getTime() - lastFilterLocation.getTime() < 1500) {
                return;
            }
        }
        lastFilterLocation = location.copy();
        /**定位和暂停运动两个线程的派发**/
        if (location.isPauseLocation()) {
            PauseLocationTask pauseTask = new PauseLocationTask();
            pauseTask.setPendingLocation(location);
            ExecutorManager.getInstance().submitSequential(pauseTask);
        } else {
            LocationTask task = new LocationTask();
            task.setPendingLocation(location);
            ExecutorManager.getInstance().submitSequential(task);
        }
    }

    /**
     * 位置点变化
     */
    final void notifyCurrLocation(LocationHolder location) {
        if (sportDisplay != null) {
            sportDisplay.showCurrentLocation(location);
        }
    }

    /**
     * The method is synchronized and also double-checks the field, so only one manager is built
     * until release clears it.
     */
    public static synchronized SportManager getInstance() {
        if (instance == null) {
            synchronized (SportManager.class) {
                if (instance == null) {
                    instance = new SportManager();
                }
            }
        }
        return instance;
    }

    /**
     * 位置点保存
     */
    final void notifyLocationSaved(LocationHolder location) {
        if (sportDisplay != null) {
            sportDisplay.addLocation(location);
        }
    }

    /**
     * 位置点更新
     */
    final void notifyLocationUpdate(LocationHolder holder) {
        if (sportDisplay != null) {
            sportDisplay.showLastLocation(holder);
        }
    }

    /**
     * 有氧体力剩余.
     */
    final void calcAerobicStaminaSurplus() {
        // timeFactor is minutes / 100. With valid heart rate, e.g. 30 min at average 150 with rest
        // 60 and max 190: ratio 90/130 = 0.692, consumed 0.692 × 0.3 = 0.208, surplus 79. Without
        // heart rate or progress, 0.4 × timeFactor is used; otherwise the average pace is compared
        // with the user's endurance and sprint paces.
        float timeFactor = sportTimeSec / 60.0F / 100.0F;
        float ratio;
        float consumed;
        if (heartRateTracker.isValid()) {
            ratio = (float) (heartRateTracker.getAverage() - userParams.getRestHr()) / (userParams.getMaxHr() - userParams.getRestHr());
            consumed = ratio * timeFactor;
        } else if (!hasProgress()) {
            consumed = 0.4F * timeFactor;
        } else {
            ratio = (userParams.getEndurancePace() * 2.0F - getAveragePace()) / (userParams.getEndurancePace() * 2.0F - userParams.getSprintPace() * 0.5F);
            consumed = ratio * timeFactor;
        }
        aerobicStaminaSurplus = Math.max(0, Math.min((int) (100.0F - consumed * 100.0F), 100));
    }

    /**
     * 无氧体力剩余.
     */
    final void calcAnaerobicStaminaSurplus() {
        // timeFactor is minutes / 30, and the heart-rate ratio is measured from the user's YiHr
        // instead of rest. Example without heart rate or progress: 15 min gives 0.5 × 0.03 = 0.015
        // consumed and a surplus of 98.
        float timeFactor = sportTimeSec / 60.0F / 30.0F;
        float ratio;
        float consumed;
        if (heartRateTracker.isValid()) {
            ratio = (float) (heartRateTracker.getAverage() - userParams.getYiHr()) / (userParams.getMaxHr() - userParams.getYiHr());
            consumed = ratio * timeFactor;
        } else if (!hasProgress()) {
            consumed = 0.03F * timeFactor;
        } else {
            ratio = (userParams.getEndurancePace() * 2.0F - getAveragePace()) / (userParams.getEndurancePace() * 2.0F - userParams.getBasisPace());
            consumed = ratio * timeFactor;
        }
        anaerobicStaminaSurplus = Math.max(0, Math.min((int) (100.0F - consumed * 100.0F), 100));
    }

    /**
     * 计算并清空本周期的平均心率.
     */
    final void calcAvgHeartRate() {
        // Locking the synchronized list itself uses the same lock as its own add, so onHeartRate
        // cannot add between summing and clearing. Example: 140, 150 and 161 average to 150, and
        // the list is emptied; with no samples the average is 0.
        synchronized (heartRateSamples) {
            int size = heartRateSamples.size();
            int i = 0;
            if (size > 0) {
                int sum = 0;
                for (; i < heartRateSamples.size(); i++) {
                    sum += heartRateSamples.get(i);
                }
                avgHeartRate = (int) (sum * 1.0F / heartRateSamples.size());
                heartRateSamples.clear();
            } else {
                avgHeartRate = 0;
            }
        }
    }

    /**
     * 根据卡路里消耗计算体能值.
     */
    final void calcStamina() {
        // factor is e^(0.0191 × hr) × 0.0298. Without heart rate, hr is estimated from the average
        // pace as 43478 / pace + 28.72; 300 s/km gives about 173.7. Example: hr 150 gives a factor
        // of about 0.523, so 300 kcal gives 100 − 300 × 0.523 × 0.06156 ≈ 90.
        float heartRate;
        double factor;
        if (heartRateTracker.isValid()) {
            heartRate = heartRateTracker.getAverage();
            factor = Math.pow(2.718281828459045, heartRate * 0.0191F) * 0.02979999966919422;
        } else if (!hasProgress()) {
            factor = 0.4000000059604645;
        } else {
            heartRate = 43478.0F / getAveragePace() + 28.72F;
            factor = Math.pow(2.718281828459045, heartRate * 0.0191F) * 0.02979999966919422;
        }
        double kcalValue = kcal;
        stamina = Math.max(0, Math.min((int) (100.0 - kcalValue * factor * 0.0006156 * 100.0), 100));
    }

    /**
     * 卡路里计算
     */
    private void calOutDoorCal() {
        // Recomputes the total from total distance on every call instead of adding per segment.
        // For 60 kg over 5000 m: running 60 × 5 × 1.036 = 310.8, walking or hiking 310.8 × 0.423 =
        // 131.5, cycling 60 × 5 / 2.236 = 134.2. Other types leave kcal unchanged.
        if (isCalcKcalType()) {
            if (getSportType() == SportConstants.CYCLING) {
                kcal = userParams.getWeight() * getDistance() / 1000.0f / 2.236f;
            } else if (getSportType() == SportConstants.WALKING ||
                    getSportType() == SportConstants.HIKING) {
                kcal = userParams.getWeight() * getDistance() / 1000.0f * 1.036f * 0.423f;
            } else {
                kcal = userParams.getWeight() * getDistance() / 1000.0f * 1.036f;
            }
        }
        EZLog.d("calOutDoorCal ........ needCalKcal()   ：" + isCalcKcalType() + ", getSportType() ：" + getSportType() + ", mKcal :" + kcal);
    }

    private void postLocationTask() {
        // Posts a NotifyRunnable to saveHandler's thread.
        saveHandler.post(new NotifyRunnable(SportManager.this));
    }

    private void stopSportAction() {
        // Stops the tick and queued saves, clears every pending uiHandler message, and detaches
        // from heart rate, location and steps. It then stops the daemon, the music service and, in
        // mode 1, the step service.
        cancelTimeTick();
        cancelSaveMessages();
        uiHandler.removeCallbacksAndMessages(null);
        BleManagerProxy.getInstance().removeHeartRateListener(this);
        if (isOutdoorSport()) {
            if (fusedLocation) {
                GpsLocationManager.getInstance().removeListener(this);
                GpsLocationManager.getInstance().resume();
            } else {
                AltitudeLocationSingleton.getInstance().setListener((LocationProviderListener) null);
                AltitudeLocationSingleton.getInstance().stopLocation();
            }
        }
        StepManager.getInstance().setListener((StepManager.StepListener) null);
        StepManager.getInstance().stopCounting();
        DaemonActions.stopDaemon(getContext());
        stopMusicService();
        stopStepService();
    }

    final DeviceSportDataInfo buildDeviceSportData() {
        // One instance is created on first use and refilled on every call.
        if (deviceSportData == null) {
            deviceSportData = new DeviceSportDataInfo();
        }
        deviceSportData.setDistance((int) sportLineDistance);
        deviceSportData.setSportSecond(sportTimeSec);
        int totalStep = stepTimeData.getRealStep() - stepTimeData.getPauseStep();
        deviceSportData.setTotalStep(totalStep);
        // Stride in centimetres, capped at 220: 5000 m over 6000 steps gives 83. It is 0 when
        // there are no steps.
        deviceSportData.setStepLen(Math.min(220, totalStep == 0 ? 0 : (int) (sportLineDistance * 100.0F / totalStep)));
        // km/h from metres and counted seconds; the average pace is derived from it by
        // FormatUtils.
        deviceSportData.setAvgSpeed(sportLineDistance / 1000.0F / (sportTimeSec / 3600.0F));
        deviceSportData.setAvgPace(FormatUtils.getPaceSeconds(deviceSportData.getAvgSpeed()));
        PaceDistanceData data = paceDistanceData;
        deviceSportData.setPace(data != null ? FormatUtils.clampSeconds(data.getPace()) : 0);
        // Speed from the clamped current pace: 300 seconds per km gives 3600 / 300 = 12. A pace of
        // 0 gives a speed of 0.
        deviceSportData.setSpeed(deviceSportData.getPace() == 0 ? 0.0F : 3600 / deviceSportData.getPace());
        EZLog.d("createDeviceSportDataInfo DeviceSportDataInfo :" + deviceSportData);
        return deviceSportData;
    }

    public SportInitInfo buildInitInfo(boolean isResetState) {
        return new SportInitInfo(flowId, startSportTime, startSportStartupTime, isResetState, isRunning());
    }

    public void setKcal(float kcal) {
        this.kcal = kcal;
    }

    public void setDataListener(SportDisplay display) {
        sportDisplay = display;
    }

    @Override
    public void onStepChanged(StepTimeData stepTimeData) {
        EZLog.d("onSportStep : " + this.stepTimeData);
        // The new values are copied into the existing stepTimeData object, so any holder of that
        // reference sees them. One step row is then saved at the snapshot's time.
        this.stepTimeData.copyFrom(stepTimeData);
        saveStepRecord(stepTimeData.getTime(), 1);
    }

    /**
     * 启动参数
     */
    public void initParams(UserParams userParams, SportParams sportParams) {
        // Must run before a run starts: addAction and calOutDoorCal read userParams, and sportType
        // is taken from sportParams before the controller is chosen.
        this.userParams = userParams;
        this.stepSize = userParams.getStepSize() / 100.0F;
        this.sportParams = sportParams;
        this.sportType = sportParams.getSportType();
        initSportType(sportType);
    }

    public void setStateListener(SportStateListener stateListener) {
        this.sportStateListener = stateListener;
    }

    public void setSaveCallback(SportSaveCallback callback) {
        this.saveCallback = callback;
    }

    @Override
    public void onLocation(LocationHolder location) {
        // Points are ignored while idle or when accuracy is 30 or worse, and are routed by running
        // versus paused state.
        if (isIdle() || location.getAccuracy() >= 30) {
            return;
        }
        if (isRunning()) {
            onSportLocation(location);
        } else {
            onPauseLocation(location);
        }
    }

    public void stopSport(boolean isTempPause, SportStopCallback callback) {
        // A full stop first leaves the running state through pauseSportState; a temporary pause
        // keeps running, so only that case notifies state 1.
        if (!isTempPause) {
            pauseSportState();
        }
        notifyStateChange(1);
        // When isBelowTarget returns true, a temporary pause gets onStopped and a full stop gets
        // onFinished with flags for under 60 s and under 100 m; otherwise onNotStarted is called.
        if (SportThresholds.isBelowTarget(sportTimeSec, getDistance(), sportType)) {
            if (isTempPause) {
                if (callback != null) {
                    callback.onStopped();
                }
            } else if (callback != null) {
                callback.onFinished(sportTimeSec < 60,
                        getDistance() < 100.0F);
            }
        } else {
            if (callback != null) {
                callback.onNotStarted();
            }
        }
    }

    public void pauseSport(boolean postFinish, boolean isAutoPause) {
        // Does nothing when idle. Otherwise it goes straight to idle, tears down the inputs and
        // closes the run through resumeSportAt.
        if (isIdle()) {
            return;
        }
        sportState = 0;
        stopSportAction();
        resumeSportAt(postFinish, isAutoPause);
    }

    /**
     * 开始运动.
     * <p>
     */
    public void startSport() {
        // Binds the location service (outdoor types only) and the step service once; later calls
        // return at once.
        if (started) {
            return;
        }
        started = true;
        if (isOutdoorSport()) {
            if (fusedLocation) {
                GpsLocationManager.getInstance().bindLocationService();
            } else {
                AltitudeLocationSingleton.getInstance().startLocation();
            }
        }
        StepManager.getInstance().bindStepService();
    }

    /**
     * 释放所有实例.
     * <p>
     */
    public void release() {
        // Resets run state, drops listeners, controllers and display, quits both worker threads,
        // shuts down ExecutorManager, and clears the singleton.
        resetState();
        sportStateListener = null;
        saveCallback = null;
        actionGroup.clearActions();
        heartRateSamples.clear();
        sportDisplay = null;
        if (controlThread != null) {
            controlThread.quit();
            controlThread = null;
        }
        if (sportThread != null) {
            sportThread.quit();
            sportThread = null;
        }
        ExecutorManager.getInstance().shutdown();
        instance = null;
    }

    public Context getContext() {
        return AbsRunningApplication.getApplication();
    }

    public float getKcal() {
        return kcal;
    }

    public int getSportType() {
        return sportType;
    }

    public boolean isIdle() {
        return sportState == 0;
    }

    /**
     * The only synchronized state check; isIdle and the writes to sportState take no lock.
     */
    public synchronized boolean isRunning() {
        return sportState == 2;
    }

    public void pauseSportState() {
        // Acts only when running: it records the pause start on the startup clock, pauses GPS
        // (fused mode), step counting and the controllers, stops the step service, and pushes a
        // final data update.
        if (isRunning()) {
            sportState = 1;
            pauseStartTime = TimeUtils.getStartupTime();
            if (isOutdoorSport() && fusedLocation) {
                GpsLocationManager.getInstance().sendFinish();
            }
            StepManager.getInstance().pauseCounting();
            actionGroup.dispatchPause();
            stopStepService();
            postSportDataInfo();
        }
    }

    public void postSportDataInfo() {
        float currPace = getCurrentPace();
        // The flag after avgHeartRate is true on counted seconds 0, 10, 20 and so on.
        AppSportDataInfo appSportDataInfo = new AppSportDataInfo(sportTimeSec, kcal, sportLineDistance,
                FormatUtils.formatPaceMedium(currPace), currPace, this.isRunning(), stamina, aerobicStaminaSurplus, anaerobicStaminaSurplus,
                aerobicTraining, anaerobicTraining, heartRateTracker.getLastValue(), heartRateTracker.getTime(), avgHeartRate, sportTimeSec % 10 == 0, sportType, cadence
        );
        EZLog.d("postAppSportDataInfo ........ appSportDataInfo.mKcal :" + kcal);

        if (sportDisplay != null)
            sportDisplay.showSportData(appSportDataInfo);
    }

    public void resetActions() {
        if (actionGroup != null) {
            // dispatchStop calls start() on each controller.
            actionGroup.dispatchStop();
        }
    }

    public void initLocationConverter() {
        // Must run before location points arrive, because convertCoordinate uses the converter
        // without a null check. Until the stride model is loaded, calcCoefficient returns 0.
        coordinateConverter = new CoordinateConverter(getContext());
        strideModel = new StrideModel();
        strideModel.load();
    }

    /**
     * Restore sport.
     */
    public void restoreSport() {
        restored = true;
        DataRestoreEntity savedEntity = SportRestoreManager.getInstance().readTempData(getContext());
        // Without a snapshot, a fresh run is started instead.
        if (savedEntity == null) {
            startOrToggle();
            return;
        }
        flowId = savedEntity.getFlowId();
        sportState = savedEntity.getSport_state();
        sportTimeSec = savedEntity.getSportTimeSec();
        sportTimeMillis = sportTimeSec * 1000L;
        startSportTime = savedEntity.getStartSportTime();
        startSportStartupTime = savedEntity.getStartSportStartupTime();
        sportLineDistance = savedEntity.getSportLineDistance();
        sportType = savedEntity.getSportType();
        stepTimeData.copyFrom(savedEntity.getStepTimeData());
        pauseStartTime = savedEntity.getLastPause();
        kcal = savedEntity.getKcal();
        stamina = savedEntity.getStamina();
        aerobicTraining = savedEntity.getAerobicTraining();
        anaerobicTraining = savedEntity.getAnaerobicTraining();
        aerobicStaminaSurplus = savedEntity.getAerobicStaminaSurplus();
        anaerobicStaminaSurplus = savedEntity.getAnaerobicStaminaSurplus();
        // A current startup time below the saved end means the startup clock restarted, so the run
        // is closed at the saved times and recorded as a failed restore.
        if (TimeUtils.getStartupTime() < savedEntity.getEndSportStartupTime()) {
            postLocationTask();
            pauseSportAt(savedEntity.getEndSportStartupTime(), savedEntity.getEndSportTime());
            EventClickManager.trackAbnormalFailed();
            return;
        }

        // Passes the whole kilometres covered, e.g. 3400 m gives 3.
        SpeechManager.setReportedSecond((int) (sportLineDistance / 1000.0F));
        paceDistanceData = new PaceDistanceData(sportLineDistance, 0);

        // In-memory pauses are replaced by those stored for this flowId.
        pauseTimes.clear();
        List<SportPauseTimeEntity> restorePauseTime = DaoManager.getSportPauseTimeEntityDao().getPauseTimes(flowId);
        pauseTimes.addAll(restorePauseTime);

        BleManagerProxy.getInstance().addHeartRateListener(this);

        if (isOutdoorSport()) {
            if (fusedLocation) {
                GpsLocationManager.getInstance().addListener(this);
                GpsLocationManager.getInstance().pause();
            } else {
                AltitudeLocationSingleton.getInstance().setListener(this);
            }
        }
        StepManager.getInstance().setListener(this);
        StepManager.getInstance().restoreStepData(stepTimeData);
        // Running again. The snapshot's lastPause, loaded into pauseStartTime, closes a pause
        // covering the gap since the last save; it is not reset to 0 here.
        sportState = 2;
        if (pauseStartTime != 0L) {
            pauseTimes.add(new SportPauseTimeEntity(null, null, pauseStartTime, TimeUtils.getStartupTime()));
        }
        actionGroup.finishAll();

        // Same start sequence as a fresh run: controllers begin, stepHandler gets message 0, and
        // the one-second tick starts.
        stepHandler.sendEmptyMessage(0);
        updateLastTick();
        scheduleTimeTick();
        startMusicService();
        startStepService();

        EventClickManager.trackAbnormalContinueSuccessStart();
        postSportDataInfo();
    }

    protected void resume() {
        // Ignored while running. Otherwise it closes and clears the open pause, then restarts step
        // counting, the controllers and the step service.
        if (isRunning()) {
            return;
        }
        sportState = 2;
        if (pauseStartTime != 0L) {
            pauseTimes.add(new SportPauseTimeEntity(null, null, pauseStartTime, TimeUtils.getStartupTime()));
            pauseStartTime = 0L;
        }
        if (isOutdoorSport() && fusedLocation) {
            GpsLocationManager.getInstance().pause();
        }
        StepManager.getInstance().startCounting();
        actionGroup.resumeAll();
        postSportDataInfo();
        startStepService();
    }

    @Override
    public void onCurrLocation(LocationHolder location) {
        // The current-position point is converted and shown only; it is not filtered, saved or
        // counted as distance.
        convertCoordinate(location);
        notifyCurrLocation(location);
    }

    /**
     * 实时状态监听.
     * <p>
     *
     * @param heartRateData 心跳数据体
     */
    @Override
    public void onHeartRate(HeartRateData heartRateData) {
        // Zero readings are dropped, and so is a reading in the same whole second as the previous
        // one: 12345 ms and 12999 ms both fall in second 12.
        if (heartRateData == null || heartRateData.getValue() == 0) {
            return;
        }
        if (heartRateData != null && lastHeartRate != null) {
            if (lastHeartRate.getTime() / 1000 == heartRateData.getTime() / 1000) {
                return;
            }
        }
        lastHeartRate = heartRateData;
        // The reused task receives a copy of the reading and the pause flag, and is queued on the
        // sequential executor.
        heartRateTask.setHeartRate(heartRateData, !isRunning());
        ExecutorManager.getInstance().submitSequential(heartRateTask);
        heartRateSamples.add(heartRateData.getValue());
    }

    @Override
    public void onPauseLocation(LocationHolder location) {
        if (isIdle()) {
            return;
        }
        // Marked as a pause point before conversion, so dispatchLocation routes it to
        // PauseLocationTask.
        location.setPauseLocation(true);
        convertCoordinate(location);
        dispatchLocation(location);
    }

    @Override
    public void onSportLocation(LocationHolder location) {
        if (isIdle()) {
            return;
        }
        // Marked as a running point, so dispatchLocation routes it to LocationTask, which adds
        // distance.
        location.setPauseLocation(false);
        convertCoordinate(location);
        dispatchLocation(location);
    }

    public void startOrToggle() {
        // From idle it starts a new run; otherwise it resumes the paused one.
        if (isIdle()) {
            restored = false;
            startMusicService();
            startSportTime = TimeUtils.getPhoneTime();
            startSportStartupTime = TimeUtils.getStartupTime();
            // Phone time 1000 and startup time 50 give the flowId "1000_50".
            flowId = startSportTime + "_" + startSportStartupTime;
            // resetState runs before the listeners are attached, so no new point meets old
            // baselines.
            resetState();
            SpeechManager.setReportedSecond(0);
            BleManagerProxy.getInstance().addHeartRateListener(this);

            if (isOutdoorSport()) {
                if (fusedLocation) {
                    GpsLocationManager.getInstance().addListener(this);
                    GpsLocationManager.getInstance().pause();
                } else {
                    AltitudeLocationSingleton.getInstance().setListener(this);
                }
            }

            StepManager.getInstance().setListener(this);
            StepManager.getInstance().resetCounting();
            // Running is set before stepHandler's message and the first tick are sent.
            sportState = 2;
            actionGroup.finishAll();

            stepHandler.sendEmptyMessage(0);
            updateLastTick();
            scheduleTimeTick();
            startStepService();
        } else {
            resume();
        }
    }

    public void destroyLocation() {
        // Unbinds or destroys the location provider for outdoor types and stops the step service.
        if (isOutdoorSport()) {
            if (fusedLocation) {
                GpsLocationManager.getInstance().unbindLocationService();
            } else {
                AltitudeLocationSingleton.getInstance().destory();
            }
        }
        StepManager.getInstance().stopStepService(getContext());
    }

    public void resumeLocation() {
        // Only unbinds the step service, and only after startSport has run.
        if (started) {
            isOutdoorSport();
            StepManager.getInstance().unbindStepService();
        }
    }

    /**
     * Holds the controllers in insertion order and fans each call out to all of them.
     * dispatchStart sends stop, dispatchStop sends start and finishAll sends begin.
     */
    private class SportActionGroup {
        private List<SportController> actions = new ArrayList<>();

        private void clearActions() {
            actions.clear();
        }

        private void addAction(SportController action) {
            // Duplicates by equals are skipped, so the same controller is never called twice per
            // dispatch.
            if (!actions.contains(action)) {
                actions.add(action);
            }
        }

        private void dispatchStart(boolean isAutoPause) {
            for (int i = 0; i < actions.size(); i++) {
                actions.get(i).stop(isAutoPause);
            }
        }

        private void dispatchPause() {
            for (int i = 0; i < actions.size(); i++) {
                actions.get(i).pause();
            }
        }

        private void dispatchStop() {
            for (int i = 0; i < actions.size(); i++) {
                actions.get(i).start();
            }
        }

        private void resetAll() {
            for (int i = 0; i < actions.size(); i++) {
                actions.get(i).reset();
            }
        }

        private void resumeAll() {
            for (int i = 0; i < actions.size(); i++) {
                actions.get(i).resume();
            }
        }

        private void finishAll() {
            for (int i = 0; i < actions.size(); i++) {
                actions.get(i).begin();
            }
        }
    }

    public interface SportStopCallback {
        void onNotStarted();

        /**
         * shortTime is true under 60 s and shortDiatance under 100 m, as passed by stopSport.
         */
        void onFinished(boolean shortTime, boolean shortDiatance);

        void onStopped();
    }

    public interface SportSaveCallback {
        void onSaveMovement(SportMovementEntity entity);

        void onSaveDone();
    }

    public interface SportStateListener {
        /**
         * Receives 1 or 2, filtered by notifyStateChange.
         */
        void onSportStateChanged(int state);
    }

    /**
     * Records each step snapshot, turns new indoor-run steps into distance through calPace, and
     * updates cadence.
     */
    class StepTimeTask implements Runnable {
        private StepTimeData pending;
        private int currRealStep = 0;
        private long lasttTime = 0L;

        private StepTimeTask() {
        }

        /**
         * Needs more than 10 snapshots and uses at most the newest 60. Steps per minute between
         * the oldest and newest of them: 120 steps in 60000 ms gives 120.
         */
        private void calcCadence() {
            int totalSize = stepTimeSamples.size();
            final int cadenceSize = Math.min(totalSize, 60);
            if (cadenceSize <= minPaceSamples) {
                return;
            }
            StepTimeData sub1 = stepTimeSamples.get(totalSize - 1);
            StepTimeData sub2 = stepTimeSamples.get(totalSize - cadenceSize);
            long millis = sub1.getTime() - sub2.getTime();
            int steps = sub1.getRealStep() - sub2.getRealStep();
            cadence = (int) ((steps * 60) / (millis / 1000f));
        }

        final void setPendingStep(StepTimeData step) {
            pending = step;
        }

        @Override
        public void run() {
            synchronized (stepTimeLock) {
                stepTimeSamples.add(pending);
                // Keeps the newest 65 snapshots.
                if (stepTimeSamples.size() > 65) {
                    stepTimeSamples.remove(0);
                }
            }
            long currTime = System.currentTimeMillis();
            int realStep = pending.getRealStep() - pending.getPauseStep();
            // On the first run the interval is 0 ms, and because currRealStep starts at 0, the
            // whole step count so far becomes the first segment.
            if (lasttTime == 0) {
                lasttTime = currTime;
            }
            if (sportType == SportConstants.INDOOR_RUN) {
                // Only indoor runs get distance from steps: 12 new steps × 0.75 m = 9 m over the
                // time since the previous run.
                calPace(currTime - lasttTime, (realStep - currRealStep) * stepSize);
            }
            currRealStep = realStep;
            lasttTime = currTime;
            calcCadence();
            pending = null;
        }
    }

    /**
     * Processes one running point: it saves the point and then, against lastLocation, accepts only
     * segments longer than 0 and shorter than the 120 km/h limit.
     */
    private class LocationTask implements Runnable {
        private LocationHolder pending;
        private float time_hafteen_distance[] = new float[4];

        private void setPendingLocation(LocationHolder location) {
            pending = location;
        }

        @Override
        public void run() {
            try {
                /**计算定位位置点**/
                handleLocation(pending, true);
                try {
                    if (lastLocation != null) {
                        computeDistanceAndSpeed(time_hafteen_distance, pending, lastLocation);
                        // Example: 5 s apart allows 166.7 m, so a 10 m move is accepted and a 300
                        // m jump is not. A rejected point keeps the old baseline and adds no
                        // distance.
                        if (time_hafteen_distance[3] < time_hafteen_distance[1] && time_hafteen_distance[3] > 0) {
                            lastLocation = pending;
                            lastValidLocation = lastLocation.copy();
                            // Moves under 0.3 m still count as distance but send no move message.
                            if (time_hafteen_distance[3] >= minMoveDistance) {
                                paceHandler.obtainMessage(0, pending).sendToTarget();
                            }
                            calPace((long) time_hafteen_distance[2], time_hafteen_distance[3]);
                        }
                    } else {
                        paceHandler.obtainMessage(0, pending).sendToTarget();
                        lastLocation = pending;
                        lastValidLocation = lastLocation.copy();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent even when the point was rejected or the inner block threw, carrying
                // whatever baseline is current.
                paceHandler.obtainMessage(3, lastLocation).sendToTarget();
                pending = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Processes one paused point: it saves it and moves lastValidLocation when the jump is
     * plausible, but never adds distance.
     */
    private class PauseLocationTask implements Runnable {
        private LocationHolder pending;
        private float time_hafteen_distance[] = new float[4];

        private void setPendingLocation(LocationHolder location) {
            pending = location;
        }

        @Override
        public void run() {
            try {
                /**计算停留位置点**/
                lastLocation = null;
                handleLocation(pending, true);
                if (lastValidLocation == null) {
                    paceHandler.obtainMessage(0, pending).sendToTarget();
                    lastValidLocation = pending.copy();
                } else {
                    computeDistanceAndSpeed(time_hafteen_distance, pending, lastValidLocation);
                    // Unlike the running task, a zero-length move is accepted here, and it only
                    // updates the baseline.
                    if (time_hafteen_distance[0] < time_hafteen_distance[1]) {
                        lastValidLocation = pending.copy();
                        if (time_hafteen_distance[0] >= minMoveDistance) {
                            paceHandler.obtainMessage(0, pending).sendToTarget();
                        }
                    }
                }
                pending = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Feeds one heart-rate reading into heartRateTracker and saves it as a row, reusing one entity
     * for every row.
     */
    private class HeartRateTask implements Runnable {
        private HeartRateData mHeartRateData;
        private boolean isPause;
        private HeartRateEntity mHeartRateEntity = new HeartRateEntity();

        private void setHeartRate(HeartRateData hr, boolean pause) {
            // A copy is kept, so the reading stays fixed while the task waits in the queue.
            mHeartRateData = hr.copy();
            isPause = pause;
        }

        @Override
        public void run() {
            heartRateTracker.addValue(mHeartRateData.getValue(), mHeartRateData.getTime());
            mHeartRateEntity.setIsPauseLocation((isPause ? 1 : 0));
            mHeartRateEntity.setTime(mHeartRateData.getTime());
            mHeartRateEntity.setValue(mHeartRateData.getValue());
            // flowId is read when the task runs, not when the reading arrived.
            mHeartRateEntity.setFlowId(flowId);
            DaoManager.getHeartRateEntityDao().saveHeartRate(mHeartRateEntity);
            mHeartRateData = null;
        }
    }
}
