/*
 * Handles the device-type-list reply, which is the first step of the device refresh chain. On
 * success it stores the types in CodeTokenSaver and then requests the device list, so
 * DeviceListCallback later fires the request-done listener. On failure it fires that listener with
 * false itself. Either way the optional outer callback receives the raw result right after, before
 * the device list has arrived.
 */
package cn.zalvelio.www.http;

import com.zalvelio.protocbuf.entity.Device;

import cn.zalvelio.www.database.CodeTokenSaver;

class DeviceTypeCallback implements ResultCallback<Device.GetDeviceTypeListResponse> {
    final UserCacheManager manager;
    final ResultCallback callback;
    final UserCacheManager.DeviceListListener listener;

    DeviceTypeCallback(final UserCacheManager ucm, final UserCacheManager.DeviceListListener deviceListListener, final ResultCallback resultCallback) {
        this.manager = ucm;
        this.listener = deviceListListener;
        this.callback = resultCallback;
    }

    @Override
    public void onResult(final int code, final String msg, Device.GetDeviceTypeListResponse getDeviceTypeListResponse) {
        if (code == 0) {
            CodeTokenSaver.getInstance().setDeviceTypeList(getDeviceTypeListResponse);
            this.manager.loadDeviceList(this.listener);
        } else {
            this.manager.notifyRequestDone(false);
        }
        if (this.callback != null) {
            this.callback.onResult(code, msg, getDeviceTypeListResponse);
        }
    }
}
