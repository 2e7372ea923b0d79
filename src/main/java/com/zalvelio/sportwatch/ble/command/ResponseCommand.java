/*
 * Builds the reply packets for an incoming watch packet that matched a registered prefix; a null
 * or empty result means no reply.
 */
package com.zalvelio.sportwatch.ble.command;

public interface ResponseCommand {
    byte[][] buildResponse(byte[] commandBytes);
}
