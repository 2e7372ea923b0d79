/*
 * Background task that persists an in-progress sport so it can be restored later. The
 * DataRestoreEntity is written to a file whose name comes from the owner, and the pause-time list
 * is written to the database.
 */
package cn.zalvelio.www.ezonrunning.manager.sport;

import android.content.Context;

import cn.zalvelio.www.database.dao.DaoManager;
import cn.zalvelio.www.ezonrunning.manager.entity.DataRestoreEntity;

import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.FileUtil;

import java.util.List;

class SaveTempSportTask implements Runnable {
    final SportRestoreManager owner;
    final Context context;
    final DataRestoreEntity entity;
    final List sportList;

    SaveTempSportTask(SportRestoreManager owner, Context context, DataRestoreEntity entity, List sportList) {
        this.owner = owner;
        this.context = context;
        this.entity = entity;
        this.sportList = sportList;
    }

    @Override
    public void run() {
        FileUtil.saveFile(context, owner.getTempFileName(), entity);
        // The list saved is the same object passed to the constructor; this class makes no copy of
        // it, so it should not be changed before the task runs.
        DaoManager.getSportPauseTimeEntityDao().savePauseTimes(sportList);
        EZLog.d("saveTempSport........................." );
    }
}
