/*
 * Handles the two buttons of a sport-restore dialog for a SportRestoreManager, and both buttons
 * first clear the manager's dialog reference. Cancel depends on clearCache: either it deletes the
 * cached data, pauses MovementManager and starts its background task, or it saves the restored
 * sport. Enter passes the entity to the restore callback. If the current startup-time reading is
 * below the one stored with the entity, enter falls back to the cancel path and shows a toast
 * instead.
 */
package cn.zalvelio.www.ezonrunning.manager.sport;

import android.app.Activity;
import android.widget.Toast;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.dialog.ActionListener;
import cn.zalvelio.www.ezonrunning.manager.entity.DataRestoreEntity;
import cn.zalvelio.www.http.MovementManager;

import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.common.EventClickManager;
import com.cyrorio.lib.base.utils.TimeUtils;
import com.cyrorio.lib.base.widget.ToastHelper;

class DataRestoreDialogListener implements ActionListener {
    final SportRestoreManager owner;
    final DataRestoreEntity entity;
    final Activity activity;
    final SportRestoreManager.RestoreListener callback;
    /**
     * Chooses what cancel does: true discards the cached session, false keeps it by saving the
     * restored sport.
     */
    final boolean clearCache;

    DataRestoreDialogListener(SportRestoreManager owner, DataRestoreEntity entity, Activity activity, SportRestoreManager.RestoreListener callback, boolean clearCache) {
        this.owner = owner;
        this.entity = entity;
        this.activity = activity;
        this.callback = callback;
        this.clearCache = clearCache;
    }

    @Override
    public void onCancel() {

        EventClickManager.trackAbnormalEnd();
        owner.dialog = null;
        if (clearCache) {
            owner.deleteTempData(activity);
            MovementManager.getInstance().pause();
            MovementManager.getInstance().startBackgroundTask();
        } else {
            owner.saveRestoredSport(activity);
        }
    }


    @Override
    public void onEnter() {
        owner.dialog = null;
        // A current reading smaller than the stored end-sport startup time means the stored timing
        // can't be continued. The cancel path runs, which also tracks an abnormal end before the
        // failure is tracked.
        if (TimeUtils.getStartupTime() < entity.getEndSportStartupTime()) {
            onCancel();
            ToastHelper.makeText(activity, LibAppHelper.getString(R.string.com_gen_text376), Toast.LENGTH_SHORT).show();
            EventClickManager.trackAbnormalFailed();
            return;
        }
        // With no callback, enter does nothing beyond clearing the dialog reference.
        if (callback != null) {
            EventClickManager.trackAbnormalContinue();
            callback.onRestore(entity);
        }
    }
}
