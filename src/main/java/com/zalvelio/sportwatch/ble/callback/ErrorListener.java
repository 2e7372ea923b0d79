package com.zalvelio.sportwatch.ble.callback;

/**
 * Error report, with or without a top-level code in front of the sub code.
 */
public interface ErrorListener {

    void onError(int subCode, String message);

    void onError(int code, int subCode, String message);
}
