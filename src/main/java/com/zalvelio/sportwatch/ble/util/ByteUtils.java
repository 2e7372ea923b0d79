/*
 * Gathers byte-level helpers for the BLE code: base-128 varint encoding and decoding, hex and text
 * dumps of packets, three CRC-16 routines, big-endian packing, and time-zone and date-format
 * helpers. Each method is static and uses only its arguments plus the default time zone and
 * locale, keeping nothing between calls. A few print to standard output as they run.
 */
package com.zalvelio.sportwatch.ble.util;

import android.text.TextUtils;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class ByteUtils {


	/**
	 * Rounds to eight decimals with '.' as separator whatever the default locale, then parses the
	 * text as a float, so the result carries float precision.
	 */
	public static double formatDouble(double d) {
		DecimalFormat df = new DecimalFormat("###.00000000", new DecimalFormatSymbols(Locale.US));
		return Float.parseFloat(df.format(d));
	}

    public static int toUnsignedInt(byte v) {
        return v & 0xFF;
    }

    public static int parseIntOrDefault(String value,int defaultV){
        // A negative default becomes 0; empty, null or unparsable text returns that default, e.g.
        // ("abc", -5) gives 0 and ("42", -5) gives 42.
        defaultV = Math.max(0,defaultV);
        if(!TextUtils.isEmpty(value)){
            try{
                defaultV = Integer.parseInt(value);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return defaultV;
    }

	/** 可变长模式解析 */
	public static int decodeVarint(byte[] b, int[] positon) {
		// Each byte with its top bit set adds its low seven bits; the first byte without it ends
		// the number and positon[0] is set to the count of bytes read. Example: {0xAC, 0x02} gives
		// groups 0101100 and 00000010, joined last-first as 100101100 = 300, with positon[0] = 2.
		// If every byte has its top bit set, all are used and positon[0] is left unchanged.
		List<String> list = new ArrayList<String>();
		for (int j = 0; j < b.length; j++) {
			String byteStr = Integer
					.toBinaryString(ByteUtils.toUnsignedInt(b[j]));
			if (byteStr.length() == 8 && byteStr.startsWith("1")) {
				list.add(byteStr.substring(1));
			} else {
				StringBuilder byteP = new StringBuilder();
				if (byteStr.length() < 8) {
					for (int k = byteStr.length(); k < 8; k++) {
						byteP.append("0");
					}
				}
				byteStr = byteP.toString() + byteStr;
				list.add(byteStr);
				positon[0] = j + 1;
				break;
			}
		}
		StringBuilder resultStrs = new StringBuilder();
		// Groups are joined in reverse so the last byte supplies the most significant bits.
		for (int k = 0; k < list.size(); k++) {
			String temp = list.get(list.size()-1-k);
			resultStrs.append(temp);
		}
		// An empty array leaves an empty string, and Integer.parseInt then throws
		// NumberFormatException.
		return Integer.parseInt(resultStrs.toString(), 2);
	}
	/** 可变长模式编码为字节数组 */
	public static byte[] encodeVarint(int l) {
		// Inverse of decodeVarint: the binary text is cut into seven-bit groups from the low end
		// and every group but the last gets a leading 1, e.g. 300 = 100101100 gives 10101100 then
		// 00000010, i.e. {0xAC, 0x02}. A negative value has 32 binary digits and so takes five
		// bytes.
		String lStr = Integer.toBinaryString(l);
		System.out.println("l :" + lStr);
		int len = lStr.length();
		List<String> list = new ArrayList<String>();
		do {
			StringBuilder byteStr = new StringBuilder();
			String temp = lStr.substring(Math.max(0, len - 7), len);
			len -= 7;
			if (len > 0) {
				byteStr.append("1");
			}
			byteStr.append(temp);
			StringBuilder byteP = new StringBuilder();
			// Only the final group can be short; it is left-padded with zeros to eight bits.
			if (byteStr.length() < 8) {
				for (int k = temp.length(); k < 8; k++) {
					byteP.append("0");
				}
			}
			String result = byteP.toString() + byteStr.toString();
			System.out.println("byteStr :" + result);
			list.add(result);
		} while (len > 0);
		byte[] b = new byte[list.size()];
		for (int j = 0; j < list.size(); j++) {
			b[j] = toByte(Integer.parseInt(list.get(j), 2));
		}
		return b;
	}


	/**
	 * get byte low 8bit
	 *
	 * @param b
	 *            an integer in terms of byte
	 */
	public static byte toByte(int b) {
		// Keeps the low eight bits, e.g. 0x1FF gives 0xFF, which is -1 as a byte.
		return (byte) ((byte) b & 0xFF);
	}
	/**
	 * Both branches give the unsigned value: a non-negative byte round-trips through hex
	 * unchanged, so 0x7F gives 127 and 0x80 gives 128.
	 */
	public static int byteToInt(byte b) {
        //Java 总是把 byte 当做有符处理；我们可以通过将其和 0xFF 进行二进制与得到它的无符值
        return b < 0 ? toUnsignedInt(b) : Integer.parseInt(Integer.toHexString(b), 16);
    }

	/** 大端模式bytes 转int */
	public static int bytesToIntBigEndian(byte[] src) {
		int value = 0;
		for (int i = 0; i < src.length; i++) {
			// The first byte lands in bits 24-31, so shorter arrays are left-aligned: {0x01, 0x02}
			// gives 0x01020000.
			int shift = (3 - i) * 8;
			value += (src[i] & 0xFF) << shift;
		}
		return value;
	}
	/**
	 * 将字节数组转换成 hex字符串
	 * @param bytes
	 * @return
	 */
	public static String toHexString(byte[] bytes) {
		// Two lowercase hex digits per byte, each followed by a space: {0x0A, 0xFF} gives "0a ff
		// ".
		StringBuilder sb = new StringBuilder();
		for (int index = 0; index < bytes.length; index++) {
			int bt = bytes[index] & 0xFF;

			String hex = Integer.toHexString(bt);
			if (hex.length() < 2) {
				sb.append(0);
			}
			sb.append(hex);
			sb.append(" ");
		}
		return sb.toString();
	}
	/** 任意进制转换 */
	public static String toRadixString(byte[] values, int radix) {
		// Signum 1 reads the bytes as a positive big-endian number, so leading zero bytes vanish:
		// {0x00, 0xFF} in radix 16 gives "ff".
		return new BigInteger(1, values).toString(radix);
	}

	/**
	 * 将字节数组转换为字符串
	 * @param splitByteArray
	 * @param start
	 * @param dataLen
	 * @return
	 */
	public static String bytesToString(byte[] splitByteArray, int start, int dataLen) {
		// The end is clamped to the array length; a start at or past the end gives an empty
		// string.
		int len = Math.min(start + dataLen, splitByteArray.length);
		String str = "";
		StringBuilder builder = new StringBuilder(str);

		for (int i = start; i < len; i++) {
			// The test is on the signed byte, so values up to 20 and every byte from 0x80 up are
			// written as two hex digits and the rest as characters: 0x05 gives "05", 0x41 gives
			// "A", 0xC8 gives "c8".
			if(splitByteArray[i]<=20){
				String logStr = byteToHex(splitByteArray[i]);
				if(logStr.length()<2){
					builder.append("0");
				}
				builder.append(logStr);
			}else{
				builder.append((char)splitByteArray[i]);
			}
		}
		str = builder.toString();
		return str;
	}

	/**
	 * 将字节数组前 maxLen 个字节转换为字符串
	 */
	public static String leadingBytesToString(byte[] data, int maxLen) {
		// Same rule as bytesToString, applied to the first maxLen bytes.
		int len = Math.min(maxLen, data.length);
		StringBuilder builder = new StringBuilder();

		for (int i = 0; i < len; i++) {
			if(data[i]<=20){
				String logStr = byteToHex(data[i]);
				if(logStr.length()<2){
					builder.append("0");
				}
				builder.append(logStr);
			}else{
				builder.append((char)data[i]);
			}
			builder.append("");
		}
		return builder.toString();
	}

    private static int toUnsignedShort(int s) {
        return s & 0xFFFF;
    }

	/**
	 * bit 数据效验
	 */
	public static int crc16Bitwise(byte[] datas) {
        // Bit-by-bit CRC-16 with polynomial 0x1021 and start value 0xFFFF, taking the most
        // significant bit of each byte first; the result is masked to 16 bits and its hex form is
        // printed.
        int crc = 0xFFFF;
        for (byte data : datas) {
            for (int i = 0; i < 8; i++) {
                boolean bit = ((data >> (7 - i) & 1) == 1);
                boolean c15 = ((crc >> 15 & 1) == 1);
                crc <<= 1;
                // The polynomial is XORed in when the incoming data bit differs from the bit
                // shifted out of position 15.
                if (c15 ^ bit) {
                    crc ^= 0x1021;
                }
            }
        }

        crc &= 0xffff;
        String result = Integer.toHexString(crc);
        result = result.toUpperCase();
        System.out.println(result);

        return crc;
    }

	/**
	 * 字节to 十六进制 字符串
	 */
	public static String byteToHex(byte b) {
		return Integer.toHexString(ByteUtils.toUnsignedInt(b));
	}

	public static String toHexDump(byte[] data, int Len) {
		String str = "";
		StringBuilder builder = new StringBuilder(str);
		if(data!=null){
			// A null array gives an empty string; otherwise the format matches toHexString.
			for (int index = 0; index < data.length; index++) {
				int bt = data[index] & 0xFF;
				String hex = Integer.toHexString(bt);
				if (hex.length() < 2) {
					builder.append(0);
				}
				builder.append(hex);
				builder.append(" ");
			}
		}
		str = builder.toString();
		return str;
	}

	/// CRC-16 (x^16 + x^12 + x^5 + 1)
	public static short crc16Nibble(byte[]data) {
		// Byte-at-a-time form of the same CRC: the byte XORed with the top byte of crc gives a
		// value whose shifts by 12, 5 and 0 apply x^16 + x^12 + x^5 + 1 without a table. Only the
		// low 16 bits reach the result, and the short cast makes values above 0x7FFF negative.
		int crc = 0xFFFF;
		for (int i = 0; i < data.length; i++)
		{
			int nibble = (data[i] ^ (crc >> 8)) & 0xFF;
			nibble = (nibble ^ (nibble >> 4));
			crc = ((crc << 8) ^ (nibble << 12))
			^ (nibble << 5)
			^ nibble;
		}
		return (short)(crc);
	}

	public static boolean isTimeZoneMismatch(){
		boolean result = false;
		Calendar calendar = Calendar.getInstance();
		int timeZone = ByteUtils.getTimeZoneOffsetMinutes();

		// The same instant is formatted in the default zone and in a fixed UTC+8 zone named "UTC";
		// both strings are parsed with one formatter, so the parse zone cancels and the difference
		// is the gap between the two wall clocks.
		String beijingDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
				.format(calendar.getTime());

		SimpleDateFormat formatUTC = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
		SimpleTimeZone mTimeZone = new SimpleTimeZone(8 * 60 * 60 * 1000, "UTC");
		formatUTC.setTimeZone(mTimeZone);
		String UTCDate = formatUTC.format(calendar.getTime());

		SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
		try {
			Date bjDate = fm.parse(UTCDate);
			Date utcDate = fm.parse(beijingDate);
			long diff = bjDate.getTime() - utcDate.getTime();
			int utcLen = (int) (diff / 1000 / 60);// 北京时间和本地时间差（分钟）
			// The expected gap uses the raw offset, which excludes daylight saving, so the result
			// is true while the local clock is off its raw offset. Example: raw offset +60 min
			// with daylight saving in force puts the clock at UTC+120, giving utcLen = 360 and
			// bjLen = 420.
			int bjLen = (8 * 60 - timeZone);// 北京时间和本地时区原始偏移之差（分钟）
			if (utcLen != bjLen) {
				result = true;
			}
		} catch (ParseException e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}



	/**
	 * 获取和UTC(格林时区）的对应的差；（单位：分钟）
	 */
	public static int getTimeZoneOffsetMinutes() {
		TimeZone timeZone = TimeZone.getDefault();
		int rawOffset = timeZone.getRawOffset();
		// Raw offset only: +5:30 is 19,800,000 ms, 5.5 h, 330 minutes.
		float timeZoneOffset = rawOffset / 1000.0f / 3600.0f;
		return (int) (timeZoneOffset * 60);
	}
	/*
	CRC-16 校验（多项式 0x1021，逐字节移位算法），返回无符号 16 位结果
	*/
	public static int crc16Fold(byte[] bytes) {
		// Same steps as crc16Nibble, with each byte masked first, but returned as an unsigned int
		// from 0 to 65535.
		int data;
		int crc = 0xffff;
		int crctmp;

		for (byte aByte : bytes) {

			data = maskByte((short) (aByte));

			crctmp = (crc >> 8) ^ data;
			crctmp = toUnsignedShort(crctmp & 0xFF);
			crctmp = crctmp ^ (crctmp >> 4);
			crc = (crc << 8) ^ (crctmp << 12) ^ (crctmp << 5) ^ crctmp;

		}
		return toUnsignedShort(crc);
	}

	public static boolean isAllZero(byte[] buf) {

		// An empty array counts as all zero.
		for (byte b : buf) {
			if (b != 0) {
				return false;
			}
		}
		return true;
	}

	private static short maskByte(short b) {
		return (short) (b & 0xff);
	}
	public static void writeShortBigEndian(byte[] out, short n, int offset) {
		out[offset + 0] = (byte) (n >> 8);
		out[offset + 1] = (byte) (n >> 0);
	}

	public static byte[] createEmptyBuffer() {
		// New Java arrays are already zero-filled, so the loop leaves the 20 bytes unchanged.
		byte[] aData = new byte[20];
		for (int i = 0; i < aData.length; i++) {
			aData[i] = 0x00;
		}
		return aData;
	}

	public static SimpleDateFormat newDateFormat(String format) {
		// Each call builds a new formatter, so callers never share one; SimpleDateFormat is not
		// thread-safe.
		return new SimpleDateFormat(format, Locale.CHINA);
	}

	//短日期转换
	public static SimpleDateFormat newShortDateFormat() {
		// Two-digit year, month and day with no separators, six characters in all.
		return new SimpleDateFormat("yyMMdd", Locale.CHINA);
	}

}
