/*
 * Runs filtered Bluetooth LE scans and turns found and already-connected devices into named
 * results, which it hands to a listener on the main thread. Scan results and connected-device
 * lookups arrive as messages on the result handler, which calls checkDevice and then
 * processDevice. Scan timing, restarts and stops run through the scan handler, and the screen
 * receiver changes screenOn and scanAttempts. Devices for which BleDeviceUtils.isEzonUnNameDevice
 * holds are queued in pendingResults. A background thread connects to each queued device in turn
 * to read a type name, and named results are cached by address. Call release when done: it
 * unregisters the receiver, stops the scan and ends the thread.
 */
package cn.zalvelio.www.ble.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.text.format.DateUtils;

import cn.zalvelio.www.ble.broadcast.BroadcastSender;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.callback.ScanResultCallback;
import cn.zalvelio.www.ble.connect.GetTypeConnector;
import cn.zalvelio.www.ble.util.BleDeviceUtils;
import cn.zalvelio.www.ble.util.BleUuids;
import cn.zalvelio.www.database.DevicesManager;

import com.cyrorio.lib.base.utils.EZLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

/**
 * Class provides method for searching Bluetooth LE devices.
 * <p>
 * Search  push the searched  result to callback #{@link ScanResultCallback}
 */

public class BLEScanner {

    /**
     * Registered in the constructor; release unregisters it and sets it to null, so a second
     * release skips the unregister.
     */
    private BroadcastReceiver screenReceiver;
    private Context context;
    private Handler mainHandler;

    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private ScanCallback scanCallback;
    private ScanResultCallback listener;

    /**
     * Started in the constructor; processDevice wakes it through signalCallback after queueing a
     * device.
     */
    private ConnectThread connectThread;

    /**
     * Message codes for resultHandler; MSG_SCAN_RESULT is also the type passed to the listener
     * with each result.
     */
    static final int MSG_CONNECTED_DEVICES = 0;
    static final int MSG_SCAN_RESULT = 1;

    /**
     * Set when MSG_CONNECTED_DEVICES is handled, 500 ms after a scan starts. While it is still 0,
     * every supported device passes the 15 s check in processDevice.
     */
    long lastScanTime = 0;
    /**
     * Reset to 1 by restartWithFilter and raised by one per finished scan, capped at 10.
     */
    int scanBackoff = 1;
    /**
     * Counts how many times the no-device timeout has re-armed itself since restartWithFilter; it
     * stops re-arming at 2.
     */
    int noDeviceTimeoutCount = 0;

    /**
     * Cleared at the start of every scan.
     */
    private List<BluetoothDevice> scannedDevices = new ArrayList<>();

    /**
     * Synchronized because connectThread writes it while the main thread reads it. It is never
     * cleared, so once a type is learned the device is reported on every later sighting without
     * reconnecting.
     */
    private Map<String, BLEDeviceScanResult> resultsByAddress = Collections.synchronizedMap(new HashMap<>());

    /**
     * One filter per known service UUID, built once in the constructor and reused for every scan.
     */
    private List<ScanFilter> scanFilters = new ArrayList<>();

    private String filterName = "";

    /**
     * Written by ScreenReceiver. While the screen is off, startScan allows only one attempt,
     * counted in scanAttempts.
     */
    boolean screenOn = true;
    Handler scanHandler;
    /**
     * Stops startScan from overlapping itself; the scan callbacks drop results while it is false.
     */
    boolean scanning;
    int scanAttempts = 0;

    /**
     * Guarded by its own monitor. The main thread adds devices to it and connectThread takes them
     * off the front.
     */
    private LinkedList<BLEDeviceScanResult> pendingResults = new LinkedList<>();

    Handler resultHandler;

    private boolean running = true;

    /**
     * All three handlers use the main looper, so handler messages, receiver callbacks and listener
     * calls run on the main thread.
     */
    public BLEScanner(Context context) {
        this.context = context;
        mainHandler = new Handler(this.context.getMainLooper());
        scanHandler = new ScanHandler(BLEScanner.this, context.getMainLooper());
        resultHandler = new ResultHandler(BLEScanner.this, context.getMainLooper());
        registerScreenReceiver();
        int size = BleUuids.knownServiceUuids.size();
        for (int i = 0; i < size; i++) {
            scanFilters.add(new ScanFilter.Builder()
                    .setServiceUuid(ParcelUuid.fromString(BleUuids.knownServiceUuids.get(i)))
                    .build());
        }

        bluetoothManager = (BluetoothManager) context
                .getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        connectThread = new ConnectThread();
        connectThread.start();
    }

