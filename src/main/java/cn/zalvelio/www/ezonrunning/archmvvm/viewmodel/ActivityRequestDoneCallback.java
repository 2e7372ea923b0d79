package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel;

import cn.zalvelio.www.http.UserCacheManager.RequestDoneListener;

final class ActivityRequestDoneCallback implements RequestDoneListener {
    final DeviceSettingRequestCallback this$0;

    ActivityRequestDoneCallback(DeviceSettingRequestCallback deviceSettingRequestCallback) {
        this.this$0 = deviceSettingRequestCallback;
    }

    @Override
    public final void onResuestDone(boolean success) {
        // Loading is hidden whether or not the request succeeded; only success signals data ready.
        this.this$0.this$0.hideLoading();
        if (success) {
            DeviceSettingViewModel.peekDataReady(this.this$0.this$0).postValue(Boolean.valueOf(true));
        }
    }
}
