/*
 * Adds freshly queried volume totals to the cached MovementVolumeResponse, or starts from zero
 * when nothing is cached, and passes the merged result to the manager's volume listeners. Only the
 * indoor and outdoor totals change; outdoor ride and total duration keep their cached values, or
 * zero without a cache.
 */
package cn.zalvelio.www.http;

import com.zalvelio.protocbuf.entity.Movement;

import java.util.List;

class VolumeMergeRunnable implements Runnable {
    final VolumeQueryCallback query;
    final Movement.MovementVolumeResponse response;
    final List volumes;

    VolumeMergeRunnable(final VolumeQueryCallback volumeQueryCallback, final List list, final Movement.MovementVolumeResponse m) {
        this.query = volumeQueryCallback;
        this.volumes = list;
        this.response = m;
    }

    @Override
    public void run() {
        // The list must hold at least two Float values. Index 0 is truncated to an int and index 1
        // stays a float; for example, cached indoor 10 with [3.7, 2.5] gives indoor 13 and adds
        // 2.5 outdoor.
        final int intValue = ((Float) this.volumes.get(0)).intValue();
        final float floatValue = (Float) this.volumes.get(1);
        Movement.MovementVolumeResponse.Builder builder;
        if (this.response != null) {
            builder = this.response.toBuilder().setIndoorTotal(intValue + this.response.getIndoorTotal()).setOutdoorTotal(floatValue + this.response.getOutdoorTotal()).setOutdoorRide(0.0f + this.response.getOutdoorRide()).setTotalDuration(0 + this.response.getTotalDuration());
        }
        else {
            builder = Movement.MovementVolumeResponse.newBuilder().setIndoorTotal(intValue).setOutdoorTotal(floatValue).setOutdoorRide(0.0f).setTotalDuration(0);
        }
        this.query.manager.notifyVolumeListeners(builder.build());
    }
}
