/*
 * Sends byte 72 followed by a 16-bit value written little-endian from offset 1, and reports true
 * when the reply's first byte is also 72.
 */
package com.zalvelio.sportwatch.ble.command.set;

import com.zalvelio.sportwatch.ble.parser.action.BaseAction;
import com.zalvelio.sportwatch.ble.util.ByteArrayCodec;

public class SetHeartAction extends BaseAction<Boolean> {

	private boolean acked = false;
	private short value;
	
	private SetHeartAction(){}
	
	public static SetHeartAction create(int value){
		SetHeartAction action = new SetHeartAction();
		// Narrowing to short keeps only the low 16 bits, so 70000 becomes 4464.
		action.value = (short)value;
		return action;
	}

	@Override
	public void parseResponse(byte[] data) {
		if(data[0] == 72){
			acked = true;
		}
	}

	@Override
	public void fillRequest(byte[] outBuff) {
		outBuff[0] = 72;
		ByteArrayCodec.writeShortLittleEndian(outBuff, value, 1);
	}
	
	@Override
	protected void deliver() {
		setResult(acked);
	}

	@Override
	public boolean isValidResultCode(byte[] data) {
		return data[0] == 72;
	}

}
