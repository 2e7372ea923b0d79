package cn.zalvelio.www.http;

import com.zalvelio.protocbuf.entity.Movement;

class TotalIndicatorCallback implements ResultCallback<Movement.UserTotalIndicatorResponse>
{
    final BeforeRunPowerCallback powerCallback;
    
    TotalIndicatorCallback(final BeforeRunPowerCallback powerCallback) {
        this.powerCallback = powerCallback;
    }
    
    @Override
    public void onResult(final int code, final String msg, final Movement.UserTotalIndicatorResponse userTotalIndicatorResponse) {
        this.powerCallback.manager.notifyVolumeStart();
    }
}
