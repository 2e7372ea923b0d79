/*
 * Runs the action's performUncallback only if no result has been called back yet by the time this
 * runs.
 */
package com.zalvelio.sportwatch.ble.action;

class UncallbackRunnable implements Runnable {

    final BleActionBase action;

    UncallbackRunnable(BleActionBase action) {
        this.action = action;
    }

    @Override
    public void run() {
        if (!action.isCallbackResult) {
            action.performUncallback();
        }
    }
}
