package com.zalvelio.sportwatch.ble.util;

import com.cyrorio.lib.base.utils.EZLog;

/**
 * Runs doWork at most maxRetries+1 times (3 by default). Each outcome is reported back through
 * publishResult.
 */
public abstract class RetryTask {

    private BleTaskContext callback;
    private boolean silent = false; // 最终失败时是否不调用失败回调
    private boolean done = false;
    private int retryCount = 0;
    private int maxRetries = 2;
    private boolean running = true;
    public RetryTask(int retryCount, BleTaskContext callback) {
        this(retryCount,callback,false);
    }
    public RetryTask(int retryCount, BleTaskContext callback,boolean silent) {
        this.maxRetries = retryCount;
        this.callback = callback;
        this.silent = silent;
    }

    public RetryTask(BleTaskContext callback) {
        this(callback,false);
    }
    public RetryTask(BleTaskContext callback,boolean silent) {
        this(2,callback,silent);
    }


    protected abstract void doWork();

    /**
     * State is updated before signal so the waiting execute loop sees the new running
     * flag. Failure counts a retry until maxRetries, then sets done and calls fail unless
     * silent. Success only stops the loop.
     */
    public void publishResult(boolean succ) {
        if (!succ) {
            EZLog.dFile("publish result:" + succ + ",retry :" + retryCount);
            if (retryCount < maxRetries && running) {
                retryCount++;
            } else {
                done = true;
                running = false;
                if (!silent) {
                    callback.fail();
                }
            }
        }else {
            running = false;
        }

        callback.signal();
    }

    public boolean isDone() {
        return done;
    }

    protected void stop() {
        running = false;
    }

    /**
     * await is expected to block until publishResult runs. isDeviceReady is checked before
     * and after each attempt, so a cancel ends the loop without another doWork.
     */
    public void execute() {
        while (retryCount <= maxRetries && running) {
            if (retryCount>0){
                callback.onEnd();
            }
            callback.onStart();
            if (!callback.isDeviceReady()) break;
            doWork();
            callback.await();
            if (!callback.isDeviceReady()) break;
        }
    }
}
