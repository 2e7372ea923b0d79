/*
 * Sends "SHRAL" plus 'E' or 'D', then strength and duration bytes. It reports true only for a
 * reply beginning "SHRALOK".
 */
package com.zalvelio.sportwatch.ble.command.set;

import com.zalvelio.sportwatch.ble.parser.action.BaseAction;
import com.zalvelio.sportwatch.ble.util.ByteUtils;

public class SetShakeAction extends BaseAction<Boolean> {
	private final String expectedReply = "SHRAL";
	
	private boolean enabled;
	
	private int strength;
	private int duration;
	private boolean acked;

	
	private SetShakeAction(){}
	
	public static SetShakeAction create(boolean enabled,int strength,int duration){
		SetShakeAction action = new SetShakeAction();
		action.enabled = enabled;
		action.strength = strength;
		action.duration = duration;
		return action;
	}

	@Override
	public void parseResponse(byte[] data) {
		String result = ByteUtils.leadingBytesToString(data, 7);
		if(result.equals("SHRALOK")){
			acked = true;
		}
	}

	@Override
	public void fillRequest(byte[] outBuff) {
		StringBuffer buffer = new StringBuffer("SHRAL");
		buffer.append(enabled?"E":"D");
		// The tag with its flag is six characters, so strength lands at index 6 and duration at
		// index 7.
		for(int i = 0;i < buffer.toString().length();i++){
			outBuff[i] = (byte)buffer.toString().charAt(i);
		}

		outBuff[buffer.toString().length()] = ByteUtils.toByte(strength);
		outBuff[buffer.toString().length() + 1] = ByteUtils.toByte(duration);
	}

	@Override
	protected void deliver() {
		setResult(acked);
	}

	@Override
	public boolean isValidResultCode(byte[] data) {
		// Only the five-byte "SHRAL" prefix is checked. A reply with "SHRAL" followed by anything
		// but "OK" therefore counts as valid, but acked stays false and false is delivered.
		String result = ByteUtils.leadingBytesToString(data, 5);
		return result.equals(expectedReply);
	}

}
