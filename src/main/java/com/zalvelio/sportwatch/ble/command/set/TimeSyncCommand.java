/*
 * Sends the phone's local time to the device in a 19-byte TIME request and reports whether any
 * reply arrived. The year goes in as a big-endian short and month to second as single bytes. A
 * flag chosen at creation follows, then a time zone offset in minutes with an optional 60-minute
 * correction. A second copy of hour, minute and second and a language byte end the request. Every
 * reply counts as valid and marks the sync done.
 */
package com.zalvelio.sportwatch.ble.command.set;

import com.zalvelio.sportwatch.ble.parser.action.BaseAction;
import com.zalvelio.sportwatch.ble.util.ByteArrayCodec;
import com.zalvelio.sportwatch.ble.util.ByteUtils;
import com.zalvelio.sportwatch.ble.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeSyncCommand extends BaseAction<Boolean> {
	
	private boolean synced = false;
	
	/**
	 * Write position shared by fillRequest and loop; loop writes at it and advances it, so
	 * fillRequest must set it before the first loop call.
	 */
	private int index = 0;
	
	private boolean flag = false;
	
	private boolean isChinese = false;
	
	private TimeSyncCommand() {
		super();
	}
	
	private void loop(byte[] data, String msg, int starPos, int endPos) {
		String substring = msg.substring(starPos, endPos);

		data[index] = ByteUtils.toByte(Integer.parseInt(substring));
		index ++;
	}
	
	public static TimeSyncCommand create(boolean flag) {
		TimeSyncCommand b = new TimeSyncCommand();
		b.flag = flag;
		String language = Locale.getDefault().getLanguage();
		// The language byte is fixed here from the default locale, not when the request is filled.
		b.isChinese = language.equals(Locale.CHINESE.getLanguage());
		return b;
	}

	@Override
	public void parseResponse(byte[] data) {
		// Any reply counts as success, since isValidResultCode accepts every reply.
		synced = true;
	}

	@Override
	public void fillRequest(byte[] data) {
		for (int i = 0; i < "TIME".length(); i++) {
			data[i] = (byte) "TIME".charAt(i);
		}

		index = 4;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
		Date date = new Date();
		String format2 = simpleDateFormat.format(date);
		Logger.innerInfo("date :" + format2);
		
		// Year from the first four digits, written big-endian at bytes 4-5.
		short parseShort = Short.parseShort(format2.substring(0, 4));
		ByteUtils.writeShortBigEndian(data, parseShort, index);
		index += 2;
		
		// 将月日时分秒逐个转为字节数据
		int size = 4;
		// Five two-digit fields from string position 4 to 13 fill bytes 6-10, e.g. a month of "07"
		// becomes byte 7.
		while (size < format2.length()) {
			loop(data, format2, size, size + 2);
			size += 2;
		}

		int val = flag ? 1 : 0;
		data[index] = ByteUtils.toByte(val);
		index++;

		/**
		 * 同步时时区补偿
		 */
		int reviseMinute = 0;
		boolean tzDif = ByteUtils.isTimeZoneMismatch();
		if (tzDif) {
			reviseMinute = 60;
		}

		// 时区
		int zoneAndRevise = ByteUtils.getTimeZoneOffsetMinutes() + reviseMinute;
		// E.g. an offset of 480 plus the 60-minute mismatch correction gives 540, written
		// little-endian as 0x1C 0x02 at bytes 12-13.
		short timeZone = (short) zoneAndRevise;

		ByteArrayCodec.writeShortLittleEndian(data, timeZone, index);
		index += 2;
		
		data[index] = (byte) 0x45;
		index++;

		// Hour, minute and second are read again from a Calendar and written at bytes 15-17, after
		// the fixed byte at 14.
		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		data[index] = ByteUtils.toByte(hour);
		index++;
		data[index] = ByteUtils.toByte(minute);
		index++;
		data[index] = ByteUtils.toByte(second);
		index++;
		
		if(isChinese){
			// 表盘语言代码 中文
			data[index] = (byte) 0x43;
		} else {
			// 表盘语言代码 英文
			data[index] = (byte) 0x45;
		}
	}

	@Override
	protected void deliver() {
		setResult(synced);
	}

	@Override
	public boolean isValidResultCode(byte[] data) {
		return true; 
	}

}
