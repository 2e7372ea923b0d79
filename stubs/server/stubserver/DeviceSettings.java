// Stand-in for the app server's device-settings paths ("/device/settings", "/device/upSetting", the watch faces'
// "/device/getDeviceDialResourceList", "/device/chooseDeviceDial" and "/device/updateDeviceCustomDialConfig"): keeps
// each bound device's setting cells, starting from the cells its kind of device offers, and takes the cells the app
// changes (a changed cell replaces the kept cell of its type; the heart-rate monitor's row words its new interval);
// keeps the watch face chosen from the faces on offer. The custom face comes with its resource pack (the files
// folder's dial/<deviceTypeId>.zip); its edited config is kept as its resStr, with the uploaded background photo and
// preview kept as files under dial/<deviceId>/ and named in it by their addresses.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.Message;
import com.zalvelio.protocbuf.entity.Device;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class DeviceSettings {
    private final Map<Long, List<Device.DeviceInfo>> devices;
    private final Map<Long, List<Device.SettingCell>> kept = new HashMap<>(); // device id -> cells
    private final Map<Long, String> dials = new HashMap<>(); // device id -> the chosen watch face's name
    private final Map<Long, String> customDials = new HashMap<>(); // device id -> the custom face's config (JSON)
    /** The server's file GET address, before a kept file's path (the guide and help pages' rows). */
    String fileUrl = "";
    /** The server's files folder (the custom face's pack, the uploaded pictures). */
    Path files;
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
                Device.GetDeviceDialResourceListRequest request = Device.GetDeviceDialResourceListRequest.parseFrom(body);
                Device.GetDeviceDialResourceListResponse.Builder faces = Device.GetDeviceDialResourceListResponse.newBuilder()
                        .setRealName(dials.getOrDefault(request.getDeviceId(), "classic"));
                for (String name : new String[]{"classic", "sport", "digital"}) {
                    faces.addResList(Device.DeviceDialResourceInfo.newBuilder().setRealName(name)
                            .setShowName(Character.toUpperCase(name.charAt(0)) + name.substring(1)));
                }
                String pack = "dial/" + request.getDeviceTypeId() + ".zip";
                if (Files.isRegularFile(files.resolve(pack))) { // the custom face, its pack dated by the file's time
                    faces.addResList(Device.DeviceDialResourceInfo.newBuilder().setRealName("custom").setShowName("Custom").setCustom(true)
                            .setResStr(customDials.getOrDefault(request.getDeviceId(), "")));
                    faces.setDownloadRes(Device.DeviceDialResourceDownloadInfo.newBuilder().setDownloadUrl(fileUrl + pack)
                            .setFileModifyTime(String.valueOf(Files.getLastModifiedTime(files.resolve(pack)).toMillis())));
                }
                return faces.build();
            }
            case "/device/updateDeviceCustomDialConfig": { // the edited custom face: its photo and preview kept as files
                Device.UpdateDeviceCustomDialConfigRequest request = Device.UpdateDeviceCustomDialConfigRequest.parseFrom(body);
                JsonObject config = new JsonParser().parse(request.getDialConfig()).getAsJsonObject();
                String folder = "dial/" + request.getDeviceId() + "/";
                String photo = "";
                if (!request.getData().isEmpty()) { // a photo picked as the background
                    photo = keep(folder + "bg_" + System.currentTimeMillis() + ".png", request.getData().toByteArray());
                    config.addProperty("bg_name", photo);
                }
                if (!request.getAllPreData().isEmpty()) {
                    config.addProperty("all_pre_data", keep(folder + "preview.png", request.getAllPreData().toByteArray()));
                }
                customDials.put(request.getDeviceId(), config.toString());
                return Device.UpdateDeviceCustomDialConfigResponse.newBuilder().setFileUrl(photo).build();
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

    /** Writes an uploaded file into the served folder; returns the address the app downloads it by. */
    private String keep(String name, byte[] bytes) throws java.io.IOException {
        Path file = files.resolve(name);
        Files.createDirectories(file.getParent());
        Files.write(file, bytes);
        return fileUrl + name;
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
                    cells.add(cell(Device.SettingCellType.SCT_OpenLock, Device.SettingCellSubType.SCST_None, "Screen lock", "0")); // seconds, 0 off
                    cells.add(cell(Device.SettingCellType.SCT_MultiTypeAutoSign, Device.SettingCellSubType.SCST_None, "Lap by distance or time", "").toBuilder()
                            .setValue(Device.SettingCellValue.newBuilder().setSwitch(true) // a lap each 1 km
                                    .addOptions(Device.SettingCellOption.newBuilder().setType("distance").setValue(1000))).build());
                    StringBuilder pages = new StringBuilder(); // the watch's home pages (display node types 0-7), weather hidden
                    String[] pageNames = {"Home", "Steps", "Intensity", "Calories", "Heart rate", "Sport", "Weather", "Settings"};
                    for (int page = 0; page < pageNames.length; page++) {
                        pages.append(page == 0 ? "" : ",").append("{'dialStyle':").append(page).append(",'pageName':'").append(pageNames[page])
                                .append("','isHidePage':").append(page == 6).append(",'editable':false,'typeValueList':[]}");
                    }
                    cells.add(cell(Device.SettingCellType.SCT_HomePageSetting, Device.SettingCellSubType.SCST_None, "Home pages",
                            ("{'config':[{'sport_type':0,'pages':[" + pages + "]}]}").replace('\'', '"')));
                    String off = "'sub_title':'Off','cells':[{'cell_name':"; // each alert off, with its limits (pace in s/km, time in s, distance in m)
                    String hr = "{'type':'hr'," + off + "'Upper limit','cell_value':'180','enable':false},{'cell_name':'Lower limit','cell_value':'100','enable':false}]}";
                    String tail = ",{'type':'distance'," + off + "'Distance','cell_value':'5000','enable':false}]},{'type':'time'," + off
                            + "'Time','cell_value':'1800','enable':false}]},{'type':'kcal'," + off + "'Calories','cell_value':'300','enable':false}]}]}";
                    cells.add(cell(Device.SettingCellType.SCT_SportSetting, Device.SettingCellSubType.SCST_None, "Sport alerts", ("[{'movement_type_id':'0','items':[" + hr
                            + ",{'type':'pace'," + off + "'Fastest','cell_value':'300','enable':false},{'cell_name':'Slowest','cell_value':'420','enable':false}]}"
                            + ",{'type':'cadence'," + off + "'Upper limit','cell_value':'190','enable':false},{'cell_name':'Lower limit','cell_value':'160','enable':false}]}" + tail
                            + ",{'movement_type_id':'2','items':[" + hr
                            + ",{'type':'speed'," + off + "'Upper limit','cell_value':'40','enable':false},{'cell_name':'Lower limit','cell_value':'15','enable':false}]}" + tail
                            + "]").replace('\'', '"')));
                    Device.SettingCell.Builder display = cell(Device.SettingCellType.SCT_DeviceDisplay, Device.SettingCellSubType.SCST_None, "Display", "").toBuilder();
                    String[][] shown = {{"A", "Home"}, {"B", "Steps"}, {"C", "Intensity"}, {"D", "Calories"}, {"E", "Heart rate"}, {"F", "Sport"},
                            {"f1", "Run"}, {"f2", "Ride"}, {"f3", "Walk"}, {"f5", "Climb"}, {"G", "Weather"}, {"H", "Settings"}};
                    for (String[] option : shown) { // all shown; home (the first page) can't be taken off
                        display.getValueBuilder().addOptions(Device.SettingCellOption.newBuilder().setType(option[0]).setTitle(option[1])
                                .setChecked(true).setDisabled(option[0].equals("A")));
                    }
                    cells.add(display.build());
                    cells.add(options(Device.SettingCellType.SCT_AutoChartSwitch, Device.SettingCellSubType.SCST_None, "Heart-rate chart", false, 1, 3)); // on, 3 h
                    cells.add(cell(Device.SettingCellType.SCT_ThemeTone, Device.SettingCellSubType.SCST_None, "Theme colour", "0").toBuilder().setSubtitle("Orange").build());
                    cells.add(cell(Device.SettingCellType.SCT_BackgroundColor, Device.SettingCellSubType.SCST_None, "Background colour", "0").toBuilder().setSubtitle("Black").build());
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
                    cells.add(cell(Device.SettingCellType.SCT_SportReminder, Device.SettingCellSubType.SCST_TimeAndSwith, "Sport reminder", "0730").toBuilder()
                            .setSubtitle("07:30").build()); // the time to move, off until set
                    cells.add(choices(Device.SettingCellType.SCT_Notification_VALUE, Device.SettingCellSubType.SCST_SwitchOptions, "Notifications", // the apps' alerts, off
                            "Msg", "Messages", "Wechat", "WeChat", "QQ", "QQ", "Whatsapp", "WhatsApp", "Facebook", "Facebook", "Twitter", "Twitter", "Other", "Other apps"));
                    cells.add(choices(61, Device.SettingCellSubType.SCST_CheckOptions, "Quick menu", // the tools on the watch's quick menu
                            "Stopwatch", "+Stopwatch", "Timer", "+Timer", "Compass", "Compass", "Weather", "Weather"));
                    cells.add(choices(62, Device.SettingCellSubType.SCST_RadioOptions, "Vibration", "Off", "Off", "Light", "+Light", "Strong", "Strong"));
                    cells.add(cell(8, Device.SettingCellSubType.SCST_URL, "User guide", fileUrl + "guide/watch.html"));
                    cells.add(cell(7, Device.SettingCellSubType.SCST_URL, "Help", fileUrl + "help/watch.html"));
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

    /** A cell of options, each given as its type and its title ("+" before the title: checked). */
    private static Device.SettingCell choices(int type, Device.SettingCellSubType subtype, String title, String... options) {
        Device.SettingCellValue.Builder value = Device.SettingCellValue.newBuilder();
        for (int i = 0; i < options.length; i += 2) {
            value.addOptions(Device.SettingCellOption.newBuilder().setType(options[i])
                    .setTitle(options[i + 1].replace("+", "")).setChecked(options[i + 1].startsWith("+")));
        }
        return cell(type, subtype, title, "").toBuilder().setValue(value).build();
    }

    private static Device.SettingCell cell(Device.SettingCellType type, Device.SettingCellSubType subtype, String title, String value) {
        return cell(type.getNumber(), subtype, title, value);
    }

    /** A cell of a type the app acts on by number alone (heart-rate alert 19, interval timer 22, auto lap 25, the guide 8);
     * help 7, quick menu 61 and vibration 62 are this project's own numbers, which the app keeps and sends to no watch. */
    private static Device.SettingCell cell(int type, Device.SettingCellSubType subtype, String title, String value) {
        return Device.SettingCell.newBuilder().setTypeValue(type).setSubtype(subtype).setTitle(title)
                .setValue(Device.SettingCellValue.newBuilder().setValue(value)).build();
    }
}
