/*
 * Sends caller-supplied text followed by one flag byte: 'E' (69) when enabled, 'D' (68) when not.
 * It reports true when a reply starts with the caller's expectedReply.
 */
package com.zalvelio.sportwatch.ble.command.set;

import com.zalvelio.sportwatch.ble.parser.action.BaseAction;
import com.zalvelio.sportwatch.ble.util.ByteUtils;

public class SetNotifyAction extends BaseAction<Boolean> {
	private boolean enabled;
	private String text;
	private String expectedReply;
	private boolean acked;

	
	private SetNotifyAction(){}
	
	public static SetNotifyAction create(boolean enabled,String text,String expectedReply){
		SetNotifyAction action = new SetNotifyAction();
		action.enabled = enabled;
		action.text = text;
		action.expectedReply = expectedReply;
		return action;
	}

	@Override
	public void parseResponse(byte[] data) {
		// A null expectedReply throws NullPointerException here.
		String result = ByteUtils.leadingBytesToString(data, expectedReply.length());
		if(result.equals(expectedReply)){
			acked = true;
		}
	}

	@Override
	public void fillRequest(byte[] outBuff) {
		for(int i = 0;i < text.length();i++){
			// Each char is narrowed to a byte, so characters above 0xFF keep only their low 8
			// bits. The buffer must hold text.length()+1 bytes.
			outBuff[i] = (byte)text.charAt(i);
		}
		outBuff[text.length()] = enabled?(byte)69:(byte)68;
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
