/*
 * Sends 'C' followed by seven zero bytes as a status query, and reports true once any reply
 * passing the four-byte header check has been parsed.
 */
package com.zalvelio.sportwatch.ble.action.gpscheckin;

import com.zalvelio.sportwatch.ble.parser.action.BaseAction;

/**
 * 发送状态查询命令，收到以"EZON"开头的应答即为成功
 */
public class StatusCheckAction extends BaseAction<Boolean> {
    private boolean received = false;

    private StatusCheckAction() {
    }

    public static StatusCheckAction create() {
        return new StatusCheckAction();
    }

    @Override
    public void parseResponse(byte[] data) {
        // Unlike ConfirmAction, the result is set only in deliver, from this flag.
        received = true;
    }

    /**
     * build command data.
     *
     * @param data byte array to be built.
     */
    @Override
    public void fillRequest(byte[] data) {
        data[0] = (byte) 0x43;//C
        // Writing explicit zeros makes the query independent of whatever the buffer held before.
        data[1] = (byte) 0;
        data[2] = (byte) 0;
        data[3] = (byte) 0;
        data[4] = (byte) 0;
        data[5] = (byte) 0;
        data[6] = (byte) 0;
        data[7] = (byte) 0;
    }

    @Override
    protected void deliver() {
        setResult(received);
    }

    @Override
    public boolean isValidResultCode(byte[] result) {
        byte[] payload = new byte[4];
        System.arraycopy(result, 0, payload, 0, 4);
        String header = new String(payload);

        return header.startsWith("EZON");
    }

    @Override
    public void readyWrite() {
        // Clears the flag so each send starts with false.
        received = false;
    }
}
