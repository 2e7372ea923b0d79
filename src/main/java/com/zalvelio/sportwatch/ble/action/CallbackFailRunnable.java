/*
 * Delivers a failed outcome to the action's callback as code -1 with no result, and does nothing
 * when no callback is set.
 */
package com.zalvelio.sportwatch.ble.action;

class CallbackFailRunnable implements Runnable {
    final BleActionBase action;

    CallbackFailRunnable(BleActionBase action) {
        this.action = action;
    }

    @Override
    public void run() {
        if (action.callback != null) {
            action.callback.onCallback(-1, null);
        }
    }
}
