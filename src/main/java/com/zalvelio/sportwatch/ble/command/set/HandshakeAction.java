/*
 * Builds a fixed handshake request and reports true once a reply begins with expectedReply.
 * fillRequest writes 'N' (78) at byte 0 and the ten characters of "EZONIPHONE" at bytes 2 to 11.
 */
package com.zalvelio.sportwatch.ble.command.set;

import com.zalvelio.sportwatch.ble.parser.action.BaseAction;
import com.zalvelio.sportwatch.ble.util.ByteUtils;

public class HandshakeAction extends BaseAction<Boolean> {
	private boolean acked = false;
	private String expectedReply = "NOKEZONIPHONE";
	
	public HandshakeAction(){}

	@Override
	public void parseResponse(byte[] data) {
		String result = ByteUtils.leadingBytesToString(data, expectedReply.length());
		if(expectedReply.equals(result)){
			acked = true;
		}
	}

	@Override
	public void fillRequest(byte[] outBuff) {
		// Byte 1 is not written here, so it keeps whatever the buffer already held.
		outBuff[0] = 78;
		for(int i = 0;i < "EZONIPHONE".length();i++){
			outBuff[2+i] = (byte)"EZONIPHONE".charAt(i);
		}
	}

	@Override
	protected void deliver() {
		setResult(acked);
	}

	@Override
	public boolean isValidResultCode(byte[] data) {
		String result = ByteUtils.leadingBytesToString(data, expectedReply.length());
		return result.equals(expectedReply); 
	}

}
