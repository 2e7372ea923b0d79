/*
 * A result callback that ignores every result. The shared INSTANCE serves callers that need no
 * response.
 */
package com.zalvelio.sportwatch.ble2;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;

final class NoOpCallback<T> implements ResultCallback<Boolean> {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    @Override
    public final void onCallback(int code, Boolean result) {
    }
}
