/*
 * Reads a whole input stream into bytes or a string in 8 KB chunks and returns null when reading
 * fails; also offers a close that ignores errors.
 */
package app.danmaku.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {

    /**
     * The stream is closed only when reading succeeds. After an IOException it stays open, so a
     * caller may still pass it to closeQuietly.
     */
    public static byte[] readBytes(InputStream inputStream) {
        try {
            final ByteArrayOutputStream stream = new ByteArrayOutputStream();
            byte[] buff = new byte[1024 * 8];
            while (true) {
                int read = inputStream.read(buff);
                if (read == -1) {
                    break;
                }
                stream.write(buff, 0, read);
            }
            inputStream.close();
            return stream.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    public static String readString(InputStream inputStream) {
        final byte[] result = readBytes(inputStream);
        // Decodes with the platform default charset.
        return result == null ? null : new String(result);
    }

    public static void closeQuietly(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
            }
        }
    }

}
