/*
 * Turns the status code of a device sync call into a toast on MainViewModel; the Boolean payload
 * is ignored.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel;

import cn.zalvelio.www.ezonrunning.common.R;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;
import com.cyrorio.lib.base.app.LibAppHelper;

final class DataSyncCallback<T> implements ResultCallback<Boolean> {
    final MainViewModel viewModel;

    DataSyncCallback(MainViewModel mainViewModel) {
        this.viewModel = mainViewModel;
    }

    @Override
    public final void onCallback(int status, Boolean bool) {
        String str;
        // -3: the device is busy with a sport
        if (status != -3) {
            // 0 selects the weather_has_send_device text; every other code apart from -3, such as
            // -1 or 2, selects data_sync_fail_later_try.
            if (status != 0) {
                str = LibAppHelper.INSTANCE.getString(R.string.data_sync_fail_later_try);
            } else {
                str = LibAppHelper.INSTANCE.getString(R.string.weather_has_send_device);
            }
        } else {
            str = LibAppHelper.INSTANCE.getString(R.string.text_device_sport);
        }
        // Exactly one message is chosen on each path, so every callback shows one toast.
        this.viewModel.showToast(str);
    }
}
