/*
 * Keeps one process-wide BLE coordinator that scans for watches, connects to those in the
 * registered device list, and routes commands to the first connected one. Scan results arrive
 * through onScanResult; a registered match stops the scan and is posted to workHandler as a
 * delayed connect message. Connector callbacks come back through onConnectResult, which updates
 * the connecting and connected maps, the retry counters, the broadcasts and the 30-minute timeout.
 * Any change to the device list re-runs checkDevices, which drops links to unregistered devices
 * and then restarts the search or reconnects the last device. init must run before getInstance,
 * and the work and data handlers must be set before any method that posts to them.
 */
package cn.zalvelio.www.ble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.zalvelio.www.ble.broadcast.BroadcastSender;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.callback.ConnectCallback;
import cn.zalvelio.www.ble.callback.ScanResultCallback;
import cn.zalvelio.www.ble.connect.BaseConnector;
import cn.zalvelio.www.ble.connect.ConnectorFactory;
import cn.zalvelio.www.ble.connect.DaFitConnector;
import cn.zalvelio.www.ble.connect.Fit829Connector;
import cn.zalvelio.www.ble.connect.StandardConnector;
import cn.zalvelio.www.ble.connect.VpoFitConnector;
import cn.zalvelio.www.ble.request.Request;
import cn.zalvelio.www.ble.scan.BLEScanner;
import cn.zalvelio.www.ble.util.BleDeviceUtils;
import cn.zalvelio.www.database.CodeTokenSaver;
import cn.zalvelio.www.database.DeviceListListener;
import cn.zalvelio.www.database.DevicesManager;
import cn.zalvelio.www.database.entity.DeviceEntity;
import cn.zalvelio.www.http.UserCacheManager;
import cn.zalvelio.www.mqtt.R;

import com.crrepa.ble.conn.CRPBleConnection;
import com.zalvelio.sportwatch.ble.entity.OffsetEntity;
import com.zalvelio.sportwatch.ble.parser.ParserAction;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A singleton: the constructor is private, and the only instance comes from getInstance until
 * doDestory clears it.
 */
public class BLEManager implements ScanResultCallback, DeviceListListener {

    /**
     * These are the what codes handled by workHandler. cancelPendingMessages removes all of them
     * except MSG_CONNECT_TIMEOUT, which only startConnectTimeout and the failure path of
     * onConnectResult remove.
     */
    static final int MSG_CMD_CONNECT_UI = 0;
    static final int MSG_CMD_CONNECT_AUTO = 2;
    static final int MSG_CONNECT_RESULT = 1;
    static final int MSG_CMD_CONNECT = 3;
    static final int MSG_CMD_REQUEST_SYNC = 5;
    static final int MSG_CMD_RESTART_SEARCH = 6;
    static final int MSG_CONNECT_TIMEOUT = 7;
    private static BLEManager instance;
    /**
     * Set by init and read by initBLE, so init must run before the first getInstance, or the
     * constructor fails on a null application.
     */
    private static Application application;
    private static Handler mainHandler;
    /**
     * Assigned only through initWorkHandler. connectAuto, uiConnect, requestSync, connectDevice
     * and the timeout and restart helpers all post to it and fail while it is null.
     */
    Handler workHandler;
    /**
     * Both maps hold connectors keyed by the scan result name. startConnectAuto adds to
     * connectingMap, commands go to connectedMap, and onConnectResult removes the name from both
     * on failure.
     */
    Map<String, BaseConnector> connectingMap;
    Map<String, BaseConnector> connectedMap;
    /**
     * Guards the check, release and remove steps on connectedMap; the synchronized wrapper makes
     * single calls atomic but not these sequences.
     */
    final Object mapLock;
    boolean sporting = false;
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private BLEScanner scanner;
    private HandlerThread bleThread;
    /**
     * Cleared only by stopSearch. While it is false, onScanResult stops the scan and drops
     * results, and scheduleRestart posts nothing.
     */
    private boolean searching;
    private Handler uiHandler;
    /**
     * Counts failures in a row since the last success; the second one triggers the connect-error
     * broadcast and resets it to 0.
     */
    private int lastConnectNum = 0;
    private boolean receiverRegistered = false;
    private final Object receiverLock = new Object();
    /**
     * True from startUiSearch or startUiScaleSearch until the next startSearch. It sends scan
     * results to the UI broadcast instead of auto-connecting, and it makes canConnect false.
     */
    private boolean uiSearch = false;
    private BroadcastReceiver connectionReceiver;
    private List<DeviceEntity> deviceEntities;
    /**
     * The name handed to connectAuto by tryConnectLastDevice; failures of that name raise
     * tryConnectNum.
     */
    private String lastConnectName = "";

