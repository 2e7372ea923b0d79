/*
 * Connects to a watch through the CRPBleClient library instead of raw GATT, then turns app Request
 * objects into calls on the library connection. connectDevice looks up a CRPBleDevice by Bluetooth
 * address and opens a CRPBleConnection. When the connection reaches the connected state, its
 * listener reads the battery, caches the firmware version in BLEDataCache and reports success.
 * sendCommand and readBatteryValue use that connection, so a connect call must come first.
 * Notifications also depend on the firmware version and the ANCSEntity toggles held in
 * BLEDataCache, and release disconnects the device.
 */
package cn.zalvelio.www.ble.connect;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.text.TextUtils;

import cn.zalvelio.www.ble.BleConfig;
import cn.zalvelio.www.ble.BLEDataCache;
import cn.zalvelio.www.ble.broadcast.BroadcastSender;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.encs.entity.ENCSNotification;
import cn.zalvelio.www.ble.entity.DaFitDeviceWeatherInfo;
import cn.zalvelio.www.ble.request.Request;

import com.crrepa.ble.CRPBleClient;
import com.crrepa.ble.conn.CRPBleConnection;
import com.crrepa.ble.conn.CRPBleDevice;
import com.crrepa.ble.conn.bean.CRPAlarmClockInfo;
import com.crrepa.ble.conn.bean.CRPFutureWeatherInfo;
import com.crrepa.ble.conn.bean.CRPTodayWeatherInfo;
import com.zalvelio.sportwatch.ble.entity.ANCSEntity;
import com.zalvelio.sportwatch.ble.entity.AlarmEntity;
import com.zalvelio.sportwatch.ble.entity.LongSeatSettings;
import com.zalvelio.sportwatch.ble.entity.WeatherEntity;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;

import java.util.List;

public class DaFitConnector extends BaseConnector {


    /**
     * Set on each connect attempt and cleared by disconnectDevice; it stays null if the library
     * returns no device for the address.
     */
    private CRPBleDevice bleDevice;

    /**
     * Created by bleDevice.connect() in connectDevice2; sendCommand, readBatteryValue and
     * checkFirmwareVersion call it directly, so it must be set before any of them runs.
     */
    private CRPBleConnection bleConnection;
    /**
     * Reloaded from BLEDataCache on every send_notification request, so toggle changes stored
     * there take effect on the next message.
     */
    private ANCSEntity ancsEntity;

    DaFitConnector(Context context, BLEDeviceScanResult result) {
        super(context, result, true);

        EZLog.d("dafit ancsEntity = " + ancsEntity);
    }

    @Override
    protected boolean handleUnsupported(boolean triggerError) {
        return false;
    }

    /**
     * The GATT-level hooks here and in onDataComplete, checkServices and onConnectStatus do
     * nothing or return false, since all device traffic goes through bleConnection.
     */
    @Override
    protected void onDataChanged(int status, int newState, BluetoothGattCharacteristic characteristic) {

    }

    @Override
    protected void onDataComplete() {

    }

    @Override
    protected void onRelease() {
        disconnectDevice();
    }

    // 关闭
    private void disconnectDevice() {
        EZLog.d("dafit disConnectedDaFitDevice  mBleDevice ==  null ? " + (bleDevice == null ? "true -- " : ("false  mBleDevice.isConnected() = " + bleDevice.isConnected())));
        // The device is disconnected and its reference cleared, whether it is connected or still
        // connecting.
        if (bleDevice != null) {
            bleDevice.disconnect();
            bleDevice = null;
        }
    }

    @Override
    protected void connectDevice(BluetoothDevice device) {
        connectDevice2(device);
    }

    /**
     * Runs asynchronously once connected. The callback takes the third dash-separated part of the
     * version string and drops its dots, e.g. "X-Y-1.0.5" becomes "105", which send_notification
     * later parses as an int; the version string must have at least three parts.
     */
    private void checkFirmwareVersion() {
        bleConnection.queryFrimwareVersion(version -> {
            String curDeviceVersion = version.split("-")[2].replace(".", "");
            EZLog.d("dafit OTA result ：" + "version= " + version + " curDeviceVersion= " + curDeviceVersion);
            BLEDataCache.getInstance().setCurDeviceVersion(curDeviceVersion);
        });
    }

    @Override
    protected boolean checkServices(List<BluetoothGattService> services) {
        return false;
    }

    @Override
    protected void onConnectStatus(int status) {

    }


