/*
 * Builds and sends app-internal broadcasts that report BLE events. Most go out under
 * RESPONSE_ACTION, with a string under ACTION_BLE_RESPONSE_VALUE naming the event plus
 * event-specific extras. Notification text, notification refresh keys, location data and
 * third-party notice data use BleServiceActions actions instead, which ServiceReceiver handles.
 * Sync start, progress and end also update the notification text, and the end of a sync schedules
 * statusUpdater so the text returns to the connected or disconnected status after a delay, unless
 * newer text is sent first. Every method ends in send.
 */
package cn.zalvelio.www.ble.broadcast;

import android.content.Intent;

import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.connect.data.SportAction;
import cn.zalvelio.www.ble.entity.HeartRateData;
import cn.zalvelio.www.ble.entity.LocationData;
import cn.zalvelio.www.ble.entity.WeightScaleData;
import cn.zalvelio.www.ble.BleActionConstants;
import cn.zalvelio.www.ble.BLEManager;
import cn.zalvelio.www.mqtt.R;

import com.zalvelio.sportwatch.ble.entity.ANCSEntity;
import com.zalvelio.sportwatch.ble.service.BleServiceActions;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.utils.EZLog;

public class BroadcastSender {

    /**
     * Picks the connected or disconnected text from isDeviceReady at the moment it runs, not at
     * the moment it is scheduled.
     */
    private static Runnable statusUpdater = () -> {
        sendNotificationInfo(LibAppHelper.getString(BLEManager.getInstance().isDeviceReady() ? R.string.text_device_connect_format : R.string.text_device_disconnect_format));
    };

    public static void sendCheckBleProcess() {
        Intent intent = new Intent(BleActionConstants.RESPONSE_ACTION);
        intent.putExtra("ACTION_BLE_RESPONSE_VALUE", "CHECK_BLE_RPOCESS");
        send(intent);
    }

    public static void sendNotificationValueChanged(int value) {
        Intent intent = new Intent(BleServiceActions.ACTION_NOTIFICATION_INFO);
        // ServiceReceiver reads 0 as a request to refresh the step count and any other value as a
        // request to refresh the battery level.
        intent.putExtra("notification_value_changed", value);
        send(intent);
    }

    public static void sendConnectState(int state, BLEDeviceScanResult mDevice) {    //发送状态变化的广播
        Intent intent = new Intent(BleActionConstants.RESPONSE_ACTION);
        intent.putExtra("ACTION_BLE_RESPONSE_VALUE", "CONNECT");
        // KEY_STATE is an int here, but sendServiceStart puts a String under the same key, so
        // receivers must read it according to the response value.
        intent.putExtra("KEY_STATE", state);
        intent.putExtra("KEY_DEVICE", mDevice);
        send(intent);
    }

    /**
     * Reports the outcome of one request: requestKey names the request and data carries its result
     * as a string.
     */
    public static void sendOperateResult(int state, BLEDeviceScanResult r, String requestKey, String data) {    //发送每个请求的结果
        Intent intent = new Intent(BleActionConstants.RESPONSE_ACTION);
        intent.putExtra("ACTION_BLE_RESPONSE_VALUE", "OPERATE");
        intent.putExtra("KEY_STATE", state);
        intent.putExtra("KEY_DEVICE", r);
        intent.putExtra("KEY_ACTION", requestKey);
        intent.putExtra("KEY_DATA", data);
        send(intent);
    }

    public static void sendConnectSyncProgress(BLEDeviceScanResult r, float progress) {//同步数据的进度
        Intent intent = new Intent(BleActionConstants.RESPONSE_ACTION);
        intent.putExtra("ACTION_BLE_RESPONSE_VALUE", "CONNECT_SYNC_PROGRESS");
        intent.putExtra("KEY_PROGRESS", progress);
        intent.putExtra("KEY_DEVICE", r);
        send(intent);
        // progress is a fraction and is truncated after scaling, so 0.456 becomes (int) 45.6 = 45
        // before formatting.
        sendNotificationInfo(LibAppHelper.getString(R.string.text_device_sync_progress_format, (int) (progress * 100)));
    }

