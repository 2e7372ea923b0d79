package app.userinfo;

/**
 * Byte helpers of the band frames.
 */
public class BytesUtil {

    /** Each byte as an unsigned value, 0 to 255. */
    public static int[] toIntArray(byte[] bytes) {
        int[] result = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            result[i] = bytes[i] & 0xFF;
        }
        return result;
    }

    /** Each byte as two hex digits, e.g. 0x2C gives "2C". */
    public static String[] toHexArray(byte[] bytes) {
        String[] result = new String[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            result[i] = String.format("%02X", bytes[i] & 0xFF);
        }
        return result;
    }

    /** The bytes as hex pairs separated by spaces, for logs. A null array gives "null". */
    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                builder.append(' ');
            }
            builder.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return builder.toString();
    }

    /** A 16-bit unsigned value from its high and low bytes: 0x01, 0x2C give 300. */
    public static int toInt(byte high, byte low) {
        return ((high & 0xFF) << 8) | (low & 0xFF);
    }

    public static byte highByte(short value) {
        return (byte) (value >> 8);
    }

    public static byte lowByte(short value) {
        return (byte) value;
    }
}
