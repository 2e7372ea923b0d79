/*
 * Link-level sink through which the parser writes raw byte packets and checks connection state.
 */
package com.zalvelio.sportwatch.ble.parser;

public interface DataWriter {
    boolean isConnected();
    void write(byte[] data);
}