    private void connectDevice2(BluetoothDevice device) {
        // A new client is created from the application context on each connect, and the device is
        // looked up by its address.
        bleDevice = CRPBleClient.create(BleConfig.getApplication()).getBleDevice(device.getAddress());
        EZLog.d("mBluetoothGatt :" + gatt + "," + "mBleDevice = " + bleDevice + ",device = " + device + ",mBleDevice.isConnected() = " + (bleDevice != null && bleDevice.isConnected()));

        // Nothing happens when no device is found or it is already connected, so bleConnection and
        // the listener from an earlier call stay as they were.
        if (bleDevice == null || bleDevice.isConnected()) {
            return;
        }

        bleConnection = bleDevice.connect();


        // 2 = connected, 0 = disconnected, anything else is still connecting
        bleConnection.setConnectionStateListener(newState -> {
            switch (newState) {
                case 2:
                    EZLog.d("dafit state = 0");
                    readBatteryValue();
                    checkFirmwareVersion();
                    // The battery and firmware queries are started before success is reported, but
                    // their results arrive later through their own callbacks.
                    callbackSuccess(0);
                    break;
                case 0:
                    EZLog.d("dafit state = -1");
                    // A drop to state 0 is handed to the base class through scheduleDisconnect.
                    scheduleDisconnect(0L);
                    break;
                default:
                    EZLog.d("dafit newState = " + newState + ",  loading...");
                    break;
            }
        });
    }

    /**
     * Returns null until connectDevice2 has reached the connect() call.
     */
    public CRPBleConnection getConnection() {
        return bleConnection;
    }

    public void readBatteryValue() {
        bleConnection.queryDeviceBattery(battery -> {
            // The battery value is turned into a string and then an int with -1 as the fallback,
            // and is broadcast together with this connector's scan result.
            BroadcastSender.sendBatteryAction(getScanResult(), NumberUtils.getInt(String.valueOf(battery), -1));
            EZLog.d("dafit readBatteryValue = " + battery);
        });
    }

    /**
     * Dispatches on the action string; each case casts getData() to the type it expects, so a
     * payload of the wrong type throws ClassCastException, and unknown actions are ignored.
     */
    public void sendCommand(Request msg) {
        switch (msg.action()) {
            case "set_weather":
                WeatherEntity weather = (WeatherEntity) msg.getData();
                CRPTodayWeatherInfo weatherInfo = DaFitDeviceWeatherInfo.convertFromWeatherEntity(weather);
                bleConnection.sendTodayWeather(weatherInfo);
                // 发送未来天气
                CRPFutureWeatherInfo futureWeatherInfo = DaFitDeviceWeatherInfo.convertFromFutureWeatherEntity(weather);
                bleConnection.sendFutureWeather(futureWeatherInfo);
                break;
            case "target_step":
                int targetStep = (int) msg.getData();
                bleConnection.sendGoalSteps(targetStep);
                break;
            case "open_24_time_formate":
                boolean is24H = (boolean) msg.getData();
                // 0x00 is sent for a 12-hour clock and 0x01 for a 24-hour clock.
                byte timeFormat = 0X00;
                if (is24H) {
                    timeFormat = 0x01;
                }
                bleConnection.sendTimeSystem(timeFormat);
                break;
            case "sedentary_reminder":
                LongSeatSettings longSeatSettings = (LongSeatSettings) msg.getData();
                // Only the on/off flag of LongSeatSettings is sent.
                bleConnection.sendSedentaryReminder(longSeatSettings.isOpen());
                break;
            case "auto_measure_heart":
                boolean isTiming = (boolean) msg.getData();
                if (isTiming) {
                    EZLog.d("DaFitConnector ............. openTimingMeasureHeartRate");
                    bleConnection.openTimingMeasureHeartRate(1);
                } else {
                    bleConnection.closeTimingMeasureHeartRate();
                }
                break;
            case "set_alarm_clock":
                List<AlarmEntity> alarmList = (List<AlarmEntity>) msg.getData();

                // Exactly three alarms are sent, with ids 0 to 2, so alarmList must hold at least
                // three entries and each time must be "H:M" text; e.g. "07:30" gives hour 7 and
                // minute 30.
                for (int i = 0; i < 3; i++) {
                    CRPAlarmClockInfo alarmInfo = new CRPAlarmClockInfo();
                    alarmInfo.setId(i);
                    alarmInfo.setHour(Integer.parseInt(alarmList.get(i).getTime().split(":")[0]));
                    alarmInfo.setMinute(Integer.parseInt(alarmList.get(i).getTime().split(":")[1]));
                    alarmInfo.setEnable(alarmList.get(i).isEnable());
                    alarmInfo.setRepeatMode(parseRepeatMode(alarmList.get(i).getRepeatType()));
                    bleConnection.sendAlarmClock(alarmInfo);
                }
                EZLog.d("Syncer 同步第三方闹钟 result ：已同步Dafit闹钟");
                break;
            case "send_notification":
                ENCSNotification encsNotification = (ENCSNotification) msg.getData();

                String title = encsNotification.getTitle();
                String desc = encsNotification.getText();
                String phone = encsNotification.getPhoneNo();
                String packageName = encsNotification.getPackageName();
                // The version is cached by checkFirmwareVersion after connecting. While it is
                // empty, or while the app is unknown or switched off, the notification is dropped.
                String curDeviceVersion = BLEDataCache.getInstance().getCurDeviceVersion();
                ancsEntity = BLEDataCache.getInstance().getAncsEntity();

                int messageType = getMessageType(packageName, ancsEntity);
                EZLog.d("dafit", "messageType= " + messageType + ",curDeviceVersion = " + curDeviceVersion + " ancsEntity " + ancsEntity);

                if (messageType >= 0 && !TextUtils.isEmpty(curDeviceVersion)) {
                    // With a phone number the parts are joined by newlines as phone, title, text;
                    // without one, title and text are joined by a single space.
                    String message = TextUtils.isEmpty(phone) ? title + " " + desc : (phone + "\n" + title + "\n" + desc);
                    bleConnection.sendMessage(message, messageType, Integer.parseInt(curDeviceVersion));
                }

                break;
            case "set_watch_view_type":
                int type = (int) msg.getData();
                // UI type 0 maps to watch face 1, type 1 to face 2, and any other value to face 3.
                if (type == 0)
                    bleConnection.sendWatchFaces((byte) 1);
                else if (type == 1)
                    bleConnection.sendWatchFaces((byte) 2);
                else
                    bleConnection.sendWatchFaces((byte) 3);
                break;
            case "set_blood_pressure":
                // This case and the two below start a watch action and ignore the request payload.
                bleConnection.startMeasureBloodPressure();
                break;
            case "set_blood_oxygen":
                bleConnection.startMeasureBloodOxygen();
                break;
            case "set_camera":
                bleConnection.switchCameraView();
                break;
        }
    }


