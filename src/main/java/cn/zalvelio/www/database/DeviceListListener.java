/*
 * Callback that DevicesManager invokes with its current device list.
 */
package cn.zalvelio.www.database;

import cn.zalvelio.www.database.entity.DeviceEntity;

import java.util.List;

public interface DeviceListListener {
    void onDevicesChanged(List<DeviceEntity> deviceList);
}
