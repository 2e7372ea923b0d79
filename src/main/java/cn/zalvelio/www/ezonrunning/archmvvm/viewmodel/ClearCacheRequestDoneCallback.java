package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel;

import cn.zalvelio.www.http.UserCacheManager.RequestDoneListener;

import com.zalvelio.sportwatch.ble2.BleManagerProxy;

final class ClearCacheRequestDoneCallback implements RequestDoneListener {
    final DeviceSettingsViewModel this$0;

    ClearCacheRequestDoneCallback(DeviceSettingsViewModel viewModel) {
        this.this$0 = viewModel;
    }

    @Override
    public final void onResuestDone(boolean success) {
        this.this$0.hideLoading();
        if (success) {
            // On success the done flag is raised before background search starts; on failure
            // search is not started.
            this.this$0.getDeleteResultData().postValue(Boolean.valueOf(true));
            BleManagerProxy.getInstance().startBackgroundSearch();
        }
    }
}