    /**
     * Chooses one of three paths. A cached named result is re-sent. A device matching
     * isEzonUnNameDevice is queued once for connectThread. Any other device is renamed and
     * reported if supported.
     */
    private void processDevice(BluetoothDevice device, int rssi) {
        String deviceAddress = device.getAddress();
        String deviceName = device.getName();
        EZLog.e("ElbeVikUtils.isEzonUnNameDevice(device) = " + BleDeviceUtils.isEzonUnNameDevice(device));

        if (resultsByAddress.get(deviceAddress) != null) {
            notifyResult(MSG_SCAN_RESULT, resultsByAddress.get(deviceAddress));
        } else if (BleDeviceUtils.isEzonUnNameDevice(device)) {
            // Looks for the address among devices still waiting in the queue, so the same device
            // is not queued twice.
            boolean inArray = false;
            synchronized (pendingResults) {
                for (int i = 0; i < pendingResults.size(); i++) {
                    if (pendingResults.get(i).getDevice().getAddress().equals(deviceAddress)) {
                        inArray = true;
                        break;
                    }
                }
            }
            if (!inArray) {
                BLEDeviceScanResult result = new BLEDeviceScanResult();
                result.setDevice(device);
                result.setRssi(rssi);
                synchronized (pendingResults) {
                    pendingResults.add(result);
                }
                connectThread.signalCallback();
            }
        } else {
            BLEDeviceScanResult result = new BLEDeviceScanResult();

            EZLog.e("BLEScaner call :" + deviceName + " , isElbeVik  : " + BleDeviceUtils.isElbeVik(device));

            if (BleDeviceUtils.isElbeVik(device)) {
                String name = BleDeviceUtils.getDeviceType(deviceName);
                if (BleDeviceUtils.needsAddressSuffix(name)) {
                    // Appends the address without colons, so address AA:BB:CC:DD:EE:FF gives
                    // name_AABBCCDDEEFF.
                    name = name + "_" + device.getAddress().replace(":", "");
                }
                deviceName = name;
            } else {
                // Strips spaces and underscores, so a device named "My HR_1" becomes
                // HrDevice_MyHR1.
                deviceName = "HrDevice_" + deviceName.replace(" ", "").replace("_", "");
            }

            if (BleDeviceUtils.isSupportedDevice(deviceName, deviceAddress.replace(":", ""))) {
                result.setName(deviceName);
                result.setRssi(rssi);
                result.setDevice(device);
                long currentTimeMillis = System.currentTimeMillis();
                // Reports the device if it is already known, or its RSSI is above -70 (-65 passes,
                // -80 does not), or at least 15 s have passed since lastScanTime.
                if (DevicesManager.getInstance().hasDevice(result.getUUid(), result.getType()) || result.getRssi() > -70 || currentTimeMillis - lastScanTime >= 15 * 1000) {
                    notifyResult(MSG_SCAN_RESULT, result);
                }
            }
        }
    }

    /**
     * Matches by address only. A null or unnamed device never counts as contained.
     */
    private boolean containsDevice(List<BluetoothDevice> devices, BluetoothDevice device) {
        if (device == null)
            return false;

        if (TextUtils.isEmpty(device.getName())) {
            return false;
        }

        for (int i = 0; i < devices.size(); i++) {
            if (devices.get(i).getAddress().equals(device.getAddress())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Posts to the main thread and reads listener when the post runs, so a listener cleared in
     * between gets nothing.
     */
    final void notifyError(final int type) {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onError(type);
            }
        });
    }

