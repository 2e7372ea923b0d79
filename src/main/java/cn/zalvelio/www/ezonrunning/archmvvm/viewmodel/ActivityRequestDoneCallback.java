package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel;

import cn.zalvelio.www.http.UserCacheManager.RequestDoneListener;

final class ActivityRequestDoneCallback implements RequestDoneListener {
    final DeviceSettingViewModel this$0;

    ActivityRequestDoneCallback(DeviceSettingViewModel viewModel) {
        this.this$0 = viewModel;
    }

    @Override
    public final void onResuestDone(boolean success) {
        // Loading is hidden whether or not the request succeeded; only success signals data ready.
        this.this$0.hideLoading();
        if (success) {
            this.this$0.dataReady.postValue(Boolean.valueOf(true));
        }
    }
}
