/*
 * Tells the action's progress listener, if one is set, that the operation ended, passing the
 * completion flag captured at construction.
 */
package com.zalvelio.sportwatch.ble.action;

class ProgressFinishRunnable implements Runnable {
    final BleActionBase action;
    final boolean finished;

    ProgressFinishRunnable(BleActionBase action, boolean finished) {
        this.action = action;
        this.finished = finished;
    }

    @Override
    public void run() {
        if (action.mOnProgressListener != null) {
            action.mOnProgressListener.onFinished(finished);
        }
    }
}
