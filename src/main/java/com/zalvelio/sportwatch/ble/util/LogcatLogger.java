/*
 * Sends every message to Android's Log under one fixed tag; the inner methods use the same error
 * and info levels, so Logcat shows no difference between them.
 */
package com.zalvelio.sportwatch.ble.util;

import android.util.Log;

public class LogcatLogger implements LogSink {

    @Override
    public void error(String log) {
        Log.e("ezon", log);
    }

    @Override
    public void info(String log) {
        Log.i("ezon", log);
    }

    @Override
    public void innerError(String log) {
        Log.e("ezon", log);
    }

    @Override
    public void innerInfo(String log) {
        Log.i("ezon", log);
    }

}
