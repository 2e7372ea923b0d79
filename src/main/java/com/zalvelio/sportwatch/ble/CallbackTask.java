/*
 * A Runnable that delivers a request result. When it runs, it wraps the stored data in a
 * one-element array and broadcasts it with the stored code, under the callback's request key,
 * through the callback's service.
 */
package com.zalvelio.sportwatch.ble;

import com.zalvelio.sportwatch.ble.RequestService.BroadcastCallback;

class CallbackTask implements Runnable {
    final BroadcastCallback callback;
    final int code;
    final Object data;

    CallbackTask(BroadcastCallback callback, int code, Object data) {
        this.callback = callback;
        this.code = code;
        this.data = data;
    }

    @Override
    public void run() {
        BroadcastCallback callback = this.callback;
        callback.service.broadcastCallback(callback.requestKey, this.code, new Object[]{this.data});
    }
}
