package com.zalvelio.sportwatch.ble.command.bpm;

import com.zalvelio.sportwatch.ble.parser.action.BaseAction;
import com.zalvelio.sportwatch.ble.action.transfer.BpmDayInfo;
import com.zalvelio.sportwatch.ble.util.ByteArrayCodec;
import com.zalvelio.sportwatch.ble.util.ByteUtils;
import com.zalvelio.sportwatch.ble.util.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Reads the list of heart-rate days on the watch. Each reply packet names one day: 67, 33, the
 * day's number, the five bytes that name the day's file (year - 2000, month and day first) and
 * the time zone in minutes (little-endian). The list ends when the watch falls silent; it is
 * delivered earliest first.
 */
public class BpmSync extends BaseAction<List<BpmDayInfo>> {

    private final List<String> dayIndexes = new ArrayList<>();

    private final List<BpmDayInfo> days = new ArrayList<>();

    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyMMdd", Locale.US);

    private BpmSync() {
        super();
        setTimeoutCount(2);
    }

    public static BpmSync create() {
        return new BpmSync();
    }

    @Override
    public void parseResponse(byte[] data) {
        String k = ByteUtils.toUnsignedInt(data[2]) + "";
        // Number 0xFF names no day: the watch sends it alone when it holds none.
        if (ByteUtils.toUnsignedInt(data[2]) == 0xFF) {
            return;
        }
        // A day sent again after a retry is counted once.
        if (dayIndexes.contains(k)) {
            return;
        }
        dayIndexes.add(k);
        byte[] dayBytes = new byte[5];
        System.arraycopy(data, 3, dayBytes, 0, 5);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2000 + ByteUtils.toUnsignedInt(dayBytes[0]), ByteUtils.toUnsignedInt(dayBytes[1]) - 1,
                ByteUtils.toUnsignedInt(dayBytes[2]));
        BpmDayInfo info = new BpmDayInfo(dayFormat.format(calendar.getTime()), dayBytes,
                ByteArrayCodec.readShortLittleEndian(data, 8), calendar.getTime());
        Logger.info("BpmSync day :" + info);
        days.add(info);
    }

    @Override
    public void fillRequest(byte[] request) {
        request[0] = 67;
        request[1] = 33;
    }

    @Override
    protected void deliver() {
        List<BpmDayInfo> list = new ArrayList<>(days);
        Collections.sort(list, new DeviceInfoComparator(this));
        setResult(list);
    }

    @Override
    public boolean isMultileResult() {
        return true;
    }

    @Override
    public boolean isValidResultCode(byte[] data) {
        return data[0] == 67 && data[1] == 33;
    }

    @Override
    public void readyWrite() {
        // A retry reads the whole list again.
        dayIndexes.clear();
        days.clear();
        super.readyWrite();
    }
}
