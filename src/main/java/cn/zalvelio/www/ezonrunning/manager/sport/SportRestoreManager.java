/*
 * Detects a sport session left behind in a temporary file, asks the user whether to continue it,
 * and can turn it into saved sport records. The single shared instance writes the temp file on an
 * executor with asyncSaveRestoreData, reads it back with readTempData, and deletes it with
 * deleteTempData, always under the name from getTempFileName. checkRestorableSport shows the
 * restore dialog, and on first use an extra notice dialog. saveRestoredSport converts the stored
 * snapshot into movement and data entities, trims its raw samples, deletes the temp file and
 * records tracking events.
 */
package cn.zalvelio.www.ezonrunning.manager.sport;

import android.app.Activity;
import android.content.Context;

import cn.zalvelio.www.database.dao.DaoManager;
import cn.zalvelio.www.database.entity.SportDataEntity;
import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.database.entity.SportPauseTimeEntity;
import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.dialog.MessageDialog;
import cn.zalvelio.www.ezonrunning.manager.entity.DataRestoreEntity;
import cn.zalvelio.www.ezonrunning.manager.sport.message.SportThresholds;
import cn.zalvelio.www.http.UserCacheManager;

import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.common.EventClickManager;
import com.cyrorio.lib.base.common.ExecutorManager;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.FileUtil;
import com.cyrorio.lib.base.utils.SPUtils;
import com.cyrorio.lib.base.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SportRestoreManager {
    private static SportRestoreManager instance;
    /**
     * Holds the restore dialog, so a second check while it is showing does nothing.
     */
    MessageDialog dialog;

    private SportRestoreManager() {
    }

    /**
     * The instance is created lazily; the method is synchronized so that concurrent first calls
     * share a single instance.
     */
    public static synchronized SportRestoreManager getInstance() {
        if (instance == null) {
            instance = new SportRestoreManager();
        }
        return instance;
    }

    /**
     * 检测是否有可恢复的运动
     */
    public void checkRestorableSport(Activity context, RestoreListener listener) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // A session can be restored only when the temp file yields a non-null entity.
        DataRestoreEntity dataRestoreEntity = getInstance().readTempData(context);
        if (dataRestoreEntity != null) {
            showRestoreDialog(context, dataRestoreEntity, listener);

            //仅首次显示提示弹窗
            if (!SPUtils.hasExceptionDialogShow()) {
                // The flag is set before the dialog is shown, so the notice appears once even if
                // it is dismissed at once.
                SPUtils.setExceptionDialogShow();
                showCancelDialog(context);
            }
        }

    }


    /**
     * 弹窗是否继续运动
     *
     * @param context 上下文
     */
    private void showRestoreDialog(Activity context, DataRestoreEntity restoreEntity, RestoreListener listener) {
        dialog = new MessageDialog(context);
        dialog.setDismissable(false);
        // Whether the session reached its target, judged from duration, distance and sport type,
        // picks the cancel label and is passed to the dialog listener.
        boolean isTargetReached = SportThresholds.isTargetReached(restoreEntity.getSportTimeSec(), restoreEntity.getSportLineDistance(), restoreEntity.getSportType());
        String cancelText = LibAppHelper.getString(isTargetReached ? R.string.text_sport_stop : R.string.com_gen_text406);
        dialog.setCancelText(cancelText);
        dialog.setOkText(LibAppHelper.getString(R.string.com_gen_text407));
        dialog.setTitle(LibAppHelper.getString(R.string.com_gen_text408));
        dialog.setMessage(LibAppHelper.getString(R.string.com_gen_text409));
        // The listener gets the snapshot, the activity and the caller's RestoreListener, so the
        // user's choice is handled there.
        dialog.setListener(new DataRestoreDialogListener(this, restoreEntity, context, listener, isTargetReached));
        EventClickManager.trackAbnormal();
        dialog.show();
    }

    /**
     * @param context 上下文
     */
    private void showCancelDialog(Activity context) {
        // This dialog is kept in a local variable, so the isShowing check in checkRestorableSport
        // does not cover it.
        MessageDialog dialog = new MessageDialog(context);
        dialog.setDismissable(false);
        dialog.setCancelText(LibAppHelper.getString(R.string.text_cancel));
        dialog.setOkText(LibAppHelper.getString(R.string.com_gen_text404));
        dialog.setMessage(LibAppHelper.getString(R.string.com_gen_text405));
        dialog.setListener(new PermissionSettingsListener(this, context));
        dialog.show();
    }

    public void deleteTempData(Context context) {
        FileUtil.deleteFileIfExist(context, getTempFileName());
        EZLog.d("deleteTempData......................... ");
    }

    /**
     * 保存临时文件
     */
    public void asyncSaveRestoreData(Context context, DataRestoreEntity dataRestoreEntity, List<SportPauseTimeEntity> list) {
        // The snapshot and pause list are written off the calling thread by SaveTempSportTask.
        ExecutorManager.getInstance().submitTask(new SaveTempSportTask(this, context, dataRestoreEntity, list));
    }

    public DataRestoreEntity readTempData(Context context) {
        // Whatever the file read returns is cast to DataRestoreEntity; callers treat null as no
        // session to restore.
        Object obj = FileUtil.readFile(context, getTempFileName());
        return (DataRestoreEntity) obj;
    }

    /**
     * 是否有临时文件
     */
    public boolean hasTempData(Context context) {
        return FileUtil.existFile(context, getTempFileName());
    }

    /**
     * One fixed name is shared by save, read, exists and delete, so all of them address the same
     * file.
     */
    final String getTempFileName() {
        return "_tempSport_v5";
    }

    public interface RestoreListener {
        void onRestore(DataRestoreEntity dataRestoreEntity);
    }

    void saveRestoredSport(Activity context) {
        DataRestoreEntity dataRestoreEntity = getInstance().readTempData(context);
        // With no snapshot there is nothing to save, and no records or events are written.
        if (dataRestoreEntity == null) {
            return;
        }
        String flowId = dataRestoreEntity.getFlowId();
        dataRestoreEntity.getSport_state();
        int sportTimeSec = dataRestoreEntity.getSportTimeSec();
        int realStep = 0;
        if (dataRestoreEntity.getStepTimeData() != null) {
            // Steps counted during pauses are subtracted. Example: 1200 real steps and 200 pause
            // steps give 1000.
            realStep = dataRestoreEntity.getStepTimeData().getRealStep() - dataRestoreEntity.getStepTimeData().getPauseStep();
        }
        long startSportTime = dataRestoreEntity.getStartSportTime();
        long startSportStartupTime = dataRestoreEntity.getStartSportStartupTime();
        long endSportTime = dataRestoreEntity.getEndSportTime();
        long endSportStartupTime = dataRestoreEntity.getEndSportStartupTime();
        float sportLineDistance = dataRestoreEntity.getSportLineDistance();
        int sportType = dataRestoreEntity.getSportType();
        dataRestoreEntity.getLastPause();
        Calendar todayTime = Calendar.getInstance();
        // The calendar gives the year, month and day of the session start in the device's time
        // zone.
        todayTime.setTimeInMillis(startSportTime);
        // Locale.US keeps the digits of the compact timestamp ASCII on any device locale.
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);

        SportMovementEntity m = new SportMovementEntity();
        m.setFlowId(flowId);
        m.setStartTimestamp(startSportTime);
        m.setStartTime(timeFormat.format(new Date(startSportTime)));
        m.setEndTime(timeFormat.format(new Date(endSportTime)));
        m.setYear(todayTime.get(Calendar.YEAR));
        // Calendar months count from zero, hence the +1 (March is 2, stored as 3).
        m.setMonth(todayTime.get(Calendar.MONTH) + 1);
        m.setDay(todayTime.get(Calendar.DATE));
        m.setDuration(sportTimeSec);
        m.setTotalSteps(realStep);
        // Steps per minute over whole minutes, with 0 under a minute. Example: 150 s and 1000
        // steps give 1000 / 2 = 500.
        m.setAvgSteps(sportTimeSec < 60 ? 0 : realStep / (sportTimeSec / 60));

        // Wall-clock span from start to end, pauses included, unlike the sport time in seconds.
        m.setActualDuration((int) ((endSportTime - startSportTime) / 1000L));
        // The distance is truncated to whole metres.
        m.setTotalMetres((int) sportLineDistance);
        m.setAvgPace(0);
        m.setMetaId(0L);
        m.setUpateTime(0L);
        m.setUserId(UserCacheManager.getInstance().getUserId());
        m.setIsDeleted(0);
        m.setIsLocalDeleted(0);
        m.setIsSynced(0);
        m.setSportType(sportType);
        m.setDataFlag(0x3E);

        SportDataEntity d = new SportDataEntity();
        d.setFlowId(flowId);
        d.setSportTimeSec(sportTimeSec);
        d.setStartSportTime(startSportTime);
        // The time zone is read when this method runs, not when the session was recorded.
        d.setTimeZone(TimeUtils.getTimeZoneMin());
        d.setStartSportStartupTime(startSportStartupTime);
        d.setEndSportStartupTime(endSportStartupTime);
        d.setEndSportTime(endSportTime);
        d.setSportLineDistance((float) sportLineDistance);
        d.setSportType(sportType);
        d.setAerobicTraining(dataRestoreEntity.getAerobicTraining());
        d.setAnaerobicTraining(dataRestoreEntity.getAnaerobicTraining());

        applySportStop(sportType);
        // Location, heart-rate and step samples of this flowId outside the startup-time range are
        // dropped; the range is startup time, not wall-clock time.
        DaoManager.getLocationEntityDao().deleteLocationRange(flowId, startSportStartupTime, endSportStartupTime);
        // Heart-rate and step samples are trimmed with the same startup-time bounds as the
        // locations.
        DaoManager.getHeartRateEntityDao().deleteHeartRatesInRange(flowId, startSportStartupTime, endSportStartupTime);
        DaoManager.getSportStepEntityDao().deleteStepRange(flowId, startSportStartupTime, endSportStartupTime);

        DaoManager.getSportMovementEntityDao().saveMovement(m);
        // replace is used for the data entity and saveMovement for the movement record.
        DaoManager.getSportDataEntityDao().replace(d);

        // 删除临时数据
        deleteTempData(context);

        // Runs only after the records are written and the temp file is deleted.
        applySportState(sportType);
    }

    /**
     * Outdoor sessions log the outdoor end event; every other type except untracked logs the
     * indoor one; untracked logs nothing.
     */
    private void applySportStop(int sportType) {
        if (sportType == SportConstants.SPORT_TYPE_OUTDOOR) {
            EventClickManager.trackOutdoorSportEnd();
        } else if (sportType != SportConstants.SPORT_TYPE_UNTRACKED) {
            EventClickManager.trackIndoorSportEnd();
        }
    }

    /**
     * Same split as applySportStop, but for the data-saved events.
     */
    private void applySportState(int sportType) {
        if (sportType == SportConstants.SPORT_TYPE_OUTDOOR) {
            EventClickManager.trackOutdoorDataSaved();
        } else if (sportType != SportConstants.SPORT_TYPE_UNTRACKED) {
            EventClickManager.trackIndoorDataSaved();
        }
    }
}
