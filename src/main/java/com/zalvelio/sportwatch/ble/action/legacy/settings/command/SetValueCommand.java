/*
 * Writes a single int setting to the watch and reports whether the watch acknowledged it.
 * fillRequest lays out the key and the value. isValidResultCode matches the reply, parseResponse
 * records success and deliver passes it on, false if no reply was parsed.
 */
package com.zalvelio.sportwatch.ble.action.legacy.settings.command;

import com.zalvelio.sportwatch.ble.parser.action.BaseAction;
import com.zalvelio.sportwatch.ble.util.ByteArrayCodec;
import com.zalvelio.sportwatch.ble.util.ByteUtils;

/**
 * Sets one value on the watch: "SVALUE", then the value as a little-endian int at bytes 6-9.
 * The watch answers "SVALUEOK".
 */
public class SetValueCommand extends BaseAction<Boolean> {

    private static final String KEY = "SVALUE";

    private int value;
    private boolean success = false;

    private SetValueCommand() {
        super();
    }

    public static SetValueCommand create(int value) {
        SetValueCommand command = new SetValueCommand();
        command.value = value;
        return command;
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
        // The offset is the key's length, 6, so the four value bytes land right after the key
        // text.
        ByteArrayCodec.writeIntLittleEndian(data, value, KEY.length());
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
