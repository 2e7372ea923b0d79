/*
 * Keeps one shared set of StateListener objects told whether a watch is connected. The constructor
 * registers with BleManagerProxy, and each onConnect posts message 1 to a ConnectionHandler. That
 * handler calls dispatchState on its own thread, which queries the proxy and notifies every
 * listener in registration order. release unhooks from the proxy and drops the singleton, so the
 * next getInstance builds and registers a fresh instance with an empty list.
 */
package cn.zalvelio.www.ezonrunning.ota;

import android.os.Handler;

import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;

import com.zalvelio.sportwatch.ble2.BleManagerProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BleListenerManager implements BleManagerProxy.ConnectListener {
    public void release() {
        BleManagerProxy.getInstance().removeConnectListener(this);
        instance = null;
    }

    void dispatchState() {
        BLEDeviceScanResult curDevice = BleManagerProxy.getInstance().getCurrentDevice();
        // The OTA branch needs both a live connection and a non-null device; otherwise listeners
        // get onNormalState, possibly with a null device.
        boolean hasSyncingDevice = BleManagerProxy.getInstance().isConnected() && curDevice != null;
        if (hasSyncingDevice) {
            notifyOtaState(curDevice);
        } else {
            notifyNormalState(curDevice);
        }
    }

    public interface StateListener {
        void onOtaState(BLEDeviceScanResult device);

        void onNormalState(BLEDeviceScanResult device);
    }

    private final Handler handler;
    private static BleListenerManager instance;
    private List<StateListener> listeners;

    private void notifyOtaState(BLEDeviceScanResult device) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onOtaState(device);
        }
    }

    private void notifyNormalState(BLEDeviceScanResult device) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onNormalState(device);
        }
    }

    private BleListenerManager() {
        listeners = Collections.synchronizedList(new ArrayList<>());
        // Handler() binds to the Looper of the thread that first calls getInstance, so that thread
        // must have one, and connect events are handled there.
        handler = new ConnectionHandler(this);
        BleManagerProxy.getInstance().addConnectListener(this);
    }

    public void addListener(StateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(StateListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public static BleListenerManager getInstance() {
        if (instance == null) {
            synchronized (BleListenerManager.class) {
                if (instance == null) {
                    instance = new BleListenerManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void onConnect(int i, BLEDeviceScanResult bleDeviceScanResult) {
        handler.sendEmptyMessage(1);
    }
}
