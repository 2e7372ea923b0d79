/*
 * Turns a device sync status code into a toast on UserInfoViewModel; the Boolean payload is
 * unused.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel;

import cn.zalvelio.www.ezonrunning.common.R;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;
import com.cyrorio.lib.base.app.LibAppHelper;

final class SyncResultCallback implements ResultCallback<Boolean> {
    final UserInfoViewModel viewModel;

    SyncResultCallback(UserInfoViewModel userInfoViewModel) {
        this.viewModel = userInfoViewModel;
    }

    @Override
    public final void onCallback(int status, Boolean bool) {
        String str;
        // -3: the device is busy with a sport
        if (status != -3) {
            // 0 maps to sync_suc; any other code apart from -3, such as -1, maps to sync_fail.
            if (status != 0) {
                str = LibAppHelper.INSTANCE.getString(R.string.sync_fail);
            } else {
                str = LibAppHelper.INSTANCE.getString(R.string.sync_suc);
            }
        } else {
            str = LibAppHelper.INSTANCE.getString(R.string.text_device_sport);
        }
        // This showToast overload also takes the req_error string id as a second argument,
        // alongside the chosen text.
        this.viewModel.showToast(str, cn.zalvelio.www.ezonrunning.common.R.string.req_error);
    }
}
