/*
 * Singleton that controls the BLE service only through broadcasts: each command builds a
 * REQUEST_ACTION intent tagged by ACTION_BLE_REQUEST_VALUE, adds device and KEY_ACTION extras
 * where needed, limits it to this app's package and sends it. Commands that expect an answer store
 * their WriteCallback in pendingCallbacks under a type_uuid_action key. Package-private notify and
 * on* methods pass incoming events to de-duplicated listener lists and keep the syncing,
 * syncProgress and syncEnabled state. Connection events also drive auto-sync, which
 * handleConnectState filters and debounces before posting a delayed MSG_SYNC_RETRY.
 * startMonitoring registers the receiver, and release removes it.
 */
package com.zalvelio.sportwatch.ble2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.zalvelio.www.ble.BLEService;
import cn.zalvelio.www.ble.BleActionConstants;
import cn.zalvelio.www.ble.BleConfig;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.callback.WriteCallback;
import cn.zalvelio.www.ble.connect.data.DeviceSportDataInfo;
import cn.zalvelio.www.ble.connect.data.SportAction;
import cn.zalvelio.www.ble.util.BleDeviceUtils;
import cn.zalvelio.www.ble.entity.HeartRateData;
import cn.zalvelio.www.ble.entity.WeightScaleData;
import cn.zalvelio.www.database.DevicesManager;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.sportwatch.ble.service.BleServiceActions;
import com.zalvelio.sportwatch.ext.BluetoothEnabler;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.common.EventClickManager;
import com.cyrorio.lib.base.eventbus.LiveDataEventBus;
import com.cyrorio.lib.base.eventbus.LiveDataEventData;
import com.cyrorio.lib.base.utils.EZLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BleManagerProxy {

    /**
     * Lazily created by the synchronized getInstance, so every caller shares one listener set and
     * one state.
     */
    private static BleManagerProxy instance;
    /**
     * Message codes sent to handler; release removes START, STOP and TIMEOUT, and
     * handleConnectState re-posts SYNC_RETRY.
     */
    private final int MSG_START_SYNC = 0;
    private final int MSG_STOP_SYNC = 1;
    private final int MSG_TIMEOUT = 2;
    private final int MSG_SYNC_RETRY = 3;

    /**
     * Keys of the form token_deviceName that block auto-sync on connect; a non-connected event or
     * unignoreDevice removes the key again.
     */
    List<String> skippedKeys = new ArrayList<>();
    /**
     * Keys of the same token_deviceName form; a match makes handleConnectState turn syncEnabled
     * off, so the scheduled sync runs without notifying listeners.
     */
    List<String> disabledKeys = new ArrayList<>();

    /**
     * Time in milliseconds of the last accepted connect; a new one must come more than 3000 ms
     * later.
     */
    private long lastSyncCheckTime = 0;
    /**
     * Master switch for auto-sync on connect, set through setEnabled.
     */
    private boolean enabled = true;
    /**
     * Tracks registration so the receiver is never registered twice or unregistered when not
     * registered.
     */
    private boolean receiverRegistered = false;
    /**
     * Receives RESPONSE_ACTION and ACTION_CALLBACK broadcasts once startMonitoring has run.
     */
    private BroadcastReceiver stateReceiver = new BleProxyReceiver(this);
    /**
     * Built on first registration and set to null on unregister, so the next startMonitoring
     * rebuilds it.
     */
    private IntentFilter intentFilter;
    /**
     * Starts at -1; only 0 counts as connected in isConnected.
     */
    int connectState = -1;
    /**
     * Callbacks awaiting a reply, keyed by buildCallbackKey; a second request for the same device
     * and action replaces the earlier callback.
     */
    Map<String, WriteCallback<String>> pendingCallbacks = Collections.synchronizedMap(new HashMap<String, WriteCallback<String>>());
    /**
     * Listener lists are synchronized and de-duplicated by their add methods, and the notify loops
     * walk them by index, reading the size again on each pass.
     */
    private List<ErrorListener> errorListeners = Collections.synchronizedList(new ArrayList<ErrorListener>());
    private List<BackgroundSearchListener> backgroundSearchListeners = Collections.synchronizedList(new ArrayList<BackgroundSearchListener>());
    private List<ConnectListener> connectListeners = Collections.synchronizedList(new ArrayList<ConnectListener>());
    private List<HeartRateListener> heartRateListeners = Collections.synchronizedList(new ArrayList<HeartRateListener>());
    private List<ProgressListener> syncListeners = Collections.synchronizedList(new ArrayList<ProgressListener>());
    private List<SportActionListener> sportActionListeners = Collections.synchronizedList(new ArrayList<SportActionListener>());
    private List<DeviceDataListener> deviceDataListeners = Collections.synchronizedList(new ArrayList<DeviceDataListener>());
    private List<WeightListener> weightListeners = Collections.synchronizedList(new ArrayList<WeightListener>());
    /**
     * Gates whether sync start, progress and end reach syncListeners; syncDeviceData turns it back
     * on.
     */
    private boolean syncEnabled = true;
    private boolean syncing;

    /**
     * Last reported fraction; onSyncEnd resets it to 0, and notifySyncStart only fires while it is
     * not above 0.
     */
    private float syncProgress;

    /**
     * Device returned by getCurrentDevice and used by the sport commands, syncIfConnected and
     * isCurrentDevice.
     */
    BLEDeviceScanResult currentDevice;

    ReadyListener readyListener;

    /**
     * Runs on the main looper, so the delayed sync messages are handled on the UI thread.
     */
    Handler handler = new BleProxyHandler(this, Looper.getMainLooper());


    private BleManagerProxy() {
    }

    /**
     * Example: type 3, uuid "AB" and action "X" give "3_AB_X"; the same device and action always
     * map to the same pending callback slot.
     */
    String buildCallbackKey(BLEDeviceScanResult item, String action) {
        return item.getType() + "_" + item.getUUid() + "_" + action;
    }

    /**
     * Passes an error code to every ErrorListener.
     */
    void notifyError(int result) {
        for (int i = 0; i < errorListeners.size(); i++) {
            errorListeners.get(i).onError(result);
        }
    }

    void notifyBackgroundSearch(int status, BLEDeviceScanResult result) {
        for (int i = 0; i < backgroundSearchListeners.size(); i++) {
            backgroundSearchListeners.get(i).onBackgroundSearch(status, result);
        }
    }

    /**
     * Example: 0.5 sets syncing true, while 1.0 (finished) or -1 (a negative value) set it false;
     * progress is stored even when listeners are gated off.
     */
    void onSyncProgress(BLEDeviceScanResult result, float value) {
        syncing = value != 1.0 && !(value < 0);
        syncProgress = value;
        // With syncEnabled false, progress is recorded but not forwarded.
        if (syncEnabled) {
            for (int i = 0; i < syncListeners.size(); i++) {
                syncListeners.get(i).onProgress(value);
            }
        }
    }

    void notifyDeviceData(BLEDeviceScanResult result, int status) {
        for (int i = 0; i < deviceDataListeners.size(); i++) {
            deviceDataListeners.get(i).onDeviceData(result, status);
        }
    }

    /**
     * Ends a sync: clears syncing and progress, then, only while syncEnabled, records success and
     * tells syncListeners the final status.
     */
    final void onSyncEnd(BLEDeviceScanResult result, int status, boolean isAutoSync) {
        this.syncing = false;
        syncProgress = 0;
        if (syncEnabled) {
            EZLog.d("MainViewModel syncAgps BLEManagerProxy callbackSynsEnd status :" + status);
            // Statuses 0 and 1 both count as a successful sync for tracking and the AGPS
            // follow-up.
            if (status == 0 || status == 1) {
                EventClickManager.trackSyncSuccess(isAutoSync);
                EZLog.d("MainViewModel syncAgps BLEManagerProxy callbackSynsEnd eventSyncSuccess isAutoSync :" + isAutoSync);
                // Only an automatic sync on a device type that supports AGPS posts the AGPS event
                // to the main view model channel.
                if (isAutoSync && result != null && BleDeviceUtils.isAgpsSyncSupported(result.getType())) {
                    EZLog.d("MainViewModel syncAgps BLEManagerProxy callbackSynsEnd postValue ");
                    LiveDataEventBus.getInstance().getChannel("MainViewModelEventChannel").post(new LiveDataEventData("EVENT_BUS_KEY_SYNC_AGPS"));
                }
            }

            // Every sync listener gets the status, whether it was a success code or not.
            for (int i = 0; i < syncListeners.size(); i++) {
                syncListeners.get(i).onStatus(status);
            }
        }
    }

    void notifySportAction(SportAction result) {
        for (int i = 0; i < sportActionListeners.size(); i++) {
            // Listeners receive only the action id from the SportAction, not the object itself.
            sportActionListeners.get(i).onSportAction(result.getAction());
        }
    }

    void notifyHeartRate(HeartRateData result) {
        for (int i = 0; i < heartRateListeners.size(); i++) {
            heartRateListeners.get(i).onHeartRate(result);
        }
    }

    void notifyWeight(WeightScaleData result) {
        for (int i = 0; i < weightListeners.size(); i++) {
            weightListeners.get(i).onWeightData(result);
        }
    }

    /**
     * Synchronized so two threads cannot each create an instance on first use.
     */
    public static synchronized BleManagerProxy getInstance() {

        if (instance == null) {
            instance = new BleManagerProxy();
        }
        return instance;
    }

    /**
     * Listeners hear the status before handleConnectState may schedule an auto-sync.
     */
    void notifyConnect(int status, BLEDeviceScanResult result) {
        for (int i = 0; i < connectListeners.size(); i++) {
            connectListeners.get(i).onConnect(status, result);
        }
        handleConnectState(status, result); //根据链接情况，变更自动更新

    }

    /**
     * Enabling clears any recorded Bluetooth-enable failure first; the broadcast itself is the
     * same for both start and stop.
     */
    private void requestBackgroundSearch(boolean isEnabled) {
        if (isEnabled) {
            BluetoothEnabler.getInstance().clearFailure();
        }
        Intent intent = new Intent(BleActionConstants.REQUEST_ACTION);
        intent.putExtra("ACTION_BLE_REQUEST_VALUE", "cn.zalvelio.www.ble.ACTION_BLE_BACKGROUND_SEARCH");
        // Limiting the intent to this package keeps the request inside the app; every command here
        // does the same.
        intent.setPackage(BleConfig.getApplication().getPackageName());
        BleConfig.getApplication().sendBroadcast(intent);
    }

    /**
     * Search results go to ErrorListener.onSearchResult, so one listener covers both search
     * outcomes and errors.
     */
    void notifySearchResult(int result, BLEDeviceScanResult extra) {

        for (int i = 0; i < errorListeners.size(); i++) {
            errorListeners.get(i).onSearchResult(result, extra);
        }
    }

    /**
     * The start is tracked even when listeners are gated off, but syncListeners are only told when
     * syncEnabled is true.
     */
    void onSyncBegin(BLEDeviceScanResult result, boolean isAutoSync) {
        this.syncing = true;
        EventClickManager.trackSyncStart(isAutoSync);
        if (syncEnabled) {
            notifySyncStart();
        }
    }

    /**
     * Decides whether a connect should schedule an auto-sync and, on any other status, clears the
     * device's skip entry.
     */
    void handleConnectState(int status, BLEDeviceScanResult result) {
        String token = UserCacheManager.getInstance().getToken();
        // On status 0 the result is read without a null check, so callers must pass the connected
        // device.
        if (status == 0) {
            long ts = System.currentTimeMillis();
            // All must hold: logged-in token, leak mode off, type not excluded, device stored for
            // this user, not skipped, more than 3000 ms since the last accepted connect, and
            // auto-sync enabled; connects at 0 ms and 2000 ms accept only the first.
            if (!TextUtils.isEmpty(token)
                    && !LibAppHelper.isLeakEnabled()
                    && !BleDeviceUtils.isAutoSyncExcluded(result.getType())
                    && DevicesManager.getInstance().hasDevice(result.getUUid(), result.getType())
                    && !skippedKeys.contains(token + "_" + result.getName())
                    && ts - lastSyncCheckTime > 3000
                    && enabled) {
                // Recording the time here starts the 3000 ms window only for connects that pass
                // the checks.
                lastSyncCheckTime = ts;
                // A device listed in disabledKeys still syncs, but its progress is not shown to
                // listeners.
                syncEnabled = !disabledKeys.contains(token + "_" + result.getName());
                // Removing any pending retry before posting keeps a single retry, 1000 ms after
                // the latest accepted connect.
                handler.removeMessages(MSG_SYNC_RETRY);
                handler.sendEmptyMessageDelayed(MSG_SYNC_RETRY, 1000);
            }
        } else if (result != null) {
            // Dropping the skip key lets the next connect of this device auto-sync again.
            skippedKeys.remove(token + "_" + result.getName());
        }
    }

    private BluetoothAdapter getBluetoothAdapter() {
        BluetoothManager adapter = (BluetoothManager) BleConfig.getApplication().getSystemService(Context.BLUETOOTH_SERVICE);
        return adapter.getAdapter();
    }

    /**
     * Despite the name, this calls onFinished on each sync listener, and only when no positive
     * progress is recorded.
     */
    private void notifySyncStart() {
        if (syncProgress > 0) {
            return;
        }
        for (int i = 0; i < syncListeners.size(); i++) {
            syncListeners.get(i).onFinished();
        }
    }

    /**
     * Asks the BLE side to check its process state; no reply handling happens in this method.
     */
    final void checkBleProcess() {
        Intent intent = new Intent(BleActionConstants.REQUEST_ACTION);
        intent.putExtra("ACTION_BLE_REQUEST_VALUE", "ACTION_CHECK_BLE_PROCESS");
        intent.setPackage(BleConfig.getApplication().getPackageName());
        BleConfig.getApplication().sendBroadcast(intent);
    }

    private void unregisterStateReceiver() {
        // Clearing the flag and the filter lets a later startMonitoring register again from
        // scratch.
        if (receiverRegistered && intentFilter != null) {
            receiverRegistered = false;
            BleConfig.getApplication().unregisterReceiver(stateReceiver);
            intentFilter = null;
        }
    }

    /**
     * Cancels pending START, STOP and TIMEOUT messages, then unregisters the receiver; listeners
     * and pending callbacks stay in place.
     */
    public void release() {
        if (handler != null) {
            handler.removeMessages(MSG_STOP_SYNC);
            handler.removeMessages(MSG_START_SYNC);
            handler.removeMessages(MSG_TIMEOUT);
        }
        unregisterStateReceiver();
    }

    /**
     * Fire-and-forget: the device travels as the KEY_CONNECT_DEVICE extra and no callback is
     * stored.
     */
    public void connect(BLEDeviceScanResult result) {
        Intent intent = new Intent(BleActionConstants.REQUEST_ACTION);
        intent.putExtra("ACTION_BLE_REQUEST_VALUE", "cn.zalvelio.www.ble.ACTION_BLE_CONNECT");
        intent.putExtra("KEY_CONNECT_DEVICE", result);
        intent.setPackage(BleConfig.getApplication().getPackageName());
        BleConfig.getApplication().sendBroadcast(intent);
    }

    /**
     * The callback is stored before the broadcast goes out, so it is in pendingCallbacks before
     * any reply can be handled.
     */
    public void readBatteryValue(BLEDeviceScanResult result, WriteCallback<String> callback) {
        Intent intent = new Intent(BleActionConstants.REQUEST_ACTION);
        intent.putExtra("ACTION_BLE_REQUEST_VALUE", "cn.zalvelio.www.ble.ACTION_BLE_OPERATE");
        intent.putExtra("KEY_CONNECT_DEVICE", result);
        intent.putExtra("KEY_ACTION", "VALUE_ACTION_READ_BATTERY_VALUE");
        if (callback != null) {
            pendingCallbacks.put(buildCallbackKey(result, "VALUE_ACTION_READ_BATTERY_VALUE"), callback);
        }
        intent.setPackage(BleConfig.getApplication().getPackageName());
        BleConfig.getApplication().sendBroadcast(intent);
    }

    /**
     * restart goes out as KEY_RESTART_SEARCH, asking the service to search again after
     * disconnecting.
     */
    public void disconnect(BLEDeviceScanResult result, boolean restart) {
        Intent intent = new Intent(BleActionConstants.REQUEST_ACTION);
        intent.putExtra("ACTION_BLE_REQUEST_VALUE", "cn.zalvelio.www.ble.ACTION_BLE_DIS_CONNECT");
        intent.putExtra("KEY_CONNECT_DEVICE", result);
        intent.putExtra("KEY_RESTART_SEARCH", restart);
        intent.setPackage(BleConfig.getApplication().getPackageName());
        BleConfig.getApplication().sendBroadcast(intent);
    }

    /**
     * Uses the current device rather than a parameter; with no device or no sport-control support
     * nothing is sent and the callback is neither stored nor called.
     */
    public void sendSpeedDistance(DeviceSportDataInfo data, WriteCallback<String> callback) {
        BLEDeviceScanResult result = getCurrentDevice();
        if (result != null && BleDeviceUtils.isSportControlSupported(result.getType())) {

            Intent intent = new Intent(BleActionConstants.REQUEST_ACTION);
            intent.putExtra("ACTION_BLE_REQUEST_VALUE", "cn.zalvelio.www.ble.ACTION_BLE_OPERATE");
            intent.putExtra("KEY_CONNECT_DEVICE", result);
            intent.putExtra("KEY_ACTION", "VALUE_ACTION_SEND_SPEED_DISTANCE");
            intent.putExtra("KEY_DATA", data);
            if (callback != null) {
                pendingCallbacks.put(buildCallbackKey(result, "VALUE_ACTION_SEND_SPEED_DISTANCE"), callback);
            }
            intent.setPackage(BleConfig.getApplication().getPackageName());
            BleConfig.getApplication().sendBroadcast(intent);
        }
    }

    /**
     * Same gate as sendSpeedDistance: needs a current device whose type supports sport control, or
     * the call does nothing.
     */
    public void sendSportAction(SportAction sportAction, WriteCallback<String> callback) {

        BLEDeviceScanResult result = getCurrentDevice();
        if (result != null && BleDeviceUtils.isSportControlSupported(result.getType())) {

            Intent intent = new Intent(BleActionConstants.REQUEST_ACTION);
            intent.putExtra("ACTION_BLE_REQUEST_VALUE", "cn.zalvelio.www.ble.ACTION_BLE_OPERATE");
            intent.putExtra("KEY_CONNECT_DEVICE", result);
            intent.putExtra("KEY_ACTION", "VALUE_ACTION_SEND_SPORT_ACTION");
            intent.putExtra("KEY_DATA", sportAction);
            if (callback != null) {
                pendingCallbacks.put(buildCallbackKey(result, "VALUE_ACTION_SEND_SPORT_ACTION"), callback);
            }
            intent.setPackage(BleConfig.getApplication().getPackageName());
            BleConfig.getApplication().sendBroadcast(intent);
        }

    }

    /**
     * The add methods ignore a listener that is already registered, so adding twice still gives
     * one callback per event.
     */
    public void addBackgroundSearchListener(BackgroundSearchListener bAdapter) {
        if (!backgroundSearchListeners.contains(bAdapter)) {
            backgroundSearchListeners.add(bAdapter);
        }
    }

    public void addDeviceDataListener(DeviceDataListener bAdapter) {
        if (!deviceDataListeners.contains(bAdapter)) {
            deviceDataListeners.add(bAdapter);
        }
    }

    public void addConnectListener(ConnectListener bAdapter) {
        if (!connectListeners.contains(bAdapter)) {
            connectListeners.add(bAdapter);
        }
    }

    public void addErrorListener(ErrorListener bAdapter) {
        if (!errorListeners.contains(bAdapter)) {
            errorListeners.add(bAdapter);
        }
    }

    public void addHeartRateListener(HeartRateListener bAdapter) {
        if (!heartRateListeners.contains(bAdapter)) {
            heartRateListeners.add(bAdapter);
        }
    }

    /**
     * Holds a single listener; a new call replaces the previous one, and null clears it.
     */
    public void setReadyListener(ReadyListener readyListener) {
        this.readyListener = readyListener;
    }

    public void addSportActionListener(SportActionListener bAdapter) {
        if (!sportActionListeners.contains(bAdapter)) {
            sportActionListeners.add(bAdapter);
        }
    }

    public void addWeightListener(WeightListener bAdapter) {
        if (!weightListeners.contains(bAdapter)) {
            weightListeners.add(bAdapter);
        }
    }

    public void addSyncListener(ProgressListener bAdapter) {
        if (!syncListeners.contains(bAdapter)) {
            syncListeners.add(bAdapter);
        }
    }

    /**
     * Turning this off stops handleConnectState from scheduling auto-sync; manual sync calls are
     * unaffected.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * True only when connected and the current device has this name; name must not be null.
     */
    public boolean isCurrentDevice(String name) {
        return getInstance().isConnected() && name.equals(currentDevice.getName());
    }

    /**
     * Sync is started by disconnecting with restart-search set, not by a sync request.
     */
    public void syncDevice(BLEDeviceScanResult result) {
        disconnect(result, true);
    }

    public void readDialValue(BLEDeviceScanResult result, WriteCallback<String> callback) {
        Intent intent = new Intent(BleActionConstants.REQUEST_ACTION);
        intent.putExtra("ACTION_BLE_REQUEST_VALUE", "cn.zalvelio.www.ble.ACTION_BLE_OPERATE");
        intent.putExtra("KEY_CONNECT_DEVICE", result);
        intent.putExtra("KEY_ACTION", "VALUE_ACTION_READ_DIAL_VALUE");
        if (callback != null) {
            pendingCallbacks.put(buildCallbackKey(result, "VALUE_ACTION_READ_DIAL_VALUE"), callback);
        }
        intent.setPackage(BleConfig.getApplication().getPackageName());
        BleConfig.getApplication().sendBroadcast(intent);
    }

    /**
     * Sends the sync request directly, with no check of whether a sync is already running.
     */
    public void startSyncDeviceData(BLEDeviceScanResult result, boolean isAutoSync) {
        EZLog.d("BleManagerProxy startSyncDeviceData sendBroadcast isSyncing : " + isSyncing() + ",isAutoSync  :" + isAutoSync + " , result ：" + result);
        Intent intent = new Intent(BleActionConstants.REQUEST_ACTION);
        intent.putExtra("ACTION_BLE_REQUEST_VALUE", "cn.zalvelio.www.ble.ACTION_BLE_SYNC_DEVICE_DATA");
        intent.putExtra("KEY_CONNECT_DEVICE", result);
        intent.putExtra("KEY_IS_SYNC_AUTO", isAutoSync);
        intent.setPackage(BleConfig.getApplication().getPackageName());
        BleConfig.getApplication().sendBroadcast(intent);
    }

    // Unregister listeners
    public void removeBackgroundSearchListener(BackgroundSearchListener bAdapter) {
        // Removing a listener that was never added does nothing.
        if (backgroundSearchListeners.contains(bAdapter)) {
            backgroundSearchListeners.remove(bAdapter);
        }
    }

    public void removeDeviceDataListener(DeviceDataListener bAdapter) {
        if (deviceDataListeners.contains(bAdapter)) {
            deviceDataListeners.remove(bAdapter);
        }
    }

    public void removeConnectListener(ConnectListener bAdapter) {
        if (connectListeners.contains(bAdapter)) {
            connectListeners.remove(bAdapter);
        }
    }

    public void removeErrorListener(ErrorListener bAdapter) {
        if (errorListeners.contains(bAdapter)) {
            errorListeners.remove(bAdapter);
        }
    }

    public void removeHeartRateListener(HeartRateListener bAdapter) {
        if (heartRateListeners.contains(bAdapter)) {
            heartRateListeners.remove(bAdapter);
        }
    }

    public void removeSportActionListener(SportActionListener bAdapter) {
        if (sportActionListeners.contains(bAdapter)) {
            sportActionListeners.remove(bAdapter);
        }
    }

    public void removeWeightListener(WeightListener bAdapter) {
        if (weightListeners.contains(bAdapter)) {
            weightListeners.remove(bAdapter);
        }
    }

    public void removeSyncListener(ProgressListener bAdapter) {
        if (syncListeners.contains(bAdapter)) {
            syncListeners.remove(bAdapter);
        }
    }

    /**
     * Lets a device skipped for the current user auto-sync again; an empty token or key does
     * nothing.
     */
    public void unignoreDevice(String key) {
        String token = UserCacheManager.getInstance().getToken();
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(key)) {
            skippedKeys.remove(token + "_" + key);
        }
    }

    public BLEDeviceScanResult getCurrentDevice() {
        return currentDevice;
    }

    /**
     * Manual sync: if one is already running, only listener notification is re-enabled; otherwise
     * MSG_START_SYNC is posted at once and a manual sync request is sent.
     */
    public void syncDeviceData(BLEDeviceScanResult result) {
        EZLog.d("BleManagerProxy startSyncDeviceData isSyncing : " + isSyncing() + " , result ：" + result);
        if (isSyncing()) {
            // Re-enabling here lets a sync that started with listeners gated off show its
            // progress.
            syncEnabled = true;
            notifySyncStart();
        } else {
            // The message is posted before the broadcast so the handler already has it when the
            // sync starts.
            if (handler != null) {
                handler.sendEmptyMessage(MSG_START_SYNC);
            }
            syncEnabled = true;
            startSyncDeviceData(result, false);
        }
    }

    /**
     * The reply is matched by the key type_uuid_VALUE_ACTION_READ_OTA_VERSION.
     */
    public void readOtaVersion(BLEDeviceScanResult result, WriteCallback<String> callback) {
        Intent intent = new Intent(BleActionConstants.REQUEST_ACTION);
        intent.putExtra("ACTION_BLE_REQUEST_VALUE", "cn.zalvelio.www.ble.ACTION_BLE_OPERATE");
        intent.putExtra("KEY_CONNECT_DEVICE", result);
        intent.putExtra("KEY_ACTION", "VALUE_ACTION_READ_OTA_VERSION");
        if (callback != null) {
            pendingCallbacks.put(buildCallbackKey(result, "VALUE_ACTION_READ_OTA_VERSION"), callback);
        }
        intent.setPackage(BleConfig.getApplication().getPackageName());
        BleConfig.getApplication().sendBroadcast(intent);
    }

    /**
     * Restart search is forced off for DFU, and the callback key uses the DFU action string.
     */
    public void startDfu(BLEDeviceScanResult result, WriteCallback<String> callback) {
        Intent intent = new Intent(BleActionConstants.REQUEST_ACTION);
        intent.putExtra("ACTION_BLE_REQUEST_VALUE", "cn.zalvelio.www.ble.START_DFU");
        intent.putExtra("KEY_CONNECT_DEVICE", result);
        intent.putExtra("KEY_RESTART_SEARCH", false);
        intent.putExtra("KEY_ACTION", "cn.zalvelio.www.ble.START_DFU");
        if (callback != null) {
            pendingCallbacks.put(buildCallbackKey(result, "cn.zalvelio.www.ble.START_DFU"), callback);
        }
        intent.setPackage(BleConfig.getApplication().getPackageName());
        BleConfig.getApplication().sendBroadcast(intent);
    }

    /**
     * False when there is no adapter or when Bluetooth is switched off.
     */
    public boolean isBluetoothEnabled() {
        BluetoothAdapter bluetoothAdapter = getBluetoothAdapter();
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * Ready means connected with no sync currently running.
     */
    public boolean isReadyToSync() {
        return isConnected() && !isSyncing();
    }

    /**
     * Only state 0 means connected; the initial -1 and every other value count as not connected.
     */
    public boolean isConnected() {
        return connectState == 0;
    }

    public boolean isSyncing() {
        return syncing;
    }

    /**
     * Registers the receiver once, but every call posts another MSG_START_SYNC 10000 ms later and
     * asks for the current sync state.
     */
    public void startMonitoring() {
        if (!receiverRegistered) {
            if (intentFilter == null) {
                intentFilter = new IntentFilter();
                intentFilter.addAction(BleActionConstants.RESPONSE_ACTION);
                intentFilter.addAction(BleServiceActions.ACTION_CALLBACK);
            }
            // From API 33, runtime receivers must declare export status; RECEIVER_NOT_EXPORTED
            // limits it to this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                BleConfig.getApplication().registerReceiver(stateReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                BleConfig.getApplication().registerReceiver(stateReceiver, intentFilter);
            }
            receiverRegistered = true;
        }
        handler.sendEmptyMessageDelayed(MSG_START_SYNC, 10000);
        checkSyncState();
    }

    /**
     * Starts the BLE service and then always begins monitoring, even if starting the service
     * threw.
     */
    public void startBleService() {
        try {
            Intent intent = new Intent(BleConfig.getApplication(), BLEService.class);
            intent.setPackage(BleConfig.getApplication().getPackageName());
            // From Android O the service is started as a foreground service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                BleConfig.getApplication().startForegroundService(intent);
            } else {
                BleConfig.getApplication().startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        startMonitoring();
    }

    /**
     * Both search toggles go through requestBackgroundSearch; only starting clears the enable
     * failure.
     */
    public void startBackgroundSearch() {
        requestBackgroundSearch(true);
    }

    public void stopBackgroundSearch() {
        requestBackgroundSearch(false);
    }

    /**
     * Does nothing unless connected with a known current device; otherwise it behaves like
     * syncDeviceData.
     */
    public void syncIfConnected() {
        EZLog.d("BleManagerProxy startSyncDeviceData............");
        if (isConnected()) {
            if (currentDevice != null) {
                syncDeviceData(currentDevice);
            }
        }
    }

    /**
     * Clears the recorded Bluetooth-enable failure before asking for a user-started search.
     */
    public void startUiSearch() {
        BluetoothEnabler.getInstance().clearFailure();
        Intent intent = new Intent(BleActionConstants.REQUEST_ACTION);
        intent.putExtra("ACTION_BLE_REQUEST_VALUE", "cn.zalvelio.www.ble.ACTION_BLE_UI_SEARCH");
        intent.setPackage(BleConfig.getApplication().getPackageName());
        BleConfig.getApplication().sendBroadcast(intent);
    }

    /**
     * Also clears the Bluetooth-enable failure before asking the service to stop auto search.
     */
    public void stopAutoSearch() {
        BluetoothEnabler.getInstance().clearFailure();
        Intent intent = new Intent(BleActionConstants.REQUEST_ACTION);
        intent.putExtra("ACTION_BLE_REQUEST_VALUE", "cn.zalvelio.www.ble.ACTION_BLE_STOP_AUTO_SEARCH");
        intent.setPackage(BleConfig.getApplication().getPackageName());
        BleConfig.getApplication().sendBroadcast(intent);
    }

    /**
     * Asks the BLE side for its connection and sync state; startMonitoring calls this after
     * registering.
     */
    public void checkSyncState() {
        Intent intent = new Intent(BleActionConstants.REQUEST_ACTION);
        intent.putExtra("ACTION_BLE_REQUEST_VALUE", "cn.zalvelio.www.ble.ACTION_BLE_CONNECT_SYNC_STATE");
        intent.setPackage(BleConfig.getApplication().getPackageName());
        BleConfig.getApplication().sendBroadcast(intent);
    }

    public interface BackgroundSearchListener {
        void onBackgroundSearch(int result, BLEDeviceScanResult data);
    }

    public interface ConnectListener {
        void onConnect(int status, BLEDeviceScanResult data);
    }

    public interface DeviceDataListener {
        void onDeviceData(BLEDeviceScanResult result, int status);
    }

    /**
     * Receives both search outcomes and error codes.
     */
    public interface ErrorListener {
        void onSearchResult(int result, BLEDeviceScanResult data);

        void onError(int result);
    }

    public interface HeartRateListener {
        void onHeartRate(HeartRateData data);
    }

    /**
     * Stored by setReadyListener; nothing in this class calls it.
     */
    public interface ReadyListener {
        void onReady();
    }

    public interface SportActionListener {
        void onSportAction(int actionID);
    }

    public interface WeightListener {
        void onWeightData(WeightScaleData data);
    }
}