    private static final Object instanceLock = new Object();
    private Handler dataHandler;
    /**
     * Set to null in quitThread; every method here that uses it checks for null first.
     */
    Handler callbackHandler;
    private final int maxConnectRetries = 1;
    /**
     * Counts failed reconnects of lastConnectName since the last success; tryConnectLastDevice
     * stops trying once it reaches 2.
     */
    private int tryConnectNum = 0;

    /**
     * A synchronized list; callbackDeviceConnect holds its lock while iterating, as
     * Collections.synchronizedList requires.
     */
    private final List<ConnectCallback> globalConnectListeners;

    /**
     * The containers are built before initBLE, which registers this object as scan and device-list
     * listener, so they already exist when those callbacks arrive.
     */
    private BLEManager() {
        connectingMap = Collections.synchronizedMap(new HashMap<>());
        connectedMap = Collections.synchronizedMap(new HashMap<>());
        mapLock = new Object();
        globalConnectListeners = Collections.synchronizedList(new ArrayList<>());

        connectionReceiver = new BleActionReceiver(this);
        deviceEntities = Collections.synchronizedList(new ArrayList<>());
        initBLE();
    }

    /**
     * Stores the application and a handler on its main looper; this must happen before
     * getInstance.
     */
    static void init(Application app) {
        application = app;
        mainHandler = new Handler(app.getMainLooper());
    }

    /**
     * Both handlers are built on a looper the caller supplies; nothing else in this class assigns
     * workHandler or dataHandler.
     */
    void initWorkHandler(Looper looper) {
        workHandler = new BleEventHandler(this, looper);
    }

    void initDataHandler(Looper looper) {
        dataHandler = new BleDataHandler(this, looper);
    }

    /**
     * 是否已有连接且不在界面搜索
     */
    boolean canConnect() {
        // True only when at least one connection is pending or established and no UI search is
        // running. Example: one connecting, zero connected and uiSearch false gives 1 >= 1, so
        // true. When it is false, checkDevices restarts the search and tries the last device.
        return connectingMap.size() + connectedMap.size() >= 1 && !uiSearch;
    }

