/*
 * Reads every stored LocationEntity for the activity's flowId from the DAO and passes the list to
 * the map loader as track points. If mapLoader is null when the task runs, the list is discarded.
 */
package cn.zalvelio.www.ezonrunning.ui;

import cn.zalvelio.www.database.dao.DaoManager;
import cn.zalvelio.www.database.entity.LocationEntity;

import java.util.List;

class LocationLoadRunnable implements Runnable {
    LocationLoadRunnable(TempFullMapActivity tempFullMapActivity) {
        this.activity = tempFullMapActivity;
    }

    final TempFullMapActivity activity;

    @Override
    public final void run() {
        List<LocationEntity> list = DaoManager.getLocationEntityDao().getLocations(activity.flowId);
        if (activity.mapLoader != null) {
            activity.mapLoader.setTrackPoints(list);
        }
    }
}
