/*
 * Writes "SMODE" at bytes 0-4 and the mode at byte 5. It reports true when a reply's first five
 * bytes read "SMODE".
 */
package com.zalvelio.sportwatch.ble.command.set;

import com.zalvelio.sportwatch.ble.parser.action.BaseAction;
import com.zalvelio.sportwatch.ble.util.ByteUtils;

public class SetModeAction extends BaseAction<Boolean>{
	private final String expectedReply = "SMODE";
	
	private int mode;
	
	private boolean acked = false;
	
	private SetModeAction(){}
	
	public static SetModeAction create(int mode){
		SetModeAction action = new SetModeAction();
		action.mode = mode;
		return action;
	}
	
	@Override
	public void parseResponse(byte[] data) {
		String result = ByteUtils.leadingBytesToString(data, 5);
		// This is the same test isValidResultCode applies, so any reply that passes it also sets
		// acked.
		if(result.equals("SMODE")){
			acked = true;
		}
	}

	@Override
	public void fillRequest(byte[] outBuff) {
		StringBuffer buffer = new StringBuffer("SMODE");
		for(int i=0;i<buffer.toString().length();i++){
			outBuff[i] = (byte)buffer.toString().charAt(i);
		}
		// buffer.toString().length() is 5, so the mode byte lands at index 5.
		outBuff[buffer.toString().length()] = ByteUtils.toByte(mode);
	}

	@Override
	protected void deliver() {
		setResult(acked);
	}

	@Override
	public boolean isValidResultCode(byte[] data) {
		String result = ByteUtils.leadingBytesToString(data, 5);
		return result.equals("SMODE");
	}
	
}
