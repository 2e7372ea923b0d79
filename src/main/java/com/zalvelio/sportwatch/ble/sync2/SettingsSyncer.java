/*
 * Pushes a list of watch settings one by one, turning each into a RetryTask chosen by its type
 * value and the connected device's capabilities. The tasks run in list order on the thread that
 * runs this syncer. Start, progress and result notifiers are posted to a Handler on the main
 * looper, so they run on the main thread. A task that reports isDone stops the loop and clears
 * running.
 */
package com.zalvelio.sportwatch.ble.sync2;

import android.os.Handler;

import cn.zalvelio.www.ble.BLEManager;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.util.BleDeviceUtils;

import com.zalvelio.sportwatch.ble.entity.AlarmEntity;
import com.zalvelio.sportwatch.ble.entity.SettingEntity;
import com.zalvelio.sportwatch.ble.progress.ProgressListener;
import com.zalvelio.sportwatch.ble.util.RetryTask;
import com.cyrorio.lib.base.app.LibAppHelper;

import java.util.ArrayList;
import java.util.List;

public class SettingsSyncer extends BleSyncTask {
    private List<SettingEntity> settings = new ArrayList<>();
    private int retryCount;
    ProgressListener listener;
    private Handler handler;
    /**
     * True until a task reports isDone; read through awaitSignal.
     */
    boolean running = true;

    public SettingsSyncer(List<SettingEntity> settingList, int retries, ProgressListener listener) {
        handler = new Handler(LibAppHelper.getApplicationNonNull().getApplicationContext().getMainLooper());
        this.settings.addAll(settingList);
        // Negative retry counts are clamped, so -3 becomes 0.
        this.retryCount = Math.max(retries, 0);
        this.listener = listener;
    }

    private RetryTask createTask(BLEDeviceScanResult event, SettingEntity setting) {
        RetryTask task = null;
        // Maps a setting type to its task. Unknown types give null and are skipped, as do types
        // 17, 18 and 25 on lite devices and type 32 without period-remind support.
        if (setting.getTypeValue() == 19) {
            task = new HeartRateWarningTask(this, retryCount, this, setting);
        } else if (setting.getTypeValue() == 3) {
            // A type-3 setting becomes a single alarm, enabled or disabled by the setting, that
            // takes its time from the text value and uses remind type 1.
            List<AlarmEntity> alarms = new ArrayList<>();
            AlarmEntity alarm = new AlarmEntity();
            alarm.setEnable(setting.isOpen());
            alarm.setTime(setting.getTextValue());
            alarm.setRemindType(1);
            alarms.add(alarm);
            task = new AlarmSyncTask(this, retryCount, this, alarms);
        } else if (setting.getTypeValue() == 18 && !BleDeviceUtils.isLiteDevice(event)) {
            task = new LostReminderSyncer(this, retryCount, this, setting);
        } else if (setting.getTypeValue() == 17 && !BleDeviceUtils.isLiteDevice(event)) {
            task = new HourlyChimeSyncer(this, retryCount, this, setting);
        } else if (setting.getTypeValue() == 20) {
            task = new HeartRateSyncer(this, retryCount, this, event, setting);
        } else if (setting.getTypeValue() == 16) {
            task = new TimeSettingTask(this, retryCount, this, setting);
        } else if (setting.getTypeValue() == 25 && !BleDeviceUtils.isLiteDevice(event)) {
            task = new AutoSignTask(this, retryCount, this, setting);
        } else if (setting.getTypeValue() == 32 &&
                BleDeviceUtils.supportsPeriodRemind(event)) {
            task = new PeriodReminderTask(this, retryCount, this, setting);
        }
        return task;
    }

    private void postProgress(float progress) {
        handler.post(new ProgressNotifier(this, progress));
    }

    public void onCompleted() {
        if (listener != null) {
            listener.onProgress(102);
        }
    }

    public void onFailed() {
        if (listener != null) {
            listener.onProgress(101);
        }
    }

    public boolean awaitSignal() {
        return running;
    }

    @Override
    public void run() {
        handler.post(new StartNotifier(this));
        BLEDeviceScanResult event = BLEManager.getInstance().getConnectedDeviceResult();
        for (int i = 0; i < settings.size(); i++) {
            SettingEntity setting = settings.get(i);
            RetryTask task = createTask(event, setting);
            if (task != null) {
                task.execute();
                // isDone after execute ends the whole sync, and no later setting is sent; the
                // result notifier is still posted.
                if (task.isDone()) {
                    running = false;
                    break;
                }
                // Progress is the setting's list index, so it skips numbers for settings that
                // produced no task.
                postProgress(i);
            }
        }
        handler.post(new ResultNotifier(this));
    }
}
