/*
 * Sends "AB" (65, 66), four address bytes and an 'E'/'D' flag at byte 6. It reports true when a
 * reply begins with "ABOK", the same test used for validity.
 */
package com.zalvelio.sportwatch.ble.command.set;

import com.zalvelio.sportwatch.ble.parser.action.BaseAction;
import com.zalvelio.sportwatch.ble.util.ByteUtils;

public class SetPairAction extends BaseAction<Boolean> {
	private boolean acked = false;
	
	private String address;
	private boolean enabled;
	private SetPairAction(){}
	
	public static SetPairAction create(boolean enabled,String address){
		SetPairAction action = new SetPairAction();
		action.address = address;
		action.enabled = enabled;
		return action;
	}

	@Override
	public void parseResponse(byte[] data) {
		String result = ByteUtils.leadingBytesToString(data, 4);
		if(result.equals("ABOK")){
			acked = true;
		}
	}

	@Override
	public void fillRequest(byte[] outBuff) {
		outBuff[0] = 65;
		outBuff[1] = 66;
		// address needs at least four colon-separated decimal numbers: "12:34:56:78" fills bytes
		// 2-5 with 12, 34, 56 and 78. Fewer parts throw ArrayIndexOutOfBoundsException, and hex
		// parts such as "AB" throw NumberFormatException.
		outBuff[2] = ByteUtils.toByte(Integer.parseInt(address.split(":")[0]));
		outBuff[3] = ByteUtils.toByte(Integer.parseInt(address.split(":")[1]));
		outBuff[4] = ByteUtils.toByte(Integer.parseInt(address.split(":")[2]));
		outBuff[5] = ByteUtils.toByte(Integer.parseInt(address.split(":")[3]));
		outBuff[6] = enabled?(byte)69:(byte)68;
	}

	@Override
	protected void deliver() {
		setResult(acked);
	}

	@Override
	public boolean isValidResultCode(byte[] data) {
		String result = ByteUtils.leadingBytesToString(data, 4);
		return result.equals("ABOK");
	}

}
