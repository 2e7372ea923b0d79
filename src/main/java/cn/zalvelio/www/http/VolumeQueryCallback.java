/*
 * Receives the totals from a local query and schedules a VolumeMergeRunnable through
 * postTaskDelayed with no delay. The cached volume file at filePath is read when the query
 * returns, so the merge uses the copy present at that moment.
 */
package cn.zalvelio.www.http;

import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.utils.FileUtil;

import cn.zalvelio.www.database.QueryCallback;

import java.util.List;

class VolumeQueryCallback implements QueryCallback<List<Float>> {
    final MovementManager manager;
    final String filePath;

    VolumeQueryCallback(final MovementManager movementManager, final String filePath) {
        this.manager = movementManager;
        this.filePath = filePath;
    }

    @Override
    public void onQuery(final List<Float> list) {
        this.manager.postTaskDelayed(new VolumeMergeRunnable(this, list, FileUtil.readMovementVolume(LibAppHelper.getApplicationNonNull(), this.filePath)), 0L);
    }
}