    private void notifyResult(final int type, final BLEDeviceScanResult result) {
        if (result != null) {
            EZLog.d("BluetoothLESearcher",
                    "callbackSearch :" + result.getName() + ",device :" + result.getDevice().getAddress());
        }
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onScanResult(type, result);
            }
        });
    }

    /**
     * Drops devices with an empty name or address before they reach processDevice.
     */
    void checkDevice(BluetoothDevice device, int rssi) {
        if (device == null) {
            return;
        }

        final String deviceAddress = device.getAddress();
        final String deviceName = device.getName();
        if (TextUtils.isEmpty(deviceName) || TextUtils.isEmpty(deviceAddress)) {
            return;
        }

        EZLog.d("BluetoothLESearcher", "checkDevice deviceName:" + deviceName + " , deviceAddress:" + deviceAddress);
        EZLog.d("BluetoothLESearcher", scannedDevices.toString());

        if (!scannedDevices.contains(device)) {
            scannedDevices.add(device);
        }
        processDevice(device, rssi);
    }

    private void cancelPendingMessages() {
        scanHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Gathers LE devices connected over GATT, plus bonded LE devices that a reflective call to the
     * hidden isConnected reports as connected. Each one is posted as a scan result, so it goes
     * through checkDevice like a scanned device.
     */
    final void scanConnectedDevices() {
        List<BluetoothDevice> connectDevices = new ArrayList<>();
        List<BluetoothDevice> gattDevices = bluetoothManager
                .getConnectedDevices(BluetoothProfile.GATT);
        for (BluetoothDevice device : gattDevices) {
            if (device != null && device.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
                connectDevices.add(device);
            }
        }

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        try {
            Set<BluetoothDevice> devices = bluetoothAdapter.getBondedDevices();
            for (BluetoothDevice device : devices) {
                // A device whose reflective call throws is skipped, and the loop moves on to the
                // next device.
                try {
                    Method isConnected = BluetoothDevice.class.getDeclaredMethod("isConnected");
                    isConnected.setAccessible(true);
                    boolean connected = (Boolean) isConnected.invoke(device);
                    if (connected && device != null
                            && device.getType() == BluetoothDevice.DEVICE_TYPE_LE
                            && !containsDevice(connectDevices, device)) {
                        connectDevices.add(device);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (int i = 0; i < connectDevices.size(); i++) {
            BluetoothDevice device = connectDevices.get(i);
            // Uses RSSI 20, which clears the -70 check in processDevice.
            Message message = resultHandler
                    .obtainMessage(MSG_SCAN_RESULT, 20, 20, device);
            message.sendToTarget();
            EZLog.e("BluetoothLESearcher",
                    "search getConnectedDevice device :" + device.getName() + ",address :"
                            + device.getAddress());

        }

    }

    /**
     * Clears all pending scan messages, including the finish timer and no-device timeout. If
     * Bluetooth is off, it asks for it to be turned on and retries every 10 s through
     * SCAN_BLE_STRICT_delay.
     */
    final void scheduleScan() {
        cancelPendingMessages();
        if (!isBluetoothEnabled()) {
            BroadcastSender.sendOpenBluetooth();
            scanHandler.sendEmptyMessageDelayed(ScanHandler.SCAN_BLE_STRICT_delay, 10 * 1000);
            return;
        }

        scanHandler.sendEmptyMessage(ScanHandler.SCAN_BLE_STRICT);
    }

    final void stopScan2() {
        // Cleared first, so callbacks that arrive after the stop are ignored; exceptions from the
        // scanner are only logged.
        scanning = false;
        try {
            resultHandler.removeMessages(MSG_CONNECTED_DEVICES);
            resultHandler.removeMessages(MSG_SCAN_RESULT);
            BluetoothLeScannerCompat scanner;
            scanner = BluetoothLeScannerCompat.getScanner();
            scanner.stopScan(scanCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With the screen off, only the first attempt since the last reset is allowed.
     */
    final void startScan() {
        if (!screenOn && scanAttempts >= 1) {
            return;
        }

        if (scanning) {
            return;
        }

        scanning = true;
        synchronized (pendingResults) {
            pendingResults.clear();
        }
        scannedDevices.clear();

        // Tells the listener a new scan has begun, with type 0 and a null result.
        notifyResult(0, null);
        if (scanCallback == null) {
            scanCallback = new BleScanCallback(BLEScanner.this);
        }

        BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
        // A report delay of 500 ms makes the scanner deliver results in batches through
        // onBatchScanResults.
        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setReportDelay(500)
                .setUseHardwareBatchingIfSupported(false)
                .build();
        scanner.startScan(scanFilters, settings, scanCallback);
        // The scan is stopped after 20 s by SCAN_FINISHED, and connected devices are checked after
        // 500 ms.
        scanHandler.sendEmptyMessageDelayed(ScanHandler.SCAN_FINISHED,
                20 * DateUtils.SECOND_IN_MILLIS);
        resultHandler.sendEmptyMessageDelayed(MSG_CONNECTED_DEVICES, 500);

        scanAttempts++;
    }

    private void registerScreenReceiver() {
        this.screenReceiver = new ScreenReceiver(BLEScanner.this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // ScreenReceiver acts only on screen off and screen on.
        filter.addAction(Intent.ACTION_USER_PRESENT);
        this.context.registerReceiver(screenReceiver, filter);
    }

    /**
     * Goes through SCAN_REGULAR_STRICT, which skips the scan when BLEManager reports a device
     * ready.
     */
    final void requestRestart() {
        cancelPendingMessages();
        scanHandler.sendEmptyMessage(ScanHandler.SCAN_REGULAR_STRICT);
    }


    /**
     * Stops messages and the scan, then clears the queue, then ends the thread loop. The interrupt
     * wakes the thread from any wait so it can see running is false.
     */
    public void release() {
        if (screenReceiver != null && context != null) {
            context.unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }

        cancelPendingMessages();
        stopScan2();
        resultHandler.removeMessages(MSG_CONNECTED_DEVICES);
        resultHandler.removeMessages(MSG_SCAN_RESULT);
        synchronized (pendingResults) {
            pendingResults.clear();
        }
        running = false;
        try {
            if (connectThread != null)
                connectThread.interrupt();
        } catch (Exception ex) {

        }
    }

    public void setListener(ScanResultCallback listener) {
        this.listener = listener;
    }

    public void restartWithFilter(boolean force, boolean resetAttempt,
                                  String supportedDeviceName) {
        filterName = supportedDeviceName;

        // Returns only when the call is not forced, the screen is off and attempts are not reset.
        // For example, force false with resetAttempt true still restarts.
        if (!force && !screenOn && !resetAttempt) {
            return;
        }
        cancelPendingMessages();
        scanBackoff = 1;
        if (resetAttempt) {
            scanAttempts = 0;
        }
        // The restart stops the scan, then scans 1 s later. A no-device timeout is armed for 7 s
        // and cancelled by any found device.
        scanHandler.sendEmptyMessage(ScanHandler.SCAN_REQUEST_RESTART);
        noDeviceTimeoutCount = 0;
        scanHandler.sendEmptyMessageDelayed(ScanHandler.SCAN_NO_DEVICE_TIMEOUT,
                7 * DateUtils.SECOND_IN_MILLIS);
    }

    protected boolean isBluetoothEnabled() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * Sends SCAN_STOP, which stops the scan; no further scan is scheduled.
     */
    public void cancelSearch() {
        filterName = "";
        cancelPendingMessages();
        scanHandler.sendEmptyMessage(ScanHandler.SCAN_STOP);
    }

    /**
     * Connects to queued unnamed devices one at a time to read their type.
     */
    private class ConnectThread extends Thread {
        /**
         * Guards deviceType and callbackDone, which are shared between this thread and the type
         * connector's callback.
         */
        private final Object lock = new Object();

        private String deviceType;

        private boolean callbackDone;

        private void waitForType() {
            // Bounded, as a connection that fails or never answers reports no type: the 20 s
            // connect timeout plus the two reads.
            long end = System.currentTimeMillis() + 30 * DateUtils.SECOND_IN_MILLIS;
            synchronized (lock) {
                long left;
                // Loops to absorb early wakeups and interrupts. It ends when the callback sets
                // callbackDone, when running becomes false, or when the 30 s run out.
                while (!callbackDone && running && (left = end - System.currentTimeMillis()) > 0) {
                    try {
                        lock.wait(left);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Blocks until signalCallback is called or the thread is interrupted.
         */
        private void waitForCallback() {
            synchronized (lock) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        private void signalCallback() {
            synchronized (lock) {
                lock.notify();
            }
        }

        /**
         * Handles one queued device at a time. It connects, waits for a type, disconnects, and
         * only then takes the next device.
         */
        @Override
        public void run() {

            while (running) {
                BLEDeviceScanResult result;
                synchronized (pendingResults) {
                    EZLog.e("BluetoothLESearcher", "ConnectThread run .... size:" + pendingResults.size());
                    result = pendingResults.pollFirst();
                }
                if (result != null) {
                    EZLog.e("BluetoothLESearcher", "device:" + result.getDevice().getAddress());
                    deviceType = null;
                    // Reset before each connection so a result left over from the previous device
                    // is not reused.
                    callbackDone = false;
                    GetTypeConnector typeConnector = new GetTypeConnector(context, result);
                    // The type is kept only when isChangeName is 1. The callback sets callbackDone
                    // under lock and calls notifyAll to wake waitForType.
                    typeConnector.setCallback((isChangeName, newName) -> {
                        synchronized (lock) {
                            if (isChangeName == 1) {
                                deviceType = newName;
                            }
                            callbackDone = true;
                            lock.notifyAll();
                        }
                    });
                    typeConnector.startConnect();
                    waitForType();
                    // Runs after every wait, whether or not a type arrived.
                    typeConnector.disconnect();
                    EZLog.e("BluetoothLESearcher", "before  type :" + deviceType);
                    // Only a device with a non-empty type is cached and reported; the others are
                    // dropped until they are sighted and queued again.
                    if (!TextUtils.isEmpty(deviceType)) {
                        result.setName(deviceType);
                        resultsByAddress.put(result.getDevice().getAddress(), result);
                        notifyResult(MSG_SCAN_RESULT, result);
                    }
                    EZLog.e("BluetoothLESearcher", " type:" + deviceType);
                } else {
                    waitForCallback();
                }
            }
        }
    }
}
