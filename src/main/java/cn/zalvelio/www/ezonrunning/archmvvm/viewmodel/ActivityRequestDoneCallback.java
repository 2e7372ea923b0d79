/*
 * Finishes a DeviceSettingViewModel request: loading is hidden on every outcome, and only a
 * successful request posts true to dataReady, so on failure its observers see no change.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel;

import cn.zalvelio.www.http.UserCacheManager.RequestDoneListener;

final class ActivityRequestDoneCallback implements RequestDoneListener {
    final DeviceSettingViewModel viewModel;

    ActivityRequestDoneCallback(DeviceSettingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onResuestDone(boolean success) {
        this.viewModel.hideLoading();
        if (success) {
            this.viewModel.dataReady.postValue(Boolean.valueOf(true));
        }
    }
}
