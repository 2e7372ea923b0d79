package com.zalvelio.sportwatch.ble.callback;

/**
 * Sync reports: state with progress and message, and failure with its code and message.
 */
public interface ErrorListener {

    void onSyncFailed(int state, String message);

    void onSyncState(int state, int progress, String message);
}
