/*
 * Sets the watch clock from the phone's current local time and delivers true once the watch
 * answers "TIMEOK". create stores an extra hour, minute and second from the caller, which are
 * written at the end of the request. fillRequest and writeDigits share writeOffset, so writeDigits
 * only writes to the right place while fillRequest is building the buffer.
 */
package com.zalvelio.sportwatch.ble.action.settings;

import com.zalvelio.sportwatch.ble.parser.action.BaseAction;
import com.zalvelio.sportwatch.ble.util.ByteArrayCodec;
import com.zalvelio.sportwatch.ble.util.ByteUtils;
import com.zalvelio.sportwatch.ble.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SetWatchTimeAction extends BaseAction<Boolean> {
	private int hour;
	private int minute;
	private int second;
	private boolean isSuccess = false;
	private int writeOffset = 0;
	private boolean is24Hour = false;

	private SetWatchTimeAction() {
		super();
	}
	

	public static SetWatchTimeAction create(int hour, int minute, int second, int is24Hour) {
		SetWatchTimeAction action = new SetWatchTimeAction();
		action.hour = hour;
		action.minute = minute;
		action.second = second;
		// Only 1 means 24-hour; any other value means 12-hour.
		action.is24Hour = is24Hour == 1;
		Logger.innerInfo("4Test..S3TimeSetActionExt..hour:" + hour + ",min:" + minute + ",second:" + second + ",is24Hour:" + is24Hour);
		return action;
	}

	private void writeDigits(byte[] cmdBuffer, String date, int start, int end) {
		String part = date.substring(start, end);
		cmdBuffer[writeOffset] = ByteUtils.toByte(Integer.parseInt(part));
		writeOffset++;
    }

    @Override
    public void parseResponse(byte[] value) {
        String ok = ByteUtils.leadingBytesToString(value, 6);
        if (ok.equals("TIMEOK")) {
			isSuccess = true;
        }
    }


    @Override
	public void fillRequest(byte[] cmdBuffer) {
		final String KEY = "TIME";
		for (int i = 0; i < 4; i++) {
			cmdBuffer[i] = (byte) KEY.charAt(i);
		}

		writeOffset = 4;
		// Fourteen digits of local time in the default locale, sliced below by position.
		String date = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
		Logger.innerInfo("date :" + date);
		// The year goes big-endian into bytes 4-5. The loop then writes month, day, hour, minute
		// and second one byte each into bytes 6-10, so "05" becomes 5.
		ByteUtils.writeShortBigEndian(cmdBuffer, Short.parseShort(date.substring(0, 4)), writeOffset);
		writeOffset += 2;
		for (int i = 4; i < date.length(); i += 2) {
			writeDigits(cmdBuffer, date, i, i + 2);
		}
		// Byte 11 is 0 for 24-hour and 1 for 12-hour.
		cmdBuffer[writeOffset] = ByteUtils.toByte(is24Hour ? 0 : 1);
		writeOffset++;
		// 时区
		ByteArrayCodec.writeShortLittleEndian(cmdBuffer, (short) ByteUtils.getTimeZoneOffsetMinutes(), writeOffset);
		writeOffset += 2;
		final String DVPSTR = "E";
		cmdBuffer[writeOffset] = (byte) DVPSTR.charAt(0);
		writeOffset++;
		// The caller's hour, minute and second go into bytes 15-17, after the 'E' marker at byte
		// 14.
		cmdBuffer[writeOffset] = ByteUtils.toByte(hour);
		writeOffset++;
		cmdBuffer[writeOffset] = ByteUtils.toByte(minute);
		writeOffset++;
		cmdBuffer[writeOffset] = ByteUtils.toByte(second);
	}

	@Override
	protected void deliver() {
		setResult(isSuccess);
	}

	@Override
	public boolean isValidResultCode(byte[] data) {
		String ok = ByteUtils.leadingBytesToString(data, 6);
		return ok.equals("TIMEOK");
    }

}
