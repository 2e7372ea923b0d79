// Stands in for the sport watch itself (a device, not a library): it takes the app's protobuf
// command frames and answers them the way the watch does, from the records it holds.
package watchsim;

import com.google.protobuf.ByteString;
import com.zalvelio.protocbuf.entity.Agps;
import com.zalvelio.protocbuf.entity.CommonDataTrans;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.DeviceInfo;
import com.zalvelio.protocbuf.entity.FileCount;
import com.zalvelio.protocbuf.entity.FileTrans;
import com.zalvelio.protocbuf.entity.GpsTime;
import com.zalvelio.protocbuf.entity.HrDay;
import com.zalvelio.protocbuf.entity.StepDay;
import com.zalvelio.protocbuf.entity.Weather;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A watch of the app's protobuf generation. A frame is 'A', a package number, the varint length
 * of what follows up to the CRC, the command (2 bytes, little-endian), the protobuf body and a
 * CRC-16 (CCITT, initial 0xFFFF) of everything before it, low byte first both ways.
 *
 * Setting commands are stored (the last body per command) and acknowledged with
 * CommonBoolPull{isSuc: true}; the app's sync reads them back through getPushed.
 * Record reads (a CommonSettingsPush: firstValue the index to start from, secondValue how many,
 * 0 for all, firstText the day or workout) are answered from the days and workouts it holds.
 */
public class WatchStandIn {

