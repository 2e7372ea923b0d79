/*
 * Builds the request for one file block and turns the watch's acknowledgement into a Boolean.
 * create stores the block number and bytes. onBodyData sizes a buffer to fit them and has
 * fillRequest write the key, number and bytes into it. parseResponse marks success, and deliver
 * hands that flag on, false if no reply was parsed.
 */
package com.zalvelio.sportwatch.ble.action.legacy.agps;

import com.zalvelio.sportwatch.ble.parser.action.BaseAction;
import com.zalvelio.sportwatch.ble.util.ByteArrayCodec;
import com.zalvelio.sportwatch.ble.util.ByteUtils;

/**
 * One block of a file: "RAW", the block number at bytes 3-4 (little-endian), then the block's
 * bytes, so the request is longer than one packet. The watch answers "RAWOK".
 */
public class RawBytesAction extends BaseAction<Boolean> {

    private static final String KEY = "RAW";

    private int command;
    private byte[] bytes;
    private boolean success = false;

    private RawBytesAction() {
        super();
    }

    public static RawBytesAction create(int command, byte[] bytes) {
        RawBytesAction action = new RawBytesAction();
        action.command = command;
        action.bytes = bytes;
        return action;
    }

    @Override
    public byte[] onBodyData() {
        // Three key bytes, two for the block number, then the block, so a 128-byte block gives a
        // 133-byte body; a null bytes array throws here.
        byte[] body = new byte[KEY.length() + 2 + bytes.length];
        fillRequest(body);
        return body;
    }

    @Override
    public void parseResponse(byte[] data) {
        success = true;
    }

    @Override
    public void fillRequest(byte[] data) {
        for (int i = 0; i < KEY.length(); i++) {
            data[i] = (byte) KEY.charAt(i);
        }
        ByteArrayCodec.writeUnsignedShortLittleEndian(data, command, 3);
        // The block starts right after the number at offset 5, so data must hold at least 5 plus
        // bytes.length bytes.
        System.arraycopy(bytes, 0, data, 5, bytes.length);
    }

    @Override
    protected void deliver() {
        setResult(success);
    }

    @Override
    public boolean isValidResultCode(byte[] data) {
        return (KEY + "OK").equals(ByteUtils.leadingBytesToString(data, KEY.length() + 2));
    }
}
