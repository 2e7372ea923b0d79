/*
 * Reads the watch clock into one TimeHolder, which the constructor creates and every parse reuses.
 * parseResponse turns bytes 3 to 8 into a twelve-digit string and reads a little-endian time zone
 * from bytes 9 to 10, marking the time valid or not. deliver returns the holder, and every reply
 * passes isValidResultCode.
 */
package com.zalvelio.sportwatch.ble.action.query;

import com.zalvelio.sportwatch.ble.parser.action.BaseAction;
import com.zalvelio.sportwatch.ble.protocol.action.entity.TimeHolder;
import com.zalvelio.sportwatch.ble.util.ByteArrayCodec;
import com.zalvelio.sportwatch.ble.util.ByteUtils;
import com.zalvelio.sportwatch.ble.util.Logger;

/**
 * 获取手表时间
 */
public class GetTimeAction extends BaseAction<TimeHolder> {

	private TimeHolder timeHolder;

	public GetTimeAction() {
		super();
		this.timeHolder = new TimeHolder();
	}

	@Override
	public void parseResponse(byte[] response) {
		try {
			StringBuffer sb = new StringBuffer();
			// Each byte becomes two decimal digits, so 5 gives "05" and 23 gives "23". A byte of
			// 0xaa or more marks the time as not set and returns early, leaving the earlier time
			// and zone in the holder.
			for (int i = 3; i < 9; i++) {
				int b = ByteUtils.toByte(response[i]) & 0xff;
				if (b < 10) {
					sb.append("0");
				}
				if (b >= 0xaa) {
					timeHolder.setTimeNor(false);
					return;
				} else {
					sb.append(b);
				}
			}

			short timeZone = ByteArrayCodec.readShortLittleEndian(response, 9);
			Logger.innerInfo("sb :" + sb.toString() + ", timezone :" + timeZone);

			timeHolder.setTimeNor(true);
			timeHolder.setTimeZone(timeZone);
			timeHolder.setTime(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
			timeHolder.setTimeNor(false);
			return;
		} 
	}

	@Override
	public void fillRequest(byte[] request) {
		request[0] = (byte) 0x52;
		request[1] = (byte) 0x54;
	}

	@Override
	protected void deliver() {
		this.setResult(timeHolder);
	}

	@Override
	public boolean isValidResultCode(byte[] response) {
		return true;
	}

}