    public static void sendBatteryAction(BLEDeviceScanResult mDevice, int battery) {
        Intent intent = new Intent(BleActionConstants.RESPONSE_ACTION);
        intent.putExtra("ACTION_BLE_RESPONSE_VALUE", "BATTERY_ACTION");
        intent.putExtra("KEY_DEVICE", mDevice);
        intent.putExtra("KEY_BATTERY", battery);
        send(intent);
    }

    /**
     * automatic travels as KEY_IS_SYNC_AUTO so receivers can tell automatic syncs from other
     * syncs.
     */
    public static void sendConnectSyncEnd(BLEDeviceScanResult mDevice, int result, boolean automatic) {//一次同步数据结束的标记通知结果
        Intent intent = new Intent(BleActionConstants.RESPONSE_ACTION);
        intent.putExtra("ACTION_BLE_RESPONSE_VALUE", "CONNECT_SYNC_END");
        intent.putExtra("KEY_DEVICE", mDevice);
        intent.putExtra("KEY_SYNC_RESULT_STATUS", result);
        intent.putExtra("KEY_IS_SYNC_AUTO", automatic);
        send(intent);
        // Only results 0 and -1 show the done text; any other result keeps the current text until
        // statusUpdater runs.
        if (result == 0 || result == -1) {
            sendNotificationInfo(LibAppHelper.getString(R.string.text_device_sync_done_format));
        }
        // Schedules statusUpdater with a delay of 10 * 1000. sendNotificationInfo removes this
        // pending callback, so any newer text, such as the progress of the next sync, is not
        // overwritten.
        BLEManager.getInstance().postCallback(statusUpdater, 10 * 1000);
    }

    /**
     * Also switches the notification text to the syncing message, which cancels any pending status
     * restore left by a previous sync end.
     */
    public static void sendConnectSyncStarted(BLEDeviceScanResult mDevice, boolean automatic) {//同步数据开始
        Intent intent = new Intent(BleActionConstants.RESPONSE_ACTION);
        intent.putExtra("ACTION_BLE_RESPONSE_VALUE", "CONNECT_SYNC_STARTED");
        intent.putExtra("KEY_DEVICE", mDevice);
        intent.putExtra("KEY_IS_SYNC_AUTO", automatic);
        send(intent);
        sendNotificationInfo(LibAppHelper.getString(R.string.text_device_sync_format));
    }

    public static void sendSportAction(SportAction sportAction) {
        Intent intent = new Intent(BleActionConstants.RESPONSE_ACTION);
        intent.putExtra("ACTION_BLE_RESPONSE_VALUE", "SPORT_ACTION");
        intent.putExtra("KEY_ACTION", sportAction);
        send(intent);
    }

    public static void sendHeartRate(HeartRateData data) {
        Intent intent = new Intent(BleActionConstants.RESPONSE_ACTION);
        intent.putExtra("ACTION_BLE_RESPONSE_VALUE", "HEARTRATE");
        // Heart rate goes out under the generic KEY_PARCELABLE key, unlike weight data, which uses
        // KEY_WEIGHT_BROADCAST.
        intent.putExtra("KEY_PARCELABLE", data);
        send(intent);
    }

    public static void sendLocationData(LocationData data) {
        // Goes to ServiceReceiver's ACTION_DATA branch, which stores the value in BLEDataCache.
        Intent intent = new Intent(BleServiceActions.ACTION_DATA);
        intent.putExtra("locationData", data);
        send(intent);
    }

    public static void sendWeightAction(WeightScaleData data) {
        Intent intent = new Intent(BleActionConstants.RESPONSE_ACTION);
        intent.putExtra("ACTION_BLE_RESPONSE_VALUE", "WEIGHT_ACTION");
        intent.putExtra("KEY_WEIGHT_BROADCAST", data);
        send(intent);
    }

    public static void sendThirdNotice(ANCSEntity entity) {
        Intent intent = new Intent(BleServiceActions.ACTION_DATA);
        // Shares ACTION_DATA with sendLocationData but uses its own extra key, so ServiceReceiver
        // caches only this entity and keeps the cached location.
        intent.putExtra("thirdNoticeData", entity);
        send(intent);
    }

