/*
 * Handles the device type list response for MainViewModel by hiding loading and, on errcode 0,
 * raising a load counter; the response body itself is not read here.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel;

import androidx.lifecycle.MutableLiveData;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.http.ResultCallback;

import com.zalvelio.protocbuf.entity.Device;
import com.cyrorio.lib.base.app.LibAppHelper;

final class DeviceTypeListCallback implements ResultCallback<Device.GetDeviceTypeListResponse> {
    final MainViewModel viewModel;

    DeviceTypeListCallback(MainViewModel mainViewModel) {
        this.viewModel = mainViewModel;
    }

    @Override
    public final void onResult(int errcode, String errmsg, Device.GetDeviceTypeListResponse getDeviceTypeListResponse) {
        this.viewModel.hideLoading();
        if (errcode == 0) {
            MutableLiveData loadCount = MainViewModel.getDeviceTypeLoadCount(this.viewModel);
            Integer count = MainViewModel.getDeviceTypeLoadCount(this.viewModel).getValue();
            // An unset counter reads null; treating it as 0 makes the first success post 1, the
            // next 2, and so on.
            if (count == null) {
                count = Integer.valueOf(0);
            }
            loadCount.postValue(Integer.valueOf(count.intValue() + 1));
            return;
        }
        // Any nonzero errcode leaves the counter unchanged and shows a generic failure toast;
        // errmsg is not used.
        this.viewModel.showToast(LibAppHelper.INSTANCE.getString(R.string.get_device_info_fail));
    }
}
