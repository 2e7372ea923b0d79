// Stand-in for the app server's device-settings paths ("/device/settings", "/device/upSetting"): keeps each
// bound device's setting cells, starting from the cells its kind of device offers, and takes the cells the
// app changes (a changed cell replaces the kept cell of its type).
package stubserver;

import com.google.protobuf.Message;
import com.zalvelio.protocbuf.entity.Device;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class DeviceSettings {
    private final Map<Long, List<Device.DeviceInfo>> devices;
    private final Map<Long, List<Device.SettingCell>> kept = new HashMap<>(); // device id -> cells

    DeviceSettings(Map<Long, List<Device.DeviceInfo>> devices) {
        this.devices = devices;
    }

    /** The answer to a device-settings path, or null for a path this class does not keep. */
    Message answer(String action, long userId, byte[] body) throws Exception {
        switch (action) {
            case "/device/settings": {
                long deviceId = Device.GetDeviceSettingRequest.parseFrom(body).getDeviceId();
                return Device.GetDeviceSettingResponse.newBuilder().setIsSupportReset(true)
                        .addList(Device.SettingSection.newBuilder().addAllList(cells(userId, deviceId))).build();
            }
            case "/device/upSetting": {
                Device.UpDeviceSettingRequest request = Device.UpDeviceSettingRequest.parseFrom(body);
                List<Device.SettingCell> cells = cells(userId, request.getDeviceId());
                for (int i = 0; i < cells.size(); i++) {
                    if (cells.get(i).getType() == request.getCell().getType()) {
                        cells.set(i, request.getCell());
                    }
                }
                return Device.UpDeviceSettingResponse.getDefaultInstance();
            }
            default:
                return null;
        }
    }

    /** The device's cells; a watch starts with the settings a watch offers, a scale with none. */
    private List<Device.SettingCell> cells(long userId, long deviceId) {
        return kept.computeIfAbsent(deviceId, id -> {
            List<Device.SettingCell> cells = new ArrayList<>();
            for (Device.DeviceInfo device : devices.getOrDefault(userId, new ArrayList<>())) {
                if (device.getId() == id && device.getTypeId() != 100) {
                    cells.add(cell(Device.SettingCellType.SCT_Adjusting_Time, Device.SettingCellSubType.SCST_Only_Setting, "Adjust time", ""));
                    cells.add(cell(Device.SettingCellType.SCT_Screen_Timeout, Device.SettingCellSubType.SCST_None, "Screen on time", "5"));
                    cells.add(cell(Device.SettingCellType.SCT_AutoPageTurning, Device.SettingCellSubType.SCST_None, "Auto paging", "2"));
                    Device.SettingCell.Builder alarms = cell(Device.SettingCellType.SCT_AlarmList,
                            Device.SettingCellSubType.SCST_AlarmList, "Alarms", "").toBuilder();
                    for (int slot = 0; slot < 3; slot++) { // a watch keeps three alarms, off until set
                        alarms.getValueBuilder().addAlarmList(Device.EzonAlarmInfo.newBuilder().setEzonAlarmIndex(slot)
                                .setEzonTime("07:00").setEzonRepeatType("0"));
                    }
                    cells.add(alarms.build());
                    cells.add(cell(Device.SettingCellType.SCT_Dial_Default, Device.SettingCellSubType.SCST_None, "Watch face", "0"));
                    cells.add(cell(Device.SettingCellType.SCT_Taking_Pictures, Device.SettingCellSubType.SCST_None, "Remote camera", ""));
                }
            }
            return cells;
        });
    }

    private static Device.SettingCell cell(Device.SettingCellType type, Device.SettingCellSubType subtype, String title, String value) {
        return Device.SettingCell.newBuilder().setType(type).setSubtype(subtype).setTitle(title)
                .setValue(Device.SettingCellValue.newBuilder().setValue(value)).build();
    }
}
