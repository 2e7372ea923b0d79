/*
 * Encodes an alarm into a request that starts with "AC" and reports true once the reply confirms
 * it. The two-argument create uses mode 0, no days, interval 1 and tone 0.
 */
package com.zalvelio.sportwatch.ble.command.set;

import android.text.TextUtils;

import com.zalvelio.sportwatch.ble.parser.action.BaseAction;
import com.zalvelio.sportwatch.ble.util.ByteUtils;

public class SetAlarmAction extends BaseAction<Boolean> {
	private String time;
	private boolean enabled;
	private boolean acked = false;
	private int mode = 0;
	private String days = "";
	private int interval = 1;
	private int tone = 0;
	
	private SetAlarmAction(){}
	
	public static SetAlarmAction create(boolean enabled,String time){
		return create(enabled, time, 0, "", 1, 0);
	}
	public static SetAlarmAction create(boolean enabled,String time,int mode,String days,int interval,int tone){
		SetAlarmAction action = new SetAlarmAction();
		action.time = time;
		action.enabled = enabled;
		action.mode = mode;
		action.days = days;
		action.interval = interval;
		action.tone = tone;
		return action;
	}

	@Override
	public void parseResponse(byte[] data) {
		// Bytes 3 and 4 are read before any check, so a reply shorter than five bytes throws
		// ArrayIndexOutOfBoundsException.
		byte[] temp = new byte[]{
				data[3],data[4],
		};
		// Acked only when bytes 0-1 read "AC", byte 2 is 1 and bytes 3-4 read "OK".
		if(ByteUtils.leadingBytesToString(data,2).equals("AC") &&
				data[2]==(byte)0x01 && 
				ByteUtils.leadingBytesToString(temp,2).equals("OK"))
		{
			acked = true;
		}
	}

	@Override
	public void fillRequest(byte[] outBuff) {
		outBuff[0] = 65;
		outBuff[1] = 67;
		outBuff[2] = (byte)interval;
		// time must be "H:M" in decimal: "07:30" puts 7 in byte 3 and 30 in byte 4.
		outBuff[3] = ByteUtils.toByte(Integer.parseInt(time.split(":")[0]));
		outBuff[4] = ByteUtils.toByte(Integer.parseInt(time.split(":")[1]));
		outBuff[5] = enabled?(byte)69:(byte)68;
		outBuff[6] = (byte)mode;
		if (!TextUtils.isEmpty(days)){
			int result = 0;
			for (int i=0;i<days.length();i++){
				// Each character of days sets the bit at its digit value, with parseIntOrDefault
				// giving 0 as the default. For example, "135" gives 2|8|32 = 42. When days is
				// empty, byte 7 is not written.
				result = result | 1<<ByteUtils.parseIntOrDefault(days.charAt(i)+"", 0);
			}
			outBuff[7] = ByteUtils.toByte(result);
		}	
		outBuff[8] = (byte)tone;
	}
	
	@Override
	protected void deliver() {
		setResult(acked);
	}

	@Override
	public boolean isValidResultCode(byte[] data) {
		// Only the "AC" prefix is checked here, a looser test than parseResponse applies.
		return ByteUtils.leadingBytesToString(data,2).equals("AC");
	}

}