    /** Commands whose body is a setting the watch keeps; the reply is CommonBoolPull. */
    private static final Set<Integer> SETTING_COMMANDS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            16, 17, 0x12, 0x18, 0x19, 0x20, 22, 0x31, 36, 57, 63, 75, 99, 100, 105,
            0x80, 0x81, 0x82, 0x83, 0x84, 0x85, 0x86, 0x87, 0x88, 0x89, 0x8A, 0x8B, 0x8C, 0x8D, 0x8E,
            0x90, 0x91, 0x92, 0x93, 0x94, 0x95, 0x96, 0x97, 0x98, 0xA6)));

    // The app's record reads (ble.action.proto and .record).
    private static final int CODE_READ = 0x99;
    private static final int DEVICE_INFO = 0x9A;
    private static final int FILE_COUNT = 0x9B;
    private static final int GPS_LIST = 0x9C;
    private static final int GPS_DETAIL = 0x9D;
    private static final int HR_LIST = 0xA1;
    private static final int HR_DETAIL = 0xA2;
    private static final int STEP_LIST = 0xA3;
    private static final int STEP_DETAIL = 0xA4;
    private static final int AGPS_DATA = 0xA5;
    private static final int WEATHER = 22;
    private static final int DATA_TYPES = 0xAC; // how many of its own files (logs...) of the asked types it holds
    // The app's file transfer (parser.action.file): package, check, summary, ready, done.
    private static final int FILE_DATA = 0xA7;
    private static final int FILE_CHECK = 0xA8;
    private static final int FILE_SUMMARY = 0xA9;
    private static final int FILE_READY = 0xAA;
    private static final int FILE_DONE = 0xAB;
    /** Where the time set by hand (a legacy command, no protobuf one) is kept: this project's own number. */
    private static final int ADJUSTED_TIME = 0xF0;
    private static final int LOST_REMINDER = 0xF1; // the disconnect reminder, kept as a setting (this project's own number)
    private static final int ALTITUDE = 0xF2; // the altitude set by hand, a legacy command, kept as a setting (the same)
    private static final int AUTO_LAP = 0xF3; // the auto lap, a legacy command, kept as a setting (the same)

    private final String name;
    private final Map<Integer, byte[]> pushed = new HashMap<>();
    private final Map<Agps.AgpsFileType, ByteArrayOutputStream> agpsFiles = new HashMap<>();
    private final Map<Agps.AgpsFileType, Integer> agpsTimes = new HashMap<>();
    private final Map<Agps.AgpsFileType, Integer> agpsPackets = new HashMap<>();
    private final Map<String, StepDay.StepDayInfo> stepDays = new LinkedHashMap<>();
    private final Map<String, byte[]> stepMinutes = new HashMap<>();
    private final Map<String, HrDay.HRDayInfo> hrDays = new LinkedHashMap<>();
    private final Map<String, byte[]> hrValues = new HashMap<>();
    private final Map<String, GpsTime.GPSTimeInfo> workouts = new LinkedHashMap<>();
    private final Map<String, List<GpsTime.GPSLocationInfo>> tracks = new HashMap<>();
    private FileTrans.FileTransmissionSummaryPush incomingFile;
    private final Map<Integer, byte[]> incomingPackages = new HashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final ByteArrayOutputStream noticeText = new ByteArrayOutputStream();
    private final List<String> notices = new ArrayList<>();

    public WatchStandIn(String name) {
        this.name = name;
    }

    /** The name the watch advertises: its type, "_", its id. */
    public String getName() {
        return name;
    }

    /** A day of steps the watch recorded: one value a minute. */
    public synchronized void addStepDay(StepDay.StepDayInfo day, byte[] minutes) {
        stepDays.put(day.getDay(), day);
        stepMinutes.put(day.getDay(), minutes);
    }

    /** A day of heart rates the watch recorded, one value each day.getInterval(). */
    public synchronized void addHrDay(HrDay.HRDayInfo day, byte[] values) {
        hrDays.put(day.getDay(), day);
        hrValues.put(day.getDay(), values);
    }

    /** A GPS workout the watch recorded and its track. */
    public synchronized void addWorkout(GpsTime.GPSTimeInfo workout, List<GpsTime.GPSLocationInfo> track) {
        workouts.put(workout.getTime(), workout);
        tracks.put(workout.getTime(), track);
    }

    /** Its firmware version as its device information service gives it (face, firmware). */
    public String getFirmware() {
        return "V1.0,V1.0";
    }

    /** Its battery level in percent, as its battery service gives it. */
    public int getBattery() {
        return 80;
    }

    /** The AGPS or calendar file as the watch has received it so far. */
    public synchronized byte[] getAgpsFile(Agps.AgpsFileType type) {
        ByteArrayOutputStream file = agpsFiles.get(type);
        return file == null ? new byte[0] : file.toByteArray();
    }

    /** A file the app sent (firmware, watch face...) by its name, once its check passed; or null. */
    public synchronized byte[] getFile(String fileName) {
        return files.get(fileName);
    }

    /** The names of the files the app sent, in the order they were kept. */
    public synchronized java.util.List<String> getFileNames() {
        return new java.util.ArrayList<>(files.keySet());
    }

    /** What the watch sends, unasked, when its user looks for the phone: plain text on the data channel. */
    public byte[] findPhoneRequest() {
        return "FINDMYPHONE".getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    }

    /** What the watch sends, unasked, when its user presses the camera shutter on it: plain text on the data channel. */
    public byte[] shutterPress() {
        return "TAKEPHOTOS".getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    }

    /**
     * A phone notification's notice on 0xFFB4: event (0 added), flags, category, count, then its
     * number (4 bytes little-endian). For an added one the watch asks for its title (0) and
     * message (2), up to 64 and 240 bytes: number, length of the ask (2 bytes), then each
     * attribute and its most length (2 bytes), all little-endian.
     */
    public synchronized byte[] noticeArrived(byte[] notice) {
        if (notice.length < 8 || notice[0] != 0) {
            return null;
        }
        noticeText.reset();
        return new byte[]{notice[4], notice[5], notice[6], notice[7], 12, 0, 0, 64, 0, 2, (byte) 240, 0};
    }

    /**
     * The phone's answer on 0xFFB5, in 20-byte pieces: number (4), whole length (2), then each
     * attribute, its length (2) and its UTF-8 text. A whole answer keeps "title: message".
     */
    public synchronized void attributesArrived(byte[] piece) {
        noticeText.write(piece, 0, piece.length);
        byte[] all = noticeText.toByteArray();
        int length = all.length < 6 ? Integer.MAX_VALUE : (all[4] & 0xFF) | (all[5] & 0xFF) << 8;
        if (all.length < length) {
            return;
        }
        Map<Integer, String> attributes = new HashMap<>();
        for (int pos = 6; pos + 3 <= length; ) {
            int size = (all[pos + 1] & 0xFF) | (all[pos + 2] & 0xFF) << 8;
            attributes.put((int) all[pos], new String(all, pos + 3, size, java.nio.charset.StandardCharsets.UTF_8));
            pos += 3 + size;
        }
        notices.add(attributes.get(0) + ": " + attributes.get(2));
        noticeText.reset();
    }

    /** The phone notifications the watch has shown, as "title: message". */
    public synchronized List<String> getNotices() {
        return new ArrayList<>(notices);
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
        if (frame != null && frame.length >= 18 && new String(frame, 0, 4, java.nio.charset.StandardCharsets.US_ASCII).equals("TIME")) {
            return adjustTime(frame);
        }
        if (frame != null && isLostReminder(frame)) { // kept as LOST_REMINDER (open: on)
            pushed.put(LOST_REMINDER, DeviceCommon.CommonSettingsPush.newBuilder().setOpen(frame[2] == 'E').build().toByteArray());
            return legacyReply("AMOK");
        }
        if (frame != null && frame.length == 20 && frame[0] == 'C' && frame[1] == 0 && frame[2] == 0 && frame[5] == 0) {
            return watchType();
        }
        if (frame != null && frame.length == 20 && frame[0] == 'H' && frame[3] == 0) { // the altitude in metres
            pushed.put(ALTITUDE, DeviceCommon.CommonSettingsPush.newBuilder()
                    .setFirstValue((short) ((frame[1] & 0xFF) | (frame[2] & 0xFF) << 8)).build().toByteArray());
            return legacyReply("HOK");
        }
        if (frame != null && frame.length == 20 && new String(frame, 0, 10, java.nio.charset.StandardCharsets.US_ASCII).equals("ST1KMPACED")) {
            pushed.put(AUTO_LAP, DeviceCommon.CommonSettingsPush.newBuilder().setOpen(frame[10] != 0) // a lap each value half km
                    .setFirstValue(frame[10] & 0xFF).build().toByteArray());
            return legacyReply("ST1KMPACEOK");
        }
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
        int crcSent = (frame[start + innerLen] & 0xFF) | ((frame[start + innerLen + 1] & 0xFF) << 8);
        if (crc16(frame, start + innerLen) != crcSent) {
            return null;
        }
        int command = (frame[start] & 0xFF) | ((frame[start + 1] & 0xFF) << 8);
        byte[] body = Arrays.copyOfRange(frame, start + 2, start + innerLen);
        if (SETTING_COMMANDS.contains(command)) {
            pushed.put(command, command == WEATHER ? weather(body) : body);
            return reply(pkgNo, command, DeviceCommon.CommonBoolPull.newBuilder().setIsSuc(true).build().toByteArray());
        }
        if (command == DATA_TYPES) {
            return reply(pkgNo, command, CommonDataTrans.DataTypePull.newBuilder().setCount(0).build().toByteArray());
        }
        if (command == AGPS_DATA) {
            return reply(pkgNo, command, receiveAgps(body));
        }
        if (command >= FILE_DATA && command <= FILE_DONE) {
            byte[] answer = receiveFile(command, body);
            return answer == null ? null : reply(pkgNo, command, answer);
        }
        byte[] answer = read(command, body);
        return answer == null ? null : reply(pkgNo, command, answer);
    }

    /**
     * The time set by hand, a legacy 20-byte command: "TIME", the phone's date and time, the 12/24-hour
     * flag (0 24-hour), its time-zone minutes, 'E', then the hour, minute and second set; answered
     * "TIMEOK". It is kept as a setting (ADJUSTED_TIME: open 24-hour, first to third the hour, minute, second).
     */
    private byte[] adjustTime(byte[] frame) {
        pushed.put(ADJUSTED_TIME, DeviceCommon.CommonSettingsPush.newBuilder().setOpen(frame[11] == 0)
                .setFirstValue(frame[15]).setSecondValue(frame[16]).setThirdValue(frame[17]).build().toByteArray());
        return legacyReply("TIMEOK");
    }

    /** A legacy command's 20-byte answer: the text, then zeros. */
    private static byte[] legacyReply(String text) {
        return Arrays.copyOf(text.getBytes(java.nio.charset.StandardCharsets.US_ASCII), 20);
    }

    /**
     * The disconnect reminder, a legacy 20-byte command that begins with 'A' as the protobuf frames do:
     * "AM", then 'E' on or 'D' off, the rest zeros; answered "AMOK".
     */
    public static boolean isLostReminder(byte[] frame) {
        return frame.length == 20 && frame[0] == 'A' && frame[1] == 'M' && (frame[2] == 'E' || frame[2] == 'D') && frame[3] == 0;
    }

    /** The legacy type codes of the watch kinds: "EZON" and 4 bytes, each read as hex digits (E2: EZON0205). */
    private static final Map<String, byte[]> TYPE_CODES = new HashMap<>();
    static {
        TYPE_CODES.put("S2", new byte[]{0, 0, 0, 1});
        TYPE_CODES.put("S3", new byte[]{0, 0, 0, 2});
        TYPE_CODES.put("G1", new byte[]{0, 2, 0, 1});
        TYPE_CODES.put("G2", new byte[]{0, 2, 0, 0});
        TYPE_CODES.put("G3", new byte[]{0, 2, 0, 2});
        TYPE_CODES.put("E1", new byte[]{0, 2, 0, 3});
        TYPE_CODES.put("E2", new byte[]{0, 2, 0, 5});
    }

    /**
     * The legacy watch query ('C', 0; byte 7 1 asks it fast), which the app sends before the altitude and the auto
     * lap: "EZON" and its kind's code (from its name's type), then whether its GPS is on ("ON"; it is off while no
     * run is being recorded on it, "OF"), then 'C' for a watch of the newer legacy kind (not this one).
     */
    private byte[] watchType() {
        byte[] reply = legacyReply("EZON");
        System.arraycopy(TYPE_CODES.getOrDefault(name.substring(0, Math.max(0, name.indexOf('_'))), new byte[4]), 0, reply, 4, 4);
        reply[8] = 'O';
        reply[9] = 'F';
        return reply;
    }

    /** The weather comes in parts (bit 1 today, 2 the hours, 4 the days; 0 all): today's begins it again. */
    private byte[] weather(byte[] body) {
        try {
            Weather.WeatherPushNew part = Weather.WeatherPushNew.parseFrom(body);
            byte[] kept = pushed.get(WEATHER);
            return kept == null || part.getPart() == 0 || (part.getPart() & 1) != 0 ? body
                    : Weather.WeatherPushNew.parseFrom(kept).toBuilder().mergeFrom(part).build().toByteArray();
        } catch (Exception e) {
            return body;
        }
    }

    /**
     * Packet 0 begins the file again; the others are appended in order. The file is complete when
     * its number of packets (fileLength) is there; an empty packet only tells the file's time.
     */
    private byte[] receiveAgps(byte[] body) {
        try {
            Agps.SetAGPSPush packet = Agps.SetAGPSPush.parseFrom(body);
            ByteArrayOutputStream file = agpsFiles.get(packet.getType());
            if (file == null || packet.getPackageIndex() == 0) {
                file = new ByteArrayOutputStream();
                agpsFiles.put(packet.getType(), file);
                agpsPackets.put(packet.getType(), 0);
            }
            boolean inOrder = agpsPackets.get(packet.getType()) == packet.getPackageIndex() || packet.getData().isEmpty();
            if (inOrder && !packet.getData().isEmpty()) {
                packet.getData().writeTo(file);
                agpsPackets.put(packet.getType(), packet.getPackageIndex() + 1);
                if (packet.getPackageIndex() + 1 >= packet.getFileLength()) {
                    agpsTimes.put(packet.getType(), packet.getAgpsTime());
                }
            }
            return Agps.SetAGPSPull.newBuilder().setIsSuc(inOrder).build().toByteArray();
        } catch (Exception e) {
            return Agps.SetAGPSPull.newBuilder().setIsSuc(false).build().toByteArray();
        }
    }

    /**
     * The file transfer: the summary starts a file (the whole file is asked for), packages are kept
     * by number, the check answers whether every package is there (else the first missing number,
     * 4 bytes little-endian; a passed check keeps the file under its name), and done ends the
     * transfer of all files.
     */
    private byte[] receiveFile(int command, byte[] body) {
        byte[] yes = DeviceCommon.CommonBoolPull.newBuilder().setIsSuc(true).build().toByteArray();
        try {
            switch (command) {
                case FILE_READY:
                    return yes;
                case FILE_SUMMARY:
                    incomingFile = FileTrans.FileTransmissionSummaryPush.parseFrom(body);
                    incomingPackages.clear();
                    return FileTrans.FileTransmissionSummaryPull.newBuilder().setSendFileType(FileTrans.SFT.FULL)
                            .build().toByteArray();
                case FILE_DATA:
                    FileTrans.FileTransmissionDataPush data = FileTrans.FileTransmissionDataPush.parseFrom(body);
                    incomingPackages.put(data.getPackageIndex(), data.getData().toByteArray());
                    return yes;
                case FILE_CHECK:
                    int missing = firstMissingPackage();
                    if (missing < 0) {
                        keepFile();
                        return FileTrans.FileTransmissionCheckPull.newBuilder().setIsSuc(true).build().toByteArray();
                    }
                    byte[] index = {(byte) missing, (byte) (missing >> 8), (byte) (missing >> 16), (byte) (missing >> 24)};
                    return FileTrans.FileTransmissionCheckPull.newBuilder().setIsSuc(false)
                            .setPartIndexs(ByteString.copyFrom(index)).build().toByteArray();
                case FILE_DONE:
                    return yes;
                default:
                    return null;
            }
        } catch (Exception e) {
            return DeviceCommon.CommonBoolPull.newBuilder().setIsSuc(false).build().toByteArray();
        }
    }

    /** A file whose packages are all there is kept under its name. */
    private void keepFile() {
        if (incomingFile != null) {
            ByteArrayOutputStream file = new ByteArrayOutputStream();
            for (int i = 0; incomingPackages.containsKey(i); i++) {
                file.write(incomingPackages.get(i), 0, incomingPackages.get(i).length);
            }
            files.put(incomingFile.getFileName(), file.toByteArray());
            pushed.put(FILE_SUMMARY, incomingFile.toByteArray()); // the last file kept, as a setting is kept
        }
    }

    /** The lowest package number not yet received, or -1 when the file's size is covered. */
    private int firstMissingPackage() {
        long received = 0;
        int i = 0;
        while (incomingPackages.containsKey(i)) {
            received += incomingPackages.get(i).length;
            i++;
        }
        return incomingFile == null || received >= incomingFile.getFileSize() ? -1 : i;
    }

    private byte[] read(int command, byte[] body) {
        DeviceCommon.CommonSettingsPush request;
        try {
            request = DeviceCommon.CommonSettingsPush.parseFrom(body);
        } catch (Exception e) {
            return null;
        }
        int from = request.getFirstValue();
        int count = request.getSecondValue();
        String key = request.getFirstText();
        switch (command) {
            case CODE_READ:
                return DeviceCommon.CommonSettingsPush.newBuilder()
                        .setFirstText(name.substring(name.indexOf('_') + 1)).build().toByteArray();
            case DEVICE_INFO: // its state, and when its AGPS and calendar files were last completed
                return DeviceInfo.DeviceInfoPull.newBuilder().setIsSupportAgps(true)
                        .setAgpsUpdateTime(agpsTimes.getOrDefault(Agps.AgpsFileType.File_Type_AGPS, 0))
                        .setGpsCalUpdateTime(agpsTimes.getOrDefault(Agps.AgpsFileType.File_Type_Calender, 0))
                        .build().toByteArray();
            case FILE_COUNT:
                return FileCount.FileCountPull.newBuilder().addAllStepFile(stepDays.keySet())
                        .addAllHrFile(hrDays.keySet()).addAllGpsFile(workouts.keySet()).build().toByteArray();
            case STEP_LIST:
                return StepDay.StepDayListPull.newBuilder().addAllList(page(new ArrayList<>(stepDays.values()), from, count))
                        .build().toByteArray();
            case HR_LIST:
                return HrDay.HRDayListPull.newBuilder().addAllList(page(new ArrayList<>(hrDays.values()), from, count))
                        .build().toByteArray();
            case GPS_LIST:
                return GpsTime.GPSTimeListPull.newBuilder().addAllList(page(new ArrayList<>(workouts.values()), from, count))
                        .build().toByteArray();
            case STEP_DETAIL:
                return stepMinutes.containsKey(key) ? StepDay.StepDayDetailPull.newBuilder()
                        .setRangeIndex(rangeStart(stepMinutes.get(key), from, count, 1440))
                        .setList(ByteString.copyFrom(page(stepMinutes.get(key), from, count))).build().toByteArray() : null;
            case HR_DETAIL:
                return hrValues.containsKey(key) ? HrDay.HRDayDetailPull.newBuilder()
                        .setRangeIndex(rangeStart(hrValues.get(key), from, count, 86400 / Math.max(1, hrDays.get(key).getInterval())))
                        .setList(ByteString.copyFrom(page(hrValues.get(key), from, count))).build().toByteArray() : null;
            case GPS_DETAIL:
                return tracks.containsKey(key) ? GpsTime.GPSTimeDetailPull.newBuilder()
                        .addAllList(page(tracks.get(key), from, count)).build().toByteArray() : null;
            default:
                return null;
        }
    }

    /**
     * Where a detail answer starts. A compressed read (count 0) past the recorded values skips the
     * empty rest of the day: the answer starts at the day's end with no values.
     */
    private static int rangeStart(byte[] values, int from, int count, int dayLength) {
        return count == 0 && from >= values.length ? dayLength : from;
    }

    private static <T> List<T> page(List<T> all, int from, int count) {
        int start = Math.min(from, all.size());
        return all.subList(start, count == 0 ? all.size() : Math.min(all.size(), start + count));
    }

    private static byte[] page(byte[] all, int from, int count) {
        int start = Math.min(from, all.length);
        return Arrays.copyOfRange(all, start, count == 0 ? all.length : Math.min(all.length, start + count));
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
