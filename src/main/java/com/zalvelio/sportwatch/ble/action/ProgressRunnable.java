/*
 * Forwards one progress value, fixed at construction, to the action's progress listener; nothing
 * happens when no listener is attached.
 */
package com.zalvelio.sportwatch.ble.action;

class ProgressRunnable implements Runnable {
    final BleActionBase action;
    final int progress;

    ProgressRunnable(BleActionBase action, int progress) {
        this.action = action;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (action.mOnProgressListener != null) {
            action.mOnProgressListener.onProgress(progress);
        }
    }
}
