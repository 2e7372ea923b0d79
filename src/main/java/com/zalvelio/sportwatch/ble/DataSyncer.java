/*
 * Runs a device sync on a background executor and reports progress and failure to registered
 * listeners on the main thread. A caller sets the device with withDevice and then calls
 * addCallback. If a sync is already flagged, addCallback joins it; otherwise it sets the flag,
 * registers the listener and submits this runnable. run picks a SyncStep by device type, runs it,
 * then clears the step and the flag. A connect event with code -1 can stop the step early and
 * clear the flag.
 */
package com.zalvelio.sportwatch.ble;

import android.os.Handler;

import cn.zalvelio.www.ble.BLEManager;
import cn.zalvelio.www.ble.callback.ConnectCallback;
import cn.zalvelio.www.ble.util.BleDeviceUtils;
import cn.zalvelio.www.database.entity.DeviceEntity;

import com.zalvelio.sportwatch.ble.callback.ErrorListener;
import com.zalvelio.sportwatch.ble.sync.DaFitServiceSyncer;
import com.zalvelio.sportwatch.ble.sync.DeviceSyncer;
import com.zalvelio.sportwatch.ble.sync.Fit829DataSyncer;
import com.zalvelio.sportwatch.ble.sync.WeightHistoryRepository;
import com.zalvelio.sportwatch.ble.sync.NewProtoBufBleSyncer;
import com.zalvelio.sportwatch.ble.sync.SyncStep;
import com.zalvelio.sportwatch.ble.sync.VPOFitSyncer;
import com.zalvelio.sportwatch.ble.util.Logger;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.common.ExecutorManager;
import com.cyrorio.lib.base.utils.EZLog;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

public final class DataSyncer implements Runnable {
    private static DataSyncer instance;
    private static Object lock = new Object();
    private DeviceEntity deviceEntity;
    private boolean needSync;
    /**
     * The current step. It is set on the worker thread in initSyncer and read from other threads
     * by addCallback and the connect callback.
     */
    SyncStep syncer;
    /**
     * A copy-on-write list, so the posted tasks iterate a snapshot while addCallback may add
     * listeners from another thread.
     */
    List<ErrorListener> callbacks = new CopyOnWriteArrayList<>();
    private ConnectCallback connectCallback = new SyncConnectionCallback(this);
    private boolean syncing = false;
    private Object syncLock = new Object();
    private Handler handler;
    private WeakReference<Future<?>> future;

    public static synchronized DataSyncer getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new DataSyncer();
                }
            }
        }
        return instance;
    }

    private DataSyncer() {
        // Progress and failure tasks are posted to this main-looper handler, so listeners are
        // always called on the main thread.
        handler = new Handler(LibAppHelper.getApplicationNonNull().getMainLooper());
        // Registered for the life of the singleton. SyncConnectionCallback stops the running step
        // and clears the syncing flag on code -1.
        BLEManager.getInstance().addGlobalListener(connectCallback);
    }

    private void initSyncer() {
    	// When no device has been set, no new step is created.
    	if (null == deviceEntity) return;
        EZLog.d("initSyner deviceEntity : "+deviceEntity);
        // The first matching test wins. The protobuf type check runs before the type_id check, and
        // an entity that matches none of them gets DeviceSyncer.create.
        syncer = BleDeviceUtils.isProtoBuf(deviceEntity.getType()) ? new NewProtoBufBleSyncer(this, deviceEntity)
        		: BleDeviceUtils.isBia(deviceEntity.getType_id()) ? new WeightHistoryRepository(this, deviceEntity)
        		: BleDeviceUtils.isFit829(deviceEntity.getType()) ? new Fit829DataSyncer(this, deviceEntity)
        		: BleDeviceUtils.isDaFit(deviceEntity.getType()) ? new DaFitServiceSyncer(this, deviceEntity)
        		: BleDeviceUtils.isVpo(deviceEntity.getType()) ? new VPOFitSyncer(this, deviceEntity)
        		: DeviceSyncer.create(this, deviceEntity);
        EZLog.d("initSyner  _syncer : "+ syncer);
    }

    private void onSyncDone() {
        Logger.info("syncDone .....");
        // The step is dropped before the flag clears, so a listener that joins in between gets no
        // progress replay.
        syncer = null;
        endSync();
    }

    final synchronized void endSync() {
        synchronized (syncLock) {
            Logger.info("syncEnd......");
            syncing = false;
        }
    }

    private synchronized void startSync() {
        synchronized (syncLock) {
            Logger.info("syncStart......");
            syncing = true;
        }
        // The listener is added after this post. If addCallback runs on the main thread, that
        // listener is in the list before the posted task runs.
        notifyProgress(1, 0, "start");//开始
    }

    /**
     * Only stores the device and flag for the next run and starts nothing. It must be called
     * before addCallback, because run reads both fields on the worker thread.
     */
    public DataSyncer withDevice(DeviceEntity deviceEntity, boolean needSync) {
        this.deviceEntity = deviceEntity;
        this.needSync = needSync;
        return this;
    }

    /**
     * State 0 marks completion: SyncProgressTask delivers it and then removes every listener.
     */
    public void notifyProgress(int state, int progress, String s) {
        handler.post(new SyncProgressTask(this, state, progress, s));
    }

    /**
     * After the failure is delivered, every listener is removed.
     */
    public void notifyFailure(int code, String reason) {
        handler.post(new SyncFailTask(this, code, reason));
    }

    public synchronized void addCallback(ErrorListener callback) {
        if (isSyncing()) {
            // While a sync is running, a listener that is already registered is ignored.
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
                // the syncer is created on the worker thread after syncing starts
                SyncStep current = syncer;
                if (current != null) {
                    // A joining listener gets an immediate onSyncState on the caller's thread,
                    // with the step's getProgress and getRetryCount values and a null message.
                    callback.onSyncState(current.getProgress(), current.getRetryCount(), null);
                }
            }
            return;
        }

        startSync();
        callbacks.add(callback);
        // Only a weak reference to the returned Future is kept.
        future = ExecutorManager.getInstance().submitTask(this);
    }

    public boolean isSyncing() {
        return syncing;
    }

    @Override
    public void run() {
    	initSyncer();
        if (syncer != null) {
            // The needSync flag from withDevice is handed to the step before sync runs.
            syncer.onFinished(needSync);
            syncer.sync();
        }
        // This runs whether or not a step was chosen, so a run with no device still clears the
        // flag.
        onSyncDone();
    }
}
