/*
 * Receives log text at error and info levels, plus inner variants.
 */
package com.zalvelio.sportwatch.ble.util;

public interface LogSink {
    void error(String log);
    void info(String log);
    void innerError(String log);
    void innerInfo(String log);
}