    private void initBLE() {
        // The thread started here, the main-looper state handler and the scanner are each created
        // once per instance; doDestory quits the thread and releases the scanner.
        bluetoothManager = (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        bleThread = new BleManagerThread(this, "BLEManager_Task");
        bleThread.start();
        uiHandler = new BleStateHandler(this, Looper.getMainLooper());
        scanner = new BLEScanner(application);
        scanner.setListener(this);
        DevicesManager.getInstance().addListener(this);
    }

    /**
     * 进入运动模式
     */
    private void enterSporting() {
        sporting = true;
        if (uiHandler != null) {
            // Removing first keeps at most one pending what=1 message, so a repeated call restarts
            // the 2000 ms delay instead of stacking messages.
            uiHandler.removeMessages(1);
            uiHandler.sendEmptyMessageDelayed(1, 2000);
        }
    }

    /**
     * 退出运动模式
     */
    private void exitSporting() {
        sporting = false;
        if (uiHandler != null) {
            // Cancels the delayed message from enterSporting so it cannot fire after sport mode
            // ends.
            uiHandler.removeMessages(1);
        }
    }

    /**
     * 重新搜索
     */
    private void restartSearch() {
        EZLog.d("**************************   restartSearch: ");
        // searching is set before the restart so that onScanResult does not drop incoming results;
        // the current uiSearch flag and an empty filter string go to the scanner.
        searching = true;
        scanner.restartWithFilter(uiSearch, false, "");
    }

    final void restartSearchOnce() {
        EZLog.d("**************************   restartSearchOnce: ");
        searching = true;
        // Works like restartSearch, except that the second flag passed to restartWithFilter is
        // true.
        scanner.restartWithFilter(uiSearch, true, "");
    }

    /**
     * 后台开始搜
     */
    final void startSearch() {
        // uiSearch is cleared first, so restartSearch hands false to the scanner and later results
        // take the auto-connect path.
        uiSearch = false;
        EZLog.d("BLEManager startSearch..............");
        restartSearch();
    }

    /**
     * 界面开始搜
     */
    final void startUiSearch() {
        uiSearch = true;
        EZLog.d("BLEManager startUISearch..............");
        restartSearch();
    }

    /**
     * 停止搜索
     */
    final void stopSearch() {
        // Unlike stopScan, this also clears searching, which stops scheduleRestart and makes
        // onScanResult discard late results.
        searching = false;
        scanner.cancelSearch();
    }

    private void stopScan() {
        // Halts the scanner but leaves searching set, so scheduleRestart can still bring the
        // search back after a failed connection.
        scanner.cancelSearch();
    }

    /**
     * 自动静默连接
     */
    private void connectAuto(BLEDeviceScanResult result) {
        EZLog.d("BLEManager", " connectAuto .............. result :" + result);
        // The scan stops before the connect is queued; MSG_CMD_CONNECT_AUTO carries the result as
        // obj and is delivered 300 ms later.
        stopScan();
        Message message = workHandler.obtainMessage(MSG_CMD_CONNECT_AUTO, result);
        workHandler.sendMessageDelayed(message, 300);
    }

    /**
     * 重启搜索
     */
    private void restartScaleSearch(String mac) {
        EZLog.d("**************************   restartScaleSearch: ");
        searching = true;
        // The argument goes to the scanner as its filter string; startUiScaleSearch passes a type
        // string here.
        scanner.restartWithFilter(uiSearch, false, mac);
    }

    /**
     * 界面搜索
     */
    void startUiScaleSearch(String type) {
        uiSearch = true;
        restartScaleSearch(type);
    }

    /**
     * 界面连接
     */
    final void uiConnect(BLEDeviceScanResult result) {
        Log.d("BLEManager", "ui connect..............");
        stopScan();
        // Unlike connectAuto and connectDevice, this message is sent with no delay.
        workHandler.obtainMessage(MSG_CMD_CONNECT_UI, result).sendToTarget();
    }

    final void requestSync(BLEDeviceScanResult result, boolean autoSync) {
        EZLog.d("BLEManager !isSporting() = " + isSporting() + "  result = " + result + "  isAutoSync = " + autoSync);
        // While sporting, no sync is queued and a sync-end broadcast with code -3 goes out at
        // once. Otherwise arg1 and arg2 are both 1 for a manual sync and both 0 for autoSync; for
        // example, autoSync true gives (0, 0).
        if (!isSporting()) {
            workHandler.obtainMessage(MSG_CMD_REQUEST_SYNC, !autoSync ? 1 : 0, !autoSync ? 1 : 0, result).sendToTarget();
        } else {
            BroadcastSender.sendConnectSyncEnd(result, -3, autoSync);
        }
    }

    /**
     * 保存连接成功的设备到本地
     */
    void saveLastConnectDevice(BLEDeviceScanResult pResult) {
        // Stores "name/address" under the user id of the first registered entity that matches;
        // with no match, nothing is saved. tryConnectLastDevice reads this format back by
        // splitting on the slash.
        for (int i = 0; i < deviceEntities.size(); i++) {
            DeviceEntity deviceEntity = deviceEntities.get(i);
            if (pResult.compare(deviceEntity.getType(), deviceEntity.getUuid())) {
                SPUtils.saveLastConnectDevice(deviceEntity.getUserId(), pResult.getName() + "/" + pResult.getDevice().getAddress());
                break;
            }
        }
    }

    /**
     * 全局静默连接回调
     */
    private void callbackDeviceConnect(final int state, BLEDeviceScanResult result) {
        EZLog.d("callbackDeviceConnect :" + state + ",mGlobalConnectListeners: " + globalConnectListeners);
        // State 0 means connected and -1 means failed, as passed by callbackConnectSuccess and
        // callbackConnectFail; null listeners are skipped.
        synchronized (globalConnectListeners) {
            for (ConnectCallback listener : globalConnectListeners) {
                if (listener != null) {
                    listener.onConnect(state, result);
                }
            }
        }
    }

    void callbackConnectSuccess(BLEDeviceScanResult result) {
        EZLog.d("BLEManager checkConnect callbackConnectSuccess.......");
        // In-process listeners are told first, then the same state 0 is broadcast.
        callbackDeviceConnect(0, result);
        BroadcastSender.sendConnectState(0, result);
    }

    private void callbackConnectFail(BLEDeviceScanResult result) {
        EZLog.d("BLEManager checkConnect callbackConnectFail.......");
        callbackDeviceConnect(-1, result);
        BroadcastSender.sendConnectState(-1, result);
    }

    /**
     * 静默连接结果
     */
    private void onConnectResult(int connectType, int code, BLEDeviceScanResult pResult) {
        stopScan();
        // Code 0 means success; any other code takes the failure path.
        if (code == 0) {
            exitSporting();
            // connectType travels as both arg1 and arg2; startConnectAuto passes 0 for autoSync
            // and 2 otherwise.
            workHandler.obtainMessage(MSG_CONNECT_RESULT, connectType, connectType, pResult).sendToTarget();
            // Re-arms the 30-minute timeout for the new link.
            startConnectTimeout();
            callbackConnectSuccess(pResult);
            saveLastConnectDevice(pResult);

            // A success resets all three retry trackers, so the next failure counts from 1 again.
            lastConnectNum = 0;
            lastConnectName = "";
            tryConnectNum = 0;
            BroadcastSender.sendNotificationInfo(LibAppHelper.getString(R.string.text_device_connect_format));
        } else {
            String remove = pResult.getName();
            // The name is dropped from both maps so that canConnect and the command methods no
            // longer see this connector.
            synchronized (mapLock) {
                connectedMap.remove(remove);
            }
            connectingMap.remove(remove);
            EZLog.d(" checkConnect connectResult callbackConnectFail>>>>>>>>>>>>>");
            callbackConnectFail(pResult);
            // A failed link needs no timeout, so the pending one is cancelled.
            workHandler.removeMessages(MSG_CONNECT_TIMEOUT);
            BroadcastSender.sendNotificationInfo(LibAppHelper.getString(R.string.text_device_disconnect_format));

            // Only failures of the device that tryConnectLastDevice chose count here. For example,
            // two such failures give tryConnectNum 2 and block further tries until a success
            // resets it.
            if (remove.equals(lastConnectName)) {
                tryConnectNum = tryConnectNum + 1;
            }
            lastConnectNum = lastConnectNum + 1;
            EZLog.d(" checkConnect connectResult ..lastConnectNum  :" + lastConnectNum + ",tryConnectNum  :" + tryConnectNum);
            // Every failure counts here. After two failures the counter goes 1, then 2, the error
            // broadcast is sent, and it returns to 0, so a third failure starts again at 1.
            if (lastConnectNum >= 2) {
                //发送提醒
                EZLog.d(" checkConnect connectResult 发送连接指引 ..lastConnectNum  :" + lastConnectNum);
                BroadcastSender.sendConnectError();
                lastConnectNum = 0;
            }
            // Retries the search one second later, but only while searching is still set.
            scheduleRestart();
        }
    }

    /**
     * 自动连接
     */
    void startConnectAuto(BLEDeviceScanResult pResult, boolean autoSync) {
        Log.d("BLEManager", ":startConnect CONNECT_AUTO********************** :");
        // Whatever connector type the factory builds, the same callback routes its result to
        // onConnectResult and also to the connect-log broadcast.
        BaseConnector connector = ConnectorFactory.buildConnector(pResult);
        if (connector instanceof StandardConnector) {
            ((StandardConnector) connector).finishFileLog(autoSync);
        }
        connector.setConnectCallback((connectCode, connectResult) -> {
            Log.d("BLEManager", "CONNECT_AUTO BaseConnector onConnect state :" + connectCode);
            // connectType is 0 when autoSync is true and 2 when it is false.
            onConnectResult(autoSync ? 0 : 2, connectCode, connectResult);
            BroadcastSender.sendConnectLog(connectCode, connectResult);
        });

        // The entry is added before startConnect, so it is already in place when the connector
        // reports a result.
        connectingMap.put(pResult.getName(), connector);
        connector.startConnect();
    }

    public void connectDevice(BLEDeviceScanResult result, boolean autoSync) {
        // arg1 is 1 for a manual connect and 0 for autoSync, arg2 is always 0, and delivery waits
        // 300 ms.
        Message message = workHandler.obtainMessage(MSG_CMD_CONNECT, !autoSync ? 1 : 0, 0, result);
        workHandler.sendMessageDelayed(message, 300);
    }

    /**
     * The firmware update of this device is over: the link it used is dropped, and the search
     * restarts when asked.
     */
    public void finishDfu(BLEDeviceScanResult device, boolean restartSearch) {
        // restartSearch becomes performDisconnect's autoSync flag, so passing false also stops
        // searching and clears queued work and data messages.
        performDisconnect(device, restartSearch);
    }

    /**
     * 清理连接
     */
    final void performDisconnect(BLEDeviceScanResult pResult, boolean autoSync) {
        EZLog.d("BLEManager performDisconnect..............");
        stopScan();
        // Without autoSync, stopSearch clears searching, so neither a scheduled restart nor a late
        // scan result brings the search back.
        if (!autoSync) {
            stopSearch();
        }
        disconnectDevice(pResult.getName());
        // This runs after the removal, so it reports success for another remaining link, or
        // failure with a null result when none is left.
        checkRemainingConnections(null);
        // With autoSync, the search restarts in UI or background mode according to uiSearch;
        // otherwise queued work and data messages are cleared.
        if (autoSync) {
            restartSearch();
        } else {
            cancelPendingMessages();
        }
    }

    private void disconnectDevice(String remove) {
        EZLog.d("BLEManager disconnectDevice,deviceName :" + remove + ", connectedMap :" + connectedMap);
        // The check, release and remove run together under mapLock. A name that is not in
        // connectedMap only logs, and connectingMap is not touched.
        synchronized (mapLock) {
            if (connectedMap.containsKey(remove)) {
                BaseConnector connector = connectedMap.get(remove);
                EZLog.d("BLEManager disconnectDevice connector :" + connector);
                if (connector != null) {
                    connector.release();
                }
                connectedMap.remove(remove);
            } else {
                EZLog.d("BLEManager disconnectDevice not containsKey");
            }
        }
    }

    /**
     * 断开多余设备
     */
    private void disconnectExtraDevices(BLEDeviceScanResult filterResult) {
        // Keeps the connector that matches filterResult, and from the rest keeps entries only
        // while the running count stays above one. Trace with A, B and C where B matches: A is
        // added (size goes from 3 to 2), B is kept, and C is added (2 to 1), leaving only B. If
        // none match, A and B are added and C survives because size has reached 1; which key
        // survives depends on HashMap order.
        if (connectedMap.size() > 1) {
            List<String> disconnectList = new ArrayList<>();
            Iterator<String> iterator = connectedMap.keySet().iterator();
            int size = connectedMap.size();
            while (iterator.hasNext()) {
                String next = iterator.next();
                BaseConnector baseConnector = connectedMap.get(next);
                if (baseConnector != null && baseConnector.getScanResult() != null) {
                    if (baseConnector.getScanResult().compare(filterResult.getType(), filterResult.getUUid())) {
                        continue;
                    }
                }
                if (size <= 1) {
                    continue;
                }
                disconnectList.add(next);
                size--;
            }
            // Releases happen after the iteration, so connectedMap is not changed while its key
            // iterator is in use.
            synchronized (mapLock) {
                for (int i = 0; i < disconnectList.size(); i++) {
                    String remove = disconnectList.get(i);
                    BaseConnector connector = connectedMap.get(remove);
                    connector.release();
                    connectedMap.remove(remove);
                }
            }
        }
    }

    /**
     * 检查设备
     */
    final void checkDevices() {
        // Scanning stops first; further down, the search restarts only when canConnect is false.
        stopScan();
        //开始检查断开连接
        List<String> disconnectList = new ArrayList<>();

        Iterator<String> iterator = connectedMap.keySet().iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            BaseConnector baseConnector = connectedMap.get(next);
            if (baseConnector == null) {
                continue;
            }
            // A connector stays only if some registered entity matches its scan result, and each
            // match refreshes the saved last-connected entry.
            boolean deviceNone = true;
            BLEDeviceScanResult scanResult = baseConnector.getScanResult();
            for (int j = 0; j < deviceEntities.size(); j++) {
                DeviceEntity deviceEntity = deviceEntities.get(j);
                if (scanResult.compare(deviceEntity.getType(), deviceEntity.getUuid())) {
                    SPUtils.saveLastConnectDevice(deviceEntity.getUserId(), scanResult.getName() + "/" + scanResult.getDevice().getAddress());
                    deviceNone = false;
                    break;
                }
            }
            if (deviceNone) {
                disconnectList.add(next);
            }
        }
        EZLog.d("BLEManager checkDevice disconnectList :" + disconnectList);
        // Removal is done after the loop, so connectedMap is not modified during its own
        // iteration.
        for (int i = 0; i < disconnectList.size(); i++) {
            disconnectDevice(disconnectList.get(i));
        }
        checkRemainingConnections(null);

        EZLog.d("BLEManager checkDevice deviceEntities.size() :" + deviceEntities.size() + ",isCanotConnect : " + canConnect());
        // When nothing is connecting or connected, or a UI search is active, the background scan
        // restarts and the last device is tried directly.
        if (!canConnect()) {
            //重启搜索
            restartSearch();
            tryConnectLastDevice();
        }
        EZLog.d("BLEManager checkDevice connectedMap :" + connectedMap + ",connectingMap : " + connectingMap);
    }

