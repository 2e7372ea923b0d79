/*
 * Handles a matched incoming command by firing CommandReceiver's default broadcast. It answers
 * with one 12-byte packet holding the ASCII text TAKEPHOTOSOK.
 */
package com.zalvelio.sportwatch.ble.command;

import com.zalvelio.sportwatch.ble.service.CommandReceiver;

public class TakePhotoCommand implements ResponseCommand {
    @Override
    public byte[][] buildResponse(byte[] commandBytes) {
        CommandReceiver.sendDefaultBroadcast();
        byte[] responseBytes = new byte[12];
        for (int i = 0; i < 12; i++) {
            responseBytes[i] = (byte) "TAKEPHOTOSOK".charAt(i);
        }
        return new byte[][]{responseBytes};
    }
}
