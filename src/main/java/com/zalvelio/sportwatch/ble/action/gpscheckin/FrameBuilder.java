/*
 * Builds a 20-byte frame of 'C', subcommand 3, then the payload copied from index 2, which
 * therefore must be at most 18 bytes.
 */
package com.zalvelio.sportwatch.ble.action.gpscheckin;

public class FrameBuilder {
    public static byte[] buildFrame(byte[] data) {
        byte[] frame = new byte[20];
        frame[0] = (byte) 0x43;//C
        frame[1] = (byte) 0x03;
        System.arraycopy(data, 0, frame, 2, data.length);
        return frame;
    }
}
