// Stands in for the body scale itself (a device, not a library): it keeps the clock the app sets,
// answers the app's state read and gives each weighing as the scale notifies it.
package watchsim;

import java.time.Duration;
import java.time.LocalDateTime;

/**
 * A body scale as the app's scale connector talks to it. The app reads its state (first byte the
 * state the app last wrote, second byte 1 once its clock is set, else 0); while the clock is unset
 * the app writes the state 2 and the time: CD 52 01 'S' 06 01 05, year - 2000, month, day, hour,
 * minute, the low byte of the sum of all bytes before it, DB. The scale takes a packet whose
 * frame and sum check, keeps the time and answers "+ok".
 *
 * A weighing is one packet: serial (0-99, one up each weighing), weight in tenths of a kilogram
 * and impedance in ohms (each 2 bytes, little-endian), then year - 2000, month, day, hour and
 * minute on the scale's clock (all 0 until the app sets it).
 */
public class ScaleStandIn {
    private final String name;
    private int state;
    private LocalDateTime clock;
    private long clockSetAt;
    private int serial;

    public ScaleStandIn(String name) {
        this.name = name;
    }

    /** The name the scale advertises: its type, "_", its id. */
    public String getName() {
        return name;
    }

    /** What a read of the scale's state gives. */
    public synchronized byte[] state() {
        return new byte[]{(byte) state, (byte) (clock == null ? 0 : 1)};
    }

    /** The state the app writes. */
    public synchronized void stateArrived(byte[] value) {
        if (value.length > 0) {
            state = value[0] & 0xFF;
        }
    }

    /** A packet on the time channel: a time packet sets the clock and is answered "+ok"; anything else, nothing. */
    public synchronized byte[] timeArrived(byte[] packet) {
        if (packet.length != 14 || (packet[0] & 0xFF) != 0xCD || packet[1] != 0x52 || packet[2] != 1
                || packet[3] != 'S' || packet[4] != 6 || packet[5] != 1 || packet[6] != 5 || (packet[13] & 0xFF) != 0xDB) {
            return null;
        }
        int sum = 0;
        for (int i = 0; i < 12; i++) {
            sum += packet[i];
        }
        if ((byte) sum != packet[12]) {
            return null;
        }
        clock = LocalDateTime.of(2000 + packet[7], packet[8], packet[9], packet[10], packet[11]);
        clockSetAt = System.currentTimeMillis();
        return "+ok".getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    }

    /** Someone steps on the scale: the reading it notifies. */
    public synchronized byte[] weigh(double kilograms, int ohms) {
        serial = (serial + 1) % 100;
        int tenths = (int) Math.round(kilograms * 10);
        LocalDateTime now = clock == null ? null : clock.plus(Duration.ofMillis(System.currentTimeMillis() - clockSetAt));
        return new byte[]{(byte) serial, (byte) tenths, (byte) (tenths >> 8), (byte) ohms, (byte) (ohms >> 8),
                (byte) (now == null ? 0 : now.getYear() - 2000), (byte) (now == null ? 0 : now.getMonthValue()),
                (byte) (now == null ? 0 : now.getDayOfMonth()), (byte) (now == null ? 0 : now.getHour()),
                (byte) (now == null ? 0 : now.getMinute())};
    }
}
