/*
 * Wraps up to 18 package numbers in a 20-byte request headed by bytes 67 and 35.
 */
package com.zalvelio.sportwatch.ble.command.bpm;

public class PacketBuilder {

    //body array，长度为18，在body的基础填充包头
    public static byte[] buildPacket(byte[] body) {
        byte[] temp = new byte[20];
        temp[0] = 67;
        temp[1] = 35;
        System.arraycopy(body, 0, temp, 2, body.length);

        return temp;
    }
}
