/*
 * Serialises a WeatherEntity into one length-prefixed, checksummed body, which onBodyData returns;
 * fillRequest writes nothing. The body holds the 7-byte "WEATHER" tag and a 2-byte little-endian
 * total length, followed by comma-terminated city, state and air-quality text in UTF-8. Then come
 * today's three temperatures, 24 hourly states and temperatures, and five-day states with max and
 * min temperatures. Optional icon blocks follow, and a 2-byte big-endian CRC over everything
 * before it closes the body. appendBytes and the shared offset field lay the pieces out in order.
 */
package com.zalvelio.sportwatch.ble.command.set;

import android.util.Log;

import com.zalvelio.sportwatch.ble.entity.WeatherEntity;
import com.zalvelio.sportwatch.ble.entity.WeatherHourData;
import com.zalvelio.sportwatch.ble.parser.action.BaseAction;
import com.zalvelio.sportwatch.ble.util.ByteArrayCodec;
import com.zalvelio.sportwatch.ble.util.ByteUtils;
import com.zalvelio.sportwatch.ble.util.Logger;

import java.util.List;

public class SetWeatherAction extends BaseAction<Boolean> {
	private WeatherEntity weather;
	private String tag = "WEATHER";
	private boolean acked = false;
	private boolean noIcons = false;
	
	private SetWeatherAction(){}
	
	public static SetWeatherAction create(WeatherEntity weather,boolean noIcons){
		SetWeatherAction action = new SetWeatherAction();
		action.weather = weather;
		action.noIcons = noIcons;
		return action;
	}

	@Override
	public void parseResponse(byte[] data) {
		String result = ByteUtils.leadingBytesToString(data, 9);
		if(result.equals("WEATHEROK")){
			acked = true;
		}
	}

	@Override
	public void fillRequest(byte[] outBuff) {
	}
	/**
	 * Write position in the body being built. onBodyData resets it to 0 before appending, so each
	 * call starts from the beginning.
	 */
	int offset = 0;
	/**
	 * Copies all of src into dst at offset, then advances offset by src.length. dst must have
	 * room, or System.arraycopy throws.
	 */
	private void appendBytes(byte[] src, byte[] dst) {
		System.arraycopy(src, 0, dst, offset, src.length);
		offset += src.length;
		Log.d("SetWeatherAction", "index :" + offset+",src.length :" + src.length);
	}
	@Override
	protected void deliver() {
		setResult(acked);
	}

	@Override
	public boolean isValidResultCode(byte[] data) {
		String result = ByteUtils.leadingBytesToString(data, 9);
		return result.equals("WEATHEROK");
	}

