/*
 * Handles a matched incoming command by firing CommandReceiver's alternate broadcast and sending
 * no reply packets back.
 */
package com.zalvelio.sportwatch.ble.command;

import com.zalvelio.sportwatch.ble.service.CommandReceiver;

public class NullResponseCommand implements ResponseCommand {
    @Override
    public byte[][] buildResponse(byte[] commandBytes) {
        CommandReceiver.sendAlternateBroadcast();
        return null;
    }
}
