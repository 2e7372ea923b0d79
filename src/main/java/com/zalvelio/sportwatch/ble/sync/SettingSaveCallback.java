/*
 * Handles the device settings response fetched during a sync. When the request succeeded, it saves
 * the response through ProtoFileStore.saveWithBackup, keyed by the syncer device's type and UUID.
 */
package com.zalvelio.sportwatch.ble.sync;

import cn.zalvelio.www.http.ResultCallback;
import cn.zalvelio.www.http.files.ProtoFileStore;

import com.zalvelio.protocbuf.entity.Device;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.utils.EZLog;

class SettingSaveCallback implements ResultCallback<Device.GetDeviceSettingResponse> {
    final AbsBleSyncer syncer;

    SettingSaveCallback(AbsBleSyncer syncer) {
        this.syncer = syncer;
    }

    @Override
    public void onResult(int code, String msg, Device.GetDeviceSettingResponse data) {
        // Non-zero codes are dropped without logging, and nothing is written in that case.
        if (code == 0) {
            EZLog.dFile("Syncer 保存设置");
            ProtoFileStore.saveWithBackup(LibAppHelper.getApplicationNonNull(), syncer.device.getType(), syncer.device.getUuid(), data);
        }

    }
}
