/*
 * Handles the device-list reply. It rebuilds the manager's in-memory device entities and persists
 * them only when CodeTokenSaver.setDeviceList returns true or some device's type name cannot be
 * resolved. On any success it then signals the manager's handler and the optional listener.
 * Success or failure, it ends by firing the manager's one-shot request-done listener.
 */
package cn.zalvelio.www.http;

import android.text.TextUtils;

import cn.zalvelio.www.database.CodeTokenSaver;
import cn.zalvelio.www.database.DevicesManager;
import cn.zalvelio.www.database.entity.DeviceEntity;

import com.zalvelio.protocbuf.entity.Device;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.utils.EZLog;

import java.util.ArrayList;
import java.util.List;

class DeviceListCallback implements ResultCallback<Device.GetDeviceListResponse> {
    final UserCacheManager manager;
    final UserCacheManager.DeviceListListener listener;

    DeviceListCallback(final UserCacheManager ucm, final UserCacheManager.DeviceListListener deviceListListener) {
        this.manager = ucm;
        this.listener = deviceListListener;
    }

    @Override
    public void onResult(final int code, final String msg, final Device.GetDeviceListResponse getDeviceListResponse) {
        EZLog.d("deviceListGet :" + code + ",msg :" + msg + ",getDeviceListResponse :" + getDeviceListResponse);
        if (code == 0) {
            final List<Device.DeviceInfo> listList = getDeviceListResponse.getListList();
            // a device whose type name is not cached yet forces a rebuild of the entity list
            boolean missingTypeName = false;
            if (listList != null) {
                for (int index = 0; index < listList.size(); ++index) {
                    // Type names come from the device type list cached in CodeTokenSaver, so this
                    // check depends on DeviceTypeCallback having stored the types before this
                    // request.
                    if (TextUtils.isEmpty(CodeTokenSaver.getInstance().getTypeNameById(listList.get(index).getTypeId()))) {
                        missingTypeName = true;
                        break;
                    }
                }
            }
            // setDeviceList runs first, so the new list is stored even when the loop above has
            // already set the flag.
            if (CodeTokenSaver.getInstance().setDeviceList(getDeviceListResponse) || missingTypeName) {
                // The shared list is cleared and refilled in place rather than replaced, so
                // holders of the deviceEntities reference see the new contents.
                this.manager.deviceEntities.clear();
                final List<DeviceEntity> list = new ArrayList<DeviceEntity>();
                for (int index = 0; index < listList.size(); ++index) {
                    final Device.DeviceInfo deviceInfo = listList.get(index);
                    final DeviceEntity deviceEntity = new DeviceEntity();
                    deviceEntity.setDeviceId(deviceInfo.getId());
                    final String typeNameById = CodeTokenSaver.getInstance().getTypeNameById(deviceInfo.getTypeId());
                    deviceEntity.setType(typeNameById);
                    deviceEntity.setType_id(deviceInfo.getTypeId());
                    deviceEntity.setUuid(deviceInfo.getUuid());
                    deviceEntity.setName(deviceInfo.getName());
                    // The timestamp is kept as its decimal string, for example 1700000000 becomes
                    // "1700000000".
                    deviceEntity.setLast_sync_time(deviceInfo.getLastSyncTimestamp() + "");
                    deviceEntity.setUserId(this.manager.getToken());
                    // Entities whose type id has no cached name are built but dropped, so they
                    // appear neither in memory nor in the saved list.
                    if (!TextUtils.isEmpty(typeNameById)) {
                        list.add(deviceEntity);
                    }
                }
                this.manager.deviceEntities.addAll(list);
                DevicesManager.getInstance().saveDevicesAndNotify(LibAppHelper.getApplicationNonNull(), this.manager.getToken(), list);
            }
            // Message 0 goes out on every success, even when nothing was rebuilt, and the listener
            // then gets the current entity list.
            this.manager.handler.sendEmptyMessage(0);
            if (this.listener != null) {
                this.listener.onDeviceListLoaded(this.manager.deviceEntities);
            }
        }
        // Called for both outcomes; a failure reports false without touching the cached devices.
        this.manager.notifyRequestDone(code == 0);
    }
}
