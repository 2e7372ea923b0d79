// Stand-in for the app server's device-settings paths ("/device/settings", "/device/upSetting", the watch faces'
// "/device/getDeviceDialResourceList" and "/device/chooseDeviceDial"): keeps each bound device's setting cells,
// starting from the cells its kind of device offers, and takes the cells the app changes (a changed cell replaces
// the kept cell of its type; the heart-rate monitor's row words its new interval); keeps the watch face chosen from
// the faces on offer.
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
    private final Map<Long, String> dials = new HashMap<>(); // device id -> the chosen watch face's name
    /** The firmware on offer (face, firmware), as the update row reads it after "ver=": the file is ota/<dTypeId>.bin. */
    static final String OTA_VERSION = "V2.0,V2.0";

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
                    if (cells.get(i).getTypeValue() == request.getCell().getTypeValue()) {
                        Device.SettingCell cell = request.getCell(); // a screen may send the cell without its title
                        if (cell.getType() == Device.SettingCellType.SCT_HRMonitor) { // the row's words for the interval
                            cell = cell.toBuilder().setSubtitle(cell.getValue().getValue() + " min").build();
                        }
                        cells.set(i, cell.getTitle().isEmpty() ? cell.toBuilder().setTitle(cells.get(i).getTitle()).build() : cell);
                    }
                }
                return Device.UpDeviceSettingResponse.getDefaultInstance();
            }
            case "/device/getDeviceDialResourceList": { // the watch faces on offer, the chosen one by its name
                Device.GetDeviceDialResourceListResponse.Builder faces = Device.GetDeviceDialResourceListResponse.newBuilder()
                        .setRealName(dials.getOrDefault(Device.GetDeviceDialResourceListRequest.parseFrom(body).getDeviceId(), "classic"));
                for (String name : new String[]{"classic", "sport", "digital"}) {
                    faces.addResList(Device.DeviceDialResourceInfo.newBuilder().setRealName(name)
                            .setShowName(Character.toUpperCase(name.charAt(0)) + name.substring(1)));
                }
                return faces.build();
            }
            case "/device/chooseDeviceDial": {
                Device.ChooseDeviceDialRequest request = Device.ChooseDeviceDialRequest.parseFrom(body);
                dials.put(request.getDeviceId(), request.getRealName());
                return Device.ChooseDeviceDialResponse.newBuilder().setIsSuccess(true).build();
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
                    // the rows a person looks for first come first (a phone screen shows about ten)
                    cells.add(cell(Device.SettingCellType.SCT_Adjusting_Time, Device.SettingCellSubType.SCST_Only_Setting, "Adjust time", ""));
                    cells.add(options(Device.SettingCellType.SCT_Screen_Brightness_Zone, Device.SettingCellSubType.SCST_None, "Screen brightness", false, 3));
                    cells.add(cell(Device.SettingCellType.SCT_HRMonitor, Device.SettingCellSubType.SCST_None, "Heart-rate monitor", "10").toBuilder()
                            .setSubtitle("10 min").setValue(Device.SettingCellValue.newBuilder().setValue("10").setSwitch(true)).build());
                    cells.add(cell(Device.SettingCellType.SCT_SportPageSetting, Device.SettingCellSubType.SCST_None, "Sport pages", ""));
                    cells.add(cell(Device.SettingCellType.SCT_DialStyle, Device.SettingCellSubType.SCST_None, "Dial style", ""));
                    cells.add(cell(Device.SettingCellType.SCT_Dial_Default, Device.SettingCellSubType.SCST_None, "Watch face", "0"));
                    cells.add(cell(Device.SettingCellType.SCT_AutoPageTurning, Device.SettingCellSubType.SCST_None, "Auto paging", "2"));
                    Device.SettingCell.Builder alarms = cell(Device.SettingCellType.SCT_AlarmList,
                            Device.SettingCellSubType.SCST_AlarmList, "Alarms", "").toBuilder();
                    for (int slot = 0; slot < 3; slot++) { // a watch keeps three alarms, off until set
                        alarms.getValueBuilder().addAlarmList(Device.EzonAlarmInfo.newBuilder().setEzonAlarmIndex(slot)
                                .setEzonTime("07:00").setEzonRepeatType("0"));
                    }
                    cells.add(alarms.build());
                    cells.add(cell(Device.SettingCellType.SCT_None, Device.SettingCellSubType.SCST_OTA, "Firmware update", "ver=" + OTA_VERSION));
                    cells.add(options(Device.SettingCellType.SCT_HandOnScreenSwitch, Device.SettingCellSubType.SCST_Switch, "Raise to wake", true, 540, 1380, 5));
                    cells.add(options(Device.SettingCellType.SCT_SedentaryReminder, Device.SettingCellSubType.SCST_Switch, "Sedentary reminder", false, 0, 600, 1080));
                    cells.add(cell(Device.SettingCellType.SCT_Screen_Timeout, Device.SettingCellSubType.SCST_None, "Screen on time", "5"));
                    cells.add(cell(Device.SettingCellType.SCT_24Hour, Device.SettingCellSubType.SCST_Switch, "24-hour time", "").toBuilder()
                            .setValue(Device.SettingCellValue.newBuilder().setSwitch(true)).build());
                    cells.add(options(19, Device.SettingCellSubType.SCST_LowHighAndSwitch, "Heart-rate alert", false, 180, 40));
                    cells.add(options(Device.SettingCellType.SCT_Drink_Reminder, Device.SettingCellSubType.SCST_DrinkReminder, "Drink reminder", false, 540, 60, 1260));
                    cells.add(options(Device.SettingCellType.SCT_DoNotDisturb, Device.SettingCellSubType.SCST_Switch, "Do not disturb", false));
                    cells.add(options(Device.SettingCellType.SCT_PowerSaving, Device.SettingCellSubType.SCST_Switch, "Power saving", false));
                    cells.add(options(Device.SettingCellType.SCT_TrainingReminder, Device.SettingCellSubType.SCST_None, "Training reminder", false, 0, 1200));
                    cells.add(options(Device.SettingCellType.SCT_Blood_Pressure, Device.SettingCellSubType.SCST_None, "Blood pressure alert", false, 90, 60, 140, 90));
                    cells.add(options(Device.SettingCellType.SCT_Blood_Pressure_Private_Patterns, Device.SettingCellSubType.SCST_None, "Private blood pressure", false, 120, 80));
                    cells.add(cell(Device.SettingCellType.SCT_MensesRemind, Device.SettingCellSubType.SCST_None, "Menstrual reminder", // no last period yet
                            "{\"menstrual_days\":5,\"menstrual_interval\":28,\"menstrual_remind\":1,\"menstrual_remind_time\":\"0900\",\"menstrual_remind_info\":\"Period soon\"}"));
                    cells.add(cell(Device.SettingCellType.SCT_Setting_Elevations, Device.SettingCellSubType.SCST_Only_Setting, "Altitude", ""));
                    cells.add(options(Device.SettingCellType.SCT_DeviceLostReminder, Device.SettingCellSubType.SCST_Switch, "Disconnect reminder", false));
                    cells.add(options(Device.SettingCellType.SCT_CallReminder, Device.SettingCellSubType.SCST_Switch, "Call reminder", false));
                    cells.add(options(Device.SettingCellType.SCT_VirtualPracticePartner, Device.SettingCellSubType.SCST_None, "Virtual partner", false, 5000, 1800));
                    cells.add(cell(25, Device.SettingCellSubType.SCST_DistanceAndSwitch, "Auto lap", "1000"));
                    cells.add(cell(Device.SettingCellType.SCT_Countdown, Device.SettingCellSubType.SCST_None, "Countdown", "30"));
                    cells.add(cell(Device.SettingCellType.SCT_Taking_Pictures, Device.SettingCellSubType.SCST_None, "Remote camera", ""));
                    cells.add(cell(22, Device.SettingCellSubType.SCST_IntervalTimer, "Interval timer", "").toBuilder() // two laps, 4 times
                            .setValue(Device.SettingCellValue.newBuilder().setEzonIntervalTimerInfo(Device.EzonIntervalTimer.newBuilder()
                                    .setIsOpenPrompt(true).setRepeatedCount(4)
                                    .addIntervalTimerLapInfo(Device.EzonIntervalTimerLapSetting.newBuilder().setIntervalTimerLapIndex(1).setIntervalTimerLapTime(300))
                                    .addIntervalTimerLapInfo(Device.EzonIntervalTimerLapSetting.newBuilder().setIntervalTimerLapIndex(2).setIntervalTimerLapTime(60)))).build());
                }
            }
            return cells;
        });
    }

    /** A cell with a switch and options holding the given values. */
    private static Device.SettingCell options(Device.SettingCellType type, Device.SettingCellSubType subtype, String title, boolean on, int... values) {
        return options(type.getNumber(), subtype, title, on, values);
    }

    private static Device.SettingCell options(int type, Device.SettingCellSubType subtype, String title, boolean on, int... values) {
        Device.SettingCellValue.Builder value = Device.SettingCellValue.newBuilder().setSwitch(on);
        for (int v : values) {
            value.addOptions(Device.SettingCellOption.newBuilder().setValue(v));
        }
        return cell(type, subtype, title, "").toBuilder().setValue(value).build();
    }

    private static Device.SettingCell cell(Device.SettingCellType type, Device.SettingCellSubType subtype, String title, String value) {
        return cell(type.getNumber(), subtype, title, value);
    }

    /** A cell of a type the app acts on by number alone (heart-rate alert 19, interval timer 22, auto lap 25). */
    private static Device.SettingCell cell(int type, Device.SettingCellSubType subtype, String title, String value) {
        return Device.SettingCell.newBuilder().setTypeValue(type).setSubtype(subtype).setTitle(title)
                .setValue(Device.SettingCellValue.newBuilder().setValue(value)).build();
    }
}
