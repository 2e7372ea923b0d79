/*
 * Hooks an action uses to steer the parser: end as success, send child data, fail, or check the
 * link.
 */
package com.zalvelio.sportwatch.ble.parser;

public interface ParserControl {
    void onReadTimeout();

    void onWriteResult(byte[] data, boolean childOnly);

    boolean isConnected();

    void sendWriteFail();
}
