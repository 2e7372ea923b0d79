/*
 * Sends a one-frame 'C' command with byte 7 set to 1 and reports as a Boolean whether a reply
 * passing the four-byte header check was parsed.
 */
package com.zalvelio.sportwatch.ble.action.gpscheckin;

import com.zalvelio.sportwatch.ble.parser.action.BaseAction;

/**
 * 发送确认命令，收到以"EZON"开头的应答即返回成功
 */
public class ConfirmAction extends BaseAction<Boolean> {
    private boolean received = false;

    private ConfirmAction() {
    }

    public static ConfirmAction create() {
        return new ConfirmAction();
    }

    @Override
    public void parseResponse(byte[] data) {
        // The result is set at once here, and deliver sets it again from the flag.
        received = true;
        setResult(true);
    }

    /**
     * build command data.
     *
     * @param data byte array to be built.
     */
    @Override
    public void fillRequest(byte[] data) {
        data[0] = (byte) 0x43;//C
        data[7] = (byte) 1;
    }

    @Override
    protected void deliver() {
        setResult(received);
    }

    @Override
    public boolean isValidResultCode(byte[] result) {
        // Only the first four bytes are compared, so the reply must hold at least four bytes and
        // the rest is ignored.
        byte[] payload = new byte[4];
        System.arraycopy(result, 0, payload, 0, 4);
        String header = new String(payload);

        return header.startsWith("EZON");
    }

    @Override
    public void readyWrite() {
        // Clears the flag so a reply from an earlier use cannot make deliver report true.
        received = false;
    }
}
