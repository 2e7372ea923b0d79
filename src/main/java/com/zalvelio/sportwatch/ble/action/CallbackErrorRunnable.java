/*
 * Reports failure to the action's callback, if one is set, by calling it with code -1 and a null
 * result.
 */
package com.zalvelio.sportwatch.ble.action;

class CallbackErrorRunnable implements Runnable {
    final BleActionBase action;

    CallbackErrorRunnable(BleActionBase action) {
        this.action = action;
    }

    @Override
    public void run() {
        if (action.callback != null) {
            action.callback.onCallback(-1, null);
        }
    }
}
