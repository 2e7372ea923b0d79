/*
 * A lazily created singleton that listens for BleManagerProxy connection events and fans state
 * changes out to registered StateListener objects. Connection events, scheduleCheck and checkNow
 * post check messages to a handler on the main looper. scheduleCheck delays its message by
 * CHECK_DELAY, 4000 ms, and checkNow posts only while connected. notifyConnectionChanged tells
 * listeners either that heart rate is ready or only that a device is connected. release
 * unregisters from BleManagerProxy and clears the singleton, so the next getInstance builds a new
 * monitor.
 */
package com.zalvelio.sportwatch.ble2;

import android.os.Handler;
import android.os.Looper;

import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BleStateMonitor implements BleManagerProxy.ConnectListener {
	private static final int CHECK_DELAY = 4000;
    private static final int MSG_SCHEDULE_CHECK = 1;
    private static final int MSG_IMMEDIATE_CHECK = 2;
    private static volatile BleStateMonitor instance;

    /**
     * A synchronized list. The notify methods walk it by index on the caller's thread.
     */
    private List<StateListener> listeners;
    private Handler handler;

    private BleStateMonitor() {
        listeners = Collections.synchronizedList(new ArrayList<StateListener>());
        handler = new RequestHandler(this, Looper.getMainLooper());
        BleManagerProxy.getInstance().addConnectListener(this);
    }

    public static BleStateMonitor getInstance() {
        if (instance == null) {
            synchronized (BleStateMonitor.class) {
                if (instance == null) {
                    instance = new BleStateMonitor();
                }
            }
        }
        return instance;
    }

    public interface StateListener {
        void onStateChanged(int state);
        void onConnected();
        void onHeartRateReady();
    }

    void notifyState(int state) {
        for (int i = 0; i < listeners.size(); i++) {
        	listeners.get(i).onStateChanged(state);
        }
    }

    private void notifyConnected() {
        for (int i = 0; i < listeners.size(); i++) {
        	listeners.get(i).onConnected();
        }
    }

    private void notifyHeartRateReady() {
        for (int i = 0; i < listeners.size(); i++) {
        	listeners.get(i).onHeartRateReady();
        }
    }

    final void notifyConnectionChanged() {
        BLEDeviceScanResult device = BleManagerProxy.getInstance().getCurrentDevice();
        // The heart-rate path needs three things: a connection, a non-null device and
        // isSupportHeartRata. In every other case, even while disconnected, listeners get
        // onConnected.
        if (BleManagerProxy.getInstance().isConnected() && device != null && device.isSupportHeartRata()) {
        	notifyHeartRateReady();
        } else {
        	notifyConnected();
        }
    }

    /**
     * Removing both kinds first means repeated scheduleCheck calls leave at most one delayed check
     * pending.
     */
    private void cancelPendingMessages() {
        handler.removeMessages(MSG_IMMEDIATE_CHECK);
        handler.removeMessages(MSG_SCHEDULE_CHECK);
    }

    public void release() {
        BleManagerProxy.getInstance().removeConnectListener(this);
        instance = null;
    }

    protected void postState(int state) {
        // Sends message what 0, with the state placed in both arg1 and arg2.
        handler.obtainMessage(0, state, state).sendToTarget();
    }

    public void addListener(StateListener listener) {
        // Duplicate listeners are ignored.
        if (!listeners.contains(listener)) {
        	listeners.add(listener);
        }
    }

    public void removeListener(StateListener listener) {
        if (listeners.contains(listener)) {
        	listeners.remove(listener);
        }
    }

    public void scheduleCheck() {
        cancelPendingMessages();

        if (BleManagerProxy.getInstance().isConnected()) {
        	handler.sendEmptyMessageDelayed(MSG_IMMEDIATE_CHECK, CHECK_DELAY);
        } else {
            // While disconnected, background search is stopped before the delayed check is queued.
            BleManagerProxy.getInstance().stopBackgroundSearch();
            handler.sendEmptyMessageDelayed(MSG_SCHEDULE_CHECK, CHECK_DELAY);
        }
    }

	public void checkNow() {
        cancelPendingMessages();
        // When disconnected, checkNow only cancels pending checks and posts nothing.
        if (BleManagerProxy.getInstance().isConnected()) {
        	handler.sendEmptyMessage(MSG_IMMEDIATE_CHECK);
        }
    }

	@Override
	public void onConnect(int state, BLEDeviceScanResult device) {
		// Every connection event posts an immediate MSG_SCHEDULE_CHECK, whatever its state,
		// without cancelling checks already pending.
		handler.sendEmptyMessage(BleStateMonitor.MSG_SCHEDULE_CHECK);
	}
}
