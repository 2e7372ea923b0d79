/*
 * Builds command packets for a weight scale and parses its data packets. Each builder starts the
 * shared static buffer with the CD 52 01 header through startPacket, then adds a command letter
 * and its fields. It appends the checksum of everything so far and the end byte DB, then turns the
 * list into an array with toBytesAndReset, which clears the buffer. One builder must finish before
 * another starts, since all three write to the same buffer.
 */
package cn.zalvelio.www.ble.util;

import android.util.Log;

import cn.zalvelio.www.ble.entity.WeightScaleData;

import java.util.ArrayList;
import java.util.Calendar;

public class WeightScaleUtils {

    /**
     * 校验和为所有字节的和
     */
    public static byte checksum(ArrayList<Byte> data) {
        // Adds the bytes as signed values; the low 8 bits match unsigned addition. Example for the
        // mode packet: CD 52 01 56 05 01 02 01 00 sums to 383 unsigned or 127 signed, and both
        // give 0x7F. An empty list gives 0.
        int sum = 0;
        for (int i = 0; i < data.size(); i++) {
            sum += data.get(i);
        }
        return (byte) (sum & 0xFF);
    }

    /**
     * 将Byte转换为无符号整数
     */
    public static int toUnsigned(byte b) {
        return b & 0xff;
    }

    /**
     * 解析体重计的数据包
     */
    public static WeightScaleData parseWeightData(byte[] bytes) {
        // Needs at least 10 bytes, or an ArrayIndexOutOfBoundsException is thrown. The 16-bit
        // fields are little-endian: bytes 0x2C and 0x01 give weight 44 + 1 * 256 = 300.
        int serial = toUnsigned(bytes[0]);                                  //数据包序列号
        int weight = toUnsigned(bytes[1]) + toUnsigned(bytes[2]) * 16 * 16;      //体重数据
        int resis = toUnsigned(bytes[3]) + toUnsigned(bytes[4]) * 16 * 16;                              //阻抗
        int year = toUnsigned(bytes[5]);                                    //年
        int month = toUnsigned(bytes[6]);                                   //月
        int day = toUnsigned(bytes[7]);                                     //日
        int hour = toUnsigned(bytes[8]);                                    //时
        int minute = toUnsigned(bytes[9]);                                  //分

        Log.d(WeightScaleUtils.class.getSimpleName(), " 数据包序列号 : serial = " + serial
                + " 年 : year = " + year + " 月 : month = " + month + " 日 : day = " + day + " 时 : hour = " + hour + " 分 : minute = " + minute
                + " 重量 : weight = " + weight + " 阻抗 : resis = " + resis);

        // The constructor takes serial and the date fields first, then weight and resis, which is
        // not the order they have in the packet.
        return new WeightScaleData(serial, year, month, day, hour, minute, weight, resis);
    }

    /**
     * Replaced by startPacket at the start of each build and emptied by toBytesAndReset at the
     * end.
     */
    static private ArrayList<Byte> buffer;

    // 每个包的固定包头
    private static void startPacket() {
        buffer = new ArrayList<>();
        buffer.add((byte) 0xCD);
        buffer.add((byte) 0x52);
        buffer.add((byte) 0x01);
    }

    /**
     * Copies the list of Byte objects into a new array, so clearing the static buffer afterwards
     * leaves the returned array intact. A non-Byte element throws a ClassCastException. The static
     * buffer is cleared even when a different list is passed in.
     */
    public static byte[] toBytesAndReset(ArrayList buffer) {
        Object[] collects = buffer.toArray();
        byte[] bytes = new byte[collects.length];
        for (int i = 0; i< collects.length; i++) {
            bytes[i] = (Byte) collects[i];
        }
        StringBuilder stringBuilder = new StringBuilder(bytes.length);
        for (byte byteChar : bytes) {
            stringBuilder.append(String.format("%02X ", byteChar));
        }
        Log.e("当前包的数据：", stringBuilder.toString());
        if (WeightScaleUtils.buffer != null) WeightScaleUtils.buffer.clear();
        return bytes;
    }


    public static byte[] buildModePacket() {
        startPacket();
        buffer.add((byte) 'V');
        buffer.add((byte) 0x5);
        buffer.add((byte) 0x01);
        buffer.add((byte) 0x02);
        buffer.add((byte) 0x01);
        buffer.add((byte) 0x00);
        // The checksum covers the header and every byte added so far, but not the end byte.
        buffer.add(checksum(buffer));          //计算校验和
        buffer.add((byte) 0xDB);               //添加结束标识
        return toBytesAndReset(buffer);
    }

    public static byte[] buildValuePacket(int value) {
        startPacket();
        buffer.add((byte) 'V');
        buffer.add((byte) 4);
        buffer.add((byte) 1);
        buffer.add((byte) 2);
        // Only the low 8 bits are sent: a value of 300 goes out as 44 (0x2C).
        buffer.add((byte) (value & 0xFF));     //数值
        buffer.add((byte) 0);
        buffer.add(checksum(buffer));          //计算校验和
        buffer.add((byte) 0xDB);     //添加结束标识
        return toBytesAndReset(buffer);
    }

    /**
     * 带当前时间的数据包
     */
    public static byte[] buildTimePacket() {
        startPacket();
        Calendar calendar = Calendar.getInstance();
        //年 + 月 + 日 + 时 + 分
        int year = calendar.get(Calendar.YEAR) - 2000;
        // Calendar.MONTH counts from 0, hence the +1. The year above is sent as its offset from
        // 2000, so it fits in one byte.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        buffer.add((byte) 'S');
        buffer.add((byte) 6);
        buffer.add((byte) 1);
        buffer.add((byte) 5);
        buffer.add((byte) (year & 0xFF)); //年
        buffer.add((byte) (month & 0xFF));  //月
        buffer.add((byte) (day & 0xFF));   //日
        buffer.add((byte) (hour & 0xFF));  //时
        buffer.add((byte) (minute & 0xFF));  //分
        buffer.add(checksum(buffer));    //计算校验和
        buffer.add((byte) 0xDB); //添加结束标识
        return toBytesAndReset(buffer);
    }

}