    public static void sendNotificationInfo(String text) {
        // Removing the pending status restore first stops a delayed statusUpdater from overwriting
        // this newer text. ServiceReceiver ignores the text while Bluetooth is off.
        BLEManager.getInstance().removeCallback(statusUpdater);
        Intent intent = new Intent(BleServiceActions.ACTION_NOTIFICATION_INFO);
        intent.putExtra("notification_info", text);
        send(intent);
    }

    public static void sendSearchError(int requestKey) {
        Intent intent = new Intent(BleActionConstants.RESPONSE_ACTION);
        intent.putExtra("ACTION_BLE_RESPONSE_VALUE", "SERACH_ERROR");
        intent.putExtra("ACTION_BLE_RESULT_SEARCH_KEY_ACTION", requestKey);
        send(intent);
    }

    public static void sendConnectLog(int requestKey, BLEDeviceScanResult mDevice) {
        Intent intent = new Intent(BleActionConstants.RESPONSE_ACTION);
        intent.putExtra("ACTION_BLE_RESPONSE_VALUE", "CONNECT_LOG");
        intent.putExtra("KEY_STATE", requestKey);
        intent.putExtra("KEY_DEVICE", mDevice);
        send(intent);
    }

    public static void sendOpenBluetooth() {
        EZLog.d("CommandReceiver", "sendBroadcastOpenBluetooth");
        Intent intent = new Intent(BleActionConstants.RESPONSE_ACTION);
        intent.putExtra("ACTION_BLE_RESPONSE_VALUE", "open_bluetooth");
        send(intent);
    }

    public static void sendSearch(int requestKey, BLEDeviceScanResult r) {
        Intent intent = new Intent(BleActionConstants.RESPONSE_ACTION);
        intent.putExtra("ACTION_BLE_RESPONSE_VALUE", "SERACH");
        intent.putExtra("ACTION_BLE_RESULT_SEARCH_KEY_ACTION", requestKey);
        intent.putExtra("ACTION_BLE_RESULT_SEARCH_KEY_DEVICE", r);
        // sendSearch and sendBackgroundSearch send the same "SERACH" event and differ only in this
        // flag.
        intent.putExtra("KEY_BACKGROUND_SEARCH", false);
        send(intent);
    }

    public static void sendConnectError() {
        Intent intent = new Intent(BleActionConstants.RESPONSE_ACTION);
        intent.putExtra("ACTION_BLE_RESPONSE_VALUE", "CONNECT_ERROR");
        send(intent);
    }

    public static void sendBackgroundSearch(int requestKey, BLEDeviceScanResult r) {
        Intent intent = new Intent(BleActionConstants.RESPONSE_ACTION);
        intent.putExtra("ACTION_BLE_RESPONSE_VALUE", "SERACH");
        intent.putExtra("ACTION_BLE_RESULT_SEARCH_KEY_ACTION", requestKey);
        intent.putExtra("ACTION_BLE_RESULT_SEARCH_KEY_DEVICE", r);
        intent.putExtra("KEY_BACKGROUND_SEARCH", true);
        send(intent);
    }

    public static void sendFindPhone() {
        // Carries no extras; the action alone is the signal.
        Intent intent = new Intent(BleServiceActions.ACTION_FIND_PHONE);
        send(intent);
        EZLog.d("查找手机..... sendFindPhone.....");
    }

    public static void sendServiceStart() {
        Intent intent = new Intent(BleActionConstants.RESPONSE_ACTION);
        intent.putExtra("ACTION_BLE_RESPONSE_VALUE", "SERVICESTART");
        intent.putExtra("KEY_STATE", "VALUE_STARTED");
        send(intent);
    }

    public static void sendSyncRequest() {
        Intent intent = new Intent(BleServiceActions.ACTION_SYNC_REQUEST);
        send(intent);
    }

    private static void send(Intent intent) {
        // setPackage restricts delivery to receivers in this app's own package.
        intent.setPackage(BLEManager.getApplication().getPackageName());
        BLEManager.getApplication().sendBroadcast(intent);
    }
}
