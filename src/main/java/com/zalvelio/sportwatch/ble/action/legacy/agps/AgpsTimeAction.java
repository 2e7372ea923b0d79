package com.zalvelio.sportwatch.ble.action.legacy.agps;

import com.zalvelio.sportwatch.ble.entity.AgpsTimestampEntity;
import com.zalvelio.sportwatch.ble.parser.action.BaseAction;
import com.zalvelio.sportwatch.ble.util.ByteArrayCodec;
import com.zalvelio.sportwatch.ble.util.ByteUtils;

/**
 * Reads the download times (seconds) of the AGPS file and of the calendar file the watch holds.
 * Request "AGPSTIME"; the reply is "AGPSTIME", the AGPS time at bytes 8-11 and the calendar
 * time at bytes 12-15, both little-endian.
 */
public class AgpsTimeAction extends BaseAction<AgpsTimestampEntity> {

    private static final String KEY = "AGPSTIME";

    private AgpsTimestampEntity entity;

    private AgpsTimeAction() {
        super();
    }

    public static AgpsTimeAction create() {
        return new AgpsTimeAction();
    }

    @Override
    public void parseResponse(byte[] data) {
        AgpsTimestampEntity timestamp = new AgpsTimestampEntity();
        timestamp.setAgpsTime(ByteArrayCodec.readIntLittleEndian(data, 8));
        timestamp.setAgpsCalTime(ByteArrayCodec.readIntLittleEndian(data, 12));
        entity = timestamp;
    }

    @Override
    public void fillRequest(byte[] data) {
        for (int i = 0; i < KEY.length(); i++) {
            data[i] = (byte) KEY.charAt(i);
        }
    }

    @Override
    protected void deliver() {
        if (entity != null) {
            setResult(entity);
        } else {
            callbackFailed();
        }
    }

    @Override
    public boolean isValidResultCode(byte[] data) {
        return KEY.equals(ByteUtils.leadingBytesToString(data, KEY.length()));
    }
}
