/*
 * Encodes an enable flag plus a start and end time into a request tagged "SSEAT". It reports true
 * when a reply begins with "SSEATOK"; validity and acknowledgement use the same seven-byte test.
 */
package com.zalvelio.sportwatch.ble.command.set;

import com.zalvelio.sportwatch.ble.parser.action.BaseAction;
import com.zalvelio.sportwatch.ble.util.ByteUtils;

public class SetSeatAction extends BaseAction<Boolean> {
	private final String expectedReply = "SSEATOK";
	private boolean enabled;
	
	private String startTime;
	private String endTime;
	private boolean acked;

	private SetSeatAction(){}
	
	public static SetSeatAction create(boolean enabled,String startTime,String endTime){
		SetSeatAction action = new SetSeatAction();
		action.startTime = startTime;
		action.endTime = endTime;
		action.enabled = enabled;
		return action;
	}

	@Override
	public void parseResponse(byte[] data) {
		String result = ByteUtils.leadingBytesToString(data, expectedReply.length());
		if(result.equals(expectedReply)){
			acked = true;
		}
	}

	@Override
	public void fillRequest(byte[] outBuff) {
		for(int i = 0;i < "SSEAT".length();i++){
			outBuff[i] = (byte)"SSEAT".charAt(i);
		}
		// Layout: tag at 0-4, 'E'/'D' flag at 5, start hour and minute at 6-7, end hour and minute
		// at 8-9.
		outBuff[5] = enabled?(byte)69:(byte)68;
		// Both times must be "H:M" in decimal. For example, start "9:00" and end "18:30" write 9,
		// 0, 18 and 30; a part without a colon throws ArrayIndexOutOfBoundsException.
		outBuff[6] = ByteUtils.toByte(Integer.parseInt(startTime.split(":")[0]));
		outBuff[7] = ByteUtils.toByte(Integer.parseInt(startTime.split(":")[1]));
		outBuff[8] = ByteUtils.toByte(Integer.parseInt(endTime.split(":")[0]));
		outBuff[9] = ByteUtils.toByte(Integer.parseInt(endTime.split(":")[1]));
	}

	@Override
	protected void deliver() {
		setResult(acked);
	}

	@Override
	public boolean isValidResultCode(byte[] data) {
		String result = ByteUtils.leadingBytesToString(data, expectedReply.length());
		return result.equals(expectedReply) ;
	}

}
