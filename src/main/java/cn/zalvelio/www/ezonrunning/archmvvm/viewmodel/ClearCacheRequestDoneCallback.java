package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel;

import cn.zalvelio.www.http.UserCacheManager.RequestDoneListener;

import com.zalvelio.sportwatch.ble2.BleManagerProxy;

final class ClearCacheRequestDoneCallback implements RequestDoneListener {
    final DeviceUnbindCallback this$0;

    ClearCacheRequestDoneCallback(DeviceUnbindCallback deviceUnbindCallback) {
        this.this$0 = deviceUnbindCallback;
    }

    @Override
    public final void onResuestDone(boolean success) {
        this.this$0.this$0.hideLoading();
        if (success) {
            // On success the done flag is raised before background search starts; on failure
            // search is not started.
            DeviceSettingsViewModel.getClearCacheDone(this.this$0.this$0).postValue(Boolean.valueOf(true));
            BleManagerProxy.getInstance().startBackgroundSearch();
        }
    }
}
