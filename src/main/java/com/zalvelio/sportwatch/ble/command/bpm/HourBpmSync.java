/*
 * Reads a per-hour flag mask for one day. fillRequest sends opcode 67, 38 with the day bytes, and
 * each response adds 24 zero-or-one numbers to the result, hour 0 first.
 */
package com.zalvelio.sportwatch.ble.command.bpm;

import com.zalvelio.sportwatch.ble.parser.action.BaseAction;
import com.zalvelio.sportwatch.ble.action.transfer.BpmDayInfo;
import com.zalvelio.sportwatch.ble.action.transfer.TransferState;
import com.zalvelio.sportwatch.ble.util.ByteUtils;
import com.zalvelio.sportwatch.ble.util.Logger;

/**
 * Keeps a fresh TransferState per request; deliver() hands it back tagged with the day info.
 */
public class HourBpmSync extends BaseAction<TransferState> {
    private BpmDayInfo info;
    private TransferState result;

    private HourBpmSync() {
        super();
        setTimeoutCount(4);
        result = new TransferState();
    }

    public static HourBpmSync create(BpmDayInfo info) {
        HourBpmSync req = new HourBpmSync();
        req.info = info;
        return req;
    }

    @Override
    public void parseResponse(byte[] data) {
        Logger.info("prefix :" + ByteUtils.leadingBytesToString(data, 1));
        Logger.info("BPM : data :" + ByteUtils.toHexDump(data, data.length));
        // Frames shorter than 6 bytes carry no full mask and add nothing.
        if (data.length < 6) {
            return;
        }
        byte[] convertBytes = new byte[4];
        // Bytes 2 to 5 are reversed so that byte 5 leads, making the binary string read most
        // significant bit first.
        convertBytes[0] = data[5];
        convertBytes[1] = data[4];
        convertBytes[2] = data[3];
        convertBytes[3] = data[2];
        String hoursStr = ByteUtils.toRadixString(convertBytes, 2);
        //校正
        for (int i = 0; i < 24; i++) {
            if (hoursStr.length() < 24) {
                hoursStr = "0" + hoursStr;
            }
        }
        // Reads from the rightmost digit, so hour i gets bit i; for example byte 2 = 0x05 with the
        // rest zero gives 1 for hours 0 and 2 and 0 elsewhere. Bits above 23 are ignored.
        for (int i = 0; i < 24; i++) {
            if (i < hoursStr.length()) {
                result.addNumber(Integer.parseInt(String.valueOf(hoursStr.charAt(hoursStr.length() - 1 - i))));
            }else {
                result.addNumber(0);
            }
        }
        Logger.info("hoursStr :" + hoursStr);
        Logger.info("hours :" + ByteUtils.toHexDump(convertBytes, convertBytes.length));
    }

    @Override
    public void fillRequest(byte[] request) {
        request[0] = 67;
        request[1] = 38;
        System.arraycopy(info.getDayBytes(), 0, request, 2, 5);
    }

    @Override
    protected void deliver() {
        result.setCallback(info);
        setResult(result);
    }

    @Override
    public boolean isMultileResult() {
        return true;
    }

    @Override
    public boolean isValidResultCode(byte[] data) {
        return true;
    }

    @Override
    public void readyWrite() {
        result.clear();
        super.readyWrite();
    }
}
