/*
 * Finishes a DeviceSettingsViewModel request: loading is hidden on every outcome, and a success
 * posts true to the delete-result LiveData and starts the BLE proxy's background search.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel;

import cn.zalvelio.www.http.UserCacheManager.RequestDoneListener;

import com.zalvelio.sportwatch.ble2.BleManagerProxy;

final class ClearCacheRequestDoneCallback implements RequestDoneListener {
    final DeviceSettingsViewModel viewModel;

    ClearCacheRequestDoneCallback(DeviceSettingsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onResuestDone(boolean success) {
        this.viewModel.hideLoading();
        if (success) {
            this.viewModel.getDeleteResultData().postValue(Boolean.valueOf(true));
            // Runs only after success; a failed request neither posts a result nor starts the
            // search.
            BleManagerProxy.getInstance().startBackgroundSearch();
        }
    }
}
