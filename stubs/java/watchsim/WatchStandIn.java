// Stands in for the sport watch itself (a device, not a library): it takes the app's protobuf
// command frames and answers them the way the watch does, from the records it holds.
package watchsim;

import com.zalvelio.protocbuf.entity.DeviceCommon;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A watch of the app's protobuf generation. A frame is 'A', a package number, the varint length
 * of what follows up to the CRC, the command (2 bytes, little-endian), the protobuf body and a
 * CRC-16 (CCITT, initial 0xFFFF) of everything before it. The app writes its CRC high byte first
 * and reads the watch's low byte first; the watch does the same from its side.
 *
 * Setting commands are stored (the last body per command) and acknowledged with
 * CommonBoolPull{isSuc: true}; the app's sync reads them back through getPushed.
 */
public class WatchStandIn {

    /** Commands whose body is a setting the watch keeps; the reply is CommonBoolPull. */
    private static final Set<Integer> SETTING_COMMANDS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            16, 17, 0x12, 0x18, 0x19, 0x20, 22, 0x31, 36, 57, 63, 75, 99, 100, 105)));

    private final String name;
    private final Map<Integer, byte[]> pushed = new HashMap<>();

    public WatchStandIn(String name) {
        this.name = name;
    }

    /** The name the watch advertises: its type, "_", its id. */
    public String getName() {
        return name;
    }

    /** The last body the app sent with a setting command, or null. */
    public synchronized byte[] getPushed(int command) {
        return pushed.get(command);
    }

    /**
     * Answers one whole command frame. Returns null for a frame the watch does not accept (bad
     * prefix, length or CRC, or an unknown command): the watch stays silent and the app retries.
     */
    public synchronized byte[] answer(byte[] frame) {
        if (frame == null || frame.length < 6 || frame[0] != 'A') {
            return null;
        }
        int pkgNo = frame[1] & 0xFF;
        int[] pos = {2};
        int innerLen = readVarint(frame, pos);
        int start = pos[0];
        if (innerLen < 2 || start + innerLen + 2 > frame.length) {
            return null;
        }
        int crcSent = ((frame[start + innerLen] & 0xFF) << 8) | (frame[start + innerLen + 1] & 0xFF);
        if (crc16(frame, start + innerLen) != crcSent) {
            return null;
        }
        int command = (frame[start] & 0xFF) | ((frame[start + 1] & 0xFF) << 8);
        byte[] body = Arrays.copyOfRange(frame, start + 2, start + innerLen);
        if (SETTING_COMMANDS.contains(command)) {
            pushed.put(command, body);
            return reply(pkgNo, command, DeviceCommon.CommonBoolPull.newBuilder().setIsSuc(true).build().toByteArray());
        }
        return null;
    }

    private static byte[] reply(int pkgNo, int command, byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('A');
        out.write(pkgNo);
        writeVarint(out, body.length + 2);
        out.write(command & 0xFF);
        out.write((command >> 8) & 0xFF);
        out.write(body, 0, body.length);
        byte[] head = out.toByteArray();
        int crc = crc16(head, head.length);
        out.write(crc & 0xFF);
        out.write((crc >> 8) & 0xFF);
        return out.toByteArray();
    }

    private static int readVarint(byte[] data, int[] pos) {
        int value = 0;
        int shift = 0;
        while (pos[0] < data.length) {
            int b = data[pos[0]++] & 0xFF;
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                break;
            }
            shift += 7;
        }
        return value;
    }

    private static void writeVarint(ByteArrayOutputStream out, int value) {
        while ((value & ~0x7F) != 0) {
            out.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }

    private static int crc16(byte[] data, int len) {
        int crc = 0xFFFF;
        for (int i = 0; i < len; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
            crc &= 0xFFFF;
        }
        return crc;
    }
}
