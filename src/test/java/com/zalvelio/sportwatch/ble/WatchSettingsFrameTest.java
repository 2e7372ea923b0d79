/*
 * Sends settings and history requests to a WatchStandIn through the app's BluetoothDataParser and
 * checks what the watch received or answered. The DataWriter installed in setUp hands each written
 * frame to watch.answer and passes any reply back to the parser's resolveReadData on a single
 * notification thread. send registers a callback on a ParserAction and retries writeToWatch until
 * the parser accepts the action. It then idles the main looper until the callback reports a code,
 * which must be 0. Most tests then fetch the body the watch received for a command number and
 * parse it as the matching protobuf.
 */
package com.zalvelio.sportwatch.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.zalvelio.protocbuf.entity.Agps;
import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.DeviceTime;
import com.zalvelio.protocbuf.entity.GpsTime;
import com.zalvelio.protocbuf.entity.StepDay;
import com.zalvelio.protocbuf.entity.UserInfo;
import com.zalvelio.sportwatch.ble.action.AncsSettingAction;
import com.zalvelio.sportwatch.ble.action.HrWarningSetAction;
import com.zalvelio.sportwatch.ble.action.NewTimeSetAction;
import com.zalvelio.sportwatch.ble.action.UserInfoSetAction;
import com.zalvelio.sportwatch.ble.action.proto.AgpsDataAction;
import com.zalvelio.sportwatch.ble.action.proto.AlarmClocksAction;
import com.zalvelio.sportwatch.ble.action.proto.record.GpsTimeDetailAction;
import com.zalvelio.sportwatch.ble.action.proto.record.GpsTimeListAction;
import com.zalvelio.sportwatch.ble.action.proto.record.StepDayDetailAction;
import com.zalvelio.sportwatch.ble.action.proto.record.StepDayListAction;
import com.zalvelio.sportwatch.ble.action.transfer.BpmDayInfo;
import com.zalvelio.sportwatch.ble.action.transfer.TransferState;
import com.zalvelio.sportwatch.ble.command.bpm.BpmPackageSync;
import com.zalvelio.sportwatch.ble.entity.ANCSEntity;
import com.zalvelio.sportwatch.ble.entity.HrWarningSetEntity;
import com.zalvelio.sportwatch.ble.entity.AlarmEntity;
import com.zalvelio.sportwatch.ble.entity.UserInfoEntity;
import com.zalvelio.sportwatch.ble.parser.BluetoothDataParser;
import com.zalvelio.sportwatch.ble.parser.DataWriter;
import com.zalvelio.sportwatch.ble.parser.ParserAction;
import com.zalvelio.sportwatch.ble.util.ByteUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import watchsim.WatchStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * Settings sent to the watch through the app's own frame engine (BluetoothDataParser and the
 * protobuf actions) and answered by the watch stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchSettingsFrameTest {

    /**
     * JUnit creates a fresh instance for each test method, so each test gets its own watch, parser
     * and notification thread.
     */
    private final WatchStandIn watch = new WatchStandIn("E2_0001");
    private BluetoothDataParser parser;
    /** The GATT callback's one thread: the watch's replies arrive in the order it sent them. */
    private final java.util.concurrent.ExecutorService notifications = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() throws Exception {
        parser = new BluetoothDataParser();
        // The anonymous DataWriter captures this final copy of the parser so that it can pass
        // replies on.
        final BluetoothDataParser p = parser;
        // The link: what the app writes reaches the watch, and the watch's answer comes back as
        // a notification on another thread, as the GATT callback does.
        parser.setWriter(new DataWriter() {
            @Override
            public boolean isConnected() {
                return true;
            }

            @Override
            public void write(byte[] data) {
                // When answer returns null the frame gets no reply, and nothing is delivered.
                byte[] reply = watch.answer(data);
                if (reply != null) {
                    // The reply is delivered on the executor, not inline, so resolveReadData runs
                    // on a different thread from write, as it does with radio notifications.
                    notifications.execute(() -> p.resolveReadData(reply));
                }
            }
        });
    }

    /**
     * Sends one action and returns its result. writeToWatch is retried every 10 ms while it
     * returns false, which the assertion message reads as the parser thread not yet running. Once
     * the action is accepted, the main looper is idled until the callback has fired or the wait
     * runs out.
     */
    private <T> T send(ParserAction<T> action) throws Exception {
        AtomicReference<Integer> code = new AtomicReference<>();
        AtomicReference<T> result = new AtomicReference<>();
        // The result is stored before the code because the loop below checks only the code; once
        // the code is non-null, the result is already in place.
        action.setOnBleRequestCallback((c, data) -> {
            result.set(data);
            code.set(c);
        });
        // The same Wait object bounds both loops below.
        stubserver.TestHost.Wait wait = new stubserver.TestHost.Wait();
        while (!parser.writeToWatch(action)) {
            assertTrue("parser thread did not start", wait.on());
            Thread.sleep(10);
        }
        while (code.get() == null && wait.on()) {
            // Idles the main looper each round, so a callback posted there can run.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Code 0 is success; a null code means that no answer came before the wait ran out, and
        // that fails here too.
        assertEquals(Integer.valueOf(0), code.get());
        return result.get();
    }

    @Test
    public void userInfoReachesTheWatch() throws Exception {
        UserInfoEntity info = new UserInfoEntity();
        info.setAge(34);
        info.setHeight(172);
        info.setWeight(65000);
        info.setIs_male(true);
        info.setStep_size(75);
        info.setMax_hr(186);
        info.setRest_hr(58);
        info.setMetric(true);

        // UserInfoSetAction reports success as a Boolean.
        assertTrue(send(UserInfoSetAction.of(info)));

        // getPushed(17) returns the body the watch received for command 17, parsed below as
        // SetUserInfoPush.
        byte[] body = watch.getPushed(17);
        assertNotNull(body);
        UserInfo.SetUserInfoPush onWatch = UserInfo.SetUserInfoPush.parseFrom(body);
        assertEquals(34, onWatch.getAge());
        assertEquals(172, onWatch.getHeight());
        // The weight travels unscaled: 65000 in, 65000 on the watch.
        assertEquals(65000, onWatch.getWeight());
        assertTrue(onWatch.getIsMale());
        assertEquals(186, onWatch.getMaxHr());
    }

    @Test
    public void notificationSettingReachesTheWatch() throws Exception {
        ANCSEntity ancs = new ANCSEntity();
        ancs.setCallIsOpen(true);
        ancs.setWechatIsOpen(true);

        assertTrue(send(AncsSettingAction.from(ancs)));

        // Only the presence of a body pushed under 0x12 is checked, not its contents.
        assertNotNull(watch.getPushed(0x12));
    }

    @Test
    public void timeReachesTheWatch() throws Exception {
        // Formatted before sending, so the time the watch receives must not compare as earlier.
        String before = new java.text.SimpleDateFormat("yyMMddHHmm", java.util.Locale.getDefault()).format(new java.util.Date());

        assertTrue(send(NewTimeSetAction.of(true)));

        DeviceTime.SetDeviceTimePush onWatch = DeviceTime.SetDeviceTimePush.parseFrom(watch.getPushed(16));
        assertTrue(onWatch.getIs24Hour());
        assertEquals(12, onWatch.getTime().length());
        // Compared as text, a 12-character string whose first ten characters equal before counts
        // as greater, so a time pushed within the same minute still passes.
        assertTrue(onWatch.getTime().compareTo(before) >= 0);
    }

    @Test
    public void historyIsReadFromTheWatch() throws Exception {
        // The stored minutes start with 0; the detail read for range 1 below comes back as 12, 30,
        // 7, without that first byte.
        byte[] minutes = {0, 12, 30, 7};
        watch.addStepDay(StepDay.StepDayInfo.newBuilder().setDay("261214").setTimeZone(480).build(), minutes);
        GpsTime.GPSLocationInfo point = GpsTime.GPSLocationInfo.newBuilder().setLatDegree(31).setLonDegree(121).build();
        watch.addWorkout(GpsTime.GPSTimeInfo.newBuilder().setTime("261214073000").setTotalMetres(5000).build(),
                Arrays.asList(point, point));

        // The one step day added is the only entry in the list.
        List<StepDay.StepDayInfo> days = send(StepDayListAction.create(0, 7)).getListList();
        assertEquals(1, days.size());
        // The day info from the list reply is passed back to pick that day's detail.
        StepDay.StepDayDetailPull steps = send(StepDayDetailAction.create(days.get(0), 1, 0));
        assertEquals(1, steps.getRangeIndex());
        assertEquals(Arrays.toString(new byte[]{12, 30, 7}), Arrays.toString(steps.getList().toByteArray()));

        // The workout list returns the one workout added, with its 5000 metres intact, and its
        // detail holds both track points.
        GpsTime.GPSTimeInfo workout = send(GpsTimeListAction.create(0, 10)).getList(0);
        assertEquals(5000, workout.getTotalMetres());
        assertEquals(2, send(GpsTimeDetailAction.create(workout, 0, 0)).getListCount());
    }

    @Test
    public void agpsFileReachesTheWatchInPackets() throws Exception {
        byte[] file = new byte[300];
        // Byte values count up and wrap at 256, so bytes that were misplaced or repeated would
        // show in the final comparison.
        for (int i = 0; i < file.length; i++) file[i] = (byte) i;
        Agps.AGPSLocationInfo here = Agps.AGPSLocationInfo.newBuilder().setLatDegree(31).setLonDegree(121).build();

        // Offset 0 sends bytes 0 to 199 as index 0, and offset 200 sends the remaining 100 bytes
        // as index 1.
        for (int offset = 0, index = 0; offset < file.length; offset += 200, index++) { // as AgpsSyncer sends it
            byte[] packet = Arrays.copyOfRange(file, offset, Math.min(file.length, offset + 200));
            // Each packet must be acknowledged with getIsSuc true before the next one is sent.
            assertTrue(send(AgpsDataAction.create(index, 2, 1765000000, packet, 7, 0x1234, here,
                    Agps.AgpsFileType.File_Type_AGPS)).getIsSuc());
        }

        // The file the watch holds for the AGPS type must equal the original bytes, so both
        // packets arrived complete and in order.
        assertEquals(Arrays.toString(file), Arrays.toString(watch.getAgpsFile(Agps.AgpsFileType.File_Type_AGPS)));
    }

    @Test
    public void alarmsReachTheWatch() throws Exception {
        AlarmEntity wakeUp = new AlarmEntity();
        wakeUp.setTime("0630");
        wakeUp.setEnable(true);
        wakeUp.setRepeatType("1111100");
        AlarmEntity nap = new AlarmEntity();
        nap.setName("nap");
        nap.setTime("1300");
        nap.setRemindType(5);

        // wakeUp has no name; nap has a name and remind type 5 and is never enabled.
        assertTrue(send(AlarmClocksAction.create(Arrays.asList(wakeUp, nap))));

        // The alarms are read from the body pushed under 0xA6, parsed as a SettingCellValue that
        // carries the alarm list.
        List<Device.EzonAlarmInfo> onWatch = Device.SettingCellValue.parseFrom(watch.getPushed(0xA6)).getAlarmListList();
        assertEquals(2, onWatch.size());
        // The list keeps its order: wakeUp first, nap second.
        assertEquals("0630", onWatch.get(0).getEzonTime());
        assertTrue(onWatch.get(0).getEzonEnable());
        assertEquals("nap", onWatch.get(1).getAlarmClockLabel());
        // Remind type 5 on the entity arrives as the custom alarm type.
        assertEquals(Device.EzonAlarmType.ezon_AT_Custom, onWatch.get(1).getEzonType());
    }

    @Test
    public void heartRateLimitsReachTheWatch() throws Exception {
        HrWarningSetEntity warning = new HrWarningSetEntity();
        warning.setOpen(true);
        warning.setHrUpSwitch(true);
        warning.setHighHeartRate(170);
        warning.setHrDownSwitch(true);
        warning.setLowHeartRate(50);

        assertTrue(send(HrWarningSetAction.fromEntity(warning)));

        DeviceCommon.CommonSettingsPush onWatch = DeviceCommon.CommonSettingsPush.parseFrom(watch.getPushed(0x20));
        // The high limit of 170 arrives as the second value and the low limit of 50 as the third
        // value of the CommonSettingsPush pushed under 0x20.
        assertEquals(170, onWatch.getSecondValue());
        assertEquals(50, onWatch.getThirdValue());
    }

    @Test
    public void requestCrcIsLowByteFirstLikeTheReplies() {
        // Recomputes crc16Fold over every byte of a time frame except the last two and checks that
        // those two bytes hold the CRC, low byte first.
        byte[] frame = NewTimeSetAction.of(true).onBodyData();
        int crc = ByteUtils.crc16Fold(Arrays.copyOf(frame, frame.length - 2));

        assertEquals(crc & 0xFF, frame[frame.length - 2] & 0xFF);
        // For a CRC of 0x1234, the frame must end with 0x34 and then 0x12; the shift matches the
        // last byte as long as the CRC fits in 16 bits.
        assertEquals(crc >> 8, frame[frame.length - 1] & 0xFF);
    }

    @Test
    public void heartRatePacketFillingWholeFramesIsRead() throws Exception {
        byte[] packet = new byte[20]; // header, 14 rates and the CRC: 14 + 6 = 20 bytes, one frame
        // Byte 2 carries the number of rates in the packet, 14.
        packet[2] = 14;
        // The rates fill bytes 4 to 17 with the values 56 + i, that is 60 to 73.
        for (int i = 4; i < 18; i++) packet[i] = (byte) (56 + i);
        // crc16Bitwise over the first 18 bytes, stored low byte first in bytes 18 and 19.
        int crc = ByteUtils.crc16Bitwise(Arrays.copyOf(packet, 18));
        packet[18] = (byte) crc;
        packet[19] = (byte) (crc >> 8);
        AtomicReference<Integer> code = new AtomicReference<>();
        AtomicReference<TransferState> result = new AtomicReference<>();
        BpmPackageSync action = BpmPackageSync.create(new BpmDayInfo("261214", new byte[5], 480, new Date()), 0);
        action.setOnBleRequestCallback((c, data) -> {
            result.set(data);
            code.set(c);
        });

        // The calls follow the parser's order: readyWrite, then the received data, then the
        // silent-period timeouts.
        action.readyWrite();
        action.addResultData(packet);
        for (int i = 0; i < 4; i++) action.callbackToSecondTimeout(); // the parser's silent periods end the reply
        // Idling runs the callback's delivery on the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Integer.valueOf(0), code.get());
        // The 14 rates come back under key "0" as 60 to 73, so a packet that exactly fills a frame
        // is not dropped.
        assertEquals(Arrays.asList(60, 61, 62, 63, 64, 65, 66, 67, 68, 69, 70, 71, 72, 73), result.get().getDataMap().get("0"));
    }
}
