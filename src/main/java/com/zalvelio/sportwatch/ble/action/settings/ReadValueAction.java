/*
 * Sends 0x43 0x40, accepts only replies that echo those two bytes, reads a big-endian int from
 * them and delivers it.
 */
package com.zalvelio.sportwatch.ble.action.settings;

import com.zalvelio.sportwatch.ble.parser.action.BaseAction;
import com.zalvelio.sportwatch.ble.util.ByteArrayCodec;

public class ReadValueAction extends BaseAction<Integer> {
    private int value;
    
	private ReadValueAction() {
		super();
	}

	public static ReadValueAction newInstance() {
		return new ReadValueAction();
	}

    @Override
    public void parseResponse(byte[] value) {
        // Bytes 0-1 are the echoed command, so the value starts at offset 2.
        this.value = ByteArrayCodec.readIntBigEndian(value, 2);
    }

	@Override
	public void fillRequest(byte[] cmdBuffer) {
		cmdBuffer[0] = 0x43;
		cmdBuffer[1] = 0x40;
	}

	@Override
	protected void deliver() {
		setResult(value);
	}

	@Override
	public boolean isValidResultCode(byte[] data) {
        return data[0] == 0x43 && data[1] == 0x40;
	}

}
