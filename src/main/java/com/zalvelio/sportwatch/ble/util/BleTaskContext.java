package com.zalvelio.sportwatch.ble.util;

/**
 * What a RetryTask needs from the sync task that runs it: wait for and signal each result,
 * hear of a retry or final failure, and whether to go on.
 */
public interface BleTaskContext {

    /** Called before each attempt. */
    void onStart();

    /** Called before each attempt after the first. */
    void onEnd();

    /** False ends the attempts. */
    boolean isDeviceReady();

    /** Blocks until signal is called. */
    void await();

    /** A result was published: wakes await. */
    void signal();

    /** The last attempt failed (not called for a silent task). */
    void fail();
}
