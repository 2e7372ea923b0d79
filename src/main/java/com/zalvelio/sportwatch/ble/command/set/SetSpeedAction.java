/*
 * Sends "SSPEED" plus 'E' or 'D', then value, duration and a trailing 'S'. It reports true only
 * for a reply beginning "SSPEEDOK".
 */
package com.zalvelio.sportwatch.ble.command.set;

import com.zalvelio.sportwatch.ble.parser.action.BaseAction;
import com.zalvelio.sportwatch.ble.util.ByteUtils;

public class SetSpeedAction extends BaseAction<Boolean> {
	private final String expectedReply = "SSPEED";
	
	private boolean enabled;
	
	private int value;
	private int duration;
	private boolean acked;

	
	private SetSpeedAction(){}
	
	public static SetSpeedAction create(boolean enabled,int value,int duration){
		SetSpeedAction action = new SetSpeedAction();
		action.enabled = enabled;
		action.value = value;
		action.duration = duration;
		return action;
	}

	@Override
	public void parseResponse(byte[] data) {
		String result = ByteUtils.leadingBytesToString(data, 8);
		if(result.equals("SSPEEDOK")){
			acked = true;
		}
	}

	@Override
	public void fillRequest(byte[] outBuff) {
		StringBuffer buffer = new StringBuffer("SSPEED");
		buffer.append(enabled?"E":"D");
		for(int i = 0;i < buffer.toString().length();i++){
			outBuff[i] = (byte)buffer.toString().charAt(i);
		}
		
		// The tag with its flag is seven characters, so value goes to index 7, duration to 8 and
		// 'S' to 9. The buffer must hold at least 10 bytes.
		outBuff[buffer.toString().length()] = ByteUtils.toByte(value);
		outBuff[buffer.toString().length() + 1] = ByteUtils.toByte(duration);
		outBuff[buffer.toString().length() + 2] = (byte) 'S';
	}

	@Override
	protected void deliver() {
		setResult(acked);
	}

	@Override
	public boolean isValidResultCode(byte[] data) {
		String result = ByteUtils.leadingBytesToString(data, 6);
		// Checks only the six-byte "SSPEED" prefix; acked still needs the full "SSPEEDOK".
		return result.equals(expectedReply);
	}

}
