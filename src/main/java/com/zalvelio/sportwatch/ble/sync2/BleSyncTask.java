package com.zalvelio.sportwatch.ble.sync2;

import cn.zalvelio.www.ble.BLEManager;

import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.cyrorio.lib.base.utils.EZLog;

/**
 * Ble同步的基类，所有同步的任务都需要实现run方法
 */
public abstract class BleSyncTask implements Runnable, BleTaskContext {
    /**
     * Monitor shared by await() and signal(). Each request blocks the sync thread until its
     * callback signals.
     */
    private final Object lock = new Object();
    /** Set by a signal and taken by the wait, so a callback that signals before the wait isn't lost. */
    private boolean signalled = false;
    protected boolean failed = false;
    String failText = "";

    private void awaitSignal() {
        try {
            synchronized (lock) {
                // An interrupt ends the wait with the stack trace printed, the interrupt status
                // restored and the task marked failed.
                while (!signalled) {
                    lock.wait();
                }
                signalled = false;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            markFailed();
        }
    }

    private void signalWaiter() {
        synchronized (lock) {
            signalled = true;
            lock.notify();
        }
    }

    protected void failWith(String text) {
        EZLog.d("failAndResult text :" + text);
        this.failText = text;
        markFailed();
    }

    @Override
    public boolean isDeviceReady() {
        return BLEManager.getInstance().isDeviceReady();
    }

    @Override
    public void await() {
        awaitSignal();
    }

    @Override
    public void signal() {
        signalWaiter();
    }

    @Override
    public void fail() {
        failWith("");
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onEnd() {
    }

    protected void markFailed() {
        failed = true;
    }
}
