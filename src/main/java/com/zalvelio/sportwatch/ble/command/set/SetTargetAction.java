/*
 * Sends "STARGET" plus 'E' or 'D', a 16-bit target, the flag byte again and a 32-bit extra value.
 * It reports true only for a reply beginning "STARGETOK". The two-argument create leaves extra at
 * 0.
 */
package com.zalvelio.sportwatch.ble.command.set;

import com.zalvelio.sportwatch.ble.parser.action.BaseAction;
import com.zalvelio.sportwatch.ble.util.ByteArrayCodec;
import com.zalvelio.sportwatch.ble.util.ByteUtils;

public class SetTargetAction extends BaseAction<Boolean> {
	private final String expectedReply = "STARGET";
	
	private boolean enabled;
	
	private short target;
	private int extra;
	private boolean acked;

	private SetTargetAction(){}
	
	public static SetTargetAction create(boolean enabled,short target){
		SetTargetAction action = new SetTargetAction();
		action.target = target;
		action.enabled = enabled;
		return action;
	}
	
	public static SetTargetAction create(boolean enabled,short target,int extra){
		SetTargetAction action = create(enabled, target);
		action.extra = extra;
		return action;
	}

	@Override
	public void parseResponse(byte[] data) {
		String result = ByteUtils.leadingBytesToString(data, 9);
		if(result.equals("STARGETOK")){
			acked = true;
		}
	}

	@Override
	public void fillRequest(byte[] outBuff) {
		StringBuffer buffer = new StringBuffer("STARGET");
		buffer.append(enabled?"E":"D");
		for(int i = 0;i < buffer.toString().length();i++){
			outBuff[i] = (byte)buffer.toString().charAt(i);
		}
		// Layout: tag and flag at 0-7, target little-endian at 8-9, the flag repeated at 10, and
		// extra little-endian at 11-14. The buffer must hold at least 15 bytes.
		ByteArrayCodec.writeShortLittleEndian(outBuff, target, buffer.toString().length());
		outBuff[10] = enabled?(byte)69:(byte)68;
		ByteArrayCodec.writeIntLittleEndian(outBuff, extra, 11);
	}

	@Override
	protected void deliver() {
		setResult(acked);
	}

	@Override
	public boolean isValidResultCode(byte[] data) {
		// Only the seven-byte "STARGET" prefix is checked here, so a reply can be valid without
		// setting acked.
		String result = ByteUtils.leadingBytesToString(data, 7);
		return result.equals(expectedReply);
	}

}
