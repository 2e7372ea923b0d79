/*
 * Signals the start of an operation to the action's progress listener and skips the call when none
 * is set.
 */
package com.zalvelio.sportwatch.ble.action;

class ProgressStartRunnable implements Runnable {
    final BleActionBase action;

    ProgressStartRunnable(BleActionBase action) {
        this.action = action;
    }

    @Override
    public void run() {
        if (action.mOnProgressListener != null) {
            action.mOnProgressListener.onStart();
        }
    }
}
