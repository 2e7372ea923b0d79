/*
 * Contract between the parser and one request. executedAction runs on dequeue, and readyWrite and
 * onBodyData run on each attempt. isValidResultCode, isMultileResult and addResultData handle
 * replies, and the fail and second-timeout callbacks end or extend the wait.
 */
package com.zalvelio.sportwatch.ble.parser;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;

public interface ParserAction<T> extends Runnable {
    void addResultData(byte[] resultData);

    int action();

    byte[] onBodyData();

    boolean isValidResultCode(byte[] resultData);

    boolean isMultileResult();

    void readyWrite();

    void callbackActionResultFail();

    void callbackToSecondTimeout();

    void setBluetoothDataParser(ParserControl parserControl);

    void setOnBleRequestCallback(ResultCallback<T> callback);

    void executedAction();
}
