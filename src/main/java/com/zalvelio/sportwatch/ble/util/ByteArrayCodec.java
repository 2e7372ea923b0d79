/*
 * Reads and writes 16- and 32-bit integers at an offset in byte arrays, mostly little-endian with
 * the lowest byte at the offset, and cuts zero-terminated strings. The caller owns the arrays and
 * must leave room for every byte touched.
 */
package com.zalvelio.sportwatch.ble.util;

/**
 * 多字节基本数据类型操作封装类
 *
 */

public class ByteArrayCodec {

    //小端模式的读取,int=4byte
    public static int readIntLittleEndian(byte[] buffer, int offset) {
        int n = 0;
        // Each byte is masked with 0xFF so a negative byte adds no sign bits; {0x78, 0x56, 0x34,
        // 0x12} reads as 0x12345678.
        n |= (buffer[offset + 3] & 0xFF) << 24;
        n |= (buffer[offset + 2] & 0xFF) << 16;
        n |= (buffer[offset + 1] & 0xFF) << 8;
        n |= (buffer[offset + 0] & 0xFF) << 0;
        return n;
    }


    //小端模式的存储,int
    public static void writeIntLittleEndian(byte[] out, int n, int offset) {
        out[offset + 3] = (byte) (n >> 24);
        out[offset + 2] = (byte) (n >> 16);
        out[offset + 1] = (byte) (n >> 8);
        out[offset + 0] = (byte) (n >> 0);
    }


    //小端模式的存储
    public static void writeShortLittleEndian(byte[] out, short n, int offset) {
        out[offset + 1] = (byte) (n >> 8);
        out[offset + 0] = (byte) (n >> 0);

    }


    public static int readUnsignedShortLittleEndian(byte[] out, int offset) {
        int n = 0;
        n |= (out[offset + 1] & 0xFF) << 8;
        n |= (out[offset + 0] & 0xFF) << 0;
        return n & 0xFFFF;
    }

    public static void writeUnsignedShortLittleEndian(byte[] out, int n, int offset) {
        out[offset + 1] = (byte) ((n >> 8) & 0xFF);
        out[offset + 0] = (byte) ((n >> 0) & 0xFF);

    }

    /**
     * Big-endian: high byte first, so 0x1234 becomes {0x12, 0x34}.
     */
    public static void writeShortBigEndianAt(byte[] out, short n, int mOffset) {
        out[mOffset + 0] = (byte) (n >> 8);
        out[mOffset + 1] = (byte) (n >> 0);
    }

    public static int readIntBigEndian(byte[] buffer, int offset) {
        int n = 0;
        n |= (buffer[offset + 0] & 0xFF) << 24;
        n |= (buffer[offset + 1] & 0xFF) << 16;
        n |= (buffer[offset + 2] & 0xFF) << 8;
        n |= (buffer[offset + 3] & 0xFF) << 0;
        return n;
    }

    public static short readShortLittleEndian(byte[] buffer, int offset) {
        short n = 0;
        // The high byte is not masked, so its sign carries into the result: {0xFE, 0xFF} reads as
        // -2, while readUnsignedShortLittleEndian gives 65534 for the same bytes.
        n |= (buffer[offset + 1]) << 8;
        n |= (buffer[offset + 0] & 0xFF) << 0;
        return n;

    }

    /** The bytes before the first zero byte (a C string read from a characteristic). */
    public static byte[] trimTrailingZeros(byte[] data) {
        // With no zero byte the whole array is copied; a zero at index 0 gives an empty array.
        int len = 0;
        while (len < data.length && data[len] != 0) {
            len++;
        }
        byte[] out = new byte[len];
        System.arraycopy(data, 0, out, 0, len);
        return out;
    }
}
