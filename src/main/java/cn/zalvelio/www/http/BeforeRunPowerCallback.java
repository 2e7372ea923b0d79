/*
 * Handles the reply to the before-run power request. On success it stores the recovery time and
 * the current time in milliseconds, then calls the movement manager's notifyVolumeEnd. The
 * indicator fetch starts whatever the result code is.
 */
package cn.zalvelio.www.http;

import com.zalvelio.protocbuf.entity.Movement;
import com.cyrorio.lib.base.utils.SPUtils;

class BeforeRunPowerCallback implements ResultCallback<Movement.beforeRunPowerResponse>
{
    final MovementManager manager;
    
    BeforeRunPowerCallback(final MovementManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void onResult(final int code, final String msg, final Movement.beforeRunPowerResponse response) {
        if (code == 0) {
            // Recovery time is rounded up before it is saved, so 12.1 is stored as 13.
            SPUtils.saveRecoveryTime((int)Math.ceil(response.getRecoveryTime()));
            SPUtils.saveRecoveryVisitTime(System.currentTimeMillis());
            this.manager.notifyVolumeEnd();
        }
        EZONSystemTotalDataManager.getInstance().fetchIndicators(new TotalIndicatorCallback(this));
    }
}
