/*
 * Sends "STIME", an 'E'/'D' flag at byte 5, and the hour and minute at bytes 6 and 7. It reports
 * true when a reply begins with "STIMEOK", the same test used for validity.
 */
package com.zalvelio.sportwatch.ble.command.set;

import com.zalvelio.sportwatch.ble.parser.action.BaseAction;
import com.zalvelio.sportwatch.ble.util.ByteUtils;

public class SetTimeAction extends BaseAction<Boolean> {
	private final String expectedReply = "STIMEOK";
	
	private String time;
	private boolean enabled;
	private boolean acked;
	
	private SetTimeAction(){}
	
	public static SetTimeAction create(boolean enabled,String time){
		SetTimeAction action = new SetTimeAction();
		action.time = time;
		action.enabled = enabled;
		return action;
	}

	@Override
	public void parseResponse(byte[] data) {
		String result = ByteUtils.leadingBytesToString(data, 7);
		if(result.equals("STIMEOK")){
			acked = true;
		}
	}

	@Override
	public void fillRequest(byte[] outBuff) {
		for(int i = 0;i < "STIME".length();i++){
			outBuff[i] = (byte)"STIME".charAt(i);
		}
		outBuff[5] = enabled?(byte)69:(byte)68;
		// time must be "H:M" in decimal: "23:05" gives 23 and 5. A string without a colon parses
		// as a whole for the hour, then throws ArrayIndexOutOfBoundsException at the minute.
		outBuff[6] = ByteUtils.toByte(Integer.parseInt(time.split(":")[0]));
		outBuff[7] = ByteUtils.toByte(Integer.parseInt(time.split(":")[1]));
	}

	@Override
	protected void deliver() {
		setResult(acked);
	}

	@Override
	public boolean isValidResultCode(byte[] data) {
		String result = ByteUtils.leadingBytesToString(data, 7);
		return result.equals("STIMEOK");
	}

}
