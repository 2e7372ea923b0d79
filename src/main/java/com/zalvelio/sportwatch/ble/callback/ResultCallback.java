/*
 * Generic callback that returns a result code together with a typed value.
 */
package com.zalvelio.sportwatch.ble.callback;

public interface ResultCallback<T> {
    void onCallback(int resultCode, T value);
}