    /**
     * 重试连接
     */
    final void tryConnectLastDevice() {
        // Any exception during the lookup, such as getRemoteDevice rejecting a malformed address,
        // is printed and ends the attempt.
        try {
            EZLog.d("tryConnectLastDevice   .. tryConnectNum ：" + tryConnectNum + ", deviceEntities.size :" + deviceEntities.size());
            // Runs only with Bluetooth on, at least one registered device, and fewer than two
            // failed tries of the last device.
            if (isBluetoothEnabled() && !deviceEntities.isEmpty() && tryConnectNum < 2) {
                String token = UserCacheManager.getInstance().getToken();
                // The saved value has the form "name/address", as written by
                // saveLastConnectDevice.
                String last = SPUtils.getLastConnectDevice(token);
                EZLog.d("tryConnectLastDevice last ：" + last);
                if (TextUtils.isEmpty(last) || !last.contains("/")) {
                    return;
                }
                String address = "";
                String name = "";
                // Exactly two parts are needed. "W1_42/addr" yields the name W1_42 and the
                // address, while a value with a second slash gives three parts and the method
                // returns.
                String[] split = last.split("/");
                if (split.length == 2) {
                    name = split[0];
                    address = split[1];
                }
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(address)) {
                    return;
                }
                if (!isBluetoothEnabled()) {
                    return;
                }

                boolean found = false;
                boolean deviceType = false;
                for (int j = 0; j < deviceEntities.size(); j++) {
                    DeviceEntity deviceEntity = deviceEntities.get(j);
                    // The saved name must equal the entity type and uuid joined by an underscore;
                    // type W1 with uuid 42 gives W1_42.
                    if (name.equals(deviceEntity.getType() + "_" + deviceEntity.getUuid())) {
                        found = true;
                        deviceType = BleDeviceUtils.isNoAutoConnectType(deviceEntity.getType()) || BleDeviceUtils.isManualConnectType(deviceEntity.getType());
                        break;
                    }
                }
                // Types marked for no automatic connection, or for manual connection only, are
                // never reconnected here.
                if (deviceType) {
                    //此类设备不自动连接
                    return;
                }

                if (found) {
                    // The result is built from the address alone, without a scan, and goes through
                    // connectAuto's connect delayed by 300 ms.
                    BluetoothDevice remoteDevice = bluetoothAdapter.getRemoteDevice(address);
                    if (remoteDevice != null) {
                        BLEDeviceScanResult newDevice = new BLEDeviceScanResult();
                        newDevice.setName(name);
                        newDevice.setDevice(remoteDevice);
                        // Recorded so that onConnectResult counts a failure of this device in
                        // tryConnectNum.
                        lastConnectName = name;
                        EZLog.d("BLEManager", "tryConnectLastDevice connectAuto .............. newDevice :" + newDevice);
                        connectAuto(newDevice);
                    }
                } else {
                    // The saved device is not among the registered ones, so an empty value is
                    // stored under the current user id.
                    SPUtils.saveLastConnectDevice(CodeTokenSaver.getInstance().getUserId(), "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查剩余连接
     */
    final void checkRemainingConnections(BLEDeviceScanResult filterResult) {
        // Only the first entry is examined. A non-null connector gets success reported for its
        // scan result, while a null value reports neither success nor failure. An empty map
        // reports failure with filterResult, which performDisconnect and checkDevices both pass as
        // null.
        boolean haveConnectedDevice = false;
        if (connectedMap.size() == 0) {
            EZLog.d("BLEManager checkConnect connectedMap.size() == 0 >>>>>>>>>>>>>");
        } else {
            Set<Map.Entry<String, BaseConnector>> set = connectedMap.entrySet();
            Iterator<Map.Entry<String, BaseConnector>> iterator = set.iterator();
            while (iterator.hasNext()) {
                haveConnectedDevice = true;
                BaseConnector connector = iterator.next().getValue();
                if (connector != null) {
                    callbackConnectSuccess(connector.getScanResult());
                }
                break;
            }
            if (!haveConnectedDevice) {
                EZLog.d("BLEManager checkConnect haveConnectedDevice=false callbackConnectFail>>>>>>>>>>>>>");
            }
        }

        if (!haveConnectedDevice) {
            //一个都没有连上
            callbackConnectFail(filterResult);
        }
    }

    public void removeAllCallbacks() {
        if (callbackHandler != null) {
            // A null token removes every pending runnable and message; the call does nothing while
            // callbackHandler is unset.
            callbackHandler.removeCallbacksAndMessages(null);
        }
    }

    final DeviceEntity findDeviceEntity(BLEDeviceScanResult result) {
        // Returns the first registered entity that the result matches by type and uuid, or null
        // when none does.
        for (int i = 0; i < deviceEntities.size(); i++) {
            DeviceEntity deviceEntity = deviceEntities.get(i);
            if (result.compare(deviceEntity.getType(), deviceEntity.getUuid())) {
                return deviceEntity;
            }
        }
        return null;
    }

    @Override
    public void onScanResult(int type, BLEDeviceScanResult result) {
        // Results that arrive after stopSearch shut the scan down instead of being handled.
        if (!searching) {
            stopScan();
            return;
        }
        if (uiSearch) {
            // A UI search forwards every result of every type and never auto-connects.
            BroadcastSender.sendSearch(type, result);
        } else {
            if (result != null) {
                EZLog.d("result = " + result.toString());
                EZLog.d("deviceEntities = " + deviceEntities.toString());
            }
            // In the background, only type 1 results are used. A registered match goes to
            // connectAuto, any other type 1 result is broadcast as a background find, and other
            // types are ignored.
            if (type == 1) {
                boolean found = false;
                for (int i = 0; i < deviceEntities.size(); i++) {
                    DeviceEntity deviceEntity = deviceEntities.get(i);
                    if (result.compare(deviceEntity.getType(), deviceEntity.getUuid())) {
                        // connectAuto stops the scan and the loop ends at the first match, so one
                        // result triggers at most one connect.
                        connectAuto(result);
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    BroadcastSender.sendBackgroundSearch(type, result);
                }
            }
        }
    }

    protected boolean isBluetoothEnabled() {
        // Returns false when the device has no adapter.
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    public static Application getApplication() {
        return application;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static synchronized BLEManager getInstance() {
        // The first call builds the manager, which needs init to have run; after doDestory, the
        // next call builds a new one.
        if (instance == null) {
            synchronized (instanceLock ) {
                if (instance == null) {
                    instance = new BLEManager();
                }
            }
        }
        return instance;
    }

    public void doDestory() {
        // The thread and callbacks go first, then the scanner and the queued messages;
        // cancelPendingMessages needs workHandler and dataHandler to be set.
        this.quitThread();
        if (scanner != null) {
            scanner.release();
        }
        cancelPendingMessages();
        stopScan();
        // Connectors are gathered from both maps, and the maps cleared, under their locks; release
        // runs only after those locks are left.
        List<BaseConnector> connectors = new ArrayList<>();
        synchronized (mapLock) {
            // Iterating values() of a synchronized map must hold the map's own lock.
            synchronized (connectedMap) {
                connectors.addAll(connectedMap.values());
                connectedMap.clear();
            }
        }
        synchronized (connectingMap) {
            connectors.addAll(connectingMap.values());
            connectingMap.clear();
        }
        for (BaseConnector connector : connectors) {
            if (connector != null) {
                connector.release();
            }
        }
        DevicesManager.getInstance().removeListener(this);
        // Clearing the static instance lets getInstance build a fresh manager next time.
        instance = null;
    }

    synchronized void registerReceiver(Context context) {
        // The flag stops the receiver from being registered twice; it listens only for
        // REQUEST_ACTION.
        if (!receiverRegistered) {
            synchronized (receiverLock) {
                receiverRegistered = true;
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BleActionConstants.REQUEST_ACTION);
            context.registerReceiver(connectionReceiver, intentFilter);
        }
    }

    synchronized void unregisterReceiver(Context context) {
        // Unregistering only while the flag is set avoids the IllegalArgumentException that
        // Android throws for a receiver that is not registered.
        if (receiverRegistered) {
            synchronized (receiverLock) {
                receiverRegistered = false;
            }
            context.unregisterReceiver(connectionReceiver);
        }
    }

    public void addGlobalListener(ConnectCallback listener) {
        // A listener already present, judged by equals, is not added again, so each one gets one
        // call per state change.
        if (!globalConnectListeners.contains(listener)) {
            synchronized (globalConnectListeners) {
                globalConnectListeners.add(listener);
            }
        }
    }

    public void queryDeviceName(StringCallback pCallback) {
        // Only a StandardConnector is asked, through readOtaVersion, and its msg is passed on when
        // it answers; in any other case the callback gets an empty string at once.
        boolean isSuccess = false;
        BLEDeviceScanResult scanResult = getConnectedDeviceResult();
        if (scanResult != null) {
            BaseConnector baseConnector = connectedMap.get(scanResult.getName());
            if (baseConnector instanceof StandardConnector) {
                ((StandardConnector) baseConnector).readOtaVersion((code, msg) -> {
                    if (pCallback != null) {
                        pCallback.onResult(msg);
                    }
                });
                isSuccess = true;
            }
        }
        if (!isSuccess) {
            if (pCallback != null) {
                pCallback.onResult("");
            }
        }
    }

    public interface StringCallback {
        void onResult(String msg);
    }

    /**
     * 发送数据
     */
    public void sendData(byte[] data) {
        // The bytes are queued as what 1 on the data handler, which cancelPendingMessages also
        // clears.
        dataHandler.obtainMessage(1, data).sendToTarget();
    }

    public boolean sendCommand(Request request) {
        // The loop breaks after the first key, so only the first connector is tried. true means it
        // was one of the three types and took the request; false covers an empty map, a null value
        // or any other type.
        Iterator<String> iterator = connectedMap.keySet().iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            BaseConnector baseConnector = connectedMap.get(next);
            if (baseConnector != null) {
                if (baseConnector instanceof DaFitConnector) {
                    ((DaFitConnector) baseConnector).sendCommand(request);
                    return true;
                } else if (baseConnector instanceof Fit829Connector) {
                    ((Fit829Connector) baseConnector).writeToWatch(request);
                    return true;
                } else if (baseConnector instanceof VpoFitConnector) {
                    ((VpoFitConnector) baseConnector).writeToWatch(request);
                    return true;
                }
            }
            break;
        }
        return false;
    }

    public void sendToWatch(OffsetEntity data) {
        // Goes only to the first connector and reports nothing; with no connection, the data is
        // dropped.
        Iterator<String> iterator = connectedMap.keySet().iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            BaseConnector baseConnector = connectedMap.get(next);
            if (baseConnector != null) {
                baseConnector.sendCommand(data);
            }
            break;
        }
    }

    public void removeCallback(Runnable runnable) {
        // Does nothing while callbackHandler is null, as it is after quitThread; postCallback
        // below follows the same rule.
        if (callbackHandler != null) {
            callbackHandler.removeCallbacks(runnable);
        }
    }

    public void postCallback(Runnable runnable, long timeMill) {
        if (callbackHandler != null) {
            callbackHandler.postDelayed(runnable, timeMill);
        }
    }

    @Override
    public void onDevicesChanged(List<DeviceEntity> devices) {
        EZLog.d("BLEManager onDevices change :" + devices);
        EZLog.d("BLEManager checkDevice connectedMap :" + connectedMap + ",connectingMap : " + connectingMap);
        // The list is refilled in place rather than reassigned, and checkDevices then drops links
        // to devices that are no longer listed.
        this.deviceEntities.clear();
        this.deviceEntities.addAll(devices);
        checkDevices();
    }

    public <T> boolean writeToWatch(ParserAction<T> action) {
        EZLog.d("BLEManager writeToWatch");
        // Only the first entry is used, and its sendRequest result is returned.
        Iterator<String> iterator = connectedMap.keySet().iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            BaseConnector baseConnector = connectedMap.get(next);
            if (baseConnector != null) {
                return baseConnector.sendRequest(action);
            }
            break;
        }
        // With no usable connection, the failure callback is posted to the main thread 5 ms later,
        // so it never runs inside this call, and false is returned.
        mainHandler.postDelayed(() -> {
            if (action != null) {
                action.callbackActionResultFail();
            }
        }, 5);
        return false;
    }

    public BLEDeviceScanResult getConnectedDeviceResult() {
        // Returns the first entry's scan result, or null when the map is empty or that value is
        // null.
        Iterator<String> iterator = connectedMap.keySet().iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            BaseConnector baseConnector = connectedMap.get(next);
            if (baseConnector != null) {
                return baseConnector.getScanResult();
            }
            break;
        }
        return null;
    }

    public CRPBleConnection getConnection() {
        // Returns non-null only when the first connector is a DaFitConnector.
        Iterator<String> iterator = connectedMap.keySet().iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            BaseConnector baseConnector = connectedMap.get(next);
            if (baseConnector != null && baseConnector instanceof DaFitConnector) {
                return ((DaFitConnector) baseConnector).getConnection();
            }
            break;
        }
        return null;
    }

    public String getConnectedDeviceAddress() {
        // Returns the sync info of the connector keyed by the first result's name, or an empty
        // string when nothing is connected.
        BLEDeviceScanResult scanResult = getConnectedDeviceResult();
        if (scanResult != null) {
            BaseConnector baseConnector = connectedMap.get(scanResult.getName());
            if (baseConnector != null) {
                return baseConnector.getSyncInfo();
            }
        }
        return "";
    }

    public boolean isDeviceReady() {
        // A connector present in the map may still report that it is not connected; only the first
        // entry's isConnected decides.
        if (connectedMap.size() == 0) {
            return false;
        }
        Iterator<String> iterator = connectedMap.keySet().iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            BaseConnector baseConnector = connectedMap.get(next);
            if (baseConnector != null) {
                return baseConnector.isConnected();
            }
            break;
        }
        return false;
    }

    /**
     * 设置运动中
     */
    public void setSportingState(boolean isSporting) {
        if (isSporting) {
            enterSporting();
        } else {
            exitSporting();
        }
    }

    /**
     * 是否运动中
     */
    public boolean isSporting() {
        return sporting;
    }

    private void quitThread() {
        // Callbacks are removed before the handler reference is dropped, then the thread is told
        // to quit; HandlerThread.quit does not wait for the thread to end.
        removeAllCallbacks();
        this.callbackHandler = null;
        if (bleThread != null) {
            bleThread.quit();
        }
        this.bleThread = null;
    }

    private void cancelPendingMessages() {
        // MSG_CONNECT_TIMEOUT is not removed here; only startConnectTimeout and the failure path
        // of onConnectResult remove it.
        workHandler.removeMessages(MSG_CMD_CONNECT_UI);
        workHandler.removeMessages(MSG_CMD_CONNECT_AUTO);
        workHandler.removeMessages(MSG_CONNECT_RESULT);
        workHandler.removeMessages(MSG_CMD_CONNECT);
        workHandler.removeMessages(MSG_CMD_REQUEST_SYNC);
        workHandler.removeMessages(MSG_CMD_RESTART_SEARCH);
        dataHandler.removeMessages(1);
    }

    /**
     * 连接超时，30分钟
     */
    final void startConnectTimeout() {
        workHandler.removeMessages(MSG_CONNECT_TIMEOUT);
        // 1800000 ms is 30 minutes; the old message is removed first so that only one timeout is
        // pending.
        workHandler.sendEmptyMessageDelayed(MSG_CONNECT_TIMEOUT, 1800000L);
    }

    void scheduleRestart() {
        // MSG_CMD_RESTART_SEARCH is sent one second later, and only while searching; this method
        // does not remove earlier ones, so repeated calls can queue several.
        if (searching) {
            workHandler.sendEmptyMessageDelayed(MSG_CMD_RESTART_SEARCH, 1000);
        }
    }

    @Override
    public void onError(int code) {
        // The scanner's error code is passed on unchanged as a broadcast.
        BroadcastSender.sendSearchError(code);
    }
}