	@Override
	public byte[] onBodyData() {
		byte[] buf,cityBytes,weatherStateBytes,airQualityBytes,tempBytes,
			hourTmpStateBytes,hourTmpsBytes,future5daysBytes,allDaysMaxTemp,allDaysMinTemp,
			allWeatherIconBytes,hourTmpIconBytes,futureIconBytes,weatherIcon;
		byte[] wheather = new byte[7];
		for(int i = 0;i < tag.length();i++){
			wheather[i] = (byte)tag.charAt(i);
		}
		byte[] bufLength = new byte[2];

		try {
			cityBytes = (weather.getCityName()+",").getBytes("UTF-8");
			weatherStateBytes  = (weather.getWeatherState()+",").getBytes("UTF-8");
			airQualityBytes = (weather.getAirQuality()+",").getBytes("UTF-8");
			tempBytes = new byte[]{
					ByteUtils.toByte(weather.getDayMaxTemp()),
					ByteUtils.toByte(weather.getDayMinTemp()),
					ByteUtils.toByte(weather.getDayTemp()),
				};
			StringBuffer hourTmpStateBuilder = new StringBuffer();
			List<WeatherHourData> hoursWeatherList = weather.getHoursWeatherList();
			hourTmpsBytes = new byte[24];//保存24小时的温度
			// The hours list must hold at least 24 entries, or get throws and the catch returns
			// null. Entries past 24 are ignored.
			for(int i = 0;i < 24;i ++){
				WeatherHourData item = hoursWeatherList.get(i);
				hourTmpStateBuilder.append(",").append(item.getWeatherState());
				hourTmpsBytes[i] = ByteUtils.toByte(item.getTemp());
			}
			// The hourly text becomes ",s0,s1,...,s23,", with a comma before each entry and one at
			// the end; the five-day text below follows the same pattern.
			hourTmpStateBuilder.append(",");
			hourTmpStateBytes = hourTmpStateBuilder.toString().getBytes("UTF-8");
			
			StringBuffer future5DayBuidler = new StringBuffer();
			List<String> future5DayWeatherState = weather.getFuture5DayWeatherState();
			for(int i = 0;i < future5DayWeatherState.size();i ++){
				future5DayBuidler.append(",").append(future5DayWeatherState.get(i));
			}
			future5DayBuidler.append(",");
			future5daysBytes = future5DayBuidler.toString().getBytes("UTF-8");
			List<Integer> future5DayMaxTemp = weather.getFuture5DayMaxTemp();
			allDaysMaxTemp = new byte[5];//保存未来5天的最高温度
			// More than five max temperatures overflow the five-byte array and throw, so the
			// method returns null. Fewer leave the remaining bytes at 0. Min temperatures below
			// follow the same rule.
			for(int i = 0;i < future5DayMaxTemp.size();i ++){
				allDaysMaxTemp[i] = ByteUtils.toByte(future5DayMaxTemp.get(i));
			}
			byte[] allByte = ",".getBytes("UTF-8");
			List<Integer> future5DayMinTemp = weather.getFuture5DayMinTemp();
			allDaysMinTemp = new byte[5];//保存未来5天的最低温度
			for(int i = 0;i < future5DayMinTemp.size();i ++){
				allDaysMinTemp[i] = ByteUtils.toByte(future5DayMinTemp.get(i));
			}
			
			weatherIcon = new byte[2];
			allWeatherIconBytes = new byte[24 * 2];
			futureIconBytes = new byte[5 * 2];
			// With noIcons, the icon arrays are still allocated but are neither counted in allLong
			// nor appended.
			if (!noIcons) {
				ByteArrayCodec.writeShortLittleEndian(weatherIcon, (short)weather.getIcon(), 0);
				for(int i = 0;i < 24;i ++){
					WeatherHourData item = hoursWeatherList.get(i);
					ByteArrayCodec.writeShortLittleEndian(allWeatherIconBytes, (short) ByteUtils.parseIntOrDefault(item.getIcon(), 0), i * 2);
				}
				List<Integer> future5daysIcon = weather.getFuture5DayWeatherStateIcon();
				for(int i = 0;i < future5daysIcon.size();i ++){
					ByteArrayCodec.writeShortLittleEndian(futureIconBytes, future5daysIcon.get(i).shortValue(), i * 2);
				}
			}

			byte[] endByte = new byte[2];
			// The fixed parts add 7+2+3+24+5+1+5+1 = 48, plus the text fields. Icons add
			// 2+1+48+1+10+1 = 63, and endByte adds 2. For example, with noIcons and 100 text bytes
			// in total, allLong = 48+100+2 = 150.
			int allLong = wheather.length + bufLength.length + cityBytes.length + weatherStateBytes.length + airQualityBytes.length + tempBytes.length + hourTmpStateBytes.length + 
					hourTmpsBytes.length + future5daysBytes.length + allDaysMaxTemp.length + allByte.length + allDaysMinTemp.length + allByte.length ;
			if (!noIcons) {
				allLong = allLong + weatherIcon.length + allByte.length + allWeatherIconBytes.length + allByte.length + futureIconBytes.length + allByte.length;
			}
			allLong = allLong + endByte.length;
			
			// The stored length is allLong, which includes the two CRC bytes.
			ByteArrayCodec.writeShortLittleEndian(bufLength, (short)allLong, 0);
			Logger.info("SetWeatherAction allLong :"+allLong);
			offset = 0;
			// buf leaves out the two CRC bytes so the checksum can be computed over everything
			// before them.
			buf = new byte[allLong-2];

			appendBytes(wheather, buf);
			appendBytes(bufLength, buf);
			appendBytes(cityBytes, buf);
			appendBytes(weatherStateBytes, buf);
			appendBytes(airQualityBytes, buf);
			appendBytes(tempBytes, buf);
			appendBytes(hourTmpStateBytes, buf);
			appendBytes(hourTmpsBytes, buf);
			appendBytes(future5daysBytes, buf);
			appendBytes(allDaysMaxTemp, buf);
			appendBytes(allByte, buf);
			appendBytes(allDaysMinTemp, buf);
			appendBytes(allByte, buf);
			if (!noIcons) {
				appendBytes(weatherIcon, buf);
				appendBytes(allByte, buf);
				appendBytes(allWeatherIconBytes, buf);
				appendBytes(allByte, buf);
				appendBytes(futureIconBytes, buf);
				appendBytes(allByte, buf);
			}

			
			
			
			// The CRC is stored big-endian, unlike the little-endian length field.
			ByteUtils.writeShortBigEndian(endByte, ByteUtils.crc16Nibble(buf), 0);
			
			byte[] mBuf = new byte[allLong];
			System.arraycopy(buf,0,mBuf,0,buf.length);
			System.arraycopy(endByte,0,mBuf,buf.length,endByte.length);
			
			return mBuf;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}
	
	

}
