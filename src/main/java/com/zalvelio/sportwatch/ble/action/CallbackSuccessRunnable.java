/*
 * Hands the result captured at construction to the action's callback with status code 0, and skips
 * the call when no callback is set.
 */
package com.zalvelio.sportwatch.ble.action;

class CallbackSuccessRunnable implements Runnable {

    final BleActionBase action;
    final Object result;

    CallbackSuccessRunnable(BleActionBase action, Object result) {
        this.action = action;
        this.result = result;
    }

    @Override
    public void run() {
        if (action.callback != null) {
            action.callback.onCallback(0, result);
        }
    }
}