    /**
     * Maps a source app package to the library's message type code, returning -1 when the package
     * is unknown or its toggle in ancsEntity is off. Both SMS packages share code 1 and both
     * dialer packages share code 0. A string switch throws on a null packageName, and ancsEntity
     * must be non-null for any listed package.
     */
    private int getMessageType(String packageName, ANCSEntity ancsEntity) {
        switch (packageName) {
            case "com.tencent.mm":
                if (!ancsEntity.isWechatIsOpen()) {
                    return -1;
                }
                return 2;
            case "com.android.mms":
                if (!ancsEntity.isMsgIsOpen()) {
                    return -1;
                }
                return 1;
            case "com.tencent.mobileqq":
                if (!ancsEntity.isQQIsOpen()) {
                    return -1;
                }
                return 3;
            case "com.whatsapp":
                if (!ancsEntity.isWhatAppIsOpen()) {
                    return -1;
                }
                return 4;
            case "jp.naver.line.android":
                if (!ancsEntity.isLineIsOpen()) {
                    return -1;
                }
                return 9;
            case "com.google.android.dialer":
            case "com.samsung.android.dialer":
                if (!ancsEntity.isCallIsOpen()) {
                    return -1;
                }
                return 0;
            case "com.skype.raider":
                if (!ancsEntity.isSkypeIsOpen()) {
                    return -1;
                }
                return 7;
            case "com.facebook.katana":
                if (!ancsEntity.isFacebookIsOpen()) {
                    return -1;
                }
                return 34;
            case "com.twitter.android":
                if (!ancsEntity.isTwitterIsOpen()) {
                    return -1;
                }
                return 35;
            case "com.instagram.android":
                if (!ancsEntity.isInstagramIsOpen()) {
                    return -1;
                }
                return 6;
            case "com.kakao.talk":
                if (!ancsEntity.isKakaotalkIsOpen()) {
                    return -1;
                }
                return 8;
            case "com.samsung.android.messaging":
                if (!ancsEntity.isMsgIsOpen()) {
                    return -1;
                }
                return 1;
            default:
                return -1;
        }
    }

    // Builds a weekday bit mask from a string of day digits ("1" = Monday ... "7" = Sunday)
    private int parseRepeatMode(String repeatMode) {
        // Null or empty input gives 0, an empty mask.
        if (TextUtils.isEmpty(repeatMode)) {
            return 0;
        }

        // -1 marks that no valid digit has been seen yet; if none ever is, -1 is returned.
        int modes = -1;
        boolean isFirst = true;
        // mode is not reset for each character, so an unrecognised character after a valid digit
        // ORs the previous bit in again and changes nothing.
        int mode = -1;
        for (int i = 0; i < repeatMode.length(); i++) {
            String curMode = String.valueOf(repeatMode.charAt(i));
            switch (curMode) {
                case "1":
                    mode = 1;
                    break;
                case "2":
                    mode = 2;
                    break;
                case "3":
                    mode = 4;
                    break;
                case "4":
                    mode = 8;
                    break;
                case "5":
                    mode = 16;
                    break;
                case "6":
                    mode = 32;
                    break;
                case "7":
                    mode = 64;
                    break;
                default:
                    break;
            }

            // The first valid digit replaces the -1 start value, and every later one is ORed in;
            // e.g. "135" gives 1, then 1|4 = 5, then 5|16 = 21.
            if (mode != -1 && isFirst) {
                modes = mode;
                isFirst = false;
            }

            if (modes != -1) {
                modes = modes | mode;
            }
        }
        return modes;
    }
}
